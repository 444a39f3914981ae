// Stand-in for Minecraft (see README): a loaded post-processing effect, known by its file.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record PostChain(ResourceLocation name) {
}
