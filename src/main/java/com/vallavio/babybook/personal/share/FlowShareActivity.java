/*
 * Runs a screen for sharing over a local Wi-Fi hotspot. onCreate picks a random hotspot name,
 * builds the views, registers a receiver for connection-count broadcasts and calls startHotSpot
 * with no password. Submitting a password of at least eight characters closes the current hotspot
 * server and calls startHotSpot again with that password. The isopen flag links startHotSpot,
 * onBackPressed and onDestroy: back asks for confirmation only while it is true, and onDestroy
 * closes the hotspot server only when it is true.
 */
package com.vallavio.babybook.personal.share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.hotspot.MFHotSpotUtil;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.util.MFNetworkUtils;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.FileUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.BackDialog;
import com.vallavio.babybook.common.widget.dialog.CustomDialogListener;

import java.io.IOException;
import java.util.Random;

public class FlowShareActivity extends BaseActivity {

	private static final String TAG = "零流量分享";
    private boolean isopen;
    private Button mSubmit;
    private String hotspot; // 热点名
    private EditText mPwdEdt;
    private ImageView mPwdIv;
    private TextView mConnCount, mConnInfo;
    /**
     * True when MFNetworkUtils.getWifiIsEnabled returned 0 at creation; onDestroy shows a toast if
     * that was so and the value is no longer 0.
     */
    private boolean needOpenWifi;

