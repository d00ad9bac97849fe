/*
 * The app's home screen. On creation it prepares stage info and push registration, then places a
 * MainFragment in contentLL at the tab position given by the intent. It also uploads pending fetal
 * heart-rate records, may start an app update, reports audio play counters and may open a popup ad
 * dialog. Push intents either switch the fragment to tab 3 or launch the activity class they
 * carry. Near midnight a Handler polls every five seconds and rebuilds the fragment once the hour
 * turns to 0; onStop cancels it, and onRestart rebuilds the fragment if a day has passed since the
 * stop.
 */
package com.vallavio.babybook.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.igexin.sdk.PushManager;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.CircleFragment;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.getui.PushIntentService;
import com.vallavio.babybook.common.getui.PushService;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.HeartRateAudiaTable;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.InitUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NavigationUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.main.widget.DialogActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.fetal.download.AudioFileDownloadUtils;
import com.vallavio.babybook.record.utils.FetalDBHelper;
import com.vallavio.babybook.record.utils.UploadFetalAudioUtils;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类: MainActivity.
 * 描述: 首页.
 */
public class MainActivity extends BaseActivity {
    /**
     * The fragment now in contentLL. Each initView call with a non-null intent replaces it; tab
     * changes, the dot, activity results and volume keys are forwarded to it.
     */
    private MainFragment mainFragment;
    /**
     * Non-null only while midnight polling runs; onStop and CustomTimerTask both cancel the task
     * and set it back to null.
     */
    private Handler timerHandler;
    private CustomTimerTask timerTask;
    /**
     * Set from the result of request code 1. While true, initView rebuilds the fragment without
     * sending the stage "open" events. onCreate resets it to false.
     */
    private boolean isReqInit;
    /**
     * Time of the last onStop. It stays zero until the first stop, so onRestart skips the day
     * check before then.
     */
    private long lastMillis;

    @Override
    protected boolean isHomePage() {
        return true;
    }

    @Override
    protected void setTopBanner(TopBannerView v) {
        v.setVisibility(View.GONE);
    }

