// Stand-in for Brigadier's ArgumentType: parses the next word, or the rest of the line when greedy.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    /**
     * This takes a String, unlike Brigadier, whose parse reads from a StringReader.
     */
    T parse(String input) throws CommandSyntaxException;

    default boolean greedy() { return false; }
}
