/*
 * Home-screen fragment that hosts one reusable IndexHyYe view, forwards lifecycle, login, sign,
 * key, permission and activity-result events to it, and reports a page view per stage. It also
 * watches wired headset and Bluetooth connection broadcasts to track a heart-rate device in
 * Env.tyyType, a two-bit value where 1 means a wired set is plugged and 2 means a Bluetooth device
 * that passed TaiYuYiNameCheck is connected. When such a device appears, showTyyDialog offers to
 * open the heart-rate recorder, routing by tyyType and by login and activation state. The receiver
 * is registered in onCreate and removed in onDestroy.
 */
package com.vallavio.babybook.index;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.GlobalObserver;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.ExpandCountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;
import com.vallavio.babybook.common.widget.dialog.ImageDialog;
import com.vallavio.babybook.index.view.IndexBaseView;
import com.vallavio.babybook.index.view.IndexHyYe;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.record.fetal.BluetoothLinkHelper;
import com.vallavio.babybook.record.fetal.HeartRateChooseActivity;
import com.vallavio.babybook.record.fetal.HeartRateRecordActivity;
import com.vallavio.babybook.record.fetal.TaiYuYiNameCheck;
import com.vallavio.babybook.record.utils.BluetoothUtils;
import com.vallavio.babybook.record.utils.EquipmentConfig;

public class IndexFragment extends BaseFragment implements GlobalObserver.SignChangeObserver {
    /**
     * Env.tyyType values for no wired set and a plugged wired set; a connected Bluetooth device
     * adds 2 on top of either.
     */
    private static final int MSG_SMART_KEY_UNPLAGED = 0;
    private static final int MSG_SMART_KEY_PLAGED = 1;
    /**
     * Built on the first showTyyDialog call and reused afterwards; the disconnect branches below
     * may dismiss it.
     */
    private ImageDialog mTyyCheckDialog;
    /**
     * Kept across view recreation, so returning to the fragment shows the same view instead of
     * building a new one.
     */
    private IndexBaseView mBaseView;
    /**
     * Stage read from Env.lemmaId when the view is created; onResume uses it to pick the page name
     * to report.
     */
    private int stage;

// ------------------------------胎语仪检测耳机------------------------------

    private IndexFragment.AudioReceiver mAudioReceiver;

