/*
 * Keeps a list of baby stage records as a JSON array in one MMKV store and the selected record as
 * a JSON object in a second store, and syncs both with a server. Each local edit (insert, edit,
 * delete, select) reads the whole list back from storage, changes it and writes it again, so no
 * list is held in memory between calls. A record counts as selected when its current field is 1,
 * and setSelected copies flagged records into the second store. Network calls create a StageApi,
 * run on a global scheduler and report on the main thread, and most payloads travel AES-encrypted
 * under "reqData". Login and launch flows upload or fetch the server list, replace local data with
 * it, then navigate.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.base.BaseResponseBean;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AESUtil;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.StageApi;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.stage.StageMainActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阶段数据管理类
 */
public class StageManager {

    /**
     * One Gson instance serves every list and record conversion in this class.
     */
    private Gson mGson = new Gson();

    /**
     * Created on the first getInstance call and returned on every later call; the field is public,
     * so callers can also read it directly.
     */
    public static StageManager manager;
    public static StageManager getInstance() {
        if (manager == null) {
            manager = new StageManager();
        }
        return manager;
    }

    /**
     * Result of getStageIfSet. Only that method writes it, and its online branch writes it only
     * later, from a callback, when the server list is empty.
     */
    boolean isSetStage = false;

    /**
     * Phase of the record that parseStageBean resolves, or -1 when it resolves nothing.
     */
    public int getStage() {

        BabyBean bean = parseStageBean();
        if (bean == null) {
            return-1;
        }
        return bean.getPhase();
    }


    /**
     * A server id of 0 marks a record that has no server id yet, so its local id is used for the
     * lookup instead. The bean replaces its slot in place, which keeps list order, and setSelected
     * saves the list and rewrites the current store if any record is flagged. Nothing is saved
     * when no slot matches.
     */
    public void editStageInfo(BabyBean bean) {

        int position = 0;
        if (bean.getId() == 0) {
            position = getIndexById(bean.getLocalBabyId());
        } else {
            position = getIndexById(bean.getId());
        }

        if (position == -1) {
            return;
        }

        // The list is read again after the lookup; the index still fits because both reads parse
        // the same stored string.
        List<BabyBean> beans = parseStageInfo();
        beans.remove(position);
        beans.add(position, bean);
        setSelected(beans);
    }

    /**
     * The id is compared with the local id for records whose server id is 0, otherwise with the
     * server id. The list is saved without setSelected, so the current store keeps its copy even
     * if the deleted record was current.
     */
    public void deleteStageInfo(int id) {

        int position = getIndexById(id);
        if (position == -1) {
            return;
        }

        List<BabyBean> beans = parseStageInfo();
        beans.remove(position);
        saveStageInfo(beans);
    }

    public void  insertStageInfo(BabyBean bean) {

        List<BabyBean> beans = parseStageInfo();
        //列表为空时 新增的宝宝设为当前
        if (beans.size() == 0) {
            // Only a record added to an empty list is forced current; later inserts keep whatever
            // flag the caller set.
            bean.setCurrent(1);
        }
        //用当前的秒级时间戳当做本地id
        bean.setLocalBabyId((int) (System.currentTimeMillis() / 1000));

        // The local id above is seconds since the epoch, for example 1700000123456 ms gives
        // 1700000123. Two inserts in the same second get equal local ids, and getIndexById then
        // finds only the first. New records go to the front of the list.
        beans.add(0, bean);
        setSelected(beans);
    }

    /**
     * Serializes the list to a JSON array and stores it under the list key.
     */
    public void saveStageInfo(List<BabyBean> beans) {
        saveStageInfo(mGson.toJson(beans));
    }

