package com.alsadex.modules.lns;

import java.util.UUID;

/**
 * Ids of the notes made on this device, unique across devices so the sync never mixes them up.
 */
public class IdGenerator {

    public static String newId() {
        return UUID.randomUUID().toString();
    }
}
