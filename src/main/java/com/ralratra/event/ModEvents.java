/*
 * Runs a timed glitch effect on both sides. On the server, each player carries two countdowns in
 * persistent data. When the spike countdown ends, a weighted roll picks a spike type, a fragment
 * entity may be spawned behind the player, and a packet starts the effect on the client; the
 * false-alarm countdown only sends a packet. Operators can also start a spike or read and change
 * server settings through /ralratra. On the client, ClientSpikeManager's tick counter moves the
 * effect from build to strike to stop, and its state drives camera shake, a shader, a vignette,
 * static lines and error text.
 */
package com.ralratra.event;

import com.ralratra.SpikeTimings;
import com.ralratra.SpikeType;
import com.ralratra.client.ClientSpikeManager;
import com.ralratra.config.ClientConfig;
import com.ralratra.config.ServerConfig;
import com.ralratra.entity.FragmentEntity;
import com.ralratra.entity.ModEntities;
import com.ralratra.entity.client.FragmentRenderer;
import com.ralratra.network.ModMessages;
import com.ralratra.network.packet.FalseAlarmPacket;
import com.ralratra.network.packet.GlitchSpikePacket;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Random;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Groups four subscriber classes split by event bus (game events versus mod lifecycle events) and
 * by side; the client-only classes carry value = Dist.CLIENT so they are registered only on a
 * client.
 */
public class ModEvents {

