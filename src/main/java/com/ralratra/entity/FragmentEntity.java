package com.ralratra.entity;

import com.ralratra.SpikeTimings;
import com.ralratra.network.ModMessages;
import com.ralratra.network.packet.GlitchEndPacket;
import com.ralratra.sound.ModSounds;

import java.util.UUID;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A glitch humanoid bound to one player. It stays rooted while building up,
 * then hunts its owner until the strike time runs out and it despawns.
 */
public class FragmentEntity extends PathfinderMob implements GeoEntity {

    private static final double MAX_HEALTH = 40.0D;
    /**
     * Written every tick from the counter and read by the animation controller to pick "stalk" or
     * "twitch".
     */
    private static final EntityDataAccessor<Boolean> DATA_STRIKING =
            SynchedEntityData.m_135353_(FragmentEntity.class, EntityDataSerializers.f_135035_);

    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * Counts only ticks that get past the early return in m_8119_. Every phase in the goals and
     * the tick logic is measured against it.
     */
    public int spikeTicksExisted = 0;

    // Current spike timings. Defaults come from SpikeTimings and can be
    // overridden through setSpikeTimings.
    private int buildTicks = SpikeTimings.buildTicks();
    private int totalTicks = SpikeTimings.totalTicks();

    /** Owner: the only target; receives the glitch-end packet on removal. */
    @Nullable
    private UUID ownerUUID;

    // Throttle for the "can't navigate to target" fallback teleport.
    private int unreachableTicks = 0;

