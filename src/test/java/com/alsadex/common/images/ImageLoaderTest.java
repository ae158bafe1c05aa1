/*
 * Loads URIs through ImageLoader's Picasso into a target and reads the first pixel of the
 * delivered bitmap. It covers the "colors" scheme and the icon colour remembered for an image once
 * it has loaded. Native graphics mode gives real pixel data for those reads.
 */
package com.alsadex.common.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;

import com.alsadex.Application;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The app's Picasso: colour indicators drawn from "colors" URIs, image colours remembered. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private Bitmap loaded;

    /**
     * Kept in a field because Picasso holds targets only weakly.
     */
    private final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            loaded = bitmap;
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private int load(Uri uri) throws InterruptedException {
        loaded = null;
        ImageLoader.with(Application.getInstance()).load(uri).into(target);
        // Polls for up to 500 rounds, sleeping to give the background decode time and idling the
        // main looper, where Picasso delivers the bitmap.
        for (int i = 0; i < 500 && loaded == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertNotNull(loaded);
        return loaded.getPixel(0, 0);
    }

    @Test
    public void colourUrisDrawTheirColourAndImagesLeaveTheirAverageColour() throws Exception {
        // The path can be the colour as hex, so FF0000 gives opaque red, or as a decimal int:
        // String.valueOf(0xFF00FF00) is -16711936.
        assertEquals(0xFFFF0000, load(new Uri.Builder().scheme("colors").appendPath("FF0000").build()));
        assertEquals(0xFF00FF00, load(new Uri.Builder().scheme("colors").appendPath(String.valueOf(0xFF00FF00)).build()));

        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        icon.eraseColor(0xFF0000FF);
        File file = new File(Application.getInstance().getCacheDir(), "icon.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String url = Uri.fromFile(file).toString();
        // Before the file has loaded, no colour is known and the default 0 comes back. After the
        // all-blue 8x8 PNG has loaded, its colour is 0xFF0000FF.
        assertEquals(0, ImageLoader.getIconColor(url, 0));
        load(Uri.parse(url));
        assertEquals(0xFF0000FF, ImageLoader.getIconColor(url, 0));
    }
}
