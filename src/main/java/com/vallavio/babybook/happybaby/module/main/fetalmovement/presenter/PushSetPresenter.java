/*
 * Keeps the daily fetal-movement reminder times for the push-settings view in the shared
 * dateBeanList field. getData fills it from shared preferences, or with three switched-off
 * defaults when nothing is stored. transformData rebuilds it from server settings and sorts it,
 * and both methods then give it to an attached view. saveData writes a given list back to
 * preferences, saveOrUpdateBatch turns a list into PushSettingsBean records for PushModel, and
 * listByUserId calls PushModel with an empty map. The class also checks the system notification
 * permission and shows a dialog that leads to the system settings.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.presenter;

import android.text.SpannableString;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.PreferencesUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.widght.CenterImageSpan;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushDateBean;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushModel;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushSetContract;
import com.vallavio.babybook.happybaby.module.main.fetalmovement.model.PushSettingsBean;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class PushSetPresenter extends BasePresenter<PushSetContract.View> implements PushSetContract.Presenter {

    public static final int OPEN_NOTIF_REQUESTCONDE = 0x121;
    private CenterMusicDialog centerCleanMusicDialog;
    /**
     * The leading spaces leave room for setTips, which covers the first character with an icon
     * span.
     */
    private String text = "   每天早中晚餐后一小时左右选择固定的时间数胎动，能够更真实有效的反馈宝宝的实际情况哦。";
    private List<PushDateBean> dateBeanList = new ArrayList<>();
    SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Shared-preferences file and key that hold the saved reminder list as one string, written by
     * saveData and read by getData.
     */
    private String DATE_SP = "date_sp";
    private String DATE_KEY = "date_key";
    private PushModel pushModel;

    public PushSetPresenter() {
        pushModel = new PushModel();
    }

    @Override
    public boolean requestPermission() {
        return AppUtils.isHasSystemNotifyPermission();
    }

    @Override
    public void setTips() {
        if (mView == null) return;
        SpannableString spannableString = new SpannableString(text);
        CenterImageSpan span = new CenterImageSpan(mView.getCtx(), R.drawable.push_set_tips, 1);
        // The span covers only index 0 to 1, which is one of the leading spaces, so the tip
        // wording stays visible.
        spannableString.setSpan(span, 0, 1, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        mView.setTips(spannableString);
    }

    /**
     * Appends without clearing, so the caller must empty dateBeanList first, as getData does.
     */
    public void setDefaultData() {
        PushDateBean beanFirst = new PushDateBean();
        beanFirst.setTimeFlag("上午");
        beanFirst.setTimeStr("09:00");
        // Minute totals count minutes from midnight: 9 * 60 = 540 for 09:00, 840 below is 14 * 60
        // for 14:00, and 21 * 60 + 30 = 1290 for 21:30.
        beanFirst.setMinuteTotal(9 * 60);
        beanFirst.setOpen(false);
        dateBeanList.add(beanFirst);

        PushDateBean beanSecond = new PushDateBean();
        beanSecond.setTimeFlag("下午");
        beanSecond.setTimeStr("14:00");
        beanSecond.setMinuteTotal(840);
        beanSecond.setOpen(false);
        dateBeanList.add(beanSecond);

        PushDateBean beanThrid = new PushDateBean();
        beanThrid.setTimeFlag("晚上");
        beanThrid.setTimeStr("21:30");
        beanThrid.setMinuteTotal(21 * 60 + 30);
        beanThrid.setOpen(false);
        dateBeanList.add(beanThrid);
    }

    @Override
    public void getData() {
        dateBeanList.clear();
        String date = PreferencesUtils.getPreference(mView.getCtx(), DATE_SP, DATE_KEY, "");
        // An empty stored string means nothing has been saved yet, so the three defaults, all
        // switched off, are shown.
        if (StringUtils.isEmpty(date)) {
            setDefaultData();
        } else {
            // Restores what saveData wrote; parseList returns null for an empty array or for text
            // that is not a JSON array.
            List<PushDateBean> nowList = parseList(date);
            dateBeanList.addAll(nowList);
        }
        mView.setDataList(dateBeanList);
    }

    @Override
    public void transformData(List<PushSettingsBean> pushSettingsBeanList) {
        // Null or empty server data keeps the current list and leaves the view as it was.
        if (pushSettingsBeanList == null || pushSettingsBeanList.size() == 0) {
            return;
        }
        dateBeanList.clear();
        for (PushSettingsBean pushSettingsBean : pushSettingsBeanList) {
            PushDateBean pushDateBean = new PushDateBean();
            int hour = pushSettingsBean.getPushHour();
            int minute = pushSettingsBean.getPushMinute();
            // Zero-pads both parts: hour 8 and minute 5 give "08:05" with a minute total of 485.
            String hourStr = hour < 10 ? "0" + hour : "" + hour;
            String minuteStr = minute < 10 ? "0" + minute : "" + minute;
            pushDateBean.setTimeStr(hourStr + ":" + minuteStr);
            pushDateBean.setMinuteTotal(hour * 60 + minute);
            // Status 1 means switched on; any other value means off.
            pushDateBean.setOpen(pushSettingsBean.getStatus() == 1);
            // Keeping the server id lets saveOrUpdateBatch send it back with the record.
            pushDateBean.setId(pushSettingsBean.getId());
            pushDateBean.setTimeFlag(TimeUtils.timeFrame(pushSettingsBean.getPushHour()));
            dateBeanList.add(pushDateBean);
        }
        // Sorting uses PushDateBean's natural ordering and runs even without a view, so the field
        // is ordered either way.
        Collections.sort(dateBeanList);
        if (mView == null) return;
        mView.setDataList(dateBeanList);
    }

    @Override
    public void saveData(List<PushDateBean> dateBeanList) {
        List<String> data = new ArrayList<>();
        for (int i = 0; i < dateBeanList.size(); i++) {
            // List.toString joins these as "[a, b, c]", which is the array form that getData later
            // hands to parseList.
            data.add(dateBeanList.get(i).toString());
        }
        // Without a view there is no Context, so nothing is stored.
        if (mView == null) return;
        PreferencesUtils.setPreferences(mView.getCtx(), DATE_SP, DATE_KEY, data.toString());
    }

    @Override
    public void toOpen() {
        if (mView == null)
            return;
        if (mView.getCtx() == null)
            return;
        AppUtils.toOpenSystemNotify(mView.getCtx());

    }

    @Override
    public void showDialog() {
        if (mView == null)
            return;
        // The dialog is built once and reused, while its title, hidden warning, button text and
        // callback are set again on every call.
        if (centerCleanMusicDialog == null) {
            centerCleanMusicDialog = new CenterMusicDialog(mView.getCtx(), true, true);
        }
        centerCleanMusicDialog.setTitle(mView.getCtx().getResources().getString(R.string.fetatl_movement_push_warn));
        centerCleanMusicDialog.getWarn().setVisibility(View.GONE);
        centerCleanMusicDialog.setSumbit("去开启");
        if (!centerCleanMusicDialog.isShowing())
            centerCleanMusicDialog.show();

        // delete() opens the system notification settings through toOpen; cancel() does nothing.
        centerCleanMusicDialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
            @Override
            public void delete() {
                toOpen();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    public void listByUserId() {
        HashMap<String, Object> hashMap = new HashMap<>();
        // The request carries an empty parameter map.
        pushModel.listByUserId(hashMap);
    }

    @Override
    public void saveOrUpdateBatch(List<PushDateBean> dateBeanList) {
        List<PushSettingsBean> pushSettingsBeanList = new ArrayList<>();
        pushSettingsBeanList.clear();
        for (int i = 0; i < dateBeanList.size(); i++) {
            PushDateBean pushDateBean = dateBeanList.get(i);
            //08:12
            String string = pushDateBean.getTimeStr();
            // "08:12" splits into "08" and "12", which parseInt reads as 8 and 12. A time string
            // without a colon throws ArrayIndexOutOfBoundsException here.
            String[] timeStr = string.split(":");
            int pushHour = Integer.parseInt(timeStr[0]);
            int pushMinute = Integer.parseInt(timeStr[1]);
            PushSettingsBean pushSettingsBean = new PushSettingsBean();
            pushSettingsBean.setPushHour(pushHour);
            pushSettingsBean.setPushMinute(pushMinute);
            // 状态值 0:关闭 1:开启
            pushSettingsBean.setStatus(pushDateBean.isOpen() ? 1 : 0);
            // An id of 0 marks an entry with no known server id, so the bean's id is left unset.
            if (pushDateBean.getId() != 0) {
                pushSettingsBean.setId(pushDateBean.getId());
            }
            pushSettingsBeanList.add(pushSettingsBean);
        }
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("pushSettings", pushSettingsBeanList);
        pushModel.saveOrUpdateBatch(hashMap);
    }

    public List<PushDateBean> parseList(String jsonStr) {
        try {
            List<PushDateBean> newsTitle = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(jsonStr);
            // An empty array and a JSONException both yield null, not an empty list.
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned back into text and mapped onto PushDateBean with the
                    // shared Gson parser.
                    PushDateBean title = GsonParser.getParser().fromJson(jsonArray.optJSONObject(i).toString(), PushDateBean.class);
                    newsTitle.add(title);
                }
            } else {
                return null;
            }
            return newsTitle;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
