// Stand-in for Minecraft: a biome with a base temperature that may or may not have rain or snow.
package net.minecraft.world.level.biome;

import net.minecraft.core.BlockPos;

public class Biome {

    /** Below this temperature precipitation falls as snow. */
    private static final float SNOW_TEMPERATURE = 0.15f;

    private final float baseTemperature;
    private final boolean hasPrecipitation;

    public Biome(float baseTemperature, boolean hasPrecipitation) {
        this.baseTemperature = baseTemperature;
        this.hasPrecipitation = hasPrecipitation;
    }

    public float getBaseTemperature() { return baseTemperature; }

    public Precipitation getPrecipitationAt(BlockPos pos, int seaLevel) {
        if (!hasPrecipitation) return Precipitation.NONE;
        return baseTemperature < SNOW_TEMPERATURE ? Precipitation.SNOW : Precipitation.RAIN;
    }

    public enum Precipitation { NONE, RAIN, SNOW }
}
