package com.alsadex.modules.qrcode;

import android.graphics.Bitmap;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * STAND-IN for the device camera, which this host doesn't have: the frames the camera "sees" are
 * the pictures shown to it with {@link #show(Bitmap)}, handed out once each, in order, to the
 * scanner that asks with {@link #next(long)}. The scanner decodes them for real (zxing core).
 */
public final class CameraFrames {

    private static final BlockingQueue<Bitmap> frames = new LinkedBlockingQueue<>();

    private CameraFrames() {
    }

    /** Puts a picture in front of the camera. */
    public static void show(Bitmap frame) {
        frames.add(frame);
    }

    /** The next frame, or null when none comes within the time given. */
    public static Bitmap next(long timeoutMillis) throws InterruptedException {
        return frames.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }
}
