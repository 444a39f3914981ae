// Stand-in for GeckoLib (see README): each frame runs the entity's controllers and loads the
// model, texture and animation its GeoModel names, failing loudly where a file, or the chosen
// animation in the animation file, is missing. It draws no geometry.
package software.bernie.geckolib.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.model.GeoModel;

public class GeoEntityRenderer<T extends Entity & GeoAnimatable> extends EntityRenderer<T> {
    private static final Map<ResourceLocation, Object> LOADED = new HashMap<>();
    protected final GeoModel<T> model;

    public GeoEntityRenderer(EntityRendererProvider.Context context, GeoModel<T> model) {
        super(context);
        this.model = model;
    }

    private static Object load(ResourceLocation location, boolean image) {
        // Each file is read through the class loader once and kept for the life of the process,
        // while GeckoLib goes through the resource manager and reloads its cache when resources
        // reload.
        return LOADED.computeIfAbsent(location, l -> {
            try (InputStream in = GeoEntityRenderer.class.getClassLoader().getResourceAsStream(l.assetPath())) {
                if (in == null) throw new IllegalStateException("Missing resource " + l);
                Object read = image ? ImageIO.read(in) : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                if (read == null) throw new IllegalStateException("Unreadable image " + l);
                return read;
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read " + l, e);
            }
        });
    }

    @Override
    public void render(T entity, GuiGraphics graphics) {
        load(model.getModelResource(entity), false);
        load(model.getTextureResource(entity), true);
        ResourceLocation animationFile = model.getAnimationResource(entity);
        JsonObject animations = ((com.google.gson.JsonElement) load(animationFile, false)).getAsJsonObject()
                .getAsJsonObject("animations");
        for (AnimationController<?> controller : entity.getAnimatableInstanceCache().getManagerForId(entity.hashCode()).controllers) {
            controller.process();
            for (String name : controller.currentAnimation.names) {
                if (animations == null || !animations.has(name)) {
                    throw new IllegalStateException("Unable to find animation: " + name + " in " + animationFile);
                }
            }
        }
    }
}
