// Stand-in for Fabric API's ServerPlayNetworking: encodes with the registered codec, decodes on the client.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_2540;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public class ServerPlayNetworking {
    @SuppressWarnings("unchecked")
    public static void send(class_3222 player, class_8710 payload) {
        class_9139<class_2540, class_8710> codec = (class_9139<class_2540, class_8710>) PayloadTypeRegistry.playS2C().codecs.get(payload.method_56479());
        class_2540 out = new class_2540(null);
        codec.encoder().accept(out, payload);
        byte[] bytes = out.toByteArray();
        player.received.add("(packet " + payload.method_56479().id() + ", " + bytes.length + " bytes)");
        // Handled at once in this JVM; Fabric API sends it over the player's connection.
        ClientPlayNetworking.receive(codec.decoder().apply(new class_2540(bytes)));
    }
}
