// Stand-in for Brigadier (Mojang's command library): a cursor over the command line.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string, int cursor) {
        this.string = string;
        this.cursor = cursor;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public boolean canRead() {
        return cursor < string.length();
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    /** Reads up to the next space. */
    public String readUnquotedString() {
        int start = cursor;
        // Any character but a space is taken; Brigadier's version stops at anything outside
        // letters, digits, '_', '-', '.' and '+'.
        while (canRead() && string.charAt(cursor) != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public String readRemaining() {
        String rest = getRemaining();
        cursor = string.length();
        return rest;
    }

    public <T> T readNumber(java.util.function.Function<String, T> parser, String kind) throws CommandSyntaxException {
        String word = readUnquotedString();
        try {
            return parser.apply(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Invalid " + kind + " '" + word + "'");
        }
    }
}
