/*
 * Builds and serves an in-game admin command for a mob-payout economy. Fabric's registration
 * callback calls register, which rebuilds the help pages and assembles a Brigadier tree under
 * /ecomobs, a redirecting /em alias and a paged /ecomobspage command. Each executor reads or
 * changes settings on the ModConfig singleton, pulls a reply template from
 * MessageFormattingManager, fills its placeholders, turns & colour codes into § and sends the
 * result. Executors return 1 on success and 0 on failure. The only mutable state held here is the
 * static list of help pages, which register, reloadConfig and showHelpPage may each rebuild.
 */
package me.andy.ecomobs.command;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import me.andy.ecomobs.EcoMobs;
import me.andy.ecomobs.config.MessageFormattingData;
import me.andy.ecomobs.config.MessageFormattingManager;
import me.andy.ecomobs.config.ModConfig;
import me.andy.ecomobs.util.MessageFormatter;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;

/**
 * All members are static and the class keeps no per-sender state, so every executor works on
 * whatever the shared ModConfig instance holds at the moment it runs; entry is through init, which
 * hooks register into command registration.
 */
public class EcoMobsCommand {

    /**
     * Simple entity names offered as command suggestions.
     */
    private static final Set<String> MOB_SUGGESTION_LIST = Set.of(
        "allay", "blaze", "bogged", "breeze", "cave_spider", "copper_golem", "creeper", "drowned",
        "elder_guardian", "ender_dragon", "enderman", "endermite", "evoker", "ghast",
        "happy_ghast", "giant", "guardian", "hoglin", "husk", "illusioner", "iron_golem",
        "magma_cube", "phantom", "piglin", "piglin_brute", "pillager", "polar_bear",
        "ravager", "shulker", "silverfish", "skeleton", "slime", "snow_golem",
        "spider", "stray", "vex", "villager", "vindicator", "wandering_trader",
        "warden", "witch", "wither", "wither_skeleton", "wolf", "zoglin", "zombie",
        "zombie_villager", "zombified_piglin",
        
        "camel", "cat", "donkey", "horse", "llama", "mule",
        "parrot", "skeleton_horse", "trader_llama", "armadillo", "axolotl",
        "bee", "chicken", "cow", "fox", "frog", "goat",
        "mooshroom", "ocelot", "panda", "pig", "rabbit", "sheep", "sniffer",
        "strider", "turtle",
        
        "bat", "cod", "dolphin", "glow_squid", 
        "pufferfish", "salmon", "squid", "tadpole", "tropical_fish"
    );
    // Pre-build lines for all pages
    private static List<List<String>> ALL_HELP_PAGES = Collections.emptyList();

    // Define content ONCE (outside initializeHelpPages)
     private static final List<String> PAGE1_HELP_LINES = List.of(
            "",
            "&6&m                        &r  &6EcoMobs Commands:  &6&m                        ",
            "&7➡                                                                         {click the commands to auto fill your chat}<action:suggest_command,:)>",
            "&a/ecomobs mob 'mob / animal'{See settings for this mob / animal.}<action:suggest_command,/em mob >",
            "&a/ecomobs mob 'mob / animal' 'true / false'{disable or enable this mobs payout.}<action:suggest_command,/em mob >",
            "&a/ecomobs mob 'mob / animal' 'kill, breed, tame' 'price'{Set kill, breed or tame price for this mobs payout.}<action:suggest_command,/em mob >",
            "&a/ecomobs mode{See the current active mode for payout and chat messages.}<action:suggest_command,/em mode>",
            "&a/ecomobs mode 'CHAT, ACTIONBAR, BOTH, FIXED, NONFIXED'{Set the mode for message display and kill, breed and tame payouts.}<action:suggest_command,/em mode >",
            "&7➡                                                                         {click the commands to auto fill your chat}<action:suggest_command,:)>",
            "&a/ecomobs nonfixed 'single, double, triple, quadruple digit' 'amount'{Set the non fixed payout variation.}<action:suggest_command,/em nonfixed >",
            "&a/ecomobs spawner 'false / true'{Turn payments from spawners on/off}<action:suggest_command,/em spawner >",
            "&a/ecomobs spawner multiplier 'amount'{Change the spawners payout multiplier.}<action:suggest_command,/em spawner multiplier >",
            "&eseperate 'trialspawner' and 'baby' controls baby animals :){Disable 'baby' if you want baby animals to not pay after kill.}<action:suggest_command,/em baby false>",
            "&7➡                                                                         {click the commands to auto fill your chat}<action:suggest_command,:)>",
            "&d/ecomobs reload{Reloads all configs of EcoMobs after edits.}<action:suggest_command,/em reload>",
            "&e/em is an Alias :)                       &6[EcoMobs Help Link]{This is my discord i dont have a github etc yet will look into it :)}<action:open_url,https://invite.example/help>",
            "&7➡                                                                         {click the commands to auto fill your chat}<action:suggest_command,:)>"
    );

    /**
     * Second help page, covering the multiplier subcommands; the line carrying a run_command
     * action for /ecomobspage 1 points at the page command registered in register, which shows
     * page one again.
     */
    private static final List<String> PAGE2_HELP_LINES = List.of(
            "",
            "&6&m                      &r  &6EcoMobs Multipliers:  &6&m                    ",
            "&7➡                                                                         {click the commands to auto fill your chat}<action:suggest_command,:)>",
            "&b/em spawner{Show/set regular spawner multiplier. (Admin/ecomobs.command.admin)}<action:suggest_command,/em spawner>",
            "&b/em trialspawner{Show/set Trial Spawner multiplier. (Admin/ecomobs.command.admin)}<action:suggest_command,/em trialspawner>",
            "&b/em baby{Show/set baby animal multiplier. (Admin/ecomobs.command.admin)}<action:suggest_command,/em baby>",
            "&b/em nonfixed{Show/set non-fixed payout percentages. (Admin/ecomobs.command.admin)}<action:suggest_command,/em nonfixed>",
            "&b/em 'type' true/false{Enable/Disable spawner/baby payouts. (Admin/ecomobs.command.admin)}<action:suggest_command,/em baby false>",
            "&b/em 'type' multiplier 'value'{Set multiplier/percentage value. (Admin/ecomobs.command.admin)}<action:suggest_command,/em spawner multiplier 0.25>",
            "&eClick me to go back to main menu{}<action:run_command,/ecomobspage 1>",
            "&7➡                                                                         {click the commands to auto fill your chat}<action:suggest_command,:)>",
            "&d/ecomobs reload{Reloads all configs of EcoMobs after edits. (Admin/ecomobs.command.reload)}<action:suggest_command,/ecomobs reload>"
    );

