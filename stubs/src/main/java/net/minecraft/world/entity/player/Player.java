// Stand-in for Minecraft: what a player is on both sides: position, game mode, health, held items,
// frozen ticks and effects.
package net.minecraft.world.entity.player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public abstract class Player {

    private static final DamageSources DAMAGE_SOURCES = new DamageSources();

    public int tickCount;
    private final UUID uuid;
    private double x, y, z;
    private GameType gameMode = GameType.SURVIVAL;
    private float health = 20.0f;
    private boolean removed;
    private int ticksFrozen;
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offhand = ItemStack.EMPTY;
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();

    protected Player(UUID uuid) { this.uuid = uuid; }

    /** One game tick: frozen ticks thaw by 2 and effects run down. */
    public void tick() {
        tickCount++;
        // Thaws every tick with no check for powder snow, whereas Minecraft adds one frozen tick
        // per tick while the player is in powder snow and can freeze.
        ticksFrozen = Math.max(0, ticksFrozen - 2);
        effects.values().removeIf(effect -> !effect.tick());
    }

    public UUID getUUID() { return uuid; }

    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }

    public void setGameMode(GameType gameMode) { this.gameMode = gameMode; }
    public boolean isCreative() { return gameMode == GameType.CREATIVE; }
    public boolean isSpectator() { return gameMode == GameType.SPECTATOR; }

    public float getHealth() { return health; }
    public boolean isAlive() { return !removed && health > 0.0f; }
    public boolean isRemoved() { return removed; }
    public void setRemoved() { removed = true; }

    public DamageSources damageSources() { return DAMAGE_SOURCES; }

    public boolean hurt(DamageSource source, float amount) {
        if (!isAlive()) return false;
        // Health drops by the full amount with no armour, invulnerability ticks or creative
        // immunity, all of which Minecraft applies.
        health = Math.max(0.0f, health - amount);
        return true;
    }

    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offhand; }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offhand = stack;
    }

    public int getTicksFrozen() { return ticksFrozen; }
    public void setTicksFrozen(int ticks) { ticksFrozen = ticks; }

    /** Replaces an effect of the same kind. */
    public boolean addEffect(MobEffectInstance effect) {
        // Minecraft merges the new instance into an existing one of the same kind, keeping the
        // stronger or longer effect; here the new one always wins.
        effects.put(effect.getEffect(), effect);
        return true;
    }

    public MobEffectInstance getEffect(MobEffect effect) { return effects.get(effect); }

    public boolean removeEffect(MobEffect effect) { return effects.remove(effect) != null; }
}
