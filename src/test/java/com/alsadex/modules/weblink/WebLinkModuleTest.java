/*
 * Opens a WebLinkModule inside GEMainActivity and checks which view shows it: a page address is
 * loaded into the WebView, while a PDF address is fetched over HTTP and shown in the PDF view.
 * open() stores the module row, grants the event, builds the activity for that event, dispatches
 * the module and idles the main looper. It then returns the fragment placed in the activity's
 * fragment container.
 */
package com.alsadex.modules.weblink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alsadex.Application;
import com.alsadex.data.WebLinkModuleKey;
import com.alsadex.models.WebLinkModule;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.syt.R;
import com.alsadex.testing.OpenedEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** The web link module, dispatched by GEMainActivity, shows its page or its PDF. */
@RunWith(RobolectricTestRunner.class)
public class WebLinkModuleTest {

    /**
     * The event id under which the module row is stored and the activity is opened.
     */
    private static final long EVENT = 1;

    private WebLinkModuleFragment open(String url) {
        // insertOrReplace lets each test store module "w1" with its own address, titled "Guide"
        // for the header assertion.
        Application.getInstance().getDaoSession(EVENT).getWebLinkModuleDao().insertOrReplace(new WebLinkModule("w1", "Guide", url, "app"));
        OpenedEvent.grant(EVENT);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, new Intent().putExtra("key_event_id", EVENT)).setup().get();
        activity.tryDispatchModule(WebLinkModuleKey.getKey(), "w1", null, false);
        // Idling the main looper runs the dispatch's pending work, so findFragmentById finds the
        // module's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebLinkModuleFragment) activity.getSupportFragmentManager().findFragmentById(activity.getResourceFragment());
    }

    @Test
    public void pageLoadsTheModulesAddressInTheWebView() {
        WebLinkModuleFragment fragment = open("http://site.example/page");
        WebView webView = (WebView) fragment.getView().findViewById(R.id.webview);
        assertEquals("http://site.example/page", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Guide", fragment.getHeaderTitle());
    }

    @Test
    public void pdfIsDownloadedIntoThePdfView() throws Exception {
        AtomicInteger requests = new AtomicInteger();
        // Port 0 lets the system choose a free port, which is read back from getAddress() to build
        // the module's address.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each request is counted and answered with the same short body, sent with its exact
        // length.
        server.createContext("/guide.pdf", exchange -> {
            requests.incrementAndGet();
            byte[] pdf = "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.ISO_8859_1);
            exchange.sendResponseHeaders(200, pdf.length);
            exchange.getResponseBody().write(pdf);
            exchange.close();
        });
        server.start();
        try {
            WebLinkModuleFragment fragment = open("http://127.0.0.1:" + server.getAddress().getPort() + "/guide.pdf");
            // Waits up to 2000 rounds, each a 10 ms sleep plus 50 ms of main-looper time, for the
            // first request. It then requires that exactly one request arrived.
            for (int i = 0; i < 2000 && requests.get() == 0; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertEquals(1, requests.get());
            assertEquals(View.VISIBLE, fragment.pdfView.getVisibility());
            assertEquals(View.GONE, fragment.getView().findViewById(R.id.webview).getVisibility());
        } finally {
            // Stopped in finally so a failed assertion still frees the port.
            server.stop(0);
        }
    }
}
