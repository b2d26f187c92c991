// Stand-in for Minecraft: the server. It prints what players and the console receive.
package net.minecraft.server;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();

    public ServerLevel overworld() {
        return overworld;
    }

    /** Prints a message as its receiver sees it, after the receiver's mark; formatting codes are left out. */
    public void tell(String to, Component message) {
        System.out.println(to + message.toString().replaceAll("§.", ""));
    }
}
