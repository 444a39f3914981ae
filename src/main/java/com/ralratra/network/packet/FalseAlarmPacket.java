/*
 * A message from server to client with no payload; on arrival it runs the client's false-alarm
 * overlay on the main game thread.
 */
package com.ralratra.network.packet;

import com.ralratra.client.ClientSpikeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sent by the false-alarm timer: a brief, faint overlay on the client. */
public class FalseAlarmPacket {
    public FalseAlarmPacket() {
    }

    /**
     * Reads nothing, matching toBytes, which writes nothing.
     */
    public FalseAlarmPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // enqueueWork moves the call off the network thread, and unsafeRunWhenOn keeps
        // ClientSpikeManager from being loaded outside the client.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () ->
                ClientSpikeManager::triggerFalseAlarm));
        ctx.setPacketHandled(true);
    }
}
