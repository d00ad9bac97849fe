/*
 * Lets the user pick a weight on a horizontally scrolling ruler, date it, and save it as a baby,
 * mother or pregnancy weight, or edit a record passed in through intent extras. onCreate runs
 * initData, initView, initListener and initPosition in that order, because the view, the listeners
 * and the ruler range all branch on the extras read first. Every scroll maps the offset back to a
 * weight through setTypeAndData, which switches the static mCurrWeightType at 30 and refreshes the
 * type or week labels. Saving routes through saveWeight by modify type or Env.state, may divert to
 * a gender or height setup page, and finishes the page only when the upload succeeds.
 */
package com.vallavio.babybook.record.weight;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.ClickDetectionUtils;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.PCHorizontalScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.WeightRulerView;
import com.vallavio.babybook.common.widget.dialog.CustomDialog;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.personal.myequipment.weightscaleactivate.WeightScaleActivateHomeActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.utils.WeightUtil;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 体重记录页面
 *
 */

public class WeightManualActivity extends BaseActivity implements View.OnClickListener {

    private TextView mWeightTypeTv;

    private TextView mWeightDataTv;

    private PCHorizontalScrollView mPCHorizontalScrollView;

    private WeightRulerView weightRulerView;

    private final Handler mHandler = new Handler();

    /**
     * Weight the ruler starts on; initPosition replaces it with the edited record's weight or the
     * last saved weight, and mInitPositonRunnable reads it to compute the starting scroll offset.
     */
    private float mInitPostion = 50;

    private TextView mHasMachineTv;

    private TextView mWeightStageTv;

    private Button mSaveBtn;

    private TextView mWeightTimeTv;

    private ChooseDateDialog dateDialog;

    /**
     * Filled from extras in initData; a non-empty mTernimalModifyDate locks the date label, and
     * when isFromModify is set mTernimalModifyType selects the ruler range, the labels and the
     * save path.
     */
    private String mTernimalModifyDate;

    private String mTernimalModifyWeight;

    private String mTernimalModifyWeek;

    private String mTernimalModifyType;

    /**
     * Date the weight is recorded for; only showChoiceTime changes it, after the chosen day passes
     * its checks, and showPregnancyWeek computes the week from it.
     */
    private long mSelectedTime = System.currentTimeMillis();

    private boolean isFromModify;

    private String buyUrl = null;

