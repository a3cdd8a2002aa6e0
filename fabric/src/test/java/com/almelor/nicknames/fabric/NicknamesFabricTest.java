/*
 * Replays each row of the shared jobs.csv on a console server built inside Knot's loader; the line
 * outputs are concatenated, and the expected texts must appear in them in order.
 */
package com.almelor.nicknames.fabric;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;
import java.util.function.UnaryOperator;

import net.fabricmc.loader.impl.launch.knot.Knot;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvFileSource;

// Through Knot, so the mixin is woven, and the start, Alice an operator and Bob not; the jobs are the Forge port's.
class NicknamesFabricTest {
    @TempDir Path gameDir;
    UnaryOperator<String> server;

    @BeforeEach
    @SuppressWarnings("unchecked")
    void start() throws Exception {
        System.setProperty("game.dir", gameDir.toString());
        Class<?> console = Knot.loader().loadClass("net.fabricmc.loader.impl.game.FabricConsole");
        // Cast only to the JDK interface, because FabricConsole belongs to Knot's loader, not the
        // test's.
        server = (UnaryOperator<String>) console.getConstructor(String[].class).newInstance((Object) new String[] {"Alice", "Bob"});
    }

    @ParameterizedTest
    @CsvFileSource(files = "../nicknames/src/test/resources/jobs.csv", delimiter = '|')
    void job(String job, String lines, String expected) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines.split(";")) {
            if (line.equals("restart")) start();
            // A restart line starts a new server in the same gameDir, then feeds it the line
            // "Alice hi".
            out.append(server.apply(line.equals("restart") ? "Alice hi" : line));
        }
        int at = 0;
        // Each search begins at the start of the previous match, so a repeated text can match the
        // same spot.
        for (String text : expected.split(";")) assertTrue((at = out.indexOf(text, at)) >= 0, text + " in\n" + out);
    }
}