    /**
     * Initializes the static help page data structures.
     */
    private static void initializeHelpPages() {
         // Reset before the build; an empty list is the condition showHelpPage checks to decide
         // whether to rebuild.
         ALL_HELP_PAGES = new ArrayList<>();
         // Populate ALL_HELP_PAGES here using the content defined above
         try {
             EcoMobs.LOGGER.info("Initializing EcoMobs help pages...");
             // Pages are collected in display order, so index 0 is page 1 and index 1 is page 2,
             // matching the pageNum - 1 lookup in showHelpPage.
             List<List<String>> tempCombinedPages = new ArrayList<>();
              tempCombinedPages.add(PAGE1_HELP_LINES);
              tempCombinedPages.add(PAGE2_HELP_LINES);

             // List.copyOf yields an unmodifiable list, so the stored page list cannot be changed
             // in place later; both page lists are themselves List.of instances.
             ALL_HELP_PAGES = List.copyOf(tempCombinedPages);
             EcoMobs.LOGGER.info("Total EcoMobs help pages loaded: {}", ALL_HELP_PAGES.size());

         } catch (Throwable e) {
             // Any Throwable, errors included, is caught so registration carries on; the fallback
             // replaces the pages with a single page of red error lines, which showHelpPage then
             // serves for every page number through its clamping.
             EcoMobs.LOGGER.error("CRITICAL ERROR during EcoMobs help page initialization. Command will likely fail.", e);
             ALL_HELP_PAGES = List.of( List.of( "", "&c----------------------------------------------------", "&cAn internal error occurred while loading help pages.", "&cPlease contact server administrator and check console for details.", "&c----------------------------------------------------", "" ) );
        }
    }

     // Suggestion provider using the comprehensive list
     private static CompletableFuture<Suggestions> entityIdSuggester(CommandContext<CommandSourceStack> context, SuggestionsBuilder builder) {
        // Lowercasing the typed text lets "ZO" match the lowercase entries, and the prefix filter
        // then offers zoglin, zombie, zombie_villager and zombified_piglin. A namespaced prefix
        // such as "minecraft:zo" matches nothing, because the set holds bare names only.
        String remaining = builder.getRemaining().toLowerCase();
        MOB_SUGGESTION_LIST.stream()
            .filter(simpleId -> simpleId.startsWith(remaining)) 
            .forEach(builder::suggest); 
        // No registry lookup happens here, so ids missing from the fixed set are still accepted
        // when typed; they are just never suggested.
        return builder.buildFuture(); 
    }


