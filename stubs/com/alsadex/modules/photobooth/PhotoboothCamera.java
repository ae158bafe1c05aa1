package com.alsadex.modules.photobooth;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for the device camera, which this host does not have: a picture is a plain frame of
 * one colour (one for the front camera, another for the back one), as JPEG bytes.
 */
public class PhotoboothCamera {

    private final boolean front;

    public PhotoboothCamera(boolean front) {
        this.front = front;
    }

    public byte[] takePicture(int width, int height) {
        Bitmap picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        picture.eraseColor(front ? Color.rgb(0x1e, 0x88, 0xe5) : Color.rgb(0x43, 0xa0, 0x47));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
