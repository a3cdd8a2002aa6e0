/*
 * Server-side setup that holds a nickname store, edits it through a nick command tree, and pushes
 * the full nickname map to clients. A store is created on each server start. Until then store is
 * null, and the join, chat and sync paths return early. Each command that changes a name follows
 * one sequence: update the store, refresh the target's display for everyone online, then broadcast
 * a new NicknameSyncPayload built by NicknameProtocol.buildMap. Chat from nicknamed players is
 * replaced by a broadcast under the nickname.
 */
package com.almelor.nicknames.fabric;

import com.almelor.nicknames.NicknameEntry;
import com.almelor.nicknames.NicknameProtocol;
import com.almelor.nicknames.NicknameStore;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_2703;
import net.minecraft.class_3222;
import net.minecraft.class_5251;
import net.minecraft.server.MinecraftServer;

public class NicknamesFabric implements ModInitializer {

    /**
     * Shared by the commands, the event handlers, the sync senders, and the mixin through store().
     * It is assigned on SERVER_STARTING, so it is null before the first start.
     */
    private static NicknameStore store;

    /**
     * Both styles start from class_2583.field_24360 with an RGB color. 0x55FF55 is used for
     * nicknames in styledNick, and 0xAAAAAA for the status label in list output.
     */
    private static final class_2583 GREEN = class_2583.field_24360.method_27703(class_5251.method_27717(0x55FF55));
    private static final class_2583 GRAY = class_2583.field_24360.method_27703(class_5251.method_27717(0xAAAAAA));

    @Override
    public void onInitialize() {
        // Registers the payload type and codec for the server-to-client direction, so sendToPlayer
        // and sendToAll can encode it.
        PayloadTypeRegistry.playS2C().register(NicknameSyncPayload.TYPE, NicknameSyncPayload.CODEC);

        // The store directory is the Fabric config directory plus "nicknames". Each server start
        // replaces any earlier store instance.
        ServerLifecycleEvents.SERVER_STARTING.register(server ->
                store = new NicknameStore(FabricLoader.getInstance().getConfigDir().resolve("nicknames"))
        );

        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                registerCommands(dispatcher)
        );

