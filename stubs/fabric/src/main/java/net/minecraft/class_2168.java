// Stand-in for Minecraft's ServerCommandSource: a player, or the console when the player is null.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

public record class_2168(MinecraftServer method_9211, class_3222 method_44023, int permissionLevel) {
    public boolean method_9259(int level) { return permissionLevel >= level; }
    public void method_9213(class_2561 message) { inbox().add("(error) " + message.getString()); }

    /**
     * broadcastToOps is ignored; Minecraft also tells other operators.
     */
    public void method_9226(Supplier<class_2561> message, boolean broadcastToOps) { inbox().add(message.get().getString()); }

    private List<String> inbox() { return method_44023 != null ? method_44023.received : method_9211.received; }
}
