package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The format of the badges' QR codes in the leads settings: its type (handed to the scanner) and
 * the separator of a delimited code's fields (a regular expression, see LeadsEncounter). The
 * static getters read the current LeadsSettings.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LeadsQRCode {

    private String type;
    private String separator;

    public static String getQrCodeSeparator() {
        LeadsQRCode qrCode = current();
        return qrCode != null ? qrCode.separator : null;
    }

    public static String getQRCodeType() {
        LeadsQRCode qrCode = current();
        return qrCode != null ? qrCode.type : null;
    }

    private static LeadsQRCode current() {
        return LeadsSettings.getCurrent() != null ? LeadsSettings.getCurrent().getQrCode() : null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeparator() {
        return separator;
    }

    public void setSeparator(String separator) {
        this.separator = separator;
    }
}
