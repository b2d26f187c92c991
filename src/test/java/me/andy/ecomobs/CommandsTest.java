package me.andy.ecomobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The /ecomobs commands, typed at the stand-in server's console or by a joined player. */
class CommandsTest {
    @TempDir
    Path gameDir;

    private String config(String file) throws Exception {
        return Files.readString(gameDir.resolve("config/ecomobs").resolve(file));
    }

    @Test
    void helpPagesCarryHoverAndClickEventsAndClampToTheLastPage() {
        String output = StandInServer.in(gameDir).run("/em", "/ecomobspage 2", "/ecomobspage 9");

        assertTrue(output.contains("EcoMobs Commands:"), output);
        assertTrue(output.contains("/ecomobs mode<ShowText[value=See the current active mode for payout and chat messages.]><SuggestCommand[command=/em mode]>"), output);
        assertTrue(output.contains("<OpenUrl[uri=https://invite.example/help]>"), output);
        assertTrue(output.contains("Click me to go back to main menu<ShowText[value=]><RunCommand[command=/ecomobspage 1]>"), output);
        assertEquals(2, output.split("EcoMobs Multipliers:").length - 1, output);
    }

    @Test
    void mobInfoShowsTheEntrysPricesUnderTheEntitysName() {
        String output = StandInServer.in(gameDir).run("join Steve 0", "as Steve /em mob cow", "as Steve /em mob minecraft:zombie");

        assertTrue(output.contains("[Steve] Payouts for Cow:\n[Steve] Kill: 2.00\n[Steve] Breed: 1.00\n[Steve] Enabled: true"), output);
        assertTrue(output.contains("[Steve] Payouts for Zombie:\n[Steve] Kill: 3.00\n[Steve] Enabled: true"), output);
    }

    @Test
    void mobToggleSavesTheEntryAndRefusesOtherWords() throws Exception {
        String output = StandInServer.in(gameDir).run("/em mob cow false", "/em mob zombie maybe");

        assertTrue(output.contains("Payout for Cow successfully set to False."), output);
        assertTrue(config("animals.json").contains("\"minecraft:cow\": {\n    \"payoutEnabled\": false"));
        assertTrue(output.contains("FAILED: Invalid action for entity 'minecraft:zombie'."), output);
    }

    @Test
    void multipliersShowToggleAndTakeCommaOrColonDecimalsButNoWordsOrNegatives() throws Exception {
        String output = StandInServer.in(gameDir).run("/em trialspawner", "/em spawner true",
                "/em baby multiplier 0,75", "/em trialspawner multiplier 0:25", "/em spawner multiplier abc", "/em spawner multiplier -1");

        assertTrue(output.contains("Trial Spawner Payouts: Enabled: true, Multiplier: 0.50"), output);
        assertTrue(output.contains("Spawner Enabled successfully set to: True"), output);
        assertTrue(output.contains("Baby Multiplier successfully set to: 0.75"), output);
        assertTrue(output.contains("FAILED: Invalid number format: 'abc'"), output);
        assertTrue(output.contains("FAILED: Price/Value must be 0.0 or higher."), output);
        String settings = config("settings.json");
        assertTrue(settings.contains("\"mobSpawnerSettings\": {\n    \"payoutEnabled\": true,\n    \"multiplier\": 0.25"), settings);
        assertTrue(settings.contains("\"animalBabySettings\": {\n    \"payoutEnabled\": false,\n    \"multiplier\": 0.75"), settings);
        assertTrue(settings.contains("\"trialSpawnerSettings\": {\n    \"payoutEnabled\": true,\n    \"multiplier\": 0.25"), settings);
    }

    @Test
    void reloadRereadsTheFiles() {
        Path mobs = gameDir.resolve("config/ecomobs/mobs.json");
        String zombie = "\"minecraft:zombie\": {\n    \"payoutEnabled\": true,\n    \"killPrice\": 3.0";
        String output = StandInServer.in(gameDir).run(StandInServer.edit(mobs, "", ""), "/em mob zombie",
                StandInServer.edit(mobs, zombie, zombie.replace("3.0", "8.0")), "/em reload", "/em mob zombie");

        assertTrue(output.contains("EcoMobs configs have been reloaded."), output);
        assertTrue(output.indexOf("Kill: 8.00") > output.indexOf("Kill: 3.00"), output);
    }

    @Test
    void completionOffersIdsActionsModesAndTiers() {
        String output = StandInServer.in(gameDir).run("join Steve 0", "join Alex 2", "tab Steve /em mob co",
                "tab Alex /em mob cow ", "tab Alex /em mode ", "tab Alex /em nonfixed ", "tab Steve /em mob cow ");

        assertTrue(output.contains("[Steve tab] cod, copper_golem, cow\n"), output);
        assertTrue(output.contains("[Alex tab] breed, false, kill, tame, true\n"), output);
        assertTrue(output.contains("[Alex tab] ACTIONBAR, BOTH, CHAT, FIXED, NONFIXED\n"), output);
        assertTrue(output.contains("[Alex tab] doubledigit, quadrupledigit, singledigit, tripledigit\n"), output);
        assertTrue(output.contains("[Steve tab] \n"), output);
    }
}
