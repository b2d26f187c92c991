package me.andy.ecomobs.event;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.andy.ecomobs.EcoMobs;
import me.andy.ecomobs.access.LivingEntitySpawnerExtension;
import me.andy.ecomobs.config.MessageFormattingData;
import me.andy.ecomobs.config.MessageFormattingManager;
import me.andy.ecomobs.config.ModConfig;
import me.andy.ecomobs.util.EconomyManager;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.AgeableWaterCreature;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.fish.AbstractFish;
import net.minecraft.world.entity.player.Player;

import org.jetbrains.annotations.Nullable;

/**
 * Handles kill, tame and breed payouts and their messages.
 */
public class MobPayoutListener {
    private static final Map<UUID, Integer> PLAYER_BREED_COUNT = new ConcurrentHashMap<>();
    // Main random number generator to reuse
    private static final Random RANDOM = new Random();

    /**
     * Record to accumulate actionbar payouts for the same action.
     */
    private record ActionbarAccumulator(
        double accumulatedAmount,
        String action, // "Killing", "Taming", "Breeding"
        String entityId,
        long lastTriggerTimeMs
    ) {}

    /**
     * Map to store accumulated actionbar payouts for each player.
     */
    private static final Map<UUID, ActionbarAccumulator> ACTIONBAR_ACCUMULATOR = new HashMap<>();

    /**
     * Registers Fabric API event hooks for mob killing.
     */
    public static void register() {
        // Fabric API (Kill)
        ServerLivingEntityEvents.AFTER_DEATH.register((livingEntity, damageSource) -> {
            // Only processes on the server side
            if (livingEntity.level().isClientSide()) {
                return;
            }

            // Only a player credited as the damage source's entity is paid; deaths with no entity
            // cause pay nothing.
            @Nullable Player killer = damageSource.getEntity() instanceof Player ? (Player) damageSource.getEntity() : null;

            // Only a ServerPlayer is paid.
            if (killer instanceof ServerPlayer serverPlayer) {
                processKillPayout(serverPlayer, livingEntity);
            }
        });
        // Second after death hook; currently does nothing beyond the side check
        ServerLivingEntityEvents.AFTER_DEATH.register((livingEntity, damageSource) -> {
            // Only processes on the server side
            if (livingEntity.level().isClientSide()) {
                return;
            }
        });
    }

    /**
     * Processes tame payout (called from mixins).
     */
    public static void onTameSuccess(ServerPlayer tamer, LivingEntity tameable) {
        processTamePayout(tamer, tameable);
    }

    /**
     * Processes breed payout (called from Animal mixin).
     */
    public static void onBabySpawned(ServerPlayer breeder, Animal baby) {
        UUID playerUuid = breeder.getUUID();

        // 1. Increment the breed counter
        int currentCount = PLAYER_BREED_COUNT.getOrDefault(playerUuid, 0) + 1;
        PLAYER_BREED_COUNT.put(playerUuid, currentCount);

        EcoMobs.LOGGER.debug("Player {} triggered breed count: {}", breeder.getName().getString(), currentCount);

        // 2. Check the counter condition (only pays every two breeds)
        if (currentCount % 2 == 0) {
            // Payout only occurs if the counter is an even number (every two breeds)
            processBreedPayout(breeder, baby);
            // Resetting to 0 rather than removing keeps the cycle simple: the next baby counts as
            // 1 (no pay) and the one after as 2 (pay).
            PLAYER_BREED_COUNT.put(playerUuid, 0); // Reset counter
            EcoMobs.LOGGER.debug("Payout executed and counter reset for {}", breeder.getName().getString());
        }
    }

