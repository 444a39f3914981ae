// Stand-in for Forge (see README): the HUD overlays of the game, drawn in this order.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    CROSSHAIR, HOTBAR, CHAT_PANEL;

    public VanillaGuiOverlay type() { return this; }
}