    @Mod.EventBusSubscriber(modid = "ralratra", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {

        /**
         * Fires for every player at both START and END of each tick on both sides; the guard keeps
         * only the server-side END pass, so each countdown drops by one per server tick.
         */
        @SubscribeEvent
        public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
            if (event.side.isServer() && event.phase == TickEvent.Phase.END) {
                Player player = event.player;
                // With a feature switched off its timer is neither decremented nor reset, so it
                // stays at its stored value until the feature is switched back on.
                if (ServerConfig.naturalSpikesEnabled) {
                    tickSpikeTimer(player);
                }
                if (ServerConfig.falseAlarmsEnabled) {
                    tickFalseAlarmTimer(player);
                }
            }
        }

        private static void tickSpikeTimer(Player player) {
            // Timer inicial: coloca randomizado na primeira vez que o jogador entra
            if (!player.getPersistentData().m_128441_("GlitchSpikeTimer")) {
                player.getPersistentData().m_128405_("GlitchSpikeTimer", nextSpikeDelay(player));
                return;
            }

            // Example: a stored 5 becomes 4 and is written back; a stored 1 becomes 0, so a new
            // delay is stored and the spike fires in that same tick.
            int timer = player.getPersistentData().m_128451_("GlitchSpikeTimer");
            timer--;

            if (timer <= 0) {
                // The new delay is stored before triggering, so a failed spawn (no space) still
                // waits a full new delay instead of retrying every tick.
                player.getPersistentData().m_128405_("GlitchSpikeTimer", nextSpikeDelay(player));
                if (player instanceof ServerPlayer serverPlayer) {
                    triggerSpikeForPlayer(serverPlayer);
                }
            } else {
                player.getPersistentData().m_128405_("GlitchSpikeTimer", timer);
            }
        }

        /**
         * Same countdown pattern as tickSpikeTimer under its own key, so the two timers run
         * independently; on expiry it sends only a FalseAlarmPacket and spawns nothing.
         */
        private static void tickFalseAlarmTimer(Player player) {
            if (!player.getPersistentData().m_128441_("GlitchFalseAlarmTimer")) {
                player.getPersistentData().m_128405_("GlitchFalseAlarmTimer", nextFalseAlarmDelay(player));
                return;
            }

            int timer = player.getPersistentData().m_128451_("GlitchFalseAlarmTimer") - 1;
            if (timer <= 0) {
                player.getPersistentData().m_128405_("GlitchFalseAlarmTimer", nextFalseAlarmDelay(player));
                if (player instanceof ServerPlayer serverPlayer) {
                    ModMessages.sendToPlayer(
                            new FalseAlarmPacket(), serverPlayer);
                }
            } else {
                player.getPersistentData().m_128405_("GlitchFalseAlarmTimer", timer);
            }
        }

        /**
         * Example: min 1200, max 6000 gives nextInt(4800) + 1200, so 1200 to 5999; max itself is
         * never returned, and max <= min yields exactly min.
         */
        private static int nextFalseAlarmDelay(Player player) {
            int min = ServerConfig.falseAlarmMinDelayTicks;
            int max = ServerConfig.falseAlarmMaxDelayTicks;
            return max > min ? player.m_217043_().m_188503_(max - min) + min : min;
        }

        /**
         * Same rule as nextFalseAlarmDelay, using the natural-spike bounds.
         */
        private static int nextSpikeDelay(Player player) {
            int min = ServerConfig.minDelayTicks;
            int max = ServerConfig.maxDelayTicks;
            return max > min ? player.m_217043_().m_188503_(max - min) + min : min;
        }

        /**
         * Rolls a spike type and delivers it, spawning the entity fragment only
         * for types that need one. Returns false when no suitable spawn position
         * exists.
         */
        static boolean triggerSpikeForPlayer(ServerPlayer player) {
            // The spawn is tried before the packet is sent, so on failure the client never starts
            // an effect for a fragment that does not exist.
            SpikeType type = pickSpikeType(player.m_217043_());
            // INSTANT uses the fixed SpikeTimings.INSTANT_BUILD_TICKS; the other types take
            // SpikeTimings.buildTicks(). The same build and strike values go both to the fragment
            // and to the client packet, so their phases stay in step.
            int build = (type == SpikeType.INSTANT) ? SpikeTimings.INSTANT_BUILD_TICKS : SpikeTimings.buildTicks();
            int strike = SpikeTimings.strikeTicks();
            int fade = ServerConfig.noEntityFadeTicks;

            // NO_ENTITY skips the spawn entirely, so it can succeed even where no standing spot
            // exists.
            if (type != SpikeType.NO_ENTITY) {
                if (!spawnFragmentBehind(player, build, strike)) {
                    return false;
                }
            }

            ModMessages.sendToPlayer(
                    new GlitchSpikePacket(type, build, strike, fade), player);
            return true;
        }

        /**
         * Weighted pick over [0, total). Example: weights 6, 3, 1 give total 10; rolls 0-5 are
         * STANDARD, 6-8 NO_ENTITY, 9 INSTANT. A zero weight gives its type an empty range.
         */
        private static SpikeType pickSpikeType(RandomSource random) {
            int standard = ServerConfig.standardWeight;
            int noEntity = ServerConfig.noEntityWeight;
            int instant = ServerConfig.instantWeight;
            int total = standard + noEntity + instant;
            // All weights zero (or a total at or below zero) would make nextInt's bound invalid,
            // so STANDARD is returned without rolling.
            if (total <= 0) {
                return SpikeType.STANDARD;
            }
            int roll = random.m_188503_(total);
            if (roll < standard) {
                return SpikeType.STANDARD;
            }
            if (roll < standard + noEntity) {
                return SpikeType.NO_ENTITY;
            }
            return SpikeType.INSTANT;
        }

        /**
         * Pairs a command-facing name with its config entry; the arrays below drive both
         * subcommand building and the listing, so adding an entry there is enough to expose it.
         */
        private record BoolSetting(String name, ForgeConfigSpec.BooleanValue value) {}

        /**
         * min and max bound the integer argument parser, so out-of-range values are rejected
         * before applySetting runs.
         */
        private record IntSetting(String name, ForgeConfigSpec.IntValue value, int min, int max) {}

        private static final BoolSetting[] BOOL_SETTINGS = {
                new BoolSetting("naturalSpikesEnabled", ServerConfig.NATURAL_SPIKES_ENABLED),
                new BoolSetting("falseAlarmsEnabled", ServerConfig.FALSE_ALARMS_ENABLED),
        };

        private static final IntSetting[] INT_SETTINGS = {
                new IntSetting("minDelayTicks", ServerConfig.MIN_DELAY_TICKS, ServerConfig.DELAY_MIN, ServerConfig.DELAY_MAX),
                new IntSetting("maxDelayTicks", ServerConfig.MAX_DELAY_TICKS, ServerConfig.DELAY_MIN, ServerConfig.DELAY_MAX),
                new IntSetting("buildTicks", ServerConfig.BUILD_TICKS, ServerConfig.PHASE_MIN, ServerConfig.PHASE_MAX),
                new IntSetting("strikeTicks", ServerConfig.STRIKE_TICKS, ServerConfig.PHASE_MIN, ServerConfig.PHASE_MAX),
                new IntSetting("standardWeight", ServerConfig.STANDARD_WEIGHT, ServerConfig.WEIGHT_MIN, ServerConfig.WEIGHT_MAX),
                new IntSetting("noEntityWeight", ServerConfig.NO_ENTITY_WEIGHT, ServerConfig.WEIGHT_MIN, ServerConfig.WEIGHT_MAX),
                new IntSetting("instantWeight", ServerConfig.INSTANT_WEIGHT, ServerConfig.WEIGHT_MIN, ServerConfig.WEIGHT_MAX),
                new IntSetting("noEntityFadeTicks", ServerConfig.NO_ENTITY_FADE_TICKS, ServerConfig.FADE_MIN, ServerConfig.FADE_MAX),
                new IntSetting("falseAlarmMinDelayTicks", ServerConfig.FALSE_ALARM_MIN_DELAY_TICKS,
                        ServerConfig.ALARM_DELAY_MIN, ServerConfig.ALARM_DELAY_MAX),
                new IntSetting("falseAlarmMaxDelayTicks", ServerConfig.FALSE_ALARM_MAX_DELAY_TICKS,
                        ServerConfig.ALARM_DELAY_MIN, ServerConfig.ALARM_DELAY_MAX),
        };

        @SubscribeEvent
        public static void onRegisterCommands(RegisterCommandsEvent event) {
            // Builds /ralratra spike and /ralratra config; each branch requires permission level
            // 2, checked separately on each.
            event.getDispatcher().register(
                    Commands.m_82127_("ralratra")
                            .then(Commands.m_82127_("spike")
                                    .requires(source -> source.m_6761_(2))
                                    .executes(ctx -> {
                                        // The source must be a player, since the spike targets the
                                        // command sender; on no space it reports a failure message
                                        // and returns 0, otherwise 1.
                                        if (!triggerSpikeForPlayer(ctx.getSource().m_81375_())) {
                                            ctx.getSource().m_81352_(
                                                    Component.m_237115_("ralratra.command.spike.no_space"));
                                            return 0;
                                        }
                                        return 1;
                                    }))
                            .then(buildConfigCommand()));
        }

        /**
         * Produces /ralratra config (list all), /ralratra config <name> (show one) and /ralratra
         * config <name> <value> (set one), one literal per BOOL_SETTINGS and INT_SETTINGS entry.
         */
        private static LiteralArgumentBuilder<CommandSourceStack> buildConfigCommand() {
            LiteralArgumentBuilder<CommandSourceStack> config = Commands.m_82127_("config")
                    .requires(source -> source.m_6761_(2))
                    .executes(ctx -> listSettings(ctx.getSource()));
            for (BoolSetting setting : BOOL_SETTINGS) {
                config.then(Commands.m_82127_(setting.name())
                        .executes(ctx -> showSetting(ctx.getSource(), setting.name(),
                                () -> String.valueOf(setting.value().get())))
                        .then(Commands.m_82129_("value", BoolArgumentType.bool())
                                .executes(ctx -> applySetting(ctx.getSource(), setting.name(),
                                        BoolArgumentType.getBool(ctx, "value"),
                                        setting.value()::set))));
            }
            for (IntSetting setting : INT_SETTINGS) {
                config.then(Commands.m_82127_(setting.name())
                        .executes(ctx -> showSetting(ctx.getSource(), setting.name(),
                                () -> String.valueOf(setting.value().get())))
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(setting.min(), setting.max()))
                                .executes(ctx -> applySetting(ctx.getSource(), setting.name(),
                                        IntegerArgumentType.getInteger(ctx, "value"), setting.value()::set))));
            }
            return config;
        }

        /**
         * Every config subcommand checks this first, because reading or writing entries needs the
         * server config to be loaded; otherwise the command reports a failure and returns 0.
         */
        private static boolean configReady(CommandSourceStack source) {
            if (ServerConfig.SPEC.isLoaded()) {
                return true;
            }
            source.m_81352_(Component.m_237115_("ralratra.command.config.unavailable"));
            return false;
        }

        private static int listSettings(CommandSourceStack source) {
            if (!configReady(source)) {
                return 0;
            }
            // Header in gold, then one line per setting in array order, booleans first; these
            // lines pass false so they go only to the caller.
            source.m_288197_(() -> Component.m_237115_("ralratra.command.config.header")
                    .m_130940_(ChatFormatting.GOLD), false);
            for (BoolSetting setting : BOOL_SETTINGS) {
                source.m_288197_(() -> Component.m_237110_("ralratra.command.config.entry",
                        setting.name(), String.valueOf(setting.value().get())), false);
            }
            for (IntSetting setting : INT_SETTINGS) {
                source.m_288197_(() -> Component.m_237110_("ralratra.command.config.entry",
                        setting.name(), String.valueOf(setting.value().get())), false);
            }
            return 1;
        }

        private static int showSetting(CommandSourceStack source, String name,
                                       Supplier<String> value) {
            if (!configReady(source)) {
                return 0;
            }
            source.m_288197_(() -> Component.m_237110_("ralratra.command.config.entry",
                    name, value.get()), false);
            return 1;
        }

        /**
         * Generic over the setting type so the bool and int branches share one path; setter is the
         * config entry's set method.
         */
        private static <T> int applySetting(CommandSourceStack source, String name, T value,
                                            Consumer<T> setter) {
            if (!configReady(source)) {
                return 0;
            }
            // Order matters: the entry is set, written out with save, then bake is called;
            // warnIfSurprising below reads the static ServerConfig fields, so it runs only after
            // bake.
            setter.accept(value);
            ServerConfig.SPEC.save();
            ServerConfig.bake();
            // Passing true marks this success message for broadcast to other operators, unlike the
            // read-only listings.
            source.m_288197_(() -> Component.m_237110_("ralratra.command.config.set",
                    name, String.valueOf(value)), true);
            warnIfSurprising(source);
            return 1;
        }

        /** Combinations that are legal but rarely intended. */
        private static void warnIfSurprising(CommandSourceStack source) {
            // With max <= min the delay helpers return min exactly, so spikes come at a fixed
            // interval; this is flagged only as a warning.
            if (ServerConfig.maxDelayTicks <= ServerConfig.minDelayTicks) {
                warn(source, "ralratra.command.config.warn_delay_fixed");
            }
            if (ServerConfig.falseAlarmMaxDelayTicks <= ServerConfig.falseAlarmMinDelayTicks) {
                warn(source, "ralratra.command.config.warn_alarm_fixed");
            }
            // Matches the total <= 0 fallback in pickSpikeType, where every spike becomes
            // STANDARD.
            if (ServerConfig.standardWeight + ServerConfig.noEntityWeight + ServerConfig.instantWeight <= 0) {
                warn(source, "ralratra.command.config.warn_weights_zero");
            }
        }

        private static void warn(CommandSourceStack source, String key) {
            source.m_288197_(() -> Component.m_237115_(key).m_130940_(ChatFormatting.YELLOW), false);
        }

        /**
         * Searched distance-major: each distance in order 5, 4, 3, 6, 2 tries every lateral offset
         * before moving on, giving at most 25 candidates; the first that passes findStandingSpot
         * is used.
         */
        private static final double[] SPAWN_DISTANCES = {5, 4, 3, 6, 2};
        private static final double[] SPAWN_LATERALS = {0, 1.5, -1.5, 3, -3};
        /**
         * Tried in this order above the found ground, so a spot at ground level wins over one a
         * block up or down.
         */
        private static final int[] SPAWN_Y_OFFSETS = {0, 1, -1, 2};

        private static boolean spawnFragmentBehind(ServerPlayer player, int buildTicks, int strikeTicks) {
            // Behind the player relative to where they are facing, with lateral
            // fallbacks at each distance.
            float yawRad = -player.m_146908_() * ((float) Math.PI / 180F);
            // Example: yaw 0 gives yawRad 0, a vector (0, 0, 1), and after scaling by -1 the back
            // vector (0, 0, -1).
            Vec3 back = new Vec3(Mth.m_14031_(yawRad), 0.0, Mth.m_14089_(yawRad)).m_82490_(-1.0);
            // A 90-degree turn of back in the horizontal plane; for back (0, 0, -1) this is (1, 0,
            // 0), so positive laterals go one way and negative laterals the other.
            Vec3 side = new Vec3(-back.f_82481_, 0.0, back.f_82479_);
            Level level = player.m_9236_();

            for (double distance : SPAWN_DISTANCES) {
                for (double lateral : SPAWN_LATERALS) {
                    // Candidate = player position + back * distance + side * lateral; its y is the
                    // player's y, which findStandingSpot walks down from.
                    Vec3 candidate = player.m_20182_()
                            .m_82549_(back.m_82490_(distance))
                            .m_82549_(side.m_82490_(lateral));
                    Vec3 placed = findStandingSpot(level, candidate);
                    if (placed == null) {
                        continue;
                    }
                    FragmentEntity fragment = new FragmentEntity(ModEntities.FRAGMENT.get(), level);
                    // The owner UUID and timings are set before the entity is added to the level,
                    // so the fragment holds them from its first tick.
                    fragment.setOwnerUUID(player.m_20148_());
                    fragment.setSpikeTimings(buildTicks, strikeTicks);
                    // Faces the fragment with the player's own yaw and zero pitch.
                    fragment.m_7678_(placed.f_82479_, placed.f_82480_, placed.f_82481_, player.m_146908_(), 0.0F);
                    level.m_7967_(fragment);
                    return true;
                }
            }
            return false;
        }

        /**
         * Finds a 1-wide, 2-tall air column in the candidate column, walking
         * down to the ground and sampling a few height offsets above it.
         * Returns null when nothing fits.
         */
        @Nullable
        private static Vec3 findStandingSpot(Level level, Vec3 candidate) {
            // The cursor starts at the candidate's height. If that block is already solid, the
            // loop does not move and ground is taken as that block, so the spot is searched above
            // it.
            BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos(
                    candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);
            // Walks down through air until it hits a non-air block or reaches the level's minimum
            // build height.
            while (cursor.m_123342_() > level.m_141937_() && level.m_8055_(cursor).m_60795_()) {
                cursor.m_122173_(Direction.DOWN);
            }
            // Still air at the bottom means no floor was found in this column.
            if (level.m_8055_(cursor).m_60795_()) {
                return null; // Void underneath.
            }
            // Example: solid block at y 63 gives groundY 64; offsets then test feet at 64, 65, 63
            // and 66.
            int groundY = cursor.m_123342_() + 1;

            for (int dy : SPAWN_Y_OFFSETS) {
                int feetY = groundY + dy;
                // Skips heights where the feet are at or below the minimum build height or the
                // head block would reach the top limit.
                if (feetY <= level.m_141937_() || feetY + 1 >= level.m_151558_()) {
                    continue;
                }
                BlockPos feet = BlockPos.m_274561_(candidate.f_82479_, feetY, candidate.f_82481_);
                // Both the feet block and the block above must be air. The returned x and z are
                // the candidate's unrounded values, and only y is snapped to the block.
                if (level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_()) {
                    return new Vec3(candidate.f_82479_, feetY, candidate.f_82481_);
                }
            }
            return null;
        }
    }

    @Mod.EventBusSubscriber(modid = "ralratra", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
    public static class ClientForgeEvents {

        @SubscribeEvent
        public static void onClientTick(TickEvent.ClientTickEvent event) {
            // Runs once per client tick, at END. tickFalseAlarm is called every tick, outside the
            // isSpikeActive check, so false alarms advance even when no spike is running.
            if (event.phase == TickEvent.Phase.END) {
                ClientSpikeManager.tickFalseAlarm();
                if (ClientSpikeManager.isSpikeActive) {
                    Minecraft mc = Minecraft.m_91087_();

                    // Keep the strike shader applied while the strike phase runs.
                    // Checked against the tick count before the increment, and only while no other
                    // shader is active, so the strike shader is put back if something clears it
                    // during the strike.
                    if (ClientSpikeManager.spikeTicks >= ClientSpikeManager.buildTicks
                            && ClientSpikeManager.hasStrikeVisuals()
                            && ClientConfig.strikeShaderEnabled
                            && mc.f_91063_.m_109149_() == null) {
                        mc.f_91063_.m_109128_(ClientSpikeManager.BITS_SHADER);
                    }

                    // Example with buildTicks 40: the counter reaches 40 on the 40th active tick,
                    // and startStrikePhase fires exactly then; because the shader check above used
                    // the old value 39, shader reapplication starts on the following tick.
                    ClientSpikeManager.spikeTicks++;
                    if (ClientSpikeManager.spikeTicks == ClientSpikeManager.buildTicks) {
                        ClientSpikeManager.startStrikePhase(mc);
                    }
                    // Checked after the strike-phase check, so a spike whose total equals its
                    // build length starts the strike and stops in the same tick.
                    if (ClientSpikeManager.spikeTicks >= ClientSpikeManager.totalTicks) {
                        ClientSpikeManager.stopSpike();
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onComputeCameraAngles(ViewportEvent.ComputeCameraAngles event) {
            if (!ClientConfig.cameraShakeEnabled) {
                return;
            }
            // Strike phase only.
            if (ClientSpikeManager.isSpikeActive
                    && ClientSpikeManager.hasStrikeVisuals()
                    && ClientSpikeManager.spikeTicks >= ClientSpikeManager.buildTicks) {
                // Adds the partial tick so the shake changes smoothly between ticks rather than
                // once per tick.
                float strikeElapsed = (ClientSpikeManager.spikeTicks - ClientSpikeManager.buildTicks)
                        + (float) event.getPartialTick();
                // Falls linearly from 1 to 0 over the strike phase and is clamped at 0 afterwards.
                // Example: strikeTicks 20 and 5.5 ticks elapsed give decay 0.725.
                float decay = 1.0f - Math.min(strikeElapsed / ClientSpikeManager.strikeTicks, 1.0f);
                // Uses the total spike time, not the strike time, as the oscillation phase; the
                // three slightly different frequencies keep the axes from moving in lockstep.
                float time = (float) (ClientSpikeManager.spikeTicks + event.getPartialTick());
                float gain = ClientConfig.cameraShakeIntensity;

                // Damped high-frequency oscillations along yaw, pitch and roll.
                float yawShake = (float) Math.sin(time * 0.8f) * 3.5f * decay * gain;
                float pitchShake = (float) Math.cos(time * 0.7f) * 3.5f * decay * gain;
                float rollShake = (float) Math.sin(time * 0.9f) * 2.5f * decay * gain;

                // The offsets are added to the angles the event already holds, so other camera
                // changes made before this handler are kept.
                event.setYaw(event.getYaw() + yawShake);
                event.setPitch(event.getPitch() + pitchShake);
                event.setRoll(event.getRoll() + rollShake);
            }
        }

        /**
         * Called after each vanilla overlay; the drawing is limited to the hotbar's pass so it
         * happens once per frame rather than once per overlay.
         */
        @SubscribeEvent
        public static void onRenderGuiOverlayPost(RenderGuiOverlayEvent.Post event) {
            float intensity = ClientSpikeManager.overlayIntensity();
            if (intensity > 0.0f) {
                if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
                    GuiGraphics graphics = event.getGuiGraphics();
                    int width = event.getWindow().m_85445_();
                    int height = event.getWindow().m_85446_();

                    if (ClientConfig.vignetteEnabled) {
                        // Dark-red vignette along the screen edges.
                        int maxAlpha = (int) (intensity * ClientConfig.vignetteMaxOpacity * 255.0f);
                        if (maxAlpha > 0) {
                            int colRed = (maxAlpha << 24) | 0x550022;
                            int colTrans = 0x550022 | (0 << 24);

                            // Example: a 854 by 480 scaled window gives bands 144 tall and side
                            // strips 128 wide; the side strips span only between the bands, so no
                            // area is filled twice.
                            int vigH = height * 3 / 10;
                            int vigW = width * 3 / 20;

                            // Gradients on top and bottom, solid fills on the sides.
                            graphics.m_280024_(0, 0, width, vigH, colRed, colTrans);
                            graphics.m_280024_(0, height - vigH, width, height, colTrans, colRed);
                            graphics.m_280509_(0, vigH, vigW, height - vigH, colRed);
                            graphics.m_280509_(width - vigW, vigH, width, height - vigH, colRed);
                        }
                    }

                    if (ClientConfig.staticEnabled) {
                        // Static interference lines on the HUD.
                        int staticAlpha = (int) (intensity * ClientConfig.staticMaxOpacity * 255.0f);
                        if (staticAlpha > 0) {
                            // Seeded from the clock in 50 ms steps, so every frame within the same
                            // step draws the same lines and the pattern changes about 20 times a
                            // second.
                            Random staticRand = new Random(System.currentTimeMillis() / 50);
                            // Example: intensity 1 gives 30 lines, intensity 0.2 gives 10.
                            int lines = (int) (5.0f + intensity * 25.0f);
                            for (int i = 0; i < lines; i++) {
                                int sy = staticRand.nextInt(height);
                                // Each line's alpha is 40% to 100% of the computed maximum, and
                                // each is either light or dark grey, one pixel tall and full
                                // width.
                                int sAlpha = (int) (staticAlpha * (0.4f + 0.6f * staticRand.nextFloat()));
                                int col = staticRand.nextBoolean() ? 0xC0C0C0 : 0x404040;
                                graphics.m_280509_(0, sy, width, sy + 1, (sAlpha << 24) | col);
                            }
                        }
                    }
                }
            }

            // Independent of overlayIntensity; the error text shows only during the strike phase
            // of a spike with strike visuals.
            if (ClientSpikeManager.isSpikeActive
                    && ClientConfig.strikeTextEnabled
                    && ClientSpikeManager.hasStrikeVisuals()
                    && ClientSpikeManager.spikeTicks >= ClientSpikeManager.buildTicks) {

                if (event.getOverlay() == VanillaGuiOverlay.HOTBAR.type()) {
                    GuiGraphics graphics = event.getGuiGraphics();
                    int width = event.getWindow().m_85445_();
                    int height = event.getWindow().m_85446_();
                    Font font = Minecraft.m_91087_().f_91062_;

                    // The seed changes every 150 ms (integer division before the multiply), so the
                    // six messages hold their text and positions for that long.
                    Random rand = new Random(System.currentTimeMillis() / 150 * 31);
                    for (int i = 0; i < 6; i++) {
                        String hexAddress = "0x" + String.format("%08X", rand.nextInt());
                        String errorMsg = "ERR_CORRUPTED_SECTOR_AT_" + hexAddress;
                        // The bounds keep text roughly 200 pixels from the right edge and 30 from
                        // the bottom, with a floor of 10 so nextInt stays valid on tiny windows.
                        int x = rand.nextInt(Math.max(10, width - 200));
                        int y = rand.nextInt(Math.max(10, height - 30));
                        // Alpha ranges from 100 to 254.
                        int alpha = 100 + rand.nextInt(155);
                        int color = (alpha << 24) | 0xFF0000; // Red text
                        if (rand.nextBoolean()) {
                            color = (alpha << 24) | 0x00FF00; // Green text
                        }
                        graphics.m_280056_(font, errorMsg, x, y, color, false);
                    }
                }
            }
        }

        @SubscribeEvent
        public static void onPlayerLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
            // Stops any running spike so its state, such as the tick counter and shader, does not
            // carry into the next connection.
            if (ClientSpikeManager.isSpikeActive) {
                ClientSpikeManager.stopSpike();
            }
        }
    }

    @Mod.EventBusSubscriber(modid = "ralratra", bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {

        @SubscribeEvent
        public static void registerAttributes(EntityAttributeCreationEvent event) {
            // The fragment type needs its attribute set registered here before any instance can be
            // spawned.
            event.put(ModEntities.FRAGMENT.get(), FragmentEntity.createAttributes().m_22265_());
        }
    }

    @Mod.EventBusSubscriber(modid = "ralratra", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModBusEvents {

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Links the fragment type to FragmentRenderer; it is in a client-only class because
            // the renderer exists only on the client.
            event.registerEntityRenderer(ModEntities.FRAGMENT.get(),
                    FragmentRenderer::new);
        }
    }
}
