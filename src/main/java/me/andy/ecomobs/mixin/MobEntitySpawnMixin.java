/*
 * Gives every class_1308 two flags recording whether its initialize call used spawn reason
 * field_47245 or field_16469, and exposes them through LivingEntitySpawnerExtension. The flags are
 * set at the start of initialize, written at the end of writeCustomData and read back at the end
 * of readCustomData. Together these keep the flags on the entity when it is saved and loaded.
 */
package me.andy.ecomobs.mixin;

import me.andy.ecomobs.access.LivingEntitySpawnerExtension;

import net.minecraft.class_11368;
import net.minecraft.class_11372;
import net.minecraft.class_1266;
import net.minecraft.class_1308;
import net.minecraft.class_1315;
import net.minecraft.class_3730;
import net.minecraft.class_5425;

import org.jetbrains.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class MobEntitySpawnMixin implements LivingEntitySpawnerExtension {
    
    /**
     * Set to true only by initialize with reason field_16469 or by loading a saved true value; it
     * starts false for entities that never pass through either path.
     */
    @Unique
    private boolean ecomobs$fromRegularSpawner = false;
    
    @Unique
    private boolean ecomobs$fromTrialSpawner = false;
    
    @Override
    public boolean ecomobs$isFromRegularSpawner() {
        return this.ecomobs$fromRegularSpawner;
    }
    
    @Override
    public void ecomobs$setFromRegularSpawner(boolean fromSpawner) {
        this.ecomobs$fromRegularSpawner = fromSpawner;
    }
    
    @Override
    public boolean ecomobs$isFromTrialSpawner() {
        return this.ecomobs$fromTrialSpawner;
    }
    
    @Override
    public void ecomobs$setFromTrialSpawner(boolean fromTrialSpawner) {
        this.ecomobs$fromTrialSpawner = fromTrialSpawner;
    }
    
    @Inject(method = "initialize(Lnet/minecraft/world/ServerWorldAccess;Lnet/minecraft/world/LocalDifficulty;Lnet/minecraft/entity/SpawnReason;Lnet/minecraft/entity/EntityData;)Lnet/minecraft/entity/EntityData;", at = @At("HEAD"))
    private void ecomobs$onMobEntityInit(class_5425 world, class_1266 difficulty, class_3730 spawnReason, @Nullable class_1315 entityData, CallbackInfoReturnable<class_1315> cir) {
        // Reset all spawner flags by default
        this.ecomobs$fromTrialSpawner = false;
        // Clearing both flags first means a repeated initialize with a different reason cannot
        // leave a stale flag from an earlier call.
        this.ecomobs$fromRegularSpawner = false;
        
        // The reasons are mutually exclusive, so initialize sets at most one flag; any other
        // reason leaves both false.
        if (spawnReason == class_3730.field_47245) {
            this.ecomobs$fromTrialSpawner = true;
        } else if (spawnReason == class_3730.field_16469) {
            this.ecomobs$fromRegularSpawner = true;
        }
    }
    
    @Inject(method = "writeCustomData", at = @At("TAIL"))
    private void ecomobs$onWriteCustomData(class_11372 view, CallbackInfo ci) {
        // Write both spawner flag types to NBT for persistence
        view.method_71472("EcoMobs_FromRegularSpawner", this.ecomobs$fromRegularSpawner);
        // These key strings must match the ones in readCustomData exactly, or the flags load back
        // as false.
        view.method_71472("EcoMobs_FromTrialSpawner", this.ecomobs$fromTrialSpawner);
    }
    
    @Inject(method = "readCustomData", at = @At("TAIL"))
    private void ecomobs$onReadCustomData(class_11368 view, CallbackInfo ci) {
        // Read both spawner flag types from NBT, defaulting to false if absent
        this.ecomobs$fromRegularSpawner = view.method_71433("EcoMobs_FromRegularSpawner", false);
        // Data saved without these keys, such as from before they were written, loads both flags
        // as false.
        this.ecomobs$fromTrialSpawner = view.method_71433("EcoMobs_FromTrialSpawner", false);
    }
}