    /**
     * 根据id
     * @param id
     * @return 返回索引 -1失败
     */
    public int getIndexById(int id) {

        List<BabyBean> beans = parseStageInfo();
        for (int i = 0; i < beans.size(); i++) {
            BabyBean bean = beans.get(i);
            if (bean.getId() == 0) {
                if (id == bean.getLocalBabyId()) {
                    return i;
                }
            } else {
                if (id == bean.getId()) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Returns a new mutable list on each call, empty when nothing is stored, so callers can change
     * it freely until they save it.
     */
    public List<BabyBean> parseStageInfo() {

        List<BabyBean> list = new ArrayList<>();
        String jsonStr = getStageInfo();

        if (StringUtils.isEmpty(jsonStr)) {
            return new ArrayList<>();
        }

        // The TypeToken keeps the generic element type so Gson builds BabyBean objects rather than
        // maps.
        list.addAll((List<BabyBean>) mGson.fromJson(jsonStr, new TypeToken<List<BabyBean>>(){}.getType()));
        return list;
    }


    /**
     * When the current store is empty, the first list record with current 1 is returned. When the
     * current store holds JSON, that stored copy is parsed and returned even if the list flags say
     * otherwise.
     */
    public BabyBean parseStageBean() {

        BabyBean currentBean = null;
        String jsonStr = getCurrentStageInfo();
        List<BabyBean> beanList = parseStageInfo();

        if (null == beanList) {
            return new BabyBean();
        }

        if (StringUtils.isEmpty(jsonStr)) {
            for (BabyBean bean : beanList) {
                if (bean.getCurrent() == 1) {
                    return bean;
                }
            }
        }

        // This copy is written by setSelected and is not refreshed by deleteStageInfo or
        // saveStageInfo, so it can differ from the list.
        BabyBean bean = mGson.fromJson(jsonStr, new com.google.gson.reflect.TypeToken<BabyBean>(){}.getType());
        if (null == bean) {
            currentBean = new BabyBean();
        }
        return bean;
    }

    /**
     * Clears the flag on every record, then flags each record whose local id or server id equals
     * id and writes it to the current store; if several match, the last one stays there. When
     * nothing matches, every flag is cleared and the current store is left unchanged.
     */
    public void setSelected(int id) {

        List<BabyBean> beans = parseStageInfo();
        for (int i = 0; i < beans.size(); i++) {
            BabyBean bean = beans.get(i);
            bean.setCurrent(0);
            if (id == bean.getLocalBabyId() || id == bean.getId()) {
                bean.setCurrent(1);
                saveCurrentStageInfo(mGson.toJson(bean));
            }
        }
        saveStageInfo(beans);
    }


    /**
     * Trusts the flags already in beans: each record with current 1 is written to the current
     * store in turn, so with several flagged the last one stays. The list is saved whatever the
     * flags are.
     */
    public void setSelected(List<BabyBean> beans) {
        for (int i = 0; i < beans.size(); i++) {
            BabyBean bean = beans.get(i);
            if (bean.getCurrent() == 1) {
                saveCurrentStageInfo(mGson.toJson(bean));
            }
        }
        saveStageInfo(beans);
    }


    /**
     * Builds a timeline id by phase. Phase 1 is "1", six zeros and the zero-padded getMensesFar
     * value, e.g. 5 gives "100000005"; a value of 100 or more adds a third digit. Phase 2 lets
     * StageHelper fill Env.weekOfHuaiYun and Env.dayOfHuaiYun, from the due date or, when that is
     * 0, from the last menses date and cycle length. Any other phase hands the birthday and today
     * to StageHelper.
     */
    public String getTimeLineId(BabyBean bean) {
        String uid;
        if (bean.getPhase() == 1) {
            int prepareWeek = getMensesFar(bean);
            String preWeekStr = "";
            if (prepareWeek < 10) {
                preWeekStr = "0"+prepareWeek;
            }else {
                preWeekStr = ""+prepareWeek;
            }

            uid = "1" + "000000" + preWeekStr;
        } else if (bean.getPhase() == 2) {
            if (bean.getBabyExpectedBirthday() == 0) {//只输入了末次月经
                StageHelper.setHuaiyunInfoByMenses(bean.getLastMensesDate(), bean.getMensesCycleDay());
            } else {
                StageHelper.setHuaiyunInfoByDueDate(bean.getBabyExpectedBirthday());
            }
            int weeks = Env.weekOfHuaiYun;
            int days = Env.dayOfHuaiYun;
            // Day 0 becomes day 7 of the same week number, and any other day keeps its value while
            // the week goes up by one. Example: week 12 day 0 gives "1207" and id "200001207";
            // week 12 day 3 gives "1303" and id "200001303".
            if (days == 0) {
                days = 7;
            }else {
                days = Env.dayOfHuaiYun;
                weeks = weeks + 1;
            }
            String weekChar = "";
            String dayChar = "";
            if (weeks < 10) {
                weekChar = "0"+weeks;
            }else {
                weekChar = ""+weeks;

            }

            if (days < 10) {
                dayChar = "0"+days;
            }else {
                dayChar = ""+days;
            }
            uid = "2" + "0000" + weekChar + dayChar;
        } else {
            //默认去计算baby
            Date bcd = new Date(bean.getBabyBirthday());
            Date today = new Date();
            uid = StageHelper.setNewYuerIDByBirth(bcd, today);
        }
        return uid;
    }

    /**
     * Returns null when parseStageBean resolves no record.
     */
    public String getCurrentTimeLineId(){
        BabyBean bean = parseStageBean();
        if (null == bean) {
            return null;
        }
        return getTimeLineId(bean);
    }

    /**
     * 获取云端宝宝列表
     */
    public void getBabyList(HttpCallBack<List<BabyBean>> httpCallBack) {
        // Callers get the decrypted, parsed list from the encrypted endpoint.
        getBabyListEncrypt(httpCallBack);
    }

    /**
     * Each network method creates a new StageApi and stores it here, replacing the previous one.
     */
    private StageApi api;

    /**
     * The response body is an AES string; its decrypted JSON array is parsed into records. An
     * empty decrypt result is reported as failure 500, so callers handle a single failure path.
     */
    public void getBabyListEncrypt(HttpCallBack<List<BabyBean>> httpCallBack) {
        (api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(StageApi.class)).getBabyListEncrypt()
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        String str = AESUtil.decrypt(bean);
                        if (str.isEmpty()) {
                            // 解析错误
                            httpCallBack.onFail(500, "解析加密数据出错");
                        } else {
                            List<BabyBean> bb = mGson.fromJson(str,
                                    new TypeToken<List<BabyBean>>() {
                                    }.getType());
                            LogUtils.d("getBabyListEncrypt = " + str);
                            httpCallBack.onSuccess(bb);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        LogUtils.d("getBabyListEncrypt 失败 =  code = " + code
                        + " error = " + error);
                        httpCallBack.onFail(code, error);
                    }
                });
    }

    /**
     * 添加或更新宝宝信息
     */
    public void updateBabyInfo(Map<String,Object> map, HttpCallBack<BabyBean> httpCallBack) {
        updateOrInsertBabyEncrypt(map, httpCallBack);
    }


    /**
     * 添加或更新宝宝信息
     */
    public void updateOrInsertBabyEncrypt(Map<String,Object> map, HttpCallBack<BabyBean> httpCallBack) {
        // The whole map is turned into JSON, encrypted and sent as the single field "reqData"; the
        // reply is decrypted and parsed as one record.
        Map<String, Object> newMap = new HashMap<>();
        newMap.put("reqData", AESUtil.encrypt(mGson.toJson(map)));
        (api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(StageApi.class)).updateOrInsertBabyEncrypt(newMap)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<String>() {
                    @Override
                    public void onSuccess(String bean) {
                        String str = AESUtil.decrypt(bean);
                        if (str.isEmpty()) {
                            // 解析错误
                            httpCallBack.onFail(500, "解析加密数据出错");
                        } else {
                            BabyBean bb = mGson.fromJson(str, BabyBean.class);
                            LogUtils.d("updateOrInsertBabyEncrypt = " + str);
                            httpCallBack.onSuccess(bb);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        LogUtils.d("updateOrInsertBabyEncrypt = " + error);
                        httpCallBack.onFail(code, error);
                    }
                });
    }


    /**
     * 设为当前
     */
    public void updateBabyCurrent(Map<String,Object> map, HttpCallBack<BaseResponseBean> httpCallBack) {
        (api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(StageApi.class)).updateBabyCurrent(map)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<BaseResponseBean>() {
                    // Both outcomes are forwarded unchanged, and the map is sent exactly as the
                    // caller built it.
                    @Override
                    public void onSuccess(BaseResponseBean bean) {
                        httpCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        httpCallBack.onFail(code, error);
                    }
                });
    }
    /**
     * 替换宝宝列表
     */
    public void updateBabyList(Map<String,Object> map, HttpCallBack<BabyBean> httpCallBack) {
        (api = BaseNetworkFactory.getOtherGlobalRetrofit(4).create(StageApi.class)).updateBabyListByAes(map)
                .subscribeOn(BaseNetworkFactory.getGlobalSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpCallBack<BabyBean>() {
                    // No encryption happens here, so callers pass a map that is already encrypted,
                    // as handleLocalData does with "reqData".
                    @Override
                    public void onSuccess(BabyBean bean) {
                        httpCallBack.onSuccess(bean);
                    }

                    @Override
                    public void onFail(int code, String error) {
                        httpCallBack.onFail(code, error);
                    }
                });
    }

