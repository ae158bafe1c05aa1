package com.alsadex.common.maps;

/**
 * Bus events of the HD maps.
 */
public class MapHDEvents {

    /** Opens the HD map on a selection. */
    public static class MapHDDispatchEvent {
        private final String selection;

        public MapHDDispatchEvent(String selection) {
            this.selection = selection;
        }

        public String getSelection() {
            return selection;
        }
    }
}
