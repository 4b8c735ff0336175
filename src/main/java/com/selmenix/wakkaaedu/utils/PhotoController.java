/*
 * A caller sets options with setCrop and setWithAspect, starts getPhotoFromCamera or
 * getPhotoFromAlbum, and must pass every onActivityResult here. With crop on, album picks go first
 * through the system crop screen, which returns a bitmap in the "data" extra, as the camera does.
 * save compresses such bitmaps to a cache JPEG, while uncropped album picks are copied byte for
 * byte. The listener gets only a path, and nothing when the user cancels or no picture can be
 * saved.
 */
package com.selmenix.wakkaaedu.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the camera or the album (optionally cropped) and hands its local path to
 * the listener. The owning Activity forwards onActivityResult here.
 */
public class PhotoController {

    public interface PhotoControllerListener {
        void onGetPhoto(String path);
    }

    /**
     * These codes tell onActivityResult which step is returning, so an Activity's own request
     * codes must avoid these values.
     */
    public static final int REQUEST_CAMERA = 3101;
    public static final int REQUEST_ALBUM = 3102;
    public static final int REQUEST_CROP = 3103;

    private final Activity activity;
    private final PhotoControllerListener listener;
    private boolean crop;
    private boolean withAspect;

    public PhotoController(Activity activity, PhotoControllerListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    /**
     * Crop to 16:9 instead of a square.
     */
    public void setWithAspect(boolean withAspect) {
        this.withAspect = withAspect;
    }

    public void getPhotoFromCamera() {
        // Without an output uri, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap in the
        // "data" extra, and that thumbnail is what gets saved.
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void getPhotoFromAlbum() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
    }

    /**
     * Returns true when the result was one of this controller's requests.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM && requestCode != REQUEST_CROP) {
            return false;
        }
        // Cancelled or empty results still count as handled, so the Activity does not pass them
        // on, and the listener is not called.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return true;
        }
        // When crop is off, or no crop screen resolves, the album picture falls through and is
        // copied as picked.
        if (requestCode == REQUEST_ALBUM && crop && startCrop(data.getData())) {
            return true;
        }
        String path = null;
        try {
            if (requestCode == REQUEST_ALBUM) {
                path = save(activity.getContentResolver().openInputStream(data.getData()), null);
            } else if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                path = save(null, (Bitmap) data.getExtras().get("data"));
            }
        } catch (Exception e) {
            LogUtil.d("PhotoController", "no picture: " + e);
        }
        if (path != null) {
            listener.onGetPhoto(path);
        }
        return true;
    }

    /**
     * Starts the system crop screen when the device has one.
     */
    private boolean startCrop(Uri uri) {
        // return-data asks the crop screen to hand the cropped bitmap back in the result's extras
        // rather than as a file.
        Intent intent = new Intent("com.android.camera.action.CROP")
                .setDataAndType(uri, "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                .putExtra("crop", "true")
                .putExtra("aspectX", withAspect ? 16 : 1)
                .putExtra("aspectY", withAspect ? 9 : 1)
                .putExtra("return-data", true);
        if (uri == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        activity.startActivityForResult(intent, REQUEST_CROP);
        return true;
    }

    /**
     * Writes the picture (a stream or a bitmap) to a new file in the cache folder.
     */
    private String save(InputStream in, Bitmap bitmap) throws Exception {
        File file = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        // try-with-resources closes the file even when a write fails. The exception reaches
        // onActivityResult, which logs it and skips the listener.
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
        }
        return file.getAbsolutePath();
    }
}
