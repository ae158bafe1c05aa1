package com.alsadex.utils;

import java.text.DecimalFormatSymbols;

/**
 * The separator spreadsheets expect in this locale: ';' where the comma is the decimal mark.
 */
public class CsvUtils {

    public static char getDefaultSeparator() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator() == ',' ? ';' : ',';
    }
}
