/*
 * Builds the top menu of the index tab: avatar, search entry, daily sign-in button with a red dot,
 * a status line from MensesHelper and two buttons that open other screens. onCreateView inflates
 * the layout, keeps the views in fields and wires every click listener, so it must run before any
 * bind or callback. onBindView, setCallback and onActivityResult all refresh the UI through the
 * shared helpers showLoginOrLogout and checkSign. onActivityResult reads mensesHelper, which is
 * only created in onBindView, so a bind must come first.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.RoundedTransformationBuilder;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.event.EveryDaySignActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;
import com.vallavio.babybook.qa.QASearchActivity;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 首页备孕栏目Tab页顶部菜单
 */
public class ByTopHolder extends BaseHolder<JSONObject> {

    /**
     * Avatar; tapping it opens personal info when logged in, otherwise the login screen.
     */
    private ImageView mHeaderIcon ;
    private TextView mCoinCountTv;
    /**
     * Shown while the sign-in service reports the user has not signed in today, hidden once it
     * reports code 1.
     */
    private View redDot;
    private ImageView signBtn;

    public ByTopHolder(Context context) {
        super(context);
    }
    /**
     * Recreated on every onBindView and reused by onActivityResult to refresh stateTv.
     */
    private MensesHelper mensesHelper;
    private TextView stateTv;
    @Override
    public View onCreateView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.holder_by_top, null);
        mHeaderIcon = (ImageView) view.findViewById(R.id.tv_header_icon);
        mHeaderIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountUtils.isLogin(mContext)) {
                    //去个人中心
                    CountUtils.count(mContext,3271);
                    // Request code 3 matches the branch in onActivityResult that reloads the
                    // avatar after a successful return.
                    JumpUtils.startActivityForResult((Activity) mContext,
                            MyInfosActivity.class,
                            null,
                            3);
                } else {
                    JumpUtils.toLoginActivity((Activity) mContext);
                }
            }
        });
        View search = view.findViewById(R.id.search_btn);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startActivity((Activity) mContext, QASearchActivity.class, null);
            }
        });
        redDot = view.findViewById(R.id.red_dot);
        signBtn = (ImageView) view.findViewById(R.id.sign_in);
        signBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps stop here with a toast, before login state is even checked, so
                // neither the login nor the sign-in screen opens without a network.
                if (!NetworkUtils.isNetwork(mContext)) {
                    ToastUtils.show(mContext, "没有网络");
                    return;
                }
                if (AccountUtils.isLogin(mContext)) {
                    // Request code 8 makes onActivityResult re-query the sign status when the
                    // sign-in screen returns RESULT_OK.
                    JumpUtils.startActivityForResult((Activity) mContext, EveryDaySignActivity.class, null,8);
                } else {
                    JumpUtils.toLoginActivity((Activity) mContext);
                }
            }
        });
        stateTv = (TextView)view.findViewById(R.id.state_tv);
        mCoinCountTv = (TextView)view.findViewById(R.id.tv_coin_count);
        mCoinCountStartY = mCoinCountTv.getTranslationY();
        mCoinAnimIv = (ImageView) view.findViewById(R.id.header_sign_anim);
        View bybtn=view.findViewById(R.id.by_btn);
        bybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventConfig.onExtEvent(mContext, 8457);
                // Whatever this screen returns, onActivityResult still refreshes stateTv first,
                // since that refresh runs for every request code.
                JumpUtils.toPrePregnancyCalendarActivity((Activity)mContext,6);
                ((Activity)mContext).overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        View hybtn=view.findViewById(R.id.hy_btn);
        hybtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventConfig.onExtEvent(mContext, 8458);
                MFEventUtils.appPersonalAttentionEvent(mContext,"我怀孕了");
                JumpUtils.startActivity((Activity) mContext, HySetActivity.class, null);
            }
        });
        return view;
    }

    private ImageView mCoinAnimIv;
    private float mCoinCountStartY;

    @Override
    public void onBindView(boolean isRefresh, JSONObject jsonObject) {
        // The status text is taken from a freshly built helper on each bind.
        mensesHelper = new MensesHelper(mContext);
        stateTv.setText(mensesHelper.getShowMessage());
        showLoginOrLogout();
    }

    /**
     * Refreshes the sign status, then sets the avatar: logged-in users get their account photo
     * with the app logo as placeholder, logged-out users get a local icon drawn as a
     * white-bordered circle in RGB_565.
     */
    private void showLoginOrLogout() {
        // Only starts an asynchronous request; the sign icon and red dot change later, when the
        // response arrives.
        checkSign();
        ImageLoaderConfig config = new ImageLoaderConfig.Builder()
                .setBitmapConfig(Bitmap.Config.RGB_565)
                .setLoadPriority(ImageLoaderConfig.LoadPriority.HIGH)
                .setRoundedTransformationBuilder(new RoundedTransformationBuilder(mContext).
                        circle(true).borderWidth(10).borderColor(Color.WHITE))
                .setNoFade(true)
                .build();
        if (AccountUtils.isLogin(mContext)) {
            Account account = AccountUtils.getLoginAccount(mContext);
            account.getDisplayName();
            ImageLoaderUtils.loadHeaderImageNetworkFirst(account.getPhotoUrl(), mHeaderIcon, R.drawable.app_logo_1_1);
        } else {
            ImageLoader.load(R.drawable.ic_header_logout, mHeaderIcon, config, null);
        }
    }

    @Override
    public void onBindViewTest(JSONObject jsonObject) {

    }

    @Override
    public Object setCallback(Object... objs) {
        // objs[0] must be an Integer; an empty array, a null first element or another type throws
        // here instead of being ignored.
        int type = (int) objs[0];
        switch (type) {
            // Types 1 and 2 fall through to the same refresh, so login and logout are handled
            // identically.
            case 1: //处理用户登录成功或退出登录的消息
            case 2:
                showLoginOrLogout();
                break;
            // Type 3 re-checks the sign status without touching the avatar.
            case 3: //获取签到状态
                checkSign();
                break;
            default:
                break;
        }
        // Always null; callers get no result back from this holder.
        return null;
    }

    @Override
    protected void initCus() {
    }

    /**
     * Posts to the URL registered under "SING_INFO" with the login cookie as a header; the
     * response alone decides the sign icon and the red dot.
     */
    private void checkSign() {
        Map<String, String> map = new HashMap<>();
        map.put("Cookie", AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.post(InterfaceManager.getUrl("SING_INFO"), map, null, new AsyncHttpResponseImpl() {

            @Override
            public void onFailure(Exception e) {
                // On failure the icon and red dot keep whatever state they had.
                super.onFailure(e);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // A null or empty response leaves the current icon and dot unchanged.
                if (jsonObject != null && !StringUtils.isEmpty(jsonObject.toString())) {
                    // optInt yields 0 when "code" is missing or not numeric, so such a response
                    // falls into the not-signed branch and shows the dot.
                    int code = jsonObject.optInt("code");
                    if (code == 1) { //已签到
                        signBtn.setImageResource(R.drawable.home_sign_in);
                        redDot.setVisibility(View.GONE);
                    } else { //未签到，显示红点
                        signBtn.setImageResource(R.drawable.home_no_sign_in);
                        redDot.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for every request code, before the code-specific checks below.
        stateTv.setText(mensesHelper.getShowMessage());
        if (3 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // Login is checked again besides RESULT_OK, so the avatar only reloads for an
                // actually logged-in user.
                if (AccountUtils.isLogin(mContext)) { //登录成功
                    showLoginOrLogout();
                }
            }
        } else if (8 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                checkSign();
            }
        }
    }

    @Override
    public String getTestFileName() {
        return null;
    }
}
