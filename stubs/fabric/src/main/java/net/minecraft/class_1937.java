// Stand-in for Minecraft's World: only which side it runs on.
package net.minecraft;

public record class_1937(boolean method_8608) {
}
