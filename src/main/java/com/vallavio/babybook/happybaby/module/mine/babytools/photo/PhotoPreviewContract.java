/*
 * Declares the view and presenter pair for the photo preview: the presenter builds titles and
 * shows delete warnings, and calls back View.deletePhoto when a deletion is confirmed.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.photo;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;

import java.util.ArrayList;

/**
 * 相册预览
 **/

public interface PhotoPreviewContract {
    interface Model {

    }

    interface View extends BaseView {
        void setTitle(String title);

        void deletePhoto();
    }

    interface Presenter {
        void setTitle(ArrayList<ImageExtraModel> photoList, int currentIndex, int keyFrom, String time);

        void deletePhotoWarn(boolean isOnlyOne);
    }
}
