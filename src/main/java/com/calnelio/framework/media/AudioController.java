/*
 * Wraps one MediaPlayer that streams a single audio URL at a time and tracks the current URL, its
 * metadata, buffering and preparation state. play(url, ...) either resumes the current URL or
 * resets the player and prepares the new source asynchronously. onPrepared then starts playback
 * only if isPlaying is still set. A per-URL listener receives preparation and buffering events and
 * is replaced with each new URL, while the global listener hears starts and stops. Completion
 * resets the player and clears currentUrl, so playing the same URL again prepares it anew.
 */
package com.calnelio.framework.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;

import java.io.IOException;

public class AudioController {
    public interface AudioControllerListener {
        public void onStop();

        public void onPrepareStart();

        public void onPrepareStop();

        public void onBufferingProgress(int percent);
    }

    public interface AudioControllerStateListener {
        public void onStart();

        public void onStop();
    }

    private Context context;
    private AudioControllerListener listener;
    private String currentUrl;
    private String author, title;
    private MediaPlayer player;
    /**
     * isPlaying records the requested state and can be true while the player is still preparing;
     * isPreparing stays true from a new source until onPrepared runs.
     */
    private boolean isPlaying = false, isPreparing = false;
    private int bufferingProgress;
    /**
     * Duration in milliseconds from the prepared player; zero makes progress read 0 and makes seek
     * do nothing.
     */
    private int duration;
    private AudioControllerStateListener globalListener;

    public AudioControllerStateListener getGlobalListener() {
        return globalListener;
    }

    public void setGlobalListener(AudioControllerStateListener globalListener) {
        this.globalListener = globalListener;
    }

    public AudioController(Context context) {
        this.player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {

            public void onBufferingUpdate(MediaPlayer player, int percent) {
                bufferingProgress = percent;
                if (listener != null) {
                    listener.onBufferingProgress(percent);
                }
            }
        });
        player.setOnCompletionListener(new OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                if (globalListener != null) {
                    globalListener.onStop();
                }
                isPlaying = false;
                AudioController.this.player.reset();
                currentUrl = null;
            }
        });
        player.setOnPreparedListener(new OnPreparedListener() {

            public void onPrepared(MediaPlayer player) {
                duration = AudioController.this.player.getDuration();
                if (listener != null) {
                    listener.onPrepareStop();
                }
                isPreparing = false;
                // Playback may have been requested and then stopped during preparation, so the
                // player starts only if it is still wanted.
                if (isPlaying) {
                    AudioController.this.player.start();
                }
            }
        });
        player.setOnErrorListener(new OnErrorListener() {

            public boolean onError(MediaPlayer player, int what, int extra) {
                // Returning false makes MediaPlayer call the completion listener, which resets the
                // player and clears currentUrl.
                return false;
            }
        });
    }

    public void play() {
        isPlaying = true;
        player.start();
        if (globalListener != null)
            globalListener.onStart();
    }

    public void play(final String url, AudioControllerListener newListener,
            String author, String title) throws IOException {
        // For the same URL, playback resumes at once unless it is still preparing, in which case
        // onPrepared starts it.
        if (url.equals(currentUrl)) {
            isPlaying = true;
            if (!isPreparing) {
                player.start();
            }
            
            // A track whose position has reached its full duration is prepared again from its URL.
            if (getCurrentProgress() == 100) {
                player.reset();
                player.setDataSource(url);
                player.prepareAsync();
            }
        } else {
            if (listener != null) {
                listener.onStop();
            }
            if (player.isPlaying())
                player.stop();
            player.reset();

            this.isPlaying = true;
            this.isPreparing = true;
            this.bufferingProgress = 0;
            this.duration = 0;

            this.currentUrl = url;
            this.author = author;
            this.title = title;
            this.listener = newListener;
            if (listener != null) {
                listener.onPrepareStart();
            }
            player.setDataSource(url);
            player.prepareAsync();
        }
        if (globalListener != null)
            globalListener.onStart();
    }

    public String getTitle() {
        return title;
    }

    public String getAuthor() {
        return author;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public AudioControllerListener getListener() {
        return listener;
    }

    /**
     * Attaches the listener only when url is the loaded one, so callers holding other URLs cannot
     * take over its events.
     */
    public void setListener(AudioControllerListener listener, String url) {
        if (url.equals(currentUrl)) {
            this.listener = listener;
        }
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public int getCurrentProgress() {
        // Integer percent: position 45000 of duration 180000 gives 25.
        return duration != 0 && currentUrl != null ? player
                .getCurrentPosition()
                * 100 / duration : 0;
    }

    public void seek(int percent) {
        if (player.isPlaying() && duration != 0) {
            // Acts only while actually playing; percent 50 on a 180000 ms track seeks to 90000.
            player.seekTo((int) (duration * (percent / 100.0f)));
        }
    }

    public int getBufferingProgress() {
        return bufferingProgress;
    }

    /**
     * Unlike stop, this clears currentUrl and resets the player, so the next play of any URL
     * prepares it from scratch.
     */
    public void dismiss() {
        if (globalListener != null)
            globalListener.onStop();

        this.isPlaying = false;
        this.currentUrl = null;
        player.reset();
    }

    public void stop() {
        if (globalListener != null)
            globalListener.onStop();

        // Unlike dismiss, this keeps currentUrl, the listener and the prepared source, so play
        // resumes it.
        this.isPlaying = false;
        if (player.isPlaying())
            player.pause();
    }
}
