/*
 * Tests NicknameStore in a temporary folder: how sets and a reset move hasChanged, then what a new
 * store loads from nicknames.json.
 */
package com.almelor.nicknames;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NicknameStoreTest {
    @TempDir Path dir;
    final UUID bob = UUID.randomUUID();

    @Test
    void onlyTheOwnChangeSpendsItAndResetFreesIt() {
        NicknameStore store = new NicknameStore(dir);
        store.setNickname(bob, "Bob", "Bobby", true);
        // A set whose last argument is true leaves Bob's change unspent.
        assertFalse(store.hasChanged(bob));
        store.setNickname(bob, "Bob", "Rob", false);
        store.setNickname(bob, "Bob", "Robert", true);
        // Spent after the flag-false set; the flag-true set alone did not spend it.
        assertTrue(store.hasChanged(bob));
        store.resetNickname(bob);
        assertFalse(store.hasChanged(bob));
        assertEquals(Optional.empty(), store.getDisplayName(bob));
    }

    @Test
    void aNewStoreReadsTheFileAndNullOrMalformedReadEmpty() throws Exception {
        new NicknameStore(dir).setNickname(bob, "Bob", "Rob", false);
        // A second store on the same folder sees Rob, so the set was saved before it returned.
        assertEquals(Optional.of("Rob"), new NicknameStore(dir).getDisplayName(bob));
        // The JSON null and a cut-off object must both load as no nicknames.
        for (String bad : new String[] {"null", "{"}) {
            Files.writeString(dir.resolve("nicknames.json"), bad);
            assertTrue(new NicknameStore(dir).getAllNicknames().isEmpty());
        }
    }
}
