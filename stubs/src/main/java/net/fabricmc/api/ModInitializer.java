// Stand-in for Fabric Loader's ModInitializer: the mod's main entrypoint, which the launcher calls at start.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
