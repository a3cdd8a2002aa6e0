// Stand-in for Forge's NetworkEvent: the receiving side's context, running its work at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        /**
         * This runs the work at once on the calling thread, unlike Forge, which queues it for the
         * main thread and returns a future.
         */
        public void enqueueWork(Runnable work) { work.run(); }
        public void setPacketHandled(boolean handled) {}
    }
}
