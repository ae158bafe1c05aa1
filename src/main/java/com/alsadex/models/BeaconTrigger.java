package com.alsadex.models;

import com.alsadex.dao.BeaconTriggerDao;
import com.alsadex.dao.DaoSession;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import de.greenrobot.dao.DaoException;

/**
 * A beacon trigger's counters, reset by GEMainActivity through update().
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BeaconTrigger {

    private Long id;
    private Integer currentCount;
    private Long lastTriggerTimestamp;

    /** Used to resolve relations */
    @JsonIgnore
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    @JsonIgnore
    private transient BeaconTriggerDao myDao;

    public BeaconTrigger() {
    }

    public BeaconTrigger(Long id) {
        this.id = id;
    }

    public BeaconTrigger(Long id, Integer currentCount, Long lastTriggerTimestamp) {
        this.id = id;
        this.currentCount = currentCount;
        this.lastTriggerTimestamp = lastTriggerTimestamp;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getBeaconTriggerDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(Integer currentCount) {
        this.currentCount = currentCount;
    }

    public Long getLastTriggerTimestamp() {
        return lastTriggerTimestamp;
    }

    public void setLastTriggerTimestamp(Long lastTriggerTimestamp) {
        this.lastTriggerTimestamp = lastTriggerTimestamp;
    }

    // KEEP METHODS - put your custom methods here
    /**
    * Convenient call for {@link de.greenrobot.dao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }
    // KEEP METHODS END
}
