// Stand-in for Brigadier (Mojang's command library): every parse or syntax error.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
