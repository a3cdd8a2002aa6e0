// Stand-in for Brigadier's CommandContext: the source and the parsed arguments by name.
package com.mojang.brigadier.context;

import java.util.Map;

public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
    public <V> V getArgument(String name, Class<V> type) {
        if (!arguments.containsKey(name)) throw new IllegalArgumentException("No argument " + name);
        // A value of another type throws ClassCastException here, unlike Brigadier, which throws
        // IllegalArgumentException.
        return type.cast(arguments.get(name));
    }
}
