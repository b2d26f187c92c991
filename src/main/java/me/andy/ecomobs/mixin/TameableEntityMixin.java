package me.andy.ecomobs.mixin;

import me.andy.ecomobs.event.MobPayoutListener;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TamableAnimal.class)
public abstract class TameableEntityMixin {

    /**
     * Injected at HEAD, so the payout fires before taming is applied. It fires for any ServerPlayer
     * player, with no success check here.
     */
    @Inject(method = "tame", at = @At("HEAD"))
    private void ecomobs$onSetTamedBy(Player player, CallbackInfo ci) {
        if (player instanceof ServerPlayer serverPlayer) {
            MobPayoutListener.onTameSuccess(serverPlayer, (TamableAnimal) (Object) this);
        }
    }
}
