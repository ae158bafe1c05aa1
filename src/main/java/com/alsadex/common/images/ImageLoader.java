package com.alsadex.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.alsadex.utils.ColorUtils;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.RequestHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's one Picasso (also Picasso's singleton, so Picasso.with() cancels its requests). It
 * also draws "colors" URIs (colors:/FF0000 or colors:/-65536) as a solid color, and remembers the
 * average color of each image it decodes, for getIconColor().
 */
public class ImageLoader {

    private static Picasso picasso;
    private static final Map<String, Integer> colors = new ConcurrentHashMap<>();

    public static synchronized Picasso getPicasso(Context context) {
        if (picasso == null) {
            Context app = context.getApplicationContext();
            Picasso built = new Picasso.Builder(app)
                    .memoryCache(new ColorRecordingCache(app))
                    .addRequestHandler(new ColorRequestHandler())
                    .build();
            try {
                Picasso.setSingletonInstance(built);
                picasso = built;
            } catch (IllegalStateException alreadySet) {
                // Picasso.with() ran first: use its instance, without the colors handler.
                built.shutdown();
                picasso = Picasso.with(app);
            }
        }
        return picasso;
    }

    public static Picasso with(Context context) {
        return getPicasso(context);
    }

    public static RequestCreator load(Context context, String url) {
        return getPicasso(context).load(url);
    }

    /** The average color of the image at url once it was decoded, else defaultColor. */
    public static int getIconColor(String url, int defaultColor) {
        Integer color = url == null ? null : colors.get(url);
        return color == null ? defaultColor : color;
    }

    /** Average of the visible pixels, opaque; 0 when none is visible. */
    static int averageColor(Bitmap bitmap) {
        int step = Math.max(1, Math.max(bitmap.getWidth(), bitmap.getHeight()) / 32);
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < bitmap.getHeight(); y += step) {
            for (int x = 0; x < bitmap.getWidth(); x += step) {
                int pixel = bitmap.getPixel(x, y);
                if (Color.alpha(pixel) > 0) {
                    r += Color.red(pixel);
                    g += Color.green(pixel);
                    b += Color.blue(pixel);
                    n++;
                }
            }
        }
        return n == 0 ? 0 : Color.rgb((int) (r / n), (int) (g / n), (int) (b / n));
    }

    private static class ColorRecordingCache extends LruCache {
        ColorRecordingCache(Context context) {
            super(context);
        }

        @Override
        public void set(String key, Bitmap bitmap) {
            super.set(key, bitmap);
            // Picasso's key is the URI, then a newline and the request's options.
            int end = key.indexOf('\n');
            colors.put(end < 0 ? key : key.substring(0, end), averageColor(bitmap));
        }
    }

    private static class ColorRequestHandler extends RequestHandler {
        @Override
        public boolean canHandleRequest(Request data) {
            return data.uri != null && "colors".equals(data.uri.getScheme());
        }

        @Override
        public Result load(Request request, int networkPolicy) {
            String value = request.uri.getLastPathSegment();
            int color;
            if (value.matches("#?([0-9a-fA-F]{6}|[0-9a-fA-F]{8})")) {
                color = ColorUtils.parseColorKeepAlpha(value, Color.TRANSPARENT);
            } else {
                color = (int) Long.parseLong(value);
            }
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            return new Result(bitmap, Picasso.LoadedFrom.MEMORY);
        }
    }
}
