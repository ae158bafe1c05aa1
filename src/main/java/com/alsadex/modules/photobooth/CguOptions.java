/*
 * An immutable value holding the photobooth's terms-of-use switch and text, written to and read
 * back from a Parcel.
 */
package com.alsadex.modules.photobooth;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The photobooth's terms of use: whether they are asked for, and their (HTML) text.
 */
public class CguOptions implements Parcelable {

    private final boolean enabled;
    private final String text;

    public CguOptions(boolean enabled, String text) {
        this.enabled = enabled;
        this.text = text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as 1 or 0. createFromParcel reads the fields in exactly this order,
        // so both methods must change together.
        dest.writeInt(enabled ? 1 : 0);
        dest.writeString(text);
    }

    public static final Creator<CguOptions> CREATOR = new Creator<CguOptions>() {
        @Override
        public CguOptions createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so readInt runs before readString, matching
            // writeToParcel. Any non-zero int means enabled.
            return new CguOptions(source.readInt() != 0, source.readString());
        }

        @Override
        public CguOptions[] newArray(int size) {
            return new CguOptions[size];
        }
    };
}
