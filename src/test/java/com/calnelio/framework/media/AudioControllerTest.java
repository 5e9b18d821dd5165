/*
 * Checks with Robolectric's shadow media player that stopping and then playing the same url again
 * resumes playback of that url.
 */
package com.calnelio.framework.media;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AudioControllerTest {
    private MediaPlayer player;

    @Test
    public void playAfterStopResumesTheSameUrl() throws Exception {
        String url = "http://localhost/track.mp3";
        // Registers a 180000 ms duration and no preparation delay for the url, so the shadow
        // player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(180000, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer created, ShadowMediaPlayer shadow) {
                // Keeps each created player so the test can check the MediaPlayer's own state
                // alongside the controller's.
                player = created;
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
            }
        });
        AudioController controller = new AudioController(RuntimeEnvironment.getApplication());
        controller.play(url, null, "Автор", "Трек");
        // Runs the main looper's pending tasks so any posted preparation and start steps finish
        // before the assertion.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isPlaying());

        controller.stop();
        controller.play(url, null, "Автор", "Трек");
        ShadowLooper.idleMainLooper();
        assertTrue(controller.isPlaying());
        assertTrue(player.isPlaying());
        assertEquals(url, controller.getCurrentUrl());
    }
}
