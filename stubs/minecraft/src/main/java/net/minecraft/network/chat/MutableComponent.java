// Stand-in for Minecraft: chat text with a style and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public class MutableComponent implements Component {
    private final String text;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent setStyle(Style style) {
        this.style = style;
        return this;
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public String getString() {
        StringBuilder result = new StringBuilder(text);
        siblings.forEach(sibling -> result.append(sibling.getString()));
        return result.toString();
    }

    /** The text as a client shows it: each part followed by its hover and click events in angle brackets. */
    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(text);
        if (style.hoverEvent() != null) {
            result.append('<').append(style.hoverEvent()).append('>');
        }
        if (style.clickEvent() != null) {
            result.append('<').append(style.clickEvent()).append('>');
        }
        siblings.forEach(result::append);
        return result.toString();
    }
}
