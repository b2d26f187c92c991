// Stand-in for the ecobal economy mod's API: balances kept in memory for this run.
package me.andy.ecobal.api;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class EconomyManager {
    private static final Map<UUID, Double> BALANCES = new HashMap<>();

    private EconomyManager() {
    }

    /** Adds to the player's balance without telling the player; prints the deposit and the new balance. */
    public static void silentDeposit(UUID player, double amount) {
        double balance = BALANCES.merge(player, amount, Double::sum);
        System.out.printf("[ecobal] deposit %.2f to %s, balance %.2f%n", amount, player, balance);
    }

    public static String getCurrencySymbol() {
        return "$";
    }
}
