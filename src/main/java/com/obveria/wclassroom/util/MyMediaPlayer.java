package com.obveria.wclassroom.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import com.obveria.wclassroom.widget.MySeekBar;

/**
 * Player for the voice messages of the chat list. It streams one URL at a time, moves the seek
 * bar of the row that plays it (dragging the bar seeks), and reports start, stop and errors to
 * that row's listener.
 */
public class MyMediaPlayer {

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    /**
     * URL of the clip loaded now; "" when none.
     */
    private String dataSource = "";
    private MySeekBar seekBar;
    private PlayerListener<Integer> playerListener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null && prepared) {
                seekBar.setProgress(mediaPlayer.getCurrentPosition());
            }
            if (isPlaying()) {
                handler.postDelayed(this, 200);
            }
        }
    };

    /**
     * Playback events of one clip. onError gets the player's error code.
     */
    public interface PlayerListener<T> {
        void onStart();

        void onStop();

        void onError(T o);
    }

    public String getDataSource() {
        return dataSource;
    }

    /**
     * True when no clip is loaded.
     */
    public boolean isNull() {
        return mediaPlayer == null;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * Resumes the loaded clip (from the start after it finished).
     */
    public void start() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        if (seekBar != null) {
            seekBar.setVisibility(View.VISIBLE);
        }
        if (playerListener != null) {
            playerListener.onStart();
        }
        handler.removeCallbacks(progress);
        handler.post(progress);
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            handler.removeCallbacks(progress);
            if (playerListener != null) {
                playerListener.onStop();
            }
        }
    }

    /**
     * Drops the loaded clip; the row that showed it goes back to its idle look.
     */
    public void release() {
        reset();
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setVisibility(View.GONE);
        }
        if (playerListener != null) {
            playerListener.onStop();
        }
    }

    /**
     * Moves progress display (and seeking by drag) to this bar.
     */
    public void setSeekBar(MySeekBar seekBar) {
        this.seekBar = seekBar;
        if (seekBar == null) {
            return;
        }
        if (prepared) {
            seekBar.setMax(mediaPlayer.getDuration());
            seekBar.setProgress(mediaPlayer.getCurrentPosition());
        }
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int position, boolean fromUser) {
                if (fromUser && prepared && bar == MyMediaPlayer.this.seekBar) {
                    mediaPlayer.seekTo(position);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setPlayerListener(PlayerListener<Integer> playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Loads url and plays it as soon as it is ready, reporting to listener and moving seekBar.
     * A clip already loaded is released first.
     */
    public void play(MySeekBar seekBar, String url, PlayerListener<Integer> listener) {
        if (mediaPlayer != null) {
            release();
        }
        setPlayerListener(listener);
        setSeekBar(seekBar);
        dataSource = url;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (MyMediaPlayer.this.seekBar != null) {
                    MyMediaPlayer.this.seekBar.setMax(mp.getDuration());
                    MyMediaPlayer.this.seekBar.setProgress(0);
                }
                start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progress);
                if (MyMediaPlayer.this.seekBar != null) {
                    MyMediaPlayer.this.seekBar.setProgress(0);
                    MyMediaPlayer.this.seekBar.setVisibility(View.GONE);
                }
                if (playerListener != null) {
                    playerListener.onStop();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(what);
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    private void fail(int code) {
        reset();
        if (playerListener != null) {
            playerListener.onError(code);
        }
    }

    private void reset() {
        handler.removeCallbacks(progress);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        dataSource = "";
    }
}