    /**
     * Calculates the final payout, applying the Non-Fixed/Fixed mode.
     * @param baseAmount The base amount defined in the config.
     * @return The final adjusted payout amount.
     */
    private static double getNonFixedPayoutAmount(double baseAmount) {
        // The tier comes from the amount passed in, after any multipliers. Example: 150.0 with
        // triple digit at 0.2% gives a max reduction of 0.3, so the result falls in (149.7,
        // 150.0], because nextDouble is in [0, 1).
        ModConfig config = ModConfig.getInstance();

        // If Fixed mode or base amount is zero/negative, return the base amount
        if (config.getPayoutMode() == ModConfig.PayoutMode.FIXED || baseAmount <= 0.0) {
            // Zero and negative amounts pass through unchanged in either mode.
            return baseAmount;
        }

        // --- NonFixed Logic ---

        double percentageToRandomize;

        // 1. Determines the randomization range tier based on the number of digits
        if (baseAmount >= 1000.0) {
            // Quadruple digit (>= 1000)
            percentageToRandomize = config.getQuadrupleDigitPercentage();
        } else if (baseAmount >= 100.0) {
            // Triple digit (100 to 999)
            percentageToRandomize = config.getTripleDigitPercentage();
        } else if (baseAmount >= 10.0) {
            // Double digit (10 to 99)
            percentageToRandomize = config.getDoubleDigitPercentage();
        } else {
            // Single digit (0 to 9)
            percentageToRandomize = config.getSingleDigitPercentage();
        }

        // Convert the percentage (ex: 2.0) to the multiplier (ex: 0.02)
        double rangeMultiplier = percentageToRandomize / 100.0;

        // Determine the maximum range in which the value can fluctuate
        // (ex: 10.00 * 0.02 = 0.20)
        double maxReduction = baseAmount * rangeMultiplier;

        // Generates a random number between 0.0 and maxReduction
        // This is the "portion" that can be subtracted
        double randomReduction = RANDOM.nextDouble() * maxReduction;

        // Final payout = base value - random reduction
        double finalPayout = baseAmount - randomReduction;

        EcoMobs.LOGGER.debug(
            "NonFixed Payout applied: Base={}, Range={}%, Min={}, Final={}",
            baseAmount,
            String.format("%.2f", percentageToRandomize),
            String.format("%.2f", baseAmount - maxReduction),
            String.format("%.2f", finalPayout)
        );

        // Guarantees the payout is not negative
        return Math.max(0.0, finalPayout);
    }

    /**
     * Accumulates and sends payout as an ActionBar message.
     */
    private static void sendStackedActionbar(ServerPlayer player, String entityId, double amount, String action) {
        // If the amount is zero or negative, do nothing
        if (amount <= 0.0) {
            return;
        }

        // The window is measured from the last trigger, not the first, so each stacked payout
        // extends it. Example: with 2500 ms, payouts at 0, 2000 and 4000 ms all stack.
        long currentTime = System.currentTimeMillis();
        long stackingWindowMs = ModConfig.getInstance().getPayoutStackingWindowMs();
        UUID playerUuid = player.getUUID();

        // 1. Gets the current accumulator, if any
        ActionbarAccumulator currentAccumulator = ACTIONBAR_ACCUMULATOR.get(playerUuid);

        // Starts a fresh stack unless the action matches and the window has not elapsed.
        double newAccumulatedAmount = amount;
        String newEntityId = entityId; // It will be overwritten if the action is the same

        // 2. Checks if the action should be stacked
        if (currentAccumulator != null
            // Stacking occurs only if the action is the same and within the time window
            && action.equals(currentAccumulator.action()) && (currentTime - currentAccumulator.lastTriggerTimeMs()) <= stackingWindowMs
        ) {

            // Accumulate the current amount to the previous one
            newAccumulatedAmount += currentAccumulator.accumulatedAmount();

            // Keeping the Entity ID already stored in the stack
            newEntityId = currentAccumulator.entityId();
        }

        // 3. Updates the accumulator
        ActionbarAccumulator newAccumulator = new ActionbarAccumulator(
            newAccumulatedAmount,
            action,
            newEntityId,
            currentTime
        );
        // Each player holds one entry. A different action or an expired window replaces it and
        // drops the old total. The entity ID kept is the first of the stack, so mixed kills show
        // the first mob's name with the combined total.
        ACTIONBAR_ACCUMULATOR.put(playerUuid, newAccumulator);

        // 4. Dispatches the ActionBar message with the accumulated amount
        // The mob ID is the one stored in the stack
        dispatchMessage(player, newEntityId, newAccumulatedAmount, action, true);
    }

