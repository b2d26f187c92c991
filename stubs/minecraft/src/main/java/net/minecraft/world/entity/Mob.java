// Stand-in for Minecraft: a mob, spawned and saved by the game.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class Mob extends LivingEntity {
    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    /** Called once when the game spawns the mob, with the reason for the spawn. */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason spawnReason, SpawnGroupData spawnGroupData) {
        return spawnGroupData;
    }

    /** Writes the mob's data when its chunk is saved. */
    public void addAdditionalSaveData(ValueOutput output) {
    }

    /** Reads the mob's data back when its chunk is loaded. */
    public void readAdditionalSaveData(ValueInput input) {
    }
}
