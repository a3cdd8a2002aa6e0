// Stand-in for Minecraft's PlayerEntity, with Entity's members.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public class class_1657 {
    private final class_1937 world;
    private final GameProfile profile;

    public class_1657(class_1937 world, GameProfile profile) { this.world = world; this.profile = profile; }
    public GameProfile method_7334() { return profile; }
    public UUID method_5667() { return profile.getId(); }
    public class_1937 method_37908() { return world; }
    /**
     * Bare profile name; Minecraft's adds team styling and hover text.
     */
    public class_2561 getDisplayName() { return class_2561.method_43470(profile.getName()); }
}
