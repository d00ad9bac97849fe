/*
 * Lets the user link or unlink Weibo and QQ accounts. Four buttons share one click listener, and
 * for each service only the bind or the unbind button is visible; initWeiboState or initQqState
 * choose which from MFSnsUtil.isAuthorized and run again after each finished operation. Weibo
 * binding goes through MFSnsSSOLogin, whose callback saves the token in the account_sp
 * preferences, and unbinding sends that token to Weibo's end-session endpoint before clearing the
 * local authorization. QQ binding logs in through the Tencent SDK, runs TencentOauth.doResult on a
 * worker thread, and reports back through doResultHandler. onActivityResult routes login results
 * to whichever SDK object is active.
 */
package com.vallavio.babybook.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.com.pcgroup.android.framework.http.client.CacheParams;
import cn.com.pcgroup.common.android.utils.PreferencesUtils;

import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsSSOLogin;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.imofan.android.develop.sns.TencentOauth;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定账号
 */
public class BindAccountActivity extends BaseActivity{
    private static final String TAG = "绑定帐号";
    
    // 微博
    private Button bindWeiboBtn;
    private Button unbindWeiboBtn;
    private WaitDialog waitDialog;
    // qq
    private Button bindQqBtn;
    private Button unbindQqBtn;

    /**
     * Permission scope passed to the Tencent login.
     */
    private static final String SCOPE = "all";
    /**
     * Created by the first QQ bind or unbind on this screen, and receives activity results only
     * while no Weibo login object exists.
     */
    private Tencent mTencent;
    /**
     * Set by bindWeibo and cleared by bindQq; whether it is null decides the routing in
     * onActivityResult.
     */
    private MFSnsSSOLogin weiboSsoLogin;
    /**
     * Read back from preferences each time an unbind starts.
     */
    private String weiboAccessToken;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    protected void setTopBanner(TopBannerView bar) {
        if(bar != null){
            bar.setCentre(null, "绑定帐号", null);
            bar.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onFinish();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v = getLayoutInflater().inflate(R.layout.bind_account_activity, null);
        ((ViewGroup) findViewById(R.id.contentLL)).addView(v);
        initView();
        initListener();
        // Both state calls change button visibility, so they must come after initView has looked
        // up the buttons.
        initWeiboState();
        initQqState();
    }

    /**
     * No wait dialog is shown before the SSO login; the callbacks only cancel one in case it is
     * open.
     */
    private void bindWeibo() {
        MFSnsAuthListener mMFSnsAuthListener = new MFSnsAuthListener() {
            @Override
            public void onSucceeded(Context context, MFSnsUser user) {
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
                ToastUtils.show(BindAccountActivity.this, "绑定成功");
                // Button state comes from the SNS authorization rather than from the stored token.
                // The token is saved for weiboLoginOut, which cannot unbind without it.
                initWeiboState();
                PreferencesUtils.setPreferences(BindAccountActivity.this, "account_sp", "weibo_access_token", user.getAccessToken());
            }

            @Override
            public void onFail(Context context, String errMessage) {
                super.onFail(context, errMessage);
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
                ToastUtils.show(BindAccountActivity.this, "绑定失败，错误信息：" + errMessage);
            }
        };
        weiboSsoLogin = new MFSnsSSOLogin();
        weiboSsoLogin.SSOLogin(this, 1, mMFSnsAuthListener);
    }

    private void bindQq() {
        if (null != waitDialog) {
            waitDialog.show("请稍后...", true, null);
        }
        // Clearing the Weibo login object makes onActivityResult pass the QQ login result to
        // mTencent.
        weiboSsoLogin = null;
        mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, BindAccountActivity.this);
        mTencent.login(BindAccountActivity.this, SCOPE, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // Token, expiry and openid are taken from the login response, and missing keys
                // become empty strings. doResult then runs on a new thread.
                String responStr = o.toString();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responStr);
                    new Thread(new GetUserInfoTask(jsonObject.optString("access_token"),
                            jsonObject.optString("expires_in"),
                            jsonObject.optString("openid"))).start();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(UiError uiError) {
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
                ToastUtils.show(BindAccountActivity.this, "绑定失败，错误信息：" + uiError.errorMessage);
            }

            @Override
            public void onCancel() {
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
            }
        });
    }

    /**
     * 在进行用户信息获取时，保证doResult在非主线程中进行。
     */
    class GetUserInfoTask implements Runnable {
        /**
         * Values copied from the QQ login response and handed unchanged to doResult.
         */
        String access_token;
        String expires_in;
        String open_id;

        public GetUserInfoTask(String access_token, String expires_in, String open_id) {
            this.access_token = access_token;
            this.expires_in = expires_in;
            this.open_id = open_id;
        }

        public void run() {
            TencentOauth tencentOauth = new TencentOauth(BindAccountActivity.this);
            tencentOauth.doResult(access_token, expires_in, open_id);
            // The field is read once into a local because onDestroy sets it to null; a task that
            // ends after the activity is gone then posts nothing.
            Handler handler = doResultHandler;
            if (null != handler) {
                handler.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Created on the main thread with the activity, so message 0 closes the dialog and refreshes
     * the QQ buttons on the UI thread.
     */
    Handler doResultHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 0) {
                if (null != waitDialog) {
                    waitDialog.cancel();
                }
                ToastUtils.show(BindAccountActivity.this, "绑定成功");
                initQqState();
            }
        }
    };


    private void unbindWeibo() {
        weiboLoginOut();
    }

    private void weiboLoginOut() {
        if (null != waitDialog) {
            waitDialog.show("请稍后...", true, null);
        }
        // Gets the token saved by bindWeibo's success callback. If none was ever saved, the else
        // branch reports failure without a network call.
        weiboAccessToken = PreferencesUtils.getPreference(this, "account_sp", "weibo_access_token", null);
        if (null != weiboAccessToken) {
            LogUtils.d("微博信息不为空，判断网络请求——————");
            final String url = "https://api.weibo.com/2/account/end_session.json?access_token=" + weiboAccessToken;
            //http 请求缓存设置
            CacheParams cacheParams = new CacheParams(1, 60 * 60, true);
            AsyncDownloadUtils.getJson(BindAccountActivity.this, url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject jsonObject) {
                    // The local authorization is cleared only after the server call succeeds, so a
                    // failed request leaves the account bound and the unbind button still showing.
                    MFSnsUtil.loginOut(BindAccountActivity.this, 1);
                    if (null != waitDialog) {
                        waitDialog.cancel();
                    }
                    ToastUtils.show(BindAccountActivity.this, "解绑成功");
                    LogUtils.d("解绑成功------------》");
                    initWeiboState();
                }

                @Override
                public void onFailure(Context context,Throwable error, String content) {
                    if (null != waitDialog) {
                        waitDialog.cancel();
                    }
                    LogUtils.d("解绑失败------------》");
                    ToastUtils.show(BindAccountActivity.this, "解绑失败");
                }
            });
        } else {
            LogUtils.d("微博信息为空------------》");
            if (null != waitDialog) {
                waitDialog.cancel();
            }
            ToastUtils.show(this, "解绑失败");
        }
    }

    private void unbindQq() {
        // Clears ids 3 and 2 locally. Because && short-circuits, id 2 is cleared only if clearing
        // id 3 succeeded, and either failure reports an error without touching the Tencent
        // session.
        if (MFSnsUtil.loginOut(this, 3) && MFSnsUtil.loginOut(this, 2)) {
            // Tencent logout needs an instance, so one is created when no QQ bind ran on this
            // screen.
            if (null != mTencent) {
                mTencent.logout(this);
            } else {
                mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, this);
                mTencent.logout(this);
            }
            ToastUtils.show(this, "解绑成功");
            initQqState();
        } else {
            ToastUtils.show(this, "解绑失败");
        }
    }

    private void initWeiboState() {
        // Exactly one of the two Weibo buttons is visible, based on the stored authorization for
        // id 1.
        Boolean isBind = MFSnsUtil.isAuthorized(this, 1);
        if (isBind) {
            bindWeiboBtn.setVisibility(View.GONE);
            unbindWeiboBtn.setVisibility(View.VISIBLE);
        } else {
            bindWeiboBtn.setVisibility(View.VISIBLE);
            unbindWeiboBtn.setVisibility(View.GONE);
        }
    }

    private void initQqState() {
        // Only id 3 decides the QQ buttons, even though unbindQq clears both 3 and 2.
        Boolean isBind = MFSnsUtil.isAuthorized(this, 3);
        if (isBind) {
            bindQqBtn.setVisibility(View.GONE);
            unbindQqBtn.setVisibility(View.VISIBLE);
        } else {
            bindQqBtn.setVisibility(View.VISIBLE);
            unbindQqBtn.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        bindWeiboBtn.setOnClickListener(mOnClickListener);
        unbindWeiboBtn.setOnClickListener(mOnClickListener);
        bindQqBtn.setOnClickListener(mOnClickListener);
        unbindQqBtn.setOnClickListener(mOnClickListener);
    }

    private void initView() {
        bindWeiboBtn = (Button) findViewById(R.id.bind_account_btn_bind_weibo);
        unbindWeiboBtn = (Button) findViewById(R.id.bind_account_btn_unbind_weibo);
        bindQqBtn = (Button) findViewById(R.id.bind_account_btn_bind_qq);
        unbindQqBtn = (Button) findViewById(R.id.bind_account_btn_unbind_qq);
        waitDialog = new WaitDialog(BindAccountActivity.this);
    }


    /**
     * Dispatches by view id, and clicks from any other view are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.bind_account_btn_bind_weibo:
                    bindWeibo();
                    break;
                case R.id.bind_account_btn_unbind_weibo:
                    unbindWeibo();
                    break;
                case R.id.bind_account_btn_bind_qq:
                    bindQq();
                    break;
                case R.id.bind_account_btn_unbind_qq:
                    unbindQq();
                    break;
                default:
                    break;
            }
        }
    };

    private void onFinish() {
        // finish comes first and overridePendingTransition right after it, so the screen leaves
        // with left_in/right_out.
        finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Weibo login takes priority while weiboSsoLogin exists; a QQ bind clears it so mTencent
        // gets the results.
        if (null != weiboSsoLogin) {
            weiboSsoLogin.onActivityResult(requestCode, resultCode, intent);
        } else if (null != mTencent) {
            mTencent.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any wait dialog still showing when the screen comes back to the front is closed, so one
        // left over from a bind or unbind does not stay over the buttons.
        if (null != waitDialog && waitDialog.isShowing()) {
            waitDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped and the handler is set to null; GetUserInfoTask checks for
        // null before posting.
        doResultHandler.removeMessages(0);
        doResultHandler = null;
    }
}
