package com.alsadex.modules.lns;

import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.data.LnsModuleData;
import com.alsadex.models.ALnsEntityCategory;
import com.alsadex.models.LnsAction;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsSort;
import com.alsadex.models.Visit;
import com.alsadex.modules.basic.GEMainActivity;
import com.alsadex.services.MultipleInitUpdateIntentService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import apistub.ApiStub;

/**
 * The stand-in's sample event 4242, downloaded as the app does on first start, and the main screen
 * opening its "exhibitors" directory as a home button does. The seed's exhibitors: Quay Bakery
 * (Food, stand A12) and North Sails (Boats, stand B03); sorts by name and by stand.
 */
public final class LnsTestEvent {

    public static final long EVENT = 4242L;
    public static final String MODULE = "exhibitors";

    private LnsTestEvent() {
    }

    /** Starts the stand-in and downloads its event. */
    public static ApiStub start() throws Exception {
        ApiStub server = ApiStub.start(0);
        Application.setApiBaseUrl(server.getBaseUrl());
        Application.getInstance().setCurrentEvent(EVENT);
        GEMainActivity.mFragmentToDispatch = null; // static: left by an earlier test's activity
        Robolectric.buildIntentService(MultipleInitUpdateIntentService.class,
                new Intent().putExtra("key_event_id", EVENT).putExtra("key_isinit", true)).create().handleIntent();
        return server;
    }

    /**
     * What the exhibitors lack in the seed for browsing, sorting and filtering: plain categories
     * (the seed types them "all", the code's type for its own "All" entry), North Sails in Food
     * too, the module's filter categories combined by "OR" (the code's spelling), a favourite action
     * and the visit that takes the module (without both the list shows no stars), no highlighted
     * row on top (it would top every sort), a field sort by stand (the seed types it "alpha", a sort by name), and the category counts,
     * which nothing in the app computes after the download, counted by the app's own LnsModuleData.
     */
    public static void prepareExhibitors() {
        DaoSession session = Application.getInstance().getDaoSession(EVENT);
        for (LnsCategory category : session.getLnsCategoryDao().loadAll()) {
            if (MODULE.equals(category.getIdModule())) {
                category.setType("custom");
                session.getLnsCategoryDao().update(category);
            }
        }
        session.getALnsEntityCategoryDao().insert(new ALnsEntityCategory(null, "e_sails", "c_food"));
        LnsSettings settings = session.getLnsSettingsDao().load(1L);
        settings.setFilters("c_food\u001dc_boats");
        settings.setHighlightOnTop(false);
        settings.setFilterOperator("OR");
        session.getLnsSettingsDao().update(settings);
        session.getLnsActionDao().insert(new LnsAction(null, "st_exhibitor", "fav", null, 2, 1));
        session.getVisitDao().insert(new Visit(null, java.util.Collections.singletonList(MODULE)));
        LnsSort byStand = session.getLnsSortDao().load("s_stand");
        byStand.setType("field");
        session.getLnsSortDao().update(byStand);
        new LnsModuleData(EVENT, MODULE).refreshAllCategoryCounts(session);
        session.clear();
    }

    /** The main screen opening the module, as a home button does. */
    public static GEMainActivity open() {
        Intent intent = new Intent(Application.getInstance(), GEMainActivity.class)
                .setAction(GEMainActivity.fKEY_DISPATCH_MODULE)
                .putExtra("key_event_id", EVENT)
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE, "lns")
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE_ID, MODULE);
        GEMainActivity activity = Robolectric.buildActivity(GEMainActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Lets loaders, background loads and fragment transactions finish. */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
