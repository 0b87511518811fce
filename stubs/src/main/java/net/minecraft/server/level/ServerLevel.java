// Stand-in for Minecraft: a plain world with one biome, one block light and one sky light value
// everywhere, and the blocks set in it (air elsewhere).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServerLevel {

    private static final Logger LOGGER = LoggerFactory.getLogger("ServerLevel");
    private static final int MIN_Y = -64;

    private final Biome biome;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<SoundEvent> playedSounds = new ArrayList<>();
    private boolean raining;
    private int blockLight;
    private int skyLight = 15;

    public ServerLevel(Biome biome) { this.biome = biome; }

    public boolean isRaining() { return raining; }

    public void setRaining(boolean raining) { this.raining = raining; }

    public int getBrightness(LightLayer layer, BlockPos pos) {
        // The position is ignored and one stored value per layer is returned, whereas Minecraft
        // reads the light at that block.
        return layer == LightLayer.SKY ? skyLight : blockLight;
    }

    public void setBrightness(LightLayer layer, int value) {
        if (layer == LightLayer.SKY) skyLight = value; else blockLight = value;
    }

    public Holder<Biome> getBiome(BlockPos pos) { return Holder.direct(biome); }

    /**
     * Fixed at 63, whereas Minecraft takes sea level from the level's chunk generator.
     */
    public int getSeaLevel() { return 63; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state.is(Blocks.AIR)) blocks.remove(pos); else blocks.put(pos, state);
    }

    /** One above the highest block of the column that is not air, or the bottom of the world. */
    public BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored and any stored block counts, whereas in Minecraft the type
        // decides which blocks count.
        int top = MIN_Y - 1;
        for (BlockPos p : blocks.keySet()) {
            if (p.getX() == pos.getX() && p.getZ() == pos.getZ()) top = Math.max(top, p.getY());
        }
        return new BlockPos(pos.getX(), top + 1, pos.getZ());
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound,
                          SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
        LOGGER.info("Sound {} ({}) at {}, {}, {}, volume {}, pitch {}", sound, source, x, y, z, volume, pitch);
    }

    public List<SoundEvent> getPlayedSounds() { return playedSounds; }
}
