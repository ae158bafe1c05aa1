package com.alsadex.data;

import com.alsadex.Application;
import com.alsadex.dao.LnsEntityDao;
import com.alsadex.dao.MvLnsDao;
import com.alsadex.models.LnsEntity;
import com.alsadex.models.MvLns;

import java.util.ArrayList;
import java.util.List;

/**
 * The my-agenda module of the current event: its key, and the user's agenda, the favourite
 * entities that have a start date, in date order. The loaded agenda is kept until {@link #clear()}
 * (at logout).
 */
public class MyAgendaV4ModuleKey extends AuthParams {

    private static MyAgendaV4ModuleKey instance;

    private List<LnsEntity> appointments;

    private MyAgendaV4ModuleKey(long eventId) {
        super(eventId);
    }

    public static synchronized MyAgendaV4ModuleKey getInstance() {
        long eventId = Application.getInstance().getCurrentEventId();
        if (instance == null || instance.getEventId() != eventId) {
            instance = new MyAgendaV4ModuleKey(eventId);
        }
        return instance;
    }

    public static String getKey() {
        return "myagendav4";
    }

    public static String getModuleTypeName() {
        return getKey();
    }

    @Override
    public synchronized void load() {
        if (appointments == null) {
            LnsEntityDao dao = Application.getInstance().getDaoSession(eventId).getLnsEntityDao();
            List<String> ids = new ArrayList<>();
            for (MvLns visit : Application.getInstance().getDaoSession(eventId).getMvLnsDao().queryBuilder()
                    .where(MvLnsDao.Properties.Favorite.eq(true)).list()) {
                ids.add(visit.getEntId());
            }
            appointments = ids.isEmpty() ? new ArrayList<LnsEntity>() : dao.queryBuilder()
                    .where(LnsEntityDao.Properties.Id.in(ids), LnsEntityDao.Properties.StartDate.isNotNull())
                    .orderAsc(LnsEntityDao.Properties.StartDate).list();
        }
    }

    public synchronized List<LnsEntity> getAppointments() {
        return appointments != null ? appointments : new ArrayList<LnsEntity>();
    }

    /** Forgets the loaded agenda, so the next load reads it again. */
    public synchronized void clear() {
        appointments = null;
    }
}
