package me.andy.ecomobs.util;

import java.lang.reflect.Method;
import java.util.UUID;

import me.andy.ecomobs.EcoMobs;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.world.entity.player.Player;

/**
 * A utility class that abstracts the calls to the main ecobal mod's API.
 * All interactions with ecobal should go through this class.
 * This class uses reflection with explicit method signatures.
 */
public class EconomyManager {

    private static final String ECOBAL_MOD_ID = "ecobal";
    private static final String API_CLASS = "me.andy.ecobal.api.EconomyManager";

    private static Boolean isEcobalLoaded = null;
    private static Method silentDepositMethod = null;
    private static Method getCurrencySymbolMethod = null;

    /**
     * Checks if the ecobal mod is loaded and reflectively caches references
     * to the necessary API methods by their expected signature.
     * @return true if ecobal is loaded and the API methods are found, false otherwise.
     */
    private static boolean checkEcobalLoaded() {
        if (isEcobalLoaded == null) {
            isEcobalLoaded = FabricLoader.getInstance().isModLoaded(ECOBAL_MOD_ID);
            if (isEcobalLoaded) {
                EcoMobs.LOGGER.info("EcoBal mod detected. Initializing economy integration.");
                try {
                    Class<?> economyManagerClass = Class.forName(API_CLASS);
                    silentDepositMethod = economyManagerClass.getMethod("silentDeposit", UUID.class, double.class);
                    getCurrencySymbolMethod = economyManagerClass.getMethod("getCurrencySymbol");
                    EcoMobs.LOGGER.debug("Reflected EcoBal API methods successfully.");
                } catch (ClassNotFoundException e) {
                    EcoMobs.LOGGER.error("EcoBal mod is loaded but the API class '{}' was not found. Reflection failed.", API_CLASS, e);
                    isEcobalLoaded = false;
                } catch (NoSuchMethodException e) {
                    EcoMobs.LOGGER.error("EcoBal API class found, but a required method was not found. Reflection failed. Expected signatures: silentDeposit(UUID, double) and getCurrencySymbol(). Error: {}", e.getMessage(), e);
                    isEcobalLoaded = false;
                } catch (Exception e) {
                    EcoMobs.LOGGER.error("An unexpected error occurred during EcoBal API reflection setup.", e);
                    isEcobalLoaded = false;
                }
            } else {
                EcoMobs.LOGGER.warn("EcoBal mod not detected. Economy features will be disabled.");
            }
        }
        return isEcobalLoaded;
    }

    /**
     * Safely deposits a silent payout for a player using reflection.
     * If the call fails, the economy integration is disabled.
     **/
    public static boolean doSilentPayout(Player player, double amount) {
        if (!checkEcobalLoaded() || silentDepositMethod == null || amount <= 0) {
            return false;
        }

        try {
            silentDepositMethod.invoke(null, player.getUUID(), amount);
            EcoMobs.LOGGER.debug("Silent payout of {} processed for {}", amount, player.getName().getString());
            return true;
        } catch (Exception e) {
            EcoMobs.LOGGER.error("CRITICAL: Failed to invoke silentDeposit method via reflection. Payout failed. Check EcoBal API compatibility.", e);
            isEcobalLoaded = false;
            silentDepositMethod = null;
            return false;
        }
    }

    /**
     * Safely gets the currency symbol using reflection.
     * @return The currency symbol or an empty string if not available.
     */
    public static String getCurrencySymbol() {
        if (!checkEcobalLoaded() || getCurrencySymbolMethod == null) {
            return "";
        }

        try {
            Object result = getCurrencySymbolMethod.invoke(null);
            return (String) result;
        } catch (Exception e) {
            EcoMobs.LOGGER.error("Failed to get currency symbol from EcoBal API.", e);
            return "";
        }
    }

    /**
     * Formats a monetary value into a string.
     * @param amount The amount to format.
     * @return The formatted string (e.g., "$123.45" or "123.45" if no symbol).
     */
    public static String formatCurrency(double amount) {
        String symbol = getCurrencySymbol();
        if (symbol.isEmpty()) {
            return String.format("%.2f", amount);
        }
        return String.format("%s%.2f", symbol, amount);
    }
}
