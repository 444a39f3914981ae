package com.ralratra;

import com.ralratra.entity.FragmentEntity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the game as Main does and feeds it console lines. */
abstract class GameTestBase {
    @TempDir
    Path gameDir;
    Minecraft game;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private int read;

    @BeforeEach
    void start() throws Exception {
        game = new Minecraft(gameDir, new PrintStream(bytes, true, StandardCharsets.UTF_8));
    }

    @AfterEach
    void quit() throws Exception {
        game.run("quit");
    }

    /** Runs the lines and returns what the game printed meanwhile. */
    String run(String... lines) throws Exception {
        for (String line : lines) game.run(line);
        String all = bytes.toString(StandardCharsets.UTF_8);
        String fresh = all.substring(read);
        read = all.length();
        return fresh;
    }

    /** A world whose spikes are all of one type, with no timers firing. */
    void playWithOnly(String weight) throws Exception {
        run("play", "/ralratra config naturalSpikesEnabled false", "/ralratra config falseAlarmsEnabled false",
                "/ralratra config standardWeight 0", "/ralratra config noEntityWeight 0",
                "/ralratra config instantWeight 0", "/ralratra config " + weight + " 1");
    }

    FragmentEntity fragment() {
        return game.server.level.entities.stream().filter(e -> e instanceof FragmentEntity)
                .map(e -> (FragmentEntity) e).findFirst().orElse(null);
    }
}
