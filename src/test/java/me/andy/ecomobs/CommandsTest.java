/*
 * Each test launches StandInServer on its own temporary game directory, feeds it console lines,
 * and checks the combined printed output. Where a command saves something, the test also checks
 * the JSON left under config/ecomobs. A bare line runs at the server console, "join Name N" adds a
 * player, "as Name ..." runs a command as that player, and "tab Name ..." prints the completions
 * offered to that player. Replies to a player come back prefixed "[Name]", completions "[Name
 * tab]", and text components print their hover and click events inline after the text. Files are
 * read only after run has returned, so every command of the test is done by then.
 */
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
    /**
     * JUnit creates a new instance and a new empty directory for every test method, so each test
     * starts from the defaults the mod writes on launch and never sees another test's saved
     * changes.
     */
    @TempDir
    Path gameDir;

    /**
     * The assertions match exact pretty-printed JSON text, so they break if the saved key order or
     * indentation changes.
     */
    private String config(String file) throws Exception {
        return Files.readString(gameDir.resolve("config/ecomobs").resolve(file));
    }

    @Test
    void helpPagesCarryHoverAndClickEventsAndClampToTheLastPage() {
        String output = StandInServer.in(gameDir).run("/em", "/ecomobspage 2", "/ecomobspage 9");

        assertTrue(output.contains("EcoMobs Commands:"), output);
        // A clickable line prints as its text followed by its events, so this checks that the mode
        // entry shows help on hover and suggests "/em mode" on click.
        assertTrue(output.contains("/ecomobs mode<ShowText[value=See the current active mode for payout and chat messages.]><SuggestCommand[command=/em mode]>"), output);
        assertTrue(output.contains("<OpenUrl[uri=https://invite.example/help]>"), output);
        assertTrue(output.contains("Click me to go back to main menu<ShowText[value=]><RunCommand[command=/ecomobspage 1]>"), output);
        // Splitting on the header and subtracting one counts its occurrences: once for page 2 and
        // once for page 9, which is clamped to that same last page, giving 2.
        assertEquals(2, output.split("EcoMobs Multipliers:").length - 1, output);
    }

    @Test
    void mobInfoShowsTheEntrysPricesUnderTheEntitysName() {
        String output = StandInServer.in(gameDir).run("join Steve 0", "as Steve /em mob cow", "as Steve /em mob minecraft:zombie");

        // An animal entry lists a Breed price, while the zombie lists only Kill; the heading uses
        // the entity's display name, not its id.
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
    void mobPriceSavesItAndRefusesBreedOrTameForAMobAndNegativePrices() throws Exception {
        // A price for an action the entry lacks is refused by the command itself, while -1 is
        // refused earlier by the argument's 0.0 minimum, so that reply carries the parser's
        // wording.
        String output = StandInServer.in(gameDir).run("/em mob minecraft:zombie kill 5", "/em mob cow tame 4",
                "/em mob zombie breed 2", "/em mob cow kill -1");

        assertTrue(output.contains("Payout kill for Zombie set to 5.00."), output);
        assertTrue(output.contains("Payout tame for Cow set to 4.00."), output);
        assertTrue(output.contains("FAILED: Mob 'minecraft:zombie' does not support 'breed' payouts. Use 'kill'."), output);
        assertTrue(output.contains("FAILED: Double must not be less than 0.0, found -1.0"), output);
        assertTrue(config("mobs.json").contains("\"minecraft:zombie\": {\n    \"payoutEnabled\": true,\n    \"killPrice\": 5.0"));
        assertTrue(config("animals.json").contains("\"minecraft:cow\": {\n    \"payoutEnabled\": true,\n    \"killPrice\": 2.0,\n    \"breedPrice\": 1.0,\n    \"tamePrice\": 4.0"));
    }

    @Test
    void nonFixedShowsAndSetsTierPercentagesAndRefusesOtherTiers() throws Exception {
        String output = StandInServer.in(gameDir).run("/em nonfixed singledigit 12.5", "/em nonfixed sixdigit 3", "/em nonfixed");

        assertTrue(output.contains("Non-Fixed Payout Single Digit % successfully set to: 12.50%"), output);
        assertTrue(output.contains("FAILED: Invalid digit setting."), output);
        // Only the single-digit tier changed: double digit keeps its 2.00% default and the payout
        // mode is still FIXED.
        assertTrue(output.contains("Global Payout Mode is: FIXED\nSingle Digit (<$10): 12.50%\nDouble Digit (<$100): 2.00%"), output);
        assertTrue(config("settings.json").contains("\"singleDigitPercentage\": 12.5"));
    }

    @Test
    void modesAreShownAndSetAndPayoutMessagesFollowThem() {
        String output = StandInServer.in(gameDir).run("join Steve 0", "/em mode", "/em mode LOUD",
                "/em mode CHAT", "spawn minecraft:zombie NATURAL z1", "kill Steve z1",
                "/em mode BOTH", "spawn minecraft:zombie NATURAL z2", "kill Steve z2");

        assertTrue(output.contains("EcoMobs messages mode is currently set to: BOTH\nEcoMobs payout mode is currently set to: FIXED"), output);
        assertTrue(output.contains("FAILED: Invalid mode 'LOUD'. Valid modes are: FIXED, NONFIXED, CHAT, ACTIONBAR, BOTH"), output);
        // The console echoes each line it reads as "> line", so cutting from the first kill's echo
        // to the next mode command's echo isolates the messages of the kill made in CHAT mode.
        String chatOnly = output.substring(output.indexOf("> kill Steve z1"), output.indexOf("> /em mode BOTH"));
        assertTrue(chatOnly.contains("[Steve] You received $3.00 for Killing the Zombie."), output);
        assertFalse(chatOnly.contains("actionbar"), output);
        String both = output.substring(output.indexOf("> kill Steve z2"));
        assertTrue(both.contains("[Steve] You received $3.00 for Killing the Zombie.") && both.contains("[Steve actionbar] +$"), output);
    }

    @Test
    void withoutThePermissionsModOpLevelsDecideAndHiddenCommandsAreNotOffered() {
        // without drops every class-path jar whose path holds "/permissions/", so op levels
        // decide; Steve joins with 0 and Op with 4.
        String output = StandInServer.in(gameDir).without("/permissions/").run("join Steve 0", "join Op 4",
                "as Steve /em reload", "as Steve /em spawner true", "tab Steve /em ", "as Op /em reload", "as Op /em spawner true");

        // For Steve the admin subcommands are absent, so the parse stops after "em" at position 3
        // instead of giving a permission error.
        assertTrue(output.contains("[Steve] FAILED: Unknown or incomplete command, see below for error at position 3: em <--[HERE]"), output);
        assertTrue(output.contains("[Steve tab] mob, mode, nonfixed\n"), output);
        assertTrue(output.contains("[Op] EcoMobs configs have been reloaded."), output);
        assertTrue(output.contains("[Op] Spawner Enabled successfully set to: True"), output);
    }

    @Test
    void aGrantedNodeDecidesOverTheOpLevel() {
        // The granted node lets Steve, joined with 0, toggle the spawner, but reload still answers
        // as unknown, so that node alone does not open reload.
        String output = StandInServer.in(gameDir).run("join Steve 0", "grant Steve ecomobs.command.admin",
                "as Steve /em spawner true", "as Steve /em reload");

        assertTrue(output.contains("[Steve] Spawner Enabled successfully set to: True"), output);
        assertTrue(output.contains("[Steve] FAILED: Unknown or incomplete command"), output);
    }

    @Test
    void multipliersShowToggleAndTakeCommaOrColonDecimalsButNoWordsOrNegatives() throws Exception {
        // Multiplier values are read by the command, not a number argument, so ',' and ':' work as
        // decimal points ("0,75" saves 0.75, "0:25" saves 0.25) and the refusals of "abc" and "-1"
        // use the command's own wording.
        String output = StandInServer.in(gameDir).run("/em trialspawner", "/em spawner true",
                "/em baby multiplier 0,75", "/em trialspawner multiplier 0:25", "/em spawner multiplier abc", "/em spawner multiplier -1");

        assertTrue(output.contains("Trial Spawner Payouts: Enabled: true, Multiplier: 0.50"), output);
        assertTrue(output.contains("Spawner Enabled successfully set to: True"), output);
        assertTrue(output.contains("Baby Multiplier successfully set to: 0.75"), output);
        assertTrue(output.contains("FAILED: Invalid number format: 'abc'"), output);
        assertTrue(output.contains("FAILED: Price/Value must be 0.0 or higher."), output);
        String settings = config("settings.json");
        // Both spawner multiplier commands were refused, so its 0.25 is the default; only
        // payoutEnabled changed. The baby settings keep payouts off while taking the new 0.75.
        assertTrue(settings.contains("\"mobSpawnerSettings\": {\n    \"payoutEnabled\": true,\n    \"multiplier\": 0.25"), settings);
        assertTrue(settings.contains("\"animalBabySettings\": {\n    \"payoutEnabled\": false,\n    \"multiplier\": 0.75"), settings);
        assertTrue(settings.contains("\"trialSpawnerSettings\": {\n    \"payoutEnabled\": true,\n    \"multiplier\": 0.25"), settings);
    }

    @Test
    void reloadRereadsTheFiles() {
        // The edit step runs once "/em mob zombie" has been read from the console, so the file
        // changes between the two lookups and /em reload picks it up.
        Path mobs = gameDir.resolve("config/ecomobs/mobs.json");
        String zombie = "\"minecraft:zombie\": {\n    \"payoutEnabled\": true,\n    \"killPrice\": 3.0";
        String output = StandInServer.in(gameDir).run("/em mob zombie",
                StandInServer.edit(mobs, zombie, zombie.replace("3.0", "8.0")), "/em reload", "/em mob zombie");

        assertTrue(output.contains("EcoMobs configs have been reloaded."), output);
        assertTrue(output.indexOf("Kill: 8.00") > output.indexOf("Kill: 3.00"), output);
    }

    @Test
    void completionOffersIdsActionsModesAndTiers() {
        String output = StandInServer.in(gameDir).run("join Steve 0", "join Alex 2", "tab Steve /em mob co",
                "tab Alex /em mob cow ", "tab Alex /em mode ", "tab Alex /em nonfixed ", "tab Steve /em mob cow ");

        assertTrue(output.contains("[Steve tab] cod, copper_golem, cow\n"), output);
        // After an animal id, Alex (joined with 2) is offered both toggle words and all three
        // price actions. Steve, joined with 0, gets an empty list there.
        assertTrue(output.contains("[Alex tab] breed, false, kill, tame, true\n"), output);
        assertTrue(output.contains("[Alex tab] ACTIONBAR, BOTH, CHAT, FIXED, NONFIXED\n"), output);
        assertTrue(output.contains("[Alex tab] doubledigit, quadrupledigit, singledigit, tripledigit\n"), output);
        assertTrue(output.contains("[Steve tab] \n"), output);
    }
}
