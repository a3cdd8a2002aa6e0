// Stand-in shared by both mappings' packet buffers: bytes written by one side, read by the other.
package net.minecraft.shared;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;

public class Buf {
    private final ByteBuffer bytes;

    /**
     * Fixed at 1 MiB; Minecraft's buffer grows as written.
     */
    protected Buf(byte[] received) { bytes = received == null ? ByteBuffer.allocate(1 << 20) : ByteBuffer.wrap(received); }
    public byte[] toByteArray() { return Arrays.copyOf(bytes.array(), bytes.position()); }
    protected void writeUuid(UUID uuid) { bytes.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits()); }
    protected UUID readUuid() { return new UUID(bytes.getLong(), bytes.getLong()); }

    protected void writeVarInt(int value) {
        for (; (value & ~0x7F) != 0; value >>>= 7) bytes.put((byte) (value & 0x7F | 0x80));
        bytes.put((byte) value);
    }

    protected int readVarInt() {
        int value = 0;
        // No five-byte cap; Minecraft throws on longer VarInts.
        for (int shift = 0; ; shift += 7) {
            byte b = bytes.get();
            value |= (b & 0x7F) << shift;
            if (b >= 0) return value;
        }
    }

    /**
     * No 32767-character limit, which Minecraft enforces.
     */
    protected void writeString(String text) {
        byte[] utf8 = text.getBytes(StandardCharsets.UTF_8);
        writeVarInt(utf8.length);
        bytes.put(utf8);
    }

    protected String readString() {
        byte[] utf8 = new byte[readVarInt()];
        bytes.get(utf8);
        return new String(utf8, StandardCharsets.UTF_8);
    }
}
