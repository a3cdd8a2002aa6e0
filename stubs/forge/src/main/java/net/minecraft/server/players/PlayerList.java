// Stand-in for Minecraft's PlayerList; broadcasts reach the console too.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record PlayerList(List<String> console, List<ServerPlayer> m_11314_) {
    public PlayerList(List<String> console) { this(console, new ArrayList<>()); }

    /**
     * overlay is ignored; Minecraft shows such messages above the hotbar.
     */
    public void m_240416_(Component message, boolean overlay) {
        console.add(message.getString());
        m_11314_.forEach(p -> p.m_213846_(message));
    }
}
