// Stand-in for Minecraft's player info packet, with each tab-list name.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public record ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, List<String> entries) {
    public enum Action { UPDATE_DISPLAY_NAME }

    public ClientboundPlayerInfoUpdatePacket(EnumSet<Action> actions, Collection<ServerPlayer> players) {
        // Entries become plain strings here; Minecraft keeps profile and display-name records.
        this(actions, players.stream().map(p -> p.m_36316_().getName() + " -> " + p.tabListName()).toList());
    }

    @Override
    public String toString() { return "(player info packet " + actions + ") " + String.join(", ", entries); }
}
