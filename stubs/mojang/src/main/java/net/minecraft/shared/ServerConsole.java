// Stand-in shared by both starts for the server console: runs typed lines, reports what everyone got.
package net.minecraft.shared;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.UnaryOperator;

public abstract class ServerConsole<P> implements UnaryOperator<String> {
    protected abstract List<P> players();
    protected abstract String name(P player);
    protected abstract List<String> inbox(P player);
    protected abstract void command(P player, int permissionLevel, String command) throws CommandSyntaxException;
    protected abstract void chat(P player, String text);
    protected abstract String names(P player);

    // Runs "<player> /<command>", "console /<command>" or "<player> <chat text>"; the console and the first player are operators.
    @Override
    public String apply(String line) {
        String[] parts = line.split(" ", 2);
        P player = players().stream().filter(p -> name(p).equals(parts[0])).findFirst().orElse(null);
        if (player == null && !parts[0].equals("console") || parts.length < 2) return "Type <player> /<command>, console /<command> or <player> <chat text>.\n";
        try {
            if (parts[1].startsWith("/")) command(player, player == null || player == players().get(0) ? 4 : 0, parts[1].substring(1));
            else if (player != null) chat(player, parts[1]);
        } catch (CommandSyntaxException e) {
            inbox(player).add("(error) " + e.getMessage());
        }
        return report();
    }

    // What each player, then the console (null), received since the last report; then each player's names.
    public String report() {
        StringBuilder out = new StringBuilder();
        List<P> all = new ArrayList<>(players());
        all.add(null);
        for (P p : all) {
            inbox(p).forEach(m -> out.append("  ").append(p == null ? "console" : name(p)).append(" got: ").append(m).append('\n'));
            inbox(p).clear();
        }
        players().forEach(p -> out.append("  ").append(name(p)).append(": ").append(names(p)).append('\n'));
        return out.toString();
    }

    protected void run() {
        System.out.print(apply("") + report());
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) System.out.print(apply(in.nextLine().strip()));
    }
}