    //蓝牙连接helper
    private BluetoothLinkHelper bluetoothLinkHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExpandCountUtils.appIndexCount(getActivity(), 2579, null);
        registTyyInput();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        LogUtils.d("IndexFragment--->onCreateView");
        stage = StageHelper.getStageById(Env.lemmaId);
        if (mBaseView == null) {//只有显示隐藏不刷新
            mBaseView = new IndexHyYe(getActivity());
        } else {
            // A view can have only one parent, so the reused view must be detached from its old
            // container before it is returned again.
            ViewGroup parent = (ViewGroup)mBaseView.getParent();
            if (parent != null) {
                parent.removeView(mBaseView);
            }
        }
        return mBaseView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBaseView != null)
            mBaseView.onPause();

        Mofang.onPause(mBaseActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mBaseView != null)
            mBaseView.onResume();
        // Only stages 1, 2 and 3 report a page view; any other stage records nothing on resume.
        switch (stage) {
            case 1:
                //统计备孕页面
                Mofang.onResume(mBaseActivity, "备孕首页");
                break;
            case 2:
                //统计怀孕页面
                Mofang.onResume(mBaseActivity, "怀孕首页");
                break;
            case 3:
                //统计育儿页面
                Mofang.onResume(mBaseActivity, "育儿首页");
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 2 with data opens the terminal page. Everything else, including code 2
        // with null data, goes to the view with the received resultCode.
        if (data != null && requestCode == 2) {
            // The terminal bean comes from the key_bean extra; when that extra is missing the
            // result is left unhandled.
            TerminalInterface terminalFromHome = (TerminalInterface)data.getSerializableExtra("key_bean");
            if (terminalFromHome != null) {
                JumpUtils.toAppTerminalActivity(mBaseActivity ,terminalFromHome);
            }
        } else {
            // Relies on onCreateView having already created mBaseView.
            mBaseView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Registers the receiver for wired headset plug events and Bluetooth connection-state changes
     * on the host activity, and creates the helper later used to open an SCO audio link.
     */
    private void registTyyInput() {
        mAudioReceiver = new IndexFragment.AudioReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        mFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        mFilter.addAction("login");
        mFilter.addAction("unlogin");
        // Registered on the activity rather than the view, so it outlives view recreation and has
        // to be unregistered exactly once, which onDestroy does.
        mBaseActivity.registerReceiver(mAudioReceiver, mFilter);
        bluetoothLinkHelper = new BluetoothLinkHelper(
                mBaseActivity.getApplicationContext());
    }

    @Override
    public void onLogin() {
        super.onLogin();
        LogUtils.d("IndexFragment--->onLogin");
        if (mBaseView != null)
            mBaseView.onLogin();
    }


    @Override
    public void onLogOut() {
        super.onLogOut();
        LogUtils.d("IndexFragment--->onLogOut");
        if (mBaseView != null)
            mBaseView.onLogOut();
    }

    @Override
    public void onSignChange() {
        if (mBaseView != null) {
            mBaseView.onSignChange();
        }
    }

    /**
     * Keeps Env.tyyType in step with the devices: the wired bit (1) is set on plug and cleared on
     * unplug, and the Bluetooth bit (2) is set when a connected headset passes the name check and
     * cleared on disconnect.
     */
    private class AudioReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Plug events carry state 0 for unplugged and 1 for plugged; a missing extra gives -1
            // and falls to the default branch.
            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                // 检测耳机是否已插入
                int state = intent.getIntExtra("state", -1);
                switch (state) {
                    case 0:
                        // unplug
                        if (mTyyCheckDialog != null && Env.tyyType == MSG_SMART_KEY_PLAGED) {
                            // Only a dialog raised for the wired set alone is closed; with value 3
                            // the Bluetooth device is still there, so the dialog stays.
                            mTyyCheckDialog.dismiss();
                        }
                        // Clears the wired bit while keeping the Bluetooth bit; a value that lacks
                        // the wired bit is left as it is.
                        if (Env.tyyType == MSG_SMART_KEY_PLAGED || Env.tyyType == 3) {
                            Env.tyyType = Env.tyyType - 1;   // 0 或 2
                        }
                        Log.e(TAG, "有线耳机已拔掉，Env.tyyType：" + Env.tyyType);
                        break;
                    case 1:
                        // plug in
                        if (Env.tyyType == MSG_SMART_KEY_UNPLAGED || Env.tyyType == 2) {
                            // Sets the wired bit only when it is clear; the dialog is still shown
                            // on every plug event, even a repeated one.
                            Env.tyyType = Env.tyyType + 1;  // 1 或 3
                        }
                        Log.e(TAG, "有线耳机已插入，Env.tyyType：" + Env.tyyType);
                        showTyyDialog();
                        break;
                    default:
                        break;
                }
            } else if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                // 蓝牙耳机插入
                if (BluetoothUtils.checkHeadsetLinked()) {
                    // The name check decides whether the connected Bluetooth headset is the
                    // heart-rate device; other audio devices are only logged.
                    new TaiYuYiNameCheck()
                            .setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
                                @Override
                                public void onTaiYuYiRight(BluetoothDevice device) {
                                    // Sets the Bluetooth bit only when it is clear, keeping any
                                    // wired bit alongside it.
                                    if (Env.tyyType == 1 || Env.tyyType == 0) {
                                        Env.tyyType = Env.tyyType + 2;  // 2 或 3
                                    }
                                    Log.e(TAG,
                                            "蓝牙胎语仪" + device.getName() + "已连接，Env.tyyType：" + Env.tyyType);
                                    // The dialog appears 2.5 seconds after a confirmed connection,
                                    // posted through a Handler on the current thread's looper.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showTyyDialog();
                                        }
                                    }, 2500);
                                }

                                @Override
                                public void onTaiYuYiFault() {
                                    //有可能是音响等其他蓝牙音频连接
                                    Log.e(TAG,
                                            "蓝牙耳机已连接，Env.tyyType：" + Env.tyyType);
                                }
                            });

                } else {
                    // 蓝牙耳机拔出
                    if (mTyyCheckDialog != null && Env.tyyType == 2) {
                        // Mirrors the wired branch: only a dialog raised for Bluetooth alone
                        // (tyyType 2) is closed.
                        mTyyCheckDialog.dismiss();
                    }
                    // Clears the Bluetooth bit, so a wired set that is still plugged stays
                    // recorded as 1.
                    if (Env.tyyType == 2 || Env.tyyType == 3) {
                        Env.tyyType = Env.tyyType - 2;  // 0 或 1
                    }
                    Log.e(TAG, "蓝牙胎语仪已断开，Env.tyyType：" + Env.tyyType);
                }

            }
        }
    }
    //检测到胎语仪时弹窗
    private void showTyyDialog() {
        // The dialog and its listener are built once; later calls reuse them, so the switch reads
        // Env.tyyType at tap time, not at creation.
        if (mTyyCheckDialog == null) {
            mTyyCheckDialog = new ImageDialog(this.mBaseActivity, "检测到你可能连接了胎语仪哟~",
                    new CustomDialogListener() {
                        @Override
                        public void onSure() {
                            // Without login the user is sent to log in and the dialog stays open;
                            // with login it is dismissed after routing, whichever branch runs.
                            if (AccountUtils.isLogin(mBaseActivity)) {
                                if (EquipmentConfig.getTYYActivate(mBaseActivity)) {
                                    //判断耳机类型 跳到不同的页面
                                    switch (Env.tyyType){
                                        // 1 is a wired set only and opens the recorder directly; 2
                                        // is Bluetooth only and first needs an SCO link; 3 is both
                                        // and lets the user choose; 0 does nothing.
                                        case 1:
                                            //线耳机直接跳转
                                            Intent lineIntent = new Intent(mBaseActivity, HeartRateRecordActivity.class);
                                            //需要传耳机类型：线耳机
                                            lineIntent.putExtra("bluetooth_type", false);
                                            JumpUtils.toActivity(mBaseActivity, lineIntent);
                                            break;
                                        case 2:
                                            //蓝牙需连接SCO
                                            bluetoothLinkHelper.setOnScoStateChangeListener(new BluetoothLinkHelper.OnScoStateChangeListener() {
                                                @Override
                                                public void onSuccess() {
                                                    //需要传耳机类型：蓝牙耳机
                                                    Intent bluetoothIntent = new Intent(mBaseActivity, HeartRateRecordActivity.class);
                                                    bluetoothIntent.putExtra("bluetooth_type", true);
                                                    JumpUtils.toActivity(mBaseActivity, bluetoothIntent);
                                                }

                                                @Override
                                                public void onFail() {
                                                }
                                            });
                                            bluetoothLinkHelper.connectSco();
                                            break;
                                        case 3:
                                            JumpUtils.toActivity(mBaseActivity,new Intent(mBaseActivity, HeartRateChooseActivity.class));
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // A device not yet activated sends the user to activation
                                    // instead of the recorder.
                                    JumpUtils.toTYYActivateActivity(mBaseActivity);
                                }
                                mTyyCheckDialog.dismiss();
                            } else {
                                //未登录,跳转登录页
                                JumpUtils.toLoginActivity(mBaseActivity);
                            }
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
            mTyyCheckDialog.setmButtonText("去听宝宝的声音");
            mTyyCheckDialog.setmDialogImage(R.drawable.tyy_find);
        }
        // The dialog is shown only in stage 2 and while this fragment is visible to the user, and
        // each showing records an event.
        if (StageHelper.getStageById(Env.lemmaId) == 2) {
            if (getUserVisibleHint()) {
                mTyyCheckDialog.show();
                MFEventUtils.recordEnterEvent(mBaseActivity, "首页弹窗");
            }
        }
    }

    /**
     * Checks for a Bluetooth headset already linked each time the fragment starts; on a name match
     * it sets the Bluetooth bit and shows the dialog at once, without the receiver's 2.5 second
     * delay.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (BluetoothUtils.checkHeadsetLinked()) {
            new TaiYuYiNameCheck()
                    .setCheckTaiYuYiResultListener(new TaiYuYiNameCheck.CheckTaiYuYiResultListener() {
                        @Override
                        public void onTaiYuYiRight(BluetoothDevice device) {
                            if (Env.tyyType == 0 || Env.tyyType == 1) {
                                Env.tyyType = Env.tyyType + 2;  // 2 或 3
                            }
                            showTyyDialog();
                            Log.e(TAG,
                                    "蓝牙胎语仪" + device.getName() + "已连接，Env.tyyType：" + Env.tyyType);
                        }
                        @Override
                        public void onTaiYuYiFault() {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除注册广播监听
        mBaseActivity.unregisterReceiver(mAudioReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mBaseView != null)
            mBaseView.onKeyDown(keyCode, event);
        // The view's own result is ignored; the return value comes from the base fragment alone.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded after the base class; like onActivityResult, this relies on the view already
        // existing.
        mBaseView.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
