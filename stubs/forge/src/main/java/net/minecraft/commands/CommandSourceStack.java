// Stand-in for Minecraft's CommandSourceStack: a player, or the console when player is null.
package net.minecraft.commands;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(MinecraftServer m_81377_, ServerPlayer m_230896_, int permissionLevel) {
    public boolean m_6761_(int level) { return permissionLevel >= level; }
    public void m_81352_(Component message) { inbox().add("(error) " + message.getString()); }

    /**
     * broadcastToOps is ignored; Minecraft also tells other operators when it is true.
     */
    public void m_288197_(Supplier<Component> message, boolean broadcastToOps) { inbox().add(message.get().getString()); }

    private List<String> inbox() { return m_230896_ != null ? m_230896_.received : m_81377_.received; }
}
