// Stand-in for Minecraft: why a mob was spawned.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
    NATURAL, CHUNK_GENERATION, SPAWNER, STRUCTURE, BREEDING, SPAWN_ITEM_USE, COMMAND, TRIAL_SPAWNER, LOAD
}
