package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Entity mapped to table "LOCS_OBJECT"; its columns, relations and active operations are in LocsObjectBase.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LocsObject extends LocsObjectBase {

    public LocsObject() {
        super();
    }

    public LocsObject(Long id) {
        super(id);
    }

    public LocsObject(Long id, Long fieldId, String driveway, String hall, String stand) {
        super(id, fieldId, driveway, hall, stand);
    }
}
