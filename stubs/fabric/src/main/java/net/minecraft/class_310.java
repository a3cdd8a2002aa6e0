// Stand-in for Minecraft's MinecraftClient: runs queued work at once.
package net.minecraft;

public class class_310 implements java.util.concurrent.Executor {
    @Override
    public void execute(Runnable task) { task.run(); }
}
