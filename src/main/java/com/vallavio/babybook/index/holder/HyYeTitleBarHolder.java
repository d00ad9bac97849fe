/*
 * Runs the home-screen header: it shows the logged-in user's name and avatar, or a login prompt,
 * and lets the user sign in and shows the gold that earns. showLoginOrLogout runs on each bind and
 * from setCallback. It first asks the server for the sign status through checkSign, then fills in
 * the user row. Tapping the sign area posts a sign request when logged in, or else opens the login
 * screen with request code 3, which onActivityResult picks up to retry the sign. Both kinds of
 * server reply write to the same shared views: sign text, coin icon, and the enabled flag and
 * alpha of the sign area.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.personal.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页顶部UserHolder
 */
public class HyYeTitleBarHolder extends BaseHolder<String> {

    /**
     * Views found in onCreateView from header_layout; they stay null until that runs, and the bind
     * code and server callbacks below use them without null checks.
     */
    TextView mUserNameTv;
    ImageView mHeaderIcon;

    LinearLayout mSignLayout;
    TextView mSignTextTv;
    ImageView mCoinIv;
    /**
     * Frame-animation view, shown only while the sign animation plays and hidden when it ends or
     * when the server reports a repeat sign.
     */
    ImageView mCoinAnimIv;

    /**
     * Shows the "+gold" count that rises and fades during the sign animation.
     */
    TextView mCoinCountTv;
    /**
     * Read while the field initialisers run, after onCreateView (called by BaseHolder's
     * constructor) has assigned mCoinCountTv. It is used as the resting Y of the "+gold" label in
     * startSignAnimator.
     */
    final float mCoinCountStartY = mCoinCountTv.getTranslationY();

    public HyYeTitleBarHolder(Context context) {
        super(context);
    }

    @Override
    protected void initCus() {
    }

    /**
     * The listener fires only while the avatar is enabled, which showLoginOrLogout allows only
     * when logged out; a call made before onCreateView has set mHeaderIcon is ignored.
     */
    public void setOnHeaderClickListener(View.OnClickListener listener) {

        if (mHeaderIcon != null) {
            mHeaderIcon.setOnClickListener(listener);
        }
    }

    /**
     * Cached root, so repeated onCreateView calls inflate header_layout once and return the same
     * view with the same child views.
     */
    View rootView;

