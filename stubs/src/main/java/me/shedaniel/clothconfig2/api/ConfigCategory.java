// Stand-in for Cloth Config: one tab of a settings screen.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class ConfigCategory {

    private final Component name;
    private final List<ConfigEntry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) { this.name = name; }

    public ConfigCategory addEntry(ConfigEntry<?> entry) {
        entries.add(entry);
        return this;
    }

    public Component getName() { return name; }

    public List<ConfigEntry<?>> getEntries() { return entries; }
}
