package com.obveria.wclassroom.util;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * One shared player for listening back to a local recording before it is sent. Separate from
 * the chat list's MyMediaPlayer.
 */
public class MediaManager {

    private static MediaPlayer mediaPlayer;

    /**
     * Plays the file at path from the start and returns its length in whole seconds (0 when it
     * cannot be played). onCompletionListener runs when playback ends.
     */
    public static int playSound(String path, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
            mediaPlayer.start();
            return mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public static void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
