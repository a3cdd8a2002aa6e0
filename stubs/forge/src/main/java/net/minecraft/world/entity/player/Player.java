// Stand-in for Minecraft's Player, with Entity's members and Forge's cached display name.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class Player {
    private final Level level;
    private final GameProfile profile;
    private Component displayname;

    public Player(Level level, GameProfile profile) { this.level = level; this.profile = profile; }
    public UUID m_20148_() { return profile.getId(); }
    public Level m_9236_() { return level; }
    public GameProfile m_36316_() { return profile; }

    /**
     * Returns the event's name as it is; Forge also adds prefixes, team formatting and hover
     * details.
     */
    public Component getDisplayName() {
        if (displayname == null) refreshDisplayName();
        return displayname;
    }

    public void refreshDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, Component.m_237113_(profile.getName()));
        MinecraftForge.EVENT_BUS.post(event);
        displayname = event.getDisplayname();
    }
}
