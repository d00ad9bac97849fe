/*
 * Receives a dialog choice as one of the integer type constants declared here.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.view;

public interface SelectDialogCallBack {
    int NOTE_TYPE = 1;
    int ALBUM_TYPE = 2;
    int CANCEL_TYPE = 3;
    int SINGLE_BABY_TYPE = 4;
    int MORE_BABY_TYPE = 5;

    void selectType(int type);
}
