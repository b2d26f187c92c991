/*
 * Finds and reads the mod's four JSON config files in an ecomobs folder under the loader's config
 * directory, using one shared Gson instance. initialize must run before any load or save, because
 * it sets the File fields those methods open, and they start out null. Each load falls back to
 * defaults when a file is missing, empty or unreadable, and writes those defaults to disk only
 * when the file did not exist. Message templates are cached in a static field, while payout maps
 * are filled into maps the caller owns.
 */
package me.andy.ecomobs.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import me.andy.ecomobs.EcoMobs;

import net.fabricmc.loader.api.FabricLoader;

public class MessageFormattingManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    private static final String SETTINGS_FILE_NAME = "settings.json";
    private static final String MESSAGES_FILE_NAME = "message_formatting.json";
    private static final String MOBS_FILE_NAME = "mobs.json";
    private static final String ANIMALS_FILE_NAME = "animals.json";

    /**
     * TypeToken keeps the generic value type, so Gson builds MobPayoutConfig and
     * AnimalPayoutConfig objects rather than plain maps.
     */
    private static final Type MOB_MAP_TYPE = new TypeToken<Map<String, ModConfig.MobPayoutConfig>>() {}.getType();
    private static final Type ANIMAL_MAP_TYPE = new TypeToken<Map<String, ModConfig.AnimalPayoutConfig>>() {}.getType();

    private static File settingsFile;
    private static File messagesFile;
    private static File mobsFile;
    private static File animalsFile;

    /**
     * Null until the first loadMessages call, and replaced as a whole on each reload.
     */
    private static MessageFormattingData messages;

    public static void initialize() {
        Path configDir = FabricLoader.getInstance().getConfigDir().resolve("ecomobs");
        try {
            // createDirectories also succeeds when the folder already exists; a real failure is
            // only logged, the paths are still set, and later reads find no file while saves fail
            // and log.
            Files.createDirectories(configDir);
        } catch (IOException e) {
            EcoMobs.LOGGER.error("Failed to create config directory for EcoMobs.", e);
        }
        settingsFile = configDir.resolve(SETTINGS_FILE_NAME).toFile();
        messagesFile = configDir.resolve(MESSAGES_FILE_NAME).toFile();
        mobsFile = configDir.resolve(MOBS_FILE_NAME).toFile();
        animalsFile = configDir.resolve(ANIMALS_FILE_NAME).toFile();
    }

    public static MessageFormattingData getMessages() {
        // Loads on first access; after that, only an explicit loadMessages call picks up edits to
        // the file.
        if (messages == null) {
            loadMessages();
        }
        return messages;
    }

    // Settings Data
    public static SettingsData loadSettings() {
        return loadFile(settingsFile, SettingsData.class, SettingsData.createDefault(), "settings");
    }

    // Message Data (loaded directly)
    public static void loadMessages() {
        // Only a fully null result falls back to defaults; a file missing some keys still parses
        // and leaves those components null. A file that exists but fails to parse is replaced by
        // defaults in memory only, so the broken file is not overwritten.
        if (messagesFile.exists()) {
            try (FileReader reader = new FileReader(messagesFile)) {
                messages = GSON.fromJson(reader, MessageFormattingData.class);
                if (messages == null) {
                    messages = MessageFormattingData.createDefault();
                    EcoMobs.LOGGER.warn("Message formatting file was empty or corrupted. Loaded defaults.");
                }
            } catch (Exception e) {
                EcoMobs.LOGGER.error("Failed to load message formatting file. Using default values.", e);
                messages = MessageFormattingData.createDefault();
            }
        } else {
            messages = MessageFormattingData.createDefault();
            saveFile(messagesFile, messages, "message formatting");
        }
    }

    // Payout Data
    public static void loadPayouts(Map<String, ModConfig.MobPayoutConfig> mobPayoutConfigMap,
                                   Map<String, ModConfig.MobPayoutConfig> defaultMobMap,
                                   Map<String, ModConfig.AnimalPayoutConfig> animalPayoutConfigMap,
                                   Map<String, ModConfig.AnimalPayoutConfig> defaultAnimalMap) {

        Map<String, ModConfig.MobPayoutConfig> loadedMobs = loadFile(mobsFile, MOB_MAP_TYPE, defaultMobMap, "mob payouts");
        // Cleared and refilled in place, so existing references to the caller's map see the new
        // entries.
        mobPayoutConfigMap.clear();
        mobPayoutConfigMap.putAll(loadedMobs);
        // When the file is absent, loadFile returns defaultMobMap itself, so this saves the
        // defaults only when no file exists yet.
        if (!mobsFile.exists() && loadedMobs.equals(defaultMobMap)) {
            saveFile(mobsFile, mobPayoutConfigMap, "mob payouts");
        }

        Map<String, ModConfig.AnimalPayoutConfig> loadedAnimals = loadFile(animalsFile, ANIMAL_MAP_TYPE, defaultAnimalMap, "animal payouts");
        animalPayoutConfigMap.clear();
        animalPayoutConfigMap.putAll(loadedAnimals);
        if (!animalsFile.exists() && loadedAnimals.equals(defaultAnimalMap)) {
            saveFile(animalsFile, animalPayoutConfigMap, "animal payouts");
        }
    }

    // --- Helper methods ---
    private static <T> T loadFile(File file, Class<T> clazz, T defaultData, String configName) {
        // Same as the Type overload, plus writing the defaults when the file does not exist.
        T result = loadFile(file, (Type) clazz, defaultData, configName);
        if (!file.exists() && result.equals(defaultData)) {
            saveFile(file, result, configName);
        }
        return result;
    }

    private static <T> T loadFile(File file, Type typeOfT, T defaultData, String configName) {
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                // fromJson returns null for an empty file, which leads to the default path below.
                T data = GSON.fromJson(reader, typeOfT);
                if (data != null) {
                    return data;
                } else {
                    EcoMobs.LOGGER.warn("{} file was empty or corrupted. Loaded defaults.", configName);
                }
            } catch (Exception e) {
                EcoMobs.LOGGER.error("Failed to load {} file. Using default values.", configName, e);
            }
        }
        EcoMobs.LOGGER.info("Returning default settings for {}: {}", configName, file.getName());
        return defaultData;
    }

    /**
     * Overwrites the whole file; an IOException is logged rather than thrown, so callers cannot
     * tell that a save failed.
     */
    public static <T> void saveFile(File file, T data, String configName) {
        try (FileWriter writer = new FileWriter(file)) {
            GSON.toJson(data, writer);
            EcoMobs.LOGGER.info("Saved {} file: {}", configName, file.getName());
        } catch (IOException e) {
            EcoMobs.LOGGER.error("Failed to save {} file.", configName, e);
        }
    }

    // Specific save methods
    public static void saveSettings(SettingsData data) { saveFile(settingsFile, data, "settings"); }
    public static void saveMobs(Map<String, ModConfig.MobPayoutConfig> data) { saveFile(mobsFile, data, "mob payouts"); }
    public static void saveAnimals(Map<String, ModConfig.AnimalPayoutConfig> data) { saveFile(animalsFile, data, "animal payouts"); }
}
