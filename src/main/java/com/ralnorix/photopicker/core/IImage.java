/*
 * Wraps one file path so it can travel in an Intent as a Parcelable. writeToParcel writes only the
 * path, and CREATOR reads that same single string back into a new instance.
 */
package com.ralnorix.photopicker.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A picked picture: the path of its file on the device.
 */
public class IImage implements Parcelable {
    /**
     * The only state, and the only value the parcel carries; it can be null.
     */
    private final String path;

    public IImage(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final Creator<IImage> CREATOR = new Creator<IImage>() {
        @Override
        public IImage createFromParcel(Parcel in) {
            return new IImage(in.readString());
        }

        @Override
        public IImage[] newArray(int size) {
            return new IImage[size];
        }
    };
}
