package com.alsadex.entities;

import java.io.Serializable;

/**
 * A vote the visitor is asked to confirm (GEMainActivity.showVoteDialog), passed in an Intent.
 */
public class Vote implements Serializable {

    private final String id;
    private final String name;

    public Vote(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
