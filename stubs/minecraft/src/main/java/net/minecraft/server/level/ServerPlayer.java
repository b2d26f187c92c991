// Stand-in for Minecraft: a player joined to the server, with an op level.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final int opLevel;

    public ServerPlayer(MinecraftServer server, String name, int opLevel) {
        super(server.overworld(), name);
        this.server = server;
        this.opLevel = opLevel;
    }

    public int getOpLevel() {
        return opLevel;
    }

    /** A chat message, or with overlay the actionbar line. */
    public void sendSystemMessage(Component message, boolean overlay) {
        server.tell("[" + getName().getString() + (overlay ? " actionbar] " : "] "), message);
    }
}
