// Stand-in for Minecraft: the items the mod names, each its own object.
package net.minecraft.world.item;

/**
 * Holds one shared constant for each item the mod names, while Minecraft's own Items class
 * declares many more.
 */
public final class Items {

    private Items() {}

    public static final Item AIR = new Item("air");
    public static final Item TORCH = new Item("torch");
    public static final Item SOUL_TORCH = new Item("soul_torch");
    public static final Item REDSTONE_TORCH = new Item("redstone_torch");
    public static final Item LANTERN = new Item("lantern");
    public static final Item SOUL_LANTERN = new Item("soul_lantern");
    public static final Item CAMPFIRE = new Item("campfire");
    public static final Item SOUL_CAMPFIRE = new Item("soul_campfire");
    public static final Item GLOWSTONE = new Item("glowstone");
    public static final Item SEA_LANTERN = new Item("sea_lantern");
    public static final Item SHROOMLIGHT = new Item("shroomlight");
    public static final Item JACK_O_LANTERN = new Item("jack_o_lantern");
    public static final Item REDSTONE_LAMP = new Item("redstone_lamp");
    public static final Item OCHRE_FROGLIGHT = new Item("ochre_froglight");
    public static final Item VERDANT_FROGLIGHT = new Item("verdant_froglight");
    public static final Item PEARLESCENT_FROGLIGHT = new Item("pearlescent_froglight");
    public static final Item END_ROD = new Item("end_rod");
    public static final Item BEACON = new Item("beacon");
    public static final Item CONDUIT = new Item("conduit");
    public static final Item RESPAWN_ANCHOR = new Item("respawn_anchor");
    public static final Item MAGMA_BLOCK = new Item("magma_block");
    public static final Item LAVA_BUCKET = new Item("lava_bucket");
    public static final Item GLOW_INK_SAC = new Item("glow_ink_sac");
}
