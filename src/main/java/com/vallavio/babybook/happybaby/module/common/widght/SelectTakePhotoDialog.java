/*
 * Dialog offering camera capture, album pick and cancel. Each constructor hands a photo-result
 * callback, or null, to TakePhotoUtils, and OnSelectPhotoActivityResult later passes the activity
 * result to TakePhotoUtils to get the chosen files. When the storage permission is already
 * granted, camera or album starts at once. Otherwise a reusable permission tip dialog opens, and
 * its confirm button runs the same action. This dialog dismisses after each click.
 */
package com.vallavio.babybook.happybaby.module.common.widght;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoHelper;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import java.io.File;
import java.util.List;

/**
 * 选择图片的dialog
 */
public class SelectTakePhotoDialog extends BaseDialogView implements View.OnClickListener {
    private View.OnClickListener cancelListener;
    /**
     * Created on first need and reused; each use replaces its tips and its confirm action.
     */
    private SmallPermissionDialog permissionDialog;
    private Activity mActivity;
    /**
     * Upper limit passed to the album picker; 9 unless setMaxPhotoSelect changes it.
     */
    private int maxSelectPhoto = 9;

    public SelectTakePhotoDialog(Activity context) {
        super(context, R.layout.select_take_photo_dialog, true, true);
        mActivity = context;
        TakePhotoUtils.addOnSelectFileCallBackListener(null);
    }

    public SelectTakePhotoDialog(Activity context, TakePhotoHelper.OnSelectFileCallBackListener listener) {
        super(context, R.layout.select_take_photo_dialog, true, true);
        mActivity = context;
        TakePhotoUtils.addOnSelectFileCallBackListener(listener);
    }

    /**
     * 设置可选择图片的最大个数
     *
     * @param maxNum
     */
    public void setMaxPhotoSelect(int maxNum) {
        maxSelectPhoto = maxNum;
    }

    @Override
    public void initView(View diaLogView) {
        diaLogView.findViewById(R.id.tvFirstItem).setOnClickListener(this);
        diaLogView.findViewById(R.id.tvSecondItem).setOnClickListener(this);
        diaLogView.findViewById(R.id.llThirdItem).setOnClickListener(this);
        diaLogView.findViewById(R.id.tvCancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //取消
        if (v.getId() == R.id.tvCancel) {
            // The cancel listener runs before this dialog dismisses.
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        } else {
            switch (v.getId()) {
                //拍照
                case R.id.tvFirstItem:
                    // Both items test the same storage permission; the flag 1 or 2 only decides
                    // which tips the permission dialog lists.
                    if (PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TakePhotoUtils.toTakePhotoByCamera(mActivity);
                    } else {
                        showGetPermissionTipDialog(1, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TakePhotoUtils.toTakePhotoByCamera(mActivity);
                            }
                        });
                    }
                    break;
                //从相册选择
                case R.id.tvSecondItem:
                    if (PermissionUtils.checkPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        TakePhotoUtils.takeAlbumPhoto(mActivity, false, maxSelectPhoto);
                    } else {
                        showGetPermissionTipDialog(2, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // maxSelectPhoto is read when confirm is pressed, not when the tip
                                // dialog opens.
                                TakePhotoUtils.takeAlbumPhoto(mActivity, false, maxSelectPhoto);
                            }
                        });
                    }
                    break;

            }
            // Runs for every non-cancel click, also right after the permission dialog is shown;
            // that dialog is a separate instance held in permissionDialog, so it stays up.
            dismiss();
        }
    }

    /**
     * 设置取消按钮的监听
     *
     * @param listener
     */
    public void setClickCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    private void showGetPermissionTipDialog(int flag, View.OnClickListener listener) {
        if (permissionDialog == null) {
            permissionDialog = new SmallPermissionDialog(mActivity);
        }
        // Flag 1 (camera) lists camera and storage tips; any other flag lists storage tips only.
        if (flag == 1) {
            permissionDialog.addCameraAndStoragePermissionTips();
        } else {
            permissionDialog.addStoragePermissionTips();
        }
        // Forwarded only when set, so if cancelListener is null now, a listener from an earlier
        // call stays on the reused dialog.
        if (cancelListener != null) {
            permissionDialog.setClickCancelListener(cancelListener);
        }
        permissionDialog.setClickSureListener(listener);
        // Shows only when hidden, so a repeat click while it is visible just swaps the tips and
        // the confirm action.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    /**
     * Pass the host activity's onActivityResult arguments through; TakePhotoUtils builds the file
     * list.
     */
    public List<File> OnSelectPhotoActivityResult(int requestCode, int resultCode, Intent data) {
        return TakePhotoUtils.OnSelectPhotoActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getDialogWidth() {
        return 0;
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return 0;
    }
}
