// Stand-in for Minecraft's start (see README): starts the game and feeds it console lines.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;

public class Main {
    public static void main(String[] args) throws Exception {
        // Defaults to a run folder, where Minecraft's own start uses the working directory.
        Path gameDir = Path.of("run");
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = Path.of(args[i + 1]);
        }
        Minecraft game = new Minecraft(gameDir, System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        do {
            line = in.readLine();
        } while (game.run(line == null ? "quit" : line));
    }
}
