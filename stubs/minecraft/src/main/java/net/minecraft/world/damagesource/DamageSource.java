// Stand-in for Minecraft: what dealt the damage.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Entity entity;

    public DamageSource(Entity entity) {
        this.entity = entity;
    }

    /** The entity credited with the damage, or null. */
    public Entity getEntity() {
        return entity;
    }
}
