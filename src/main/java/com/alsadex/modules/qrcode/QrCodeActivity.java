package com.alsadex.modules.qrcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.alsadex.Application;
import com.alsadex.data.AppConfig;
import com.alsadex.guri.EntityLink;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import timber.log.Timber;

/**
 * The code scanner: decodes the camera's frames (zxing) until one holds a code. A leads scan
 * ("fromLeads") hands the code back to the leads screen that asked: it becomes a lead of the leads
 * module (AppConfig.storeScan, whose scanned code that screen reads) and raises the static new-scan
 * flag. Any other scan opens the code in GEMainActivity: an
 * in-app link through its link handler, a web address in its web view; other text is not
 * understood and scanning goes on.
 */
public class QrCodeActivity extends AppCompatActivity {

    public static final String EXTRA_CODE = "code";

    private static volatile boolean available;
    private static volatile boolean newScan;

    private volatile boolean scanning;
    private volatile String ignoredCode;
    private Thread scanner;

    /** Whether a scanner is on screen. */
    public static boolean isAvailable() {
        return available;
    }

    /** Whether a leads scan left a code that its screen has not taken yet. */
    public static boolean hasNewScan() {
        return newScan;
    }

    public static void setHasNewScan(boolean hasNewScan) {
        newScan = hasNewScan;
    }

    public static boolean hasScanResult() {
        return hasNewScan();
    }

    public static void setHasScanResult(boolean hasScanResult) {
        setHasNewScan(hasScanResult);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_activity);
        setTitle(R.string.qrcode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        available = true;
        startScanning();
    }

    private void startScanning() {
        scanning = true;
        scanner = new Thread(new Runnable() {
            @Override
            public void run() {
                scan();
            }
        }, "qrcode-scanner");
        scanner.start();
    }

    @Override
    protected void onPause() {
        available = false;
        scanning = false;
        scanner.interrupt();
        super.onPause();
    }

    private void scan() {
        try {
            while (scanning) {
                Bitmap frame = CameraFrames.next(200);
                final String code = frame != null ? decode(frame) : null;
                if (code != null && !code.equals(ignoredCode)) {
                    scanning = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onCodeScanned(code);
                        }
                    });
                }
            }
        } catch (InterruptedException e) {
            Timber.d("Scanner stopped");
        }
    }

    /** The text of the code in the frame, or null when it holds none. */
    static String decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    void onCodeScanned(String code) {
        if (getIntent().getBooleanExtra("fromLeads", false)) {
            AppConfig.getInstance().storeScan(code);
            setHasNewScan(true);
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_CODE, code));
            finish();
            return;
        }
        long eventId = Application.getInstance().getCurrentEventId();
        Intent intent = new Intent(this, GEMainActivity.class);
        if (EntityLink.parse(eventId, code).isInternal()) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(code.trim()));
        } else if (code.startsWith("http://") || code.startsWith("https://")) {
            intent.setAction(GEMainActivity.fKEY_DISPATCH_WEBVIEW);
            intent.putExtra("args_url", code);
        } else {
            Toast.makeText(this, code, Toast.LENGTH_LONG).show();
            ignoredCode = code;
            startScanning();
            return;
        }
        intent.putExtra("key_event_id", eventId);
        intent.putExtra("key_qrcode", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
