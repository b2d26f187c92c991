/*
 * Hooks the end of bondWithPlayer on class_1496 and passes the entity and player to
 * MobPayoutListener.onTameSuccess only after a successful bond.
 */
package me.andy.ecomobs.mixin;

import me.andy.ecomobs.event.MobPayoutListener;

import net.minecraft.class_1496;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1496.class)
public abstract class AbstractHorseEntityMixin {

    @Inject(method = "bondWithPlayer", at = @At("RETURN"), cancellable = true)
    private void ecomobs$onBondWithPlayer(class_1657 player, CallbackInfoReturnable<Boolean> cir) {
        // A false return value or a player that is not a class_3222 pays nothing, and the callback
        // never alters or cancels the result.
        if (cir.getReturnValueZ() && player instanceof class_3222 serverPlayer) {
            MobPayoutListener.onTameSuccess(serverPlayer, (class_1496) (Object) this);
        }
    }
}
