// Stand-in for Minecraft's ServerPlayer; received is what its client got.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public final List<String> received = new ArrayList<>();
    public final ServerGamePacketListenerImpl f_8906_ = new ServerGamePacketListenerImpl(received);

    public ServerPlayer(MinecraftServer server, GameProfile profile) { super(new Level(false), profile); f_8924_ = server; }
    public void m_213846_(Component message) { received.add(message.getString()); }

    /**
     * Posts the event on every call and falls back to the profile name; Forge caches the result
     * and may return null.
     */
    public String tabListName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getDisplayName() == null ? m_36316_().getName() : event.getDisplayName().getString();
    }
}
