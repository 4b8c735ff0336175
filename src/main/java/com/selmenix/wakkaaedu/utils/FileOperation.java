package com.selmenix.wakkaaedu.utils;

import java.io.File;

/**
 * Where recordings are written.
 */
public class FileOperation {

    /**
     * A new .mp3 path under the temporary folder (the app's cache folder on Android) on each call.
     */
    public static String getPath() {
        File dir = new File(System.getProperty("java.io.tmpdir"), "record");
        dir.mkdirs();
        return new File(dir, "voice_" + System.nanoTime() + ".mp3").getPath();
    }
}
