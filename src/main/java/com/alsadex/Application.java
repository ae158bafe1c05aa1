package com.alsadex;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.alsadex.dao.DaoMaster;
import com.alsadex.dao.DaoSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The manifest's application class: the one instance that the rest of the program reaches through
 * getInstance().
 */
public class Application extends android.app.Application {

    private static Application instance;

    public static Application getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    // Data: one database per event plus a global one, each opened once and kept with its session.
    private final Map<Long, DaoSession> eventDaoSessions = new HashMap<>();
    private DaoSession globalDaoSession;

    public SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(this);
    }

    /** The event whose database getDaoSession() opens. */
    public long getCurrentEventId() {
        return getPreferences().getLong("current_event_id", 0L);
    }

    /** The current event's session. */
    public DaoSession getDaoSession() {
        return getDaoSession(getCurrentEventId());
    }

    public synchronized DaoSession getDaoSession(long eventId) {
        DaoSession session = eventDaoSessions.get(eventId);
        if (session == null) {
            session = openDaoSession("event_" + eventId + ".db");
            eventDaoSessions.put(eventId, session);
        }
        return session;
    }

    /** The session of the database shared by all events. */
    public synchronized DaoSession getGlobalDaoSession() {
        if (globalDaoSession == null) {
            globalDaoSession = openDaoSession("global.db");
        }
        return globalDaoSession;
    }

    /** The current event's database. */
    public SQLiteDatabase getDatabase() {
        return getDaoSession().getDatabase();
    }

    private DaoSession openDaoSession(String name) {
        SQLiteDatabase db = new DaoMaster.DevOpenHelper(this, name, null).getWritableDatabase();
        return new DaoMaster(db).newSession();
    }
}
