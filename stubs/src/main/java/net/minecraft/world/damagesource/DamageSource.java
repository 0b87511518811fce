// Stand-in for Minecraft: what dealt a piece of damage.
package net.minecraft.world.damagesource;

public record DamageSource(String type) {}