    /**
     * setIntent comes first so later getIntent calls see the new intent. initView runs before
     * onPush so a CircleFragment tab switch acts on the newly built fragment.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initView(intent);
        onPush(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stage info is set up before initView, which reads Env.lemmaId to pick the stage for the
        // open event.
        StageHelper.initStageInfo(this);
        isReqInit = false;
        Env.tyyType = 0;
        // Push is initialised with the application context, and the device id from Mofang is bound
        // as the alias.
        PushManager.getInstance().initialize(this.getApplicationContext(), PushService.class);
        PushManager.getInstance().bindAlias(getApplicationContext(), Mofang.getDevId(getApplicationContext()));
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), PushIntentService.class);
        // The fragment must exist before onPush at the end of onCreate; otherwise its
        // CircleFragment branch would find mainFragment null and do nothing.
        initView(getIntent());
        checkAndUploadTyyData();
        startApkUpdate();
        monitorTime();
        AccountUtils.checkAccountExpire(this);
        onPush(getIntent());
        Env.CURRENT_NAVIGATION_BG_COLOR = NavigationUtils.getCurrentNavogationBgColor(this);
        // The dialog opens only when the parsed "indexPopupAd" array is non-null and has at least
        // one entry.
        JSONArray jsonArray = CommonAdBean.parseStartArrayString(this, "indexPopupAd");
        if (jsonArray != null && jsonArray.length() != 0) {
            startActivity(new Intent(this, DialogActivity.class));
        }
        upLoadAudioData();
    }

    //上传听音页面的相关统计
    private void upLoadAudioData() {
        // Each counter defaults to 0 and sends at most one event per call, because each check is
        // an else-if chain; a count of 0 sends nothing. For example, a timeline count of 5 takes
        // the ">= 4" branch.
        SharedPreferences sp = getSharedPreferences("sp_audio", Context.MODE_PRIVATE);
        int timeLineCount = sp.getInt("timeline_audio_play_count", 0);
        int guaguaCount = sp.getInt("guagua_audio_play_count", 0);
        int timeLineCountOver = sp.getInt("timeline_audio_play_count_over", 0);
        int guaguaCountOver = sp.getInt("guagua_audio_play_count_over", 0);
        if (timeLineCount == 1) {
            EventConfig.onExtEvent(this,
                    8468);
        } else if (timeLineCount == 2) {
            EventConfig.onExtEvent(this,
                    8469);
        } else if (timeLineCount == 3) {
            EventConfig.onExtEvent(this,
                    8470);
        } else if (timeLineCount >= 4) {
            EventConfig.onExtEvent(this,
                    8471);
        }

        if (guaguaCount == 1) {
            EventConfig.onExtEvent(this,
                    8475);
        } else if (guaguaCount == 2) {
            EventConfig.onExtEvent(this,
                    8476);
        } else if (guaguaCount == 3) {
            EventConfig.onExtEvent(this,
                    8477);
        } else if (guaguaCount >= 4) {
            EventConfig.onExtEvent(this,
                    8478);
        }

        // The "_over" counters report only the values 1, 3 and anything above 5. For example, 2, 4
        // or 5 send no event.
        if (timeLineCountOver == 1) {
            EventConfig.onExtEvent(this,
                    8472);
        } else if (timeLineCountOver == 3) {
            EventConfig.onExtEvent(this,
                    8473);
        } else if (timeLineCountOver > 5) {
            EventConfig.onExtEvent(this,
                    8474);
        }

        if (guaguaCountOver == 1) {
            EventConfig.onExtEvent(this,
                    8479);
        } else if (guaguaCountOver == 3) {
            EventConfig.onExtEvent(this,
                    8480);
        } else if (guaguaCountOver > 5) {
            EventConfig.onExtEvent(this,
                    8481);
        }
    }

    private void startApkUpdate() {
        // The flag is cleared before the update starts, so a later onCreate in the same process
        // does not start it again.
        if (Env.needUpdate) {
            Env.needUpdate = false;
            InitUtils.startAutoUpdate(this);
        }
    }

    private void checkAndUploadTyyData() {
        // Runs only for a logged-in user. Rows from the "upload" query go through the file-upload
        // path (flag false), and "backup" rows send their stored data string (flag true).
        if (AccountUtils.isLogin(this)) {
            List<HeartRateAudiaTable> listUpLoad = FetalDBHelper.queryNoUpload("upload");
            upLoadDataOrFile(listUpLoad, false);
            List<HeartRateAudiaTable> listBackUp = FetalDBHelper.queryNoUpload("backup");
            upLoadDataOrFile(listBackUp, true);
        }
    }

    private void initView(Intent intent) {
        // currStep stays 0 when the intent has no extras or no "key_position". A null intent is
        // only logged, and the current fragment is left in place.
        int currStep = 0;
        int currLemmaId = Env.lemmaId;
        if (null == intent) {
            LogUtils.d("MainActivity initView(Intent intent)中intent为null");
        } else {
            Bundle bundle = intent.getExtras();
            if (null != bundle) {
                currStep = bundle.getInt("key_position", 0);
            }
            // commitAllowingStateLoss lets this replacement happen from onRestart, the timer or
            // onActivityResult even after the state has been saved.
            mainFragment = MainFragment.newInstance(currStep, currLemmaId);
            // 4099: fade transition
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.contentLL, mainFragment)
                    .setTransition(4099)
                    .commitAllowingStateLoss();
            // Stages 1, 2 and 3 each record an open event and a counter; any other stage records
            // nothing.
            if (!isReqInit) {
                switch (StageHelper.getStageById(Env.lemmaId)) {
                    case 1:
                        Mofang.onEvent(this, "open", "备孕用户");
                        CountUtils.count(this, Env.COUNTER_MAIN, Interface.INDEX_FOR_PREGNANT);
                        break;
                    case 2:
                        Mofang.onEvent(this, "open", "怀孕用户");
                        CountUtils.count(this, Env.COUNTER_MAIN, Interface.INDEX_IS_PREGNANT);
                        break;
                    case 3:
                        Mofang.onEvent(this, "open", "育儿用户");
                        CountUtils.count(this, Env.COUNTER_MAIN, Interface.INDEX_PARENTING);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void onPush(Intent intent) {
        if (null != intent) {
            // "key_class" names the push target. CircleFragment switches the existing fragment to
            // tab 3. Any other class is launched with "key_jpush_boolean" (default false), and
            // this activity finishes when Env.appRunning is true.
            Class c = (Class) intent.getSerializableExtra("key_class");
            if (null != c) {
                if (c == (CircleFragment.class)) {
                    if (mainFragment != null) {
                        mainFragment.onTabChange(3);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    boolean boolRead = intent.getBooleanExtra("key_jpush_boolean", false);
                    bundle.putBoolean("key_jpush_boolean", boolRead);
                    JumpUtils.startActivity(this, c, bundle);
                    if (Env.appRunning) {
                        finish();
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Does nothing when no fragment has been built yet.
     */
    public void onMainFgTabChange(int tab) {
        if (mainFragment != null) {
            mainFragment.onTabChange(tab);
        }
    }

