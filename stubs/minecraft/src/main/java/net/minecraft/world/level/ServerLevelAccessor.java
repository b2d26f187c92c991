// Stand-in for Minecraft: a server-side world, as a spawn sees it.
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
