/*
 * Measures and empties the app's internal and external cache folders by walking each folder tree
 * recursively. getTotalCacheSize adds up the lengths of every entry and turns the sum into a short
 * text, while clearAllCache deletes everything below both roots.
 */
package com.selmenix.wakkaaedu.migu;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's caches (internal and external cache folders).
 */
public class CleanMessageUtil {

    /**
     * The size of both caches, e.g. "0K", "12.5K", "3.20MB".
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        // getExternalCacheDir can return null when external storage is unavailable; getFolderSize
        // counts that as 0.
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        double kb = size / 1024d;
        // Anything under 1024 bytes shows as "0K" rather than as a fraction.
        if (kb < 1) {
            return "0K";
        }
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.1fK", kb);
        }
        return String.format(Locale.CHINA, "%.2fMB", kb / 1024);
    }

    public static void clearAllCache(Context context) {
        deleteContent(context.getCacheDir());
        deleteContent(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, so that branch adds the entry's own length.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes what a folder holds, keeping the folder itself.
     */
    private static void deleteContent(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first because File.delete fails on a folder that still holds
            // entries.
            deleteContent(child);
            child.delete();
        }
    }
}