    /**
     * Hands registration to Fabric's command callback, which supplies the dispatcher, registry
     * access and environment; register therefore runs each time that event fires, not when init is
     * called.
     */
    public static void init() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                register(dispatcher, registryAccess, environment));
     }

     // Register method comprehensive structure
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher, HolderLookup.Provider registryAccess, Commands.CommandSelection environment) {
         // Rebuilt on every registration so the pages exist before any executor below can reach
         // showHelpPage.
         initializeHelpPages();

        // word() reads one unquoted token, so entity ids are typed without spaces; getFullEntityId
        // adds the namespace later.
        RequiredArgumentBuilder<CommandSourceStack, String> idArgument = Commands.argument("entityId", StringArgumentType.word())
                .suggests(EcoMobsCommand::entityIdSuggester);

        // One argument slot carries two meanings: true or false ends the command and runs the
        // toggle executor, while kill, breed or tame is meant to be followed by a price.
        // Suggestions are hints only, and any word is accepted and checked in the executor.
        RequiredArgumentBuilder<CommandSourceStack, String> payoutActionArgument = Commands.argument("action", StringArgumentType.word())
                 .suggests((context, builder) -> SharedSuggestionProvider.suggest(Stream.of("kill", "breed", "tame", "true", "false"), builder));

        // greedyString takes the rest of the input, so "0,25" or " 1.5 " reaches
        // setMultiplierConfigValue intact and is normalised there.
        RequiredArgumentBuilder<CommandSourceStack, String> valueArgument = Commands.argument("value", StringArgumentType.greedyString());

        // The minimum of 0 makes Brigadier reject negative prices while parsing, before
        // setEntityPayoutConfigPrice runs.
        RequiredArgumentBuilder<CommandSourceStack, Double> priceArgument = Commands.argument("price", DoubleArgumentType.doubleArg(0));
        
        // Also named "action", like payoutActionArgument, but it sits in a separate branch under
        // nonfixed, so the two never meet in one parse.
        RequiredArgumentBuilder<CommandSourceStack, String> nonFixedActionArgument = Commands.argument("action", StringArgumentType.word())
                 .suggests((context, builder) -> SharedSuggestionProvider.suggest(Stream.of("singledigit", "doubledigit", "tripledigit", "quadrupledigit"), builder));

        RequiredArgumentBuilder<CommandSourceStack, Double> percentageArgument = Commands.argument("percentage", DoubleArgumentType.doubleArg(0));

        // The three multiplier literals share one shape built by createMultiplierCommand; only the
        // type string differs, and it selects which config fields each executor reads or writes.
        LiteralArgumentBuilder<CommandSourceStack> spawnerLiteral = createMultiplierCommand("spawner", valueArgument);
        LiteralArgumentBuilder<CommandSourceStack> trialspawnerLiteral = createMultiplierCommand("trialspawner", valueArgument);
        LiteralArgumentBuilder<CommandSourceStack> babyLiteral = createMultiplierCommand("baby", valueArgument);
        
        // Bare /ecomobs nonfixed shows the status to anyone who can use ecomobs. Changing a value
        // needs an action word followed by a percentage, and the admin requirement sits on the
        // action argument, so it hides the whole setter branch.
        LiteralArgumentBuilder<CommandSourceStack> nonFixedConfigLiteral = Commands.literal("nonfixed")
                .executes(EcoMobsCommand::getNonFixedPayoutStatus) 
                .then(nonFixedActionArgument
                        .requires(src -> EcoMobs.checkPermission(src, "ecomobs.command.admin", 2))
                        .then(percentageArgument
                                .executes(EcoMobsCommand::setNonFixedPayoutPercentage) 
                        )
                );

        // --- Main ecomobs Command Node Construction ---
        LiteralArgumentBuilder<CommandSourceStack> ecoMobsCommand = Commands.literal("ecomobs")
                .requires(source -> EcoMobs.checkPermission(source, "ecomobs.command.use", 0))
                .executes(context -> showHelpPage(context, 1))
                
                // --- /ecomobs mob <id> ---
                .then(Commands.literal("mob")
                        .then(idArgument
                                .requires(src -> EcoMobs.checkPermission(src, "ecomobs.command.info", 0))
                                .executes(EcoMobsCommand::getEntityPayoutConfig)
                                .then(payoutActionArgument
                                        .requires(src -> EcoMobs.checkPermission(src, "ecomobs.command.admin", 2))
                                        .executes(EcoMobsCommand::setEntityPayoutConfigToggle) // Handles 'action' for toggle
                                        .then(priceArgument
                                                .executes(EcoMobsCommand::setEntityPayoutConfigPrice) // Handles 'action' and 'price'
                                        )
                                )
                        )
                )
                
                .then(spawnerLiteral.requires(s -> EcoMobs.checkPermission(s, "ecomobs.command.admin", 2)))
                .then(trialspawnerLiteral.requires(s -> EcoMobs.checkPermission(s, "ecomobs.command.admin", 2)))
                .then(babyLiteral.requires(s -> EcoMobs.checkPermission(s, "ecomobs.command.admin", 2)))
                .then(nonFixedConfigLiteral)

                // --- /ecomobs mode [mode_name] ---
                .then(Commands.literal("mode")
                         .executes(EcoMobsCommand::showAllModesStatus)
                         .then(Commands.argument("mode", StringArgumentType.word()) 
                                 .requires(s -> EcoMobs.checkPermission(s, "ecomobs.command.admin", 2))
                                 .suggests((context, builder) -> {
                                     // Both enums feed the same mode argument, so payout modes and
                                     // message modes are suggested together; setGenericMode later
                                     // decides which enum a name belongs to.
                                     Stream<String> payoutModes = Arrays.stream(ModConfig.PayoutMode.values()).map(Enum::name);
                                     Stream<String> messageModes = Arrays.stream(ModConfig.MessagesMode.values()).map(Enum::name);
                                     return SharedSuggestionProvider.suggest(Stream.concat(payoutModes, messageModes), builder);
                                  })
                                 .executes(EcoMobsCommand::setGenericMode)
                         )
                 )
                
                .then(Commands.literal("reload")
                        .requires(src -> EcoMobs.checkPermission(src, "ecomobs.command.reload", 4))
                        .executes(EcoMobsCommand::reloadConfig)
                );
                

        // --- Register Main Command /ecomobs ---
        LiteralCommandNode<CommandSourceStack> mainEcoMobsCommandNode = dispatcher.register(ecoMobsCommand);

        // --- Register Alias /em (Redirect directly) ---
        LiteralArgumentBuilder<CommandSourceStack> emAlias = Commands.literal("em")
                .requires(source -> EcoMobs.checkPermission(source, "ecomobs.command.use", 0))
                .executes(context -> showHelpPage(context, 1))
                .redirect(mainEcoMobsCommandNode);
        // redirect sends parsing of whatever follows "em" into the children of the registered
        // /ecomobs node, so /em mob zombie runs the same executor as /ecomobs mob zombie, while
        // this node's own executes handles a bare /em by showing page 1. The redirect target must
        // already be registered, which is why this comes after the main register call.
        dispatcher.register(emAlias);

         // --- Register Special Command /ecomobspage (Not an alias, has an argument) ---
         LiteralArgumentBuilder<CommandSourceStack> ecoMobsPageCommand = Commands.literal("ecomobspage")
                 .requires(source -> EcoMobs.checkPermission(source, "ecomobs.command.use", 0))
                 .then(Commands.argument("page_num", IntegerArgumentType.integer(1))
                        .executes(context -> showHelpPage(context, IntegerArgumentType.getInteger(context, "page_num")))
                 );
        // page_num has a minimum of 1, so 0 and negatives fail during parsing; numbers above the
        // page count are clamped in showHelpPage.
        dispatcher.register(ecoMobsPageCommand);

    }

    /**
     * Builds a literal named by type with three branches: the bare literal shows the current
     * setting, the literals true and false share one toggle executor, and multiplier followed by a
     * value sets the number. The executors capture type, so this one method serves spawner,
     * trialspawner and baby.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> createMultiplierCommand(String type, RequiredArgumentBuilder<CommandSourceStack, String> valueArgument) {
        Command<CommandSourceStack> toggleExecutor = context -> setMultiplierConfigToggle(context, type);
        Command<CommandSourceStack> valueExecutor = context -> setMultiplierConfigValue(context, type);
        Command<CommandSourceStack> getExecutor = context -> getMultiplierConfig(context, type);

        return Commands.literal(type)
                .executes(context -> {
                    // On top of the admin requirement attached where this literal is added in
                    // register, the status view checks the use permission again and answers with
                    // the permission_denied template and 0 if it fails.
                    if (!EcoMobs.checkPermission(context.getSource(), "ecomobs.command.use", 0)) {
                         context.getSource().sendFailure(Component.literal(MessageFormattingManager.getMessages().permission_denied().chat().replace("&", "§")));
                         return 0;
                    }
                    return getMultiplierConfig(context, type);
                }) // Checks permission before showing the current setting

                // Toggle path
                .then(Commands.literal("true").executes(toggleExecutor))
                .then(Commands.literal("false").executes(toggleExecutor))

                // Multiplier path
                .then(Commands.literal("multiplier")
                        .then(valueArgument.executes(valueExecutor))
                );

     }

     // Gets the full entity ID provided by the user (e.g., "minecraft:zombie")
     private static String getFullEntityId(CommandContext<CommandSourceStack> context) {
         // Lowercasing keeps config keys consistent: "Zombie" becomes "minecraft:zombie", while an
         // id that already has a colon, such as "othermod:beast", keeps its namespace as typed,
         // apart from case.
         String simpleId = StringArgumentType.getString(context, "entityId").toLowerCase();
         // Handle case where user might type minecraft: already
         return simpleId.contains(":") ? simpleId : "minecraft:" + simpleId;
     }

    /**
     * Returns the entity type's translatable description when the id resolves, so each client sees
     * the name in its own language; otherwise it returns the id string itself.
     */
    private static Component getEntityDisplayName(String fullEntityId) {
        try {
            // Any exception here, including an id that Identifier.parse refuses or that no entity
            // type is registered under, falls back to showing the raw id as plain text.
            EntityType<?> entityType = BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(fullEntityId)).orElseThrow();
            return entityType.getDescription(); 
        } catch (Exception e) {
            return Component.literal(fullEntityId); 
        }
    }

    /**
     * Gets the current payout configuration for a specific entity.
     */
