/*
 * Each test launches StandInServer with a joined player and spawns mobs with a spawn reason, and
 * sometimes a baby flag. The player then kills, tames or breeds them, and the test checks the
 * deposited amounts in printed order, along with the actionbar lines.
 */
package me.andy.ecomobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Payouts for the game's own kills, tamings and breedings, with the mod's mixins applied by the launcher. */
class PayoutsTest {
    /**
     * Matches the line printed for each deposit and captures its amount, which is printed with two
     * decimals.
     */
    private static final Pattern DEPOSIT = Pattern.compile("\\[ecobal] deposit (\\S+) to");

    @TempDir
    Path gameDir;

    /** The amounts that ecobal was paid, in order. */
    private static String deposits(String output) {
        Matcher matcher = DEPOSIT.matcher(output);
        StringBuilder amounts = new StringBuilder();
        while (matcher.find()) {
            // Amounts are joined by single spaces, so two payments read "3.00 1.50" and none gives
            // the empty string.
            amounts.append(amounts.length() == 0 ? "" : " ").append(matcher.group(1));
        }
        return amounts.toString();
    }

    @Test
    void killsPayThePriceTimesTheSpawnerAndBabyMultipliers() {
        String output = StandInServer.in(gameDir).run("join Steve 0",
                "spawn minecraft:zombie NATURAL z1", "kill Steve z1",
                "spawn minecraft:zombie SPAWNER z2", "kill Steve z2",
                "/em spawner true", "/em spawner multiplier 0.5",
                "spawn minecraft:zombie SPAWNER z3", "kill Steve z3",
                "spawn minecraft:zombie TRIAL_SPAWNER z4", "kill Steve z4",
                "/em trialspawner false", "spawn minecraft:zombie TRIAL_SPAWNER z5", "kill Steve z5",
                "spawn minecraft:cow NATURAL c1 baby", "kill Steve c1",
                "/em baby true", "spawn minecraft:cow NATURAL c2 baby", "kill Steve c2",
                "spawn minecraft:cod NATURAL f1", "kill Steve f1",
                "/em mob zombie false", "spawn minecraft:zombie NATURAL z6", "kill Steve z6");

        // Traced: z1 pays the zombie's 3.00; z2 pays nothing while spawner payouts are off; z3
        // pays 3.00 × 0.5 = 1.50; z4 pays 1.50 at the trial spawner's default 0.50; z5 pays
        // nothing once trial spawners are off; c1 pays nothing with baby payouts off; c2 pays
        // 0.50, the cow's 2.00 × a default baby multiplier of 0.25; f1 pays the cod's 2.00; z6
        // pays nothing with the zombie disabled.
        assertEquals("3.00 1.50 1.50 0.50 2.00", deposits(output), output);
        assertTrue(output.contains("[Steve actionbar] +$3.00 (Kill)\n"), output);
        // No single deposit is 4.50; it is 3.00 plus 1.50, so the actionbar sums payouts that come
        // close together.
        assertTrue(output.contains("[Steve actionbar] +$4.50 (Kill)\n"), output);
    }

    @Test
    void nonFixedModeLowersAKillPayoutWithinItsTier() {
        String output = StandInServer.in(gameDir).run("join Steve 0", "/em mode NONFIXED",
                "spawn minecraft:zombie NATURAL z1", "kill Steve z1");

        double paid = Double.parseDouble(deposits(output));
        // Only a range is checked: above 2.39 and never more than the fixed 3.00.
        assertTrue(paid > 2.39 && paid <= 3.00, output);
    }

    @Test
    void aSpawnerMarkSurvivesSavingAndLoading() {
        String output = StandInServer.in(gameDir).run("join Steve 0",
                "spawn minecraft:zombie SPAWNER z1", "reload z1", "kill Steve z1",
                "spawn minecraft:zombie NATURAL z2", "reload z2", "kill Steve z2");

        // z1 keeps its spawner mark across "reload", so it pays nothing while spawner payouts are
        // off; only z2 pays.
        assertEquals("3.00", deposits(output), output);
    }

    @Test
    void tamingPaysTheAnimalsTamePrice() {
        String output = StandInServer.in(gameDir).run("join Steve 0",
                "spawn minecraft:horse NATURAL h1", "tame Steve h1",
                "spawn minecraft:wolf NATURAL w1", "tame Steve w1");

        assertEquals("2.50 5.00", deposits(output), output);
        assertTrue(output.contains("[Steve actionbar] +$2.50 (Tame)\n"), output);
    }

    @Test
    void everySecondBreedingPaysTheBabysBreedPrice() {
        String output = StandInServer.in(gameDir).run("join Steve 0",
                "spawn minecraft:cow NATURAL a", "spawn minecraft:cow NATURAL b", "breed Steve a b", "breed Steve a b",
                "/em mob cow false", "breed Steve a b", "breed Steve a b");

        // The four breed steps give one 1.00 deposit: one payment from the first two steps, and
        // none from the last two once cows are disabled.
        assertEquals("1.00", deposits(output), output);
        assertTrue(output.contains("[Steve actionbar] +$1.00 (Breed)\n"), output);
    }

    @Test
    void withoutTheEconomyModNothingIsPaidOrSaid() {
        String output = StandInServer.in(gameDir).without("/ecobal/").run("join Steve 0",
                "spawn minecraft:zombie NATURAL z1", "kill Steve z1");

        // With the ecobal jars off the class path, the mod only logs the warning; no deposit and
        // no player line appear.
        assertEquals("", deposits(output), output);
        assertFalse(output.contains("[Steve"), output);
        assertTrue(output.contains("WARN ecomobs - EcoBal mod not detected. Economy features will be disabled."), output);
    }
}
