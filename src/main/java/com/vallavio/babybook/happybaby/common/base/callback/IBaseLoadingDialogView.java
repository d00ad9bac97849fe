package com.vallavio.babybook.happybaby.common.base.callback;

/**
 * A screen that can show and hide a loading dialog.
 */
public interface IBaseLoadingDialogView {

    void showLoadingDialog(boolean cancelable);

    void hideLoadingDialog();

    boolean isDestroy();
}
