// Stand-in for Minecraft's Text and MutableText.
package net.minecraft;

import net.minecraft.shared.Text;

public class class_2561 extends Text {
    private class_2561(String text, Object[] args) { super(text, args); }
    public static class_2561 method_43470(String text) { return new class_2561(text, null); }
    public static class_2561 method_43471(String key) { return new class_2561(key, new Object[0]); }
    public static class_2561 method_43469(String key, Object... args) { return new class_2561(key, args); }
    public class_2561 method_27696(class_2583 style) { this.style = style; return this; }
    public class_2561 method_10852(class_2561 sibling) { add(sibling); return this; }
}
