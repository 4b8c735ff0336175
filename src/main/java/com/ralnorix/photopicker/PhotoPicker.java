package com.ralnorix.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts PhotoPickerActivity for a result: RESULT_OK with "data" (ArrayList of core.IImage) and
 * "SELECTED_PHOTOS" (ArrayList of their paths).
 */
public class PhotoPicker {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    /** Paths shown as already selected (me.iwf.photopicker's setSelected). */
    public static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";
    public static final String EXTRA_CROP = "CROP";
    public static final String EXTRA_ASPECT_X = "ASPECT_X";
    public static final String EXTRA_ASPECT_Y = "ASPECT_Y";
    public static final String KEY_DATA = "data";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    public static class Builder {
        private final Activity activity;
        private final Intent intent;

        public Builder(Activity activity) {
            this.activity = activity;
            intent = new Intent(activity, PhotoPickerActivity.class);
        }

        public Builder setMaxCount(int maxCount) {
            intent.putExtra(EXTRA_MAX_COUNT, maxCount);
            return this;
        }

        /** The shape a crop takes, e.g. 16:9. */
        public Builder setAspect(int x, int y) {
            intent.putExtra(EXTRA_ASPECT_X, x);
            intent.putExtra(EXTRA_ASPECT_Y, y);
            return this;
        }

        /** The picker lists the pictures on the device and has no camera tile, so this changes nothing. */
        public Builder hideCamera(boolean hide) {
            return this;
        }

        /** A circle crop is cut square. */
        public Builder circleCrop(boolean circle) {
            return circle ? setAspect(1, 1) : this;
        }

        /** Each picked picture is cut to the aspect (centred) and saved as a new file. */
        public Builder setCrop(boolean crop) {
            intent.putExtra(EXTRA_CROP, crop);
            return this;
        }

        public void create(int requestCode) {
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
