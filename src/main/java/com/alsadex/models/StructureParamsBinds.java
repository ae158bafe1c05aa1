/*
 * Concrete bind entity that adds nothing and passes its constructors, including one taking an id,
 * two String ids and a value, to StructureParamsBindsBase.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class StructureParamsBinds extends StructureParamsBindsBase {


    public StructureParamsBinds() {
        super();
    }

    public StructureParamsBinds(Long id) {
        super(id);
    }

    public StructureParamsBinds(Long id, String idLnsStructure, String idStructureParams, String value) {
        super(id, idLnsStructure, idStructureParams, value);
    }
}
