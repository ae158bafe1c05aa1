/*
 * A Picasso Transformation that redraws the source into a new square bitmap the size of its
 * smaller side. It draws an optional filled disc in the given colour, then the centred image
 * clipped to a circle by a bitmap shader, then an optional stroke border inset by half its width.
 * It recycles the source, and key() encodes all three settings so each variant is cached apart.
 */
package com.alsadex.modules.profile.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Crops a profile picture or icon to the circle of its smaller side, with a border of the given
 * width in pixels (0 for none) in the given colour (white by default); filled, the circle gets that
 * colour behind the picture.
 */
public class AvatarTransformation implements Transformation {

    private final int borderWidth;
    private final boolean filled;
    private final String colorHex;

    public AvatarTransformation(int borderWidth) {
        this(borderWidth, false, "#FFFFFF");
    }

    public AvatarTransformation(int borderWidth, boolean filled, String colorHex) {
        this.borderWidth = borderWidth;
        this.filled = filled;
        this.colorHex = colorHex;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // For a 300x200 source, size is 200 and radius is 100.
        int size = Math.min(source.getWidth(), source.getHeight());
        float radius = size / 2f;
        Bitmap circle = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circle);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, such as
        // one without the leading '#'.
        border.setColor(Color.parseColor(colorHex));
        if (filled) {
            canvas.drawCircle(radius, radius, radius, border);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix offset = new Matrix();
        // Shifts the shader so the source's centre square lands on the circle; a 300x200 source
        // gets an offset of -50 horizontally and 0 vertically.
        offset.setTranslate(-(source.getWidth() - size) / 2f, -(source.getHeight() - size) / 2f);
        shader.setLocalMatrix(offset);
        paint.setShader(shader);
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // whole border inside the bitmap; width 4 on radius 100 draws at 98.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        // Picasso expects the source to be recycled when a different bitmap is returned.
        source.recycle();
        return circle;
    }

    @Override
    public String key() {
        return "avatar(" + borderWidth + "," + filled + "," + colorHex + ")";
    }
}
