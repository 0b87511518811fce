// Stand-in for Cloth Config: starts the entries of a settings screen.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {

    /**
     * Returns the finished entry at once; in Cloth Config these methods return field builders that
     * need build().
     */
    public ConfigEntry<Integer> startIntField(Component label, int value) { return new ConfigEntry<>(label, value); }

    public ConfigEntry<Float> startFloatField(Component label, float value) { return new ConfigEntry<>(label, value); }

    public ConfigEntry<Boolean> startBooleanToggle(Component label, boolean value) { return new ConfigEntry<>(label, value); }

    public ConfigEntry<String> startStrField(Component label, String value) { return new ConfigEntry<>(label, value); }

    public ConfigEntry<String> startStringDropdownMenu(Component label, String value) { return new ConfigEntry<>(label, value); }
}
