// Stand-in for Minecraft: an animal that breeds when a player feeds two of them.
package net.minecraft.world.entity.animal;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Animal extends AgeableMob {
    private ServerPlayer loveCause;

    public Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** Fed by a player: ready to breed. */
    public void setInLove(Player player) {
        this.loveCause = player instanceof ServerPlayer serverPlayer ? serverPlayer : null;
    }

    public ServerPlayer getLoveCause() {
        return loveCause;
    }

    /** The baby of this animal and its partner; null when they are not of one kind. */
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) {
        return partner.getType() == getType() ? (AgeableMob) getType().create(level) : null;
    }

    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        AgeableMob baby = getBreedOffspring(level, partner);
        if (baby != null) {
            baby.setBaby(true);
            finalizeSpawnChildFromBreeding(level, partner, baby);
        }
    }

    public void finalizeSpawnChildFromBreeding(ServerLevel level, Animal partner, AgeableMob baby) {
        this.loveCause = null;
        partner.loveCause = null;
    }
}
