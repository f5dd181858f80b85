/*
 * Stand-in (plain, not rebuilt) for mp3recorder's MP3Recorder (com.czt.mp3recorder), a device: no
 * microphone is read. Between startRecording and stopRecording it counts the recorded time (pauses
 * excluded, on SystemClock.elapsedRealtime) and every 100 ms reports it with the level, 0 dB, of
 * the silence it records; stopRecording writes that long a run of silent MP3 frames (MPEG-1
 * Layer III, 128 kbit/s, 44.1 kHz, mono) to the file and then calls stop(ms).
 */
package com.czt.mp3recorder;

import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MP3Recorder {

    public interface RecorderListener {
        void stop(long time);

        void ondb(double db, long time);
    }

    /** One frame: 4 header bytes, then zeroed side info and data, which decode to silence. */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_MS = 1152 * 1000.0 / 44100;

    private final File file;
    private volatile RecorderListener listener;
    private volatile boolean recording;
    private volatile boolean paused;
    private long recordedMs;
    private long resumedAt;

    public MP3Recorder(String path) {
        this.file = new File(path);
    }

    public void setRecorderListener(RecorderListener listener) {
        this.listener = listener;
    }

    /** Starts a recording, or resumes a paused one. */
    public synchronized void startRecording() throws IOException {
        if (!recording) {
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            new FileOutputStream(file).close();
            recording = true;
            recordedMs = 0;
            resumedAt = SystemClock.elapsedRealtime();
            paused = false;
            startTicker();
        } else if (paused) {
            resumedAt = SystemClock.elapsedRealtime();
            paused = false;
        }
    }

    public synchronized void pasueRecording() {
        if (recording && !paused) {
            recordedMs += SystemClock.elapsedRealtime() - resumedAt;
            paused = true;
        }
    }

    public void stopRecording() throws IOException {
        long ms;
        synchronized (this) {
            if (!recording) {
                return;
            }
            ms = elapsed();
            recording = false;
        }
        long frames = Math.max(1, (long) Math.ceil(ms / FRAME_MS));
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        }
        RecorderListener l = listener;
        if (l != null) {
            l.stop(ms);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    private synchronized long elapsed() {
        return paused ? recordedMs : recordedMs + SystemClock.elapsedRealtime() - resumedAt;
    }

    private void startTicker() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                    RecorderListener l = listener;
                    if (recording && !paused && l != null) {
                        l.ondb(0, elapsed());
                    }
                }
            }
        }, "MP3Recorder").start();
    }
}
