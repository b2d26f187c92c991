// Stand-in for Minecraft: an animal that a player tames, such as a wolf or a cat.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends Animal {
    public TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    /** Tames the animal to the player; the stand-in keeps no owner. */
    public void tame(Player player) {
    }
}
