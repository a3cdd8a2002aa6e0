// Stand-in for Forge's FMLPaths: game folder from the property game.dir, else the working directory.
package net.minecraftforge.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of(System.getProperty("game.dir", "")).resolve("config");
    }
}
