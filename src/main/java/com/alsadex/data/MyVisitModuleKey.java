/*
 * Builds the user's visit for one event: load() collects the entity ids of favourite MvLns rows
 * and the LNS module ids that all Visit rows enable, then keeps the favourite entities, sorted by
 * name, whose module is among those ids. Each load() replaces the held list, and before the first
 * load getFavorites() gives an empty list.
 */
package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.dao.DaoSession;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.MvLnsDao;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MvLns;
import com.alsadex.models.Visit;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-visit module: its key, and the user's visit, the favourite entities of the LNS modules
 * that the event's Visit row enables (all modules when it names none).
 */
public class MyVisitModuleKey extends AuthParams {

    private List<LnsEntity> favorites = new ArrayList<>();

    public MyVisitModuleKey(long eventId) {
        super(eventId);
    }

    public static String getKey() {
        return "myVisit";
    }

    public static String getModuleTypeName() {
        return getKey();
    }

    public static String getModule() {
        return getKey();
    }

    @Override
    public void load() {
        DaoSession session = Application.getInstance().getDaoSession(eventId);
        List<String> ids = new ArrayList<>();
        for (MvLns visit : session.getMvLnsDao().queryBuilder().where(MvLnsDao.Properties.Favorite.eq(true)).list()) {
            ids.add(visit.getEntId());
        }
        List<String> modules = new ArrayList<>();
        for (Visit visit : session.getVisitDao().loadAll()) {
            if (visit.getLnsModulesEnabled() != null) {
                modules.addAll(visit.getLnsModulesEnabled());
            }
        }
        List<LnsEntity> entities = new ArrayList<>();
        // With no favourites the entity query is skipped and the result is empty.
        if (!ids.isEmpty()) {
            for (LnsEntity entity : session.getLnsEntityDao().queryBuilder().where(LnsEntityDao.Properties.Id.in(ids))
                    .orderAsc(LnsEntityDao.Properties.Name).list()) {
                // An empty module list keeps every favourite; with modules [a], an entity of
                // module a is kept and one of module b is dropped.
                if (modules.isEmpty() || modules.contains(entity.getIdModule())) {
                    entities.add(entity);
                }
            }
        }
        favorites = entities;
    }

    public List<LnsEntity> getFavorites() {
        return favorites;
    }
}
