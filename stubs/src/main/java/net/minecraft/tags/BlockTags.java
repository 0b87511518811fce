// Stand-in for Minecraft: the block tags the mod asks for.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

public final class BlockTags {

    private BlockTags() {}

    public static final TagKey<Block> ICE = new TagKey<>(
            Set.of(Blocks.ICE, Blocks.PACKED_ICE, Blocks.BLUE_ICE, Blocks.FROSTED_ICE));
}