private static int getEntityPayoutConfig(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
        // Both payout records are fetched for every id, and the choice between them is made from
        // the animal record alone.
        String fullEntityId = getFullEntityId(context);
        ModConfig config = ModConfig.getInstance();
        CommandSourceStack source = context.getSource();
        Component mobDisplayName = getEntityDisplayName(fullEntityId);
        MessageFormattingData.MobPayoutGetMessages messages = MessageFormattingManager.getMessages().mob_payout_get();

        ModConfig.AnimalPayoutConfig animalConfig = config.getAnimalPayout(fullEntityId);
        ModConfig.MobPayoutConfig mobConfig = config.getMobPayout(fullEntityId);

        // Animal treatment is chosen when the animal record has any non-zero price or is enabled.
        // An id whose animal record holds 0, 0, 0 and false falls to the mob branch, while a
        // record with only breedPrice 5.0 counts as an animal. Both setters repeat this test, so
        // reads and writes pick the same record.
        boolean isAnimal = animalConfig.killPrice() != 0.0 || animalConfig.breedPrice() != 0.0 || animalConfig.tamePrice() != 0.0 || animalConfig.payoutEnabled();

        String headerMessageTemplate = messages.header().chat();
        // The limit of 2 splits only at the first %mob_id%: a template such as "&6Payout: %mob_id%
        // info" gives "&6Payout: " and " info", and the display name component goes between them
        // so it keeps its translation. Without the placeholder, the name is appended at the end.
        String[] parts = headerMessageTemplate.split("%mob_id%", 2);
        MutableComponent header = Component.literal(parts[0].replace("&", "§"));
        header.append(mobDisplayName);
        if (parts.length > 1) {
            header.append(Component.literal(parts[1].replace("&", "§")));
        }
        // sendSuccess takes a supplier, and the lambda may only capture effectively final locals,
        // which is why each message gets its own variable; false keeps this read-only reply to the
        // sender alone.
        source.sendSuccess(() -> header, false);

        // Only positive prices are listed, so an animal with a kill price of 0 shows no kill line,
        // while the enabled line is always sent. The kill, breed and tame templates go through
        // String.format, so each needs one specifier for the double and must write any literal
        // percent sign as %%.
        if (isAnimal) {
            if (animalConfig.killPrice() > 0) {
                String killMsg = String.format(messages.kill_entry().chat().replace("&", "§"), animalConfig.killPrice());
                source.sendSuccess(() -> Component.literal(killMsg), false);
            }
            if (animalConfig.breedPrice() > 0) {
                String breedMsg = String.format(messages.breed_entry().chat().replace("&", "§"), animalConfig.breedPrice());
                source.sendSuccess(() -> Component.literal(breedMsg), false);
            }
            if (animalConfig.tamePrice() > 0) {
                String tameMsg = String.format(messages.tame_entry().chat().replace("&", "§"), animalConfig.tamePrice());
                source.sendSuccess(() -> Component.literal(tameMsg), false);
            }
            // %enabled% is filled with the text "true" or "false" from String.valueOf before the &
            // conversion.
            String enabledMsg = messages.enabled_status().chat().replace("%enabled%", String.valueOf(animalConfig.payoutEnabled()));
            source.sendSuccess(() -> Component.literal(enabledMsg.replace("&", "§")), false);
        } else {
            // Mob records carry only a kill price, so this branch lists at most one price line.
            if (mobConfig.killPrice() > 0) {
                String killMsg = String.format(messages.kill_entry().chat().replace("&", "§"), mobConfig.killPrice());
                source.sendSuccess(() -> Component.literal(killMsg), false);
            }
            String enabledMsg = messages.enabled_status().chat().replace("%enabled%", String.valueOf(mobConfig.payoutEnabled()));
            source.sendSuccess(() -> Component.literal(enabledMsg.replace("&", "§")), false);
        }

        return 1;
    }


