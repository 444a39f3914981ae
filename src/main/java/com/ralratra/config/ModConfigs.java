package com.ralratra.config;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

/**
 * Registers both config specs and keeps {@link ServerConfig}/{@link ClientConfig}'s baked
 * {@code public static} fields in sync with the loaded config.
 */
public final class ModConfigs {
    private ModConfigs() {}

    /**
     * Registers the server and client config specs.
     */
    public static void register(ModLoadingContext context) {
        context.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
    }

    /**
     * Both load and reload bake, so edits made to a config file while the game runs reach the
     * baked fields.
     */
    public static void onLoad(final ModConfigEvent.Loading event) {
        bake(event);
    }

    public static void onReload(final ModConfigEvent.Reloading event) {
        bake(event);
    }

    private static void bake(ModConfigEvent event) {
        // Specs are matched by identity. An event for any other spec bakes nothing.
        if (event.getConfig().getSpec() == ServerConfig.SPEC) {
            ServerConfig.bake();
        } else if (event.getConfig().getSpec() == ClientConfig.SPEC) {
            ClientConfig.bake();
        }
    }
}
