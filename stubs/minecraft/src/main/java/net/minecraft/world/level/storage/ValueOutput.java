// Stand-in for Minecraft: where an entity writes its saved data.
package net.minecraft.world.level.storage;

public interface ValueOutput {
    void putBoolean(String key, boolean value);
}
