/*
 * Drives the trainer profile form through Robolectric against the backend from setUp. Edits typed
 * into rows, a picked avatar and tags from the tag page are submitted. The stored trainer and
 * UserInforUtils' cached trainer are then compared. field reaches an edit box by adapter position,
 * so its row must be bound: edit scrolls there first, and swipe scrolls in small steps so rows are
 * recycled and bound again.
 */
package com.selmenix.wakkaaedu.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.LoginActivity;
import com.selmenix.wakkaaedu.ui.MainActivity;
import com.selmenix.wakkaaedu.ui.PersonnalInfoActivity;
import com.selmenix.wakkaaedu.ui.TagListActivity;
import com.selmenix.wakkaaedu.ui.fragment.ManagerCenterFrag;
import com.selmenix.wakkaaedu.utils.UserInforUtils;
import com.selmenix.wakkaaedu.widget.rv_item.ItemUserHeader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.shows;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.managerTab;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.next;
import static com.selmenix.wakkaaedu.ui.manager.ManagerHost.tapText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile, reached from the manager header: avatar, name, ask price, title and good-at tags. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Backend started in setUp; tests change its trainers record and read it back after saving.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestHost.start();
    }

    /** Under native graphics, as the start command runs, a picked picture is decoded and uploaded. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsDecodedUnderNativeGraphics() throws IOException {
        // Logs in so the upload carries a session, then builds the profile screen directly.
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        PersonnalInfoActivity info = Robolectric.buildActivity(PersonnalInfoActivity.class).setup().get();
        File picture = new File(info.getCacheDir(), "me.png");
        // An 8 by 8 red PNG is written so that native graphics decode real image bytes.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onGetPhoto is called with the file path; the upload toast shows that it succeeded.
        info.onGetPhoto(picture.getPath());
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void profileEditsAreSavedAndShownInTheManagerHeader() throws IOException {
        MainActivity main = managerTab();
        String session = UserInforUtils.getSessionId();
        tapText(main, "王老师");
        PersonnalInfoActivity info = next(main, PersonnalInfoActivity.class);
        // Row 4 starts at 10.0, which is the stored questionAmount of 100, the value the
        // refused-price test finds unchanged, shown in tenths.
        assertEquals("10.0", field(info, 4, R.id.tv_name).getText().toString());

        // avatar from the album, uploaded
        tapText(info, "我的头像");
        // The avatar chooser is a dialog fragment found by its tag.
        DialogFragment chooser = (DialogFragment) info.getSupportFragmentManager().findFragmentByTag("avaterDialog");
        TestHost.find(chooser.getView(), "从相册选择").performClick();
        TestHost.idle();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // Choosing the album must start ACTION_PICK for a result on the external images store.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        File picture = new File(info.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The file holds four plain bytes; later the server must hold these same bytes as the
            // avatar.
            out.write(new byte[]{7, 7, 7, 7});
        }
        // The pick result is handed back by hand with a file URI to the written file.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()), 5000);

        field(info, 2, R.id.tv_name).setText("王小明");
        // the price is shown in yuan (tenths of the stored value) and read back exactly: 2.5 is 25
        field(info, 4, R.id.tv_name).setText("2.5");
        field(info, 6, R.id.edit_title).setText("特级英语讲师");

        // good-at tags picked on the tag page
        tapText(info, "擅长领域");
        // forResult waits until the tag page is the newest start for a result and consumes it.
        ShadowActivity.IntentForResult forTags = ManagerHost.forResult(info, TagListActivity.class.getName());
        TagListActivity tags = Robolectric.buildActivity(TagListActivity.class, forTags.intent).setup().get();
        waitFor(() -> shows(tags, "口语") && shows(tags, "阅读"), 5000);
        ((CheckBox) find(tags.getWindow().getDecorView(), "阅读")).performClick();
        ((CheckBox) find(tags.getWindow().getDecorView(), "口语")).performClick();
        tags.findViewById(R.id.commit_btn).performClick();
        assertTrue(tags.isFinishing());
        // The tag page's own result code and intent are handed back to the form.
        shadowOf(info).receiveResult(forTags.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        TestHost.idle();
        // Each tag is wrapped in # marks and followed by a space.
        assertTrue(shows(info, "#阅读# #口语# "));

        View submit = info.findViewById(R.id.submit_button);
        // Submit must already be enabled once every field is filled.
        assertTrue(submit.isEnabled());
        submit.performClick();
        waitFor(info::isFinishing, 5000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The first stored trainer is the logged-in one.
        JsonObject trainer = server.list("trainers").get(0).getAsJsonObject();
        assertEquals("王小明", trainer.get("name").getAsString());
        assertEquals("特级英语讲师", trainer.get("title").getAsString());
        assertEquals(25, trainer.get("questionAmount").getAsInt());
        // 2.5 is saved as 25, both on the server and in the cached trainer.
        assertEquals(25, UserInforUtils.getTrainer().getQuestionAmount());
        assertEquals(Arrays.asList("阅读", "口语"), Arrays.asList(new com.google.gson.Gson().fromJson(trainer.get("tags"), String[].class)));
        // The avatar URL is fetched and must return exactly the bytes written.
        assertArrayEquals(new byte[]{7, 7, 7, 7}, read(trainer.get("avatar").getAsString()));
        assertEquals(trainer.get("avatar").getAsString(), UserInforUtils.getTrainer().getAvatar());
        // Saving the profile keeps the same session id.
        assertEquals(session, UserInforUtils.getSessionId());

        // back on the manager tab, the header shows the new profile
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagerCenterFrag) {
                // onResume is called by hand on the manager fragment so its header reloads the
                // trainer.
                f.onResume();
            }
        }
        waitFor(() -> shows(main, "王小明") && shows(main, "特级英语讲师"), 5000);
        PersonnalInfoActivity again = Robolectric.buildActivity(PersonnalInfoActivity.class).setup().get();
        // A fresh form built from the cached trainer shows 25 again as 2.5.
        assertEquals("2.5", field(again, 4, R.id.tv_name).getText().toString());
    }

    /** The edit box of a form row (0 avatar, 2 name, 4 price, 6 title, 8 tags, 9 submit). */
    private static EditText field(PersonnalInfoActivity info, int row, int id) {
        RecyclerView rv = info.findViewById(R.id.rv);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the row
        // must be on screen.
        return rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static byte[] read(String url) throws IOException {
        // Opens the URL through java.net and reads the whole body.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** An ask price of a lone decimal point is refused with a toast; nothing is saved. */
    @Test
    public void priceOfALoneDecimalPointIsRefused() {
        com.google.gson.JsonArray tags = new com.google.gson.JsonArray();
        tags.add("阅读");
        // One tag is stored before the form opens.
        server.list("trainers").get(0).getAsJsonObject().add("tags", tags);
        MainActivity main = managerTab();
        tapText(main, "王老师");
        PersonnalInfoActivity info = next(main, PersonnalInfoActivity.class);
        // A lone decimal point must be treated as no price.
        field(info, 4, R.id.tv_name).setText(".");
        TestHost.idle();
        info.findViewById(R.id.submit_button).performClick();
        TestHost.idle();
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        // The stored price is still 100 after the refused submit.
        assertEquals(100, server.list("trainers").get(0).getAsJsonObject().get("questionAmount").getAsInt());
    }

    /** On a short screen (a phone on its side, the keyboard up) the form scrolls: rows bound again take edits, which are saved. */
    @Test
    @Config(qualifiers = "w320dp-h160dp")
    public void formScrolledAwayAndBackIsEditedAndSaved() {
        JsonArray tags = new JsonArray();
        tags.add("口语");
        server.list("trainers").get(0).getAsJsonObject().add("tags", tags);
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        PersonnalInfoActivity info = Robolectric.buildActivity(PersonnalInfoActivity.class).setup().get();
        RecyclerView rv = info.findViewById(R.id.rv);
        // Two round trips of 40 steps of 20 pixels each, 800 pixels down and back, push rows off
        // the 160dp screen so they are recycled and bound again.
        for (int i = 0; i < 2; i++) {
            swipe(rv, 20);
            swipe(rv, -20);
        }
        // Each edit scrolls to its row first, since a row that is not laid out has no view holder.
        edit(info, 2, R.id.tv_name, "王小明");
        edit(info, 4, R.id.tv_name, "2.5");
        edit(info, 6, R.id.edit_title, "特级英语讲师");
        // Row 9 is the submit row; scrolling lays it out before the click.
        rv.scrollToPosition(9);
        TestHost.idle();
        info.findViewById(R.id.submit_button).performClick();
        waitFor(info::isFinishing, 5000);
        JsonObject trainer = server.list("trainers").get(0).getAsJsonObject();
        assertEquals("王小明", trainer.get("name").getAsString());
        assertEquals("特级英语讲师", trainer.get("title").getAsString());
        // Edits typed into rebound rows must reach the server; 2.5 is stored as 25.
        assertEquals(25, trainer.get("questionAmount").getAsInt());
    }

    /** The trainer header row made with a fixed height shows the trainer at that height. */
    @Test
    public void userHeaderWithAFixedHeightShowsTheTrainer() {
        TestHost.logIn(Robolectric.buildActivity(LoginActivity.class).setup().get());
        // listOf shows this one row in a plain activity through the app's base adapter.
        RecyclerView list = ManagerHost.listOf(new ItemUserHeader(300));
        assertTrue(find(list, "王老师") != null);
        // The 300 given to the constructor must become the row's laid-out height.
        assertEquals(300, list.getChildAt(0).getHeight());
    }

    /** Scrolls a list the way a finger does, a little at a time. */
    private static void swipe(RecyclerView rv, int step) {
        for (int i = 0; i < 40; i++) {
            // Idling after each step lets layout bind and recycle rows, as a gradual drag would.
            rv.scrollBy(0, step);
            TestHost.idle();
        }
    }

    /** Scrolls the form to a row and types into its edit box. */
    private static void edit(PersonnalInfoActivity info, int row, int id, String text) {
        ((RecyclerView) info.findViewById(R.id.rv)).scrollToPosition(row);
        // Idling after the scroll binds the row before its field is looked up, and idling again
        // lets the change settle.
        TestHost.idle();
        field(info, row, id).setText(text);
        TestHost.idle();
    }
}
