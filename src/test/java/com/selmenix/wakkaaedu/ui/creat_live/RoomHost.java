package com.selmenix.wakkaaedu.ui.creat_live;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ralnorix.photopicker.PhotoPickerActivity;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.selmenix.wakkaaedu.TestHost.find;
import static com.selmenix.wakkaaedu.TestHost.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** The audio room's surroundings: opening a room, its chat rows, the recorder, the gallery and the popups. */
final class RoomHost {

    private RoomHost() {
    }

    /** Opens the room of a live the way LiveCourseActivity does and waits until its detail shows and its socket joined. */
    static ActivityController<ALiveDetailActivity> open(Activity from, BackendServer server, String liveId) {
        Intent intent = new Intent(from, ALiveDetailActivity.class).putExtra(ALiveDetailActivity.LIVEID, liveId);
        ActivityController<ALiveDetailActivity> room = Robolectric.buildActivity(ALiveDetailActivity.class, intent).setup();
        waitFor(() -> ((TextView) room.get().findViewById(R.id.live_status_tv)).length() > 0, 8000);
        // at once, well before the room's 10-s watchdog would reconnect a socket left in another room
        waitFor(() -> server.roomSize(liveId) == 1, 2000);
        return room;
    }

    /** A listener says something in the room (or asks, ask = true); the stand-in's reply. */
    static String say(String liveId, String userId, String text, boolean ask) throws IOException {
        return TestHost.debug("alive_say", "liveId=" + liveId + "&userId=" + userId + "&ask=" + (ask ? 1 : 0) + "&text=" + text);
    }

    /** The live's stored messages, in the order they were said. */
    static List<JsonObject> messages(BackendServer server, String liveId) {
        return server.where("aliveMsgs", m -> liveId.equals(m.get("liveId").getAsString()));
    }

    /** Scrolls the chat row by row until a row shows the text; that text view, or null. */
    static TextView row(Activity room, String text) {
        RecyclerView chat = room.findViewById(R.id.chat_rv);
        for (int i = chat.getAdapter().getItemCount() - 1; i >= 0; i--) {
            chat.scrollToPosition(i);
            TestHost.idle();
            TextView shown = find(chat, text);
            if (shown != null) {
                return shown;
            }
        }
        return null;
    }

    static void tapBottom(Activity room, String name) {
        TestHost.tap(find(room.findViewById(R.id.bottom_func_rv), name));
    }

    /** Records in tap mode on the recorder under root for the given seconds, pauses and taps send. */
    static void record(View root, int seconds) {
        root.findViewById(R.id.start_record_iv).performClick();
        idleFor(seconds * 1000);
        root.findViewById(R.id.start_record_iv).performClick();
        root.findViewById(R.id.send_record_ll).performClick();
        TestHost.idle();
    }

    static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Long-presses a chat row's bubble and returns the action popup it opens. */
    static View longPress(Activity room, String text) {
        View bubble = (View) row(room, text).getParent();
        bubble.performLongClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing(), 5000);
        return popup();
    }

    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_confirm_tv).performClick();
        TestHost.idle();
    }

    /** Puts n pictures in the device's gallery (MediaStore); their paths. */
    static List<String> pictures(int n) throws IOException {
        List<String> files = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "pic" + i + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(160 + i, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            files.add(file.getAbsolutePath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                files.forEach(f -> cursor.addRow(new Object[]{f}));
                return cursor;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return files;
    }

    /** In the picker the activity just started, selects the first n pictures in order and returns them. */
    static void pick(Activity from, int n) {
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        GridView grid = picker.findViewById(R.id.picker_grid);
        for (int i = 0; i < n; i++) {
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        picker.findViewById(R.id.picker_done_tv).performClick();
        shadowOf(from).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** The bytes the stand-in serves at a url. */
    static byte[] served(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
