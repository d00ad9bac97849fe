/*
 * A singleton that opens the album picker for a note post (type 1) or the baby album (type 2),
 * asking for storage permission first when it is missing. The picker calls back onSelectResult.
 * The files are split into videos and compressed images inside onRunThread, and onRunFinish sends
 * the result to the note editor, the album editor or a per-day release screen. The context, type
 * and topic are kept in fields between the picker call and its callback. Because there is only one
 * instance, each new call replaces those fields for every caller.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.model;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.lixuan.compresshelper.FileUtil;
import com.vallavio.babybook.common.bbs.utils.PermissionUtils;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.libraries.photo.MakePhotoUtils;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoHelper;
import com.vallavio.babybook.happybaby.common.libraries.photo.TakePhotoUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DataUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.RxjavaUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the picker callback, so selected files come back through onSelectResult.
 */
public class BabyPhotoUtil implements TakePhotoHelper.OnSelectFileCallBackListener {
    private Context mContext;
    private SmallPermissionDialog permissionDialog;
    private Context permissionDialogContext;
    /**
     * Set in startPhoto and read in the callback to choose the route: 1 goes to the note editor,
     * anything else goes through the album grouping.
     */
    private int currentPhotoType;
    /**
     * Set only by the three-argument takePhoto. It then stays for later two-argument calls until
     * it is replaced.
     */
    private NoteTopicListBean.RecordsBean mRecordsBean;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that thread-safe.
     */
    private static class BabyPhotoUtilHodler {
        private static final BabyPhotoUtil instance = new BabyPhotoUtil();
    }

    private BabyPhotoUtil() {
    }

    public static BabyPhotoUtil getInstance() {
        return BabyPhotoUtilHodler.instance;
    }

