package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import java.io.Serializable;

/**
 * One label chip on the album entry editor.
 */
public class ByRecordLbBean implements Serializable {
    private String label;
    private boolean selectLabel;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelectLabel() {
        return selectLabel;
    }

    public void setSelectLabel(boolean selectLabel) {
        this.selectLabel = selectLabel;
    }
}
