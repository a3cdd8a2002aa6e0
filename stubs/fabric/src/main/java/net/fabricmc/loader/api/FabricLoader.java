// Stand-in for Fabric Loader's FabricLoader: game folder from the property game.dir, else the working directory.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() { return INSTANCE; }
    public Path getConfigDir() { return Path.of(System.getProperty("game.dir", "")).resolve("config"); }
}
