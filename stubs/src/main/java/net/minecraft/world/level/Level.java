// Stand-in for Minecraft (see README): a flat world, stone below y = 64 and air above, build
// height -64 to 320, with the blocks changed by commands. A client level shares the server's
// entities, as both run in this one process. Chunks load around players: an entity farther than
// 128 blocks across x and z from every player is saved and unloaded (not removed), and is made
// again from what it saved once a player comes that near.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Level {
    public final boolean f_46443_;
    private final MinecraftServer server;
    public final List<Entity> entities;
    private final Map<BlockPos, BlockState> changed = new HashMap<>();
    private static final double LOAD_DISTANCE = 128.0D;
    /** Unloaded entities: what each saved, with its type. */
    private final Map<CompoundTag, EntityType<?>> unloaded = new LinkedHashMap<>();

    public Level(boolean clientSide, MinecraftServer server, List<Entity> entities) {
        this.f_46443_ = clientSide;
        this.server = server;
        this.entities = entities;
    }

    public static Level server(MinecraftServer server) {
        return new Level(false, server, new ArrayList<>());
    }

    public BlockState m_8055_(BlockPos pos) {
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return BlockState.AIR;
        return changed.getOrDefault(pos, pos.m_123342_() < 64 ? BlockState.STONE : BlockState.AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        changed.put(pos, state);
    }

    public int m_141937_() { return -64; }

    public int m_151558_() { return 320; }

    public MinecraftServer m_7654_() { return server; }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        Minecraft.m_91087_().log("entity added " + describe(entity));
        return true;
    }

    public static String describe(Entity e) {
        return e.getType() + String.format(" at %.1f %.1f %.1f", e.m_20185_(), e.m_20186_(), e.m_20189_());
    }

    public Player m_46003_(UUID uuid) {
        for (Entity e : entities) {
            if (e instanceof Player p && e.m_20148_().equals(uuid)) return p;
        }
        return null;
    }

    /** On the server, the client hears it. */
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        Minecraft.m_91087_().m_91106_().hear(sound, volume, pitch);
    }

    /** One server tick: player tick events, then every entity's tick; removed entities leave, then entities load and unload. */
    public void tick() {
        for (Entity e : List.copyOf(entities)) {
            if (e instanceof Player p) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
        }
        for (Entity e : List.copyOf(entities)) {
            if (!(e instanceof Player) && e.removed == null) e.m_8119_();
        }
        entities.removeIf(e -> {
            if (e.removed != null) Minecraft.m_91087_().log("entity removed " + describe(e) + " (" + e.removed + ")");
            return e.removed != null;
        });
        unloaded.entrySet().removeIf(saved -> {
            if (!nearPlayer(saved.getKey().m_128459_("X"), saved.getKey().m_128459_("Z"))) return false;
            Entity e = saved.getValue().create(this);
            e.load(saved.getKey());
            entities.add(e);
            Minecraft.m_91087_().log("entity loaded " + describe(e));
            return true;
        });
        for (Entity e : List.copyOf(entities)) {
            if (!(e instanceof Player) && !nearPlayer(e.m_20185_(), e.m_20189_())) {
                unloaded.put(e.save(), e.getType());
                entities.remove(e);
                Minecraft.m_91087_().log("entity unloaded " + describe(e));
            }
        }
    }

    private boolean nearPlayer(double x, double z) {
        return entities.stream().anyMatch(p -> p instanceof Player && (p.m_20185_() - x) * (p.m_20185_() - x)
                + (p.m_20189_() - z) * (p.m_20189_() - z) <= LOAD_DISTANCE * LOAD_DISTANCE);
    }
}
