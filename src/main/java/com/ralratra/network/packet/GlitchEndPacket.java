package com.ralratra.network.packet;

import com.ralratra.client.ClientSpikeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

/** Sent when a Fragment is removed: ends the spike running on its owner's client. */
public class GlitchEndPacket {
    public GlitchEndPacket() {
    }

    public GlitchEndPacket(FriendlyByteBuf buf) {
    }

    public void toBytes(FriendlyByteBuf buf) {
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Guarded as the logout handler is, so a spike the client already ended stays ended.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () -> {
            if (ClientSpikeManager.isSpikeActive) {
                ClientSpikeManager.stopSpike();
            }
        }));
        ctx.setPacketHandled(true);
    }
}
