// Stand-in for Minecraft: the blocks the mod tests for and the few a stand-in world places.
package net.minecraft.world.level.block;

public final class Blocks {

    private Blocks() {}

    public static final Block AIR = new Block("air");
    public static final Block STONE = new Block("stone");
    public static final Block WATER = new Block("water");
    public static final Block ICE = new Block("ice");
    public static final Block PACKED_ICE = new Block("packed_ice");
    public static final Block BLUE_ICE = new Block("blue_ice");
    public static final Block FROSTED_ICE = new Block("frosted_ice");
}
