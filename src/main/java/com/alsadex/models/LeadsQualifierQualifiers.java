package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A qualifier that can be ticked on a lead; _id is the server's id, stored in the lead's qualifiersId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsQualifierQualifiers {

    private String _id;
    private String value;

    public LeadsQualifierQualifiers() {
    }

    public LeadsQualifierQualifiers(String _id) {
        this._id = _id;
    }

    public LeadsQualifierQualifiers(String _id, String value) {
        this._id = _id;
        this.value = value;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
