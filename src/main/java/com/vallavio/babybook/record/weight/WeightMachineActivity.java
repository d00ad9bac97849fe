/*
 * Connects to a Bluetooth LE scale, shows the weight it reports as four digit images, and saves
 * the reading through the record screens. onCreate builds the views and, when the adapter is on,
 * starts a scan loop: startScan, reScan and stopScan run on myHandler in 2-second windows until a
 * device matches or the loop times out. leScanCallback either connects over GATT, where
 * gattCallback turns on notifications, writes the mode commands and forwards each packet, or reads
 * the weight straight from the advertisement. Both paths send Messages to DoResultHandler, which
 * decodes bytes into weightH/weightL and mRealWeightData on the main thread. The save button then
 * sends the value down a mother or baby path chosen by Env.state.
 */
package com.vallavio.babybook.record.weight;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.Callback;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.PermissionUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.common.permissions.SmallPermissionDialog;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.personal.myequipment.weightscaleactivate.AboutWeightScaleActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.RecordConfig;
import com.vallavio.babybook.record.utils.EquipmentConfig;
import com.vallavio.babybook.record.utils.WeightUtil;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * 体重机界面
 */
public class WeightMachineActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "WeightMachineActivity";
    private static final int REQUEST_FINE_LOCATION = 0;

    private Button mManualRecordBtn;
    private Button mWeightSaveBtn;
    private ImageView mBabyIconIv;
    private TextView mConnInfoTv;
    private ProgressBar mConnetingPb;
    private ImageView mIvNumberLeft, mIvNumberMiddle, mIvNumberRight, mIvNumberLast;
    private ImageView mBluetoothIv;
    private ImageView mWeightIv;

    /**
     * Last decoded weight with one decimal place, as returned by calcRealWeight; the save paths
     * compare it against 30 to choose between baby and mother.
     */
    private float mRealWeightData;
    /**
     * Service, notify and write characteristic UUID strings, assigned in leScanCallback before
     * connecting and parsed with UUID.fromString in onServicesDiscovered and on every write.
     */
    private String serviceUuidStr = null;
    private String readUuidStr = null;
    private String writeUuidStr = null;

    /**
     * Cleared in onStart, and again 500 ms after a packet whose byte 3 is -81, so that the next
     * notification sends the command pair again.
     */
    private boolean isWriteToScale; // 标记是否已经向体重机写入数据

    private BluetoothAdapter bluetoothAdapter;
    /**
     * Once true, startScan restarts every 300 ms with no timeout, and leScanCallback can only
     * reach its advertisement-reading branch.
     */
    private boolean isSelected600; // 是否检测到600体重机
    private BluetoothGatt bluetoothGatt;
    /**
     * Set only after startLeScan returns without throwing; scanBleDevice and reScan read it to
     * avoid starting twice or stopping a scan that is not running.
     */
    private boolean isScanning; // 扫描状态标识
    /**
     * Set on the last scan window so that stopScan shows the not-found message, unless a device
     * connected in the meantime.
     */
    private boolean isTimeOut; // 是否超时
    /**
     * Set by a GATT connection or by the first advertisement packet, and cleared on GATT
     * disconnect; stopScan and noConnect check it.
     */
    private boolean isDeviceConnected; // 设备连接状态标识

    /**
     * Each scan window lasts 2000 ms; with FULL_SCAN_COUNT 15, scanCount runs 0 to 14, so the loop
     * gives up after 15 windows, about 30 seconds.
     */
    private static final long SCAN_ONCE_DURATION = 2000;
    private static final int FULL_SCAN_COUNT = 15;
    /**
     * Flipped by the handler on the first advertisement packet so CountUtils.count runs once per
     * screen.
     */
    private boolean flag; // 仅允许统计一次 count
    /**
     * Reloaded from EquipmentConfig in every onStart; onCharacteristicChanged picks the command to
     * write from it.
     */
    private boolean isAudltMode;  // 用来判断是否是成人模式，true为模式一 |男人秤模式 ； false为模式三 | 普通人秤模式

    /**
     * Low and high byte of the weight from the latest packet; bytes are signed in Java, so
     * calcRealWeight corrects weightL before combining them.
     */
    private int weightL;
    private int weightH;
    /**
     * Message codes for DoResultHandler; its switch uses the same values as literals 1, 2 and 3.
     */
    private static final int FIND_DEVICE = 1;
    private static final int DATA_CALLBACK = 2;
    private static final int DATA_CALLBACK_600 = 3;

    private BluetoothStateChangeReceiver mBluetoothStateChangeReceiver;
    private BluetoothGattService gattService;
    /**
     * Cached write characteristic; writeDataToDevice looks it up again whenever gattService is
     * known.
     */
    private BluetoothGattCharacteristic writeCharacter;

    /**
     * Text form of mRealWeightData, passed on to WeightAndHeightSetActivity when a height or
     * pre-pregnancy weight must be set first.
     */
    private String mRealWeightDataStr;
    private SmallPermissionDialog mSmallPermissionDialog;

    /**
     * Built during construction on the main thread, so every Runnable and Message posted to it
     * runs there; the GATT callbacks hand their data to the UI through it.
     */
    private final DoResultHandler myHandler = new DoResultHandler(this);

    /**
     * Left banner button behaves like back; right button opens the scale information screen.
     */
    @Override
    protected void setTopBanner(TopBannerView topBannerView) {

        topBannerView.setCentre(null, "", null);
        topBannerView.setLeft(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        topBannerView.setRightTextColor(getResources().getColor(R.color.color_fe95a6));

        topBannerView.setRight(null, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toActivity(WeightMachineActivity.this, new Intent(WeightMachineActivity.this, AboutWeightScaleActivity.class));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before scanBluetoothAdapter, because showInitConnInfo writes to them
        // straight away.
        initView();
        initListener();
        scanBluetoothAdapter();

        // Receiver restarts or stops the scan when the user switches Bluetooth on or off while
        // this screen is open.
        registBluetoothStateChangeReceiver();
    }

    private void initData() {
        isAudltMode = EquipmentConfig.getBalanceMode(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on each start so the mode commands are written again after the screen comes back
        // to the foreground.
        isWriteToScale = false;
        initData();
    }

    private void initView() {
        // Inflates the scale layout into the base activity's contentLL container.
        View contentView = View.inflate(this, R.layout.activity_weight_machine, null);
        ViewGroup ll_content = findViewById(R.id.contentLL);
        ll_content.addView(contentView);

        mManualRecordBtn = findViewById(R.id.btn_manual_record);
        mWeightSaveBtn = findViewById(R.id.btn_weight_machine_save);
        // Save stays disabled and hidden until a connection is shown and a usable reading arrives.
        mWeightSaveBtn.setEnabled(false);
        mWeightSaveBtn.setVisibility(View.INVISIBLE);
        mBabyIconIv = findViewById(R.id.iv_baby);
        mConnInfoTv = findViewById(R.id.tv_conn_state);
        mConnetingPb = findViewById(R.id.pb_connect);
        mIvNumberLeft = findViewById(R.id.iv_num_left);
        mIvNumberMiddle = findViewById(R.id.iv_num_middle);
        mIvNumberRight = findViewById(R.id.iv_num_right);
        mIvNumberLast = findViewById(R.id.iv_num_last);

        mBluetoothIv = findViewById(R.id.iv_bluetooth);

        mWeightIv = findViewById(R.id.equipment_weight);
    }

    private void initListener() {
        mManualRecordBtn.setOnClickListener(this);
        mWeightSaveBtn.setOnClickListener(this);
    }

    /**
     * On API 23 and later, BLE scan results need location permission, so scanning only starts here
     * once it is granted. Otherwise a dialog is shown whose confirm button requests the
     * permission, and the answer arrives in onRequestPermissionsResult.
     */
    private void mayRequestLocation() {
        //检查 定位权限是否被授予
        int result = ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
        Log.e(TAG, "是否有定位权限(ACCESS_COARSE_LOCATION)：" + result);
        if (result != PackageManager.PERMISSION_GRANTED) {//表示此权限未被 定位权限 被授予
            if (mSmallPermissionDialog == null) {
                mSmallPermissionDialog = new SmallPermissionDialog(this);
            }
            mSmallPermissionDialog.addLocationPermissionTips();
            mSmallPermissionDialog.setClickSureListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    PermissionUtils.requestPermissionsResult(WeightMachineActivity.this, REQUEST_FINE_LOCATION, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, null);
                }
            });
            if (!mSmallPermissionDialog.isShowing()) {
                mSmallPermissionDialog.show();
            }
        } else {//表示定位权限此应用程序 已被 定位权限 授予
            myHandler.post(startScan);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant the scan loop starts. On a denial nothing else happens, and the screen keeps
        // showing its searching state.
        if (requestCode == REQUEST_FINE_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.e(TAG, "定位权限(ACCESS_COARSE_LOCATION)_______申请成功");
                myHandler.post(startScan);
            } else {
                Log.e(TAG, "");
            }
        }
    }


    /**
     * 得到 bluetootjAdapter 并检查状态，若开启则扫描设备
     */
    private void scanBluetoothAdapter() {
        // With no adapter the method returns and no scan is ever started; with the adapter off,
        // only BluetoothStateChangeReceiver can start scanning later.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null == bluetoothAdapter) {
            Log.i(TAG, "adapter is null");
            return;
        } else {
            if (bluetoothAdapter.isEnabled()) {
                // Scanning begins 500 ms after creation; the searching text and spinner are shown
                // right away.
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanBleDevice(true);
                    }
                }, 500);
                showInitConnInfo();
            }
        }
    }

    private void registBluetoothStateChangeReceiver() {
        // The null check keeps the receiver from being registered twice; onDestroy unregisters it.
        if (mBluetoothStateChangeReceiver == null) {
            mBluetoothStateChangeReceiver = new BluetoothStateChangeReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(mBluetoothStateChangeReceiver, filter);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Marks the last record as not made by the machine, opens manual entry and closes this
            // screen.
            case R.id.btn_manual_record: // 手动记录体重
                jump2WeightManualRecord();
                RecordConfig.saveLastMachineRecord(this, false);
                finish();
                break;
            case R.id.btn_weight_machine_save: // 保存体重数据，需要根据当前孕期或者育儿期确定体重类型
                // Stores the reading and today's date as yyyy-MM-dd before routing, so they are
                // kept even when the routing below rejects the reading.
                RecordConfig.saveLastWeight(this, mRealWeightData);
                RecordConfig.saveLemanIdDate(this, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                saveWeightByState();
                break;

        }
    }

    private void jump2WeightManualRecord() {
        JumpUtils.toWeightManualActivity(this, null);
    }

    /**
     * 当称重仪获得体重数据成功时再根据不同的状态进行不同的内容保存
     */
    private void saveWeightByState() {
        // The privacy record and event are sent before any check, so they also happen for readings
        // that are rejected afterwards.
        PrivacyCollection.collect(PrivacyCollection.TYPE.WEIGHT, mRealWeightData + "");

        if (mRealWeightData > 30f) {
            MFEventUtils.weightRecordWayEvent(this, "");
        } else {
            MFEventUtils.weightRecordWayEvent(this, "");
        }

        // States 0 and 1 accept only readings of 30 or more. States 2 to 5 treat 30 or less as a
        // baby reading, refused in adult balance mode. The boundaries differ: 30.0 in state 0 goes
        // to saveMotherWeight, but in state 2 it goes to saveBabyWeight. States 1 and 4 use the
        // path that also needs a pre-pregnancy weight. Any other state does nothing.
        switch (Env.state) {

            case 0:
                if (mRealWeightData < 30) { // 判断小于 30 一定是小宝宝的体重
                    ToastUtils.show(this, "小秤子只能记住妈妈的体重哟");
                    return;
                }
                saveMotherWeight();
                break;
            case 1:
                if (mRealWeightData < 30) { // 判断小于 30 一定是小宝宝的体重
                    ToastUtils.show(this, "小秤子只能记住妈妈的体重哟");
                    return;
                }
                saveMotherWeightHUAIYUN();
                break;
            case 2:
            case 3:
                if (mRealWeightData <= 30) { // 不大于 30 按宝宝的体重处理
                    if (EquipmentConfig.getBalanceMode(this)) {
                        ToastUtils.show(this, "小秤子只能记住妈妈的体重哟");
                        return;
                    }
                    saveBabyWeight();
                } else {
                    saveMotherWeight();
                }
                break;

            case 4:
                if (mRealWeightData <= 30) { // 不大于 30 按宝宝的体重处理
                    if (EquipmentConfig.getBalanceMode(this)) {
                        ToastUtils.show(this, "小秤子只能记住妈妈的体重哟");
                        return;
                    }
                    saveBabyWeight();
                } else {
                    saveMotherWeightHUAIYUN();
                }
                break;

            case 5:
                if (mRealWeightData <= 30) { // 不大于 30 按宝宝的体重处理
                    if (EquipmentConfig.getBalanceMode(this)) {
                        ToastUtils.show(this, "小秤子只能记住妈妈的体重哟");
                        return;
                    }
                    saveBabyWeight();
                } else {
                    saveMotherWeight();
                }
                break;
        }

    }

    /**
     * 记住宝宝体重, 判断宝宝的性别，性别不对先去完善
     */
    private void saveBabyWeight() {
        // A gender of -1, the default passed in, means none is stored; the user is sent to set it,
        // and this reading is not saved here.
        int gender = RecordConfig.getBabyGender(this, -1);
        if (gender == -1) {
            JumpUtils.toBaByGender(this); // 跳往保存宝宝性别的界面
            finish();
        } else {
            saveWeightAndAnalysis();
        }
    }

    /**
     * 记住妈妈体重
     */
    private void saveMotherWeight() {
        float height = RecordConfig.getPregnancyHeight(this);
        // With no height stored, the reading is handed to WeightAndHeightSetActivity as text, with
        // a title added when the stage is 2, and this screen closes without saving.
        if (height == 0) {
            Intent intent = new Intent(this, WeightAndHeightSetActivity.class);
            intent.putExtra("key_string", mRealWeightDataStr);
            if (StageHelper.getStageById(Env.lemmaId) == 2) {
                intent.putExtra("key_title", StageHelper.getHuaiYunTitleByTargetDate(this, System.currentTimeMillis()));
            }
            JumpUtils.toActivity(this, intent);
            finish();
        } else {
            saveWeightAndAnalysis();
        }
    }

    /**
     * 记录妈妈体重
     */
    private void saveMotherWeightHUAIYUN() {
        float height = RecordConfig.getPregnancyHeight(this);
        float preWeight = RecordConfig.getPreWeight(this);
        // Same as saveMotherWeight, but also redirects when no pre-pregnancy weight is stored.
        if (height == 0 || preWeight == 0) {
            Intent intent = new Intent(this, WeightAndHeightSetActivity.class);
            intent.putExtra("key_string", mRealWeightDataStr);
            if (StageHelper.getStageById(Env.lemmaId) == 2) {
                intent.putExtra("key_title", StageHelper.getHuaiYunTitleByTargetDate(this, System.currentTimeMillis()));
            }
            JumpUtils.toActivity(this, intent);
            finish();
        } else {
            saveWeightAndAnalysis();
        }
    }

    /**
     * 保存体重数据并分析
     */
    private void saveWeightAndAnalysis() {
        // The toast depends on whether a weight was already saved today; the flag is then set, so
        // a second save on the same day shows the update message.
        if (RecordConfig.isSaveWeightToday(this)) {
            ToastUtils.show(this, "已更新为最新体重");
        } else {
            ToastUtils.show(this, "");
        }

        RecordConfig.setIsSaveWeightToday(this, true);
        RecordConfig.saveLastWeight(this, mRealWeightData);
        // The screen closes only when the save succeeds; on failure it stays open, and the user
        // can press save again.
        WeightUtil.saveWeightRecord(this, new Callback() {
            @Override
            public void onSuccess(String result) {
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.show(WeightMachineActivity.this, "");
            }
        });
    }


    /**
     * 判断妈妈还是宝宝，并显示传递过来的体重信息，用于显示屏显示 “已辨别是宝宝还是妈妈” 的界面改变
     */
    private void figureOutMotherOrBaby() {

        // Enables saving once a reading is identified. In adult balance mode the not-baby icon is
        // always shown. Otherwise, readings below 30 leave the icon unchanged, so the calling
        // decoder sets it.
        mWeightSaveBtn.setEnabled(true);

        if (EquipmentConfig.getBalanceMode(this)) {
            mConnInfoTv.setText(getString(R.string.connect_successfully));
            mConnInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
            mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_notbaby));
        } else {
            if (mRealWeightData < 30) { // 小于30认为是宝宝
                mConnInfoTv.setText("");
                mConnInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
            } else {
                mConnInfoTv.setText("若抱起宝宝，再称一次\n即可帮你计算宝宝体重");
                mConnInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
                mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_notbaby));
            }
        }

    }


    /**
     * 计算实际体重值
     */
    private float calcRealWeight() {
        // Combines two bytes into tenths: data 0x02, 0x9A gives weightH 2 and weightL -102,
        // corrected to 154. That makes 2*256+154 = 666, so the result is 66.6. The correction is
        // stored back into the field.
        float realWeight = 0;
        if (weightL < 0)
            weightL += 256;

        realWeight = weightH * 256 + weightL;

        realWeight /= 10;

        return realWeight;
    }

    /**
     * 设置体重为0
     */
    private void setWeightZero() {

        // Shows "--" in the two leading positions and 0 in the last two, using codes 10 and 0 of
        // getNumberImage.
        mIvNumberLeft.setBackgroundResource(getNumberImage(10));
        mIvNumberMiddle.setBackgroundResource(getNumberImage(10));
        mIvNumberRight.setBackgroundResource(getNumberImage(0));
        mIvNumberLast.setBackgroundResource(getNumberImage(0));

    }


    /**
     * 传入一个 float 数值，向用户展示体重
     *
     * @param weightData 体重数值，乘以10后按四位数字显示
     */
    private void showWeightDataUI(float weightData) {

        // Scales to tenths and truncates: 66.6 becomes 666, shown as blank, 6, 6, 6, with the last
        // image being the tenths digit. 5.2 becomes 52, shown as blank, blank, 5, 2.
        int weight = (int) (weightData * 10);

        // Guards against a call made before initView has assigned the digit views.
        if (null == mIvNumberLeft || null == mIvNumberLast) {
            return;
        }


        if (weightData > 9999 || weightData < 0) {
            Log.i(TAG, "setWeightData传入了非法参数:" + weightData + "，体重数量值必须为1到4位数");
            return;
        }

        // A zero reading, which includes packets that set no weight yet, shows the dashes and
        // disables saving.
        if (weightData == 0) {
            setWeightZero();
            mWeightSaveBtn.setEnabled(false);
            return;
        }

        int thousand; // 千位
        int hundred; // 百位
        int ten; // 十位
        int single; // 个位

        int other;

        thousand = weight / 1000; // 千位
        other = weight % 1000;

        hundred = other / 100; // 百位
        other = other % 100;

        ten = other / 10; // 十位

        single = other % 10; // 个位

        // Leading zeros show the neutral image of code 11 rather than a 0, so at most the last two
        // positions show a leading zero.
        if (thousand == 0) { // 如果千位为0，则该位置应为未定值，不能出现0
            mIvNumberLeft.setBackgroundResource(getNumberImage(11));
        } else {
            mIvNumberLeft.setBackgroundResource(getNumberImage(thousand));
        }

        if (hundred == 0 && thousand == 0) { // 如果百位和千位都为0，则该位置不应出现0
            mIvNumberMiddle.setBackgroundResource(getNumberImage(11));
        } else {
            mIvNumberMiddle.setBackgroundResource(getNumberImage(hundred));
        }

        mIvNumberRight.setBackgroundResource(getNumberImage(ten));

        mIvNumberLast.setBackgroundResource(getNumberImage(single));

    }

    /**
     * @param number 0到9对应0到9之间的图片，用于改变 ImageView src <p>10对应 '--' 即, 未获取到数据时候的状态<p>11对应 '未定值' 即, 非0, 非--
     */
    private int getNumberImage(int number) {

        // Values outside 0 to 11 return -1 instead of a drawable id.
        if (number > 11 || number < 0) {
            Log.i(TAG, "" + number + "");
            return -1;
        }

        switch (number) {
            case 0: // 0
                return R.drawable.vallavio_weight_zero;
            case 1: // 1
                return R.drawable.vallavio_weight_one;
            case 2: // 2
                return R.drawable.vallavio_weight_two;
            case 3: // 3
                return R.drawable.vallavio_weight_three;
            case 4: // 4
                return R.drawable.vallavio_weight_four;
            case 5: // 5
                return R.drawable.vallavio_weight_five;
            case 6: // 6
                return R.drawable.vallavio_weight_six;
            case 7: // 7
                return R.drawable.vallavio_weight_seven;
            case 8: // 8
                return R.drawable.vallavio_weight_eight;
            case 9: // 9
                return R.drawable.vallavio_weight_nine;
            case 10: // --
                return R.drawable.vallavio_weight_notvalue;
            case 11: // 未定值
                return R.drawable.vallavio_weight_default;
            default:
                Log.i(TAG, "" + number);
                return -1;
        }
    }


    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is paired: started in onResume and ended in onPause.
        Mofang.onResume(this, "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    /**
     * Searching state: status text with a spinner, and the save button hidden.
     */
    private void showInitConnInfo() {
        mConnInfoTv.setText(getString(R.string.search_device));// 需要搜索圈
        mConnetingPb.setVisibility(View.VISIBLE);

        mWeightSaveBtn.setVisibility(View.INVISIBLE); // 不显示保存体重
    }

    /**
     * Connected state: spinner hidden, save button shown but left disabled until a reading is
     * identified, and scale and Bluetooth icons lit.
     */
    private void showSueccessConnInfo() {
        mConnInfoTv.setText(getString(R.string.connect_successfully));
        mConnInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
        mConnetingPb.setVisibility(View.GONE);

        mWeightSaveBtn.setVisibility(View.VISIBLE);

        mWeightIv.setImageResource(R.drawable.vallavio_weight_havevaluekg);

        mBluetoothIv.setImageResource(R.drawable.d_8_5_q001);
    }


    /**
     * Shown when the scan loop times out without a connection, or when Bluetooth is turned off.
     */
    private void showDeviceNotFoundInfo() {

        mConnInfoTv.setText("未发现智能母婴安全秤，请站立于秤上，再试一次！");
        mConnInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
        mConnetingPb.setVisibility(View.GONE);

        mWeightSaveBtn.setVisibility(View.INVISIBLE);
    }


    /**
     * 扫描设备
     */
    private void scanBleDevice(boolean flag) {
        // The parameter shadows the field of the same name. Starting goes through the permission
        // check on API 23 and later, and stopping only happens while scanning. Both paths post to
        // myHandler so scan state always changes on the main thread.
        if (flag) {
            if (!isScanning) {//未开始扫描
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mayRequestLocation();//6.0及以上需要判断定位权限
                } else {
                    myHandler.post(startScan);
                }
            }
        } else {
            if (isScanning) {//已经开始扫描
                myHandler.post(stopScan);
            }
        }
    }

    private final Runnable startScan = new Runnable() {
        @Override
        public void run() {
            // If startLeScan throws, isScanning stays false and no rescan is scheduled, so the
            // loop ends until something calls scanBleDevice(true) again.
            try {
                bluetoothAdapter.startLeScan(leScanCallback);
            } catch (Exception e) {
                e.printStackTrace();
                android.util.Log.e(TAG, "");
                return;
            }
            isScanning = true;
            if (!isSelected600) {
                // Until the last window, each window is followed by reScan; on window 15
                // (scanCount 14) stopScan runs instead, with the timeout flag set.
                if (scanCount < FULL_SCAN_COUNT - 1) {
                    myHandler.postDelayed(reScan, SCAN_ONCE_DURATION);
                } else {
                    isTimeOut = true;
                    myHandler.postDelayed(stopScan, SCAN_ONCE_DURATION);
                }
            } else {
                myHandler.postDelayed(reScan, 300);
            }
        }
    };

    private final Runnable stopScan = new Runnable() {
        @Override
        public void run() {
            // Resets scanCount and cancels any pending reScan so a later start gets a full 15
            // windows; the not-found message appears only for a real timeout with no connection.
            if (isScanning) {
                Log.e(TAG, "");

                try {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    android.util.Log.e(TAG, "");
                    return;
                }
                isScanning = false;
                scanCount = 0;
                myHandler.removeCallbacks(reScan);
                if (!isDeviceConnected && isTimeOut) {
                    isTimeOut = false;
                    Log.e(TAG, "device not find!!!");
                    showDeviceNotFoundInfo();
                }
            }
        }
    };

    private final Runnable noConnect = new Runnable() {
        @Override
        public void run() {
            // Posted 4 s after each connection attempt; if no connection was reported by then, the
            // scan loop resumes.
            if (!isDeviceConnected) {
                myHandler.post(reScan);
            }
        }
    };

    private int scanCount = 0;
    private final Runnable reScan = new Runnable() {
        @Override
        public void run() {
            // scanCount only grows when a scan was actually running, so a restart from noConnect
            // does not use up a window.
            if (isScanning) {
                scanCount++;
                try {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                } catch (Exception e) {
                    e.printStackTrace();
                    android.util.Log.e(TAG, "");
                    return;
                }
            }
            myHandler.post(startScan);
        }
    };


    /**
     * <p>
     * 根据设备的蓝牙名称连接不同的设备，读取信息
     */
    private final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, int rssi, final byte[] scanRecord) {
            // Device names are compared against fixed constants; a null name matches none of them
            // because "".equals(null) is false. The first branch stops scanning, clears the UUID
            // strings and connects after 500 ms. Any earlier connection is closed first, and
            // autoConnect is false. noConnect is armed as a 4 s watchdog.
            String deviceName = device.getName();

            if ("".equals(deviceName) && !isSelected600) {
                serviceUuidStr = "";
                writeUuidStr = "";
                readUuidStr = "";
                scanBleDevice(false);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bluetoothGatt != null) bluetoothGatt.close();
                        bluetoothGatt = device.connectGatt(WeightMachineActivity.this, false, gattCallback);
                    }
                }, 500);
                myHandler.postDelayed(noConnect, 4000);
            } else if ("".equals(deviceName) && !isSelected600) {
                serviceUuidStr = "";
                readUuidStr = "";
                writeUuidStr = "";

                EquipmentConfig.setBalanceMode(WeightMachineActivity.this, false);

                scanBleDevice(false);
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bluetoothGatt != null) bluetoothGatt.close();
                        bluetoothGatt = device.connectGatt(WeightMachineActivity.this, false, gattCallback);
                    }
                }, 500);
                myHandler.postDelayed(noConnect, 4000);
            } else if ("".equals(deviceName)) {
                // 600 体重仪：直接从广播数据中读取体重
                isSelected600 = true;
                // Stores non-610 and non-adult mode. From here on isSelected600 is true, so later
                // scan results can only reach this branch and the scan keeps running.
                EquipmentConfig.saveIs610Balance(WeightMachineActivity.this, false);
                EquipmentConfig.setBalanceMode(WeightMachineActivity.this, false);
                scanBleDevice(true);
                // 处理体重仪数据的
                Message msg = Message.obtain();
                Bundle bundle = new Bundle();
                bundle.putByteArray("key_array", scanRecord);
                msg.setData(bundle);
                msg.what = DATA_CALLBACK_600; // 成功
                myHandler.sendMessage(msg);
            }
        }
    };

    /**
     * <p/>
     * 这里是负责连接之后的一些回调如，寻找服务，读、写 指定UUID的回调
     */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {// 已连接到 GATT Server
                // Records in EquipmentConfig whether the connected device's name matches the 610
                // constant, then starts service discovery and tells the UI a device was found.
                if (gatt.getDevice().getName().equals("")) {
                    EquipmentConfig.saveIs610Balance(WeightMachineActivity.this, true);
                } else {
                    EquipmentConfig.saveIs610Balance(WeightMachineActivity.this, false);
                }
                isDeviceConnected = true;
                bluetoothGatt.discoverServices();
                Message msg = Message.obtain();
                msg.what = FIND_DEVICE; // 找到了指定名称的蓝牙连接设备
                myHandler.sendMessage(msg);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {// 已经从 GATT server 断开连接
                // Clears the connection flag and releases the GATT client; the field itself keeps
                // its reference.
                isDeviceConnected = false;
                bluetoothGatt.close();
            }
        }


        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            //成功寻找到主Gatt服务
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Takes the first service whose UUID matches serviceUuidStr. Notifications are
                // enabled both locally and on the device, by writing ENABLE_NOTIFICATION_VALUE to
                // the standard Client Characteristic Configuration descriptor 0x2902. If discovery
                // fails, nothing is enabled and no data arrives.
                List<BluetoothGattService> supportedGattServices = gatt.getServices();
                //遍历获取有用服务
                for (BluetoothGattService service : supportedGattServices) {
                    String uuid = service.getUuid().toString();

                    if (!uuid.equalsIgnoreCase(serviceUuidStr))
                        continue;
                    gattService = service;
                    //处理指定的主服务
                    BluetoothGattCharacteristic characteristic_notify = gattService
                            .getCharacteristic(UUID.fromString(readUuidStr));
                    // 设置打开接收通知
                    gatt.setCharacteristicNotification(characteristic_notify, true);
                    BluetoothGattDescriptor descriptor = characteristic_notify
                            .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    gatt.writeDescriptor(descriptor);
                    break;
                }
            }
        }


        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            byte data[] = characteristic.getValue();
            // On the first notification after the flag is cleared, a mode command is written, its
            // bytes chosen by isAudltMode. A second write follows 1000 ms later, because
            // BluetoothGatt runs one operation at a time and back-to-back writes could be dropped.
            if (!isWriteToScale) {
                if (isAudltMode) { // 成人模式
                    String command = "";
                    Log.e(TAG, command);
                    writeDataToDevice(command.getBytes());
                } else {
                    writeDataToDevice(new byte[]{});
                }

                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        writeDataToDevice(new byte[]{});
                    }
                }, 1000);
                isWriteToScale = true;
            }

            // When byte 3 is -81, the write flag is cleared after 500 ms, so the next notification
            // repeats the command pair.
            if (data.length > 3) {
                if (data[3] == -81) {
                    // 延时后允许再次向体重仪写入
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isWriteToScale = false;
                        }
                    }, 500);
                }
            }


            // Every notification, including the ones that caused writes, is forwarded to the main
            // thread as DATA_CALLBACK.
            Message msg = Message.obtain();
            Bundle bundle = new Bundle();
            bundle.putByteArray("key_array", data);
            msg.setData(bundle);
            msg.what = DATA_CALLBACK; // 成功
            myHandler.sendMessage(msg);
        }
    };

    /**
     * Static and holding only a WeakReference, so queued messages do not keep a finished activity;
     * messages that arrive after the activity is collected are dropped. Code 1 updates the
     * connected UI, code 2 decodes a notification, and code 3 decodes an advertisement and counts
     * the first one.
     */
    private static class DoResultHandler extends Handler {
        final WeakReference<WeightMachineActivity> weakReference;

        public DoResultHandler(WeightMachineActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            WeightMachineActivity activity = weakReference.get();

            if (null == activity) return;

            switch (msg.what) {
                case 1: // 找到了指定名称的蓝牙连接设备
                    CountUtils.count(activity, 3303);
                    activity.showSueccessConnInfo();
                    break;
                case 2: // 体重机数据响应回调
                    byte[] data = msg.getData().getByteArray("key_array");
                    activity.handler601_610Balance(data);
                    break;
                case 3: // 体重机数据响应回调
                    byte[] data3 = msg.getData().getByteArray("key_array");
                    activity.handler600Balance(data3);
                    if (!activity.flag) {
                        CountUtils.count(activity, 3303);
                        activity.flag = !activity.flag;
                    }
                    break;
            }

        }
    }


    /**
     * Marking the scale as connected keeps stopScan from showing the not-found message while
     * advertisements are being read.
     */
    private void handler600Balance(byte[] data) {
        isDeviceConnected = true;

        mConnInfoTv.setText("已连接智能母婴安全秤~");
        mConnInfoTv.setTextColor(getResources().getColor(R.color.color_999999));
        mConnetingPb.setVisibility(View.GONE);

        mWeightSaveBtn.setVisibility(View.VISIBLE);

        /**
         * 体重仪图标点亮
         */
        mWeightIv.setImageResource(R.drawable.vallavio_weight_havevaluekg);

        /**
         * 蓝牙图标点亮
         */
        mBluetoothIv.setImageResource(R.drawable.d_8_5_q001);

        if (data.length <= 0) return;

        // Byte 11 values 2, 3 and 4 carry the weight in bytes 12 (high) and 13 (low). For example,
        // 0x01 and 0x2C give 256+44 = 300, which is 30.0.
        if (data[11] == 0x02 || data[11] == 0x03 || data[11] == 0x04) {
            weightH = data[12];
            weightL = data[13];

            mRealWeightData = calcRealWeight();

            mRealWeightDataStr = String.valueOf(mRealWeightData);
            showWeightDataUI(mRealWeightData);

            Log.i("", mRealWeightDataStr + "");
        }
        // Byte 11 value 2 enables saving with the not-baby icon and value 3 with the baby icon;
        // any other value disables saving. The icon set here overrides the one
        // figureOutMotherOrBaby may have chosen.
        if (data[11] == 0x02) {
            figureOutMotherOrBaby();
            mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_notbaby));
        } else if (data[11] == 0x03) {
            figureOutMotherOrBaby();
            mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_havebaby));
        } else {
            mWeightSaveBtn.setEnabled(false);

            mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_notbaby));
        }

    }


    private void handler601_610Balance(byte[] data) {
        if (data.length <= 0) {
            return;
        }

        // Only packets whose byte 0 is 8 and byte 3 is 0xA0 are decoded; the cast is needed
        // because Java bytes are signed. A zero byte 4 identifies the reading and enables saving,
        // while any other value disables it.
        if (data.length > 5) {
            if (data[0] == 8) {
                if (data[3] == (byte) 0xA0) {
                    if (data[4] == 0) {
                        figureOutMotherOrBaby();
                    } else {
                        mWeightSaveBtn.setEnabled(false);
                    }
                }


            }
        }


        if (data.length > 9) {
            if (data[0] == 8) {
                if (data[3] == (byte) 0xA0) {
                    // Byte 5 picks which pair holds the weight: 1 reads bytes 6 and 7, and 2 reads
                    // bytes 8 and 9.
                    if (data[5] == 1) { // 是妈妈体重 1：妈妈 2：宝宝
                        weightH = data[6];
                        weightL = data[7];
                        mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_notbaby));
                    } else if (data[5] == 2) {
                        mBabyIconIv.setBackground(getResources().getDrawable(R.drawable.vallavio_weight_havebaby));
                        weightH = data[8];
                        weightL = data[9];
                    }
                }
            }
        }

        // Recomputed for every packet from whatever weightH/weightL last held, so other packets
        // redraw the previous reading. Before any weight arrives, they show the dashes.
        mRealWeightData = calcRealWeight();
        mRealWeightDataStr = String.valueOf(mRealWeightData);
        showWeightDataUI(mRealWeightData);
        Log.i("", mRealWeightDataStr + "");


        if (data.length > 4) {
            if (data[3] == -81) {
                Log.e("", "set weight zero");
            }
        }

    }

    /**
     * 写数据到外设
     *
     * @param data 二进制数据
     */
    private void writeDataToDevice(byte[] data) {
        // Without a GATT client nothing is written. If the service was never found, writeCharacter
        // stays null and the write is skipped as well.
        if (null == bluetoothGatt) {
            return;
        }

        if (null != gattService) {
            Log.e(TAG, "gattservice is not null");
            writeCharacter = gattService.getCharacteristic(UUID.fromString(writeUuidStr));
        }

        if (null != writeCharacter) {
            Log.e(TAG, "writeCharacter is not null");
            writeCharacter.setValue(data);
            bluetoothGatt.writeCharacteristic(writeCharacter);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "isScanning   " + isScanning);
        // Pending scan Runnables and messages are removed first, so no callback reaches the views
        // of a destroyed screen.
        myHandler.removeCallbacksAndMessages(null);

        if (isScanning) {
            scanBleDevice(false);
        }

        if (null != bluetoothGatt) {
            bluetoothGatt.disconnect();
        }
        if (null != mBluetoothStateChangeReceiver) {
            unregisterReceiver(mBluetoothStateChangeReceiver);
        }

        // Resets the stored scale settings: the 610 flag is cleared, and balance mode is set to
        // adult for Env.state 0 or 1 and to normal otherwise.
        EquipmentConfig.saveIs610Balance(this, false);
        if (Env.state == 0 || Env.state == 1) {
            EquipmentConfig.setBalanceMode(this, true);
        } else {
            EquipmentConfig.setBalanceMode(this, false);
        }
    }


    class BluetoothStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "111111111curAction== " + intent.getAction() + "  " + bluetoothAdapter.isEnabled());
            // The scan restarts 1500 ms after Bluetooth turns on. It is posted on a separate
            // Handler, so removeCallbacksAndMessages in onDestroy does not cancel it. The
            // intermediate turning-on and turning-off states are ignored.
            if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
                Log.e("on receive:", "state on");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scanBleDevice(true);
                        showInitConnInfo();
                    }
                }, 1500);
            } else if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                Log.e(TAG, "bluetooth adapter state off");
                scanBleDevice(false);
                showDeviceNotFoundInfo();
            }
        }
    }


}
