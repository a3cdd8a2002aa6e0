// Stand-in for Minecraft's FriendlyByteBuf.
package net.minecraft.network;

import java.util.UUID;

import net.minecraft.shared.Buf;

public class FriendlyByteBuf extends Buf {
    /**
     * Wraps a byte array; Minecraft's wraps a Netty buffer.
     */
    public FriendlyByteBuf(byte[] bytes) { super(bytes); }
    public FriendlyByteBuf m_130130_(int value) { writeVarInt(value); return this; }
    public int m_130242_() { return readVarInt(); }
    public FriendlyByteBuf m_130077_(UUID uuid) { writeUuid(uuid); return this; }
    public UUID m_130259_() { return readUuid(); }
    public FriendlyByteBuf m_130070_(String text) { writeString(text); return this; }
    public String m_130277_() { return readString(); }
}
