// Stand-in for Minecraft (see README): the game object. A client with its integrated server,
// like single-player Minecraft, driven by console lines (run). Main and the tests drive it.
package net.minecraft.client;

import com.electronwill.nightconfig.core.file.FileWatcher;
import com.mojang.blaze3d.platform.Window;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.registries.ForgeRegistries;
import software.bernie.geckolib.core.animatable.GeoAnimatable;

public class Minecraft {
    private static Minecraft instance;
    private static final String USAGE = "usage: play | connect | leave | tick [n] | status | op <level> | /<command>"
            + " | shot <file.png> | mods | click <x> <y> | key <code> | esc | quit (commands need a world)";

    public final GameRenderer f_91063_ = new GameRenderer(this);
    public final Font f_91062_ = new Font();
    public Level f_91073_;
    private final SoundManager soundManager = new SoundManager(this);
    private final Path gameDir;
    private final PrintStream out;
    private final Queue<Runnable> clientWork = new ArrayDeque<>();
    /** Work from other threads (config file edits), run on the game thread. */
    private final Queue<Runnable> gameThreadWork = new ConcurrentLinkedQueue<>();
    private final FileWatcher watcher = new FileWatcher(Duration.ofMillis(100), e -> log("config watcher: " + e));
    private final Map<EntityType<?>, EntityRendererProvider<?>> rendererProviders = new HashMap<>();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final List<FMLJavaModLoadingContext> mods;
    public Screen screen;
    public MinecraftServer server;
    public ServerPlayer player;
    private boolean singleplayer;
    public BufferedImage frame;
    public float cameraYaw, cameraPitch, cameraRoll;

