/*
 * Drives the live-preview form under Robolectric against a local BackendServer. Each test logs in
 * through LoginActivity to reach MainActivity, then opens PublishLivePrevueActivity. It fills or
 * edits the form through its views and checks either the record the server stored or the toast
 * that refused the save. Dates go through LiveFormHost.pickDay, and the cover comes back as a
 * faked gallery result. The saved record's id reaches LiveListActivity through the intent the form
 * starts when it finishes, and that is how the share panel is reached. The validation tests count
 * the server's lives before and after, to show that a refused save writes nothing.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.bean.ui.PublishLiveBean;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.utils.DateUtil;
import com.selmenix.wakkaaedu.widget.dialog.AvatarChoseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing a live preview: its required fields, the save, the home tab's refresh and the share panel. */
@RunWith(RobolectricTestRunner.class)
public class LivePrevueTest {

    /**
     * Started fresh in setUp before each test; tests seed records into it and read stored records
     * back from it.
     */
    private BackendServer server;
    /**
     * Logged-in home screen: the new preview's title must show on it after the save, and it is the
     * context of the intent that opens the form.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestHost.start();
        // Logging in first gives the form a signed-in user and gives the tests the home screen
        // whose list they watch.
        main = TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    @Test
    public void newPrevueIsSavedShownOnHomeAndShared() throws Exception {
        PublishLivePrevueActivity prevue = open();
        ((EditText) prevue.findViewById(R.id.et_live_title)).setText("周末亲子阅读");
        // Tapping the start field opens a date picker, and pickDay(1) picks one day ahead; the end
        // field below gets two days ahead, so the end falls after the start.
        prevue.findViewById(R.id.et_live_time).performClick();
        LiveFormHost.pickDay(1);
        prevue.findViewById(R.id.et_end_time).performClick();
        LiveFormHost.pickDay(2);
        String start = ((TextView) prevue.findViewById(R.id.et_live_time)).getText().toString();
        // Only the first ten characters (the yyyy-MM-dd part) are compared with tomorrow taken
        // from the clock, 86400000 ms being one day; the rest of the shown text is left unchecked.
        assertEquals(DateUtil.date2Str(new Date(System.currentTimeMillis() + 86400000L), "yyyy-MM-dd"), start.substring(0, 10));
        ((EditText) prevue.findViewById(R.id.et_price)).setText("19.9");
        // The returned path is handed back below as the gallery's result.
        String picture = LiveFormHost.pictureOnDevice("prevue.jpg");
        prevue.findViewById(R.id.ll_upload_cover).performClick();
        TestHost.idle();
        // The cover chooser is shown as a fragment under the tag avaterDialog; its album option
        // starts the pick intent checked next.
        AvatarChoseFragment chooser = (AvatarChoseFragment) prevue.getSupportFragmentManager().findFragmentByTag("avaterDialog");
        chooser.getView().findViewById(R.id.album_tv).performClick();
        Intent album = shadowOf(prevue).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
        // Answering the pick intent with a file Uri makes the screen take the prepared picture as
        // its cover without any gallery app.
        shadowOf(prevue).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picture))));
        prevue.findViewById(R.id.live_publish).performClick();

        // The save runs in the background; the screen finishes once it is done, and the intent it
        // then starts carries the saved PublishLiveBean.
        waitFor(prevue::isFinishing, 5000);
        Intent next = shadowOf(prevue).getNextStartedActivity();
        PublishLiveBean bean = (PublishLiveBean) next.getSerializableExtra("com.selmenix.education.EXTRA_LIVE_BEAN");
        JsonObject saved = server.get("lives", bean.getId());
        assertEquals(19.9, saved.get("price").getAsDouble(), 0);
        // Converting the shown start text with these two patterns must give the stored startAt
        // exactly, which ties the stored time to the day picked above.
        assertEquals(DateUtil.formateCreatGrenLocalData(start, "yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
                saved.get("startAt").getAsString());
        // The picture is uploaded before the save, so the stored img is a URL under the server's
        // files/ path.
        assertTrue(saved.get("img").getAsString().startsWith(server.root() + "files/"));
        // a new prevue is private: the password on the form goes with it
        assertEquals(((EditText) prevue.findViewById(R.id.et_live_password)).getText().toString(),
                saved.get("password").getAsString());
        // The home tab refreshes on its own; the new title appearing there is the check.
        waitFor(() -> shows(main, "周末亲子阅读"), 5000);

        // Built from the form's outgoing intent so the list screen gets the same bean extra and
        // opens with its share panel.
        LiveListActivity lives = Robolectric.buildActivity(LiveListActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, lives.findViewById(R.id.ll_share).getVisibility());
        lives.findViewById(R.id.tv_moments).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // Sharing starts a chooser whose EXTRA_INTENT holds the real send intent; its text starts
        // with the title and ends with the server root plus live/ plus the id.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("周末亲子阅读"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith(server.root() + "live/" + bean.getId()));
    }

    @Test
    public void prevueNeedsTitleStartAndEndTime() {
        PublishLivePrevueActivity prevue = open();
        // Counted before any tap so the last assertion proves the refused saves created nothing.
        int lives = server.list("lives").size();
        // On an empty form the title check comes first; the later steps fill one field at a time
        // to reach each following message.
        refused(prevue, R.string.hint_input_live_title);
        EditText title = prevue.findViewById(R.id.et_live_title);
        // Seventeen characters are typed, but the field keeps 15, which the next line checks.
        title.setText("一二三四五六七八九十一二三四五六七");
        assertEquals(15, title.length());
        // With a title in place, the start time is the next required field, and after it the end
        // time.
        refused(prevue, R.string.hint_input_live_time);
        prevue.findViewById(R.id.et_live_time).performClick();
        LiveFormHost.pickDay(1);
        refused(prevue, R.string.hint_input_live_end_time);
        assertEquals(lives, server.list("lives").size());
    }

    /** Nothing in the app starts the screen for a new preview: it is opened as its code reads it, without extras. */
    private PublishLivePrevueActivity open() {
        // setup() takes the activity through create, start and resume, so its views are ready for
        // findViewById on return.
        return Robolectric.buildActivity(PublishLivePrevueActivity.class, new Intent(main, PublishLivePrevueActivity.class)).setup().get();
    }

