// Stand-in for Minecraft (see README): plays and stops sounds, ticks the tickable ones and drops
// them once stopped. A mod's sound must be named in its assets/<namespace>/sounds.json.
package net.minecraft.client.sounds;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundManager {
    private final Minecraft minecraft;
    public final List<SoundInstance> playing = new ArrayList<>();
    private final Map<String, JsonObject> soundsJson = new HashMap<>();

    public SoundManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private boolean known(ResourceLocation sound) {
        // Every sound in the minecraft namespace counts as known here without any lookup, while
        // the game checks vanilla sounds against its loaded sound list as well.
        if (sound.namespace().equals("minecraft")) return true;
        JsonObject sounds = soundsJson.computeIfAbsent(sound.namespace(), ns -> {
            // Only the first sounds.json found on the class path is read for a namespace, where
            // the game merges the sounds.json of every resource pack.
            try (InputStream in = SoundManager.class.getClassLoader().getResourceAsStream("assets/" + ns + "/sounds.json")) {
                return in == null ? new JsonObject()
                        : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException("cannot read sounds.json of " + ns, e);
            }
        });
        if (sounds.has(sound.path())) return true;
        minecraft.log("Unable to play unknown soundEvent: " + sound);
        return false;
    }

    public void m_120367_(SoundInstance sound) {
        if (!known(sound.getLocation())) return;
        playing.add(sound);
        minecraft.log("sound started " + sound.getLocation());
    }

    public void m_120399_(SoundInstance sound) {
        if (playing.remove(sound)) minecraft.log("sound stopped " + sound.getLocation());
    }

    /** A sound played in the world, heard once. */
    public void hear(SoundEvent sound, float volume, float pitch) {
        if (known(sound.location())) minecraft.log("sound played " + sound.location() + " volume " + volume + " pitch " + pitch);
    }

    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) {
            if (sound instanceof AbstractTickableSoundInstance tickable) {
                tickable.m_7788_();
                if (tickable.isStopped()) m_120399_(sound);
            }
        }
    }
}