        // The joiner's display is refreshed for everyone before the joiner receives the whole map.
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            if (store == null) return;
            class_3222 player = handler.method_32311();
            refreshAllDisplays(player);
            sendToPlayer(player);
        });

        // Players with a nickname get their chat re-broadcast as a system message under that name
        ServerMessageEvents.ALLOW_CHAT_MESSAGE.register((message, player, params) -> {
            if (store == null) return true;
            Optional<String> nick = store.getDisplayName(player.method_5667());
            if (nick.isPresent()) {
                // Builds "<" + nickname + "> " followed by the message content. For example,
                // nickname Sky and message hi give "<Sky> hi".
                class_2561 chatMessage = class_2561.method_43470("<" + nick.get() + "> ")
                        .method_10852(class_2561.method_43470(message.method_44862()));
                player.field_13995.method_3760().method_43514(chatMessage, false);
                // Returning false stops the original message, so the nickname line is the only
                // copy. Players without a nickname fall through to true.
                return false;
            }
            return true;
        });
    }

    /**
     * Read by PlayerDisplayNameMixin on the server side. It returns null before the first
     * SERVER_STARTING.
     */
    public static NicknameStore store() {
        return store;
    }

    /**
     * Sends the whole map rather than a change, which matches the client's clear-then-fill
     * handling.
     */
    static void sendToPlayer(class_3222 player) {
        if (store == null) return;
        ServerPlayNetworking.send(player, new NicknameSyncPayload(NicknameProtocol.buildMap(store)));
    }

    /**
     * Builds the payload once and sends that same instance to every online player.
     */
    static void sendToAll(MinecraftServer server) {
        if (store == null) return;
        NicknameSyncPayload payload = new NicknameSyncPayload(NicknameProtocol.buildMap(store));
        for (class_3222 p : server.method_3760().method_14571()) {
            ServerPlayNetworking.send(p, payload);
        }
    }

    // Resends the target's tab-list display name to every online player
    private static void refreshAllDisplays(class_3222 target) {
        // A single packet that names only target, sent on each online player's connection,
        // including target's own.
        class_2703 packet = new class_2703(
                EnumSet.of(class_2703.class_5893.field_29139), List.of(target)
        );
        for (class_3222 player : target.field_13995.method_3760().method_14571()) {
            player.field_13987.method_14364(packet);
        }
    }

    private static class_2561 styledNick(String name) {
        return class_2561.method_43470(name).method_27696(GREEN);
    }

    /**
     * Registers one tree: nick <name> for the caller, plus set, reset and list branches, each
     * gated by src.method_9259(2). Each executes returns 1 on success, or 0 after reporting an
     * error to the source.
     */
    private void registerCommands(
            CommandDispatcher<class_2168> dispatcher
    ) {
        dispatcher.register(
            class_2170.method_9247("nick")
                .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        class_3222 player = source.method_44023();
                        if (player == null) {
                            source.method_9213(class_2561.method_43471("nicknames.command.players_only"));
                            return 0;
                        }
                        // Refuses a player for whom the store reports hasChanged. The set branch
                        // has no such check, so it can rename anyone.
                        if (store.hasChanged(player.method_5667())) {
                            source.method_9213(class_2561.method_43471("nicknames.command.already_changed"));
                            return 0;
                        }
                        String newName = StringArgumentType.getString(ctx, "name");
                        // The greedy string takes the rest of the input, spaces included. A length
                        // of 32 chars is the inclusive maximum, so a 33-character name is rejected
                        // before the store is touched.
                        if (newName.length() > 32) {
                            source.method_9213(class_2561.method_43471("nicknames.command.too_long"));
                            return 0;
                        }
                        // The profile name is stored with the UUID. The last argument is false
                        // here and true in set.
                        store.setNickname(player.method_5667(), player.method_7334().getName(), newName, false);
                        refreshAllDisplays(player);
                        // The store is changed before this call, so the map it builds already
                        // holds the new name.
                        sendToAll(player.field_13995);
                        source.method_9226(() -> class_2561.method_43469("nicknames.command.nick_set", styledNick(newName)), false);
                        return 1;
                    })
                )
                .then(class_2170.method_9247("set")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .then(class_2170.method_9244("name", StringArgumentType.greedyString())
                            .executes(ctx -> {
                                class_2168 source = ctx.getSource();
                                // A CommandSyntaxException from resolving the player argument is
                                // reported as player_not_found and returns 0.
                                try {
                                    class_3222 target = class_2186.method_9315(ctx, "player");
                                    String newName = StringArgumentType.getString(ctx, "name");
                                    if (newName.length() > 32) {
                                        source.method_9213(class_2561.method_43471("nicknames.command.too_long"));
                                        return 0;
                                    }
                                    store.setNickname(target.method_5667(), target.method_7334().getName(), newName, true);
                                    refreshAllDisplays(target);
                                    sendToAll(target.field_13995);
                                    // Besides the caller's feedback, the target is told directly
                                    // through the admin_changed_notify message.
                                    source.method_9226(() -> class_2561.method_43469("nicknames.command.admin_set",
                                            target.method_7334().getName(), styledNick(newName)), true);
                                    target.method_43496(class_2561.method_43469("nicknames.command.admin_changed_notify", styledNick(newName)));
                                    return 1;
                                } catch (CommandSyntaxException e) {
                                    source.method_9213(class_2561.method_43471("nicknames.command.player_not_found"));
                                    return 0;
                                }
                            })
                        )
                    )
                )
                .then(class_2170.method_9247("reset")
                    .requires(src -> src.method_9259(2))
                    .then(class_2170.method_9244("player", class_2186.method_9305())
                        .executes(ctx -> {
                            class_2168 source = ctx.getSource();
                            try {
                                class_3222 target = class_2186.method_9315(ctx, "player");
                                // Follows the same order as set: store first, then the display
                                // refresh and the full-map broadcast, then messages to the caller
                                // and the target.
                                store.resetNickname(target.method_5667());
                                refreshAllDisplays(target);
                                sendToAll(target.field_13995);
                                source.method_9226(() -> class_2561.method_43469("nicknames.command.nick_reset",
                                        target.method_7334().getName()), true);
                                target.method_43496(class_2561.method_43471("nicknames.command.admin_reset_notify"));
                                return 1;
                            } catch (CommandSyntaxException e) {
                                source.method_9213(class_2561.method_43471("nicknames.command.player_not_found"));
                                return 0;
                            }
                        })
                    )
                )
                .then(class_2170.method_9247("list")
                    .requires(src -> src.method_9259(2))
                    .executes(ctx -> {
                        class_2168 source = ctx.getSource();
                        // Map keys are not shown. Each line uses the entry's originalName and
                        // displayName. An empty map gives one no_nicknames line and still returns
                        // 1.
                        Map<String, NicknameEntry> all = store.getAllNicknames();
                        if (all.isEmpty()) {
                            source.method_9226(() -> class_2561.method_43471("nicknames.command.no_nicknames"), false);
                            return 1;
                        }
                        source.method_9226(() -> class_2561.method_43471("nicknames.command.list_header"), false);
                        for (Map.Entry<String, NicknameEntry> e : all.entrySet()) {
                            NicknameEntry entry = e.getValue();
                            // For example, an entry with hasChanged true prints originalName →
                            // nickname in green, followed by the gray status_used text.
                            String statusKey = entry.hasChanged
                                    ? "nicknames.command.status_used"
                                    : "nicknames.command.status_available";
                            source.method_9226(() -> class_2561.method_43470(entry.originalName + " → ")
                                    .method_10852(styledNick(entry.displayName))
                                    .method_10852(class_2561.method_43471(statusKey).method_27696(GRAY)), false);
                        }
                        return 1;
                    })
                )
        );
    }
}
