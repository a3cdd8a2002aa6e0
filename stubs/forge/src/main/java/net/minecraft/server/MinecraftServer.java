// Stand-in for Minecraft's server; received is what the console got.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private static MinecraftServer current;
    public final List<String> received = new ArrayList<>();
    private final PlayerList playerList = new PlayerList(received);

    public MinecraftServer() { current = this; }
    public static MinecraftServer current() { return current; }
    public PlayerList m_6846_() { return playerList; }
}
