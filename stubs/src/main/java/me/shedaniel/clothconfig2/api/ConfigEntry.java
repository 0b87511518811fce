// Stand-in for Cloth Config: one field of a settings screen, built in place. It holds the value
// being edited, its default, range, tooltip and choices, and what saving does with it.
package me.shedaniel.clothconfig2.api;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class ConfigEntry<T> {

    private final Component label;
    private T value;
    private T defaultValue;
    private T min;
    private T max;
    private Component tooltip;
    private List<T> selections;
    private Consumer<T> saveConsumer = v -> {};

    ConfigEntry(Component label, T value) {
        this.label = label;
        this.value = value;
    }

    public ConfigEntry<T> setDefaultValue(T defaultValue) { this.defaultValue = defaultValue; return this; }
    public ConfigEntry<T> setMin(T min) { this.min = min; return this; }
    public ConfigEntry<T> setMax(T max) { this.max = max; return this; }
    public ConfigEntry<T> setTooltip(Component tooltip) { this.tooltip = tooltip; return this; }
    public ConfigEntry<T> setSelections(List<T> selections) { this.selections = selections; return this; }
    public ConfigEntry<T> setSaveConsumer(Consumer<T> saveConsumer) { this.saveConsumer = saveConsumer; return this; }
    public ConfigEntry<T> build() { return this; }

    public Component getLabel() { return label; }
    public T getValue() { return value; }

    /** What the user types or picks. */
    public void setValue(T value) { this.value = value; }

    public void resetToDefault() { value = defaultValue; }

    /** Why the value can't be saved: outside min/max, or not among the choices. */
    @SuppressWarnings("unchecked")
    public Optional<String> getError() {
        if (min != null && ((Comparable<T>) value).compareTo(min) < 0) return Optional.of("below " + min);
        if (max != null && ((Comparable<T>) value).compareTo(max) > 0) return Optional.of("above " + max);
        if (selections != null && !selections.contains(value)) return Optional.of("not one of " + selections);
        return Optional.empty();
    }

    public void save() { saveConsumer.accept(value); }
}
