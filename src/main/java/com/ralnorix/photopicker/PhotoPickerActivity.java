/*
 * Builds a picture grid from two lists: the device's picture paths and the ordered paths the user
 * has selected. The adapter draws both lists, a tap changes the selection, and finishWithSelection
 * turns the selection into the result intent. Selection order is tap order, and it sets both the
 * number badge on each tile and the order of the returned lists. loadPhotos runs at creation and
 * again after any permission answer, so the grid fills once access is granted.
 */
package com.ralnorix.photopicker;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ralnorix.photopicker.core.IImage;
import com.ralnorix.photopicker.utils.Logger;
import com.selmenix.wakkaaedu.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the device's pictures (MediaStore), newest first; a tap selects or unselects one (up to the max
 * count; with a max of 1 the tap picks it at once; ORIGINAL_PHOTOS start selected), "完成" returns the selection,
 * cropped first when asked.
 */
public class PhotoPickerActivity extends Activity {
    /**
     * Paths in query order, newest added first, keeping only entries whose file exists; grid
     * positions index into this list.
     */
    private final List<String> photos = new ArrayList<>();
    /**
     * Ordered by tap. Preselected paths are added here even when they are not in photos, and they
     * are returned with the rest.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private int maxCount;
    private TextView doneTv;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // A missing extra gives 9, and 0 or a negative value is raised to 1, which switches the
        // grid to pick-on-tap mode.
        maxCount = Math.max(1, getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9));
        ArrayList<String> original = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        if (original != null) {
            // Added without a cap, so the list can start above maxCount; taps then only remove
            // until it drops below.
            selected.addAll(original);
        }
        doneTv = (TextView) findViewById(R.id.picker_done_tv);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        findViewById(R.id.picker_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        GridView grid = (GridView) findViewById(R.id.picker_grid);
        adapter = new PhotoAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = photos.get(position);
                // With a max of 1 the tap replaces any preselected paths and finishes at once, so
                // no tile ever shows as selected.
                if (maxCount == 1) {
                    selected.clear();
                    selected.add(path);
                    finishWithSelection();
                    return;
                }
                // remove returns true when the path was selected, which unselects it; otherwise
                // the path is added only below maxCount, so with a max of 3 and 3 selected a
                // fourth tap changes nothing.
                if (!selected.remove(path) && selected.size() < maxCount) {
                    selected.add(path);
                }
                updateDone();
                // Every tile is redrawn because removing one path renumbers the badges after it.
                adapter.notifyDataSetChanged();
            }
        });
        // loadPhotos runs right away whatever the permission state; the callback below loads again
        // once the user answers.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        loadPhotos();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reloads for any request code and any result, granted or not.
        loadPhotos();
    }

    private void loadPhotos() {
        // Cleared first, so a second load replaces the list instead of appending to it.
        photos.clear();
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path, or whose file is gone, are skipped, so photos can be shorter
                // than the cursor.
                if (path != null && new File(path).exists()) {
                    photos.add(path);
                }
            }
            cursor.close();
        }
        findViewById(R.id.no_data_tv).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
        // Also sets the first label, which already counts any preselected paths.
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        // Fills picker_done with the selected count and maxCount, e.g. 2 and 9; the button stays
        // disabled while nothing is selected.
        doneTv.setText(getString(R.string.picker_done, selected.size(), maxCount));
        doneTv.setEnabled(!selected.isEmpty());
    }

    private void finishWithSelection() {
        ArrayList<IImage> images = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        // When cropping, each path is replaced in both result lists by its cropped copy, or kept
        // when crop hands back the original.
        boolean crop = getIntent().getBooleanExtra(PhotoPicker.EXTRA_CROP, false);
        for (String path : selected) {
            String out = crop ? crop(path) : path;
            images.add(new IImage(out));
            paths.add(out);
        }
        Intent data = new Intent();
        data.putParcelableArrayListExtra(PhotoPicker.KEY_DATA, images);
        data.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, paths);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Cuts the largest centred part of the asked aspect (default the picture's own) into a new JPEG in the
     * cache; the original path if the picture cannot be read.
     */
    private String crop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first decode reads only the size, so the sample size can be chosen before any
        // pixels are loaded.
        BitmapFactory.decodeFile(path, options);
        // The longer side is divided by 2048 with integer division, with 1 as the minimum:
        // 4000x3000 gives 1 and 5000x3000 gives 2, which halves each side.
        options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 2048);
        options.inJustDecodeBounds = false;
        Bitmap source = BitmapFactory.decodeFile(path, options);
        if (source == null) {
            return path;
        }
        int w = source.getWidth(), h = source.getHeight();
        // Without aspect extras the ratio is the bitmap's own, so the crop keeps the whole
        // picture.
        int ax = getIntent().getIntExtra(PhotoPicker.EXTRA_ASPECT_X, w), ay = getIntent().getIntExtra(PhotoPicker.EXTRA_ASPECT_Y, h);
        // These are the largest ax:ay box inside w x h: a 2000x1500 bitmap at 1:1 gives cw =
        // min(2000, 1500) = 1500 and ch = min(1500, 2000) = 1500, placed at x (2000-1500)/2 = 250,
        // y 0.
        int cw = Math.min(w, h * ax / ay), ch = Math.min(h, w * ay / ax);
        Bitmap cropped = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch);
        // The path's selection index is appended to the time, so crops written in the same
        // millisecond get different names when their paths differ.
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + "_" + selected.indexOf(path) + ".jpg");
        // The stream closes either way; a write failure is logged and the original path is
        // returned instead.
        try (OutputStream os = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
            return file.getAbsolutePath();
        } catch (Exception e) {
            Logger.e(e);
            return path;
        }
    }

    /**
     * Reads photos and selected straight from the activity and keeps no state of its own, so a
     * notifyDataSetChanged after each change is what keeps it current.
     */
    private class PhotoAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.item_photo_picker, parent, false);
            String path = photos.get(position);
            Glide.with(PhotoPickerActivity.this).load(path).into((ImageView) view.findViewById(R.id.photo_iv));
            // The badge shows the 1-based place in the selection, so the third picture tapped
            // shows 3; unselected tiles get empty text and the unselected state.
            int index = selected.indexOf(path);
            TextView checkTv = (TextView) view.findViewById(R.id.photo_check_tv);
            checkTv.setText(index < 0 ? "" : String.valueOf(index + 1));
            checkTv.setSelected(index >= 0);
            return view;
        }
    }
}
