// Stand-in for Minecraft's EntityArgumentType: one word, resolved to an online player by name.
package net.minecraft;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2186 implements ArgumentType<String> {
    public static class_2186 method_9305() { return new class_2186(); }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        return context.getSource().method_9211().method_3760().method_14571().stream().filter(p -> p.method_7334().getName().equalsIgnoreCase(target))
                .findFirst().orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }

    /**
     * Any word is taken as a name; Minecraft's also parses selectors and UUIDs.
     */
    @Override
    public String parse(String input) { return input; }
}
