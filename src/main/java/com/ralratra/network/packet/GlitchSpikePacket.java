/*
 * Carries a spike effect's type and its build, strike and fade durations in ticks from sender to
 * client, where it starts that spike through ClientSpikeManager. The decoding constructor must
 * read the four values in the same order that toBytes writes them.
 */
package com.ralratra.network.packet;

import com.ralratra.SpikeType;
import com.ralratra.client.ClientSpikeManager;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkEvent;

public class GlitchSpikePacket {
    private final SpikeType type;
    private final int buildTicks;
    private final int strikeTicks;
    private final int fadeTicks;

    public GlitchSpikePacket(SpikeType type, int buildTicks, int strikeTicks, int fadeTicks) {
        this.type = type;
        this.buildTicks = buildTicks;
        this.strikeTicks = strikeTicks;
        this.fadeTicks = fadeTicks;
    }

    /**
     * Reads the fields in the order toBytes writes them. The type arrives as its ordinal and is
     * turned back by SpikeType.byId.
     */
    public GlitchSpikePacket(FriendlyByteBuf buf) {
        this.type = SpikeType.byId(buf.m_130242_());
        this.buildTicks = buf.m_130242_();
        this.strikeTicks = buf.m_130242_();
        this.fadeTicks = buf.m_130242_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(type.ordinal());
        buf.m_130130_(buildTicks);
        buf.m_130130_(strikeTicks);
        buf.m_130130_(fadeTicks);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Work is queued onto the main game thread instead of running on the network thread.
        // DistExecutor runs the spike call only on the client distribution.
        ctx.enqueueWork(() -> DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> () ->
                ClientSpikeManager.startSpike(type, buildTicks, strikeTicks, fadeTicks)));
        ctx.setPacketHandled(true);
    }
}
