package me.andy.ecomobs.mixin;

import me.andy.ecomobs.event.MobPayoutListener;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.Animal;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Handles the logic for when a player breeds two animals.
 */
@Mixin(Animal.class)
public abstract class AnimalMixin {

    /**
     * Injects at the start of Animal#finalizeSpawnChildFromBreeding, before the parents' love is
     * reset, so the player who fed them is still known.
     */
    @Inject(method = "finalizeSpawnChildFromBreeding", at = @At("HEAD"))
    private void ecomobs$onBabySpawned(ServerLevel level, Animal partner, AgeableMob baby, CallbackInfo ci) {
        // The player who fed this parent, else the one who fed its partner.
        ServerPlayer player = ((Animal) (Object) this).getLoveCause();
        if (player == null) {
            player = partner.getLoveCause();
        }
        if (player != null && baby instanceof Animal animalBaby) {
            MobPayoutListener.onBabySpawned(player, animalBaby);
        }
    }
}
