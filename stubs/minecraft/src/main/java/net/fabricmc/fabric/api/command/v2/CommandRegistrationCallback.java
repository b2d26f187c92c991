// Stand-in for Fabric API: fired once the server's dispatcher is ready for commands.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.HolderLookup;

@FunctionalInterface
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(listeners -> (dispatcher, registryAccess, environment) ->
            listeners.forEach(listener -> listener.register(dispatcher, registryAccess, environment)));

    void register(CommandDispatcher<CommandSourceStack> dispatcher, HolderLookup.Provider registryAccess, Commands.CommandSelection environment);
}
