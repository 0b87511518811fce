// Stand-in for Minecraft: the frame's timing, handed to every HUD element.
package net.minecraft.client;

public interface DeltaTracker {

    DeltaTracker ZERO = new DeltaTracker() {};
}
