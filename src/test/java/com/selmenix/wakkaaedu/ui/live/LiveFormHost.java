/*
 * Static helpers the live tests share, standing in for the device and the user. They open the list
 * of lives from the home tab, climb from a view to its list row, put a picture where MediaStore
 * queries find it, drive the photo picker, and move the date in the time dialog. pictureOnDevice
 * has to run before a picker opens. pickFirstPicture then hands the picker's result back to the
 * activity that started it. pickDay works on whichever alert dialog was shown last.
 */
package com.selmenix.wakkaaedu.ui.live;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.GridView;

import com.ralnorix.photopicker.PhotoPickerActivity;
import com.selmenix.wakkaaedu.R;
import com.selmenix.wakkaaedu.TestHost;
import com.selmenix.wakkaaedu.ui.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The device's side of the live screens: a picture in the gallery, the picker and the time dialog. */
final class LiveFormHost {

    private LiveFormHost() {
    }

    /** From the home tab's "更多直播" link to my lives. */
    static LiveListActivity myLives(MainActivity main) {
        // The link text appears only once the home tab has loaded, so the test waits for it before
        // tapping.
        TestHost.waitFor(() -> TestHost.shows(main, main.getString(R.string.more_live_data)), 5000);
        TestHost.tap(TestHost.find(main.getWindow().getDecorView(), main.getString(R.string.more_live_data)));
        return Robolectric.buildActivity(LiveListActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** The list row (a RecyclerView's child) holding the view. */
    static View row(View view) {
        // The view must sit inside a RecyclerView. Otherwise the climb reaches a parent that is
        // not a View, and the cast or getParent fails.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Puts a picture file on the device and lists it in MediaStore's images. */
    static String pictureOnDevice(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        try (OutputStream out = new FileOutputStream(file)) {
            // Writes a real 320×240 JPEG at quality 90, so anything that decodes the file gets a
            // valid image.
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering under MediaStore's authority sends every MediaStore query in the test to
        // this provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // Every query returns one row, whatever its uri, projection or selection. The row
                // holds the file's path in the DATA column, so the picker lists exactly this
                // picture.
                MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                cursor.addRow(new Object[]{file.getAbsolutePath()});
                return cursor;
            }

            @Override
            public String getType(Uri uri) {
                // The remaining operations are not used by the picker and return null or 0.
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        return file.getAbsolutePath();
    }

    /** Follows the picker the activity just started: taps the first picture and hands the result back. */
    static void pickFirstPicture(Activity from) {
        // Pops the intent the activity started. It must be the photo picker.
        Intent pick = shadowOf(from).getNextStartedActivity();
        assertNotNull("no picker started", pick);
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick).setup().get();
        GridView grid = picker.findViewById(R.id.picker_grid);
        // Clicks the adapter's first tile, which leads the picker to set its result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Delivers the picker's result code and intent to the starting activity, as the system
        // would on return.
        shadowOf(from).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** In the time dialog just shown, moves the date by days from its start and confirms. */
    static void pickDay(int daysLater) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        DatePicker date = findDatePicker(dialog.getWindow().getDecorView());
        // Starts from the dialog's current date. Calendar.add rolls over month and year, so 30
        // January plus 2 days is 1 February.
        Calendar c = Calendar.getInstance();
        c.set(date.getYear(), date.getMonth(), date.getDayOfMonth());
        c.add(Calendar.DAY_OF_MONTH, daysLater);
        date.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestHost.idle();
    }

    /**
     * Depth-first search that returns the first DatePicker under the view, or null if there is
     * none.
     */
    private static DatePicker findDatePicker(View view) {
        if (view instanceof DatePicker) {
            return (DatePicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker found = findDatePicker(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
