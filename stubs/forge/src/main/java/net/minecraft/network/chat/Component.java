// Stand-in for Minecraft's Component and MutableComponent.
package net.minecraft.network.chat;

import net.minecraft.shared.Text;

public class Component extends Text {
    private Component(String text, Object[] args) { super(text, args); }
    public static Component m_237113_(String text) { return new Component(text, null); }
    public static Component m_237115_(String key) { return new Component(key, new Object[0]); }
    public static Component m_237110_(String key, Object... args) { return new Component(key, args); }
    public Component m_130948_(Style style) { this.style = style; return this; }
    public Component m_7220_(Component sibling) { add(sibling); return this; }
}
