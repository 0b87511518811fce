// Stand-in for Cloth Config: collects the categories and entries of a settings screen.
package me.shedaniel.clothconfig2.api;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ConfigBuilder {

    private final Map<String, ConfigCategory> categories = new LinkedHashMap<>();
    private final ConfigEntryBuilder entryBuilder = new ConfigEntryBuilder();
    private Screen parent;
    private Component title = Component.literal("Config");
    private Runnable savingRunnable = () -> {};

    private ConfigBuilder() {}

    public static ConfigBuilder create() { return new ConfigBuilder(); }

    public ConfigBuilder setParentScreen(Screen parent) { this.parent = parent; return this; }

    public ConfigBuilder setTitle(Component title) { this.title = title; return this; }

    public ConfigBuilder setSavingRunnable(Runnable savingRunnable) { this.savingRunnable = savingRunnable; return this; }

    public ConfigEntryBuilder entryBuilder() { return entryBuilder; }

    /** Categories keep the order in which they were first asked for. */
    public ConfigCategory getOrCreateCategory(Component name) {
        return categories.computeIfAbsent(name.getString(), key -> new ConfigCategory(name));
    }

    public ClothConfigScreen build() {
        // Unlike Cloth Config, whose build() is declared to return a Screen, this stub returns its
        // own ClothConfigScreen holding the categories and the saving runnable.
        return new ClothConfigScreen(parent, title, List.copyOf(categories.values()), savingRunnable);
    }
}
