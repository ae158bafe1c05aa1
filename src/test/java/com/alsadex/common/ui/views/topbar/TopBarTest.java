/*
 * Builds top-bar cells the way the fragment does, places them in a TopBarView, and checks their
 * title text, icon colours, tap forwarding and selection state. Every cell's redirect listener
 * writes into the one clicked field, so each assertion after a performClick reads the redirect
 * that tap handed on. Icon colours are sampled from the centre pixel of the loaded bitmap. That
 * bitmap may arrive after the cell is built, so colorOf polls for it. Native graphics mode gives
 * the bitmaps real pixels that getPixel can read.
 */
package com.alsadex.common.ui.views.topbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsadex.models.Redirect;
import com.alsadex.models.TopBarItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** Top-bar cells built from TopBarItem rows show their title and icon and hand taps on with their Redirect. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopBarTest {

    /**
     * Set up through the full activity lifecycle so every view built here has a live context; one
     * activity is shared by all cells in the test.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Last redirect any cell reported through its listener; null until the first tap, and
     * overwritten by each later one.
     */
    private Redirect clicked;

    /** As GEBasicFragment.buildTopBarItems sets a cell up from its row. */
    private TopBarItemView cell(TopBarItem item) {
        TopBarItemView view = new TopBarItemView(activity);
        // Every cell reports into the same field, so taps can only be told apart by checking
        // clicked right after each one.
        view.setRedirectListener((v, redirect) -> clicked = redirect);
        view.setBackground(item.getBg());
        view.setIcon(item.getIcon());
        view.setSelectedIcon(item.getSelIcon());
        view.setRedirect(item.getRedirect());
        view.setType(item.getTp());
        // Runs after every setter, so the content it builds sees the row's full state; the
        // assertions read that content as the cell's first child.
        view.setupContent();
        return view;
    }

    /**
     * Every row shares one background colour. Type picks the cell kind: 10 is the title, 3 the
     * filter and 7 home in the test below. Null icons or a null redirect are passed straight on to
     * the cell.
     */
    private static TopBarItem item(int type, String icon, String selectedIcon, Redirect redirect) {
        TopBarItem item = new TopBarItem();
        item.setTp(type);
        item.setBg("#202020");
        item.setIcon(icon);
        item.setSelIcon(selectedIcon);
        item.setRedirect(redirect);
        return item;
    }

    private static int colorOf(ImageView view) throws InterruptedException {
        // Polls up to 500 times, sleeping 10 ms and advancing the main looper by 50 ms each round,
        // so an icon loaded off the main thread gets posted before the drawable is read. If the
        // drawable is still null after the loop, the next line throws a NullPointerException.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // getCurrent returns the drawable for the view's current state when the icon is a state
        // list, so the selected or normal bitmap is read; the cast requires a BitmapDrawable.
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable().getCurrent()).getBitmap();
        // Samples the centre pixel, for example (50, 50) on a 100x100 bitmap, so one value stands
        // for the icon's colour.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void cellsShowTheirRowAndHandTapsOnWithTheirRedirect() throws Exception {
        TopBarView bar = new TopBarView(activity);
        // The bar is attached as the content view so its cells sit in a window.
        activity.setContentView(bar);
        Redirect agenda = new Redirect();
        agenda.setType(2);
        agenda.setModuleId("agenda");
        // Title cell: type 10 with no icons and no redirect; its text is set after setupContent.
        TopBarItemView title = cell(item(10, null, null, null));
        title.setTitle("Programme", Color.WHITE);
        bar.addItem(title, null);
        // Filter cell: type 3, with an icon asserted red when normal and blue when selected, and
        // the agenda redirect.
        TopBarItemView filter = cell(item(3, "colors:/FF0000", "colors:/0000FF", agenda));
        bar.addItem(filter, null);
        // Home cell: type 7, with a green icon and no redirect of its own.
        TopBarItemView home = cell(item(7, "colors:/00FF00", null, null));
        bar.addItem(home, null);

        // A cell's first child holds its content: a TextView for the title, an ImageView for icon
        // cells.
        assertEquals("Programme", ((TextView) title.getChildAt(0)).getText().toString());
        ImageView filterIcon = (ImageView) filter.getChildAt(0);
        assertEquals(Color.RED, colorOf(filterIcon));
        assertEquals(Color.GREEN, colorOf((ImageView) home.getChildAt(0)));

        // assertSame shows the tap forwards the cell's own redirect object, not an equal copy.
        filterIcon.performClick();
        assertSame(agenda, clicked);
        // The home cell goes home even without a redirect of its own.
        home.getChildAt(0).performClick();
        // The redirect the home cell supplies in place of its own has type 0 and from 0.
        assertEquals(Integer.valueOf(0), clicked.getType());
        assertEquals(Integer.valueOf(0), clicked.getFrom());

        // An open filter popover selects its cell; closing it puts the cell back.
        assertSame(filter, bar.getItem(3));
        // Selecting tab 3 switches the filter cell to its selected icon, read back as blue.
        bar.setSelectedTab(3);
        assertEquals(Color.BLUE, colorOf(filterIcon));
        // setMode(3) returns the cell to its normal red icon, as when the popover closes.
        bar.setMode(3);
        assertEquals(Color.RED, colorOf(filterIcon));
        // Cells are looked up by type: no cell of type 4 was added, while the title cell answers
        // to 10.
        assertNull(bar.getItem(4));
        assertNotNull(bar.getItem(10));
    }
}
