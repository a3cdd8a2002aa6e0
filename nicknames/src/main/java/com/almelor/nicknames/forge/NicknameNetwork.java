/*
 * Syncs the server's nickname map to clients over one Forge SimpleChannel and keeps the last
 * received copy in a static client-side map. Senders build the map with NicknameProtocol.buildMap
 * and send it to one player or to all. Each SyncPacket carries the full map, and its handler
 * replaces the client copy. register must run before any send so that message id 0 is bound to
 * SyncPacket.
 */
package com.almelor.nicknames.forge;

import com.almelor.nicknames.NicknameProtocol;
import com.almelor.nicknames.NicknameStore;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class NicknameNetwork {
    /**
     * The version is a fixed string and both acceptance predicates return true, so any remote
     * version is accepted.
     */
    private static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("nicknames", "sync"),
            () -> "1",
            s -> true,
            s -> true
    );

    /**
     * Only the packet handler writes this map, and getClientNickname reads it. It stays empty
     * until the first sync arrives.
     */
    private static final Map<UUID, String> clientNicknames = new ConcurrentHashMap<>();

    public static void register() {
        CHANNEL.registerMessage(
                0,
                SyncPacket.class,
                SyncPacket::encode,
                SyncPacket::decode,
                SyncPacket::handle
        );
    }


    public static Optional<String> getClientNickname(UUID uuid) {
        return Optional.ofNullable(clientNicknames.get(uuid));
    }

    public static void sendToPlayer(ServerPlayer player, NicknameStore store) {
        CHANNEL.send(
                PacketDistributor.PLAYER.with(() -> player),
                new SyncPacket(NicknameProtocol.buildMap(store))
        );
    }

    public static void sendToAll(MinecraftServer server, NicknameStore store) {
        CHANNEL.send(
                PacketDistributor.ALL.noArg(),
                new SyncPacket(NicknameProtocol.buildMap(store))
        );
    }


    public static class SyncPacket {
        private final Map<UUID, String> nicknames;

        public SyncPacket(Map<UUID, String> nicknames) {
            this.nicknames = nicknames;
        }

        public static void encode(SyncPacket msg, FriendlyByteBuf buf) {
            // The layout is a count followed by UUID and string pairs, and decode must read them
            // in exactly this order.
            buf.m_130130_(msg.nicknames.size());
            for (Map.Entry<UUID, String> entry : msg.nicknames.entrySet()) {
                buf.m_130077_(entry.getKey());
                buf.m_130070_(entry.getValue());
            }
        }

        public static SyncPacket decode(FriendlyByteBuf buf) {
            // An empty map encodes as count 0 and decodes to an empty map, which then clears the
            // client copy.
            int size = buf.m_130242_();
            Map<UUID, String> map = new HashMap<>();
            for (int i = 0; i < size; i++) {
                map.put(buf.m_130259_(), buf.m_130277_());
            }
            return new SyncPacket(map);
        }

        public static void handle(SyncPacket msg, Supplier<NetworkEvent.Context> ctx) {
            // The swap runs as enqueued work. Clearing first drops nicknames that a reset removed
            // on the server.
            ctx.get().enqueueWork(() -> {
                NicknameNetwork.clientNicknames.clear();
                NicknameNetwork.clientNicknames.putAll(msg.nicknames);
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
