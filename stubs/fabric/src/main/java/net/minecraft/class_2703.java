// Stand-in for Minecraft's PlayerListS2CPacket.
package net.minecraft;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

/**
 * Entries are names only; Minecraft's carry full player data.
 */
public record class_2703(EnumSet<class_5893> actions, List<String> entries) {
    public enum class_5893 { field_29139 }

    public class_2703(EnumSet<class_5893> actions, Collection<class_3222> players) {
        this(actions, players.stream().map(p -> p.method_7334().getName()).toList());
    }

    @Override
    public String toString() { return "(player info packet " + actions + ") " + String.join(", ", entries); }
}
