/*
 * Holds the mod's tunable settings as one shared ModConfig object, reads and writes it as
 * sydalio.json in the Fabric config directory through Gson, and converts second-based settings to
 * game ticks. load() should run before the settings are read: it replaces INSTANCE either with the
 * parsed file, then clamps it, or with fresh defaults that it saves. Other code reads INSTANCE
 * fields and the tick helpers, and the settings screen edits the same object before calling
 * clamp() and save(). Colors stay as hex strings until parseColor turns them into ARGB ints.
 */
package com.sydalio;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public class ModConfig {

    /**
     * Pretty printing puts one field per line in the saved JSON, so the file can be edited by
     * hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once when the class loads, so every load and save uses this single file.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir()
            .resolve("sydalio.json");

    /**
     * Public and mutable: load() swaps in a new object, so a reference taken before load() keeps
     * the old values. Fields missing from the JSON keep the defaults below, because Gson builds
     * the object through its no-arg constructor.
     */
    public static ModConfig INSTANCE = new ModConfig();

    // ── Environment ────────────────────────────────────
    /** Storm triggers only when BLOCK light is strictly below this value. */
    public int maxBlockLight = 11;
    public int minYLevel = 40;
    public float coldTemperatureThreshold = 0.15f;
    public boolean requireOpenSky = true;
    public boolean protectWhenSkyLightZero = true;

    // ── Mild Cold ──────────────────────────────────────
    public int mildExposureSeconds = 10;
    public float mildDamage = 1.0f;
    public int mildDamageIntervalSeconds = 3;

    // ── Severe Cold ────────────────────────────────────
    public int severeExposureSeconds = 30;
    public float severeDamage = 2.0f;
    public int severeDamageIntervalSeconds = 1;

    // ── Very Severe Cold ───────────────────────────────
    public int verySevereExposureSeconds = 60;
    public float verySevereDamage = 8.0f;
    public int verySevereDamageIntervalSeconds = 2;

    // ── Ice Damage ─────────────────────────────────────
    public boolean iceDamageEnabled = true;
    public float iceDamage = 10.0f;
    public int iceDamageIntervalSeconds = 5;

    // ── Water Damage ───────────────────────────────────
    public boolean waterDamageEnabled = true;
    public float waterDamage = 2.0f;
    public int waterDamageIntervalSeconds = 5;

    // ── Ambient Cold (outside storm) ─────────────────
    public boolean warmItemsProtect = true;

    public boolean ambientColdEnabled = true;
    public int ambientExposureSeconds = 120;
    public float ambientDamage = 2.0f;
    public int ambientDamageIntervalSeconds = 10;
    public int ambientAltitudeY = 150;
    /** Ambient bar color (dark blue). Outside storm biomes. */
    public String barColorAmbient = "FF1A3A6E";
    /** Time for the ambient bar to drain; defaults to slower than the storm bars. */
    public int ambientBarDrainSeconds = 6;

    // ── HUD Bar ────────────────────────────────────────
    public int barDrainSeconds = 2;
    public int barWidth = 6;
    public int barHeight = 48;
    /** One of: TOP_RIGHT, MIDDLE_RIGHT, LOWER_RIGHT, LOWER_LEFT, MIDDLE_LEFT, TOP_LEFT */
    public String barPosition = "MIDDLE_RIGHT";
    public String barColorMild = "FF3A9BDC";
    public String barColorSevere = "FFE04040";
    public String barColorVerySevere = "FFB8E8FF";
    public String barColorOutline = "FF000000";
    public String barColorBackground = "66000000";

    // ── Tick helpers ───────────────────────────────────
    public int mildExposureTicks() { return mildExposureSeconds * 20; }
    public int severeExposureTicks() { return severeExposureSeconds * 20; }
    public int verySevereExposureTicks() { return verySevereExposureSeconds * 20; }
    public int mildDamageIntervalTicks() { return mildDamageIntervalSeconds * 20; }
    public int severeDamageIntervalTicks() { return severeDamageIntervalSeconds * 20; }
    public int verySevereDamageIntervalTicks() { return verySevereDamageIntervalSeconds * 20; }
    public int iceDamageIntervalTicks() { return iceDamageIntervalSeconds * 20; }
    public int waterDamageIntervalTicks() { return waterDamageIntervalSeconds * 20; }
    /**
     * The result is never below 1, because barDrainSeconds may be clamped to 0: 0 * 20 = 0 becomes
     * 1 tick.
     */
    public int barDrainTicks() { return Math.max(1, barDrainSeconds * 20); }
    public int ambientExposureTicks() { return ambientExposureSeconds * 20; }
    public int ambientDamageIntervalTicks() { return ambientDamageIntervalSeconds * 20; }
    public int ambientBarDrainTicks() { return Math.max(1, ambientBarDrainSeconds * 20); }

    /**
     * A missing file, an empty file (Gson returns null) and any read or parse exception all fall
     * through to fresh defaults. save() then writes those defaults, replacing whatever was on
     * disk.
     */
    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try {
                String json = Files.readString(CONFIG_PATH);
                ModConfig loaded = GSON.fromJson(json, ModConfig.class);
                if (loaded != null) {
                    INSTANCE = loaded;
                    // A successful load does not rewrite the file, so the clamped values reach
                    // disk only on the next save().
                    INSTANCE.clamp();
                    SydaLioMod.LOGGER.info("Loaded config from {}", CONFIG_PATH);
                    return;
                }
            } catch (Exception e) {
                SydaLioMod.LOGGER.error("Failed to load config, using defaults", e);
            }
        }
        INSTANCE = new ModConfig();
        save();
    }

    public static void save() {
        try {
            Files.createDirectories(CONFIG_PATH.getParent());
            Files.writeString(CONFIG_PATH, GSON.toJson(INSTANCE));
            SydaLioMod.LOGGER.info("Saved config to {}", CONFIG_PATH);
        } catch (IOException e) {
            SydaLioMod.LOGGER.error("Failed to save config", e);
        }
    }

    /**
     * Only the numeric fields and barPosition are normalized here; the booleans and the color
     * strings pass through unchecked.
     */
    public void clamp() {
        maxBlockLight = clampInt(maxBlockLight, 0, 15);
        minYLevel = clampInt(minYLevel, -64, 320);
        coldTemperatureThreshold = Math.max(-1.0f, Math.min(2.0f, coldTemperatureThreshold));
        mildExposureSeconds = clampInt(mildExposureSeconds, 0, 3600);
        severeExposureSeconds = clampInt(severeExposureSeconds, 0, 3600);
        verySevereExposureSeconds = clampInt(verySevereExposureSeconds, 0, 3600);
        mildDamageIntervalSeconds = clampInt(mildDamageIntervalSeconds, 1, 600);
        severeDamageIntervalSeconds = clampInt(severeDamageIntervalSeconds, 1, 600);
        verySevereDamageIntervalSeconds = clampInt(verySevereDamageIntervalSeconds, 1, 600);
        iceDamageIntervalSeconds = clampInt(iceDamageIntervalSeconds, 1, 600);
        waterDamageIntervalSeconds = clampInt(waterDamageIntervalSeconds, 1, 600);
        mildDamage = clampFloat(mildDamage, 0.0f, 100.0f);
        severeDamage = clampFloat(severeDamage, 0.0f, 100.0f);
        verySevereDamage = clampFloat(verySevereDamage, 0.0f, 100.0f);
        iceDamage = clampFloat(iceDamage, 0.0f, 100.0f);
        waterDamage = clampFloat(waterDamage, 0.0f, 100.0f);
        ambientExposureSeconds = clampInt(ambientExposureSeconds, 0, 7200);
        ambientDamageIntervalSeconds = clampInt(ambientDamageIntervalSeconds, 1, 600);
        ambientDamage = clampFloat(ambientDamage, 0.0f, 100.0f);
        ambientAltitudeY = clampInt(ambientAltitudeY, -64, 320);
        ambientBarDrainSeconds = clampInt(ambientBarDrainSeconds, 1, 120);
        barDrainSeconds = clampInt(barDrainSeconds, 0, 60);
        barWidth = clampInt(barWidth, 2, 64);
        barHeight = clampInt(barHeight, 8, 256);
        // A null or blank value falls back to the default, and then, for example, "lower left"
        // becomes "LOWER_LEFT". Names outside the six listed positions are kept as given.
        if (barPosition == null || barPosition.isBlank()) barPosition = "MIDDLE_RIGHT";
        barPosition = barPosition.toUpperCase().replace(' ', '_');
    }

    private static int clampInt(int v, int min, int max) { return Math.max(min, Math.min(max, v)); }
    private static float clampFloat(float v, float min, float max) { return Math.max(min, Math.min(max, v)); }

    /**
     * Optional 0x or # prefixes are stripped, and six hex digits get an opaque FF alpha in front,
     * so "#3A9BDC" becomes 0xFF3A9BDC. Parsing as a long lets eight digits with a high alpha fit
     * before the cast to int turns them negative. Non-hex text returns the fallback.
     */
    public static int parseColor(String hex, int fallback) {
        if (hex == null || hex.isBlank()) return fallback;
        try {
            String s = hex.trim();
            if (s.startsWith("0x") || s.startsWith("0X")) s = s.substring(2);
            if (s.startsWith("#")) s = s.substring(1);
            if (s.length() == 6) s = "FF" + s;
            return (int) Long.parseLong(s, 16);
        } catch (Exception e) {
            return fallback;
        }
    }
}
