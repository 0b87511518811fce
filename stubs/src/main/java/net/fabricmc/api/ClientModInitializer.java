// Stand-in for Fabric Loader: the client entrypoint a mod names under "client".
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
