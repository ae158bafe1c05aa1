/*
 * Carries the settings of a plan as nullable fields: identity and naming, image and scale, zoom
 * and tile sizes, pathfinding and grid sizes, geographic point and bounds, and display and version
 * data. It is abstract with protected fields, so it is built only through a subclass, which may
 * read the fields directly. Jackson fills it through the public setters, naming JSON keys after
 * the accessors since no field carries @JsonProperty. Unknown keys are dropped instead of failing
 * the parse, and no method checks or converts a value.
 */
package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A map plan as the event sends it, extended by Plan.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public abstract class PlanBase {

    /**
     * Every field is a boxed type, so a key missing from the JSON leaves null rather than 0 or
     * false, and unboxing such a value throws NullPointerException.
     */
    protected String id;
    protected String unik;
    protected String name;
    /**
     * type and geolocType are free strings; no method here checks them against a fixed set.
     */
    protected String type;
    protected String description;
    /**
     * Boolean has three states: true, false, and null when the key was absent.
     */
    protected Boolean enabled;
    protected Integer width;
    /**
     * scaleX and scaleY are separate, so the two axes can scale differently; they are Float while
     * the geographic fields below are Double.
     */
    protected Float scaleX;
    protected Float scaleY;
    protected String geolocType;
    protected Integer originX;
    protected Integer originY;
    protected Integer rotation;
    /**
     * imagePath is held as text; nothing here opens or checks the path.
     */
    protected String imagePath;
    /**
     * minZoom and maxZoom are stored as given; keeping minZoom at or below maxZoom is left to
     * whoever fills them.
     */
    protected Integer minZoom;
    protected Integer maxZoom;
    /**
     * tileWidth and tileHeight are held independently of width; nothing here derives one from the
     * other.
     */
    protected Integer tileWidth;
    protected Integer tileHeight;
    /**
     * pathfindingWidth and pathfindingHeight are sized apart from the tile and cell sizes; no
     * method relates them.
     */
    protected Integer pathfindingWidth;
    protected Integer pathfindingHeight;
    /**
     * gridSize, cellWidth, cellHeight, columns, rows and layers are stored unchecked; for example
     * columns 10 with cellWidth 32 does not make width 320 here.
     */
    protected Integer gridSize;
    protected Integer cellWidth;
    protected Integer cellHeight;
    protected Integer columns;
    protected Integer rows;
    protected Integer layers;
    /**
     * latitude and longitude hold a single point, kept next to the four bounds that follow.
     */
    protected Double latitude;
    protected Double longitude;
    /**
     * The four bound fields are independent; no method here enforces that northLatitude lies above
     * southLatitude or eastLongitude east of westLongitude.
     */
    protected Double northLatitude;
    protected Double southLatitude;
    protected Double eastLongitude;
    protected Double westLongitude;
    /**
     * opacity has no range check; whatever value Jackson reads is stored.
     */
    protected Float opacity;
    /**
     * sortOrder, version, revision and flags are plain Integers; no method here splits flags into
     * bits.
     */
    protected Integer sortOrder;
    protected Integer version;
    protected Integer revision;
    protected Integer flags;
    protected String comment;

    /**
     * Chained from a subclass's no-argument constructor, it leaves every field null.
     */
    public PlanBase() {
    }

    /**
     * Only id is set, so every other field stays null until its setter runs.
     */
    public PlanBase(String id) {
        this.id = id;
    }

    /**
     * Arguments are assigned one to one in declaration order with no checks; same-typed neighbours
     * such as tileWidth and tileHeight are told apart only by position.
     */
    public PlanBase(String id, String unik, String name, String type, String description, Boolean enabled, Integer width, Float scaleX, Float scaleY, String geolocType, Integer originX, Integer originY, Integer rotation, String imagePath, Integer minZoom, Integer maxZoom, Integer tileWidth, Integer tileHeight, Integer pathfindingWidth, Integer pathfindingHeight, Integer gridSize, Integer cellWidth, Integer cellHeight, Integer columns, Integer rows, Integer layers, Double latitude, Double longitude, Double northLatitude, Double southLatitude, Double eastLongitude, Double westLongitude, Float opacity, Integer sortOrder, Integer version, Integer revision, Integer flags, String comment) {
        this.id = id;
        this.unik = unik;
        this.name = name;
        this.type = type;
        this.description = description;
        this.enabled = enabled;
        this.width = width;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.geolocType = geolocType;
        this.originX = originX;
        this.originY = originY;
        this.rotation = rotation;
        this.imagePath = imagePath;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.pathfindingWidth = pathfindingWidth;
        this.pathfindingHeight = pathfindingHeight;
        this.gridSize = gridSize;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        this.columns = columns;
        this.rows = rows;
        this.layers = layers;
        this.latitude = latitude;
        this.longitude = longitude;
        this.northLatitude = northLatitude;
        this.southLatitude = southLatitude;
        this.eastLongitude = eastLongitude;
        this.westLongitude = westLongitude;
        this.opacity = opacity;
        this.sortOrder = sortOrder;
        this.version = version;
        this.revision = revision;
        this.flags = flags;
        this.comment = comment;
    }

    /**
     * Each getter returns the boxed field as stored, null included, and each setter replaces it;
     * Jackson takes the JSON key names from these pairs.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnik() {
        return unik;
    }

    public void setUnik(String unik) {
        this.unik = unik;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * The get prefix on a Boolean wrapper is what Jackson reads as the property, so this appears
     * under the key "enabled".
     */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Float getScaleX() {
        return scaleX;
    }

    public void setScaleX(Float scaleX) {
        this.scaleX = scaleX;
    }

    public Float getScaleY() {
        return scaleY;
    }

    public void setScaleY(Float scaleY) {
        this.scaleY = scaleY;
    }

    public String getGeolocType() {
        return geolocType;
    }

    public void setGeolocType(String geolocType) {
        this.geolocType = geolocType;
    }

    public Integer getOriginX() {
        return originX;
    }

    public void setOriginX(Integer originX) {
        this.originX = originX;
    }

    public Integer getOriginY() {
        return originY;
    }

    public void setOriginY(Integer originY) {
        this.originY = originY;
    }

    public Integer getRotation() {
        return rotation;
    }

    public void setRotation(Integer rotation) {
        this.rotation = rotation;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public Integer getMinZoom() {
        return minZoom;
    }

    public void setMinZoom(Integer minZoom) {
        this.minZoom = minZoom;
    }

    public Integer getMaxZoom() {
        return maxZoom;
    }

    public void setMaxZoom(Integer maxZoom) {
        this.maxZoom = maxZoom;
    }

    public Integer getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(Integer tileWidth) {
        this.tileWidth = tileWidth;
    }

    public Integer getTileHeight() {
        return tileHeight;
    }

    public void setTileHeight(Integer tileHeight) {
        this.tileHeight = tileHeight;
    }

    public Integer getPathfindingWidth() {
        return pathfindingWidth;
    }

    public void setPathfindingWidth(Integer pathfindingWidth) {
        this.pathfindingWidth = pathfindingWidth;
    }

    public Integer getPathfindingHeight() {
        return pathfindingHeight;
    }

    public void setPathfindingHeight(Integer pathfindingHeight) {
        this.pathfindingHeight = pathfindingHeight;
    }

    public Integer getGridSize() {
        return gridSize;
    }

    public void setGridSize(Integer gridSize) {
        this.gridSize = gridSize;
    }

    public Integer getCellWidth() {
        return cellWidth;
    }

    public void setCellWidth(Integer cellWidth) {
        this.cellWidth = cellWidth;
    }

    public Integer getCellHeight() {
        return cellHeight;
    }

    public void setCellHeight(Integer cellHeight) {
        this.cellHeight = cellHeight;
    }

    public Integer getColumns() {
        return columns;
    }

    public void setColumns(Integer columns) {
        this.columns = columns;
    }

    public Integer getRows() {
        return rows;
    }

    public void setRows(Integer rows) {
        this.rows = rows;
    }

    public Integer getLayers() {
        return layers;
    }

    public void setLayers(Integer layers) {
        this.layers = layers;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getNorthLatitude() {
        return northLatitude;
    }

    public void setNorthLatitude(Double northLatitude) {
        this.northLatitude = northLatitude;
    }

    public Double getSouthLatitude() {
        return southLatitude;
    }

    public void setSouthLatitude(Double southLatitude) {
        this.southLatitude = southLatitude;
    }

    public Double getEastLongitude() {
        return eastLongitude;
    }

    public void setEastLongitude(Double eastLongitude) {
        this.eastLongitude = eastLongitude;
    }

    public Double getWestLongitude() {
        return westLongitude;
    }

    public void setWestLongitude(Double westLongitude) {
        this.westLongitude = westLongitude;
    }

    public Float getOpacity() {
        return opacity;
    }

    public void setOpacity(Float opacity) {
        this.opacity = opacity;
    }

    public Integer getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Integer sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getRevision() {
        return revision;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public Integer getFlags() {
        return flags;
    }

    /**
     * setFlags replaces the whole value rather than setting or clearing single bits.
     */
    public void setFlags(Integer flags) {
        this.flags = flags;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
