/*
 * Inserts design, top bar, menu template and home button rows into the event's DAO session. It
 * then checks the colours, drawables and texts that DesignTheme, MenuStyleBackground and
 * MapHdBackground derive from those rows. Six-digit hex colours in the rows come back as opaque
 * ARGB ints, so "222222" becomes 0xFF222222.
 */
package com.alsadex.backgrounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.alsadex.Application;
import com.alsadex.backgrounds.styles.DesignTheme;
import com.alsadex.backgrounds.styles.MapHdBackground;
import com.alsadex.backgrounds.styles.MenuStyleBackground;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.Design;
import com.alsadex.models.HomeButton;
import com.alsadex.models.MenuTemplate;
import com.alsadex.models.TopBar;
import com.alsadex.models.TopBarItem;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Themes take their colours, top bar and backgrounds from the event's design rows. */
@RunWith(RobolectricTestRunner.class)
public class DesignThemesTest {

    private DaoSession session;

    /**
     * A Picasso target with empty callbacks: applyBackground needs one, but only the colour
     * drawable set on the view is checked.
     */
    private final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    @Before
    public void setUp() {
        session = Application.getInstance().getDaoSession();
        // Both themes are singletons. Resetting them makes each test read the rows it inserts
        // rather than an instance built by an earlier test.
        DesignTheme.resetInstance();
        MenuStyleBackground.resetInstance();
        // The event's main design: a red-to-blue header gradient, dark header text, grey content.
        session.getDesignDao().insert(new Design(null, 0, 1, "FF0000,0000FF", "222222", "E3E3E3", null,
                "333333", "FFFFFF", "EEEEEE", "CCCCCC", "FFCC00"));
    }

    @Test
    public void designThemeColoursTheBarsAndContentFromTheDesignRows() {
        // An item with tp 10 supplies the top bar's text colour, while the TopBar row supplies its
        // background colour, 101010.
        TopBarItem title = new TopBarItem();
        title.setTp(10);
        title.setFg("00FF00");
        session.getTopBarDao().insert(new TopBar(null, "101010", Collections.singletonList(title)));

        DesignTheme theme = DesignTheme.getInstance();
        // Two comma-separated header colours give a gradient action bar, and the expected header
        // background colour is the second of them, 0000FF.
        assertTrue(theme.getActionBarBackground() instanceof GradientDrawable);
        assertEquals(0xFF0000FF, theme.getHeaderBackgroundColor());
        assertEquals(0xFF222222, theme.getActionBarIconColor());
        assertEquals(0xFF222222, theme.getHeaderColor());
        assertEquals(0xFF00FF00, theme.getTopBarTextColor());
        assertEquals(0xFF101010, theme.getTopBarBackgroundColor());

        View view = new View(Application.getInstance());
        theme.applyBackground(view, Application.getInstance(), target);
        // The view's background ends up as a plain ColorDrawable in the design's E3E3E3 content
        // colour.
        assertEquals(0xFFE3E3E3, ((ColorDrawable) view.getBackground()).getColor());
    }

    @Test
    public void menuTemplateOverridesTheMenuDesign() {
        // This row has Type 0, unlike the Type 1 main design inserted in setUp; the menu template
        // inserted next is what the assertions read.
        session.getDesignDao().insert(new Design(null, 0, 0, "000000", "FFFFFF", "ABABAB", null,
                "444444", null, null, null, null));
        session.getMenuTemplateDao().insert(new MenuTemplate(null, "modern", 2, null, "cdn.example/menu.png",
                "123456", null, null, null, null));

        MenuStyleBackground menu = MenuStyleBackground.getInstance();
        assertFalse(menu.hasTopBar());
        assertEquals(2, menu.getBackgroundType());
        assertEquals("http://cdn.example/menu.png", menu.getBackgroundImageUrl());
        assertEquals(0xFF123456, menu.getTextColor2());
    }

    @Test
    public void moduleThemeUsesItsOwnDesignElseTheMainOne() {
        session.getHomeButtonDao().insert(new HomeButton(null, "maphdmobil", "m1", "Floor plan", null, null, null, null));
        // Before any design row exists for the module, MapHdBackground falls back to the main
        // design's 222222 text colour.
        assertEquals(0xFF222222, new MapHdBackground().getTextColor());

        // A design row with Mod_id 3 then takes over. Its single header colour gives a solid
        // ColorDrawable instead of a gradient, and the title comes from the home button's label.
        session.getDesignDao().insert(new Design(null, 3, 1, "00AA00", "FAFAFA", null, null,
                null, null, null, null, null));
        MapHdBackground map = new MapHdBackground();
        assertEquals("Floor plan", map.getTitle());
        assertEquals(0xFFFAFAFA, map.getTextColor());
        assertEquals(0xFF00AA00, ((ColorDrawable) map.getActionBarBackground()).getColor());
    }
}
