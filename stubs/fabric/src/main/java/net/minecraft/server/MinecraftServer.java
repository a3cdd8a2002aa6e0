// Stand-in for Minecraft's server; received is what the console got.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_3324;

public class MinecraftServer {
    public final List<String> received = new ArrayList<>();
    private final class_3324 playerManager = new class_3324(received);

    public class_3324 method_3760() { return playerManager; }
}
