// Stand-in for Minecraft: a horse-like animal, tamed by riding it.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbstractHorse extends Animal {
    public AbstractHorse(EntityType<? extends AbstractHorse> type, Level level) {
        super(type, level);
    }

    /** Tames the horse to the player; true when it was tamed. The stand-in keeps no owner. */
    public boolean tameWithName(Player player) {
        return true;
    }
}
