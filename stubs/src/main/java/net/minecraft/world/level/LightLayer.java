// Stand-in for Minecraft: the two kinds of light a position has.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
