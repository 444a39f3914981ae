// Stand-in for Forge (see README): a channel of indexed messages. Sending encodes the
// message into a FriendlyByteBuf; the receiving client decodes it and calls its handler.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Integer> indexOf = new HashMap<>();

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    /**
     * The direction argument is ignored in this stub, so a message is never refused for travelling
     * the wrong way, as Forge would refuse it.
     */
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler,
                                    Optional<NetworkDirection> direction) {
        byIndex.put(index, new Message<>(encoder, decoder, handler));
        indexOf.put(type, index);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> entry = (Message<M>) byIndex.get(indexOf.get(message.getClass()));
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.m_130130_(indexOf.get(message.getClass()));
        entry.encoder().accept(message, buf);
        // Delivery is a direct call into the target player's client object when there is one; no
        // network connection is involved, unlike Forge's send.
        if (target.player().client != null) target.player().client.receive(this, message.getClass(), buf);
    }

    /** The client side: decode one message and hand it to its handler. */
    @SuppressWarnings("unchecked")
    public void receive(Minecraft client, FriendlyByteBuf buf) {
        Message<Object> entry = (Message<Object>) byIndex.get(buf.m_130242_());
        Object message = entry.decoder().apply(buf);
        NetworkEvent.Context context = new NetworkEvent.Context(client);
        entry.handler().accept(message, () -> context);
    }
}
