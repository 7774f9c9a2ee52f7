/*
 * Checks that a video view built with true as its second argument mutes playback once the media is
 * ready. The test makes a real MediaPlayer and fires, through Robolectric shadows, the prepared
 * listener that the inner view registered.
 */
package com.qq.e.comm.plugin.base.media.hippy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dynamic ad's video player. */
@RunWith(RobolectricTestRunner.class)
public class TGHippyVideoViewTest {

    @Test
    public void silentPlayerPlaysWithoutSound() {
        TGHippyVideoView view = new TGHippyVideoView(RuntimeEnvironment.getApplication(), true);
        MediaPlayer player = new MediaPlayer();

        // The inner view's first child is cast to VideoView, and its prepared listener gets the
        // new player directly.
        shadowOf((VideoView) view.mGDTVideoView.getChildAt(0)).getOnPreparedListener().onPrepared(player);

        // A tolerance of zero means the left volume must be exactly 0, not merely lowered.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }
}
