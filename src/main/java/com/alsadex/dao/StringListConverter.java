package com.alsadex.dao;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.dao.converter.PropertyConverter;

/**
 * Stores a list of strings (entity markers, a visit's enabled modules) in one TEXT column, the
 * items joined with commas, so a LIKE '%item%' query still finds a row by one of its items.
 */
public class StringListConverter implements PropertyConverter<List<String>, String> {

    @Override
    public List<String> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        }
        return databaseValue.isEmpty() ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(databaseValue.split(",")));
    }

    @Override
    public String convertToDatabaseValue(List<String> entityProperty) {
        return entityProperty == null ? null : TextUtils.join(",", entityProperty);
    }
}
