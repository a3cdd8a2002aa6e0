/*
 * Keeps nicknames in a concurrent map keyed by the UUID's string form and mirrors it to
 * nicknames.json in a data directory. The constructor creates the directory and then loads any
 * existing file. Every setNickname, and each resetNickname that removes an entry, rewrites the
 * whole file at once. Read and write failures are logged rather than thrown, so the map stays
 * usable in memory even when disk access fails.
 */
package com.almelor.nicknames;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NicknameStore {

    private static final Logger LOGGER = LoggerFactory.getLogger("Nicknames");
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * The full generic type lets Gson rebuild NicknameEntry values rather than generic maps.
     */
    private static final Type MAP_TYPE = new TypeToken<Map<String, NicknameEntry>>() {}.getType();

    private final Path dataFile;
    private final Map<String, NicknameEntry> nicknames = new ConcurrentHashMap<>();

    public NicknameStore(Path dataDir) {
        try {
            Files.createDirectories(dataDir);
        } catch (IOException e) {
            LOGGER.error("Failed to create nicknames directory", e);
        }
        this.dataFile = dataDir.resolve("nicknames.json");
        // This must follow the dataFile assignment because load reads that path.
        load();
    }

    private void load() {
        if (!Files.exists(dataFile)) return;
        try {
            String json = Files.readString(dataFile);
            // Gson returns null for empty content, hence the null check before merging.
            Map<String, NicknameEntry> loaded = GSON.fromJson(json, MAP_TYPE);
            if (loaded != null) nicknames.putAll(loaded);
            LOGGER.info("Loaded {} nickname(s)", nicknames.size());
        } catch (IOException | JsonParseException e) {
            LOGGER.error("Failed to load nicknames", e);
        }
    }

    private void save() {
        try {
            Files.writeString(dataFile, GSON.toJson(nicknames));
        } catch (IOException e) {
            LOGGER.error("Failed to save nicknames", e);
        }
    }

    public Optional<String> getDisplayName(UUID uuid) {
        NicknameEntry entry = nicknames.get(uuid.toString());
        return entry != null ? Optional.of(entry.displayName) : Optional.empty();
    }

    public boolean hasChanged(UUID uuid) {
        NicknameEntry entry = nicknames.get(uuid.toString());
        return entry != null && entry.hasChanged;
    }

    public void setNickname(UUID uuid, String originalName, String displayName, boolean adminAction) {
        NicknameEntry existing = nicknames.get(uuid.toString());
        // A player's own change always sets the flag. An admin change keeps the previous flag, or
        // false when there was no entry, so an admin rename does not use up the player's single
        // self-rename.
        boolean markAsChanged = !adminAction || (existing != null && existing.hasChanged);
        if (!adminAction) markAsChanged = true;
        nicknames.put(uuid.toString(), new NicknameEntry(displayName, originalName, markAsChanged));
        save();
        LOGGER.info("Nickname set: {} ({}) -> {}", originalName, uuid, displayName);
    }

    public void resetNickname(UUID uuid) {
        // Saving and logging happen only when an entry existed, so resetting an unknown UUID
        // leaves the file untouched.
        NicknameEntry removed = nicknames.remove(uuid.toString());
        if (removed != null) {
            save();
            LOGGER.info("Nickname reset for {} ({})", removed.originalName, uuid);
        }
    }

    public Map<String, NicknameEntry> getAllNicknames() {
        // Returns an immutable snapshot, so callers can iterate while the live map keeps changing.
        return Map.copyOf(nicknames);
    }
}
