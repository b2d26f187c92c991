// Stand-in for fabric-permissions-api: nodes granted at the server console, for this run.
package me.lucko.fabric.api.permissions.v0;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public final class Permissions {
    private static final Map<UUID, Set<String>> GRANTED = new HashMap<>();

    private Permissions() {
    }

    public static void grant(UUID player, String permission) {
        GRANTED.computeIfAbsent(player, uuid -> new HashSet<>()).add(permission);
    }

    /** A granted node decides; an ungranted one falls back to the source's op level. */
    public static boolean check(CommandSourceStack source, String permission, int defaultRequiredLevel) {
        ServerPlayer player = source.getPlayer();
        if (player != null && GRANTED.getOrDefault(player.getUUID(), Set.of()).contains(permission)) {
            return true;
        }
        return source.hasPermission(defaultRequiredLevel);
    }
}
