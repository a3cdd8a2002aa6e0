// Stand-in for Brigadier's StringArgumentType, greedy form only.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType implements ArgumentType<String> {
    /**
     * Only greedyString exists here, unlike Brigadier, which also has word and string.
     */
    public static StringArgumentType greedyString() { return new StringArgumentType(); }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
    @Override public String parse(String input) { return input; }
    @Override public boolean greedy() { return true; }
}