    /**
     * Stores the list JSON under "key_stage".
     */
    public void saveStageInfo(String info) {
        MmkvManger.getStageMmkv().encode("key_stage", info);
    }

    public String getStageInfo() {
        return MmkvManger.getStageMmkv().decodeString("key_stage");
    }

    /**
     * clear() wipes the whole stage MMKV instance, not just the list key.
     */
    public void clearStageInfo() {
        MmkvManger.getStageMmkv().clear();
    }

    public void saveCurrentStageInfo(String info) {
        MmkvManger.getCurrentStageMmkv().encode("key_current_stage", info);
    }

    public String getCurrentStageInfo() {
        return MmkvManger.getCurrentStageMmkv().decodeString("key_current_stage");
    }

    /**
     * Wipes the whole current-record MMKV instance.
     */
    public void clearCurrentStageInfo() {
        MmkvManger.getCurrentStageMmkv().clear();
    }

    public void InHome(Activity activity) {
        // Runs the local upload flow with isLogin set to true.
        handleLocalData(activity, true);
    }

    /**
     * With nothing stored, it records isLogin in EnvConfig and opens StageMainActivity. Otherwise
     * it uploads the stored list. On success it clears both stores, fetches the server list, saves
     * it through setSelected, then finishes all activities or opens MainActivity depending on
     * Env.isFromAppLauncher. Every failure takes the same navigation and leaves local data in
     * place.
     */
    public void handleLocalData(Activity activity, boolean isLogin) {
        final List<BabyBean> dataList = new ArrayList<>();
        List<BabyBean> localBabys = StageManager.getInstance().parseStageInfo();
        if (null == localBabys || localBabys.size() == 0){
            Bundle bundle = new Bundle();
            EnvConfig.isLaunchAdClick = isLogin;
            JumpUtils.startActivity(activity, StageMainActivity.class, bundle);
            return;
        }
        final Map<String, Object> map = new HashMap<>();
        String data = StageManager.getInstance().getStageInfo();
        // The raw stored string is parsed again into a separate list for the upload payload.
        List<BabyBean> localData = mGson.fromJson(data, new TypeToken<List<BabyBean>>(){}.getType());

        map.put("babys", localData);
        Map<String, Object> enMap = new HashMap<>();
        enMap.put("reqData", AESUtil.encrypt(mGson.toJson(map)));
        updateBabyList(enMap, new HttpCallBack<BabyBean>() {
            @Override
            public void onSuccess(BabyBean bean) {
                LogUtils.d("onSuccess");
                // A null reply ends the flow here, with no navigation and local data kept.
                if (null == bean) {
                    return;
                }
                // Local stores are cleared only after the upload succeeds, so a failed upload
                // never loses local records.
                StageManager.getInstance().clearStageInfo();
                StageManager.getInstance().clearCurrentStageInfo();
                StageManager.getInstance().getBabyList(new HttpCallBack<List<BabyBean>>() {
                    @Override
                    public void onSuccess(List<BabyBean> bean) {
                        Log.d("devtag", "handleLocalData-onSuccess: bean=" + bean.size());
                        dataList.addAll(bean);
                        if (null != dataList && dataList.size() > 0) {
                            // If the fetched list is empty, both stores stay cleared.
                            StageManager.getInstance().setSelected(dataList);
                        }

                        if (!Env.isFromAppLauncher) {
                            ActivityUtils.finishAll();
                        } else {
                            JumpUtils.startActivity(activity, MainActivity.class, null);
                        }
                    }

                    @Override
                    public void onFail(int code, String error) {
                        Log.d("devtag", "handleLocalData-onFail: bean=" + error);
                        if (!Env.isFromAppLauncher) {
                            ActivityUtils.finishAll();
                        } else {
                            JumpUtils.startActivity(activity, MainActivity.class, null);
                        }
                    }
                });

            }

            @Override
            public void onFail(int code, String error) {
                if (!Env.isFromAppLauncher) {
                    ActivityUtils.finishAll();
                } else {
                    JumpUtils.startActivity(activity, MainActivity.class, null);
                }
            }
        });
    }

