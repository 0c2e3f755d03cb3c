/*
 * Builds the video screen with a url extra and checks that the player's inner VideoView was given
 * exactly that address, and that the back control found inside the player finishes the activity.
 */
package com.lanrilia.jypxpt.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.lanrilia.jypxpt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The video screen plays the address it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    @Test
    public void theVideoScreenPlaysTheUrlItWasGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("url", "http://127.0.0.1:8070/files/1/class.mp4");
        VideoPlayerActivity activity = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();

        ViewGroup player = activity.findViewById(R.id.video_player);
        VideoView video = (VideoView) player.getChildAt(0);
        assertEquals("http://127.0.0.1:8070/files/1/class.mp4", shadowOf(video).getVideoURIString());

        // The back control is found by position, as the first child of the player's second child,
        // so a change in the player's layout order moves it.
        View back = ((ViewGroup) player.getChildAt(1)).getChildAt(0);
        back.performClick();
        assertEquals(true, activity.isFinishing());
    }
}
