// Stand-in shared by both mappings' text classes: a literal, or a key translated through assets/<namespace>/lang/en_us.json, then its siblings.
package net.minecraft.shared;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Text {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();
    private final String text;
    private final Object[] args;
    private final List<Text> siblings = new ArrayList<>();
    protected Object style;

    protected Text(String text, Object[] args) { this.text = text; this.args = args; }
    protected void add(Text sibling) { siblings.add(sibling); }

    public String getString() {
        // Keys resolve in the file of their first dotted part and use String.format; Minecraft's
        // Language is one merged table and formats only %s and %n$s.
        StringBuilder out = new StringBuilder(args == null ? text : String.format(LANGUAGES.computeIfAbsent(text.split("\\.")[0], Text::load)
                .getOrDefault(text, text), Arrays.stream(args).map(a -> a instanceof Text t ? t.getString() : a).toArray()));
        siblings.forEach(sibling -> out.append(sibling.getString()));
        return out.toString();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> load(String namespace) {
        var in = Text.class.getClassLoader().getResourceAsStream("assets/" + namespace + "/lang/en_us.json");
        return in == null ? Map.of() : new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class);
    }
}
