/*
 * Builds the preview title from the list position and the source, and shows a reused confirmation
 * dialog before photos are deleted. Confirming calls the view's deletePhoto. mView must be
 * attached before either method runs.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.photo;

import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;

import java.util.ArrayList;

public class PhotoPreviewPresenter extends BasePresenter<PhotoPreviewContract.View>
        implements PhotoPreviewContract.Presenter {
    private CenterMusicDialog dialog;

    @Override
    public void setTitle(ArrayList<ImageExtraModel> photoList, int currentIndex, int keyFrom, String time) {
        String title = "";
        if (keyFrom == 0) {//来自成长相册
            // Drops the last six characters of time, so time must be at least six long, then adds
            // the caption and a 1-based counter on a new line; for example index 0 of 5 ends in
            // "1/5".
            title = time.substring(0, time.length() - 6) + "外出玩耍萌照\n" + (currentIndex + 1) + "/" + photoList.size();
        } else if (keyFrom == 1 || keyFrom == 2) {//编辑界面和删除界面返回的数据
            title = (currentIndex + 1) + "/" + photoList.size();
        }
        // Any other keyFrom yields an empty title.
        mView.setTitle(title);
    }

    @Override
    public void deletePhotoWarn(boolean isOnlyOne) {
        // Created once and reused for later warnings.
        if (dialog == null) {
            dialog = new CenterMusicDialog(mView.getCtx(), true, true);
        }
        if (isOnlyOne) {//只剩一张照片
            dialog.setTitle(mView.getCtx().getResources().getString(R.string.only_one_photo_warn));
        } else {//删除之前警告提示
            dialog.setTitle(mView.getCtx().getResources().getString(R.string.confirm_delete_warn));
        }
        dialog.getWarn().setVisibility(View.GONE);
        dialog.setSumbit("确定");
        dialog.setCancel("取消");
        dialog.setKnow("知道啦");
        // The "know" button shows only in the only-one case.
        dialog.setKnowShow(isOnlyOne);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Set after showing and replaced on each call; confirm deletes the photo currently shown,
        // and cancel does nothing.
        dialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
            @Override
            public void delete() {//确定
                mView.deletePhoto();
            }

            @Override
            public void cancel() {//取消
            }
        });
    }
}