    public void takePhoto(Context context, final int type) {
        // With permission already granted the picker opens at once. Otherwise it opens only when
        // the dialog's confirm button is pressed.
        if (PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startPhoto(context,type);
        } else {
            // pType 2 selects the storage-only tips.
            showGetPermissionTipDialog(context, 2, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startPhoto(context, type);
                }
            });
        }
    }

    public void takePhoto(Context context, final int type, NoteTopicListBean.RecordsBean recordsBean) {
        mRecordsBean = recordsBean;
        takePhoto(context, type);
    }

    private void startPhoto(Context context, int type) {
        // These must be stored before the picker opens, because the callback reads them later.
        currentPhotoType = type;
        this.mContext = context;
        // Both branches set the shared static limit to 9 before opening the picker, with type 2
        // and all other types using different picker modes.
        if (type == 2) {
            TakePhotoUtils.MAX_SELECT_PHOTO = 9;
            // The context must be an Activity, or this cast throws ClassCastException.
            TakePhotoUtils.takeAlbumPhotoByType((Activity) mContext, 1, TakePhotoUtils.MAX_SELECT_PHOTO, this);
        } else {
            TakePhotoUtils.MAX_SELECT_PHOTO = 9;
            TakePhotoUtils.takeAlbumPhotoByType((Activity) mContext, 0, false, this);
        }
    }

    private void showGetPermissionTipDialog(Context context, int pType, View.OnClickListener okListener) {
        // The dialog is built for the calling context and reused while that context stays the
        // same. Tips and the confirm listener are re-applied on every call.
        if (permissionDialog == null || permissionDialogContext != context) {
            permissionDialog = new SmallPermissionDialog(context);
            permissionDialogContext = context;
        }
        if (pType == 1) {
            permissionDialog.addCameraAndStoragePermissionTips();
        } else {
            permissionDialog.addStoragePermissionTips();
        }
        permissionDialog.setClickSureListener(okListener);
        if (!permissionDialog.isShowing()) {
            permissionDialog.show();
        }
    }

    @Override
    public void onSelectResult(List<File> localMedia) {
        // A null or empty selection does nothing here.
        if (localMedia != null && localMedia.size() != 0) {
            dealWithPhoto(localMedia);
        }
    }

    private void dealWithPhoto(List<File> localMedia) {
        if (localMedia == null || localMedia.size() == 0) {
            if (currentPhotoType == 1) {
                JumpUtils.jum2PostDetailsEditorActivity(mContext,null, mRecordsBean);
            }
            if (currentPhotoType == 2) {
                JumpUtils.jum2BabyRecordDetalisEdActivity(mContext);
            }
            return;
        }
        // onRunThread builds the model list, and onRunFinish receives whatever it returns.
        new RxjavaUtils<List<ImageExtraModel>>().subscribe(new RxjavaUtils.OnRxjavaCallBackObserve<List<ImageExtraModel>>() {
            @Override
            public List<ImageExtraModel> onRunThread() {
                List<File> mData = new ArrayList<>();
                List<File> videoList = new ArrayList<>();
                List<File> imageList = new ArrayList<>();
                // 区分视频和图片
                for (File image : localMedia) {
                    // Any path containing ".mp4" or ".avi" counts as a video. Every other file is
                    // treated as an image and compressed.
                    if (image.getAbsolutePath().contains(".mp4") || image.getAbsolutePath().contains(".avi")) {
                        videoList.add(image);
                    } else {
                        Log.d("xyc", "onRunThread: mContext=" + mContext);
                        imageList.add(image);
                        mData.add(FileUtil.compressImgFile(mContext, image));
                    }

                }
                List<ImageExtraModel> photos = null;
                if (mData.size() > 0) {
                    // The image models are paired with the compressed files by index, so both
                    // lists must keep the same order. For 3 images, model i gets compressed file i
                    // and its path.
                    photos = MakePhotoUtils.getImageExtraInfo(imageList);
                    for (int i = 0; i < photos.size(); i++) {
                        photos.get(i).setFile(mData.get(i));
                        photos.get(i).setPath(mData.get(i).getAbsolutePath());
                    }
                }
                // When no images were picked, photos stays null until here and is replaced by an
                // empty list before videos are added.
                if (photos == null) {
                    photos = new ArrayList<>();
                }
                List<ImageExtraModel> videos = MakePhotoUtils.getVideosListExtraInfo(videoList);
                if (videos.size() > 0) {
                    photos.addAll(videos);
                }
                // Album picks are sorted by DataUtils.getSortList. Note picks keep the picked
                // images first and the videos after them.
                return currentPhotoType == 2 ? DataUtils.getSortList(photos) : photos;
            }

            @Override
            public void onRunFinish(List<ImageExtraModel> photos) {
                // Type 1 opens the note editor directly. Any other type is grouped by day first.
                if (currentPhotoType == 1) {
                    SensorsUtils.track("VallaVioNoteSellectPhoto");
                    jump2EditActivity(mContext, (ArrayList<ImageExtraModel>) photos, currentPhotoType);
                } else {// 相册
                    SensorsUtils.track("VallaVioAlbumSellectPhoto");
                    sameDaySort(mContext, photos, currentPhotoType);
                }
            }

        });
    }

    /**
     * Groups the picks by formatted day. The first image of a day starts a group and later images
     * of that day join it, while every video starts a group of its own.
     */
    private void sameDaySort(Context context, List<ImageExtraModel> photos, int pickerOftype) {
        Map<String, List<ImageExtraModel>> resultMap = new HashMap<>();
        ArrayList<BabyRecordReleasedBean> list = new ArrayList<>();
        for (ImageExtraModel info : photos) {
            // A date of 0 is replaced with the current time, so the item groups under today.
            if (info.getDateTime() == 0) {
                info.setDateTime(System.currentTimeMillis());
            }
            if (!resultMap.containsKey(TimeUtils.getFormatNYR(info.getDateTime())) || info.isVideo()) {
                ArrayList<ImageExtraModel> childList = new ArrayList<>();
                childList.add(info);
                resultMap.put(TimeUtils.getFormatNYR(info.getDateTime()), childList);

                BabyRecordReleasedBean releasedBean = new BabyRecordReleasedBean();
                releasedBean.setDataTime(info.getDateTime());
                releasedBean.setResultMap(childList);

                if (info.isVideo()) {
                    releasedBean.setVideo(true);
                } else {
                    releasedBean.setVideo(false);
                }

                list.add(releasedBean);
            } else {
                resultMap.get(TimeUtils.getFormatNYR(info.getDateTime())).add(info);
            }
        }

        // This counts distinct days, not groups. An image and a video from the same day give two
        // groups but one day, so both go to the single-day editor.
        if (resultMap.size() == 1) {
            // The cast relies on photos being an ArrayList, which the list built in onRunThread
            // is.
            jump2EditActivity(context, (ArrayList<ImageExtraModel>) photos, pickerOftype);
        } else {
            jump2BabyRecordPhoto(context, list);
        }
    }

    private void jump2EditActivity(Context context, ArrayList<ImageExtraModel> resultList, int cate) {
        // An empty or null list navigates nowhere.
        if (resultList == null || resultList.size() == 0) {
            return;
        }
        if (cate == 1) {
            JumpUtils.jum2PostDetailsEditorActivity(context, resultList, mRecordsBean);
        } else {//相册
            // The album editor gets the whole list, with the first item's date as its time. The
            // values -1 and 4 are passed on as they are.
            JumpUtils.jum2BabyRecordDetalisEdActivity(context, resultList, null, resultList.get(0).getDateTime(), -1, 4);
        }
    }

    private void jump2BabyRecordPhoto(Context context, ArrayList<BabyRecordReleasedBean> list) {
        // The context must be an Activity for this cast to work.
        JumpUtils.jum2BabyRecordReleasedActivity((Activity) context, list);
    }
}
