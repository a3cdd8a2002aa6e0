// Stand-in for Minecraft's PlayerManager; broadcasts reach the console too.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public record class_3324(List<String> console, List<class_3222> method_14571) {
    public class_3324(List<String> console) { this(console, new ArrayList<>()); }

    /**
     * overlay is ignored; Minecraft shows such messages above the hotbar.
     */
    public void method_43514(class_2561 message, boolean overlay) {
        console.add(message.getString());
        method_14571.forEach(p -> p.method_43496(message));
    }
}
