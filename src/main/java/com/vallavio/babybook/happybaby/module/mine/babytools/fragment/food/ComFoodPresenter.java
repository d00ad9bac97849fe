/*
 * Drives the baby food-record screen. It opens the date, texture and amount pickers and writes
 * each choice back to the view. It saves or updates a record through ComFoodModel, uploads photos
 * one file per call, and loads an existing record by id. Save and upload check connectivity first,
 * and failures reach the view through onError. Photo uploads run the blocking model call on an IO
 * thread, deliver the result on the main thread, and are tied to the view's lifecycle so they stop
 * at ON_DESTROY.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food;

import androidx.lifecycle.Lifecycle;

import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.RxNullPointerException;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.CustomNewDatePicker;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food.widget.CharacterPickerViewDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.food.widget.FoodPickerViewDialog;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ComFoodPresenter extends BasePresenter<ComFoodContract.View> implements ComFoodContract.Presenter {

    /**
     * Minute-precision format for the text passed to mView.setDate from the date picker callback.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Builds upload file names from the current time to the second, so each name is the
     * yyyyMMddHHmmss digits plus ".jpg".
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Performs the save, load and upload requests; created once per presenter.
     */
    private ComFoodModel model;

    public ComFoodPresenter() {
        model = new ComFoodModel();
    }

    @Override
    public void showTimeDialog(String time) {
        // The wheel range runs from DateFormatUtils.getFirstDay() to getToday(). Because the
        // picker shows exact times, the callback still compares the pick with the current instant
        // and sends only past or present times to setDate.
        CustomNewDatePicker datePicker = new CustomNewDatePicker(mView.getCtx(), "", timestamp -> {
            /**
             *  1.如果滚轮日期大于今天，显示"不能选择未来的时间"
             *  2.如果时间不超过今天，则显示实际选择的时间
             * */
            if (timestamp > System.currentTimeMillis()) {
                mView.onDateError("不能选择未来的时间");
            } else {
                mView.setDate(df.format(new Date(timestamp)));
            }
        }, DateFormatUtils.getFirstDay(), DateFormatUtils.getToday())
                .setCanShowPreciseTime(true).setCanShowTips(false);

        if (datePicker != null) {
            datePicker.setScrollLoop(true);
            // With no prior value the picker opens on today; otherwise it reopens on the caller's
            // current value.
            if (StringUtils.isEmpty(time)) {
                datePicker.show(DateFormatUtils.getToday());
            } else {
                datePicker.show(time);
            }
        }
    }

    @Override
    public void showCharacterDialog(String character) {
        CharacterPickerViewDialog picker = new CharacterPickerViewDialog(mView.getCtx(), "", new CharacterPickerViewDialog.Callback() {
            @Override
            public void onDataSelected(String selectData) {
                LogUtils.d(selectData + " ");
                mView.setCharacterText(selectData);
            }
        });

        picker.setScrollLoop(false);
        // An empty current value opens the wheel on "泥状"; otherwise it opens on the given value.
        picker.show(!StringUtils.isEmpty(character) == false ? "泥状" : character);
    }

    @Override
    public void showIntakeDialog(String intake) {
        FoodPickerViewDialog picker = new FoodPickerViewDialog(mView.getCtx(), "食量", new FoodPickerViewDialog.Callback() {
            @Override
            public void onTimeSelected(String selectData) {
                LogUtils.d(selectData);
                mView.setIntakeText(selectData);
            }
        });

        picker.setScrollLoop(false);
        // Same defaulting as the texture picker: an empty value opens on "1碗", which the dialog
        // splits into number "1" and unit "碗".
        picker.show(!StringUtils.isEmpty(intake) == false ? "1碗" : intake);
    }

    @Override
    public void onSave(Map<String, Object> data, final int saveType, String id) {
        // Checked before any request, so an offline save ends here with a message and the model is
        // never called.
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }
        // saveType 1 adds the id to the request. The same flag picks "更新成功" over the new-record
        // message and is passed on to model.onSave.
        if (saveType == 1) {
            data.put("id", id);
        }
        model.onSave(data, new HttpCallBack<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean response) {
                if (saveType == 1) {
                    mView.onSuccess("更新成功");
                } else {
                    mView.onSuccess("恭喜您记录成功！");
                }
            }

            @Override
            public void onFail(int code, String message) {
                mView.onError(message);
            }
        }, saveType);
    }

    @Override
    public void uploadPhoto(File file, int photoCount, List<String> photoUrlList) {
        if (!NetworkUtils.isNetworkAvailable(mView.getCtx())) {
            mView.onError("网络异常啦，需要在有网络的环境下才能保存哦~");
            return;
        }
        // The name is fixed when the call is made, before the upload itself runs on the IO thread.
        String fileName = dateFormat.format(new Date()) + ".jpg";
        // model.uploadPhoto blocks, so it runs inside the Observable on Schedulers.io(). A null
        // reply becomes RxNullPointerException and lands in the error handler. The isDisposed
        // check skips emitting once the subscription has been disposed.
        Observable.create((ObservableOnSubscribe<String>) subscriber -> {
            String baseMsg = model.uploadPhoto(file, fileName);
            if (!subscriber.isDisposed()) {
                if (baseMsg != null) {
                    subscriber.onNext(baseMsg);
                } else {
                    subscriber.onError(new RxNullPointerException());
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mView.getLifecycle(), Lifecycle.Event.ON_DESTROY)))
                .subscribe(data -> {
                    // photoUrlList is shared across the uploadPhoto calls for one batch. Each
                    // success appends one URL, and only when the list's size reaches photoCount is
                    // it passed to onSuccess. For example, with photoCount 3 the first two
                    // successes only append. A failed upload reports an error and appends nothing.
                    JSONObject object = new JSONObject(data);
                    if (object.optInt("retCode") == 0) {
                        // Appends whatever analyzeUrlByJson returns, including null when no
                        // 1024x1024 entry is found, and that entry still counts toward photoCount.
                        photoUrlList.add(analyzeUrlByJson(object + ""));
                        if (photoUrlList.size() == photoCount) {
                            mView.onSuccess(photoUrlList);
                        }
                    } else {
                        mView.onError("图片上传失败");
                    }
                }, throwable -> {
                    mView.onError("图片上传失败");
                });
    }

    @Override
    public void onGetRecord(String id) {
        // The record is requested by id alone; the returned BabyFeedBean goes straight to the
        // view.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        model.onGetRecord(map, new HttpCallBack<BabyFeedBean>() {
            @Override
            public void onSuccess(BabyFeedBean response) {
            LogUtils.d("onSuccess");
                mView.onGetSuccess(response);
            }

            @Override
            public void onFail(int code, String message) {
                mView.onError(message);
            }
        });
    }

    @Override
    public String getDefaultTime() {
        return DateFormatUtils.long2Str(System.currentTimeMillis());
    }

    /**
     * Scans the "files" array of an upload reply and returns the first url containing
     * "_1024x1024.". For example, urls ending "_200x200.jpg" and then "_1024x1024.jpg" yield the
     * second. Returns null when none matches, or when any exception is thrown, such as "files"
     * being absent.
     */
    private static String analyzeUrlByJson(String data) {
        String url = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray tagArrayList = jsonObject.getJSONArray("files");
            for (int i = 0; i < tagArrayList.length(); i++) {
                url = tagArrayList.optJSONObject(i).optString("url");
                if (url.contains("_1024x1024.")) {
                    return url;
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
