// Stand-in for Forge's PacketDistributor.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public record PacketDistributor<T>(Function<Supplier<T>, List<ServerPlayer>> targets) {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(none -> MinecraftServer.current().m_6846_().m_11314_());

    /**
     * Returns the players directly; Forge returns a PacketTarget for send.
     */
    public List<ServerPlayer> with(Supplier<T> input) { return targets.apply(input); }
    public List<ServerPlayer> noArg() { return with(() -> null); }
}
