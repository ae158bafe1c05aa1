/*
 * Concrete params entity that adds nothing and passes each constructor to LnsStructureParamsBase,
 * whose delete, update and refresh cast to this type.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LnsStructureParams extends LnsStructureParamsBase {


    public LnsStructureParams() {
        super();
    }

    public LnsStructureParams(Long id) {
        super(id);
    }

    public LnsStructureParams(Long id, String idStructure, Boolean startD, Boolean endD, Boolean img, Boolean h_img, Boolean links) {
        super(id, idStructure, startD, endD, img, h_img, links);
    }
}
