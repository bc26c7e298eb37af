/*
 * Checks MainActivity under Robolectric. Each test opens a LocalPage that serves an empty body, so
 * no schedule rows come back, then builds the activity with setup, which runs create, start,
 * post-create, resume and visible. The tests read the action bar, the toasts, the video view, the
 * ad and analytics logs and the tracker that this start leaves behind. One test switches to
 * landscape and recreates the activity.
 */
package com.example.ogoyukin.nvkonline3;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.analytics.Tracker;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String HINT = "Для просмотра полноэкранного режима, поверните устройство в горизонтальное положение";

    private LocalPage page;
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        page = new LocalPage("<html><body></body></html>");
        // The controller is kept so that a test can later recreate the same activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void stop() {
        // Stops only the server. Robolectric resets toasts and logs between tests, which is why
        // the counts below start from zero.
        page.close();
    }

    @Test
    public void theStartShowsTheLayoutUnderTheActionBarWithTheHint() {
        MainActivity activity = controller.get();
        assertTrue(activity.getSupportActionBar().isShowing());
        assertNotNull(activity.findViewById(R.id.listView));
        // Exactly one toast, since the hint is shown once per creation.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLiveStreamPlaysTheRtmpAddressWithAMediaController() {
        MainActivity activity = controller.get();
        VideoView video = (VideoView) activity.findViewById(R.id.vitamio_videoView);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(Uri.parse(activity.rtmp).toString(), shadow.getVideoURIString());
        // START is the state the shadow records once start() has been called.
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Read by reflection because android.widget.VideoView has no public getter for its media
        // controller.
        assertTrue(ReflectionHelpers.getField(video, "mMediaController") instanceof MediaController);
        assertTrue(video.hasFocus());
    }

    @Test
    public void turnedToLandscapeTheVideoFillsTheWindowAndTheHintShowsAgain() {
        // +land adds the landscape qualifier to the current ones. recreate then destroys the
        // activity and builds a new one under that qualifier, which runs onCreate again.
        RuntimeEnvironment.setQualifiers("+land");
        controller.recreate();
        MainActivity activity = controller.get();
        View video = activity.findViewById(R.id.vitamio_videoView);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        assertEquals(View.GONE, activity.findViewById(R.id.listView).getVisibility());
        // Two toasts: one from the first creation and one from the recreated activity.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theStartLoadsAnAdAndReportsItselfToAnalytics() {
        // Written by the AdView stub's loadAd, so one entry means one ad request.
        assertEquals(1, ShadowLog.getLogsForTag("Ads").size());
        // The first analytics log entry, written by the stub's reportActivityStart with the
        // activity's class name.
        assertEquals("reportActivityStart " + MainActivity.class.getName(),
                ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg);
    }

    @Test
    public void getTrackerKeepsOneTracker() {
        MainActivity activity = controller.get();
        Tracker tracker = activity.getTracker();
        assertNotNull(tracker);
        // assertSame checks identity, so a second call must return the same Tracker object and not
        // a new one from newTracker.
        assertSame(tracker, activity.getTracker());
    }
}
