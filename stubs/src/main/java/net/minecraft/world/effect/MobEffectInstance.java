// Stand-in for Minecraft: an effect on an entity, with its remaining duration in ticks, its level
// and whether it is ambient, shows particles and shows an icon.
package net.minecraft.world.effect;

public class MobEffectInstance {

    private final MobEffect effect;
    private int duration;
    private final int amplifier;
    private final boolean ambient;
    private final boolean visible;
    private final boolean showIcon;

    public MobEffectInstance(MobEffect effect, int duration, int amplifier,
                             boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    /** Runs the effect down one tick; false once it has run out. */
    public boolean tick() { return --duration > 0; }

    public MobEffect getEffect() { return effect; }
    public boolean isAmbient() { return ambient; }
    public boolean isVisible() { return visible; }
    public boolean showIcon() { return showIcon; }
}
