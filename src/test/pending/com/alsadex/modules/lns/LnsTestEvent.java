package com.alsadex.modules.lns;

import android.content.Intent;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.models.ALnsEntityCategory;
import com.alsadex.models.LnsCategory;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsFieldDescription;
import com.alsadex.models.LnsModule;
import com.alsadex.models.LnsSection;
import com.alsadex.models.LnsSettings;
import com.alsadex.models.LnsSort;
import com.alsadex.modules.basic.GEMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * A directory module "m1" put in the event database as the event download leaves it: categories
 * Speakers (Ada, bob) and Sponsors (Cy), a company field, two sorts; and the main screen opening it
 * as a home button does. At the merge: open it on the stand-in's sample event, with its access.
 */
public final class LnsTestEvent {

    public static final long EVENT = 5L;

    public static DaoSession fill() {
        Application.getInstance().setCurrentEvent(EVENT);
        DaoSession s = Application.getInstance().getDaoSession(EVENT);
        LnsSettings settings = new LnsSettings(1L);
        settings.setIdModule("m1");
        settings.setFilters("c1\u001dc2");
        s.getLnsSettingsDao().insert(settings);
        LnsModule module = new LnsModule("m1");
        module.setName("Directory");
        module.setType("directory");
        module.setIdSettings(1L);
        module.setIsEnabled(true);
        s.getLnsModuleDao().insert(module);
        s.getLnsSortDao().insert(new LnsSort("alpha", "m1", null, "A-Z", "alpha", true, true));
        s.getLnsSortDao().insert(new LnsSort("company", "m1", "company", "Company", "field", false, true));
        category(s, "c1", "Speakers", 1L);
        category(s, "c2", "Sponsors", 2L);
        s.getLnsSectionDao().insert(new LnsSection(1L, "st", 1, 1, "About"));
        LnsFieldDescription company = new LnsFieldDescription("company");
        company.setIdSection(1L);
        company.setSearchable(true);
        s.getLnsFieldDescriptionDao().insert(company);
        entity(s, "e1", "Ada", "c1", "Zeta Robotics");
        entity(s, "e2", "bob", "c1", "Acme");
        entity(s, "e3", "Cy", "c2", "Initech");
        return s;
    }

    private static void category(DaoSession s, String id, String name, long prio) {
        LnsCategory c = new LnsCategory(id);
        c.setIdModule("m1");
        c.setName(name);
        c.setType("custom");
        c.setPrio(prio);
        s.getLnsCategoryDao().insert(c);
    }

    private static void entity(DaoSession s, String id, String name, String category, String company) {
        LnsEntity e = new LnsEntity(id);
        e.setName(name);
        e.setIdModule("m1");
        e.setStructureId("st");
        s.getLnsEntityDao().insert(e);
        s.getALnsEntityCategoryDao().insert(new ALnsEntityCategory(null, id, category));
        s.getLnsFieldDao().insert(new LnsField(null, id, "company", null, company, null, null, null, null, null, null, null, null));
    }

    /** The main screen opening the module, as a home button does. */
    public static GEMainActivity open() {
        Intent intent = new Intent(Application.getInstance(), GEMainActivity.class)
                .setAction(GEMainActivity.fKEY_DISPATCH_MODULE)
                .putExtra("key_event_id", EVENT)
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE, "lns")
                .putExtra(GEMainActivity.fKEY_DISPATCH_MODULE_ID, "m1");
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
