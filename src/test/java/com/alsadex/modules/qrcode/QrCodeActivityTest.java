package com.alsadex.modules.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.alsadex.Application;
import com.alsadex.data.AppConfig;
import com.alsadex.modules.basic.GEMainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** J15 and the leads scan: a code in front of the camera is decoded and goes to whoever asked. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeActivityTest {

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

    /** Shows the code to a scanner started with these extras, until the scanner is done with it. */
    private static Activity scan(boolean fromLeads, String text) throws Exception {
        Intent start = new Intent(Application.getInstance(), QrCodeActivity.class).putExtra("fromLeads", fromLeads);
        ActivityController<QrCodeActivity> scanner = Robolectric.buildActivity(QrCodeActivity.class, start).setup();
        assertTrue(QrCodeActivity.isAvailable());
        CameraFrames.show(Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888));
        CameraFrames.show(qrCode(text));
        for (int i = 0; i < 250 && !scanner.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        scanner.pause();
        return scanner.get();
    }

    @Test
    public void aScannedLinkOpensInTheMainScreen() throws Exception {
        String link = "https://app.newhost.example/lns/exhibitors/e1";
        Intent opened = shadowOf(scan(false, link)).getNextStartedActivity();
        assertEquals(GEMainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(link, opened.getDataString());

        Intent page = shadowOf(scan(false, "https://scan.eventapp.example/b/42")).getNextStartedActivity();
        assertEquals("key_dispatch_webview", page.getAction());
        assertEquals("https://scan.eventapp.example/b/42", page.getStringExtra("args_url"));
    }

    @Test
    public void aLeadsScanGoesBackToTheLeadsScreen() throws Exception {
        // The leads screen that asks has its module loaded.
        AppConfig.saveSettings(3, "{\"qrCode\":{\"type\":\"qrcode\",\"separator\":\";\"}}");
        new AppConfig(3, "leads1").load();
        String card = "MECARD:N:Doe,John;ORG:Acme;EMAIL:john@acme.example;;";
        Activity scanner = scan(true, card);
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(card, shadowOf(scanner).getResultIntent().getStringExtra(QrCodeActivity.EXTRA_CODE));
        // What the leads screen reads on its return: the new-scan flag and the lead the scan made.
        assertTrue(QrCodeActivity.hasScanResult());
        assertNotNull(AppConfig.getInstance().getEncounter(AppConfig.getInstance().getScannedCode()));
    }
}
