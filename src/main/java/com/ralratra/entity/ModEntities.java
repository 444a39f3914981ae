package com.ralratra.entity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {

    /**
     * Entries exist only once this register is attached to the mod event bus. "ralratra" matches
     * the namespace used by FragmentModel.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "ralratra");

    public static final RegistryObject<EntityType<FragmentEntity>> FRAGMENT = ENTITIES.register("fragment",
            () -> EntityType.Builder.m_20704_(FragmentEntity::new, MobCategory.MONSTER)
                    .m_20699_(0.6F, 1.95F)
                    .m_20712_("fragment"));
}
