// Stand-in for Minecraft: registry access handed to command registration.
package net.minecraft.core;

public interface HolderLookup {
    interface Provider {
    }
}
