// Stand-in for Minecraft: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.resources.Identifier;

public final class SoundEvents {

    private SoundEvents() {}

    public static final SoundEvent BEACON_DEACTIVATE =
            new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", "block.beacon.deactivate"));
}
