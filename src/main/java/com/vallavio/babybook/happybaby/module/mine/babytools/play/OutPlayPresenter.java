/*
 * Presenter for the OutPlay screen, sitting between OutPlayContract.View and OutPlayModel. It
 * opens a date picker that refuses future times, uploads a photo through UploadPhotoManager and
 * passes its public URL to the view, loads a record by id, and saves a record as an insert or an
 * update. Async callbacks return early if mView has been detached before the result arrives.
 * uploadPhoto and onSave call mView.getCtx() before any null check, so they must be called while a
 * view is attached.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.play;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoCallback;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadPhotoManager;
import com.vallavio.babybook.happybaby.module.common.business.upcphoto.UploadResultBean;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNewDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutPlayPresenter extends BasePresenter<OutPlayContract.View> implements OutPlayContract.Presenter {
    /**
     * Minute precision: seconds in the picked timestamp are dropped from the text sent to the
     * view.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    private OutPlayModel model;

    public OutPlayPresenter() {
        model = new OutPlayModel();
    }

    @Override
    public void showDateDialog(int type, String startTime) {
        // type is not used here. It goes back to the view unchanged with the date, so the view can
        // tell which field the picker was opened for. A timestamp later than now is rejected with
        // an error instead of being set.
        CustomNewDatePicker picker = new CustomNewDatePicker(mView.getCtx(), "", timestamp -> {
            if (timestamp > System.currentTimeMillis()) {
                mView.onDateError("不能选择未来的时间");
                return;
            }
            String date = df.format(new Date(timestamp));
            mView.setDate(date, type, timestamp);
        }, DateFormatUtils.getFirstDay(), DateFormatUtils.getToday()).setCanShowPreciseTime(true).setCanShowTips(false);
        if (picker != null) {
            picker.setScrollLoop(true);
            // An empty or null startTime opens the picker at today. Otherwise the given string is
            // the starting value, in the form the picker's show method expects.
            if (StringUtils.isEmpty(startTime)) {
                picker.show(DateFormatUtils.getToday());
            } else {
                picker.show(startTime);
            }
        }
    }

    @Override
    public void showFaceIv(int type) {
        mView.setFaceSelected(type);

    }

    @Override
    public void uploadPhoto(File imageFile) {
        // The check runs before the upload so that an offline user gets the save-failed message at
        // once.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }

        // The upload uses the file's absolute path and the common business type. On success only
        // the public URL reaches the view. On failure the error code and message are replaced by a
        // fixed upload-failed message.
        UploadPhotoManager.getInstance().uploadNormalPhoto(imageFile.getAbsolutePath(), UploadPhotoManager.BIZTYPE_COM, new UploadPhotoCallback() {
            @Override
            public void uploadSuccess(UploadResultBean resultBean) {
                // The view may have detached while the upload ran, so the result is dropped rather
                // than sent to a null view.
                if (mView == null) {
                    return;
                }
                mView.onSuccess(resultBean.getPublicUrl());
            }

            @Override
            public void uploadFailed(int errCode, String errMessage) {
                if (mView == null) {
                    return;
                }
                mView.onError("图片上传失败");
            }
        });
    }

    @Override
    public void onGetRecord(String id) {
        Map<String, Object> params = new HashMap<>();
        // The record id is the only request parameter.
        params.put("id", id);
        // On failure the view gets the message, which hides the loading view.
        model.onGetRecord(params, new HttpCallBack<BabyFeedBean>() {
            @Override
            public void onSuccess(BabyFeedBean result) {
                if (mView == null) {
                    return;
                }
                mView.onGetSuccess(result);
                LogUtils.d("" + result);
            }

            @Override
            public void onFail(int code, String message) {
                // The failure is logged before the null check, so it is recorded even when no view
                // is left to tell.
                LogUtils.d(message);
                if (mView == null) {
                    return;
                }
                mView.onError(message);
            }
        });
    }

    @Override
    public void onSave(Map<String, Object> params, int type, String id) {
        // This check and the getCtx call both need an attached view.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }
        // For an update the id is written into the caller's own map, which the model then sends
        // with the update request. Inserts carry no id.
        if (type == 1) {
            params.put("id", id);
        }
        model.onSave(params, new HttpCallBack() {
            @Override
            public void onSuccess(Object result) {
                if (mView == null) {
                    return;
                }
                // The success message depends on whether an update (type 1) or a new record was
                // saved.
                if (type == 1) {
                    mView.onSaveSuccess("更新成功");
                } else {
                    mView.onSaveSuccess("恭喜您记录成功！");
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (mView == null) {
                    return;
                }
                mView.onError(message);
            }
        }, type);
    }


    @Override
    public String getDefaultTime() {
        // Formats the current time with DateFormatUtils.long2Str, the same formatter the
        // temperature screen uses for its default time.
        return DateFormatUtils.long2Str(System.currentTimeMillis());
    }

    /**
     * 解析返回图片URL
     */
    private static String analyzeUrlByJson(String jsonData) {
        // The JSON must look like {"files":[{"url":...}, ...]}. The method returns the first url
        // containing "_1024x1024.". It returns null if there is no such entry, the array is
        // missing or parsing fails.
        try {
            JSONObject json = new JSONObject(jsonData);
            JSONArray jsonArray = json.getJSONArray("files");
            for (int i = 0; i < jsonArray.length(); i++) {
                // A non-object entry gives null here. The exception that follows is caught below,
                // so the method returns null.
                JSONObject childObject = jsonArray.optJSONObject(i);
                String url = childObject.optString("url");
                if (url.contains("_1024x1024.")) {
                    return url;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

}