    public void setDotVisible() {
        if (mainFragment != null) {
            mainFragment.setDotVisible();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.d("主活动回调成功");
        // Request 1 comes from startActivityForMainFragmentInit. An OK result with "key_init" true
        // rebuilds the fragment from the result's own "key_position"; when false, nothing is
        // rebuilt. Every other request or result is passed to the fragment.
        if (1 == requestCode && Activity.RESULT_OK == resultCode) {
            isReqInit = data.getBooleanExtra("key_init", false);
            if (isReqInit) {
                LogUtils.d("重置MainFragment成功");
                initView(data);
            }
        } else {
            mainFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Uses request code 1 so the OK result is handled by the reset branch of onActivityResult.
     */
    public void startActivityForMainFragmentInit(Class clz, int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_position", i);
        JumpUtils.startActivityForResult(this, clz, bundle, 1);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("MainActivity", "onStop");
        // The stop time lets onRestart decide whether a day boundary was crossed while the
        // activity was hidden.
        lastMillis = System.currentTimeMillis();
        if (timerHandler != null) {
            LogUtils.d("yanshi", "定时任务-结束");
            timerHandler.removeCallbacks(timerTask);
            timerHandler = null;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (lastMillis != 0) {
            // If any day has passed, stage info is refreshed and the fragment is rebuilt at
            // position 0. Otherwise midnight polling is re-armed, since onStop cancelled it.
            if (StageHelper.calculateDaysPassed(lastMillis) != 0) {
                StageHelper.initStageInfo(this);
                Intent intent = new Intent();
                intent.putExtra("key_position", 0);
                initView(intent);
            } else {
                monitorTime();
            }
        }
    }

    private void monitorTime() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        LogUtils.d("yanshi", "定时任务-启动前：检测当前时间为：" + hour + ":" + min);
        // Polling starts only from 23:50 to 23:59. For example, 23:49 starts nothing, while 23:55
        // posts the task, which runs its first check at once.
        if (hour == 23 && min >= 50) {
            LogUtils.d("yanshi", "定时任务-启动：当前时间为23:50以后");
            timerHandler = new Handler();
            timerTask = new CustomTimerTask();
            timerHandler.post(timerTask);
        }
    }

    /**
     * Checks the hour on each run. Started at 23:55, it reposts itself about 60 times at 5-second
     * intervals until hour 0. It then stops, refreshes stage info and rebuilds the fragment at
     * position 0.
     */
    class CustomTimerTask implements Runnable {
        @Override
        public void run() {
            LogUtils.d("yanshi", "定时任务-运行中");
            Calendar calendar = Calendar.getInstance();
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (hour == 0) {
                LogUtils.d("yanshi", "定时任务-刷新：监测到时间过0点");
                LogUtils.d("yanshi", "定时任务-结束");
                timerHandler.removeCallbacks(this);
                timerHandler = null;
                StageHelper.initStageInfo(MainActivity.this);
                Intent intent = new Intent();
                intent.putExtra("key_position", 0);
                initView(intent);
            } else {
                // Reposts itself through the same handler; onStop's removeCallbacks is what ends
                // this loop early.
                timerHandler.postDelayed(this, 5 * 1000);
            }
        }
    }

    /**
     * A null or empty list does nothing. In the file path, checkDir runs before the file lookup.
     * The wav file is named "<wavTimes>.wav", and the same string is parsed as a long for the
     * upload; a missing file is skipped.
     */
    private void upLoadDataOrFile(List<HeartRateAudiaTable> list, boolean flag) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                HeartRateAudiaTable heartRateAudio = list.get(i);
                if (flag) {
                    String data = heartRateAudio.getFileData();
                    UploadFetalAudioUtils.uploadBeatRecord(this, data);
                } else {
                    final String wavTime = heartRateAudio.getWavTimes();
                    AudioFileDownloadUtils.checkDir();
                    File file = new File(AudioFileDownloadUtils.mTyyDir, wavTime + ".wav");
                    if (file.exists()) {
                        LogUtils.d("本地文件存在");
                        // On failure, only the stack trace is printed. On a response, the body is
                        // parsed as JSON, and retCode 0 sets the row's "upload" column to "2" by
                        // wavTime. optInt yields 0 when retCode is absent, so that case also
                        // updates the row. An empty body or a non-zero code leaves the row
                        // unchanged.
                        UploadFetalAudioUtils.uploadAudio(this, file, Long.parseLong(wavTime), new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                LogUtils.d("后台上传成功");
                                String result = response.body().string();
                                if (!StringUtils.isEmpty(result)) {
                                    try {
                                        JSONObject jsonObject = new JSONObject(result);
                                        int retCode = jsonObject.optInt("retCode");
                                        if (retCode == 0) {
                                            LogUtils.d("数据库更新成功");
                                            FetalDBHelper.update("upload", String.valueOf(2), wavTime);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                    }
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity", "onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys go to the fragment's onKeyDown, which decides whether the event is consumed;
        // all other keys use the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_VOLUME_UP:
                return mainFragment.onKeyDown(keyCode, event);
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void isShowDialogToSixBaby() {
        if (Env.lemmaId == 16731 && Env.isFirstIn) {
        }
    }
}
