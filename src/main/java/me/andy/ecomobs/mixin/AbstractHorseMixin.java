package me.andy.ecomobs.mixin;

import me.andy.ecomobs.event.MobPayoutListener;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles the logic for when a player successfully tames an AbstractHorse.
 */
@Mixin(AbstractHorse.class)
public abstract class AbstractHorseMixin {

    /**
     * Injects at the end of AbstractHorse#tameWithName.
     * This is the final, successful step in the horse taming process.
     */
    @Inject(
            method = "tameWithName",
            at = @At("RETURN"),
            cancellable = true
    )
    private void ecomobs$onBondWithPlayer(Player player, CallbackInfoReturnable<Boolean> cir) {
        // The 'cir.getReturnValueZ()' will be true if the taming was successful.
        if (cir.getReturnValueZ() && player instanceof ServerPlayer serverPlayer) {
            MobPayoutListener.onTameSuccess(serverPlayer, (AbstractHorse) (Object) this);
        }
    }
}