    /**
     * Sends formatted messages (Chat/ActionBar)
     * @param amount The payout value to be formatted and inserted into the message.
     * @param action The type of action ("Killing", "Taming", "Breeding").
     * @param isActionbar If true, send only the ActionBar message.
     * If false, send only the Chat message.
     */
    private static void dispatchMessage(ServerPlayer player, String entityId, double amount, String action, boolean isActionbar) {
        // The payout itself is done by the caller; this only dispatches the message
        if (amount <= 0.0) {
            return;
        }

        MessageFormattingData.PayoutMessageSettings payoutSettings = ModConfig.getInstance().getPayoutMessageSettings();

        MessageFormattingData.MessageEntry messageEntry;
        ModConfig.MessagesMode mode;

        // Matched case-insensitively against the action names callers pass; an unknown action logs
        // a warning and sends nothing.
        switch (action.toLowerCase()) {
            case "killing":
                messageEntry = MessageFormattingManager.getMessages().payout_success().kill();
                mode = payoutSettings.kill();
                break;
            case "taming":
                messageEntry = MessageFormattingManager.getMessages().payout_success().tame();
                mode = payoutSettings.tame();
                break;
            case "breeding":
                messageEntry = MessageFormattingManager.getMessages().payout_success().breed();
                mode = payoutSettings.breed();
                break;
            default:
                EcoMobs.LOGGER.warn("Attempted to dispatch payout message with unknown action: {}", action);
                return;
        }

        // Use Component.translatable to generate the localized string on the server.
        // The translation key looks like "entity.minecraft.bee"
        String entityName = Component.translatable("entity." + entityId.replace(':', '.'))
                             .getString(); // Gets the localized string representation

        // Formatted once and shared by both templates.
        String formattedAmount = EconomyManager.formatCurrency(amount);

        // Apply Formatting
        String rawChatMessage = messageEntry.chat()
            .replace("%value%", formattedAmount)
            .replace("%mob_id%", entityName);

        String rawActionbarMessage = messageEntry.actionbar()
            .replace("%value%", formattedAmount)
            .replace("%mob_id%", entityName);

        // Every "&" becomes a section-sign formatting code, including any that comes from the mob
        // name or amount.
        Component chatMessage = Component.literal(rawChatMessage.replace("&", "§"));
        Component actionbarMessage = Component.literal(rawActionbarMessage.replace("&", "§"));


        // Send Chat message if applicable
        if (!isActionbar && (mode == ModConfig.MessagesMode.CHAT || mode == ModConfig.MessagesMode.BOTH)) {
            // Each call sends at most one message type; callers wanting both call twice, once with
            // each value of isActionbar. The mode then decides whether that type is allowed.
            player.sendSystemMessage(chatMessage, false);
        }

        // Send ActionBar message if applicable
        if (isActionbar && (mode == ModConfig.MessagesMode.ACTIONBAR || mode == ModConfig.MessagesMode.BOTH)) {
            player.sendSystemMessage(actionbarMessage, true);
        }
    }

