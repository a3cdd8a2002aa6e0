/*
 * Mutable holder for one player's nickname, original name and change flag, stored by NicknameStore
 * as its JSON value.
 */
package com.almelor.nicknames;

public class NicknameEntry {
    public String displayName;
    public String originalName;
    public boolean hasChanged;

    public NicknameEntry() {}

    public NicknameEntry(String displayName, String originalName, boolean hasChanged) {
        this.displayName = displayName;
        this.originalName = originalName;
        this.hasChanged = hasChanged;
    }
}
