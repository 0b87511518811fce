// Stand-in for Minecraft: the status effects the mod applies.
package net.minecraft.world.effect;

public final class MobEffects {

    private MobEffects() {}

    public static final MobEffect SLOWNESS = new MobEffect("slowness");
}
