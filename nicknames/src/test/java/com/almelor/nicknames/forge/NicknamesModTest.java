package com.almelor.nicknames.forge;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Path;

import net.minecraftforge.server.ForgeConsole;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvFileSource;

// Through the start, Alice an operator and Bob not: each job in jobs.csv types its lines (restart: a new start), then finds its texts in that order in what they print.
class NicknamesModTest {
    @TempDir Path gameDir;
    ForgeConsole server;

    @BeforeEach
    void start() throws Exception {
        System.setProperty("game.dir", gameDir.toString());
        // Clearing the static store makes each start build a new one from the files under gameDir.
        NicknamesMod.store = null;
        server = new ForgeConsole("Alice", "Bob");
    }

    @ParameterizedTest
    @CsvFileSource(resources = "/jobs.csv", delimiter = '|')
    void job(String job, String lines, String expected) throws Exception {
        StringBuilder out = new StringBuilder();
        for (String line : lines.split(";")) {
            if (line.equals("restart")) start();
            // On restart, the text appended is the new start's report instead of a typed line.
            out.append(line.equals("restart") ? server.report() : server.apply(line));
        }
        int at = 0;
        // Each search starts at the previous match's start, so two equal texts in a row can match
        // the same spot.
        for (String text : expected.split(";")) assertTrue((at = out.indexOf(text, at)) >= 0, text + " in\n" + out);
    }

    @Test
    void tabListShowsTheNickname() {
        // Bob is not an operator, so this goes through the self-service path.
        assertTrue(server.apply("Bob /nick Rob").contains("Bob -> Rob"));
        assertTrue(server.report().contains("tab-list name Rob"));
    }
}
