package com.alsadex.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Colours of an agenda component's rows (even/odd), part of a ComponentData.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgendaDesign {

    private String bgCoreCol;
    private String bgEvenCol;
    private String bgOddCol;
    private String txtEvenCol;
    private String txtEvenDate;
    private String txtOddCol;
    private String txtOddDate;
    private Boolean rDate;

    public AgendaDesign() {
    }

    public String getBgCoreCol() {
        return bgCoreCol;
    }

    public void setBgCoreCol(String bgCoreCol) {
        this.bgCoreCol = bgCoreCol;
    }

    public String getBgEvenCol() {
        return bgEvenCol;
    }

    public void setBgEvenCol(String bgEvenCol) {
        this.bgEvenCol = bgEvenCol;
    }

    public String getBgOddCol() {
        return bgOddCol;
    }

    public void setBgOddCol(String bgOddCol) {
        this.bgOddCol = bgOddCol;
    }

    public String getTxtEvenCol() {
        return txtEvenCol;
    }

    public void setTxtEvenCol(String txtEvenCol) {
        this.txtEvenCol = txtEvenCol;
    }

    public String getTxtEvenDate() {
        return txtEvenDate;
    }

    public void setTxtEvenDate(String txtEvenDate) {
        this.txtEvenDate = txtEvenDate;
    }

    public String getTxtOddCol() {
        return txtOddCol;
    }

    public void setTxtOddCol(String txtOddCol) {
        this.txtOddCol = txtOddCol;
    }

    public String getTxtOddDate() {
        return txtOddDate;
    }

    public void setTxtOddDate(String txtOddDate) {
        this.txtOddDate = txtOddDate;
    }

    public Boolean getRDate() {
        return rDate;
    }

    public void setRDate(Boolean rDate) {
        this.rDate = rDate;
    }
}
