package com.sydalio;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.level.LightLayer;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SydaLioMod implements ModInitializer {

    public static final String MOD_ID = "sydalio";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // ── Per-player exposure state ────────────────────────────────────────────
    private final Map<UUID, Integer> exposureTicks            = new HashMap<>();
    /** 0=none, 1=storm, 2=ambient */
    private final Map<UUID, Integer> exposureMode             = new HashMap<>();
    /**
     * Per-source damage timers count ticks since that source last hurt the player. Each source
     * keeps its own interval.
     */
    private final Map<UUID, Integer> ticksSinceLastStormDamage   = new HashMap<>();
    private final Map<UUID, Integer> ticksSinceLastAmbientDamage = new HashMap<>();
    private final Map<UUID, Integer> ticksSinceLastIceDamage     = new HashMap<>();
    private final Map<UUID, Integer> ticksSinceLastWaterDamage   = new HashMap<>();
    /**
     * This is what the client was last told. It is used to skip repeated packets and to decide
     * whether a reset packet is still owed.
     */
    private final Map<UUID, Integer> lastSentExposure         = new HashMap<>();
    private final Map<UUID, Integer> lastSentMode             = new HashMap<>();

    @Override
    public void onInitialize() {
        LOGGER.info("Harsh Winter Storm initializing...");

        ModConfig.load();

        PayloadTypeRegistry.clientboundPlay().register(FreezeProgressPayload.TYPE, FreezeProgressPayload.CODEC);

        // The purge walks exposureTicks and drops the companion maps with each entry. The ice
        // timer also runs without exposure, so it is walked as well.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Purge players who are no longer online
            exposureTicks.entrySet().removeIf(entry -> {
                ServerPlayer p = server.getPlayerList().getPlayer(entry.getKey());
                if (p == null || p.isRemoved()) {
                    UUID id = entry.getKey();
                    exposureMode.remove(id);
                    ticksSinceLastStormDamage.remove(id);
                    ticksSinceLastAmbientDamage.remove(id);
                    ticksSinceLastIceDamage.remove(id);
                    ticksSinceLastWaterDamage.remove(id);
                    lastSentExposure.remove(id);
                    lastSentMode.remove(id);
                    return true;
                }
                return false;
            });
            ticksSinceLastIceDamage.keySet().removeIf(id -> {
                ServerPlayer p = server.getPlayerList().getPlayer(id);
                return p == null || p.isRemoved();
            });

            // processPlayer runs once per server tick, so every "ticks" counter and interval is
            // measured in server ticks per player.
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                processPlayer(player);
            }
        });

        LOGGER.info("Harsh Winter Storm ready");
    }

    private void processPlayer(ServerPlayer player) {
        UUID id = player.getUUID();
        ModConfig cfg = ModConfig.INSTANCE;

        // Creative, spectator or dead players lose all state, and the bar is hidden if one was
        // shown.
        if (player.isCreative() || player.isSpectator() || !player.isAlive()) {
            clearPlayer(id, player);
            return;
        }

        // ── Ice block damage ──────────────────────────────────────────────────
        processIceDamage(player, id, cfg);

        // ── Water damage ──────────────────────────────────────────────────────
        processWaterDamage(player, id, cfg);

        // ── Determine which mode applies (if any) ─────────────────────────────
        boolean holdingWarm     = cfg.warmItemsProtect && WarmItems.isHoldingWarmItem(player);
        // A held warm item blocks both modes. Storm exposure excludes ambient, so at most one mode
        // applies per tick.
        boolean inStorm         = !holdingWarm && isExposedToStorm(player);
        boolean ambientConditions = !holdingWarm && !inStorm && cfg.ambientColdEnabled && isAmbientCold(player);

        // Torches / light sources — suppress ambient exposure
        int blockLight  = player.level().getBrightness(LightLayer.BLOCK, player.blockPosition());
        // This light check affects only ambient cold; isExposedToStorm applies its own check with
        // the same threshold.
        boolean lightSafe   = blockLight >= cfg.maxBlockLight;
        boolean inAmbient   = ambientConditions && !lightSafe;

        // ── Update exposure counters ──────────────────────────────────────────
        int  exposure = exposureTicks.getOrDefault(id, 0);
        int  mode     = exposureMode.getOrDefault(id, 0);

        // Switching into storm from ambient restarts the bar at zero and drops the ambient damage
        // timer.
        if (inStorm) {
            // Storm takes priority; reset ambient counter if mode was changing
            if (mode == 2) { exposure = 0; ticksSinceLastAmbientDamage.remove(id); }
            mode = 1;
            // The bar stops at the highest threshold it acts on, so a long stay drains like a full
            // bar.
            exposure = Math.min(exposure + 1,
                    Math.max(1, Math.max(cfg.mildExposureTicks(), cfg.verySevereExposureTicks())));
            exposureTicks.put(id, exposure);
            exposureMode.put(id, 1);

            // The timer runs from the first exposed tick, so damage can land on the very tick a
            // threshold is crossed. For example, with a mild threshold of 200 and an interval of
            // 40, the timer already reads 200 at that point.
            int since = ticksSinceLastStormDamage.getOrDefault(id, 0) + 1;
            ticksSinceLastStormDamage.put(id, since);

            int mildT  = cfg.mildExposureTicks();
            int sevT   = cfg.severeExposureTicks();
            int vsevT  = cfg.verySevereExposureTicks();

            if (exposure >= mildT) applyFreezeEffects(player);

            // Tiers are checked from highest down, so only one tier can deal damage per tick. All
            // tiers share one timer, which resets only when damage is dealt.
            if (exposure >= vsevT) {
                if (since >= cfg.verySevereDamageIntervalTicks()) {
                    applyFreezeDamage(player, cfg.verySevereDamage);
                    playVerySevereSound(player);
                    ticksSinceLastStormDamage.put(id, 0);
                }
            } else if (exposure >= sevT) {
                if (since >= cfg.severeDamageIntervalTicks()) {
                    applyFreezeDamage(player, cfg.severeDamage);
                    ticksSinceLastStormDamage.put(id, 0);
                }
            } else if (exposure >= mildT) {
                if (since >= cfg.mildDamageIntervalTicks()) {
                    applyFreezeDamage(player, cfg.mildDamage);
                    ticksSinceLastStormDamage.put(id, 0);
                }
            }

            syncToClient(player, 1, exposure);

        } else if (inAmbient) {
            // Switching from storm to ambient resets the counter
            if (mode == 1) { exposure = 0; ticksSinceLastStormDamage.remove(id); }
            mode = 2;
            exposure = Math.min(exposure + 1, Math.max(cfg.ambientExposureTicks(), 1));
            exposureTicks.put(id, exposure);
            exposureMode.put(id, 2);

            int ambT  = cfg.ambientExposureTicks();
            int since = ticksSinceLastAmbientDamage.getOrDefault(id, 0) + 1;
            ticksSinceLastAmbientDamage.put(id, since);

            if (exposure >= ambT) {
                applyFreezeEffects(player);
                if (since >= cfg.ambientDamageIntervalTicks()) {
                    applyFreezeDamage(player, cfg.ambientDamage);
                    ticksSinceLastAmbientDamage.put(id, 0);
                }
            }

            syncToClient(player, 2, exposure);

        } else if (exposure > 0 && mode != 0) {
            // Neither condition — drain the bar back to zero
            int maxExp, drainTicks;
            if (mode == 2) {
                maxExp     = Math.max(cfg.ambientExposureTicks(), 1);
                drainTicks = cfg.ambientBarDrainTicks();
            } else {
                maxExp     = Math.max(cfg.verySevereExposureTicks(), 1);
                drainTicks = cfg.barDrainTicks();
            }
            // With maxExp 1200 and drainTicks 100 the bar drops 12 per tick and a full bar empties
            // in 100 ticks. The floor of 1 guarantees it always reaches zero.
            int drainPerTick = Math.max(1, maxExp / drainTicks);
            exposure = Math.max(0, exposure - drainPerTick);

            // The zero packet is sent while the last-sent values are still present, so it differs
            // from them and goes out. Clearing afterwards keeps the final branch from sending it
            // again.
            if (exposure <= 0) {
                exposureTicks.remove(id);
                exposureMode.remove(id);
                ticksSinceLastStormDamage.remove(id);
                ticksSinceLastAmbientDamage.remove(id);
                syncToClient(player, 0, 0);
                lastSentExposure.remove(id);
                lastSentMode.remove(id);
            } else {
                exposureTicks.put(id, exposure);
                // Keep freeze effects active while the bar is above the freeze threshold
                if      (mode == 1 && exposure >= cfg.mildExposureTicks())    applyFreezeEffects(player);
                else if (mode == 2 && exposure >= cfg.ambientExposureTicks()) applyFreezeEffects(player);
                syncToClient(player, mode, exposure);
            }
        } else {
            // A reset goes out only if something was sent before. Removing the entries makes the
            // reset one-shot.
            if (lastSentMode.containsKey(id) || lastSentExposure.containsKey(id)) {
                syncToClient(player, 0, 0);
                lastSentExposure.remove(id);
                lastSentMode.remove(id);
            }
        }
    }

    /** True when the player's exposure has reached the freeze threshold of the current mode. */
    private boolean hasFilledFreezeBar(UUID id, ModConfig cfg) {
        int exposure = exposureTicks.getOrDefault(id, 0);
        int mode     = exposureMode.getOrDefault(id, 0);
        if (mode == 1 && exposure >= cfg.mildExposureTicks())    return true;
        if (mode == 2 && exposure >= cfg.ambientExposureTicks()) return true;
        return false;
    }

    private void applyFreezeEffects(ServerPlayer player) {
        // 140 is the vanilla frozen threshold. The value is only raised, never lowered, so a
        // higher count from powder snow is kept.
        if (player.getTicksFrozen() < 140) {
            player.setTicksFrozen(140);
        }
        // This is a short, hidden, ambient slowness, reapplied every tick while freezing, so it
        // lapses about 40 ticks after effects stop.
        player.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 40, 0, true, false, false));
    }

    private void playVerySevereSound(ServerPlayer player) {
        player.level().playSound(null,
                player.getX(), player.getY(), player.getZ(),
                SoundEvents.BEACON_DEACTIVATE,
                SoundSource.PLAYERS, 1.0f, 2.0f);
    }

    /**
     * True when the player is at a high enough altitude or in a cold biome.
     * Completely independent of weather and sky access.
     */
    private boolean isAmbientCold(ServerPlayer player) {
        ModConfig cfg = ModConfig.INSTANCE;
        BlockPos pos = player.blockPosition();

        // At or above the altitude, the player counts as cold whatever the biome.
        if (pos.getY() >= cfg.ambientAltitudeY) return true;

        Biome biome = player.level().getBiome(pos).value();
        return biome.getBaseTemperature() < cfg.coldTemperatureThreshold;
    }

    /**
     * Deals periodic frost damage if the player is standing on any ice block.
     * All ice types (ice, packed ice, blue ice, frosted ice) are covered.
     */
    private void processIceDamage(ServerPlayer player, UUID id, ModConfig cfg) {
        if (!cfg.iceDamageEnabled || cfg.iceDamage <= 0.0f) return;

        // Only the block directly under the player's feet is tested.
        BlockPos below = player.blockPosition().below();
        BlockState state = player.level().getBlockState(below);

        boolean onIce = state.is(BlockTags.ICE)
                || state.is(Blocks.ICE)
                || state.is(Blocks.PACKED_ICE)
                || state.is(Blocks.BLUE_ICE)
                || state.is(Blocks.FROSTED_ICE);

        // Stepping off ice discards the timer, so the next damage needs a full interval on ice
        // again.
        if (!onIce) {
            ticksSinceLastIceDamage.remove(id);
            return;
        }

        int since = ticksSinceLastIceDamage.getOrDefault(id, 0) + 1;
        if (since >= cfg.iceDamageIntervalTicks()) {
            applyFreezeDamage(player, cfg.iceDamage);
            ticksSinceLastIceDamage.put(id, 0);
        } else {
            ticksSinceLastIceDamage.put(id, since);
        }
    }

    /** Deals water damage while the freeze bar is full and the player is in water. */
    private void processWaterDamage(ServerPlayer player, UUID id, ModConfig cfg) {
        if (!cfg.waterDamageEnabled || cfg.waterDamage <= 0.0f) return;

        // Freeze bar must be full
        if (!hasFilledFreezeBar(id, cfg)) {
            ticksSinceLastWaterDamage.remove(id);
            return;
        }

        // Must be in water
        if (!player.isInWater()) {
            ticksSinceLastWaterDamage.remove(id);
            return;
        }

        // Deal damage on the water interval
        int since = ticksSinceLastWaterDamage.getOrDefault(id, 0) + 1;
        if (since >= cfg.waterDamageIntervalTicks()) {
            applyFreezeDamage(player, cfg.waterDamage);
            ticksSinceLastWaterDamage.put(id, 0);
        } else {
            ticksSinceLastWaterDamage.put(id, since);
        }
    }

    private void clearPlayer(UUID id, ServerPlayer player) {
        // A reset packet is sent only when the client may be showing a bar.
        boolean had = exposureTicks.containsKey(id) || lastSentExposure.containsKey(id);
        exposureTicks.remove(id);
        exposureMode.remove(id);
        ticksSinceLastStormDamage.remove(id);
        ticksSinceLastAmbientDamage.remove(id);
        ticksSinceLastIceDamage.remove(id);
        ticksSinceLastWaterDamage.remove(id);
        if (had) {
            syncToClient(player, 0, 0);
            lastSentExposure.remove(id);
            lastSentMode.remove(id);
        }
    }

    private void syncToClient(ServerPlayer player, int mode, int exposure) {
        ModConfig cfg = ModConfig.INSTANCE;
        UUID id = player.getUUID();
        Integer lastE = lastSentExposure.get(id);
        Integer lastM = lastSentMode.get(id);
        // Unchanged values are skipped only on odd tickCount, so the same state is still resent
        // every other tick. This also carries config changes to the client while a bar is shown.
        if (lastE != null && lastE == exposure
                && lastM != null && lastM == mode
                && player.tickCount % 2 != 0) return;

        lastSentExposure.put(id, exposure);
        lastSentMode.put(id, mode);

        FreezeProgressPayload payload = new FreezeProgressPayload(
                mode, exposure,
                cfg.mildExposureTicks(),
                cfg.severeExposureTicks(),
                cfg.verySevereExposureTicks(),
                cfg.ambientExposureTicks(),
                // Appearance
                cfg.barWidth,
                cfg.barHeight,
                cfg.barPosition,
                // Colours parsed server-side
                ModConfig.parseColor(cfg.barColorMild,      0xFF3A9BDC),
                ModConfig.parseColor(cfg.barColorSevere,    0xFFE04040),
                ModConfig.parseColor(cfg.barColorVerySevere,0xFFB8E8FF),
                ModConfig.parseColor(cfg.barColorAmbient,   0xFF1A3A6E),
                ModConfig.parseColor(cfg.barColorOutline,   0xFF000000),
                ModConfig.parseColor(cfg.barColorBackground,0x66000000)
        );
        ServerPlayNetworking.send(player, payload);
    }

    /**
     * True when the player is outdoors in a snowstorm: above the minimum Y level,
     * not near a light source, raining in a cold biome where it falls as snow,
     * and (if configured) under open sky.
     */
    private boolean isExposedToStorm(ServerPlayer player) {
        ServerLevel level = player.level();
        BlockPos pos      = player.blockPosition();
        ModConfig cfg     = ModConfig.INSTANCE;

        // Below minimum Y level — player is underground, not immediately affected
        if (pos.getY() < cfg.minYLevel) return false;

        // Light check — player is sheltering under a light source (torch, fire, etc.)
        // A light level at or above maxBlockLight means they are safe from frost damage
        int blockLight = level.getBrightness(LightLayer.BLOCK, pos);
        if (blockLight >= cfg.maxBlockLight) return false;

        // Sky light at 0 means no natural sunlight reaches here — the player is under
        // an overhang, in a cave, under a roof, etc. They are sheltered from the storm.
        if (cfg.protectWhenSkyLightZero) {
            int skyLight = level.getBrightness(LightLayer.SKY, pos);
            // Sky light 0 covers caves and roofs regardless of the open-sky setting.
            if (skyLight == 0) return false;
        }

        // Must be raining in this world at all
        if (!level.isRaining()) return false;

        // Exposed only if this biome is cold and precipitates snow here
        Biome biome = level.getBiome(pos).value();
        if (biome.getBaseTemperature() >= cfg.coldTemperatureThreshold) return false;

        Biome.Precipitation precipitation =
                biome.getPrecipitationAt(pos, level.getSeaLevel());
        if (precipitation != Biome.Precipitation.SNOW) return false;

        // Open-sky check — no motion-blocking block may sit above the player's head
        if (cfg.requireOpenSky) {
            // The heightmap Y is one above the topmost motion-blocking block. A value above pos+1
            // means something at head height or higher covers the player.
            BlockPos topPos = level.getHeightmapPos(
                    Heightmap.Types.MOTION_BLOCKING, pos);
            if (topPos.getY() > pos.getY() + 1) return false;
        }

        return true;
    }

    private void applyFreezeDamage(ServerPlayer player, float amount) {
        // Zero or negative amounts deal no damage, which lets a config value of 0 disable a damage
        // source.
        if (amount <= 0.0f) return;
        player.hurt(player.damageSources().freeze(), amount);
    }
}