// Set price command
private static int setEntityPayoutConfigPrice(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
    // Arguments are read by name from the parsed context; "price" exists only because the price
    // node is the sole child that calls this executor.
    String fullEntityId = getFullEntityId(context);
    String action = StringArgumentType.getString(context, "action").toLowerCase();
    double price = DoubleArgumentType.getDouble(context, "price");
    ModConfig config = ModConfig.getInstance();
    
    // 1. Resolve the Mob's Display Name
    Component mobDisplayName = getEntityDisplayName(fullEntityId);

    // The argument's minimum of 0 already refuses negatives during parsing; this check repeats the
    // rule inside the executor and answers with the error_negative_value template.
    if (price < 0) {
        String error = MessageFormattingManager.getMessages().error_negative_value().chat();
        context.getSource().sendFailure(Component.literal(error.replace("&", "§")));
        return 0;
    }

    // Get the action name and set message template
    String actionDisplay = action;
    MessageFormattingData.MessageEntry setEntry = MessageFormattingManager.getMessages().mob_payout_set();
    
    // Uses the same animal-or-mob test as getEntityPayoutConfig, so a breed or tame price can only
    // be stored once the animal record already has a non-zero price or is enabled; otherwise the
    // mob branch below refuses them.
    ModConfig.AnimalPayoutConfig currentAnimalConfig = config.getAnimalPayout(fullEntityId);

    // Check if the config is already started as an animal config (or if it needs to be a mob config)
    if (currentAnimalConfig.killPrice() != 0.0 || currentAnimalConfig.breedPrice() != 0.0 || currentAnimalConfig.tamePrice() != 0.0 || currentAnimalConfig.payoutEnabled()) {
        // Treat as Animal Config
        ModConfig.AnimalPayoutConfig newConfig = currentAnimalConfig;
        // Records are replaced rather than changed in place: each with-call returns a new record
        // differing in one price. An unknown action such as "hunt" returns 0 before anything is
        // saved.
        switch (action) {
            case "kill":
                newConfig = currentAnimalConfig.withKillPrice(price);
                break;
            case "breed":
                newConfig = currentAnimalConfig.withBreedPrice(price);
                break;
            case "tame":
                newConfig = currentAnimalConfig.withTamePrice(price);
                break;
            default:
                String error = MessageFormattingManager.getMessages().error_invalid_payout_action().chat().replace("%mob_id%", fullEntityId);
                context.getSource().sendFailure(Component.literal(error.replace("&", "§")));
                return 0;
        }
        // Saving happens only after a valid action, so every failure branch leaves the config
        // untouched.
        config.setAnimalPayout(fullEntityId, newConfig);

    } else {
        // Treat as Mob Config (where action should always be "kill" or we throw an error)
        ModConfig.MobPayoutConfig currentMobConfig = config.getMobPayout(fullEntityId);
        ModConfig.MobPayoutConfig newConfig;
        
        // A mob record accepts only kill. Breed and tame get the unsupported-action template with
        // %mob_id% and %action% filled, and any other word gets the invalid-action template.
        switch (action) {
            case "kill":
                 newConfig = currentMobConfig.withKillPrice(price);
                 config.setMobPayout(fullEntityId, newConfig);
                 break;
            case "breed":
            case "tame":
                String error = MessageFormattingManager.getMessages().error_unsupported_payout_action().chat().replace("%mob_id%", fullEntityId).replace("%action%", action);
                context.getSource().sendFailure(Component.literal(error.replace("&", "§")));
                return 0;
            default:
                String errorDefault = MessageFormattingManager.getMessages().error_invalid_payout_action().chat().replace("%mob_id%", fullEntityId);
                context.getSource().sendFailure(Component.literal(errorDefault.replace("&", "§")));
                return 0;
        }
    }
    
    // 3. Prepare the success message (use a placeholder for ID replacement)
    String successMessageTemplate = setEntry.chat()
        .replace("%action%", actionDisplay)
        .replace("%mob_id%", "%%temp_mob_id%%"); // Temporary placeholder; String.format turns it into %temp_mob_id%
    
    // Format the price value
    String formattedMessageWithPrice = String.format(successMessageTemplate.replace("&", "§"), price);
    
    // 4. Build the final Component by inserting the styled mob name
    MutableComponent finalFeedback = Component.literal("");
    // After String.format, the placeholder written as %%temp_mob_id%% has become %temp_mob_id%, so
    // splitting on that text finds it. With a template such as "Set %action% for %mob_id% to %.2f"
    // and price 3, the pieces "Set kill for " and " to 3.00" surround the name.
    String[] parts = formattedMessageWithPrice.split("%temp_mob_id%", 2);

    finalFeedback.append(Component.literal(parts[0]));
    finalFeedback.append(mobDisplayName);
    if (parts.length > 1) {
        finalFeedback.append(Component.literal(parts[1]));
    }
    
    // Unlike the read-only replies, true lets the server report the change beyond the sender.
    context.getSource().sendSuccess(() -> finalFeedback, true); // broadcast = true
    return 1;
}


// Toggle/enable command
private static int setEntityPayoutConfigToggle(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
    // The action node runs this executor whenever it is the last token, so "kill" without a price
    // also lands here; the check below answers that with the invalid-action template.
    String fullEntityId = getFullEntityId(context);
    String action = StringArgumentType.getString(context, "action").toLowerCase();
    // parseBoolean ignores case and returns false for any text other than "true", so this value
    // only counts after the explicit check below.
    boolean enabled = Boolean.parseBoolean(action);
    ModConfig config = ModConfig.getInstance();
    
    // 1. Resolve the Mob's Display Name
    Component mobDisplayName = getEntityDisplayName(fullEntityId);

    String actionDisplay = "Enabled";
    MessageFormattingData.MessageEntry setEntry = MessageFormattingManager.getMessages().mob_payout_toggle_set();

    // The word was lowercased, so "TRUE" passes, while kill, breed, tame and anything else fail
    // here without touching the config.
    if (!(action.equals("true") || action.equals("false"))) {
        String error = MessageFormattingManager.getMessages().error_invalid_payout_action().chat().replace("%mob_id%", fullEntityId);
        context.getSource().sendFailure(Component.literal(error.replace("&", "§")));
        return 0;
    }

    // Same animal-or-mob test as the price setter. Enabling an id whose animal record is all zero
    // writes the mob record, and later reads keep using it. Disabling an animal record that has no
    // prices makes it fail the test, so later reads switch to the mob record.
    ModConfig.AnimalPayoutConfig currentAnimalConfig = config.getAnimalPayout(fullEntityId);
    
    if (currentAnimalConfig.killPrice() != 0.0 || currentAnimalConfig.breedPrice() != 0.0 || currentAnimalConfig.tamePrice() != 0.0 || currentAnimalConfig.payoutEnabled()) {
        // Treat as Animal Config
        ModConfig.AnimalPayoutConfig newConfig = currentAnimalConfig.withEnabled(enabled);
        config.setAnimalPayout(fullEntityId, newConfig);
    } else {
        // Treat as Mob Config
        ModConfig.MobPayoutConfig currentMobConfig = config.getMobPayout(fullEntityId);
        ModConfig.MobPayoutConfig newConfig = currentMobConfig.withEnabled(enabled);
        config.setMobPayout(fullEntityId, newConfig);
    }
    
    // 3. Prepare the success message (use a placeholder for ID replacement)
    String successMessageTemplate = setEntry.chat()
        .replace("%status%", (enabled ? "True" : "False"))
        .replace("%mob_id%", "%temp_mob_id%"); // Use temporary placeholder
    
    // No String.format runs here, which is why the placeholder above uses single percent signs,
    // unlike the price setter.
    String formattedMessage = successMessageTemplate.replace("&", "§");
    
    // 4. Build the final Component by inserting the styled mob name
    MutableComponent finalMessage = Component.literal("");
    // Same split-and-insert as in setEntityPayoutConfigPrice: the text before and after the first
    // placeholder becomes literals around the translatable name.
    String[] parts = formattedMessage.split("%temp_mob_id%", 2);

    finalMessage.append(Component.literal(parts[0]));
    finalMessage.append(mobDisplayName);
    if (parts.length > 1) {
        finalMessage.append(Component.literal(parts[1]));
    }

    context.getSource().sendSuccess(() -> finalMessage, true);
    return 1;
}


    /**
     * Gets the current status of a Spawner/Baby multiplier setting.
     */
