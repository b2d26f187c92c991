// Stand-in for Minecraft: anything in the world.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.world.level.Level;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    protected UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }
}
