// Stand-in for Minecraft: an entity that can die.
package net.minecraft.world.entity;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isBaby() {
        return false;
    }

    /** The game's death, which fires Fabric's after-death event on the server. */
    public void die(DamageSource damageSource) {
        if (!level().isClientSide()) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, damageSource);
        }
    }
}