private static int getMultiplierConfig(CommandContext<CommandSourceStack> context, String type) {
    // type comes from createMultiplierCommand, so only spawner, trialspawner and baby are
    // expected; any other value takes the default branch, which replies with an internal error and
    // returns 0.
    ModConfig config = ModConfig.getInstance();
    MessageFormattingData.MessageEntry messageEntry = MessageFormattingManager.getMessages().multiplier_status();

    boolean enabled;
    double multiplier;
    // The default label capitalises the first letter, so "spawner" becomes "Spawner"; the
    // trialspawner and baby cases overwrite it with two-word labels.
    String typeDisplay = type.substring(0, 1).toUpperCase() + type.substring(1);
    
    switch (type) {
        case "spawner":
            enabled = config.isMobSpawnerPayoutEnabled();
            multiplier = config.getMobSpawnerPayoutMultiplier();
            break;
        case "trialspawner":
            enabled = config.isTrialSpawnerPayoutEnabled();
            multiplier = config.getTrialSpawnerPayoutMultiplier();
            typeDisplay = "Trial Spawner";
            break;
        case "baby":
            enabled = config.isAnimalBabyPayoutEnabled();
            multiplier = config.getAnimalBabyPayoutMultiplier();
            typeDisplay = "Baby Animal";
            break;
        default:
            context.getSource().sendFailure(Component.literal("§cInternal Error: Invalid multiplier type."));
            return 0;
    }
    
    // Format the status message text
    String messageTemplate = messageEntry.chat()
            .replace("%type%", typeDisplay)
            .replace("%enabled%", String.valueOf(enabled));
    
    // Once %type% and %enabled% are filled, the template becomes the format string, and its one
    // remaining specifier receives the multiplier, so a %.2f with 0.5 shows 0.50. Any literal
    // percent sign in the template must be written as %%.
    String formattedMessage = String.format(
              messageTemplate.replace("&", "§"), multiplier);

    context.getSource().sendSuccess(() -> Component.literal(formattedMessage), false);
    return 1;
}
/**
 * Toggles the Spawner/Baby multiplier payout enable/disable flag.
 */
private static int setMultiplierConfigToggle(CommandContext<CommandSourceStack> context, String type) throws CommandSyntaxException {
    // The toggle word is read from the raw input because "true" and "false" are literal nodes, not
    // a named argument. It is the last single-space-separated token, e.g. "em baby false" and
    // "execute run em baby false" both end in "false".
    String action = context.getInput().substring(context.getInput().lastIndexOf(' ') + 1).toLowerCase(); // The 'true' or 'false' part is the last word
    // No explicit true or false check is needed, because this executor is attached only to the
    // literal nodes true and false.
    boolean enabled = Boolean.parseBoolean(action);
    ModConfig config = ModConfig.getInstance();
    MessageFormattingData.MessageEntry setEntry = MessageFormattingManager.getMessages().multiplier_set();

    // Only trialspawner overrides the capitalised label in this method, so the baby case reads
    // "Baby".
    String typeDisplay = type.substring(0, 1).toUpperCase() + type.substring(1);
    
    // Only the enable flag changes here; the stored multiplier stays as it was.
    switch (type) {
        case "spawner":
            config.setMobSpawnerPayoutEnabled(enabled);
            break;
        case "trialspawner":
            config.setTrialSpawnerPayoutEnabled(enabled);
            typeDisplay = "Trial Spawner";
            break;
        case "baby":
            config.setAnimalBabyPayoutEnabled(enabled);
            break;
        default:
            // Should not happen, as the caller handles type name
            break;
    }

    // Format the success message text
    String successMessageTemplate = setEntry.chat()
            .replace("%action%", "Enabled")
            .replace("%type%", typeDisplay);
    
    // %action% becomes "Enabled" and the format specifier receives "True" or "False", so the
    // multiplier_set template is shared by toggles and value changes.
    String formattedMessage = String.format(successMessageTemplate.replace("&", "§"), (enabled ? "True" : "False"));

    context.getSource().sendSuccess(() -> Component.literal(formattedMessage), true);
    return 1;
}


// Multiplier value set command
private static int setMultiplierConfigValue(CommandContext<CommandSourceStack> context, String type) throws CommandSyntaxException {
        // Trimmed before parsing so that spaces picked up by the greedy argument do not cause a
        // format error.
        String valueString = StringArgumentType.getString(context, "value").trim();
        double multiplier;
        // Comma and colon both become a decimal point, so "0,25" and "0:25" both parse as 0.25.
        String normalizedValueString = valueString.replace(',', '.').replace(':', '.');

        // A failed parse is echoed with the original, unnormalised text, so the user sees exactly
        // what they typed.
        try {
            multiplier = Double.parseDouble(normalizedValueString);
        } catch (NumberFormatException e) {
            context.getSource().sendFailure(Component.literal("§cInvalid number format: '§e" + valueString + "§c'. Please use a number (e.g., 0.25)."));
            return 0;
        }
        
        ModConfig config = ModConfig.getInstance();
        MessageFormattingData.MessageEntry setEntry = MessageFormattingManager.getMessages().multiplier_set();
        String typeDisplay = type.substring(0, 1).toUpperCase() + type.substring(1);

        // Values are checked only for sign: zero is allowed and no upper bound applies.
        if (multiplier < 0) {
            String error = MessageFormattingManager.getMessages().error_negative_value().chat();
            context.getSource().sendFailure(Component.literal(error.replace("&", "§")));
            return 0;
        }

        // The default branch stores nothing; createMultiplierCommand only passes the three names
        // handled here.
        switch (type) {
            case "spawner":
                config.setMobSpawnerPayoutMultiplier(multiplier);
                break;
            case "trialspawner":
                config.setTrialSpawnerPayoutMultiplier(multiplier);
                typeDisplay = "Trial Spawner";
                break;
            case "baby":
                config.setAnimalBabyPayoutMultiplier(multiplier);
                break;
            default:
                break;
        }

        // Format the success message text
        String successMessageTemplate = setEntry.chat()
            .replace("%action%", "Multiplier")
            .replace("%type%", typeDisplay);
        
        // Format the value separately for clean output
        String formattedValue = String.format("%.2f", multiplier);
        
        // The value arrives already formatted to two decimals, so 1.5 appears as "1.50"; it is
        // passed to the template as a string, which a %s specifier shows as is.
        String formattedMessage = String.format(successMessageTemplate.replace("&", "§"), formattedValue);

        context.getSource().sendSuccess(() -> Component.literal(formattedMessage), true);
        return 1;
    }

    /**
 * Gets the current status of all non-fixed payout percentages.
 * Mode header + 4 percentage settings.
 */
