// Stand-in for Minecraft: who runs a command, with what permissions, and where its replies go.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, PermissionSet permissions) {
        this.server = server;
        this.player = player;
        this.permissions = permissions;
    }

    /**
     * The broadcastToOps flag is ignored in this stub, unlike Minecraft, which also relays the
     * message to online operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        server.tell(to(), message.get());
    }

    public void sendFailure(Component message) {
        server.tell(to() + "FAILED: ", message);
    }

    private String to() {
        return player == null ? "" : "[" + player.getName().getString() + "] ";
    }

    /** Null for the console. */
    public ServerPlayer getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public boolean hasPermission(int level) {
        return permissions.union(PermissionSet.forLevel(level)).equals(permissions);
    }
}
