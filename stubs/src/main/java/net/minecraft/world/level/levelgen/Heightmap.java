// Stand-in for Minecraft: the kinds of height a level keeps for each column.
package net.minecraft.world.level.levelgen;

public final class Heightmap {

    private Heightmap() {}

    public enum Types { MOTION_BLOCKING }
}