    /**
     * Logic to process kill payouts, including spawner zeroing and multiplier application.
     */
    private static void processKillPayout(ServerPlayer killer, LivingEntity victim) {
        // The registry key, such as "minecraft:zombie", is lowercased before the config lookup.
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(victim.getType());
        String entityId = id.toString().toLowerCase();
        ModConfig configInstance = ModConfig.getInstance();

        // Check if the entity is an animal/water mob/fish, which uses the animal payout config
        boolean isAnimalConfigType = victim instanceof Animal || victim instanceof AgeableWaterCreature || victim instanceof AbstractFish;

        // Broad check for hostile/other mobs
        boolean isMobType = victim instanceof Mob;

        // Determines the base payout amount
        double basePayout = 0.0;
        // Animal-style types are checked before the broad Mob check, so animals, which are also
        // mobs, use the animal config. Living entities that are neither, such as players, get no
        // kill payout.
        if (isAnimalConfigType) {
            ModConfig.AnimalPayoutConfig config = configInstance.getAnimalPayout(entityId);
            if (config.payoutEnabled()) {
                basePayout = config.killPrice();
            }
        } else if (isMobType) {
            ModConfig.MobPayoutConfig config = configInstance.getMobPayout(entityId);
            if (config.payoutEnabled()) {
                basePayout = config.killPrice();
            }
        } else {
            // Ignores entities that are not animals or mobs for kill payout
            return;
        }

        // Skips early so spawner and baby checks never run for disabled or zero-priced entities.
        if (basePayout <= 0.0) {
            EcoMobs.LOGGER.debug("Base payout for {} is 0.0 or negative. Skipping payout.", entityId);
            return;
        }

        // Multipliers stack. Example: base 10 from a regular spawner at 0.25 on a baby animal at
        // 0.25 gives 10 × 0.25 × 0.25 = 0.625 before randomization.
        double finalPayout = basePayout;
        SpawnerType spawnerType = getSpawnerType(victim);

        // --- Spawner and Natural Mob Logic ---
        EcoMobs.LOGGER.debug("Processing kill payout for {}: base={}, spawnerType={}, isBaby={}",
            entityId, basePayout, spawnerType, victim.isBaby());

        // Spawner origin is applied first; a disabled spawner type zeroes the payout, and the
        // later baby step then skips.
        if (spawnerType == SpawnerType.TRIAL_SPAWNER) {
            boolean trialPayoutEnabled = configInstance.isTrialSpawnerPayoutEnabled();
            if (!trialPayoutEnabled) {
                EcoMobs.LOGGER.debug("Trial spawner payout disabled. Zeroing {} payout.", entityId);
                finalPayout = 0.0;
            } else {
                double trialMultiplier = configInstance.getTrialSpawnerPayoutMultiplier();
                finalPayout *= trialMultiplier;
                EcoMobs.LOGGER.debug("Applied TRIAL-SPAWNER multiplier ({}) to {}. New payout: {}",
                    trialMultiplier, entityId, finalPayout);
            }
        } else if (spawnerType == SpawnerType.REGULAR_SPAWNER) {
            boolean spawnerPayoutEnabled = configInstance.isMobSpawnerPayoutEnabled();
            if (!spawnerPayoutEnabled) {
                EcoMobs.LOGGER.debug("Regular spawner payout disabled. Zeroing {} payout.", entityId);
                finalPayout = 0.0;
            } else {
                double spawnerMultiplier = configInstance.getMobSpawnerPayoutMultiplier();
                finalPayout *= spawnerMultiplier;
                EcoMobs.LOGGER.debug("Applied REGULAR-SPAWNER multiplier ({}) to {}. New payout: {}",
                    spawnerMultiplier, entityId, finalPayout);
            }
        } else { // SpawnerType.NATURAL
            EcoMobs.LOGGER.debug("{} was a natural spawn. Payout remains: {}", entityId, finalPayout);
        }

        // --- Baby Animal Logic ---
        if (finalPayout > 0.0 && isAnimalConfigType && victim.isBaby()) {
            // Runs only for animal-config types that still have a positive payout.
            boolean babyPayoutEnabled = configInstance.isAnimalBabyPayoutEnabled();

            if (!babyPayoutEnabled) {
                EcoMobs.LOGGER.debug("Baby animal payout disabled. Zeroing {} payout.", entityId);
                finalPayout = 0.0;
            } else {
                double babyMultiplier = configInstance.getAnimalBabyPayoutMultiplier();
                finalPayout *= babyMultiplier;
                EcoMobs.LOGGER.debug("Applied baby animal multiplier ({}) to {}. Final payout: {}",
                    babyMultiplier, entityId, finalPayout);
            }
        }
        // --- End Logic ---

        // Final check and dispatch
        if (finalPayout > 0.0) {
            // APPLY NONFIXED LOGIC HERE
            finalPayout = getNonFixedPayoutAmount(finalPayout);

            if (finalPayout > 0.0) { // Check again after potential randomization reduction
                // Messages go out only when the payout reports success. The chat message is sent
                // per payout and the actionbar shows the stacked total.
                if (EconomyManager.doSilentPayout(killer, finalPayout)) {
                    // Chat Message (Immediate)
                    dispatchMessage(killer, entityId, finalPayout, "Killing", false);

                    // ActionBar Message (Stacked)
                    sendStackedActionbar(killer, entityId, finalPayout, "Killing");
                }
            }
        } else {
            EcoMobs.LOGGER.debug("Final payout for {} was 0.0 or negative. No payout executed.", entityId);
        }
    }

