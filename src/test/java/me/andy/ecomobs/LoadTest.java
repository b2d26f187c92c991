/*
 * Launches twice on one directory. The first launch, given no console lines, writes the four
 * default config files; after the zombie's kill price is edited on disk, the second launch shows
 * the new price.
 */
package me.andy.ecomobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @Test
    void writesDefaultsAndReadsEditsBackOnTheNextStart(@TempDir Path gameDir) throws Exception {
        StandInServer.in(gameDir).run();

        Path dir = gameDir.resolve("config/ecomobs");
        for (String file : new String[] {"settings.json", "mobs.json", "animals.json", "message_formatting.json"}) {
            assertTrue(Files.exists(dir.resolve(file)), file);
        }
        assertTrue(Files.readString(dir.resolve("settings.json")).contains("\"payoutStackingWindowMs\": 2500"));
        String zombie = "\"minecraft:zombie\": {\n    \"payoutEnabled\": true,\n    \"killPrice\": 3.0";
        // The Runnable from edit is run directly here, between the launches, and throws if the
        // default zombie entry is not found as written.
        StandInServer.edit(dir.resolve("mobs.json"), zombie, zombie.replace("3.0", "7.5")).run();

        String output = StandInServer.in(gameDir).run("/em mob zombie");
        assertTrue(output.contains("Kill: 7.50"), output);
    }
}
