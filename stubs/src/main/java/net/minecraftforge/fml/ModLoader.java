// Stand-in for Forge's mod loader (see README). As FML does: read every META-INF/mods.toml on
// the class path; find the @Mod class and the @Mod.EventBusSubscriber classes of each modId
// (classgraph, in the class path entry that holds that mods.toml); register each subscriber on
// its bus when its Dist matches; construct the mod; then post the mod bus events in order.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import io.github.classgraph.AnnotationEnumValue;
import io.github.classgraph.AnnotationInfo;
import io.github.classgraph.ClassGraph;
import io.github.classgraph.ClassInfo;
import io.github.classgraph.ScanResult;

import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * In this stub a subscriber class joins a mod only when its modid names that mod, so a default
 * empty modid matches none, while Forge gives such a class the id of the mod in whose file it
 * sits. Only a public constructor taking the context is tried, where Forge also accepts a
 * no-argument one. RegisterEvent goes out for the entity type and sound event registries alone,
 * though Forge posts it for every registry.
 */
public final class ModLoader {
    private ModLoader() {}

    public static List<FMLJavaModLoadingContext> load(Minecraft mc, Path gameDir,
                                                      Map<EntityType<?>, EntityRendererProvider<?>> renderers) throws Exception {
        List<FMLJavaModLoadingContext> mods = new ArrayList<>();
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Config toml;
            try (var in = new InputStreamReader(modsToml.openStream(), StandardCharsets.UTF_8)) {
                toml = new TomlParser().parse(in);
            }
            String root = modsToml.getProtocol().equals("jar")
                    ? ((JarURLConnection) modsToml.openConnection()).getJarFileURL().getPath()
                    : Path.of(modsToml.toURI()).getParent().getParent().toString();
            try (ScanResult scan = new ClassGraph().overrideClasspath(root).enableAnnotationInfo().scan()) {
                for (Config entry : toml.<List<Config>>get("mods")) {
                    mods.add(construct(entry.get("modId"), scan, loader));
                }
            }
        }
        for (ForgeRegistry<?> registry : List.of(ForgeRegistries.ENTITY_TYPES, ForgeRegistries.SOUND_EVENTS)) {
            mods.forEach(m -> m.getModEventBus().post(new RegisterEvent(registry)));
            registry.keys().forEach(id -> mc.log("registered " + registry.name + " " + id));
        }
        mods.forEach(m -> m.getModEventBus().post(new EntityAttributeCreationEvent()));
        mods.forEach(m -> m.getModEventBus().post(new EntityRenderersEvent.RegisterRenderers(renderers)));
        ForgeRegistries.ENTITY_TYPES.keys().forEach(id -> mc.log("entity " + id + ": attributes "
                + (ForgeRegistries.ENTITY_TYPES.getValue(id).attributes != null) + ", renderer "
                + renderers.containsKey(ForgeRegistries.ENTITY_TYPES.getValue(id))));
        mc.loadConfigs(mods, ModConfig.Type.CLIENT, gameDir.resolve("config"));
        for (FMLJavaModLoadingContext m : mods) {
            FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
            m.getModEventBus().post(setup);
            setup.work.forEach(Runnable::run);
        }
        NetworkRegistry.CHANNELS.forEach(c -> mc.log("registered channel " + c.name));
        return mods;
    }

    private static FMLJavaModLoadingContext construct(String modId, ScanResult scan, ClassLoader loader) throws Exception {
        FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modId);
        Class<?> modClass = null;
        for (ClassInfo info : scan.getClassesWithAnnotation(Mod.class.getName())) {
            if (modId.equals(info.getAnnotationInfo(Mod.class.getName()).getParameterValues().getValue("value"))) {
                modClass = Class.forName(info.getName(), true, loader);
            }
        }
        if (modClass == null) throw new IllegalStateException("No @Mod class for " + modId);
        for (ClassInfo info : scan.getClassesWithAnnotation(Mod.EventBusSubscriber.class.getName())) {
            AnnotationInfo sub = info.getAnnotationInfo(Mod.EventBusSubscriber.class.getName());
            Mod.EventBusSubscriber.Bus bus = Mod.EventBusSubscriber.Bus.valueOf(
                    ((AnnotationEnumValue) sub.getParameterValues(true).getValue("bus")).getValueName());
            Object[] dists = (Object[]) sub.getParameterValues(true).getValue("value");
            boolean forThisDist = Arrays.stream(dists).anyMatch(d -> ((AnnotationEnumValue) d).getValueName().equals(DistExecutor.DIST.name()));
            if (modId.equals(sub.getParameterValues(true).getValue("modid")) && forThisDist) {
                (bus == Mod.EventBusSubscriber.Bus.MOD ? context.getModEventBus() : MinecraftForge.EVENT_BUS)
                        .register(Class.forName(info.getName(), true, loader));
            }
        }
        modClass.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        return context;
    }
}
