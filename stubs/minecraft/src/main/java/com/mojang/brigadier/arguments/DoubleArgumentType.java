// Stand-in for Brigadier (Mojang's command library): a double with a minimum.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
    private final double minimum;

    private DoubleArgumentType(double minimum) {
        this.minimum = minimum;
    }

    public static DoubleArgumentType doubleArg(double min) {
        return new DoubleArgumentType(min);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return context.getArgument(name, Double.class);
    }

    @Override
    public Double parse(StringReader reader) throws CommandSyntaxException {
        // The whole word goes to Double.parseDouble, so 1e3 passes; Brigadier reads only digits,
        // '.' and '-'.
        double value = reader.readNumber(Double::parseDouble, "double");
        if (value < minimum) {
            throw new CommandSyntaxException("Double must not be less than " + minimum + ", found " + value);
        }
        return value;
    }
}
