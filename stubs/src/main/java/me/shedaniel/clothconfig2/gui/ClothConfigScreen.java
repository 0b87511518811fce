// Stand-in for Cloth Config: the settings screen. Its user edits entries and saves; saving is
// refused while any entry has an error.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntry;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {

    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() { return categories; }

    /** The entry with this label, in any category. */
    @SuppressWarnings("unchecked")
    public <T> ConfigEntry<T> getEntry(String label) {
        for (ConfigCategory category : categories) {
            for (ConfigEntry<?> entry : category.getEntries()) {
                if (entry.getLabel().getString().equals(label)) return (ConfigEntry<T>) entry;
            }
        }
        throw new IllegalArgumentException("No entry \"" + label + "\"");
    }

    /** Every entry's save consumer, then the saving runnable; false and nothing saved on an error. */
    public boolean save() {
        for (ConfigCategory category : categories) {
            for (ConfigEntry<?> entry : category.getEntries()) {
                if (entry.getError().isPresent()) return false;
            }
        }
        for (ConfigCategory category : categories) category.getEntries().forEach(ConfigEntry::save);
        savingRunnable.run();
        return true;
    }
}
