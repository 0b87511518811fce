// Stand-in for Minecraft: the client's options the mod reads.
package net.minecraft.client;

public class Options {

    /** F1: the HUD is hidden. */
    public boolean hideGui;
}
