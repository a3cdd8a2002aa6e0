// Stand-in for Minecraft's PacketByteBuf.
package net.minecraft;

import java.util.UUID;

import net.minecraft.shared.Buf;

public class class_2540 extends Buf {
    /**
     * Wraps a byte array; Minecraft's wraps a Netty buffer.
     */
    public class_2540(byte[] bytes) { super(bytes); }
    public class_2540 method_10804(int value) { writeVarInt(value); return this; }
    public int method_10816() { return readVarInt(); }
    public class_2540 method_10797(UUID uuid) { writeUuid(uuid); return this; }
    public UUID method_10790() { return readUuid(); }
    public class_2540 method_10814(String text) { writeString(text); return this; }
    public String method_19772() { return readString(); }
}
