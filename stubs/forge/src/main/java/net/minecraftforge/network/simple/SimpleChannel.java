// Stand-in for Forge's SimpleChannel: encodes to bytes, decodes and handles on each target's client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleChannel {
    private final ResourceLocation name;
    private final Map<Class<?>, Object[]> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) { this.name = name; }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        // Keyed by class with the index ignored; Forge writes the index as a discriminator.
        messages.put(type, new Object[] {encoder, decoder, handler});
    }

    // Handles each copy at once in this process; Forge sends over the network.
    public void send(List<ServerPlayer> targets, Object message) {
        Object[] codec = messages.get(message.getClass());
        FriendlyByteBuf out = new FriendlyByteBuf(null);
        ((BiConsumer) codec[0]).accept(message, out);
        for (ServerPlayer player : targets) {
            player.received.add("(packet " + name.namespace() + ":" + name.path() + ", " + out.toByteArray().length + " bytes)");
            NetworkEvent.Context context = new NetworkEvent.Context();
            ((BiConsumer) codec[2]).accept(((Function) codec[1]).apply(new FriendlyByteBuf(out.toByteArray())), (Supplier) () -> context);
        }
    }
}
