// Stand-in for Minecraft: a namespaced id such as minecraft:zombie.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
    public static Identifier parse(String id) {
        int colon = id.indexOf(':');
        // A leading colon, as in :zombie, throws here, while Minecraft keeps the minecraft
        // namespace.
        String namespace = colon < 0 ? "minecraft" : id.substring(0, colon);
        String path = id.substring(colon + 1);
        if (!namespace.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9/._-]+")) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in identifier: " + id);
        }
        return new Identifier(namespace, path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
