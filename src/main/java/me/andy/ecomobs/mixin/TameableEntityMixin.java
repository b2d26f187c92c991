package me.andy.ecomobs.mixin;

import me.andy.ecomobs.event.MobPayoutListener;

import net.minecraft.class_1321;
import net.minecraft.class_1657;
import net.minecraft.class_3222;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1321.class)
public abstract class TameableEntityMixin {

    /**
     * Injected at HEAD, so the payout fires before taming is applied. It fires for any class_3222
     * player, with no success check here.
     */
    @Inject(method = "setTamedBy", at = @At("HEAD"))
    private void ecomobs$onSetTamedBy(class_1657 player, CallbackInfo ci) {
        if (player instanceof class_3222 serverPlayer) {
            MobPayoutListener.onTameSuccess(serverPlayer, (class_1321) (Object) this);
        }
    }
}
