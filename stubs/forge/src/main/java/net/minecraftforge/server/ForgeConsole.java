// Stand-in for Forge's mod loading and a dedicated server, driven from the console.
package net.minecraftforge.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.shared.ServerConsole;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.fml.common.Mod;

public class ForgeConsole extends ServerConsole<ServerPlayer> {
    private static boolean modsLoaded;
    private final MinecraftServer server = new MinecraftServer();
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    // A new server start; the mods are loaded once a JVM, as in a game.
    public ForgeConsole(String... names) throws Exception {
        if (!modsLoaded) loadMods();
        modsLoaded = true;
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (String name : names) {
            // UUIDs come from the bare name, unlike Minecraft, which uses account UUIDs online and
            // hashes "OfflinePlayer:" plus the name offline.
            players().add(new ServerPlayer(server, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name)));
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(players().get(players().size() - 1)));
        }
    }

    // As Forge does: constructs each @Mod class found beside a META-INF/mods.toml.
    private static void loadMods() throws Exception {
        ClassLoader loader = ForgeConsole.class.getClassLoader();
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            for (Path file : Files.walk(root).filter(f -> f.toString().endsWith(".class")).toList()) {
                Class<?> type = Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replaceAll("\\.class$", ""), false, loader);
                // Constructs every @Mod class without matching its value to a mods.toml id, as
                // Forge does.
                if (type.isAnnotationPresent(Mod.class)) type.getConstructor().newInstance();
            }
        }
    }

    @Override protected List<ServerPlayer> players() { return server.m_6846_().m_11314_(); }
    @Override protected String name(ServerPlayer player) { return player.m_36316_().getName(); }
    @Override protected List<String> inbox(ServerPlayer player) { return player == null ? server.received : player.received; }

    @Override
    protected void command(ServerPlayer player, int permissionLevel, String command) throws CommandSyntaxException {
        dispatcher.execute(command, new CommandSourceStack(server, player, permissionLevel));
    }

    @Override
    protected void chat(ServerPlayer player, String text) {
        if (MinecraftForge.EVENT_BUS.post(new ServerChatEvent(player, Component.m_237113_(text)))) return;
        // Sent as a system message in a fixed format; Minecraft broadcasts a player chat message
        // styled by its chat type.
        server.m_6846_().m_240416_(Component.m_237113_("(chat) <" + player.getDisplayName().getString() + "> " + text), false);
    }

    @Override
    protected String names(ServerPlayer player) {
        return "server name " + player.getDisplayName().getString() + ", client name "
                + new Player(new Level(true), player.m_36316_()).getDisplayName().getString() + ", tab-list name " + player.tabListName();
    }

    public static void main(String[] args) throws Exception {
        new ForgeConsole(args).run();
    }
}
