package com.alsadex.modules.lns.details.events;

import com.alsadex.models.LnsEntity;
import com.alsadex.models.MapModule;

/**
 * Bus events of a details screen that open the event's maps on its entity.
 */
public class LnsDetailsMapEvents {

    /** Shows the entity on a plan of a map module. */
    public static class MapEvent {
        private final String mapId;
        private final MapModule module;
        private final LnsEntity entity;

        public MapEvent(String mapId, MapModule module, LnsEntity entity) {
            this.mapId = mapId;
            this.module = module;
            this.entity = entity;
        }

        public String getMapId() {
            return mapId;
        }

        public MapModule getModule() {
            return module;
        }

        public LnsEntity getEntity() {
            return entity;
        }
    }

    /** Shows a selection (a place of the entity) on the HD map, as MapHDEvents does. */
    public static class MapHDEvent {
        private final String selection;

        public MapHDEvent(String selection) {
            this.selection = selection;
        }

        public String getSelection() {
            return selection;
        }
    }
}
