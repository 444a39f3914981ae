// Stand-in for Minecraft (see README): an entity in a level. No physics: it stays where it is
// put, and movement comes from its navigation or a teleport.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    protected final SynchedEntityData f_19804_;
    protected final RandomSource f_19796_ = RandomSource.create();
    private final EntityType<?> type;
    private final Level level;
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    public RemovalReason removed;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.f_19804_ = new SynchedEntityData();
        m_8097_();
    }

    public enum RemovalReason {
        KILLED(true), DISCARDED(true), UNLOADED_WITH_PLAYER(false);

        private final boolean destroy;

        RemovalReason(boolean destroy) { this.destroy = destroy; }

        public boolean m_146965_() { return destroy; }
    }

    protected void m_8097_() {}

    /** addAdditionalSaveData: the entity's own data, written when its chunk saves it. */
    protected void m_7380_(CompoundTag tag) {}

    /** readAdditionalSaveData: reads back what m_7380_ wrote, when the entity loads again. */
    protected void m_7378_(CompoundTag tag) {}

    /** What a chunk keeps of an unloading entity: its position and its own data. */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128347_("X", x);
        tag.m_128347_("Y", y);
        tag.m_128347_("Z", z);
        m_7380_(tag);
        return tag;
    }

    /** Loads an entity just made by its type from what save() wrote. */
    public void load(CompoundTag tag) {
        setPos(tag.m_128459_("X"), tag.m_128459_("Y"), tag.m_128459_("Z"));
        m_7378_(tag);
    }

    public void m_8119_() {}

    public EntityType<?> getType() { return type; }

    public Level m_9236_() { return level; }

    public UUID m_20148_() { return uuid; }

    public CompoundTag getPersistentData() { return persistentData; }

    public Vec3 m_20182_() { return new Vec3(x, y, z); }

    public double m_20185_() { return x; }

    public double m_20186_() { return y; }

    public double m_20189_() { return z; }

    public float m_146908_() { return yRot; }

    public float getXRot() { return xRot; }

    public Vec3 m_20184_() { return deltaMovement; }

    public void m_20334_(double dx, double dy, double dz) { deltaMovement = new Vec3(dx, dy, dz); }

    public double m_20280_(Entity other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void m_7678_(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public void m_6021_(double x, double y, double z) {
        setPos(x, y, z);
    }

    public boolean m_5825_() { return false; }

    public boolean m_6673_(DamageSource source) { return removed != null; }

    public void m_142687_(RemovalReason reason) {
        removed = reason;
    }

    public void m_146870_() {
        m_142687_(RemovalReason.DISCARDED);
    }
}
