/*
 * Turns a selected cell list into a digit string and compares it with the static savedPattern. The
 * static initializer creates the SettingsStore singleton if none exists and keeps it in helper.
 */
package com.zallazo.writer.weight.lockpattern;

import android.text.TextUtils;

import app.media.SettingsStore;

import java.util.ArrayList;
import java.util.Iterator;

public final class PatternUtils {
    public static final SettingsStore helper;
    public static String savedPattern;

    static {
        if (SettingsStore.instance == null) {
            SettingsStore.instance = new SettingsStore();
        }
        SettingsStore companion = SettingsStore.instance;
        helper = companion;
    }

    public final static String encodePattern(ArrayList pattern) {
        if (pattern == null || pattern.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        Iterator iterator = pattern.iterator();
        while (iterator.hasNext()) {
            // Subtracting one gives digits 0 to 8, one character per cell. For example, the top
            // row from left to right gives "012".
            result.append(((LockPatternView.Cell) iterator.next()).index - 1);
        }
        return result.toString();
    }

    public final static boolean matchesPattern(ArrayList pattern) {
        // Returns false when the pattern is null or savedPattern is null or empty. An empty list
        // encodes to "" and so never matches a non-empty saved pattern.
        return !(pattern == null || TextUtils.isEmpty(savedPattern)) && TextUtils.equals(savedPattern, PatternUtils.encodePattern(pattern));
    }
}
