/*
 * Mod entry point: the constructor wires config registration with its load and reload listeners, a
 * client-only config screen, the sound and entity registers and a common-setup hook onto the mod
 * event bus, then registers the instance on the global Forge bus. Network messages are registered
 * later, during common setup.
 */
package com.ralratra;

import com.ralratra.client.gui.HorrorConfigScreen;
import com.ralratra.config.ModConfigs;
import com.ralratra.entity.ModEntities;
import com.ralratra.network.ModMessages;
import com.ralratra.sound.ModSounds;
import com.mojang.logging.LogUtils;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(RalraTra.MODID)
public class RalraTra {

    public static final String MODID = "ralratra";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RalraTra(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        ModConfigs.register(context);
        modEventBus.addListener(ModConfigs::onLoad);
        modEventBus.addListener(ModConfigs::onReload);

        // Config GUI is registered on the client only.
        DistExecutor.unsafeRunWhenOn(Dist.CLIENT,
                () -> () -> HorrorConfigScreen.register(context));

        // Deferred registers are attached to the mod bus here so that their entries exist when the
        // registry events fire.
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModEntities.ENTITIES.register(modEventBus);
        modEventBus.addListener(this::commonSetup);

        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        // enqueueWork defers message registration to the main thread, after the parallel setup
        // phase.
        event.enqueueWork(() -> {
            ModMessages.register();
        });
    }
}
