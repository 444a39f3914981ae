// Stand-in for Minecraft (see README): a player on the server, joined from a client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    /** The client this player plays from; null once it left. */
    public Minecraft client;
    public int permissionLevel = 4;

    public ServerPlayer(Level level, Minecraft client) {
        super(level);
        this.client = client;
    }
}