private static int getNonFixedPayoutStatus(CommandContext<CommandSourceStack> context) {
    // Sends five lines: a header naming the payout mode, then the four percentage lines, each
    // template formatted with its double.
    ModConfig config = ModConfig.getInstance();
    CommandSourceStack source = context.getSource();
    MessageFormattingData.NonFixedMessages messages = MessageFormattingManager.getMessages().non_fixed_payout();

    // 1. Header: Mode
    String header = messages.header().chat().replace("%mode%", config.getPayoutMode().name());
    // %mode% is filled with the enum constant's name before the & conversion.
    source.sendSuccess(() -> Component.literal(header.replace("&", "§")), false);

    // 2. Single Digit
    double val1 = config.getSingleDigitPercentage();
    String single = String.format(messages.single_digit().chat().replace("&", "§"), val1);
    source.sendSuccess(() -> Component.literal(single), false);

    // 3. Double Digit
    double val2 = config.getDoubleDigitPercentage();
    String doubleD = String.format(messages.double_digit().chat().replace("&", "§"), val2);
    source.sendSuccess(() -> Component.literal(doubleD), false);

    // 4. Triple Digit
    double val3 = config.getTripleDigitPercentage();
    String triple = String.format(messages.triple_digit().chat().replace("&", "§"), val3);
    source.sendSuccess(() -> Component.literal(triple), false);

    // 5. Quadruple Digit
    double val4 = config.getQuadrupleDigitPercentage();
    String quadruple = String.format(messages.quadruple_digit().chat().replace("&", "§"), val4);
    source.sendSuccess(() -> Component.literal(quadruple), false);

    return 1;
}

/**
 * Sets a specific percentage value for a non-fixed payout.
 */
private static int setNonFixedPayoutPercentage(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
    // Lowercasing lets "SingleDigit" match; the suggestions are hints only, and the switch below
    // does the real check.
    String action = StringArgumentType.getString(context, "action").toLowerCase(); // singledigit, doubledigit, etc.
    double percentage = DoubleArgumentType.getDouble(context, "percentage");
    ModConfig config = ModConfig.getInstance();
    CommandSourceStack source = context.getSource();

    // Same rule as for prices: values below zero get the error_negative_value template, and
    // doubleArg(0) already enforces this during parsing.
    if (percentage < 0) {
        String error = MessageFormattingManager.getMessages().error_negative_value().chat();
        context.getSource().sendFailure(Component.literal(error.replace("&", "§")));
        return 0;
    }
    
    MessageFormattingData.MessageEntry setEntry = MessageFormattingManager.getMessages().multiplier_set();
    
    // Reuses the multiplier_set template, fixing %type% as "Non-Fixed Payout" and leaving %action%
    // until the digit size is known.
    String successMessageTemplate = setEntry.chat().replace("%type%", "Non-Fixed Payout");
    String typeDisplay = "";
    
    // Select which setter
    switch (action) {
        // Each case updates exactly one percentage and sets its label; an unknown word returns 0
        // before anything changes.
        case "singledigit":
            config.setSingleDigitPercentage(percentage);
            typeDisplay = "Single Digit";
            break;
        case "doubledigit":
            config.setDoubleDigitPercentage(percentage);
            typeDisplay = "Double Digit";
            break;
        case "tripledigit":
            config.setTripleDigitPercentage(percentage);
            typeDisplay = "Triple Digit";
            break;
        case "quadrupledigit":
            config.setQuadrupleDigitPercentage(percentage);
            typeDisplay = "Quadruple Digit";
            break;
        default:
            source.sendFailure(Component.literal("§cInvalid digit setting. Use: singledigit, doubledigit, tripledigit, or quadrupledigit."));
            return 0;
    }

    // Format the success message text
    String formattedValue = String.format("%.2f%%", percentage);

    // "%action%" becomes e.g. "Single Digit %%", which String.format turns into "Single Digit %", and
    // the value is pre-formatted with "%.2f%%", so 12.5 reaches the template as "12.50%".
    String formattedMessage = String.format(successMessageTemplate.replace("&", "§")
            .replace("%action%", typeDisplay + " %%"), formattedValue);

    // Broadcast like the other setters.
    source.sendSuccess(() -> Component.literal(formattedMessage), true);
    return 1;
}

/**
 * Prints the messages mode and then the payout mode, both built from the messages_mode_status
 * template; no arguments are read.
 */
private static int showAllModesStatus(CommandContext<CommandSourceStack> context) {
    CommandSourceStack source = context.getSource();
    ModConfig config = ModConfig.getInstance();

    // 1. Show Messages Mode
    ModConfig.MessagesMode msgMode = config.getMessagesMode();
    String msgTemplate = MessageFormattingManager.getMessages().messages_mode_status().chat(); 
    String msgStatus = msgTemplate.replace("%mode%", msgMode.name());
    source.sendSuccess(() -> Component.literal(msgStatus.replace("&", "§")), false);

    // 2. Show Payout Mode
    ModConfig.PayoutMode payoutMode = config.getPayoutMode();
    
    // Reuses messages_mode_status as the base for the payout mode line
    String payoutTemplate = MessageFormattingManager.getMessages().messages_mode_status().chat()
        .replace("messages mode", "payout mode");
    // The second line reads differently from the first only if the template contains the exact
    // lowercase text "messages mode"; otherwise both lines share wording and differ only in the
    // mode name.
    String payoutStatus = payoutTemplate.replace("%mode%", payoutMode.name());
    source.sendSuccess(() -> Component.literal(payoutStatus.replace("&", "§")), false);

    return 1;
}
/**
 * Attempts to set the mode (PayoutMode or MessagesMode) based on the input string.
 */
