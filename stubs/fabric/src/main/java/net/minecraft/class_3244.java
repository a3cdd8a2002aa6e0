// Stand-in for Minecraft's ServerPlayNetworkHandler: one player's connection.
package net.minecraft;

public record class_3244(class_3222 method_32311) {
    public void method_14364(Object packet) { method_32311.received.add(packet.toString()); }
}
