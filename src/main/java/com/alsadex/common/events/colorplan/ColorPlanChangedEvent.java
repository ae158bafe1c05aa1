package com.alsadex.common.events.colorplan;

import com.alsadex.Application;
import com.alsadex.dao.ALnsEntityCategoryDao;
import com.alsadex.data.PlanManager;
import com.alsadex.models.ALnsEntityCategory;
import com.alsadex.models.LnsCategory;

import java.util.List;

/**
 * A category picked to be shown on the map: the map opens on the event's map module with the
 * category's entities in its colour.
 */
public class ColorPlanChangedEvent {

    private final LnsCategory category;

    public ColorPlanChangedEvent(LnsCategory category) {
        this.category = category;
    }

    public LnsCategory getCategory() {
        return category;
    }

    /** The map module to open (the first of the current event with a plan); the viewer shows its main plan. */
    public String getMapKey() {
        return PlanManager.getPlanModuleId(Application.getInstance().getCurrentEventId());
    }

    /** The ids of the category's entities, the points to colour. */
    public String[] getPlanSelection(LnsCategory category) {
        List<ALnsEntityCategory> links = Application.getInstance().getDaoSession(Application.getInstance().getCurrentEventId())
                .getALnsEntityCategoryDao().queryBuilder().where(ALnsEntityCategoryDao.Properties.IdCategory.eq(category.getId())).list();
        String[] ids = new String[links.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = links.get(i).getIdEntity();
        }
        return ids;
    }
}
