/*
 * Checks the code scanner end to end without a camera. A ZXing-encoded bitmap is handed to
 * CameraFrames as a camera frame; QrCodeActivity decodes it and finishes, and the test reads the
 * intent it started from its shadow. The first link must become an ACTION_VIEW intent for
 * GEMainActivity, which shows the details fragment once the linked entity is in the event's
 * database. The second link must be dispatched to the web view with the link as its URL. NATIVE
 * graphics mode backs the bitmaps with real pixel data.
 */
package com.alsadex.modules.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alsadex.Application;
import com.alsadex.data.EventAccessChecker;
import com.alsadex.models.InfoEvent;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.details.LnsDetailsFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** A code in front of the camera is decoded and opens in the main screen (the leads scan: LeadsModuleTest). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {

    /**
     * Draws the QR code of the text into a 240 by 240 bitmap. Each module the BitMatrix marks as
     * set is black and every other pixel is white, with matrix.get(x, y) read as column x, row y.
     */
    private static Bitmap qrCode(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap frame = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                frame.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return frame;
    }

    /** Shows the code to a scanner started by this intent, until the scanner is done with it; the leads test scans through it too. */
    public static Activity scan(Intent start, String text) throws Exception {
        ActivityController<QrCodeActivity> scanner = Robolectric.buildActivity(QrCodeActivity.class, start).setup();
        assertTrue(QrCodeActivity.isAvailable());
        // An empty frame comes first, so the scanner must pass over a frame with nothing to decode
        // before it gets the code.
        CameraFrames.show(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        CameraFrames.show(qrCode(text));
        // Waits up to 2500 rounds of 20 ms, about 50 s, for the scanner to finish after a decode,
        // running the main looper each round so its posted work runs.
        for (int i = 0; i < 2500 && !scanner.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The returned activity's shadow still records the intents the scanner started, which
        // callers read after this pause.
        scanner.pause();
        return scanner.get();
    }

    private static Activity scan(String text) throws Exception {
        // A plain scan, with fromLeads false, started from an intent on the app's context.
        return scan(new Intent(Application.getInstance(), QrCodeActivity.class).putExtra("fromLeads", false), text);
    }

    @Test
    public void aScannedLinkOpensInTheMainScreen() throws Exception {
        String link = "https://app.newhost.example/lns/exhibitors/e1";
        Intent opened = shadowOf(scan(link)).getNextStartedActivity();
        assertEquals(GEMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());
        // The main screen's link handler opens the element.
        long event = Application.getInstance().getCurrentEventId();
        // Before the main screen handles the link, the current event gets its InfoEvent row and is
        // marked initialized, and an entity is stored whose module and id, exhibitors and e1,
        // match the last path segments of the link.
        Application.getInstance().getDaoSession(event).getInfoEventDao().insert(new InfoEvent(String.valueOf(event)));
        EventAccessChecker.getInstance().setInitialized(event);
        LnsEntity entity = new LnsEntity();
        entity.setId("e1");
        entity.setIdModule("exhibitors");
        entity.setStructureId("s1");
        entity.setName("Acme");
        Application.getInstance().getDaoSession(event).getLnsEntityDao().insert(entity);
        // Built from the scanner's own intent, so the main screen dispatches exactly the scanned
        // link.
        GEMainActivity main = Robolectric.buildActivity(GEMainActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("lns_det") instanceof LnsDetailsFragment);

        // A second scan, of a link on another host, must go to the web view dispatch with the full
        // link as args_url.
        Intent page = shadowOf(scan("https://scan.eventapp.example/b/42")).getNextStartedActivity();
        assertEquals("key_dispatch_webview", page.getAction());
        assertEquals("https://scan.eventapp.example/b/42", page.getStringExtra("args_url"));
    }
}
