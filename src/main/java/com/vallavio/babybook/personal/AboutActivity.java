/*
 * Shows the about screen: onCreate inflates the layout into the base activity's content container,
 * then initView reformats the body text with StringUtils.toDBC and fills in the version from Env.
 * attentionUs makes sure a stored SNS authorization exists, running an SSO login first if needed,
 * and then calls addAttention. addAttention follows a fixed account on a worker thread and passes
 * a result code to addAttentionHandler, which closes the wait dialog and shows a toast.
 * onActivityResult forwards results to the SSO login once one has been started.
 */
package com.vallavio.babybook.personal;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {
    private static final String TAG = "关于我们";
    
    private TextView contentTv;
    private TextView versionNameTv;
    private WaitDialog waitDialog;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Sets the title and makes the left button close the screen through onFinish, so it leaves
     * with the same slide-out animation as other exits.
     */
    protected void setTopBanner(TopBannerView bar) {
        bar.setCentre(null, "关于我们", null);
        bar.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and added to contentLL, which is looked up in the activity's
        // own view tree, so that container must exist once super.onCreate returns.
        View v = LayoutInflater.from(this).inflate(R.layout.about_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(v);
        // Must run after addView, because initView looks up views that live inside the inflated
        // layout.
        initView();
    }

    /**
     * Stays null until attentionUs starts an SSO login, and onActivityResult forwards results only
     * while it is set.
     */
    private MFSnsSSOLogin ssoLogin;

    /**
     * If platform 1 is already authorized, the saved token is used at once; otherwise SSO starts
     * and addAttention runs from the success callback, reading the token that the login has just
     * stored.
     */
    private void attentionUs() {
        if (MFSnsUtil.isAuthorized(AboutActivity.this, 1)) {
            String access_token = MFSnsUtil.getOpenUser(AboutActivity.this, 1).getAccessToken();
            addAttention(access_token);
        } else {
            MFSnsAuthListener mMFSnsAuthListener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    String access_token = MFSnsUtil.getOpenUser(AboutActivity.this, 1).getAccessToken();
                    addAttention(access_token);
                }
            };
            ssoLogin = new MFSnsSSOLogin();
            ssoLogin.SSOLogin(AboutActivity.this, 1, mMFSnsAuthListener);
        }
    }

    private void addAttention(final String access_token) {
        // The dialog is shown on the calling thread, and the network call below runs on a new
        // thread so the UI thread never blocks on it.
        waitDialog.show("请稍后...", true, null);
        new Thread(new Runnable() {
            public void run() {
                String resui = MFSnsUtil.addAttentionSina(access_token, "PCbaby亲子宝典");
                // The outcome goes back in arg1: 0 for followed, 1 for already followed, 2 for any
                // other failure.
                Message message = new Message();

                try {
                    JSONObject json = new JSONObject(resui);
                    String ids = json.optString("id");
                    // optString returns an empty string rather than null for a missing key, so in
                    // practice the empty check decides success.
                    if (ids != null && !"".equals(ids)) {
                        message.arg1 = 0;
                    } else {
                        int errorCode = json.optInt("error_code");
                        //已经关注，提示重复添加
                        if (errorCode == 400) {
                            message.arg1 = 1;
                        } else {
                            message.arg1 = 2;
                        }
                    }
                } catch (JSONException e) {
                    // A reply that cannot be parsed as JSON counts as an ordinary failure.
                    message.arg1 = 2;
                    e.printStackTrace();
                }
                addAttentionHandler.sendMessage(message);
            }
        }).start();
    }

    /**
     * Created on the main thread with the activity, so the dialog and toast are handled on the UI
     * thread. The dialog is always cancelled first, then arg1 picks the toast text.
     */
    Handler addAttentionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String message = null;
            waitDialog.cancel();
            if (msg.arg1 == 0) {
                message = "关注成功";
            } else if (msg.arg1 == 1) {
                message = "已经添加过关注";
            } else {
                message = "关注失败";
            }
            ToastUtils.show(AboutActivity.this, message);
        }
    };

    private void initView() {
        contentTv = (TextView) findViewById(R.id.about_tv_content);
        versionNameTv = (TextView) findViewById(R.id.about_tv_version);
        waitDialog = new WaitDialog(this);

        // Runs the layout's own body text through StringUtils.toDBC before showing it.
        if (null != contentTv.getText()) {
            String content = StringUtils.toDBC(contentTv.getText().toString());
            contentTv.setText(content);
        }

        // The version shown comes from Env.versionName, not from getVersionName below.
        versionNameTv.setText(Env.versionName);
    }

    private void onFinish() {
        // finish comes first and overridePendingTransition right after it, so the closing
        // animation is left_in/right_out.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (null != ssoLogin) {
            // Only the SSO login consumes results here, so nothing is forwarded before attentionUs
            // has created it.
            ssoLogin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * 返回当前程序版本号
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flag 0 requests no extra package data, since only versionName is read.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Stays null when the package lookup throws NameNotFoundException.
        return versionName;
    }
}
