/*
 * Carries a map from player UUID to nickname and defines how it is written to and read from a
 * buffer, under an identifier built from "nicknames" and "sync". The server registers it with
 * CODEC and sends one holding the full map. The client receiver replaces its cached map with each
 * one it gets.
 */
package com.almelor.nicknames.fabric;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public record NicknameSyncPayload(Map<UUID, String> nicknames) implements class_8710 {

    public static final class_8710.class_9154<NicknameSyncPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("nicknames", "sync"));

    public static final class_9139<class_2540, NicknameSyncPayload> CODEC =
            class_9139.method_56437(NicknameSyncPayload::write, NicknameSyncPayload::read);

    private static void write(class_2540 buf, NicknameSyncPayload payload) {
        buf.method_10804(payload.nicknames.size());
        for (Map.Entry<UUID, String> e : payload.nicknames.entrySet()) {
            buf.method_10797(e.getKey());
            buf.method_10814(e.getValue());
        }
    }

    /**
     * Reads in the same order write emits: a count, then that many UUID and string pairs. A
     * repeated UUID keeps the later string.
     */
    private static NicknameSyncPayload read(class_2540 buf) {
        int size = buf.method_10816();
        Map<UUID, String> map = new HashMap<>();
        for (int i = 0; i < size; i++) {
            map.put(buf.method_10790(), buf.method_19772());
        }
        return new NicknameSyncPayload(map);
    }

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