    /**
     * Logic to process taming payouts.
     */
    private static void processTamePayout(ServerPlayer tamer, LivingEntity tameable) {
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(tameable.getType());
        String entityId = id.toString().toLowerCase();

        // Any tamed entity, animal or not, uses the animal payout config for its type.
        ModConfig.AnimalPayoutConfig config = ModConfig.getInstance().getAnimalPayout(entityId);
        double payoutAmount = 0.0;

        if (config.payoutEnabled()) {
            payoutAmount = config.tamePrice();
        }

        if (payoutAmount <= 0.0) {
            return;
        }

        // APPLY NONFIXED LOGIC HERE
        payoutAmount = getNonFixedPayoutAmount(payoutAmount);

        if (payoutAmount > 0.0) {
            if (EconomyManager.doSilentPayout(tamer, payoutAmount)) {
                // Chat Message (Immediate)
                dispatchMessage(tamer, entityId, payoutAmount, "Taming", false);

                // ActionBar Message (Stacked)
                sendStackedActionbar(tamer, entityId, payoutAmount, "Taming");
            }
        }
    }

    /**
     * Logic to process breeding payouts.
     */
    private static void processBreedPayout(ServerPlayer breeder, Animal baby) {
        // The config is looked up by the baby's type, so its species sets the breed price.
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(baby.getType());
        String entityId = id.toString().toLowerCase();

        ModConfig.AnimalPayoutConfig config = ModConfig.getInstance().getAnimalPayout(entityId);
        double payoutAmount = 0.0;

        if (config.payoutEnabled()) {
            payoutAmount = config.breedPrice();
        }

        if (payoutAmount <= 0.0) {
            return;
        }

        // APPLY NONFIXED LOGIC HERE
        payoutAmount = getNonFixedPayoutAmount(payoutAmount);

        if (payoutAmount > 0.0) {
            if (EconomyManager.doSilentPayout(breeder, payoutAmount)) {
                // Chat Message (Immediate)
                dispatchMessage(breeder, entityId, payoutAmount, "Breeding", false);

                // ActionBar Message (Stacked)
                sendStackedActionbar(breeder, entityId, payoutAmount, "Breeding");
            }
        }
    }

    /**
     * Checks if the victim was spawned by a trial spawner or a regular mob spawner,
     * using the LivingEntitySpawnerExtension interface.
     * @return The SpawnerType of the victim.
     */
    private static SpawnerType getSpawnerType(LivingEntity entity) {
        // A non-Mob is always treated as natural.
        if (!(entity instanceof Mob)) {
            return SpawnerType.NATURAL;
        }

        if (entity instanceof LivingEntitySpawnerExtension ext) {
            // Read the flags set by the Mixins to determine exact origin
            if (ext.ecomobs$isFromTrialSpawner()) {
                return SpawnerType.TRIAL_SPAWNER;
            }
            // The trial flag is checked first, so an entity flagged as both counts as trial.
            if (ext.ecomobs$isFromRegularSpawner()) {
                return SpawnerType.REGULAR_SPAWNER;
            }
            return SpawnerType.NATURAL;
        } else {
            // A mob without the extension is treated as natural, so no spawner multiplier or
            // zeroing applies to it.
            EcoMobs.LOGGER.warn("MobEntity {} does not implement LivingEntitySpawnerExtension. Mixin may have failed!", entity.getType().toString());
            return SpawnerType.NATURAL;
        }
    }

    // Enum to differentiate spawn origin
    private enum SpawnerType {
        NATURAL,
        REGULAR_SPAWNER,
        TRIAL_SPAWNER
    }
}
