// Stand-in for Minecraft: data shared by a group of spawned mobs.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
