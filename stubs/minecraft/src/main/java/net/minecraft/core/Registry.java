// Stand-in for Minecraft: values by identifier.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> byId = new LinkedHashMap<>();

    public T register(Identifier id, T value) {
        byId.put(id, value);
        return value;
    }

    public Identifier getKey(T value) {
        return byId.entrySet().stream().filter(entry -> entry.getValue() == value).map(Map.Entry::getKey).findFirst().orElse(null);
    }

    /** Null for an identifier that nothing is registered under. */
    public T getValue(Identifier id) {
        return byId.get(id);
    }

    /** Empty for an identifier that nothing is registered under. */
    public Optional<T> getOptional(Identifier id) {
        return Optional.ofNullable(getValue(id));
    }
}
