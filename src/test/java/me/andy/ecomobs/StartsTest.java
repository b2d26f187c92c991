/*
 * Launches with --client and with --datagen: the client launch must still answer /em mob cow, and
 * the data generation launch must report one pack created.
 */
package me.andy.ecomobs;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartsTest {
    @Test
    void clientStartAndDataGenerationRunTheirEntrypoints(@TempDir Path gameDir) {
        String client = StandInServer.in(gameDir, "--client").run("/em mob cow");
        assertTrue(client.contains("Payouts for Cow:"), client);

        String datagen = StandInServer.in(gameDir, "--datagen").run();
        assertTrue(datagen.contains("Data generation done: 1 pack(s) created"), datagen);
    }
}
