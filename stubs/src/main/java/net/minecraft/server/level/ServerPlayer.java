// Stand-in for Minecraft: a player as the server sees it, standing in a ServerLevel.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;

public class ServerPlayer extends Player {

    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, UUID uuid) {
        super(uuid);
        this.level = level;
    }

    public ServerLevel level() { return level; }

    public boolean isInWater() { return level.getBlockState(blockPosition()).is(Blocks.WATER); }
}
