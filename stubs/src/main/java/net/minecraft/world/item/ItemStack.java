// Stand-in for Minecraft: the item held in a hand or slot; EMPTY when there is none.
package net.minecraft.world.item;

public final class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    private final Item item;

    public ItemStack(Item item) { this.item = item; }

    public boolean isEmpty() { return item == Items.AIR; }

    public Item getItem() { return item; }
}
