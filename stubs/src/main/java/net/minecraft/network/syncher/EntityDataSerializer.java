// Stand-in for Minecraft (see README): the type of a synched value.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
}
