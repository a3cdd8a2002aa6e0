// Stand-in for Fabric API's ClientPlayNetworking: a payload goes to the receiver of its id.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_310;
import net.minecraft.class_8710;

@SuppressWarnings({"rawtypes", "unchecked"})
public class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    public static void receive(class_8710 payload) { RECEIVERS.get(payload.method_56479()).receive(payload, new Context(new class_310())); }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    // Holds only the client; Fabric API's Context also gives the player and a response sender.
    public record Context(class_310 client) {
    }
}