private static int setGenericMode(CommandContext<CommandSourceStack> context) throws CommandSyntaxException {
    // Uppercasing lets lowercase input match enum constant names, since valueOf is exact and
    // case-sensitive.
    String modeString = StringArgumentType.getString(context, "mode").toUpperCase();
    CommandSourceStack source = context.getSource();
    MessageFormattingData.MessageEntry setEntry = MessageFormattingManager.getMessages().messages_mode_set();
    MessageFormattingData.MessageEntry errorEntry = MessageFormattingManager.getMessages().error_invalid_message_mode();
    
    String finalSuccessMessage = null;

    // --- 1. Try to set specific Payout Mode first (Fixed, NonFixed) ---
    try {
        // PayoutMode is tried first, so a name defined in both enums would set the payout mode.
        // valueOf throws IllegalArgumentException for unknown names, and the code then moves on to
        // MessagesMode.
        ModConfig.PayoutMode newMode = ModConfig.PayoutMode.valueOf(modeString);
        ModConfig.getInstance().setPayoutMode(newMode);
        
        // Custom message for Payout Mode (using the %mode% placeholder from messages_mode_set)
        String successMessageTemplate = setEntry.chat().replace("messages mode", "payout mode"); // Re-use message set structure
        finalSuccessMessage = successMessageTemplate.replace("%mode%", newMode.name());
        
    } catch (IllegalArgumentException ignored) {
        // Not a Payout Mode, move to check Messages Mode
    }

    // --- 2. Try to set specific Message Mode (Chat, Actionbar, Both) ---
    if (finalSuccessMessage == null) {
        // Runs only when the payout lookup failed; finalSuccessMessage doubles as the flag showing
        // whether either lookup matched.
        try {
            ModConfig.MessagesMode newMode = ModConfig.MessagesMode.valueOf(modeString);
            ModConfig.getInstance().setMessagesMode(newMode);
            
            finalSuccessMessage = setEntry.chat().replace("%mode%", newMode.name());
        } catch (IllegalArgumentException ignored) {
            // Not a Message Mode either
        }
    }
    
    // --- Send Result ---
    if (finalSuccessMessage != null) {
        // Broadcast like the other setters; for a payout mode, the text came from
        // messages_mode_set with "messages mode" swapped for "payout mode" where present.
        String messageToSend = finalSuccessMessage.replace("&", "§");
        source.sendSuccess(() -> Component.literal(messageToSend), true);
        return 1;
    }
    
    // --- 3. Failure Case ---
    String validPayoutModes = Arrays.toString(ModConfig.PayoutMode.values()).replace("[", "").replace("]", "");
    String validMsgModes = Arrays.toString(ModConfig.MessagesMode.values()).replace("[", "").replace("]", "");
    
    // %mode% shows the uppercased input, not the raw text typed.
    String errorMessageUnformatted = errorEntry.chat()
        .replace("%mode%", modeString)
        .replace("%valid_modes%", validPayoutModes + ", " + validMsgModes);

    source.sendFailure(Component.literal(errorMessageUnformatted.replace("&", "§")));
    return 0;
}

    /**
     * Displays a specific page of the help message using raw lines and Fabric Text API.
     */
    private static int showHelpPage(CommandContext<CommandSourceStack> context, int pageNum) {
        CommandSourceStack source = context.getSource();

        try {
            // Covers the case where the pages were never built: one rebuild is tried, and if the
            // list is still empty the sender gets a failure and 0.
            if (ALL_HELP_PAGES.isEmpty()) {
                EcoMobs.LOGGER.warn("ALL_HELP_PAGES was unexpectedly empty when showHelpPage was called. Re-attempting initialization as a safeguard.");
                initializeHelpPages();
                if (ALL_HELP_PAGES.isEmpty()) {
                    source.sendFailure(Component.literal("EcoMobs help pages could not be loaded. Check server console for errors during initialization."));
                    return 0;
                }
            }

            int totalPages = ALL_HELP_PAGES.size();
            // Clamps the request into the range 1 to totalPages, so with two pages a request for 5
            // becomes 2 and 0 becomes 1, and the get below stays in range.
            int actualPageNum = Math.max(1, Math.min(pageNum, totalPages));

            List<String> rawHelpLines = ALL_HELP_PAGES.get(actualPageNum - 1);

            // A blank line before and after the page sets it apart in chat.
            source.sendSuccess(() -> Component.literal(" "), false); 

            // Pass the command source's player and server to the formatter
            ServerPlayer player = source.getPlayer();
            // Raw lines, with their brace and angle-bracket markup, are turned into components by
            // MessageFormatter using the sender's player and server.
            List<Component> formattedLines = MessageFormatter.formatLines(rawHelpLines, player, source.getServer());

            for (Component line : formattedLines) {
                 source.sendSuccess(() -> line, false); 
            }
            source.sendSuccess(() -> Component.literal(" "), false); 
            return 1;
        } catch (Throwable e) {
            // Any Throwable raised while formatting or sending is logged and reported as a generic
            // failure, so a bad help line ends the command with 0 instead of an exception.
            EcoMobs.LOGGER.error("ERROR executing /ecomobs help command.", e);
            source.sendFailure(Component.literal("An internal error occurred displaying help. Check console."));
            return 0;
        }
    }

    /**
     * Reloads the configuration, then rebuilds the help pages, and reports success with the
     * reload_success template, which is read only after the load.
     */
    private static int reloadConfig(CommandContext<CommandSourceStack> context) {
         try {
            // If loading throws, the help pages are not rebuilt and the catch replies with a fixed
            // failure message.
            ModConfig.loadConfig();
            initializeHelpPages();

            String successMessage = MessageFormattingManager.getMessages().reload_success().chat();
            String messageToSend = successMessage.replace("&","§");
            context.getSource().sendSuccess(() -> Component.literal(messageToSend), true);
            return 1;
        } catch (Exception e) {
            EcoMobs.LOGGER.error("Failed to execute /ecomobs reload.", e);
            context.getSource().sendFailure(Component.literal("§cFailed to reload configuration. Check console for details."));
            return 0;
        }
    }
}
