package com.selmenix.wakkaaedu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.request.RequestOptions;
import com.selmenix.wakkaaedu.R;

public class BitmapUtil {

    /**
     * "file://…/name.ext" (or a plain path) -> "name.ext", the file name sent with an upload.
     */
    public static String getFileName(String filePath) {
        if (filePath == null) {
            return "";
        }
        return filePath.substring(filePath.lastIndexOf('/') + 1);
    }

    /**
     * Decodes a local picture; null when it cannot be read.
     */
    public static Bitmap getLoacalBitmap(String path) {
        return path == null ? null : BitmapFactory.decodeFile(path);
    }

    /**
     * Glide options for covers: centre crop with the default cover while loading or on error.
     */
    public static RequestOptions getDefaultCoverOptions(Context context) {
        return new RequestOptions().centerCrop()
                .placeholder(R.mipmap.defualt_alive_bk)
                .error(R.mipmap.defualt_alive_bk);
    }
}