    /**
     * 同步用户的阶段信息
     * @param context
     */
    public void syncStageInfo (Context context) {
        //如果没有登录 直接返回  不请求网络接口了
        if (!UserManager.getInstance().isLogin(context)) {
            return;
        }
        // Local data is replaced only when the server list is non-empty; an empty list or a
        // failure leaves it untouched.
        StageManager.getInstance().getBabyList(new HttpCallBack<List<BabyBean>>() {
            @Override
            public void onSuccess(List<BabyBean> bean) {
                if(null != bean && bean.size() > 0){
                    //同步数据前，先将本地所有数据删除
                    StageManager.getInstance().clearStageInfo();
                    StageManager.getInstance().clearCurrentStageInfo();
                    StageManager.getInstance().setSelected(bean);
                }
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
    }

    /**
     * 是否填写了八大阶段
     * 联网时去接口查找，接口返回的数据为空的话，再看本地是否有配置，此时直接返回true
     * 不联网时只看本地是否有配置
     * @return
     */
    public boolean getStageIfSet(boolean isOnline) {
        // The online branch returns true at once; its callback runs later and only updates
        // isSetStage, which the next offline call overwrites. The offline branch returns whether a
        // list string is stored.
        if (isOnline) {
            getBabyList(new HttpCallBack<List<BabyBean>>() {
                @Override
                public void onSuccess(List<BabyBean> userInfo) {
                    if (userInfo == null || userInfo.size() == 0) {
                        String stageInfo = StageManager.getInstance().getStageInfo();
                        if (StringUtils.isEmpty(stageInfo)) {
                            isSetStage = false;
                        } else {
                            isSetStage = true;
                        }
                    }
                }

                @Override
                public void onFail(int code, String error) {

                }
            });
            return true;
        } else {
            String stageInfo = StageManager.getInstance().getStageInfo();
            if (StringUtils.isEmpty(stageInfo)) {
                isSetStage = false;
            } else {
                isSetStage = true;
            }
        }
        return isSetStage;
    }

    /**
     * Returns whole days from the last menses date to today, counting the menses day as day 1;
     * e.g. three days ago gives 3 + 1 = 4. Both sides are moved to local midnight, and the
     * rounding turns a 23- or 25-hour daylight-saving day into one day.
     */
    public int getMensesFar(BabyBean bean) {

        long lastMensesDate = bean.getLastMensesDate();
        Calendar mensesDay = Calendar.getInstance();
        mensesDay.setTimeInMillis(lastMensesDate);
        mensesDay.set(Calendar.HOUR, 0);
        mensesDay.set(Calendar.HOUR_OF_DAY, 0);
        mensesDay.set(Calendar.MINUTE, 0);
        mensesDay.set(Calendar.MILLISECOND, 0);
        mensesDay.set(Calendar.SECOND, 0);
        long mensesMillis = mensesDay.getTimeInMillis();
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR, 0);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.MILLISECOND, 0);
        today.set(Calendar.SECOND, 0);
        long todayMillis = today.getTimeInMillis();

        return (int) (Math.round((double) (todayMillis - mensesMillis)
                / (1000 * 60 * 60 * 24)) + 1);
    }

    /**
     *宝宝分段
     *
     */
    public void LoginInStage(Activity activity) {
        // When the server has records, they overwrite the local list through setSelected without
        // clearing first, a login event is posted, and the app navigates. An empty list or a
        // failure falls back to handleLocalData with Env.isFromAppLauncher as its isLogin flag.
        StageManager.getInstance().getBabyList(new HttpCallBack<List<BabyBean>>() {
            @Override
            public void onSuccess(List<BabyBean> bean) {

                if (null == bean || bean.size() == 0) {
                    StageManager.getInstance().handleLocalData(activity, Env.isFromAppLauncher);
                } else {
                    StageManager.getInstance().setSelected(bean);
                    EventBusUtils.sendLoginBackEvent();

                    if (Env.isFromAppLauncher) {
                        JumpUtils.enterHome(activity);
                    } else {
                        ActivityUtils.finishAll();
                    }
                }
            }

            @Override
            public void onFail(int code, String error) {
                StageManager.getInstance().handleLocalData(activity, Env.isFromAppLauncher);
            }
        });
    }

    /**
     * Sets the last menses date on the resolved current record, then saves it through
     * editStageInfo. That call finds the slot by id, so a current record that is not in the list
     * is not saved.
     */
    public void updateStageInfo(long lastMensesDate) {
        BabyBean bean = parseStageBean();
        if (bean == null) {
            return;
        }

        bean.setLastMensesDate(lastMensesDate);
        StageManager.getInstance().editStageInfo(bean);
    }
}
