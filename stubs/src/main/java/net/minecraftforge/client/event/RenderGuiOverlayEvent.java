// Stand-in for Forge (see README): one HUD overlay has been drawn.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/**
 * Unlike Forge's event, this one carries no partial tick.
 */
public class RenderGuiOverlayEvent extends Event {
    private final VanillaGuiOverlay overlay;
    private final GuiGraphics graphics;
    private final Window window;

    public RenderGuiOverlayEvent(VanillaGuiOverlay overlay, GuiGraphics graphics, Window window) {
        this.overlay = overlay;
        this.graphics = graphics;
        this.window = window;
    }

    public VanillaGuiOverlay getOverlay() { return overlay; }

    public GuiGraphics getGuiGraphics() { return graphics; }

    public Window getWindow() { return window; }

    public static class Post extends RenderGuiOverlayEvent {
        public Post(VanillaGuiOverlay overlay, GuiGraphics graphics, Window window) {
            super(overlay, graphics, window);
        }
    }
}
