/*
 * Tests the mod's settings in three ways: ModConfig.load against sydalio.json in the loader's
 * config directory, the settings screen built by the "modmenu" entrypoint, and ModConfig's
 * parseColor and clamp helpers. Both file tests share FILE and compare it with DEFAULTS, so load
 * and save must both write Gson's pretty-printed form. Host.start or new Host must run first so
 * the entrypoints are initialised, and new Host also puts a fresh ModConfig in INSTANCE.
 */
package com.sydalio;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.GsonBuilder;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigTest {

    /**
     * Both file tests delete this path so that each case starts with no file.
     */
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("sydalio.json");
    /**
     * Expected file text for a fresh ModConfig, so equality checks both the default values and the
     * pretty-printed layout.
     */
    private static final String DEFAULTS = new GsonBuilder().setPrettyPrinting().create().toJson(new ModConfig());

    @Test
    void startUpWritesDefaultsClampsHandEditsAndReplacesBrokenFiles() throws IOException {
        Host.start();
        // With no file present, load is expected to create one holding exactly the defaults.
        Files.deleteIfExists(FILE);
        ModConfig.load();
        assertEquals(DEFAULTS, Files.readString(FILE));

        // A hand-edited file with values out of range, a position in lower case with a space, and
        // no barHeight key.
        Files.writeString(FILE, "{\"maxBlockLight\": 99, \"barWidth\": 1, \"coldTemperatureThreshold\": -5,"
                + " \"barPosition\": \"lower left\"}");
        ModConfig.load();
        ModConfig c = ModConfig.INSTANCE;
        // Expected: 99 is lowered to 15, width 1 is raised to 2, -5 is raised to -1.0, and "lower
        // left" becomes the constant name.
        assertEquals(15, c.maxBlockLight);
        assertEquals(2, c.barWidth);
        assertEquals(-1.0f, c.coldTemperatureThreshold);
        assertEquals("LOWER_LEFT", c.barPosition);
        assertEquals(48, c.barHeight, "a missing key keeps its default");

        // Unparseable JSON is expected to fall back to the defaults (maxBlockLight 11) and to
        // overwrite the file with DEFAULTS.
        Files.writeString(FILE, "{ maxBlockLight: [");
        ModConfig.load();
        assertEquals(11, ModConfig.INSTANCE.maxBlockLight);
        assertEquals(DEFAULTS, Files.readString(FILE));
    }

    @Test
    void settingsScreenRefusesOutOfRangeValuesAndSavesEdits() throws IOException {
        // Constructing a Host resets ModConfig.INSTANCE, so the screen opens on the defaults.
        new Host();
        ModMenuApi modMenu = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).get(0);
        ClothConfigScreen screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        assertEquals(List.of("Environment", "Mild Stage", "Severe Stage", "Very Severe Stage", "Ambient Cold",
                "Ice & Water", "HUD Bar"), screen.getCategories().stream().map(cat -> cat.getName().getString()).toList());
        // Counts ModConfig's public instance fields, so equality with the number of entries means
        // each setting has exactly one entry.
        long fields = Arrays.stream(ModConfig.class.getFields()).filter(f -> !Modifier.isStatic(f.getModifiers())).count();
        assertEquals(fields, screen.getCategories().stream().mapToInt(cat -> cat.getEntries().size()).sum());

        Files.deleteIfExists(FILE);
        // 16 is one above the limit of 15 that load clamps to, so save must refuse.
        screen.getEntry("Max Block Light").setValue(16);
        assertFalse(screen.save());
        screen.getEntry("Max Block Light").resetToDefault();
        // "CENTRE" is not among the offered choices, so this save is also refused, and neither
        // refusal writes the file or changes INSTANCE.
        screen.getEntry("Bar Position").setValue("CENTRE");
        assertFalse(screen.save());
        assertFalse(Files.exists(FILE), "nothing saved");
        assertEquals("MIDDLE_RIGHT", ModConfig.INSTANCE.barPosition);

        // Every entry at its default saves exactly the defaults: each one feeds its own field.
        ModConfig.INSTANCE.barWidth = 30;
        // The live values differ from the defaults before a new screen is opened, so a save that
        // equals DEFAULTS shows that reset uses each entry's default, not the current value.
        ModConfig.INSTANCE.ambientColdEnabled = false;
        screen = (ClothConfigScreen) modMenu.getModConfigScreenFactory().create(null);
        for (ConfigCategory category : screen.getCategories()) category.getEntries().forEach(e -> e.resetToDefault());
        assertTrue(screen.save());
        assertEquals(DEFAULTS, Files.readString(FILE));

        screen.getEntry("Bar Position").setValue("LOWER_LEFT");
        screen.getEntry("Max Block Light").setValue(7);
        assertTrue(screen.save());
        String saved = Files.readString(FILE);
        assertTrue(saved.contains("\"barPosition\": \"LOWER_LEFT\"") && saved.contains("\"maxBlockLight\": 7"), saved);
        // A successful save also updates the live INSTANCE, not only the file.
        assertEquals(7, ModConfig.INSTANCE.maxBlockLight);
    }

    @Test
    void parseColorReadsPrefixesAndShortFormsAndFallsBack() {
        // Eight hex digits keep their alpha, six digits after '#' get alpha 0xFF, and surrounding
        // spaces are trimmed; non-hex text or null gives the fallback argument.
        assertEquals(0x80FF0000, ModConfig.parseColor("0x80FF0000", 1));
        assertEquals(0xFF3A9BDC, ModConfig.parseColor(" #3A9BDC ", 1));
        // Eight digits are read as ARGB even when the alpha is zero.
        assertEquals(0x0000000F, ModConfig.parseColor("0000000F", 1));
        assertEquals(1, ModConfig.parseColor("blue", 1));
        assertEquals(1, ModConfig.parseColor(null, 1));
    }

    @Test
    void clampHoldsTheEdgesAndNormalisesThePosition() {
        ModConfig c = new ModConfig();
        c.minYLevel = 321;
        c.mildDamageIntervalSeconds = 0;
        c.verySevereDamage = 100.5f;
        c.ambientBarDrainSeconds = 0;
        c.barDrainSeconds = 0;
        c.barPosition = " ";
        c.clamp();
        // Expected: 321 is lowered to 320, zero seconds are raised to 1, but barDrainSeconds may
        // stay 0.
        assertEquals(List.of(320, 1, 1, 0), List.of(c.minYLevel, c.mildDamageIntervalSeconds,
                c.ambientBarDrainSeconds, c.barDrainSeconds));
        assertEquals(100.0f, c.verySevereDamage);
        assertEquals(1, c.barDrainTicks(), "0 s still drains in a tick");
        // A blank position falls back to the default MIDDLE_RIGHT.
        assertEquals("MIDDLE_RIGHT", c.barPosition);
    }
}
