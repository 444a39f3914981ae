/*
 * Points GeckoLib at the Fragment's geometry, texture and animation files in the ralratra
 * namespace; each getter ignores the entity passed in, so every Fragment shares the same three
 * assets.
 */
package com.ralratra.entity.client;

import com.ralratra.entity.FragmentEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class FragmentModel extends GeoModel<FragmentEntity> {
    private static final ResourceLocation MODEL_LOC = ResourceLocation.fromNamespaceAndPath("ralratra", "geo/fragment.geo.json");
    private static final ResourceLocation TEXTURE_LOC = ResourceLocation.fromNamespaceAndPath("ralratra", "textures/entity/fragment.png");
    /**
     * This file must define the looping "twitch" and "stalk" animations that FragmentEntity's
     * controller selects by name.
     */
    private static final ResourceLocation ANIMATION_LOC = ResourceLocation.fromNamespaceAndPath("ralratra", "animations/fragment.animation.json");

    @Override
    public ResourceLocation getModelResource(FragmentEntity animatable) {
        return MODEL_LOC;
    }

    @Override
    public ResourceLocation getTextureResource(FragmentEntity animatable) {
        return TEXTURE_LOC;
    }

    @Override
    public ResourceLocation getAnimationResource(FragmentEntity animatable) {
        return ANIMATION_LOC;
    }
}
