package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Entity mapped to table "LNS_STRUCTURE"; its columns, relations and active operations are in LnsStructureBase.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsStructure extends LnsStructureBase {

    public LnsStructure() {
        super();
    }

    public LnsStructure(String id) {
        super(id);
    }

    public LnsStructure(String id, String unik, String name, Boolean profilEditable, Boolean photoEditable, String emailField, String idModule, Long idBadgeStructure, Long idLnsStructureParams) {
        super(id, unik, name, profilEditable, photoEditable, emailField, idModule, idBadgeStructure, idLnsStructureParams);
    }
}
