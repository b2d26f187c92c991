// Stand-in for Minecraft: the server, run by the stand-in launcher. It calls the mods' entrypoints,
// registers their commands and reads console lines from standard input, one action each:
//   /<command>                        the console runs it with every permission
//   join <player> [<op level 0-4>]    a player joins
//   as <player> /<command>            that player runs it
//   tab <player> /<partial command>   what that player's client would be offered
//   grant <player> <node>             the permissions mod grants the node (when it is loaded)
//   spawn <entity id> <EntitySpawnReason> <name> [baby]
//   kill <player> <name>, tame <player> <name>, breed <player> <name> <name>
//   reload <name>                     the entity is saved and read back, as when its chunk reloads
// It prints what players and the console receive.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class MinecraftServer {
    private final ServerLevel overworld = new ServerLevel();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Map<String, ServerPlayer> players = new HashMap<>();
    private final Map<String, Mob> entities = new HashMap<>();

    /** Called by the launcher inside the game's class loader; mode is server, client or datagen. */
    public static void main(String mode) throws IOException {
        FabricLoader loader = FabricLoader.getInstance();
        if (mode.equals("datagen")) {
            FabricDataGenerator generator = new FabricDataGenerator();
            // Datagen here skips the main and client entrypoints, which a Fabric datagen launch of
            // the game runs before the data generators.
            loader.getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(entry -> entry.onInitializeDataGenerator(generator));
            System.out.println("Data generation done: " + generator.getPacks().size() + " pack(s) created");
            return;
        }
        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        // Entrypoints declared under server are never run here, though Fabric runs them after the
        // main ones on a dedicated server.
        if (mode.equals("client")) {
            loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }
        new MinecraftServer().run(new BufferedReader(new InputStreamReader(System.in)));
    }

    private void run(BufferedReader console) throws IOException {
        // Fabric's callback gets null for the registry access and always DEDICATED, even in client
        // mode, whereas the game passes its command build context and, on an integrated server,
        // INTEGRATED.
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, null, Commands.CommandSelection.DEDICATED);
        System.out.println("Done! Type console lines; the end of the input stops the server.");
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            if (!line.isBlank()) {
                System.out.println("> " + line.strip());
                try {
                    handle(line.stripLeading());
                } catch (RuntimeException e) {
                    System.out.println("FAILED: " + e.getMessage());
                }
            }
        }
        System.out.println("Stopping the server");
    }

    private void handle(String line) {
        String[] words = line.split(" +");
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], new ServerPlayer(this, words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0));
                System.out.println(words[1] + " joined the game");
            }
            case "as" -> execute(source(player(words[1])), line.substring(line.indexOf('/') + 1));
            case "tab" -> System.out.println("[" + words[1] + " tab] " + String.join(", ",
                    dispatcher.getCompletionSuggestions(line.substring(line.indexOf('/') + 1), source(player(words[1]))).join().getList()));
            case "grant" -> grant(player(words[1]).getUUID(), words[2]);
            case "spawn" -> {
                EntityType<?> type = Objects.requireNonNull(BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(words[1])), "Unknown entity " + words[1]);
                Mob mob = (Mob) type.create(overworld);
                if (words.length > 4 && words[4].equals("baby")) {
                    ((AgeableMob) mob).setBaby(true);
                }
                mob.finalizeSpawn(overworld, new DifficultyInstance(), EntitySpawnReason.valueOf(words[2]), null);
                entities.put(words[3], mob);
                System.out.println("Spawned " + words[1] + " " + words[3]);
            }
            case "kill" -> {
                entity(words[2]).die(new DamageSource(player(words[1])));
                entities.remove(words[2]);
                System.out.println(words[1] + " killed " + words[2]);
            }
            case "tame" -> {
                Mob mob = entity(words[2]);
                if (mob instanceof AbstractHorse horse) {
                    horse.tameWithName(player(words[1]));
                } else {
                    ((TamableAnimal) mob).tame(player(words[1]));
                }
                System.out.println(words[1] + " tamed " + words[2]);
            }
            case "breed" -> {
                Animal first = (Animal) entity(words[2]);
                Animal second = (Animal) entity(words[3]);
                first.setInLove(player(words[1]));
                second.setInLove(player(words[1]));
                first.spawnChildFromBreeding(overworld, second);
                System.out.println(words[2] + " and " + words[3] + " bred");
            }
            case "reload" -> {
                SavedData data = new SavedData();
                Mob saved = entity(words[1]);
                saved.addAdditionalSaveData(data);
                Mob loaded = (Mob) saved.getType().create(overworld);
                loaded.readAdditionalSaveData(data);
                entities.put(words[1], loaded);
                System.out.println("Reloaded " + words[1]);
            }
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("Unknown console line: " + line);
                }
                execute(new CommandSourceStack(this, null, PermissionSet.ALL_PERMISSIONS), line.substring(1));
            }
        }
    }

    private void execute(CommandSourceStack source, String command) {
        try {
            dispatcher.execute(command, source);
        } catch (Exception e) {
            source.sendFailure(Component.literal(String.valueOf(e.getMessage())));
        }
    }

    /** The permissions mod is optional, so it is reached by name. */
    private void grant(UUID player, String node) {
        if (!FabricLoader.getInstance().isModLoaded("fabric-permissions-api-v0")) {
            throw new IllegalStateException("fabric-permissions-api is not loaded");
        }
        try {
            Class.forName("me.lucko.fabric.api.permissions.v0.Permissions").getMethod("grant", UUID.class, String.class).invoke(null, player, node);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Granted " + node);
    }

    private ServerPlayer player(String name) {
        return Objects.requireNonNull(players.get(name), "No player " + name);
    }

    private Mob entity(String name) {
        return Objects.requireNonNull(entities.get(name), "No entity " + name);
    }

    private CommandSourceStack source(ServerPlayer player) {
        return new CommandSourceStack(this, player, PermissionSet.forLevel(player.getOpLevel()));
    }

    public ServerLevel overworld() {
        return overworld;
    }

    /** Prints a message after its receiver's mark; formatting codes are left out. */
    public void tell(String to, Component message) {
        System.out.println(to + message.toString().replaceAll("§.", ""));
    }

    /** An entity's saved data. */
    private static final class SavedData extends HashMap<String, Object> implements ValueInput, ValueOutput {
        @Override
        public void putBoolean(String key, boolean value) {
            put(key, value);
        }

        @Override
        public boolean getBooleanOr(String key, boolean defaultValue) {
            return (Boolean) getOrDefault(key, defaultValue);
        }
    }
}
