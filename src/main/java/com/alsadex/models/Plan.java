/*
 * Concrete plan entity over PlanBase. It adds named geolocation and type values, an equals based
 * on id, a toString that returns the name, and checks on the pathfinding size and the plan type.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.alsadex.utils.NullSafeUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Plan extends PlanBase {

    /**
     * Named values for geolocType and type. isGlobal compares getType() with TYPE_GLOBAL.
     */
    public final static String GEOLOC_TYPE_GPS = "GPS";
    public final static String GEOLOC_TYPE_POLESTAR = "POLESTAR";
    public final static String GEOLOC_TYPE_INSITEO = "INSITEO";
    public final static String GEOLOC_TYPE_PLANET_INTUS = "PLANET_INTUS";
    public final static String TYPE_GLOBAL = "global";


    public Plan() {
        super();
    }

    public Plan(String id) {
        super(id);
    }

    public Plan(String id, String unik, String name, String type, String description, Boolean enabled, Integer width, Float scaleX, Float scaleY, String geolocType, Integer originX, Integer originY, Integer rotation, String imagePath, Integer minZoom, Integer maxZoom, Integer tileWidth, Integer tileHeight, Integer pathfindingWidth, Integer pathfindingHeight, Integer gridSize, Integer cellWidth, Integer cellHeight, Integer columns, Integer rows, Integer layers, Double latitude, Double longitude, Double northLatitude, Double southLatitude, Double eastLongitude, Double westLongitude, Float opacity, Integer sortOrder, Integer version, Integer revision, Integer flags, String comment) {
        super(id, unik, name, type, description, enabled, width, scaleX, scaleY, geolocType, originX, originY, rotation, imagePath, minZoom, maxZoom, tileWidth, tileHeight, pathfindingWidth, pathfindingHeight, gridSize, cellWidth, cellHeight, columns, rows, layers, latitude, longitude, northLatitude, southLatitude, eastLongitude, westLongitude, opacity, sortOrder, version, revision, flags, comment);
    }


	@Override
	public boolean equals(Object o) {
		if(o == this)
			return true;
		if(!(o instanceof Plan))
			return false;
		// Equal only when the other plan's id is non-null and equals this id. Two distinct plans
		// with null ids never match, while the same instance always does.
		return ((Plan)o).getId() != null && ((Plan)o).getId().equals(this.id);
	}
	public String toString() {
		// Returns the name, so a plan without a name gives null, which string concatenation prints
		// as "null".
		return getName();
	}

	public boolean hasPF() {
		// True only when both pathfinding dimensions pass NullSafeUtils.isPositive; one failing
		// value is enough to make it false.
		return NullSafeUtils.isPositive(this.pathfindingHeight) && NullSafeUtils.isPositive(this.pathfindingWidth);
	}

	/**
	 * Check if the plan is global or not, according to the plan type
	 */
	public boolean isGlobal() {
		// The constant comes first, so a null type returns false instead of throwing.
		return TYPE_GLOBAL.equals(getType());
	}
}
