// Stand-in for Minecraft's ServerPlayerEntity; received is what its client got.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer field_13995;
    public final class_3244 field_13987 = new class_3244(this);
    public final List<String> received = new ArrayList<>();

    public class_3222(MinecraftServer server, GameProfile profile) { super(new class_1937(false), profile); field_13995 = server; }
    /**
     * Only records the text; Minecraft sends it to the client.
     */
    public void method_43496(class_2561 message) { received.add(message.getString()); }
}