    public Minecraft(Path gameDir, PrintStream out) throws Exception {
        instance = this;
        this.gameDir = gameDir;
        this.out = out;
        MinecraftForge.EVENT_BUS = IEventBus.create();
        ForgeRegistries.ENTITY_TYPES.register(ResourceLocation.fromNamespaceAndPath("minecraft", "player"), EntityType.PLAYER);
        mods = ModLoader.load(this, gameDir, rendererProviders);
        rendererProviders.forEach((type, provider) -> renderers.put(type, provider.create(new EntityRendererProvider.Context())));
        m_91152_(titleScreen());
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    public void log(String line) {
        out.println(line);
    }

    public void chat(Component message) {
        log("[chat] " + message.getString());
    }

    public void execute(Runnable work) {
        // Work is always queued until the next tick or leaving the world; Minecraft runs it at
        // once when called on its own thread outside a queued task.
        clientWork.add(work);
    }

    public SoundManager m_91106_() {
        return soundManager;
    }

    public boolean m_91091_() {
        return server != null && singleplayer;
    }

    /**
     * Unlike Minecraft, the old screen gets no removed() call, and a null screen outside a world
     * stays null instead of becoming the title screen.
     */
    public void m_91152_(Screen newScreen) {
        screen = newScreen;
        if (screen != null) screen.init(this, Window.WIDTH, Window.HEIGHT);
        log("screen " + (screen == null ? "closed" : screen.getTitle().getString()));
    }

    private static Screen titleScreen() {
        return new Screen(Component.m_237113_("Title screen")) {};
    }

    /** Loads the configs of this type of every mod from the folder. */
    public void loadConfigs(List<FMLJavaModLoadingContext> loaded, ModConfig.Type type, Path dir) throws IOException {
        for (FMLJavaModLoadingContext mod : loaded) {
            for (ModConfig config : mod.configs) {
                if (config.getType() != type) continue;
                config.load(dir, mod.getModEventBus(), watcher, gameThreadWork::add);
                log("config loaded " + dir.resolve(config.getFileName()));
            }
        }
    }

    /** A message from the server reaches this client. */
    public void receive(SimpleChannel channel, Class<?> type, FriendlyByteBuf buf) {
        log("packet " + type.getSimpleName());
        channel.receive(this, buf);
    }

    /** One console line; false once the game quits. */
    public boolean run(String line) throws Exception {
        runAll(gameThreadWork);
        String[] w = line.trim().split(" +");
        try {
            return runLine(line, w);
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            log(USAGE);
            return true;
        }
    }

    private boolean runLine(String line, String[] w) throws Exception {
        switch (w[0]) {
            case "play", "connect" -> startWorld(w[0].equals("play"));
            case "leave" -> leave();
            case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
            case "status" -> status();
            case "op" -> {
                if (player != null) player.permissionLevel = Integer.parseInt(w[1]);
            }
            case "shot" -> {
                renderFrame();
                ImageIO.write(frame, "png", gameDir.resolve(w[1]).toFile());
                log("frame written to " + gameDir.resolve(w[1]));
            }
            case "mods" -> mods.forEach(m -> {
                var factory = m.extensionPoints.get(ConfigScreenHandler.ConfigScreenFactory.class);
                if (factory != null) {
                    m_91152_(((ConfigScreenHandler.ConfigScreenFactory) factory.get()).screenFunction().apply(this, screen));
                }
            });
            case "click" -> {
                if (screen != null) screen.mouseClicked(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            }
            case "key" -> {
                if (screen != null) screen.keyPressed(Integer.parseInt(w[1]));
            }
            case "esc" -> {
                if (screen != null) screen.keyPressed(256);
            }
            case "quit" -> {
                if (server != null) leave();
                watcher.stop();
                return false;
            }
            default -> {
                if (line.startsWith("/") && server != null) {
                    server.runCommand(player, line.trim().substring(1));
                } else {
                    log(USAGE);
                }
            }
        }
        return true;
    }

    private void startWorld(boolean local) throws IOException {
        if (server != null) {
            log("already in a world");
            return;
        }
        singleplayer = local;
        loadConfigs(mods, ModConfig.Type.SERVER, gameDir.resolve("saves/world/serverconfig"));
        server = new MinecraftServer();
        player = new ServerPlayer(server.level, this);
        server.join(player);
        f_91073_ = new Level(true, null, server.level.entities);
        log("joined world" + (local ? " (single-player)" : " (remote server)"));
        m_91152_(null);
    }

    private void leave() {
        if (server == null) return;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        runAll(clientWork);
        player.client = null;
        mods.forEach(m -> m.configs.stream().filter(c -> c.getType() == ModConfig.Type.SERVER).forEach(c -> c.unload(watcher)));
        server = null;
        player = null;
        f_91073_ = null;
        log("left world");
        m_91152_(titleScreen());
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            runAll(gameThreadWork);
            // The server ticks on the game thread, once per client tick; Minecraft's integrated
            // server runs on its own thread.
            if (server != null) server.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            runAll(clientWork);
            soundManager.tick();
            // A frame is drawn once per tick; Minecraft draws frames apart from its ticks, as
            // often as the frame rate allows.
            renderFrame();
        }
    }

    /** Runs queued work until the queue is empty, work queued meanwhile included. */
    private static void runAll(Queue<Runnable> queue) {
        for (Runnable work; (work = queue.poll()) != null; ) work.run();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void renderFrame() {
        frame = new BufferedImage(Window.WIDTH, Window.HEIGHT, BufferedImage.TYPE_INT_ARGB);
        GuiGraphics graphics = new GuiGraphics(frame);
        graphics.m_280509_(0, 0, Window.WIDTH, Window.HEIGHT, f_91073_ != null ? 0xFF7BA4FF : 0xFF202020);
        if (f_91073_ != null) {
            ViewportEvent.ComputeCameraAngles angles =
                    new ViewportEvent.ComputeCameraAngles(0.0D, player.m_146908_(), player.getXRot(), 0.0F);
            MinecraftForge.EVENT_BUS.post(angles);
            cameraYaw = angles.getYaw();
            cameraPitch = angles.getPitch();
            cameraRoll = angles.getRoll();
            for (VanillaGuiOverlay overlay : VanillaGuiOverlay.values()) {
                // Only the Post event goes out; Forge also posts a cancelable Pre event before
                // each overlay.
                MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(overlay, graphics, new Window()));
            }
            for (Entity e : List.copyOf(f_91073_.entities)) {
                EntityRenderer renderer = renderers.get(e.getType());
                if (renderer != null) renderer.render(e, graphics);
            }
        }
        if (screen != null) screen.m_88315_(graphics, 0, 0, 0.0F);
    }

    private void status() {
        if (player != null) {
            log(String.format(Locale.ROOT, "player at %.1f %.1f %.1f yaw %.1f health %.1f op %d", player.m_20185_(),
                    player.m_20186_(), player.m_20189_(), player.m_146908_(), player.getHealth(), player.permissionLevel));
            for (Entity e : f_91073_.entities) {
                if (e == player) continue;
                String target = e instanceof Mob mob && mob.m_5448_() != null ? mob.m_5448_().getType().toString() : "none";
                StringBuilder animations = new StringBuilder();
                if (e instanceof GeoAnimatable geo) {
                    geo.getAnimatableInstanceCache().getManagerForId(e.hashCode()).controllers
                            .forEach(c -> animations.append(c.currentAnimation == null ? "none" : String.join(",", c.currentAnimation.names)));
                }
                log("entity " + Level.describe(e) + " target " + target + " animation " + animations);
            }
            log(String.format(Locale.ROOT, "camera yaw %.2f pitch %.2f roll %.2f", cameraYaw, cameraPitch, cameraRoll));
        }
        for (SoundInstance s : soundManager.playing) {
            log(String.format(Locale.ROOT, "sound %s volume %.3f pitch %.2f", s.getLocation(), s.getVolume(), s.getPitch()));
        }
        log("effect " + (f_91063_.m_109149_() == null ? "none" : f_91063_.m_109149_().name()));
        if (screen != null) {
            log("screen " + screen.getTitle().getString());
            for (AbstractWidget widget : screen.widgets) {
                log("  [" + widget.getMessage().getString() + "] " + (widget.f_93623_ ? "active" : "inactive")
                        + (widget.getTooltip() == null ? "" : " tooltip: " + widget.getTooltip().message().getString().replace("\n", " / ")));
            }
        }
    }
}
