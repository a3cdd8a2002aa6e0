/*
 * Client-side cache of the nickname map. Each NicknameSyncPayload received replaces the whole
 * cache on the client's executor, and getClientNickname answers lookups from it for the
 * display-name mixin.
 */
package com.almelor.nicknames.fabric;

import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class NicknamesFabricClient implements ClientModInitializer {

    private static final Map<UUID, String> clientNicknames = new ConcurrentHashMap<>();

    @Override
    public void onInitializeClient() {
        ClientPlayNetworking.registerGlobalReceiver(NicknameSyncPayload.TYPE, (payload, context) ->
                context.client().execute(() -> {
                    // Clearing first means a UUID missing from the latest payload loses its
                    // nickname here too.
                    clientNicknames.clear();
                    clientNicknames.putAll(payload.nicknames());
                })
        );
    }

    public static Optional<String> getClientNickname(UUID uuid) {
        return Optional.ofNullable(clientNicknames.get(uuid));
    }
}
