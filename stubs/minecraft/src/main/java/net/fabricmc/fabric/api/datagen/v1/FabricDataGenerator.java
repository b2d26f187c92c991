// Stand-in for Fabric API: the data generator handed to a data-generation run; it counts the packs made.
package net.fabricmc.fabric.api.datagen.v1;

import java.util.ArrayList;
import java.util.List;

public class FabricDataGenerator {
    private final List<Pack> packs = new ArrayList<>();

    public Pack createPack() {
        Pack pack = new Pack();
        packs.add(pack);
        return pack;
    }

    public List<Pack> getPacks() {
        return packs;
    }

    /** A pack that holds no providers. */
    public static class Pack {
    }
}