    public FragmentEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_STRIKING, false);
    }

    /** Bind this Fragment to its spawning player and pursue only them. */
    public void setOwnerUUID(@Nullable UUID uuid) {
        this.ownerUUID = uuid;
    }

    /** Override the build and strike durations. */
    public void setSpikeTimings(int buildTicks, int strikeTicks) {
        // No bounds check. totalTicks is the tick at which the Fragment is removed: build 60 with
        // strike 200 gives removal at tick 260. With strike 0 the snap tick still runs once,
        // because the equality branch is tested before the removal branch. Removal then follows
        // one tick later.
        this.buildTicks = buildTicks;
        this.totalTicks = buildTicks + strikeTicks;
    }

    // Owner, counter and timings are saved with the chunk, so a reloaded Fragment goes on where it
    // left off.
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (ownerUUID != null) tag.m_128362_("Owner", ownerUUID);
        tag.m_128405_("SpikeTicks", spikeTicksExisted);
        tag.m_128405_("BuildTicks", buildTicks);
        tag.m_128405_("TotalTicks", totalTicks);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        this.spikeTicksExisted = tag.m_128451_("SpikeTicks");
        this.buildTicks = tag.m_128451_("BuildTicks");
        this.totalTicks = tag.m_128451_("TotalTicks");
    }

    // Never burns.
    @Override public boolean m_5825_() { return true; }

    @Override
    public boolean m_6673_(DamageSource source) {
        return super.m_6673_(source)
                || source.m_276093_(DamageTypes.f_268671_)
                || source.m_276093_(DamageTypes.f_268722_)
                || source.m_276093_(DamageTypes.f_268612_);
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        // Gating both start and continue keeps the melee goal idle for the whole build phase.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.25D, false) {
            @Override
            public boolean m_8036_() {
                return spikeTicksExisted >= buildTicks && super.m_8036_();
            }

            @Override
            public boolean m_8045_() {
                return spikeTicksExisted >= buildTicks && super.m_8045_();
            }
        });

        // Sole target: only its owning player (never co-op teammates).
        Predicate<LivingEntity> ownerOnly =
                living -> ownerUUID != null && living.m_20148_().equals(ownerUUID);

        // Gated the same way. ownerOnly rejects every entity while ownerUUID is null, so an
        // unbound Fragment never acquires a target here.
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<Player>(this, Player.class, 10, true, false, ownerOnly) {
            @Override
            public boolean m_8036_() {
                return spikeTicksExisted >= buildTicks && super.m_8036_();
            }
        });
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HEALTH)
                .m_22268_(Attributes.f_22279_, 0.45D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22277_, 35.0D)
                .m_22268_(Attributes.f_22278_, 1.0D);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        this.spikeTicksExisted++;
        // Rewritten every tick, so the flag flips on the exact tick the counter reaches
        // buildTicks.
        this.f_19804_.m_135381_(DATA_STRIKING, this.spikeTicksExisted >= buildTicks);

        if (this.spikeTicksExisted < buildTicks) {
            // Building up: stand still and rooted, only chasing *after* the build.
            this.m_20334_(0, this.m_20184_().f_82480_, 0);
            this.m_6710_(null);
        } else if (this.spikeTicksExisted == buildTicks) {
            // Runs exactly once, since the counter only increases. The owner is set as target only
            // here and only within the threshold below.
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    ModSounds.GLITCH_SNAP.get(), SoundSource.HOSTILE, 2.0F, 1.0F);
            // Only start the strike if the owner is still in range; out of range it lapses.
            Entity owner =
                    ownerUUID == null ? null : this.m_9236_().m_46003_(ownerUUID);
            // 400.0 is 20 squared, just as 6.25 below is 2.5 squared.
            if (owner instanceof Player && owner.m_20280_(this) <= 400.0D) {
                this.m_6710_((Player) owner);
            }
        } else if (this.spikeTicksExisted >= totalTicks) {
            this.m_146870_();
        } else {
            // Anti-stuck: if the navigator can't path to the target, try to teleport next to them.
            LivingEntity target = this.m_5448_();
            // With no target the counter is left unchanged and carries over to the next target.
            if (target != null) {
                boolean navigable = this.m_21573_().m_26570_() != null && !this.m_21573_().m_26571_();
                boolean inReach = this.m_20280_(target) <= 6.25D; // within melee distance
                if (!navigable && !inReach) {
                    unreachableTicks++;
                    // Needs 20 consecutive unreachable ticks. The reset means a failed teleport is
                    // retried only after another 20.
                    if (unreachableTicks >= 20) { // ~1s unreachable
                        unreachableTicks = 0;
                        tryTeleportNearTarget(target);
                    }
                } else {
                    unreachableTicks = 0;
                }
            }
        }
    }

    /** Look for a free standing spot within two blocks of the target and warp there. */
    private void tryTeleportNearTarget(LivingEntity target) {
        Level level = this.m_9236_();
        // Up to 8 random tries. If none fits, nothing moves and the unreachable counter must fill
        // again.
        for (int attempt = 0; attempt < 8; attempt++) {
            // Offset is (r - 0.5) * 4: r = 0 gives -2, and r near 1 gives almost +2 on x and z. y
            // stays at the target's level, so no other height is searched.
            double dx = target.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
            double dy = target.m_20186_();
            double dz = target.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 4.0D;
            BlockPos at = BlockPos.m_274561_(dx, dy, dz);
            if (level.m_8055_(at).m_60795_() && level.m_8055_(at.m_7494_()).m_60795_()
                    && !level.m_8055_(at.m_7495_()).m_60795_()) {
                this.m_6021_(dx, dy, dz);
                return;
            }
        }
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // 5 is the GeckoLib transition length in ticks. "stalk" and "twitch" must exist in
        // fragment.animation.json.
        controllers.add(new AnimationController<>(this, "controller", 5, event -> {
            // Twitch while building up, stalk once striking.
            if (this.f_19804_.m_135370_(DATA_STRIKING)) {
                return event.setAndContinue(RawAnimation.begin().thenLoop("stalk"));
            }
            return event.setAndContinue(RawAnimation.begin().thenLoop("twitch"));
        }));
    }

    @Override
    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    /** Resolve the glitch on the owner's screen when this Fragment is destroyed. */
    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        // Sent only past the client-side flag, and only to a known owner who is online at removal;
        // an offline owner gets nothing.
        if (!this.m_9236_().f_46443_ && ownerUUID != null && reason.m_146965_()) {
            MinecraftServer server = this.m_9236_().m_7654_();
            if (server != null) {
                ServerPlayer owner = server.m_6846_().m_11259_(ownerUUID);
                if (owner != null) {
                    ModMessages.sendToPlayer(
                            new GlitchEndPacket(), owner);
                }
            }
        }
        // The packet goes out before the base removal runs.
        super.m_142687_(reason);
    }
}
