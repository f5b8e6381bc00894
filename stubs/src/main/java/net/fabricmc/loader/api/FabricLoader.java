package net.fabricmc.loader.api;

import java.nio.file.Path;

/** Stand-in for Fabric Loader: the config folder is config/ under the working directory, the game's run folder. */
public interface FabricLoader {
    /**
     * Returns a fresh loader on each call, unlike Fabric's single instance.
     */
    static FabricLoader getInstance() { return () -> Path.of("config"); }

    Path getConfigDir();
}
