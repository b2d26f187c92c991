// Stand-in for Minecraft: where an entity reads its saved data back.
package net.minecraft.world.level.storage;

public interface ValueInput {
    boolean getBooleanOr(String key, boolean defaultValue);
}
