/*
 * Registers a Mod Menu settings screen, built with Cloth Config, for the values in ModConfig. Mod
 * Menu calls the returned factory each time the screen opens. The factory captures the current
 * ModConfig.INSTANCE, shows an entry for each config field in seven tabs, and gives each entry a
 * save consumer that writes the edited value back into that object. When the user saves, the
 * consumers run and then the saving runnable clamps the object and writes it to disk. Defaults and
 * min/max bounds repeat ModConfig's initializers and clamp(), so a change there must be copied
 * here.
 */
package com.sydalio;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.network.chat.Component;

public class ModMenuIntegration implements ModMenuApi {

    /**
     * These dropdown choices match the names listed on ModConfig.barPosition. clamp() only
     * upper-cases the text and swaps spaces, so a hand-edited file can still hold other text.
     */
    private static final List<String> POSITIONS = Arrays.asList(
            "TOP_RIGHT", "MIDDLE_RIGHT", "LOWER_RIGHT", "LOWER_LEFT", "MIDDLE_LEFT", "TOP_LEFT");

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The lambda runs on every opening, so the screen starts from INSTANCE's values at that
        // moment.
        return parent -> {
            // Save consumers write into this captured object, while ModConfig.save() serializes
            // whatever INSTANCE is at save time. The two must be the same object, which holds
            // unless load() runs while the screen is open.
            ModConfig cfg = ModConfig.INSTANCE;

            ConfigBuilder builder = ConfigBuilder.create()
                    .setParentScreen(parent)
                    .setTitle(Component.literal("Harsh Winter Storm Config"))
                    .setSavingRunnable(() -> {
                        // The number fields are already bounded by setMin/setMax, but clamp() also
                        // normalizes barPosition. Running it before save() keeps the written file
                        // within the ranges load() enforces.
                        cfg.clamp();
                        ModConfig.save();
                    });

            // One entry builder serves every tab; each start call begins a new entry, and build()
            // finishes it.
            ConfigEntryBuilder entry = builder.entryBuilder();

            // ── Environment ────────────────────────────
            ConfigCategory env = builder.getOrCreateCategory(Component.literal("Environment"));

            // The initial value comes from cfg, the reset value from setDefaultValue, and the
            // 0..15 range matches clamp(). Keep all three in step with ModConfig.
            env.addEntry(entry.startIntField(Component.literal("Max Block Light"), cfg.maxBlockLight)
                    .setDefaultValue(11).setMin(0).setMax(15)
                    .setTooltip(Component.literal("Storm damage only when BLOCK light is strictly below this."))
                    .setSaveConsumer(v -> cfg.maxBlockLight = v).build());

            env.addEntry(entry.startIntField(Component.literal("Minimum Y Level"), cfg.minYLevel)
                    .setDefaultValue(40).setMin(-64).setMax(320)
                    .setTooltip(Component.literal("Below this Y level you are immune to storm freeze."))
                    .setSaveConsumer(v -> cfg.minYLevel = v).build());

            // The bounds -1.0 to 2.0 mirror the Math.max/Math.min pair in clamp().
            env.addEntry(entry.startFloatField(Component.literal("Cold Temperature Threshold"), cfg.coldTemperatureThreshold)
                    .setDefaultValue(0.15f).setMin(-1.0f).setMax(2.0f)
                    .setSaveConsumer(v -> cfg.coldTemperatureThreshold = v).build());

            env.addEntry(entry.startBooleanToggle(Component.literal("Require Open Sky"), cfg.requireOpenSky)
                    .setDefaultValue(true)
                    .setSaveConsumer(v -> cfg.requireOpenSky = v).build());

            env.addEntry(entry.startBooleanToggle(Component.literal("Protect When Sky Light is 0"), cfg.protectWhenSkyLightZero)
                    .setDefaultValue(true)
                    .setSaveConsumer(v -> cfg.protectWhenSkyLightZero = v).build());

            // WarmItems.isHoldingWarmItem checks the main hand and the offhand against its fixed
            // item list.
            env.addEntry(entry.startBooleanToggle(Component.literal("Warm Items Protect"), cfg.warmItemsProtect)
                    .setDefaultValue(true)
                    .setTooltip(Component.literal("Holding a warm light source (torch, lantern, glowstone, etc.) prevents storm freeze damage."))
                    .setSaveConsumer(v -> cfg.warmItemsProtect = v).build());

            // Zero is allowed here, unlike the ambient drain entry; ModConfig.barDrainTicks turns
            // 0 seconds into 1 tick.
            env.addEntry(entry.startIntField(Component.literal("Bar Drain Seconds"), cfg.barDrainSeconds)
                    .setDefaultValue(2).setMin(0).setMax(60)
                    .setTooltip(Component.literal("How long the freeze bar takes to empty after leaving the storm."))
                    .setSaveConsumer(v -> cfg.barDrainSeconds = v).build());

            // ── Mild Stage ─────────────────────────────
            ConfigCategory mild = builder.getOrCreateCategory(Component.literal("Mild Stage"));

            // The value is stored in seconds; mildExposureTicks multiplies it by 20, so the
            // default 10 becomes 200 ticks.
            mild.addEntry(entry.startIntField(Component.literal("Mild Exposure Seconds"), cfg.mildExposureSeconds)
                    .setDefaultValue(10).setMin(0).setMax(3600)
                    .setSaveConsumer(v -> cfg.mildExposureSeconds = v).build());

            // Damage uses half-heart units, as the tooltips show: 1.0 is half a heart and 2.0 is a
            // full heart.
            mild.addEntry(entry.startFloatField(Component.literal("Mild Damage Amount"), cfg.mildDamage)
                    .setDefaultValue(1.0f).setMin(0.0f).setMax(100.0f)
                    .setTooltip(Component.literal("1.0 = half a heart"))
                    .setSaveConsumer(v -> cfg.mildDamage = v).build());

            // A minimum of 1 keeps the derived interval at 20 ticks or more; 0 is rejected here
            // and by clamp().
            mild.addEntry(entry.startIntField(Component.literal("Mild Damage Interval (sec)"), cfg.mildDamageIntervalSeconds)
                    .setDefaultValue(3).setMin(1).setMax(600)
                    .setSaveConsumer(v -> cfg.mildDamageIntervalSeconds = v).build());

            // ── Severe Stage ───────────────────────────
            ConfigCategory severe = builder.getOrCreateCategory(Component.literal("Severe Stage"));

            // The exposure defaults rise 10, 30, 60 seconds across the stages, but neither this
            // screen nor clamp() requires that order.
            severe.addEntry(entry.startIntField(Component.literal("Severe Exposure Seconds"), cfg.severeExposureSeconds)
                    .setDefaultValue(30).setMin(0).setMax(3600)
                    .setSaveConsumer(v -> cfg.severeExposureSeconds = v).build());

            severe.addEntry(entry.startFloatField(Component.literal("Severe Damage Amount"), cfg.severeDamage)
                    .setDefaultValue(2.0f).setMin(0.0f).setMax(100.0f)
                    .setTooltip(Component.literal("2.0 = one heart"))
                    .setSaveConsumer(v -> cfg.severeDamage = v).build());

            severe.addEntry(entry.startIntField(Component.literal("Severe Damage Interval (sec)"), cfg.severeDamageIntervalSeconds)
                    .setDefaultValue(1).setMin(1).setMax(600)
                    .setSaveConsumer(v -> cfg.severeDamageIntervalSeconds = v).build());

            // ── Very Severe Stage ──────────────────────
            ConfigCategory vsev = builder.getOrCreateCategory(Component.literal("Very Severe Stage"));

            vsev.addEntry(entry.startIntField(Component.literal("Very Severe Exposure Seconds"), cfg.verySevereExposureSeconds)
                    .setDefaultValue(60).setMin(0).setMax(3600)
                    .setSaveConsumer(v -> cfg.verySevereExposureSeconds = v).build());

            // The default 8.0 is four hearts on the half-heart scale.
            vsev.addEntry(entry.startFloatField(Component.literal("Very Severe Damage Amount"), cfg.verySevereDamage)
                    .setDefaultValue(8.0f).setMin(0.0f).setMax(100.0f)
                    .setTooltip(Component.literal("8.0 = four hearts"))
                    .setSaveConsumer(v -> cfg.verySevereDamage = v).build());

            vsev.addEntry(entry.startIntField(Component.literal("Very Severe Damage Interval (sec)"), cfg.verySevereDamageIntervalSeconds)
                    .setDefaultValue(2).setMin(1).setMax(600)
                    .setSaveConsumer(v -> cfg.verySevereDamageIntervalSeconds = v).build());

            // ── Ambient Cold ──────────────────────────────
            ConfigCategory ambient = builder.getOrCreateCategory(Component.literal("Ambient Cold"));

            ambient.addEntry(entry.startBooleanToggle(Component.literal("Ambient Cold Enabled"), cfg.ambientColdEnabled)
                    .setDefaultValue(true)
                    .setTooltip(Component.literal("Dark blue bar when NOT in a snow storm (cold biomes / high altitude)."))
                    .setSaveConsumer(v -> cfg.ambientColdEnabled = v).build());

            // The upper bound here is 7200, twice the storm stages' 3600, matching clamp(); the
            // default 120 seconds is 2400 ticks.
            ambient.addEntry(entry.startIntField(Component.literal("Ambient Exposure Seconds"), cfg.ambientExposureSeconds)
                    .setDefaultValue(120).setMin(0).setMax(7200)
                    .setTooltip(Component.literal("Seconds for the dark blue bar to fill before damage."))
                    .setSaveConsumer(v -> cfg.ambientExposureSeconds = v).build());

            ambient.addEntry(entry.startFloatField(Component.literal("Ambient Damage Amount"), cfg.ambientDamage)
                    .setDefaultValue(2.0f).setMin(0.0f).setMax(100.0f)
                    .setTooltip(Component.literal("2.0 = one heart"))
                    .setSaveConsumer(v -> cfg.ambientDamage = v).build());

            ambient.addEntry(entry.startIntField(Component.literal("Ambient Damage Interval (sec)"), cfg.ambientDamageIntervalSeconds)
                    .setDefaultValue(10).setMin(1).setMax(600)
                    .setSaveConsumer(v -> cfg.ambientDamageIntervalSeconds = v).build());

            // Shares the -64..320 range with Minimum Y Level.
            ambient.addEntry(entry.startIntField(Component.literal("Ambient Altitude Y"), cfg.ambientAltitudeY)
                    .setDefaultValue(150).setMin(-64).setMax(320)
                    .setTooltip(Component.literal("At or above this Y, ambient cold builds in any biome."))
                    .setSaveConsumer(v -> cfg.ambientAltitudeY = v).build());

            // Color strings get no check here or in clamp(). ModConfig.parseColor later strips a
            // 0x or # prefix, adds FF alpha to six digits, and returns its caller's fallback for
            // null, blank or non-hex text.
            ambient.addEntry(entry.startStrField(Component.literal("Ambient Bar Color (hex ARGB)"), cfg.barColorAmbient)
                    .setDefaultValue("FF1A3A6E")
                    .setTooltip(Component.literal("Dark blue bar color"))
                    .setSaveConsumer(v -> cfg.barColorAmbient = v).build());

            // A minimum of 1 matches the 1..120 clamp; the default 6 seconds drains over 120
            // ticks.
            ambient.addEntry(entry.startIntField(Component.literal("Ambient Bar Drain Seconds"), cfg.ambientBarDrainSeconds)
                    .setDefaultValue(6).setMin(1).setMax(120)
                    .setTooltip(Component.literal("How long the ambient (dark blue) bar takes to empty. Higher = slower drain than storm bars."))
                    .setSaveConsumer(v -> cfg.ambientBarDrainSeconds = v).build());

            // ── Ice & Water ────────────────────────────
            ConfigCategory hazards = builder.getOrCreateCategory(Component.literal("Ice & Water"));

            hazards.addEntry(entry.startBooleanToggle(Component.literal("Ice Damage Enabled"), cfg.iceDamageEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(v -> cfg.iceDamageEnabled = v).build());

            // The default 10.0 is five hearts per hit, repeated at the interval below, which
            // defaults to 5 seconds, or 100 ticks.
            hazards.addEntry(entry.startFloatField(Component.literal("Ice Damage Amount"), cfg.iceDamage)
                    .setDefaultValue(10.0f).setMin(0.0f).setMax(100.0f)
                    .setTooltip(Component.literal("10.0 = five hearts while standing on ice"))
                    .setSaveConsumer(v -> cfg.iceDamage = v).build());

            hazards.addEntry(entry.startIntField(Component.literal("Ice Damage Interval (sec)"), cfg.iceDamageIntervalSeconds)
                    .setDefaultValue(5).setMin(1).setMax(600)
                    .setSaveConsumer(v -> cfg.iceDamageIntervalSeconds = v).build());

            // The amounts and intervals of a hazard are still stored and clamped while its toggle
            // is off.
            hazards.addEntry(entry.startBooleanToggle(Component.literal("Water Damage Enabled"), cfg.waterDamageEnabled)
                    .setDefaultValue(true)
                    .setSaveConsumer(v -> cfg.waterDamageEnabled = v).build());

            hazards.addEntry(entry.startFloatField(Component.literal("Water Damage Amount"), cfg.waterDamage)
                    .setDefaultValue(2.0f).setMin(0.0f).setMax(100.0f)
                    .setTooltip(Component.literal("2.0 = one heart while in water"))
                    .setSaveConsumer(v -> cfg.waterDamage = v).build());

            hazards.addEntry(entry.startIntField(Component.literal("Water Damage Interval (sec)"), cfg.waterDamageIntervalSeconds)
                    .setDefaultValue(5).setMin(1).setMax(600)
                    .setSaveConsumer(v -> cfg.waterDamageIntervalSeconds = v).build());

            // ── HUD Bar ────────────────────────────────
            ConfigCategory hud = builder.getOrCreateCategory(Component.literal("HUD Bar"));

            hud.addEntry(entry.startIntField(Component.literal("Bar Width"), cfg.barWidth)
                    .setDefaultValue(6).setMin(2).setMax(64)
                    .setSaveConsumer(v -> cfg.barWidth = v).build());

            hud.addEntry(entry.startIntField(Component.literal("Bar Height"), cfg.barHeight)
                    .setDefaultValue(48).setMin(8).setMax(256)
                    .setSaveConsumer(v -> cfg.barHeight = v).build());

            // The saved choice passes through clamp(), which upper-cases it and swaps spaces for
            // underscores.
            hud.addEntry(entry.startStringDropdownMenu(Component.literal("Bar Position"), cfg.barPosition)
                    .setDefaultValue("MIDDLE_RIGHT")
                    .setSelections(POSITIONS)
                    .setTooltip(Component.literal("TOP_RIGHT, MIDDLE_RIGHT, LOWER_RIGHT, LOWER_LEFT, MIDDLE_LEFT, TOP_LEFT"))
                    .setSaveConsumer(v -> cfg.barPosition = v).build());

            // The first two digits, FF, are the alpha; a six-digit entry gets the same FF from
            // parseColor.
            hud.addEntry(entry.startStrField(Component.literal("Mild Bar Color (hex ARGB)"), cfg.barColorMild)
                    .setDefaultValue("FF3A9BDC")
                    .setTooltip(Component.literal("e.g. FF3A9BDC for blue"))
                    .setSaveConsumer(v -> cfg.barColorMild = v).build());

            hud.addEntry(entry.startStrField(Component.literal("Severe Bar Color (hex ARGB)"), cfg.barColorSevere)
                    .setDefaultValue("FFE04040")
                    .setTooltip(Component.literal("e.g. FFE04040 for red"))
                    .setSaveConsumer(v -> cfg.barColorSevere = v).build());

            hud.addEntry(entry.startStrField(Component.literal("Very Severe Bar Color (hex ARGB)"), cfg.barColorVerySevere)
                    .setDefaultValue("FFB8E8FF")
                    .setTooltip(Component.literal("e.g. FFB8E8FF for bluish-white"))
                    .setSaveConsumer(v -> cfg.barColorVerySevere = v).build());

            hud.addEntry(entry.startStrField(Component.literal("Outline Color (hex ARGB)"), cfg.barColorOutline)
                    .setDefaultValue("FF000000")
                    .setSaveConsumer(v -> cfg.barColorOutline = v).build());

            // The default 66000000 is black with alpha 0x66, the only default color here that is
            // not fully opaque.
            hud.addEntry(entry.startStrField(Component.literal("Background Color (hex ARGB)"), cfg.barColorBackground)
                    .setDefaultValue("66000000")
                    .setSaveConsumer(v -> cfg.barColorBackground = v).build());

            // Save consumers run only when the user saves, so closing without saving leaves cfg
            // untouched.
            return builder.build();
        };
    }
}
