/*
 * Draws every Fragment through GeckoLib with a new FragmentModel and sets the shadow radius
 * beneath it to 0.4 blocks.
 */
package com.ralratra.entity.client;

import com.ralratra.entity.FragmentEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class FragmentRenderer extends GeoEntityRenderer<FragmentEntity> {
    public FragmentRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new FragmentModel());
        this.f_114477_ = 0.4F;
    }
}
