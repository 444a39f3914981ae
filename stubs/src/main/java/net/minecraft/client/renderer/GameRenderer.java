// Stand-in for Minecraft (see README): keeps the current post effect.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;

public class GameRenderer {
    private final Minecraft minecraft;
    private PostChain effect;

    public GameRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void m_109128_(ResourceLocation location) {
        m_109086_();
        // Any name loads; Minecraft drops effects whose files fail to load.
        effect = new PostChain(location);
        minecraft.log("effect loaded " + location);
    }

    public void m_109086_() {
        if (effect != null) minecraft.log("effect unloaded " + effect.name());
        effect = null;
    }

    public PostChain m_109149_() {
        return effect;
    }
}
