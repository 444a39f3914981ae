// Stand-in for Forge (see README): one config file of a mod. Loading writes defaults for
// missing or bad values; an edit of the loaded file is read back (night-config's FileWatcher)
// on the game thread and posts ModConfigEvent.Reloading.
package net.minecraftforge.fml.config;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.core.file.FileWatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Executor;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModConfig {
    /**
     * Forge also has a COMMON type; this enum offers only CLIENT and SERVER.
     */
    public enum Type { CLIENT, SERVER }

    private final Type type;
    private final ForgeConfigSpec spec;
    private final String modId;
    private Path file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() { return type; }

    public ForgeConfigSpec getSpec() { return spec; }

    public String getFileName() { return modId + "-" + type.name().toLowerCase() + ".toml"; }

    public void load(Path dir, IEventBus modBus, FileWatcher watcher, Executor gameThread) throws IOException {
        file = dir.resolve(getFileName()).toAbsolutePath();
        Files.createDirectories(dir);
        CommentedFileConfig config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        config.load();
        spec.correct(config);
        config.save();
        spec.config = config;
        modBus.post(new ModConfigEvent.Loading(this));
        watcher.addWatchFuture(file, () -> gameThread.execute(() -> {
            if (spec.config != config) return;
            try {
                config.load();
            } catch (RuntimeException e) {
                System.out.println("config " + getFileName() + " could not be read: " + e.getMessage());
                return;
            }
            if (spec.correct(config)) config.save();
            modBus.post(new ModConfigEvent.Reloading(this));
        })).join();
    }

    public void unload(FileWatcher watcher) {
        watcher.removeWatch(file);
        spec.config = null;
    }
}
