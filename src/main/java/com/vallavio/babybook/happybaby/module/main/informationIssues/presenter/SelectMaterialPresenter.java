/*
 * Lets the user pick photos from the album and delivers them to the view after compression. A
 * choice dialog sets the mode; mode 1 returns a flat list, and mode 2 raises the album limit to 20
 * and sorts the photos newest first. In mode 2 the photos are also grouped by day: a single day
 * still gives a flat list, and several days give one record per day. If storage permission is
 * missing, a tip dialog opens the album when its confirm button is pressed. The mode stored by
 * takePhoto decides how activityResult handles the returned files.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.lixuan.compresshelper.FileUtil;
import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.common.utils.ThreadPoolManager;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleasedBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.SelectMaterialContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.SelectDialogCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.view.SelectMaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectMaterialPresenter extends BasePresenter<SelectMaterialContract.View> implements SelectMaterialContract.Presenter {

    /**
     * Both dialogs are created on first use and reused; their listeners are set again on each
     * show.
     */
    private SelectMaterialDialog selectMaterialDialog;
    private SmallPermissionDialog permissionDialog;

    @Override
    public void showDialog() {
        if (selectMaterialDialog == null) {
            selectMaterialDialog = new SelectMaterialDialog(mView.getCtx(), true, true);
        }
        selectMaterialDialog.initListeren(new SelectDialogCallBack() {
            @Override
            public void selectType(int type) {
                // Types 1 and 2 start picking in that mode and type 3 cancels; the dialog closes
                // in every case it handles.
                switch (type) {
                    case 1:
                    case 2:
                        takePhoto(type);
                        selectMaterialDialog.dismiss();
                        break;
                    case 3://取消
                        ToastShowView.showCenterToast("取消");
                        selectMaterialDialog.dismiss();
                        break;
                }
            }
        });
        selectMaterialDialog.show();
    }

    /**
     * Read later in activityResult, so it must be set by takePhoto before the picker result
     * arrives.
     */
    private int photoType;

    @Override
    public void takePhoto(int type) {
        photoType = type;
        if (type == 2) {
            // The limit is a static field shared across screens; mode 1 does not reset it, so it
            // keeps whatever value was last set.
            TakePhotoUtils.MAX_SELECT_PHOTO = 20;
        }
        if (PermissionUtils.checkPermission(mView.getCtx(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            TakePhotoUtils.takeAlbumPhoto(mView.getCtx(), true);
        } else {
            // Type 2 asks the dialog for storage tips only.
            showGetPermissionTipDialog(2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mView == null) {
                        return;
                    }
                    TakePhotoUtils.takeAlbumPhoto(mView.getCtx(), true);
                }
            });
        }
    }

    @Override
    public void showGetPermissionTipDialog(int type, View.OnClickListener listener) {
        if (permissionDialog == null) {
            permissionDialog = new SmallPermissionDialog(mView.getCtx());
        }
        // Type 1 adds camera and storage tips; any other type adds storage tips only.
        if (type == 1) {
            permissionDialog.addCameraAndStoragePermissionTips();
        } else {
            permissionDialog.addStoragePermissionTips();
        }
        permissionDialog.setClickSureListener(listener);
        // Avoids showing the dialog twice when it is already open.
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void activityResult(int requestCode, int resultCode, Intent data) {
        // Null or an empty list means there is nothing to process, so nothing is started.
        List<File> localMedia = TakePhotoUtils.OnSelectPhotoActivityResult(requestCode, resultCode, data);
        if (localMedia == null || localMedia.size() == 0) {
            return;
        }
        // Compression runs on a pool thread, and the view callbacks below are made from that
        // thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //压缩
                List<File> fileList = new ArrayList<>();
                for (File fileSrc : localMedia) {
                    // The view is read again for each file, so a view that leaves mid-loop stops
                    // the work and nothing is delivered.
                    SelectMaterialContract.View view = mView;
                    if (view == null) {
                        return;
                    }
                    File fileFul = FileUtil.compressImgFile(view.getCtx(), fileSrc);
                    fileList.add(fileFul);
                }
                // The extra info supplies the capture time that the sort and grouping use.
                List<ImageExtraModel> imageExtraModel = MakePhotoUtils.getImageExtraInfo(fileList);
                if (photoType == 1) {
                    if (mView == null) {
                        return;
                    }
                    mView.getPhoto((ArrayList<ImageExtraModel>) imageExtraModel);
                } else if (photoType == 2) {
                    //排序
                    Collections.sort(imageExtraModel, new Comparator<ImageExtraModel>() {
                        @Override
                        public int compare(ImageExtraModel o1, ImageExtraModel o2) {
                            // Descending by capture time: times 200 and 100 give 200 first, so the
                            // newest photo leads.
                            return Long.compare(o2.getDateTime(), o1.getDateTime());
                        }
                    });
                    sameDaySort(imageExtraModel);
                }
            }
        });

    }

    /**
     * Groups the sorted photos by the day string from TimeUtils.getFormatNYR. A record is made the
     * first time a day appears, so the records follow newest-day-first order. Each record's time
     * is that day's newest photo, and its list is the same object that later photos from that day
     * are added to. For example, two photos on one day and one on another give two records,
     * holding two photos and one photo.
     */
    private void sameDaySort(List<ImageExtraModel> list) {
        //按照照片拍摄时间分类
        Map<String, List<ImageExtraModel>> stringListHashMap = new HashMap<>();
        ArrayList<BabyRecordReleasedBean> beanList = new ArrayList<>();
        for (ImageExtraModel model : list) {
            if (stringListHashMap.containsKey(TimeUtils.getFormatNYR(model.getDateTime()))) {
                //如果已存在对应日期,直接add
                stringListHashMap.get(TimeUtils.getFormatNYR(model.getDateTime())).add(model);
            } else {
                //不存在,则新建一个key和对应的ArrayList对象
                ArrayList<ImageExtraModel> imageExtraModelList = new ArrayList<>();
                imageExtraModelList.add(model);
                stringListHashMap.put(TimeUtils.getFormatNYR(model.getDateTime()), imageExtraModelList);
                BabyRecordReleasedBean babyRecordReleasedBean = new BabyRecordReleasedBean();
                babyRecordReleasedBean.setDataTime(model.getDateTime());
                babyRecordReleasedBean.setResultMap(imageExtraModelList);
                beanList.add(babyRecordReleasedBean);
            }
        }
        //如果说选择的是同一天的,直接获取照片
        if (stringListHashMap.size() == 1) {
            if (mView == null) {
                return;
            }
            mView.getPhoto((ArrayList<ImageExtraModel>) list);
        } else {
            //如果是不同日期,宝宝成长记录
            if (mView == null) {
                return;
            }
            mView.getBabyRecordPhoto(beanList);
        }
    }
}
