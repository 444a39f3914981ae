// Stand-in for Forge (see README): the loading context of a Java mod, with its own event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;

public class FMLJavaModLoadingContext extends ModLoadingContext {
    private final IEventBus modEventBus = IEventBus.create();

    public FMLJavaModLoadingContext(String modId) {
        super(modId);
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
