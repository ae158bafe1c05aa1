package com.alsadex.modules.lns.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsadex.Application;
import com.alsadex.common.events.ui.ShowMapEvent;
import com.alsadex.entities.Coordinate;
import com.alsadex.models.LnsEntity;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.modules.lns.LnsTestEvent;
import com.alsadex.modules.lns.MapViewActivity;
import com.alsadex.modules.lns.MapViewFragment;
import com.alsadex.syt.R;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** J36 and J47: the user's profile, its badge code, and its places on the map. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewTest {

    private static GEMainActivity open(String action, LnsEntity me) {
        Intent intent = new Intent(Application.getInstance(), GEMainActivity.class).setAction(action)
                .putExtra("key_event_id", LnsTestEvent.EVENT)
                .putExtras(action.equals("key_dispatch_profile_badge") ? LnsDetailsArgs.createBadgeArgs(me, me.getBadge()) : LnsDetailsArgs.createProfileArgs(me));
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, intent).setup().get();
        LnsTestEvent.settle();
        return activity;
    }

    private static LnsEntity me() {
        LnsTestEvent.fill();
        LnsEntity me = Application.getInstance().getDaoSession(LnsTestEvent.EVENT).getLnsEntityDao().load("e1");
        me.setBadge("ADA-042");
        me.setIsmyprofile(true);
        me.update();
        return me;
    }

    @Test
    public void theBadgeShowsTheUsersCode() {
        GEMainActivity activity = open("key_dispatch_profile_badge", me());
        // The sample event puts the code under the barcode ("bottom") as a QR code.
        assertEquals("ADA-042", ((TextView) activity.findViewById(R.id.badge_bottomTextView)).getText().toString());
        assertNotNull(((BitmapDrawable) ((ImageView) activity.findViewById(R.id.badge_encoded_imageView)).getDrawable()).getBitmap());
    }

    @Test
    public void theEntitysCoordinatesPutAMarkerOnTheMap() throws Exception {
        GEMainActivity activity = open("key_dispatch_profile", me());
        EventBus.getDefault().post(new ShowMapEvent(LnsTestEvent.EVENT, Arrays.asList(new Coordinate(48.85, 2.35))));

        Intent mapIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), mapIntent.getComponent().getClassName());
        MapViewActivity map = Robolectric.buildActivity(MapViewActivity.class, mapIntent).setup().get();
        LnsTestEvent.settle();

        MapViewFragment fragment = (MapViewFragment) map.getSupportFragmentManager().findFragmentById(R.id.map);
        Field mapField = MapViewFragment.class.getDeclaredField("map");
        mapField.setAccessible(true);
        Field markers = GoogleMap.class.getDeclaredField("markers");
        markers.setAccessible(true);
        assertEquals(1, ((List<?>) markers.get(mapField.get(fragment))).size());
    }
}
