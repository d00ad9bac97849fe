package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;

/**
 * One label offered on the album label page.
 */
public class BabyRecordLabelBean implements Serializable {
    private String label;
    private boolean select;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