    private static void refused(PublishLivePrevueActivity prevue, int message) {
        // Clearing the recorded toasts first means the assertion can only match a toast raised by
        // this tap; idle lets queued work run before it is read.
        ShadowToast.reset();
        prevue.findViewById(R.id.live_publish).performClick();
        TestHost.idle();
        assertEquals(prevue.getString(message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPriceWithoutDigitsIsRefused() {
        // Every other field is valid here, so the money message can only come from the price
        // check.
        PublishLivePrevueActivity prevue = open();
        int lives = server.list("lives").size();
        ((EditText) prevue.findViewById(R.id.et_live_title)).setText("只有小数点");
        prevue.findViewById(R.id.et_live_time).performClick();
        LiveFormHost.pickDay(1);
        prevue.findViewById(R.id.et_end_time).performClick();
        LiveFormHost.pickDay(2);
        ((EditText) prevue.findViewById(R.id.et_price)).setText(".");
        refused(prevue, R.string.create_please_input_money);
        assertEquals(lives, server.list("lives").size());
    }

    @Test
    public void anEditedPrivatePrevueShowsItsPasswordAndCanTurnOpen() {
        // Seeded before the list is opened, so the list's first load includes it; the non-empty
        // password makes it a private one.
        JsonObject live = new JsonObject();
        live.addProperty("trainerId", "1001");
        live.addProperty("type", 6);
        live.addProperty("title", "家长私享课");
        live.addProperty("password", "246810");
        live.addProperty("price", 0.0);
        live.addProperty("liveState", 1);
        live.addProperty("startAt", "2030-07-01T11:00:00.000Z");
        live.addProperty("endAt", "2030-07-01T12:00:00.000Z");
        server.add("lives", live);
        LiveListActivity lives = LiveFormHost.myLives(main);
        waitFor(() -> shows(lives, "家长私享课"), 5000);
        // The row's edit button starts the form with this record as its extra; the form is then
        // built from that intent.
        TestHost.tap(LiveFormHost.row(TestHost.find(lives.getWindow().getDecorView(), "家长私享课")).findViewById(R.id.btn_edit));
        PublishLivePrevueActivity prevue = Robolectric.buildActivity(PublishLivePrevueActivity.class,
                shadowOf(lives).getNextStartedActivity()).setup().get();
        TextView state = prevue.findViewById(R.id.live_state);
        // With a password on the record, the form opens in the private state and fills the
        // password field.
        assertEquals(prevue.getString(R.string.privacy), state.getText().toString());
        assertEquals("246810", ((EditText) prevue.findViewById(R.id.et_live_password)).getText().toString());

        // Tapping the state label switches it to open before the save.
        state.performClick();
        TestHost.idle();
        assertEquals(prevue.getString(R.string.open), state.getText().toString());
        prevue.findViewById(R.id.live_publish).performClick();
        waitFor(prevue::isFinishing, 5000);
        // The server keeps and updates this same object (its liveState and id are read back
        // elsewhere), so after the save its password reads as empty.
        assertEquals("", live.get("password").getAsString());
    }
}