    @Override
    public View onCreateView() {

        if (rootView == null) {
            rootView = LayoutInflater.from(mContext).inflate(R.layout.header_layout, null);
            mUserNameTv = (TextView) rootView.findViewById(R.id.header_layout_name);
            mHeaderIcon = (ImageView) rootView.findViewById(R.id.tv_header_icon);
            mSignTextTv = (TextView) rootView.findViewById(R.id.header_layout_sign_tv);
            mSignTextTv.setTextColor(mContext.getResources().getColor(R.color.white));
            mSignLayout = (LinearLayout) rootView.findViewById(R.id.header_layout_sign);
            mCoinIv = (ImageView) rootView.findViewById(R.id.header_layout_sign_image);
            mCoinAnimIv = (ImageView) rootView.findViewById(R.id.header_sign_anim);
            mCoinCountTv = (TextView) rootView.findViewById(R.id.tv_coin_count);
            // A tap while offline only shows a toast. Otherwise a logged-in user signs at once,
            // and anyone else goes to LoginActivity with request code 3; onActivityResult matches
            // that code and signs after a successful login. The cast needs mContext to be an
            // Activity.
            mSignLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!NetworkUtils.isNetwork(mContext)) {

                        ToastUtils.show(mContext, "没有网络");
                        return;
                    }
                    if (AccountUtils.isLogin(mContext)) {
                        sendToSign();
                    } else {
                        JumpUtils.startActivityForResult((Activity) mContext, LoginActivity.class, null, 3);
                    }

                }
            });
        }
        return rootView;
    }

    public void showLoginOrLogout(){
        // checkSign runs in both branches, so even the logged-out view asks the server for sign
        // status with whatever cookie AccountUtils returns.
        checkSign();
        if (AccountUtils.isLogin(mContext)) {
            Account info = AccountUtils.getLoginAccount(mContext);
            String name = info.getDisplayName();
            mUserNameTv.setText(name);
            String url = info.getPhotoUrl();
            ImageLoaderUtils.loadHeaderImageNetworkFirst(url,mHeaderIcon , R.drawable.app_logo_1_1);
            // Disabling the avatar stops the header click listener once logged in; the logged-out
            // branch re-enables it so a tap can lead to login.
            mHeaderIcon.setEnabled(false);
        } else {
            mUserNameTv.setText("登录查看更多精彩");
            ImageLoaderUtils.loadHeaderImageNetworkFirst(null, mHeaderIcon, R.drawable.ic_header_logout);
            mHeaderIcon.setEnabled(true);
        }
    }

    @Override
    public void onBindView(boolean isRefresh, String data) {
        showLoginOrLogout();

    }

    @Override
    public void onBindViewTest(JSONObject data) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    /**
     * Posts to the SIGN endpoint with the login cookie and no body. The reply is read by code: 1
     * is a new sign, -1 a repeat, and any other code leaves the area open for another try. A null
     * or empty reply, or a failed request, changes nothing.
     */
    private void sendToSign() {

        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        String url = InterfaceManager.getUrl("SIGN");


        AsyncHttpRequest.post(url, headers, null, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);

            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response == null || StringUtils.isEmpty(response.toString())) {
                    return;
                }
                int code = response.optInt("code");
                String msg = response.optString("msg");
                if (code == 1) {//签到成功
                    int gold = response.optInt("gold");
                    int aninTime = startSignAnimator(gold);
                    // The final "已签到" state and the sign event wait for the frame animation to
                    // end. With a total frame time of 500 ms, the coin views hide 500 ms after the
                    // reply, while the toast and the disabled click take effect at once.
                    UIUtils.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mCoinAnimIv.setVisibility(View.GONE);
                            mCoinIv.setVisibility(View.GONE);
                            mSignTextTv.setText("已签到");
                            MFEventUtils.addSignatureEvent(mContext);
                            mSignTextTv.setTextColor(mContext.getResources().getColor(R.color.color_facfce));
                        }
                    }, aninTime);
                    ToastUtils.show(mContext, msg);
                    mSignLayout.setEnabled(false);

                } else if (code == -1) { //重复签到

                    // A repeat sign goes straight to the signed look, with no animation and no
                    // sign event.
                    mCoinAnimIv.setVisibility(View.GONE);
                    mCoinIv.setVisibility(View.GONE);
                    mSignTextTv.setText("已签到");
                    mSignTextTv.setTextColor(mContext.getResources().getColor(R.color.color_facfce));
                    ToastUtils.show(mContext, msg);
                    mSignLayout.setEnabled(false);

                } else {
                    // Any other code restores the unsigned look so the user can tap again.
                    mCoinIv.setVisibility(View.VISIBLE);
                    mSignTextTv.setText("签到");
                    mSignTextTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    mSignLayout.setEnabled(true);
                }

            }
        });
    }

    //开始签到动画
    private int startSignAnimator(int gold) {
        // The arguments give the sign area 500 ms with scale values 1.0, 1.2, 1.0, then 300 ms
        // with alpha values 0.5, 1.0, 0.5.
        setScaleXY(mSignLayout, 500, 1.0f, 1.2f, 1.0f);
        setAlpha(mSignLayout, 300, 0.5f, 1.0f, 0.5f);
        mCoinCountTv.setText("+" + gold);
        // The count label moves from its resting Y to 10 pixels above it while its alpha goes 1,
        // 0.5, 0; both animators are passed to withAnimator with 600 ms.
        ObjectAnimator translationAnimator = getTranslation(mCoinCountTv, "translationY", mCoinCountStartY, mCoinCountStartY - 10);
        ObjectAnimator alphaAnimator = getAlpha(mCoinCountTv, 1f, 0.5f, 0);

        withAnimator(600, translationAnimator, alphaAnimator);

        mCoinAnimIv.setVisibility(View.VISIBLE);
        // sign_list must be a frame-animation drawable, or the cast below throws
        // ClassCastException.
        mCoinAnimIv.setImageResource(R.drawable.sign_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) mCoinAnimIv.getDrawable();
        // Sums each frame's duration to get the full run time; for example, 4 frames of 120 ms
        // give 480. sendToSign uses this as the delay before it shows the signed state.
        int aniTime = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            aniTime += animationDrawable.getDuration(i);
        }
        animationDrawable.start();
        return aniTime;
    }

    //请求签到状态
    private void checkSign() {
        // Code 1 shows the signed look at half alpha with clicks off; any other code shows the
        // unsigned look at full alpha with clicks on. A null or empty reply, or a failure, leaves
        // the views as they are.
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        String url = InterfaceManager.getUrl("SING_INFO");

        AsyncHttpRequest.post(url, headers, null, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response == null || StringUtils.isEmpty(response.toString())) {
                    return;
                }
                int code = response.optInt("code");
                if (code == 1) {//成功
                    mCoinIv.setVisibility(View.GONE);
                    mSignTextTv.setText("已签到");
                    mSignTextTv.setTextColor(mContext.getResources().getColor(R.color.color_facfce));
                    mSignLayout.setAlpha(0.5f);
                    mSignLayout.setEnabled(false);
                } else {
                    mCoinIv.setVisibility(View.VISIBLE);
                    mSignTextTv.setText("签到 ");
                    mSignTextTv.setTextColor(mContext.getResources().getColor(R.color.white));
                    mSignLayout.setAlpha(1f);
                    mSignLayout.setEnabled(true);
                }
            }
        });
    }

    /**
     * args[0] must be an Integer. Codes 1 and 2 both refresh the user row and the sign status, 3
     * only refreshes the sign status, and any other code does nothing; the result is always null.
     */
    @Override
    public Object setCallback(Object... args) {
        int type = (int) args[0];
        switch (type) {
            case 1:
                showLoginOrLogout();
                break;
            case 2:
                showLoginOrLogout();
                break;
            case 3:
                checkSign();
                break;
        }
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the one the sign-area click uses to open LoginActivity. Only a
        // RESULT_OK return signs, so a cancelled login leaves the sign state alone.
        if (3 == requestCode && resultCode == Activity.RESULT_OK) {//登录成功
            // 上传签到
            sendToSign();
        }
    }
}
