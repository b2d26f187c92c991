// Stand-in for Minecraft: the formatting and the events of a chat text.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(TextColor color, boolean bold, boolean italic, boolean underlined, boolean strikethrough,
                    boolean obfuscated, HoverEvent hoverEvent, ClickEvent clickEvent) {
    public static final Style EMPTY = new Style(null, false, false, false, false, false, null, null);

    public Style withColor(TextColor color) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withColor(ChatFormatting formatting) {
        return withColor(new TextColor(formatting.name().toLowerCase()));
    }

    /**
     * These with-methods throw a NullPointerException when given null, since the Boolean is
     * unboxed into a primitive field, whereas Minecraft's Style takes null to leave the flag
     * unset.
     */
    public Style withBold(Boolean bold) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withItalic(Boolean italic) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withUnderlined(Boolean underlined) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withStrikethrough(Boolean strikethrough) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withObfuscated(Boolean obfuscated) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withHoverEvent(HoverEvent hoverEvent) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }

    public Style withClickEvent(ClickEvent clickEvent) {
        return new Style(color, bold, italic, underlined, strikethrough, obfuscated, hoverEvent, clickEvent);
    }
}
