// Stand-in for Fabric Loader: the common entrypoint a mod names under "main".
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
