// Stand-in for Minecraft: the damage sources an entity can be hurt by.
package net.minecraft.world.damagesource;

public class DamageSources {

    private final DamageSource freeze = new DamageSource("freeze");

    public DamageSource freeze() { return freeze; }
}
