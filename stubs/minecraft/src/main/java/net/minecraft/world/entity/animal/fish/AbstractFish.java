// Stand-in for Minecraft: a fish, such as a cod.
package net.minecraft.world.entity.animal.fish;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class AbstractFish extends Mob {
    public AbstractFish(EntityType<? extends AbstractFish> type, Level level) {
        super(type, level);
    }
}
