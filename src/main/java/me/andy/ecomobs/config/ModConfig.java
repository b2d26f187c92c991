/*
 * Holds the mod's runtime configuration in one lazily created ModConfig: payout entries for each
 * mob and animal id, plus one SettingsData snapshot. That snapshot covers message display mode,
 * spawner and baby multipliers, non-fixed payout percentages and the stacking window. loadConfig
 * reads settings, payouts and messages through MessageFormattingManager, handing it the live
 * payout maps together with the built-in default tables. Getters read the current maps and
 * snapshot. Every setter builds replacement records, swaps them in, logs the change and then
 * passes the whole affected map or settings object to MessageFormattingManager to save. Entity ids
 * are lowercased on every mob and animal read and write, so lookups ignore case.
 */
package me.andy.ecomobs.config;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * All state lives on the single instance from getInstance, so callers share one set of maps and
 * one settings snapshot rather than holding their own copies.
 */
public class ModConfig {

    /**
     * The logger name is a fixed string rather than the class, so log lines from every method here
     * appear under that one name.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger("EcoMobsConfig");
    /**
     * Created on the first getInstance call and never replaced or cleared afterwards by the code
     * here.
     */
    private static ModConfig instance;

    public enum MessagesMode {
        CHAT, ACTIONBAR, BOTH
    }

    public enum PayoutMode {
        FIXED, NONFIXED
    }

    // --- DATA MODELS ---

    public record MobPayoutConfig(
            boolean payoutEnabled,
            double killPrice) {

        /**
         * Returned by getMobPayout for any id without an entry, so an unknown mob pays nothing and
         * reports payout as disabled rather than causing a null.
         */
        public static MobPayoutConfig createDefault() {
            return new MobPayoutConfig(false, 0.0);
        }

        /**
         * Records are immutable, so each with method returns a new record with one component
         * changed and leaves the receiver untouched.
         */
        public MobPayoutConfig withEnabled(boolean enabled) {
            return new MobPayoutConfig(enabled, killPrice);
        }

        public MobPayoutConfig withKillPrice(double price) {
            return new MobPayoutConfig(payoutEnabled, price);
        }
    }

    /**
     * Holds separate amounts for kill, breed and tame events under one shared enabled flag.
     */
    public record AnimalPayoutConfig(
            boolean payoutEnabled,
            double killPrice,
            double breedPrice,
            double tamePrice) {

        /**
         * Fallback for getAnimalPayout on unknown ids: disabled, with all three prices at zero.
         */
        public static AnimalPayoutConfig createDefault() {
            return new AnimalPayoutConfig(false, 0.0, 0.0, 0.0);
        }

        /**
         * Like the other with methods, returns a copy and keeps the three prices as they were.
         */
        public AnimalPayoutConfig withEnabled(boolean enabled) {
            return new AnimalPayoutConfig(enabled, killPrice, breedPrice, tamePrice);
        }

        public AnimalPayoutConfig withKillPrice(double price) {
            return new AnimalPayoutConfig(payoutEnabled, price, breedPrice, tamePrice);
        }

        public AnimalPayoutConfig withBreedPrice(double price) {
            return new AnimalPayoutConfig(payoutEnabled, killPrice, price, tamePrice);
        }

        public AnimalPayoutConfig withTamePrice(double price) {
            return new AnimalPayoutConfig(payoutEnabled, killPrice, breedPrice, price);
        }
    }

    // --- DEFAULTS ---

    private static final double MOB_DEFAULT_PRICE = 3.0;
    private static final boolean MOB_DEFAULT_ENABLED = true;

