// Stand-in for Minecraft (see README): the two blocks of the flat world, air and stone.
package net.minecraft.world.level.block.state;

public enum BlockState {
    AIR, STONE;

    public boolean m_60795_() { return this == AIR; }
}