    /**
     * A broadcast without the CONNECTION_COUNT extra reads as 0 and hides both the count and the
     * thanks line. Any other value shows both lines, for example 3 puts 3 into the count text.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra("CONNECTION_COUNT", 0);
            if (count != 0) {
                mConnCount.setVisibility(View.VISIBLE);
                mConnInfo.setVisibility(View.VISIBLE);
                mConnCount.setText("当前共有" + count + "人接收");
            } else {
                mConnCount.setVisibility(View.GONE);
                mConnInfo.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setCentre(null, "零流量分享", null);
        topBanner.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        needOpenWifi = MFNetworkUtils.getWifiIsEnabled(getApplicationContext()) == 0;

        Random r = new Random();
        // Each of the three appended digits is 0 to 9, so the name ends in one of 1000 suffixes
        // from 000 to 999. It must be set before initView, which displays it.
        hotspot = "快乐妈咪" + r.nextInt(10) + r.nextInt(10) + r.nextInt(10);

        // The screen layout goes into the base class container contentLL and must be attached
        // before initView, because its findViewById lookups search the attached hierarchy.
        ViewGroup contentLL = (ViewGroup) findViewById(R.id.contentLL);
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.activity_flowshare, null);
        contentLL.addView(layout);

        initView();
        // Registered after initView so the views the receiver updates already exist; it is
        // unregistered in onDestroy.
        IntentFilter filter = new IntentFilter("MF_HOTSPOT_CONNECT_ACTION");
		registerReceiver(receiver, filter);

        isopen = false; // 热点默认为关闭状态

        //打开热点
        startHotSpot(null);
    }

    private void initView() {
        // Both icons are decoded once and captured by the text watcher, which swaps between them
        // as the field becomes empty or non-empty.
        final Bitmap noPwd = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_flow_share_no_pwd);
        final Bitmap pwd = BitmapFactory.decodeResource(getResources(),
                R.drawable.ic_flow_share_pwd);
        TextView step_one = (TextView) findViewById(R.id.tv_flow_share_step_one);
        TextView step_two = (TextView) findViewById(R.id.tv_flow_share_step_two);
        mConnCount = (TextView) findViewById(R.id.tv_flow_share_num); // 手机连接个数
        mConnInfo = (TextView) findViewById(R.id.tv_flow_share_thx);
        mPwdIv = (ImageView) findViewById(R.id.iv_flow_share_wifi_pwd); // wifi图标
        ImageView code_iv = (ImageView) findViewById(R.id.iv_flow_share_code); // 二维码
        mSubmit = (Button) findViewById(R.id.btn_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input = mPwdEdt.getText().toString();
                // Fewer than eight characters is rejected with a toast; an 8-character password
                // passes.
                if (input.length() < 8){
                    ToastUtils.show(FlowShareActivity.this,
                            "密码长度必须大于7位数");
                }else{
                    // The old server is closed and isopen cleared first so startHotSpot does not
                    // take its already-open branch. The button stays disabled until the next edit
                    // enables it again.
                    MFHotSpotUtil.closeHotSpotServer(FlowShareActivity.this); // 关闭当前热点
                    isopen = false;
                    startHotSpot(input); // 开启新热点
                    mSubmit.setEnabled(false);
                }
            }
        });
        mPwdEdt = (EditText) findViewById(R.id.et_flow_share_wifi_pwd);
        mPwdEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                // On every edit the submit button is shown only while the field has text, enabled
                // again after a submit, and the Wi-Fi icon is switched to match.
                initValues();
                mSubmit.setEnabled(true);
                if (!StringUtils.isEmpty(text.toString()))
                    mPwdIv.setImageBitmap(pwd);
                else
                    mPwdIv.setImageBitmap(noPwd);
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ((TextView) findViewById(R.id.hot_spot_tv)).setText(hotspot);
        changeTextViewColor(step_one);
        changeTextViewColor(step_two);
    }

    private void startHotSpot(String pwd) {
        // When isopen is already true nothing is started and only the already-open toast is shown.
        // An IOException while reading the shareapp.html asset ends with the failure toast.
        if (!isopen)
            try {
                FileUtils.readTextInputStream(getResources().getAssets().open(
                        "shareapp.html")).replace("$versionName",
                        Env.versionName);
                // 隐藏键盘
                SoftInputUtils.closedSoftInput(FlowShareActivity.this);
                if (isopen)
                    ToastUtils.show(FlowShareActivity.this,
                            "热点已建立,赶紧试试吧");
                else
                    ToastUtils.show(FlowShareActivity.this,
                            "热点建立失败");
            } catch (IOException e) {
                ToastUtils.show(FlowShareActivity.this,
                        "热点建立失败");
            }
        else
            ToastUtils.show(FlowShareActivity.this,
                    "已经开启热点");
    }

    /**
     * Colors characters 0 to 5 with the app primary color. The span end is fixed at 6, so the
     * label needs at least six characters or setSpan throws IndexOutOfBoundsException.
     */
    private void changeTextViewColor(TextView tv) {
        SpannableStringBuilder builder = new SpannableStringBuilder(tv
                .getText().toString());

        ForegroundColorSpan orange = new ForegroundColorSpan(
                getResources().getColor(R.color.app_primary_color));
        builder.setSpan(orange, 0, 6,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(builder);
    }

    private void initValues() {
        if (!StringUtils.isEmpty(mPwdEdt.getText().toString()))
            mSubmit.setVisibility(View.VISIBLE);
        else {
            mSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void  onResume()  {
            super.onResume();
            Mofang.onResume(this, "分享页（安卓）");
    }

    @Override
    protected void  onPause()  {
            super.onPause();
            Mofang.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // With the hotspot open, leaving goes through the BackDialog, whose onSure finishes;
        // otherwise the activity finishes at once.
        if (isopen)
            showDialog();
        else
            finish();
    }

    /**
     * onSure dismisses the dialog and finishes, which leads to onDestroy; onCancle only dismisses
     * it. Both read the dialog field, which showDialog assigns before the dialog can call back.
     */
    private final CustomDialogListener listener = new CustomDialogListener() {
        @Override
        public void onSure() {
            dialog.cancle();
            finish();
        }

        @Override
        public void onCancle() {
            dialog.cancle();
        }
    };

    private BackDialog dialog;

    @Override
    protected void onDestroy() {
        // Only an open hotspot is closed here, but the receiver from onCreate is always
        // unregistered.
        if (isopen)
            MFHotSpotUtil.closeHotSpotServer(this); // 关闭当前热点
        unregisterReceiver(receiver);
        if (needOpenWifi && MFNetworkUtils.getWifiIsEnabled(this) != 0){
            ToastUtils.show(this,"Wi-Fi掉线了哟");
        }
        super.onDestroy();
    }

    private void showDialog() {
        // Each back press while the hotspot is open creates a new dialog and replaces the field
        // that the listener reads.
        dialog = new BackDialog(this,"热点将关闭，是否离开？",listener);
        dialog.show();
    }

    @Override
	protected boolean isHomePage() {
		return false;
	}
}
