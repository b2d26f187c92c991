/*
 * Records on each mob whether it came from a regular spawner or a trial spawner, and keeps that
 * mark through world saves. At the start of finalizeSpawn, the spawn reason sets both flags, and
 * that hook leaves at most one of them true. The save hook writes both flags into the entity's
 * data, and the load hook restores them. Other code reads or overrides the flags after spawning
 * through the LivingEntitySpawnerExtension accessors.
 */
package me.andy.ecomobs.mixin;

import me.andy.ecomobs.access.LivingEntitySpawnerExtension;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * This mixin hooks into mob creation to determine the spawn reason by checking
 * if the mob spawned from a regular or trial spawner. It directly handles
 * data storage and implements the LivingEntitySpawnerExtension interface.
 */
@Mixin(Mob.class)
public abstract class MobSpawnMixin implements LivingEntitySpawnerExtension {

    /**
     * Starts false, so a mob that never runs finalizeSpawn and has no saved value counts as not
     * spawner-made.
     */
    @Unique
    private boolean ecomobs$fromRegularSpawner = false;

    @Unique
    private boolean ecomobs$fromTrialSpawner = false;

    @Override
    public boolean ecomobs$isFromRegularSpawner() {
        return ecomobs$fromRegularSpawner;
    }

    @Override
    public void ecomobs$setFromRegularSpawner(boolean fromRegularSpawner) {
        this.ecomobs$fromRegularSpawner = fromRegularSpawner;
    }

    @Override
    public boolean ecomobs$isFromTrialSpawner() {
        return ecomobs$fromTrialSpawner;
    }

    @Override
    public void ecomobs$setFromTrialSpawner(boolean fromTrialSpawner) {
        this.ecomobs$fromTrialSpawner = fromTrialSpawner;
    }

    /**
     * Runs at HEAD, before the vanilla body. Each call overwrites both flags, so a second
     * finalizeSpawn with another reason clears an earlier mark.
     */
    @Inject(
            method = "finalizeSpawn(Lnet/minecraft/world/level/ServerLevelAccessor;Lnet/minecraft/world/DifficultyInstance;Lnet/minecraft/world/entity/EntitySpawnReason;Lnet/minecraft/world/entity/SpawnGroupData;)Lnet/minecraft/world/entity/SpawnGroupData;",
            at = @At("HEAD")
    )
    private void ecomobs$onMobEntityInit(ServerLevelAccessor world, DifficultyInstance difficulty, EntitySpawnReason spawnReason, @Nullable SpawnGroupData entityData, CallbackInfoReturnable<SpawnGroupData> cir) {
        // Example: TRIAL_SPAWNER gives trial true and regular false, SPAWNER gives the reverse,
        // and any other reason such as natural spawning clears both.
        if (spawnReason == EntitySpawnReason.TRIAL_SPAWNER) {
            this.ecomobs$fromTrialSpawner = true;
            this.ecomobs$fromRegularSpawner = false;
        } else if (spawnReason == EntitySpawnReason.SPAWNER) {
            this.ecomobs$fromRegularSpawner = true;
            this.ecomobs$fromTrialSpawner = false;
        } else {
            this.ecomobs$fromRegularSpawner = false;
            this.ecomobs$fromTrialSpawner = false;
        }
    }

    /**
     * Runs at TAIL, after vanilla data is written. These key names must match the ones read in the
     * load hook, or the flags are lost on reload.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void ecomobs$onWriteCustomData(ValueOutput view, CallbackInfo ci) {
        view.putBoolean("EcoMobs_FromRegularSpawner", this.ecomobs$fromRegularSpawner);
        view.putBoolean("EcoMobs_FromTrialSpawner", this.ecomobs$fromTrialSpawner);
    }

    /**
     * getBooleanOr falls back to false when a key is absent, for example on entity data saved
     * without these keys.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void ecomobs$onReadCustomData(ValueInput view, CallbackInfo ci) {
        this.ecomobs$fromRegularSpawner = view.getBooleanOr("EcoMobs_FromRegularSpawner", false);
        this.ecomobs$fromTrialSpawner = view.getBooleanOr("EcoMobs_FromTrialSpawner", false);
    }
}
