// Stand-in for Brigadier's ArgumentBuilder, also the command tree's node: a literal when type is null.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    private Command<S> command;

    ArgumentBuilder(String name, ArgumentType<?> type) { this.name = name; this.type = type; }
    /**
     * Duplicate names stay separate; Brigadier merges same-named children.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return getThis(); }
    public T requires(Predicate<S> requirement) { this.requirement = requirement; return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    @SuppressWarnings("unchecked") private T getThis() { return (T) this; }

    // Runs what the rest of the input names below this node; as in Brigadier, a literal matching the next word hides its argument siblings.
    public int walk(String input, S source, Map<String, Object> arguments) throws CommandSyntaxException {
        CommandSyntaxException error = new CommandSyntaxException("Unknown or incomplete command");
        if (input.isEmpty()) {
            if (command == null) throw error;
            return command.run(new CommandContext<>(source, arguments));
        }
        String[] word = input.split(" ", 2);
        List<ArgumentBuilder<S, ?>> relevant = children.stream().filter(c -> c.type == null && c.name.equals(word[0])).toList();
        if (relevant.isEmpty()) relevant = children.stream().filter(c -> c.type != null).toList();
        for (ArgumentBuilder<S, ?> child : relevant) {
            if (!child.requirement.test(source)) continue;
            boolean greedy = child.type != null && child.type.greedy();
            try {
                if (child.type != null) arguments.put(child.name, child.type.parse(greedy ? input : word[0]));
                // Commands run while matching, so one that throws makes the next sibling get
                // tried; Brigadier picks a parse first, then runs one command.
                return child.walk(greedy || word.length == 1 ? "" : word[1], source, arguments);
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        throw error;
    }
}
