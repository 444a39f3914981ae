// Stand-in for Minecraft (see README): a tag of named ints, doubles and UUIDs, as far as the mod
// and the stand-in's chunk saving use one.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }

    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }

    public void m_128405_(String key, int value) { values.put(key, value); }

    public double m_128459_(String key) { return values.get(key) instanceof Double d ? d : 0.0D; }

    public void m_128347_(String key, double value) { values.put(key, value); }

    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    public UUID m_128342_(String key) { return (UUID) values.get(key); }

    public void m_128362_(String key, UUID value) { values.put(key, value); }
}
