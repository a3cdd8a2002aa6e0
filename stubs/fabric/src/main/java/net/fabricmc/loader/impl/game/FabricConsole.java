// Stand-in for a dedicated server, driven from the console; Knot starts it.
package net.fabricmc.loader.impl.game;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;
import java.util.UUID;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_7471;
import net.minecraft.server.MinecraftServer;
import net.minecraft.shared.ServerConsole;

public class FabricConsole extends ServerConsole<class_3222> {
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    // A new server start.
    public FabricConsole(String... names) {
        ServerLifecycleEvents.SERVER_STARTING.listeners().forEach(l -> l.onServerStarting(server));
        // Registry access and environment are null here; Fabric API passes real objects.
        CommandRegistrationCallback.EVENT.listeners().forEach(l -> l.register(dispatcher, null, null));
        for (String name : names) {
            // The UUID is hashed from the bare name; offline Minecraft hashes "OfflinePlayer:"
            // plus the name.
            class_3222 player = new class_3222(server, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
            players().add(player);
            // The packet sender is null here; Fabric API passes one.
            ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(player.field_13987, null, server));
        }
    }

    @Override protected List<class_3222> players() { return server.method_3760().method_14571(); }
    @Override protected String name(class_3222 player) { return player.method_7334().getName(); }
    @Override protected List<String> inbox(class_3222 player) { return player == null ? server.received : player.received; }

    @Override
    protected void command(class_3222 player, int permissionLevel, String command) throws CommandSyntaxException {
        dispatcher.execute(command, new class_2168(server, player, permissionLevel));
    }

    @Override
    protected void chat(class_3222 player, String text) {
        if (!ServerMessageEvents.ALLOW_CHAT_MESSAGE.listeners().stream().allMatch(l -> l.allowChatMessage(new class_7471(text), player, new class_2556.class_7602("chat")))) return;
        server.method_3760().method_43514(class_2561.method_43470("(chat) <" + player.getDisplayName().getString() + "> " + text), false);
    }

    @Override
    protected String names(class_3222 player) {
        return "server name " + player.getDisplayName().getString() + ", client name "
                + new class_1657(new class_1937(true), player.method_7334()).getDisplayName().getString();
    }

    public static void main(String[] args) {
        new FabricConsole(args).run();
    }
}
