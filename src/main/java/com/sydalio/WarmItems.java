/*
 * Decides whether a player holds a light-giving or hot item in either hand by looking up each held
 * stack's item in a fixed set.
 */
package com.sydalio;

import java.util.Set;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class WarmItems {

    private WarmItems() {}

    /**
     * Set.of throws at class initialization if an item is listed twice.
     */
    private static final Set<Item> WARM = Set.of(
            Items.TORCH,
            Items.SOUL_TORCH,
            Items.REDSTONE_TORCH,
            Items.LANTERN,
            Items.SOUL_LANTERN,
            Items.CAMPFIRE,
            Items.SOUL_CAMPFIRE,
            Items.GLOWSTONE,
            Items.SEA_LANTERN,
            Items.SHROOMLIGHT,
            Items.JACK_O_LANTERN,
            Items.REDSTONE_LAMP,
            Items.OCHRE_FROGLIGHT,
            Items.VERDANT_FROGLIGHT,
            Items.PEARLESCENT_FROGLIGHT,
            Items.END_ROD,
            Items.BEACON,
            Items.CONDUIT,
            Items.RESPAWN_ANCHOR,
            Items.MAGMA_BLOCK,
            Items.LAVA_BUCKET,
            Items.GLOW_INK_SAC
    );

    /**
     * Only the two hands count, and the offhand is checked only when the main hand is not warm.
     */
    public static boolean isHoldingWarmItem(Player player) {
        return isWarm(player.getMainHandItem()) || isWarm(player.getOffhandItem());
    }

    /**
     * Compares the item type only, so stack size and data do not matter.
     */
    private static boolean isWarm(ItemStack stack) {
        return !stack.isEmpty() && WARM.contains(stack.getItem());
    }
}
