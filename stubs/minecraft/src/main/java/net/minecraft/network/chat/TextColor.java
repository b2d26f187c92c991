// Stand-in for Minecraft: a text colour, by name or as #RRGGBB.
package net.minecraft.network.chat;

import com.mojang.serialization.DataResult;

public record TextColor(String name) {
    public static DataResult<TextColor> parseColor(String color) {
        return color.matches("#[0-9a-fA-F]{6}")
                ? DataResult.success(new TextColor(color.toUpperCase()))
                : DataResult.error("Invalid color name: " + color);
    }
}
