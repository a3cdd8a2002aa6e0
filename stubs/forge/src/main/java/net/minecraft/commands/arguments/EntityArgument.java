// Stand-in for Minecraft's EntityArgument: one word, resolved to an online player by name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

public class EntityArgument implements ArgumentType<String> {
    public static EntityArgument m_91466_() { return new EntityArgument(); }

    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String target = context.getArgument(name, String.class);
        return context.getSource().m_81377_().m_6846_().m_11314_().stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(target))
                .findFirst().orElseThrow(() -> new CommandSyntaxException("No player was found"));
    }

    /**
     * Any word is taken as a name; Minecraft's also parses selectors and UUIDs.
     */
    @Override
    public String parse(String input) { return input; }
}
