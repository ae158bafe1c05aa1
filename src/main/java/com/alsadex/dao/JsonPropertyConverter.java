/*
 * Converts a typed Java value to JSON text and back with one shared Jackson ObjectMapper, so that
 * a TEXT column can hold a structured value. The TypeReference given at construction decides what
 * readValue builds, and null passes through as null in both directions.
 */
package com.alsadex.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.converter.PropertyConverter;

import java.io.IOException;

/**
 * Stores a property that the event JSON gives as a list or an object (InfoEvent.langs,
 * TopBar.topBarItemList, BottomNavigationItem.redirect...) as its JSON text in a TEXT column.
 */
public class JsonPropertyConverter<P> implements PropertyConverter<P, String> {

    /**
     * With unknown-property failures turned off, JSON fields that the target class lacks are
     * skipped when reading instead of failing the whole row.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private final TypeReference<P> type;

    public JsonPropertyConverter(TypeReference<P> type) {
        this.type = type;
    }

    @Override
    public P convertToEntityProperty(String databaseValue) {
        try {
            return databaseValue == null ? null : MAPPER.<P>readValue(databaseValue, type);
        } catch (IOException e) {
            // IOException is checked and the PropertyConverter methods declare none, so it is
            // wrapped in greenDAO's unchecked DaoException.
            throw new DaoException("Could not read " + databaseValue, e);
        }
    }

    @Override
    public String convertToDatabaseValue(P entityProperty) {
        try {
            return entityProperty == null ? null : MAPPER.writeValueAsString(entityProperty);
        } catch (IOException e) {
            throw new DaoException("Could not write " + entityProperty, e);
        }
    }
}
