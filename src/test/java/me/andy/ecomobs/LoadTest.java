package me.andy.ecomobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import me.andy.ecomobs.config.ModConfig;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoadTest {
    @Test
    void writesDefaultsAndReadsEditsBack(@TempDir Path gameDir) throws Exception {
        System.setProperty("fabric.gameDir", gameDir.toString());
        new EcoMobs().onInitialize();

        Path dir = gameDir.resolve("config/ecomobs");
        for (String file : new String[] {"settings.json", "mobs.json", "animals.json", "message_formatting.json"}) {
            assertTrue(Files.exists(dir.resolve(file)), file);
        }
        Path mobs = dir.resolve("mobs.json");
        String zombie = "\"minecraft:zombie\": {\n    \"payoutEnabled\": true,\n    \"killPrice\": 3.0";
        assertTrue(Files.readString(mobs).contains(zombie));

        Files.writeString(mobs, Files.readString(mobs).replace(zombie, zombie.replace("3.0", "7.5")));
        new EcoMobs().onInitialize();
        assertEquals(7.5, ModConfig.getInstance().getMobPayout("minecraft:zombie").killPrice());
    }
}