    /**
     * Map.ofEntries builds an unmodifiable map and throws at class initialisation if two entries
     * share a key or any key or value is null, so a repeated id in this table stops the class from
     * loading. Entries are not all enabled: giant is listed with payout off and a price of 1.0, so
     * it pays nothing until changed.
     */
    private static final Map<String, MobPayoutConfig> DEFAULT_MOB_PAYOUTS = Map.ofEntries(
            // LIGHT FRIENDLIES
            Map.entry("minecraft:allay", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:copper_golem", new MobPayoutConfig(true, 10.0)),
            Map.entry("minecraft:snow_golem", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:villager", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:wandering_trader", new MobPayoutConfig(true, 10.0)),
            Map.entry("minecraft:iron_golem", new MobPayoutConfig(true, 10.0)),

            // HOSTILE / NEUTRAL
            Map.entry("minecraft:giant", new MobPayoutConfig(false, 1.0)),
            Map.entry("minecraft:cave_spider", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:creeper", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:drowned", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:husk", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:silverfish", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:skeleton", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:slime", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:spider", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:stray", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:zombie", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:zombie_villager", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:bogged", new MobPayoutConfig(true, 3.0)),

            // NETHER MOBS (5.0)
            Map.entry("minecraft:blaze", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:ghast", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:happy_ghast", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:magma_cube", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:piglin", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:hoglin", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:zombified_piglin", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:wither_skeleton", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:shulker", new MobPayoutConfig(true, 5.0)),

            // MID HOSTILES (10.0)
            Map.entry("minecraft:enderman", new MobPayoutConfig(true, 10.0)),
            Map.entry("minecraft:guardian", new MobPayoutConfig(true, 10.0)),
            Map.entry("minecraft:phantom", new MobPayoutConfig(true, 10.0)),
            Map.entry("minecraft:vex", new MobPayoutConfig(true, 10.0)),
            Map.entry("minecraft:witch", new MobPayoutConfig(true, 10.0)),

            // ILLAGERS / ELITES (15-25)
            Map.entry("minecraft:piglin_brute", new MobPayoutConfig(true, 15.0)),
            Map.entry("minecraft:pillager", new MobPayoutConfig(true, 15.0)),
            Map.entry("minecraft:vindicator", new MobPayoutConfig(true, 15.0)),
            Map.entry("minecraft:illusioner", new MobPayoutConfig(true, 15.0)),
            Map.entry("minecraft:evoker", new MobPayoutConfig(true, 25.0)),
            Map.entry("minecraft:ravager", new MobPayoutConfig(true, 25.0)),

            // HIGH VALUE / BOSSES
            Map.entry("minecraft:breeze", new MobPayoutConfig(true, 20.0)),
            Map.entry("minecraft:elder_guardian", new MobPayoutConfig(true, 50.0)),
            Map.entry("minecraft:wither", new MobPayoutConfig(true, 200.0)),
            Map.entry("minecraft:warden", new MobPayoutConfig(true, 300.0)),
            Map.entry("minecraft:ender_dragon", new MobPayoutConfig(true, 700.0)),

            // NATURAL NEUTRALS
            Map.entry("minecraft:polar_bear", new MobPayoutConfig(true, 5.0)),
            Map.entry("minecraft:wolf", new MobPayoutConfig(true, 3.0)),
            Map.entry("minecraft:zoglin", new MobPayoutConfig(true, 5.0)));

    // ANIMALS
    private static final double KILL_PRICE = 2.0;
    private static final double BREED_PRICE = 1.0;
    private static final double TAME_PRICE = 2.5;

    /**
     * Each of these three helpers returns a fresh record with payout on and a kill price of 2.0.
     * They differ only in whether breed (1.0) and tame (2.5) are filled or left at zero. The table
     * below starts from one of them and overrides single prices with the with methods.
     */
    private static AnimalPayoutConfig killOnlyConfig() {
        return new AnimalPayoutConfig(true, 2.0, 0.0, 0.0);
    }

    /**
     * Kill and breed only; tame stays 0.0, so taming these animals pays nothing by default.
     */
    private static AnimalPayoutConfig killBreedConfig() {
        return new AnimalPayoutConfig(true, 2.0, 1.0, 0.0);
    }

    /**
     * Worked example for camel below: fullConfig gives (true, 2.0, 1.0, 2.5), withKillPrice(5.0)
     * makes it (true, 5.0, 1.0, 2.5), and withTamePrice(10.0) ends at (true, 5.0, 1.0, 10.0).
     */
    private static AnimalPayoutConfig fullConfig() {
        return new AnimalPayoutConfig(true, 2.0, 1.0, 2.5);
    }

    /**
     * Built with the same unmodifiable, duplicate-rejecting rules as the mob table. wolf and
     * zoglin also appear in the mob table; the two maps are separate, so the entry used depends on
     * whether getMobPayout or getAnimalPayout is called for that id.
     */
    private static final Map<String, AnimalPayoutConfig> DEFAULT_ANIMAL_PAYOUTS = Map.ofEntries(
            Map.entry("minecraft:camel", fullConfig().withKillPrice(5.0).withTamePrice(10.0)),
            Map.entry("minecraft:cat", fullConfig()),
            Map.entry("minecraft:donkey", fullConfig()),
            Map.entry("minecraft:horse", fullConfig()),
            Map.entry("minecraft:llama", fullConfig()),
            Map.entry("minecraft:mule", fullConfig()),
            Map.entry("minecraft:parrot", fullConfig()),
            Map.entry("minecraft:skeleton_horse", fullConfig()),
            Map.entry("minecraft:trader_llama", fullConfig()),
            Map.entry("minecraft:wolf", fullConfig().withKillPrice(3.0).withTamePrice(5.0)),
            Map.entry("minecraft:zombie_horse", fullConfig()),
            Map.entry("minecraft:armadillo", killBreedConfig().withBreedPrice(2.0)),
            Map.entry("minecraft:axolotl", killBreedConfig().withKillPrice(5.0).withBreedPrice(5.0)),
            Map.entry("minecraft:bee", killBreedConfig()),
            Map.entry("minecraft:chicken", killBreedConfig()),
            Map.entry("minecraft:cow", killBreedConfig()),
            Map.entry("minecraft:fox", killBreedConfig()),
            Map.entry("minecraft:frog", killBreedConfig()),
            Map.entry("minecraft:goat", killBreedConfig().withBreedPrice(2.0)),
            Map.entry("minecraft:mooshroom", killBreedConfig().withKillPrice(3.0)),
            Map.entry("minecraft:ocelot", killBreedConfig()),
            Map.entry("minecraft:panda", killBreedConfig().withKillPrice(5.0).withBreedPrice(10.0)),
            Map.entry("minecraft:pig", killBreedConfig()),
            Map.entry("minecraft:rabbit", killBreedConfig()),
            Map.entry("minecraft:sheep", killBreedConfig()),
            Map.entry("minecraft:sniffer", killBreedConfig().withKillPrice(10.0).withBreedPrice(20.0)),
            Map.entry("minecraft:strider", killBreedConfig()),
            Map.entry("minecraft:turtle", killBreedConfig()),
            Map.entry("minecraft:zoglin", killBreedConfig()),
            Map.entry("minecraft:bat", killOnlyConfig()),
            Map.entry("minecraft:cod", killOnlyConfig()),
            Map.entry("minecraft:dolphin", killOnlyConfig().withKillPrice(5.0)),
            Map.entry("minecraft:glow_squid", killOnlyConfig().withKillPrice(3.0)),
            Map.entry("minecraft:pufferfish", killOnlyConfig()),
            Map.entry("minecraft:salmon", killOnlyConfig()),
            Map.entry("minecraft:squid", killOnlyConfig()),
            Map.entry("minecraft:tadpole", killOnlyConfig()),
            Map.entry("minecraft:tropical_fish", killOnlyConfig()));

    private static final boolean ANIMAL_DEFAULT_ENABLED = true;

    // --- STATE FIELDS ---

    private SettingsData settings = SettingsData.createDefault();

    /**
     * Both payout maps are final, so they are never swapped out. Any loading or updating has to
     * change the contents of these same map objects, which is why loadConfig passes them to the
     * loader instead of assigning new maps.
     */
    private final Map<String, MobPayoutConfig> mobPayouts = new HashMap<>();
    private final Map<String, AnimalPayoutConfig> animalPayouts = new HashMap<>();

    /**
     * Private so that getInstance is the only way to obtain the configuration object.
     */
    private ModConfig() {
    }

    /**
     * The first call creates the instance and later calls return that same object; loadConfig
     * relies on this, calling it repeatedly and reaching the same fields each time.
     */
    public static ModConfig getInstance() {
        if (instance == null) {
            instance = new ModConfig();
        }
        return instance;
    }

    /**
     * Runs three loads in a fixed order: settings, then payouts, then messages. The success line
     * is only logged after all three return. If one throws, the exception leaves this method and
     * any earlier step's result stays in place; for example, new settings remain even if payouts
     * fail.
     */
    public static void loadConfig() {
        LOGGER.info("EcoMobs config load initiated.");
        // Replaces the whole settings snapshot rather than merging into it, so any setter changes
        // made before this call are overwritten by what the loader returns.
        getInstance().settings = MessageFormattingManager.loadSettings();
        // The live maps go in alongside the unmodifiable default tables, which cannot be written
        // to themselves, so any entries must be placed into mobPayouts and animalPayouts.
        MessageFormattingManager.loadPayouts(getInstance().mobPayouts, DEFAULT_MOB_PAYOUTS,
                getInstance().animalPayouts, DEFAULT_ANIMAL_PAYOUTS);
        // Messages are loaded last, after settings and payouts.
        MessageFormattingManager.loadMessages();
        LOGGER.info("EcoMobs config loaded successfully.");
    }

    // --- GETTERS / SETTERS ---

    public MobPayoutConfig getMobPayout(String mobId) {
        // The id is lowercased before the lookup, so "minecraft:Zombie" and "minecraft:zombie"
        // reach the same entry. An id with no entry, including every id before anything has been
        // put into the map, gets a new disabled 0.0 record rather than null. A null id throws
        // NullPointerException from toLowerCase.
        return mobPayouts.getOrDefault(mobId.toLowerCase(), MobPayoutConfig.createDefault());
    }

    public void setMobPayout(String mobId, MobPayoutConfig config) {
        // requireNonNull rejects a null config before the put, so the map never holds null values
        // and the lookup default in getMobPayout stays reachable. The key is stored lowercased to
        // match the lookup.
        mobPayouts.put(mobId.toLowerCase(), Objects.requireNonNull(config));
        // The log shows the id as the caller passed it, which may differ in case from the stored
        // key.
        LOGGER.info("Mob payout for {} set to: {}", mobId,
                String.format("Kill: %.2f (Enabled: %b)", config.killPrice(), config.payoutEnabled()));
        // Saves the whole map after every single change, not just the changed entry.
        MessageFormattingManager.saveMobs(mobPayouts);
    }

    public AnimalPayoutConfig getAnimalPayout(String animalId) {
        // Same lowercase lookup and disabled zero-price fallback as getMobPayout, against the
        // separate animal map.
        return animalPayouts.getOrDefault(animalId.toLowerCase(), AnimalPayoutConfig.createDefault());
    }

    public void setAnimalPayout(String animalId, AnimalPayoutConfig config) {
        // A null config throws here before the map is touched, leaving the earlier entry in place
        // and skipping the log and save.
        animalPayouts.put(animalId.toLowerCase(), Objects.requireNonNull(config));
        LOGGER.info("Animal payout for {} set to: {}", animalId,
                String.format("Kill: %.2f, Breed: %.2f, Tame: %.2f (Enabled: %b)",
                        config.killPrice(), config.breedPrice(), config.tamePrice(), config.payoutEnabled()));
        // Saves the full animal map after each change.
        MessageFormattingManager.saveAnimals(animalPayouts);
    }

    public MessagesMode getMessagesMode() {
        // Reads the current snapshot, so the answer reflects the most recent setter or load.
        return settings.messagesMode();
    }

    public void setMessagesMode(MessagesMode messagesMode) {
        // Settings are never changed in place. Each setter builds a new SettingsData and copies
        // every other field in constructor order. Because each call lists all seven arguments, a
        // field added to SettingsData has to be threaded through every setter in this class. The
        // payout messages (kill, breed, tame) take the new mode too, since they are what it shows.
        this.settings = new SettingsData(messagesMode, settings.mobSpawnerSettings(), settings.animalBabySettings(),
                settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(), settings.payoutStackingWindowMs(),
                new MessageFormattingData.PayoutMessageSettings(messagesMode, messagesMode, messagesMode));
        LOGGER.info("Messages mode set to: {}", messagesMode);
        // Saves the new snapshot, including the three message modes rebuilt just above.
        MessageFormattingManager.saveSettings(settings);
    }

    /**
     * These getters read through the nested settings records on each call; nothing is cached, so a
     * setter's change shows up on the next read.
     */
    public boolean isMobSpawnerPayoutEnabled() {
        return settings.mobSpawnerSettings().payoutEnabled();
    }

    public double getMobSpawnerPayoutMultiplier() {
        return settings.mobSpawnerSettings().multiplier();
    }

    public void setMobSpawnerPayoutEnabled(boolean enabled) {
        // The nested settings record is rebuilt too, keeping the current multiplier and changing
        // only the flag.
        SettingsData.MobSpawnerSettings newSettings = new SettingsData.MobSpawnerSettings(enabled,
                settings.mobSpawnerSettings().multiplier());
        // The mob spawner settings take the second constructor slot; every other field is passed
        // through unchanged so only this one value moves.
        this.settings = new SettingsData(settings.messagesMode(), newSettings, settings.animalBabySettings(),
                settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(), settings.payoutStackingWindowMs(),
                settings.payoutMessageSettings());
        LOGGER.info("Mob Spawner payout enabled set to: {}", enabled);
        // Each setter saves the full settings snapshot immediately after the swap, so in-memory
        // and saved settings agree once the save returns.
        MessageFormattingManager.saveSettings(settings);
    }

    public void setMobSpawnerPayoutMultiplier(double multiplier) {
        // The current enabled flag is carried over and only the multiplier changes.
        SettingsData.MobSpawnerSettings newSettings = new SettingsData.MobSpawnerSettings(
                settings.mobSpawnerSettings().payoutEnabled(), multiplier);
        this.settings = new SettingsData(settings.messagesMode(), newSettings, settings.animalBabySettings(),
                settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(), settings.payoutStackingWindowMs(),
                settings.payoutMessageSettings());
        LOGGER.info("Mob Spawner multiplier set to: {}", multiplier);
        MessageFormattingManager.saveSettings(settings);
    }

    public boolean isAnimalBabyPayoutEnabled() {
        return settings.animalBabySettings().payoutEnabled();
    }

    public double getAnimalBabyPayoutMultiplier() {
        return settings.animalBabySettings().multiplier();
    }

    public void setAnimalBabyPayoutEnabled(boolean enabled) {
        // Same pattern as the spawner setters, applied to the baby animal settings in the third
        // constructor slot.
        SettingsData.AnimalBabySettings newSettings = new SettingsData.AnimalBabySettings(enabled,
                settings.animalBabySettings().multiplier());
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(), newSettings,
                settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(), settings.payoutStackingWindowMs(),
                settings.payoutMessageSettings());
        LOGGER.info("Baby Animal payout enabled set to: {}", enabled);
        MessageFormattingManager.saveSettings(settings);
    }

    public void setAnimalBabyPayoutMultiplier(double multiplier) {
        // Keeps the enabled flag and swaps in the new multiplier; no range check is applied, so
        // any double is stored and saved as given.
        SettingsData.AnimalBabySettings newSettings = new SettingsData.AnimalBabySettings(
                settings.animalBabySettings().payoutEnabled(), multiplier);
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(), newSettings,
                settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(), settings.payoutStackingWindowMs(),
                settings.payoutMessageSettings());
        LOGGER.info("Baby Animal multiplier set to: {}", multiplier);
        MessageFormattingManager.saveSettings(settings);
    }

