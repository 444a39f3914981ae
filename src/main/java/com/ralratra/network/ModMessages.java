/*
 * Sets up the mod's single network channel and sends its messages to one player at a time.
 * register has to run before any sendToPlayer call, since INSTANCE is only assigned there. All
 * three messages carry no data of their own and are handled on the client.
 */
package com.ralratra.network;

import com.ralratra.RalraTra;
import com.ralratra.network.packet.FalseAlarmPacket;
import com.ralratra.network.packet.GlitchEndPacket;
import com.ralratra.network.packet.GlitchSpikePacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    /**
     * Client and server accept each other only when this string matches exactly, so changing it
     * keeps copies with different values from connecting.
     */
    private static final String PROTOCOL_VERSION = "1";
    private static SimpleChannel INSTANCE;

    /**
     * Every message goes from the server to the client; ids follow registration order.
     */
    public static void register() {
        SimpleChannel net = NetworkRegistry.newSimpleChannel(
                ResourceLocation.fromNamespaceAndPath(RalraTra.MODID, "messages"),
                () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);
        INSTANCE = net;

        // Forge matches messages by these ids, which come out as 0, 1 and 2 in this order, so both
        // sides must register the same order and any new message belongs at the end.
        int id = 0;
        net.registerMessage(id++, GlitchSpikePacket.class, GlitchSpikePacket::toBytes, GlitchSpikePacket::new,
                GlitchSpikePacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, GlitchEndPacket.class, GlitchEndPacket::toBytes, GlitchEndPacket::new,
                GlitchEndPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        net.registerMessage(id++, FalseAlarmPacket.class, FalseAlarmPacket::toBytes, FalseAlarmPacket::new,
                FalseAlarmPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
    }

    /**
     * Goes only to this player's connection, and the message must be an instance of one of the
     * classes registered above.
     */
    public static <MSG> void sendToPlayer(MSG message, ServerPlayer player) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), message);
    }
}
