// Stand-in for Minecraft (see README): the server of one world. It runs the player's commands:
// the host's own /tp, /setblock and /fill, and the rest through the command dispatcher.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class MinecraftServer {
    public final Level level = Level.server(this);
    private final PlayerList playerList = new PlayerList();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();

    public MinecraftServer() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
    }

    public PlayerList m_6846_() { return playerList; }

    public void join(ServerPlayer player) {
        player.m_7678_(0.5D, 64.0D, 0.5D, 0.0F, 0.0F);
        playerList.players.add(player);
        level.entities.add(player);
    }

    public void tick() {
        level.tick();
    }

    /** A chat line starting with '/', without the slash. */
    public void runCommand(ServerPlayer player, String input) {
        CommandSourceStack source = new CommandSourceStack(player);
        String[] w = input.trim().split(" +");
        try {
            // tp, setblock and fill never reach the dispatcher and take only plain numbers and,
            // for blocks, air or stone, while in the game they are dispatcher commands with
            // relative coordinates and any block.
            switch (w[0]) {
                case "tp" -> player.m_7678_(num(w, 1), num(w, 2), num(w, 3), w.length > 4 ? (float) num(w, 4) : player.m_146908_(), 0.0F);
                case "setblock" -> fill(w, 1, 2, 3, 1, 2, 3, 4);
                case "fill" -> fill(w, 1, 2, 3, 4, 5, 6, 7);
                default -> {
                    commands.execute(input, source);
                    return;
                }
            }
            source.m_288197_(() -> Component.m_237113_("Done: /" + input), false);
        } catch (CommandSyntaxException e) {
            source.m_81352_(Component.m_237113_(e.getMessage()));
        }
    }

    private void fill(String[] w, int x1, int y1, int z1, int x2, int y2, int z2, int block) throws CommandSyntaxException {
        if (w.length != block + 1 || !(w[block].equals("air") || w[block].equals("stone"))) {
            throw new CommandSyntaxException("Expected coordinates and air or stone: /" + String.join(" ", w));
        }
        BlockState state = w[block].equals("air") ? BlockState.AIR : BlockState.STONE;
        // No volume limit is checked here, unlike the game's fill command.
        for (int x = (int) Math.min(num(w, x1), num(w, x2)); x <= Math.max(num(w, x1), num(w, x2)); x++) {
            for (int y = (int) Math.min(num(w, y1), num(w, y2)); y <= Math.max(num(w, y1), num(w, y2)); y++) {
                for (int z = (int) Math.min(num(w, z1), num(w, z2)); z <= Math.max(num(w, z1), num(w, z2)); z++) {
                    level.setBlock(new BlockPos(x, y, z), state);
                }
            }
        }
    }

    private static double num(String[] words, int i) throws CommandSyntaxException {
        try {
            return Double.parseDouble(words[i]);
        } catch (RuntimeException e) {
            throw new CommandSyntaxException("Expected a number at " + (i < words.length ? words[i] : "end") + ": /" + String.join(" ", words));
        }
    }
}
