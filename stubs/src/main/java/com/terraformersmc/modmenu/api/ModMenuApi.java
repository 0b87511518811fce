// Stand-in for Mod Menu: the entrypoint a mod names under "modmenu" to offer a settings screen.
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {

    ConfigScreenFactory<?> getModConfigScreenFactory();
}
