// Stand-in for Minecraft: chat text.
package net.minecraft.network.chat;

import net.minecraft.world.entity.EntityType;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    /** Resolves the names of the registered entity types; any other key stays as it is. */
    static MutableComponent translatable(String key) {
        return new MutableComponent(EntityType.translate(key));
    }

    Style getStyle();

    /** The plain text, without formatting or events. */
    String getString();
}