    public boolean isTrialSpawnerPayoutEnabled() {
        return settings.trialSpawnerSettings().payoutEnabled();
    }

    public double getTrialSpawnerPayoutMultiplier() {
        return settings.trialSpawnerSettings().multiplier();
    }

    public void setTrialSpawnerPayoutEnabled(boolean enabled) {
        // Trial spawner settings go in the fourth slot; the flag changes and the multiplier is
        // carried over.
        SettingsData.TrialSpawnerSettings newSettings = new SettingsData.TrialSpawnerSettings(enabled,
                settings.trialSpawnerSettings().multiplier());
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), newSettings, settings.nonFixedPayoutConfig(),
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        LOGGER.info("Trial Spawner payout enabled set to: {}", enabled);
        MessageFormattingManager.saveSettings(settings);
    }

    public void setTrialSpawnerPayoutMultiplier(double multiplier) {
        // Keeps the current flag and replaces the multiplier with the given value.
        SettingsData.TrialSpawnerSettings newSettings = new SettingsData.TrialSpawnerSettings(
                settings.trialSpawnerSettings().payoutEnabled(), multiplier);
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), newSettings, settings.nonFixedPayoutConfig(),
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        LOGGER.info("Trial Spawner multiplier set to: {}", multiplier);
        MessageFormattingManager.saveSettings(settings);
    }

    // --- Non-Fixed Payout Settings ---

    public PayoutMode getPayoutMode() {
        // The mode lives inside the non-fixed payout record, next to its four percentages, rather
        // than directly on SettingsData.
        return settings.nonFixedPayoutConfig().mode();
    }

    public void setPayoutMode(PayoutMode mode) {
        SettingsData.NonFixedPayoutConfig current = settings.nonFixedPayoutConfig();
        // The percentages are passed in the order single, double, triple, quadruple. Every setter
        // in this section keeps that order and replaces just its own position.
        SettingsData.NonFixedPayoutConfig newConfig = new SettingsData.NonFixedPayoutConfig(mode,
                current.singleDigitPercentage(), current.doubleDigitPercentage(),
                current.tripleDigitPercentage(), current.quadrupleDigitPercentage());
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), newConfig,
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        // The name of the enum constant is logged, for example FIXED or NONFIXED.
        LOGGER.info("Payout mode set to: {}", mode.name());
        MessageFormattingManager.saveSettings(settings);
    }

    public double getSingleDigitPercentage() {
        return settings.nonFixedPayoutConfig().singleDigitPercentage();
    }

    public double getDoubleDigitPercentage() {
        return settings.nonFixedPayoutConfig().doubleDigitPercentage();
    }

    public double getTripleDigitPercentage() {
        return settings.nonFixedPayoutConfig().tripleDigitPercentage();
    }

    public double getQuadrupleDigitPercentage() {
        return settings.nonFixedPayoutConfig().quadrupleDigitPercentage();
    }

    public void setSingleDigitPercentage(double percentage) {
        SettingsData.NonFixedPayoutConfig current = settings.nonFixedPayoutConfig();
        // The new percentage takes the first percentage slot, right after the mode; the other
        // three are copied from the current record.
        SettingsData.NonFixedPayoutConfig newConfig = new SettingsData.NonFixedPayoutConfig(current.mode(),
                percentage, current.doubleDigitPercentage(), current.tripleDigitPercentage(),
                current.quadrupleDigitPercentage());
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), newConfig,
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        LOGGER.info("NonFixedPayout SingleDigit set to: {}", percentage);
        MessageFormattingManager.saveSettings(settings);
    }

    public void setDoubleDigitPercentage(double percentage) {
        SettingsData.NonFixedPayoutConfig current = settings.nonFixedPayoutConfig();
        // Second percentage slot; mode and the other three values are carried over.
        SettingsData.NonFixedPayoutConfig newConfig = new SettingsData.NonFixedPayoutConfig(current.mode(),
                current.singleDigitPercentage(), percentage, current.tripleDigitPercentage(),
                current.quadrupleDigitPercentage());
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), newConfig,
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        LOGGER.info("NonFixedPayout DoubleDigit set to: {}", percentage);
        MessageFormattingManager.saveSettings(settings);
    }

    public void setTripleDigitPercentage(double percentage) {
        SettingsData.NonFixedPayoutConfig current = settings.nonFixedPayoutConfig();
        // Third percentage slot, between double and quadruple.
        SettingsData.NonFixedPayoutConfig newConfig = new SettingsData.NonFixedPayoutConfig(current.mode(),
                current.singleDigitPercentage(), current.doubleDigitPercentage(), percentage,
                current.quadrupleDigitPercentage());
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), newConfig,
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        LOGGER.info("NonFixedPayout TripleDigit set to: {}", percentage);
        MessageFormattingManager.saveSettings(settings);
    }

    public void setQuadrupleDigitPercentage(double percentage) {
        SettingsData.NonFixedPayoutConfig current = settings.nonFixedPayoutConfig();
        // Last constructor slot; changing the position of an argument here would write the value
        // into a different percentage.
        SettingsData.NonFixedPayoutConfig newConfig = new SettingsData.NonFixedPayoutConfig(current.mode(),
                current.singleDigitPercentage(), current.doubleDigitPercentage(),
                current.tripleDigitPercentage(), percentage);
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), newConfig,
                settings.payoutStackingWindowMs(), settings.payoutMessageSettings());
        LOGGER.info("NonFixedPayout QuadrupleDigit set to: {}", percentage);
        MessageFormattingManager.saveSettings(settings);
    }

    // --- General Payout Settings ---

    public int getPayoutStackingWindowMs() {
        // Milliseconds, stored as an int in the settings snapshot.
        return settings.payoutStackingWindowMs();
    }

    public void setPayoutStackingWindowMs(int ms) {
        // The window takes the sixth constructor slot; no bounds are checked, so zero or a
        // negative value is stored and saved as passed.
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(), ms,
                settings.payoutMessageSettings());
        LOGGER.info("Payout stacking window set to: {}ms", ms);
        MessageFormattingManager.saveSettings(settings);
    }

    public MessageFormattingData.PayoutMessageSettings getPayoutMessageSettings() {
        // Returns the record held in the current snapshot. setMessagesMode also replaces it,
        // setting all three message modes to the new mode.
        return settings.payoutMessageSettings();
    }

    public void setPayoutMessageSettings(MessageFormattingData.PayoutMessageSettings payoutMessageSettings) {
        // Replaces the payout message settings as a whole, last constructor slot. Unlike
        // setMessagesMode, this leaves the overall messagesMode unchanged, so the two can differ
        // afterwards.
        this.settings = new SettingsData(settings.messagesMode(), settings.mobSpawnerSettings(),
                settings.animalBabySettings(), settings.trialSpawnerSettings(), settings.nonFixedPayoutConfig(),
                settings.payoutStackingWindowMs(), payoutMessageSettings);
        LOGGER.info("Payout message settings updated.");
        MessageFormattingManager.saveSettings(settings);
    }
}
