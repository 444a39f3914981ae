// Stand-in for Forge (see README): a received message's context; its work runs on the client thread.
package net.minecraftforge.network;

import net.minecraft.client.Minecraft;

public class NetworkEvent {
    public static class Context {
        private final Minecraft client;
        public boolean packetHandled;

        public Context(Minecraft client) {
            this.client = client;
        }

        public void enqueueWork(Runnable work) {
            client.execute(work);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
