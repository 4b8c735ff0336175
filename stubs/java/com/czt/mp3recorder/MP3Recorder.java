/*
 * Stand-in for MP3Recorder (com.czt.mp3recorder), the microphone: no sound is captured. start() creates
 * the file; stop() writes into it a valid silent MP3 stream (MPEG-1 Layer III, 48 kHz mono, constant
 * 32 kbit/s: 96-byte frames of 24 ms, i.e. 4000 bytes a second) at least as long as the time between
 * start and stop (rounded up to whole frames), so players read the recorded duration from it.
 */
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    private static final int FRAME_BYTES = 96;
    private static final int FRAME_MILLIS = 24;

    private final File file;
    private boolean recording;
    private long startedAt;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        if (recording) {
            return;
        }
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        new FileOutputStream(file).close();
        startedAt = SystemClock.elapsedRealtime();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        long millis = SystemClock.elapsedRealtime() - startedAt;
        long frames = Math.max(1, (millis + FRAME_MILLIS - 1) / FRAME_MILLIS);
        byte[] frame = new byte[FRAME_BYTES];
        // Frame header: sync, MPEG-1, Layer III, no CRC; 32 kbit/s, 48 kHz, no padding; mono.
        // The side information and main data stay zero, which decodes as silence.
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x14;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + file, e);
        }
    }

    public boolean isRecording() {
        return recording;
    }
}
