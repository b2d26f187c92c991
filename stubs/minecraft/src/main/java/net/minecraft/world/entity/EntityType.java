// Stand-in for Minecraft: the kinds of entity, a handful of the game's, enough for each kind of payout.
package net.minecraft.world.entity;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.stream.Collectors;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.AgeableWaterCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final Registry<EntityType<?>> REGISTRY = new Registry<>();
    private static final Map<String, String> NAMES = new HashMap<>();

    public static final EntityType<Mob> ZOMBIE = register("zombie", Mob::new);
    public static final EntityType<Animal> COW = register("cow", Animal::new);
    public static final EntityType<AbstractHorse> HORSE = register("horse", AbstractHorse::new);
    public static final EntityType<TamableAnimal> WOLF = register("wolf", TamableAnimal::new);
    public static final EntityType<TamableAnimal> CAT = register("cat", TamableAnimal::new);
    public static final EntityType<AbstractFish> COD = register("cod", AbstractFish::new);
    public static final EntityType<AgeableWaterCreature> SQUID = register("squid", AgeableWaterCreature::new);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final String descriptionId;

    private EntityType(String path, BiFunction<EntityType<T>, Level, T> factory) {
        this.factory = factory;
        this.descriptionId = "entity.minecraft." + path;
    }

    private static <T extends Entity> EntityType<T> register(String path, BiFunction<EntityType<T>, Level, T> factory) {
        EntityType<T> type = new EntityType<>(path, factory);
        REGISTRY.register(Identifier.parse(path), type);
        // Names here come from the path, each underscore-separated word capitalised (so "zombie"
        // gives "Zombie"), while Minecraft takes them from its language files.
        NAMES.put(type.descriptionId, Arrays.stream(path.split("_"))
                .map(word -> Character.toUpperCase(word.charAt(0)) + word.substring(1))
                .collect(Collectors.joining(" ")));
        return type;
    }

    public T create(Level level) {
        return factory.apply(this, level);
    }

    public Component getDescription() {
        return Component.translatable(descriptionId);
    }

    /** The English name behind a translation key, or the key itself when no entity type has it. */
    public static String translate(String key) {
        return NAMES.getOrDefault(key, key);
    }

    @Override
    public String toString() {
        return descriptionId;
    }
}
