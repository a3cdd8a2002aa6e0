// Stand-in for Minecraft's server-side connection to one client.
package net.minecraft.server.network;

import java.util.List;

public record ServerGamePacketListenerImpl(List<String> received) {
    public void m_9829_(Object packet) { received.add(packet.toString()); }
}
