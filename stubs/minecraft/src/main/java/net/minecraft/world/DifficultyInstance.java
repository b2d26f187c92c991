// Stand-in for Minecraft: the local difficulty handed to a spawn.
package net.minecraft.world;

public class DifficultyInstance {
}