    //体重数据类型，默认是宝宝体重
    private static final int TYPE_BABY_WEIGHT = 1;
    //孕妇体重
    private static final int TYPE_ADULT_WEIGHT = 0;
    /**
     * Static, so the last type chosen carries over into later instances of this activity until
     * setTypeAndData sets it again from initPosition.
     */
    private static int mCurrWeightType = 1;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "体重记录", null);
        topBannerView.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The buy button appends "2" to the equipment purchase URL and tags the page as weight.
        topBannerView.setRight(R.drawable.buy_item, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandCountUtils.appEqBuy(WeightManualActivity.this, false);
                JumpUtils.toAdFullActivity(WeightManualActivity.this, Interface.BUY_EQUIPMENT_URL + "2", "weight");
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView and initListener branch on the extras, and initPosition
        // needs the ruler and labels already bound.
        initData();
        initView();
        initListener();
        //初始化体重尺度位置
        initPosition();
    }

    /**
     * 数据初始化
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, every modify field stays null and isFromModify stays false, so the page
        // behaves as a new record.
        if(bundle != null){
            mTernimalModifyWeight = bundle.getString("weight");
            mTernimalModifyDate = bundle.getString("date");
            mTernimalModifyWeek = bundle.getString("week");
            mTernimalModifyType = bundle.getString("type");
            isFromModify = bundle.getBoolean("key_boolean");
        }
    }

    /**
     * 界面初始化
     */
    private void initView() {
        View child = View.inflate(this, R.layout.activity_weight_manual, null);
        ViewGroup contentLL = findViewById(R.id.contentLL);
        contentLL.addView(child);

        mWeightTypeTv = findViewById(R.id.tv_weight_type);
        mWeightDataTv =  findViewById(R.id.tv_weight_num);
        mPCHorizontalScrollView =  findViewById(R.id.hsvScrollView);
        weightRulerView =  findViewById(R.id.wrvWeightRuler);
        mHasMachineTv =  findViewById(R.id.tv_has_machine);
        mWeightStageTv = findViewById(R.id.tv_weight_stage);
        mWeightTimeTv = findViewById(R.id.tv_time);
        mSaveBtn = findViewById(R.id.btn_weight_save);

        // An existing record shows its own date; a new one defaults to today, matching the initial
        // mSelectedTime.
        if(StringUtils.isEmpty(mTernimalModifyDate)){
            //默认时间为当前时间
            mWeightTimeTv.setText(DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()));
        }else{
            mWeightTimeTv.setText(mTernimalModifyDate);
        }

        dateDialog = new ChooseDateDialog(this);

        // The button reads 更新 when a weight was already saved today; saveWeightAndAnalysis checks
        // the same flag to pick its toast.
        if(RecordConfig.isSaveWeightToday(this)){
            mSaveBtn.setText("更新");
        }

    }

    /**
     * 事件监听
     */
    private void initListener() {
        // Only new records can change their date; for an existing one the label gets no click
        // listener and is shown in the third text color.
        if(StringUtils.isEmpty(mTernimalModifyDate)){
            mWeightTimeTv.setOnClickListener(this);
        }else{
            mWeightTimeTv.setTextColor(getResources().getColor(R.color.tv_third_color));
        }
        mHasMachineTv.setOnClickListener(this);
        mWeightStageTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);

        mPCHorizontalScrollView.setOnScrollListener(new PCHorizontalScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Inverse of mInitPositonRunnable: every RULER_UNIT_SPACE_X pixels adds 0.1 above
                // limitMinSize/10. With limitMinSize 300 and a 10 px unit, scrollX 230 gives 30 +
                // 230/100 = 32.3.
                double weightNumber = weightRulerView.limitMinSize / 10.0
                        + scrollX / (WeightRulerView.RULER_UNIT_SPACE_X * 10.0f);
                setTypeAndData(weightNumber);
            }
        });

        dateDialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
            @Override
            public void onClick(long value) {
                showChoiceTime(value);
            }
        });
    }

    /**
     * 点击日期时的逻辑处理
     */
    private void showChoiceTime(long timestamp){
        // currentTime feeds only the pregnancy-week check below; everything else uses the raw
        // timestamp.
        long currentTime = TimeUtils.getTimeExclusiveHHMMSS(timestamp);
        //比较选择日期和当前日期，如果选择日期大于当前日期，则显示Toast
        if (timestamp > System.currentTimeMillis()) {
            ToastUtils.show(this, getString(R.string.tools_weight_time_overflow));
        } else {
            // Any rejection below returns before mSelectedTime and the date label change, so the
            // earlier date stays selected; the stage checks run only when Env.lemmaId maps to
            // stage 2 or 3.
            switch (mCurrWeightType) {
                case TYPE_ADULT_WEIGHT: {
                    // 根据所选日期计算出怀孕周数
                    if (StageHelper.getStageById(Env.lemmaId) == 2) {
                        // The week label is updated before the check, so a rejected date still
                        // leaves its week shown.
                        int huaiyunSection = StageHelper.getHuaiYunWeekByTargetDate(this,timestamp);
                        mWeightStageTv.setText("怀孕第" + huaiyunSection + "周");
                        //所选日期对应的孕期不超过20时提示
                        if (StageHelper.getPregnantByDate(this, currentTime) <= 20) {
                            ToastUtils.show(this, getString(R.string.show_due_date_not_pregnant));
                            return;
                        }
                    }else if (StageHelper.getStageById(Env.lemmaId) == 3) {
                        if (!StageHelper.isBabyBirth(this,timestamp)) {
                            ToastUtils.show(this, getString(R.string.show_small_baby_birth_no_birth));
                            return;
                        }
                    }
                    break;
                }
                case TYPE_BABY_WEIGHT: {
                    if (StageHelper.getStageById(Env.lemmaId) == 3) {
                        if (!StageHelper.isBabyBirth(this,timestamp)) {
                            ToastUtils.show(this, getString(R.string.show_small_baby_birth_no_birth));
                            return;
                        }
                    }
                    break;
                }
            }
            // Reached only when the date passes every check for the current type.
            mSelectedTime = timestamp;
            mWeightTimeTv.setText(DateFormat.format("yyyy-MM-dd", timestamp));
        }
    }

    /**
     * 根据记录类型或用户阶段显示体重类型或孕周
     */

    private void showTypeAndStage(){
        // For an edited record the type extra alone decides the labels, and types outside 1 to 5
        // leave them unchanged; mTernimalModifyType must be non-null here, since switching on a
        // null String throws.
        if(isFromModify){
            switch (mTernimalModifyType){
                case "2":{
                    showWeightOrPregnancyWeek();
                    break;
                }
                case "1":
                case "3":
                case "4":
                case "5":{
                    showWeightType();
                    break;
                }
            }
            return;
        }
        // Otherwise Env.state decides; states 2, 3 and 5 all show the type label, and any value
        // outside 0 to 5 leaves the labels as they are.
        switch (Env.state){
            case 0:{
                hideWeightAndType();
                break;
            }
            case 1:
            case 4:{
                showWeightOrPregnancyWeek();
                break;
            }
            case 2:
            case 3:{
                showWeightType();
                break;
            }
            case 5:{
                showWeightType();
                break;
            }
        }
    }

    private void hideWeightAndType(){
        mWeightStageTv.setVisibility(View.GONE);
        mWeightTypeTv.setVisibility(View.GONE);
    }

    /**
     * Adult weights show the pregnancy week in place of the type label; baby weights show the type
     * label.
     */
    private void showWeightOrPregnancyWeek(){
        if (mCurrWeightType ==TYPE_ADULT_WEIGHT){
            showPregnancyWeek();
        }else {
            showWeightType();
        }
    }

    private void showWeightType(){
        mWeightStageTv.setVisibility(View.GONE);
        mWeightTypeTv.setVisibility(View.VISIBLE);
        if(mCurrWeightType == TYPE_ADULT_WEIGHT){
            mWeightTypeTv.setText("妈妈体重");
        }else {
            mWeightTypeTv.setText("宝宝体重");
        }
    }

    private void showPregnancyWeek(){
        mWeightStageTv.setVisibility(View.VISIBLE);
        mWeightTypeTv.setVisibility(View.GONE);
        // A week passed in for a modified record wins over the week computed for the chosen date.
        if(StringUtils.isEmpty(mTernimalModifyWeek)){
            int huaiyunSection = StageHelper.getHuaiYunWeekByTargetDate(this,mSelectedTime);
            mWeightStageTv.setText("怀孕第" + huaiyunSection + "周");
        }else{
            mWeightStageTv.setText("怀孕第" + mTernimalModifyWeek + "周");
        }
    }


    /**
     * 初始化响应位置信息
     */
    private void initPosition() {
        //默认体重数据
        float defWeight = RecordConfig.getLastWeight(this,50);
        // Editing starts the ruler at the record's weight, which must parse as a float, and the
        // range depends on the record type; types outside 1 to 5 leave the ruler without an init
        // call here.
        if(isFromModify){
            mInitPostion = Float.parseFloat(mTernimalModifyWeight);
            switch (mTernimalModifyType){
                case "1":
                case "2":
                case "3":{
                    weightRulerView.init(300, 1000, 300 + 1);
                    break;
                }
                case "4":
                case "5":{
                    weightRulerView.init(0, 300, 1);
                    break;
                }
            }
        }else {
            // New records in state 0 or 1 use the 300 to 1000 ruler, and a last weight under 30
            // falls below the adult threshold of setTypeAndData, so 50 is used instead. Other
            // states use the 0 to 1000 ruler and start at the last weight.
            if(Env.state == 0
                    || Env.state == 1){
                weightRulerView.init(300, 1000, 300 + 1);
                if(defWeight < 30){
                    mInitPostion = 50;
                }else{
                    mInitPostion = defWeight;
                }
            }else{
                weightRulerView.init(0, 1000, 1);
                mInitPostion = defWeight;
            }
        }
        // The labels and the number are set at once; the ruler itself only moves when the delayed
        // runnable fires.
        showTypeAndStage();
        setTypeAndData(mInitPostion);

        // Removing first keeps a single pending scroll; the 300 ms delay runs it on the main
        // thread after onCreate has returned rather than during it.
        mHandler.removeCallbacks(mInitPositonRunnable);
        mHandler.postDelayed(mInitPositonRunnable, 300);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "手动记录");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    private final Runnable mInitPositonRunnable = new Runnable() {
        @Override
        public void run() {
            // Converts the weight to whole ticks: a float 52.3 with limitMinSize 300 gives (52.3 -
            // 30 + 0.001) * 10 ≈ 223.01, truncated to 223 ticks times RULER_UNIT_SPACE_X. Without
            // the 0.001, float error gives 222.999… and the tick count drops to 222.
            mPCHorizontalScrollView.scrollTo(
                    (int) ((mInitPostion - weightRulerView.limitMinSize / 10.0 + 0.001) * 10.) * WeightRulerView.RULER_UNIT_SPACE_X,
                    0);
        }
    };

    private void setTypeAndData(double data) {
        // 30 is the split: 29.9 counts as baby weight and 30.0 as adult. The static type is set
        // before the labels refresh, because showTypeAndStage reads it.
        if (data >= 30) {
            mCurrWeightType = TYPE_ADULT_WEIGHT;
        } else {
            mCurrWeightType = TYPE_BABY_WEIGHT;
        }
        showTypeAndStage();
        // Locale.US forces a dot separator, so the text can be parsed back with Float.valueOf when
        // saving.
        String dataStr = new DecimalFormat("#0.0", new DecimalFormatSymbols(Locale.US)).format(data);
        mWeightDataTv.setText(dataStr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_has_machine: {
                Log.e("api version:", Build.VERSION.SDK_INT + "");
                //手机的BLE硬件支持和Android版本进行判断
                if (getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") && Build.VERSION.SDK_INT >= 18) {
                    if(EquipmentConfig.getBalanceActivate(this)){
                        JumpUtils.toActivity(this,new Intent(this, WeightMachineActivity.class));
                        RecordConfig.saveLastMachineRecord(this,true);
                    }else {
                        JumpUtils.toActivity(this,new Intent(this, WeightScaleActivateHomeActivity.class));
                    }
                    finish();
                } else {
                    // Unsupported phones only get a notice; both dialog buttons do nothing, so the
                    // user stays on this manual page.
                    CustomDialog dialog = new CustomDialog(this, "手机设备不满足系统要求", "", new CustomDialogListener() {
                        @Override
                        public void onSure() {

                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    dialog.setSureText("手动记录");
                    dialog.show();
                }
                break;
            }
            case R.id.tv_time: {
                if (!dateDialog.isShowing()) {
                    dateDialog.show();
                }
                break;
            }
            case R.id.btn_weight_save:{
                // Rapid repeat taps are dropped, so one press saves once.
                if(ClickDetectionUtils.isFastClick()){
                    return;
                }
                // The date and weight are stored before saveWeight runs, even if it then diverts
                // to a setup page; the displayed text is the only source of the weight.
                RecordConfig.saveLemanIdDate(this,mWeightTimeTv.getText().toString());
                RecordConfig.saveLastWeight(this,Float.valueOf(mWeightDataTv.getText().toString().trim()));
                saveWeight();
                float sync_weight = Float.valueOf(mWeightDataTv.getText().toString().trim());
                PrivacyCollection.collect(PrivacyCollection.TYPE.WEIGHT, String.valueOf(sync_weight));
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * 根据记录类型或用户阶段保存对应的体重数据
     */
    private void saveWeight(){
        // The analytics event is sent before routing, so it fires even when a setup page is shown
        // instead of saving.
        if (mCurrWeightType == TYPE_ADULT_WEIGHT) {
            MFEventUtils.weightRecordWayEvent(this, "手动记录妈妈体重");
        } else {
            MFEventUtils.weightRecordWayEvent(this, "手动记录宝宝体重");
        }
        // Edited records route by type: 1 and 3 to mother, 2 to pregnancy mother, 4 and 5 to baby.
        if(isFromModify){
            switch (mTernimalModifyType){
                case "1":
                case "3":{
                    saveMotherWeight();
                    break;
                }
                case "2":{
                    saveHyMotherWeight();
                    break;
                }
                case "4":
                case "5":{
                    saveBabyWeight();
                    break;
                }
            }
            return;
        }
        // New records route by Env.state; in states 2, 3 and 5 the ruler value picks mother or
        // baby, and in state 4 it picks pregnancy mother or baby.
        switch (Env.state){
            case 0:{
                saveMotherWeight();
                break;
            }
            case 1:{
                saveHyMotherWeight();
                break;
            }
            case 2:
            case 3:
            case 5:{
                if(mCurrWeightType == TYPE_ADULT_WEIGHT){
                    saveMotherWeight();
                }else{
                    saveBabyWeight();
                }
                break;
            }
            case 4:{
                if(mCurrWeightType == TYPE_ADULT_WEIGHT){
                    saveHyMotherWeight();
                }else{
                    saveBabyWeight();
                }
                break;
            }
        }
    }

    /**
     * 保存宝宝体重数据
     */
    private void saveBabyWeight(){
        // Without a stored gender (-1), the user is sent to the gender page and nothing is saved.
        int gender = RecordConfig.getBabyGender(this,-1);
        if(gender == -1){
            JumpUtils.toBaByGender(this);
            finish();
        }else{
            saveWeightAndAnalysis();
        }
    }

    /**
     * 保存妈妈体重数据
     */
    private void saveMotherWeight() {
        float height = RecordConfig.getPregnancyHeight(this);
        // A height of 0 means none is set; the current weight text goes along in key_string and
        // this page closes without saving.
        if(height == 0f){
            Intent intent = new Intent(this, WeightAndHeightSetActivity.class);
            intent.putExtra("key_string",mWeightDataTv.getText().toString().trim());
            JumpUtils.toActivity(this,intent);
            finish();
        }else{
            saveWeightAndAnalysis();
        }
    }

    /**
     * 保存怀孕期间妈妈的体重数据
     */
    private void saveHyMotherWeight(){
        float height = RecordConfig.getPregnancyHeight(this);
        float preWeight = RecordConfig.getPreWeight(this);
        // This path needs both height and pre-pregnancy weight; the week label goes along as
        // key_title with the weight.
        if(height == 0f
                || preWeight == 0f){
            Intent intent = new Intent(this, WeightAndHeightSetActivity.class);
            intent.putExtra("key_string",mWeightDataTv.getText().toString().trim());
            intent.putExtra("key_title",mWeightStageTv.getText().toString().trim());
            JumpUtils.toActivity(this,intent);
            finish();
        }else{
            saveWeightAndAnalysis();
        }
    }

    /**
     * 保存用户体重数据
     */
    private void saveWeightAndAnalysis() {
        //当前体重数值
        float weightNumber = Float.valueOf(mWeightDataTv.getText().toString().trim());
        // Zero, reachable at the start of the 0 to 1000 ruler, is refused with a toast.
        if(weightNumber == 0){
            ToastUtils.show(this, "用户体重记录不能为空");
        }else{
            // The today flag is read before it is set, so the first save of the day says saved and
            // later ones say updated.
            if(RecordConfig.isSaveWeightToday(this)){
                ToastUtils.show(this, "已更新为最新体重");
            }else{
                ToastUtils.show(this, "保存体重");
            }
            RecordConfig.setIsSaveWeightToday(this,true);
            RecordConfig.saveLastWeight(this,weightNumber);
            if(isFromModify){
                // Edits reuse the launching extras with only the weight replaced, so the other
                // extras go along as received.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("weight", weightNumber + "");
                WeightUtil.saveModifyWeight(this,bundle,mCallback);
            }else {
                WeightUtil.saveWeightRecord(this, mCallback);
            }
        }
    }
    /**
     * The page closes only on success; on failure it stays open with a network toast so the user
     * can retry.
     */
    private final Callback mCallback = new Callback() {

        @Override
        public void onSuccess(String jsonString) {
            finish();
        }

        @Override
        public void onFailure(String result) {
            ToastUtils.show(WeightManualActivity.this, R.drawable.app_toast_failure,
                    "网络异常，请稍后再试");
        }

    };
    @Override
    protected boolean isHomePage() {
        return false;
    }
}
