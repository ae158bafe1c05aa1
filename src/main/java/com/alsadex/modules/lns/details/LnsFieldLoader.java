package com.alsadex.modules.lns.details;

import com.alsadex.data.LnsModuleData;
import com.alsadex.models.LnsField;
import com.alsadex.models.LnsFieldDescription;

import java.util.List;

/**
 * Resolves the field descriptions of an entity's fields, as a details screen shows them.
 */
public class LnsFieldLoader {

    private final LnsModuleData moduleData;

    public LnsFieldLoader(LnsModuleData moduleData) {
        this.moduleData = moduleData;
    }

    /** Adds to out each field of in, its description attached; a field without one is left out. */
    public void load(String entityId, List<LnsField> in, List<LnsField> out) {
        for (LnsField field : in) {
            LnsFieldDescription description = moduleData.loadFieldDescription(field.getIdFieldDescription());
            if (description != null) {
                field.setLnsFieldDescription(description);
                out.add(field);
            }
        }
    }
}
