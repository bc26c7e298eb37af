/*
 * Prints what the app shows after one start against a local copy of the schedule page, as a manual
 * check with no assertions. The LocalPage must be opened before setupActivity, because its
 * lifecycle callback sets the activity's url before onCreate runs; the try block stops the server
 * when printing ends.
 */
package com.example.ogoyukin.nvkonline3;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, not a test: Robolectric plays Android's part. It serves stubs/schedule.html on
 * 127.0.0.1, starts MainActivity pointed at it, and prints what the screen holds.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        try (LocalPage page = new LocalPage(LocalPage.stubsPage())) {
            MainActivity activity = Robolectric.setupActivity(MainActivity.class);
            System.out.println("Schedule from " + page.url + ":");
            // awaitRows drives the main looper until the list has an adapter, so rows fetched in
            // the background are on screen before they are printed.
            for (String row : LocalPage.awaitRows(activity)) {
                System.out.println(row);
            }
            // The Vitamio VideoView here extends Android's VideoView, so Robolectric's shadow
            // records the URI set on it.
            VideoView video = (VideoView) activity.findViewById(R.id.vitamio_videoView);
            System.out.println("Video: " + shadowOf(video).getVideoURIString() + (video.isPlaying() ? " (playing)" : " (stopped)"));
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            // Only the two tags that the ad and analytics stubs log under are printed.
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.tag.equals("Ads") || item.tag.equals("GoogleAnalytics")) {
                    System.out.println(item.tag + ": " + item.msg);
                }
            }
        }
    }
}
