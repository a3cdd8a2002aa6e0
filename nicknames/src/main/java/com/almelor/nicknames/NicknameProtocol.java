package com.almelor.nicknames;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Shared by both ports: the UUID to display name map that every sync packet carries.
 */
public class NicknameProtocol {

    /**
     * A key that is not a valid UUID makes UUID.fromString throw, which fails the whole build.
     */
    public static Map<UUID, String> buildMap(NicknameStore store) {
        Map<UUID, String> map = new HashMap<>();
        store.getAllNicknames().forEach((uuid, entry) -> map.put(UUID.fromString(uuid), entry.displayName));
        return map;
    }
}
