/*
 * Tests for the camera publish page, opened from the video item of PublishLiveDialog. Both tests
 * fill the title, confirm both time dialogs with their preset values, set a price and publish. The
 * first test checks the backend's saved live, the room the page joins and the share intent that
 * carries the live's link. The second checks that a price of only a dot is refused and nothing is
 * saved.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.widget.dialog.PublishLiveDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The camera publish page saves a video live and turns into its push room. */
@RunWith(RobolectricTestRunner.class)
public class LiveCameraTest {

    private BackendServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void publishedLiveMovesToItsPushRoomAndShares() {
        // The chooser dialog is built and shown directly on the main activity rather than reached
        // through the centre button.
        PublishLiveDialog chooser = new PublishLiveDialog(main);
        chooser.show();
        chooser.findViewById(R.id.vedio_ll).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The page is started with an initial bitrate of 600 in its intent.
        assertEquals(600, intent.getIntExtra("initBitrate", 0));
        LiveCameraActivity camera = Robolectric.buildActivity(LiveCameraActivity.class, intent).setup().get();

        ((TextView) camera.findViewById(R.id.et_live_title)).setText("镜头前的口语课");
        // Each time field opens an alert dialog. Pressing its positive button keeps the value it
        // opened with, and idling lets the choice reach the field.
        for (int time : new int[]{R.id.et_live_time, R.id.et_end_time}) {
            camera.findViewById(time).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestHost.idle();
        }
        ((TextView) camera.findViewById(R.id.et_price)).setText("19.9");
        // Choosing WeChat sharing before publishing is what makes a share intent start once the
        // live is saved.
        camera.findViewById(R.id.live_wx).performClick();
        TestHost.idle();
        camera.findViewById(R.id.live_publish).performClick();

        // The page turning into the push room is read from live_start becoming visible. It is
        // null-checked because it may not exist before then.
        waitFor(() -> camera.findViewById(R.id.live_start) != null
                && camera.findViewById(R.id.live_start).getVisibility() == View.VISIBLE, 5000);
        List<JsonObject> saved = server.where("lives", l -> "镜头前的口语课".equals(l.get("title").getAsString()));
        // Exactly one record with this title means publishing saved the live once.
        assertEquals(1, saved.size());
        JsonObject live = saved.get(0);
        // Type 6 is a video live, the same value used as createType for video elsewhere.
        assertEquals(6, live.get("type").getAsInt());
        assertEquals(19.9, live.get("price").getAsDouble(), 0);
        String id = live.get("id").getAsString();
        // The page must have joined the live's room on the backend, which then counts one member.
        waitFor(() -> server.roomSize(id) == 1, 5000);

        // The share is read from the application's shadow. peek leaves it in place, so the get
        // that follows still returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The started intent is a chooser that wraps the actual send intent under EXTRA_INTENT.
        String text = share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertEquals(true, text.endsWith(server.root() + "live/" + id));
    }

    @Test
    public void aPriceWithoutDigitsIsRefused() {
        PublishLiveDialog chooser = new PublishLiveDialog(main);
        chooser.show();
        chooser.findViewById(R.id.vedio_ll).performClick();
        LiveCameraActivity camera = Robolectric.buildActivity(LiveCameraActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((TextView) camera.findViewById(R.id.et_live_title)).setText("只有小数点");
        for (int time : new int[]{R.id.et_live_time, R.id.et_end_time}) {
            camera.findViewById(time).performClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestHost.idle();
        }
        ((TextView) camera.findViewById(R.id.et_price)).setText(".");
        camera.findViewById(R.id.live_publish).performClick();
        TestHost.idle();
        assertEquals(camera.getString(R.string.create_please_input_money), ShadowToast.getTextOfLatestToast());
        // No record with this title may exist after the refusal.
        assertEquals(0, server.where("lives", l -> "只有小数点".equals(l.get("title").getAsString())).size());
    }
}
