package com.alsadex.common.images;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Blurs a background image (profile header, home menu, splash): scaled down to an eighth and back
 * up with filtering.
 */
public class ImageTransformation implements Transformation {

    private static final int FACTOR = 8;

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap small = Bitmap.createScaledBitmap(source, Math.max(1, width / FACTOR), Math.max(1, height / FACTOR), true);
        Bitmap result = Bitmap.createScaledBitmap(small, width, height, true);
        if (small != result) {
            small.recycle();
        }
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "blur" + FACTOR;
    }
}
