/*
 * Builds the personal page's header: a horizontal row of shortcut tabs and an ad banner, inflated
 * from a layout into this ConstraintLayout. The two-argument constructor inflates the layout, then
 * onFinishInflate binds the child views and fills the tab row, so both must run before any public
 * method is used. The host toggles the tab row and banner by login state and supplies banner data.
 * A tab tap passes a login check and then a switch on the tab's title. The share dialog is kept
 * between taps until onViewRecycle drops it.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.common.utils.WXUtils;
import com.vallavio.babybook.happybaby.module.common.widght.AdBannerView;
import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.adapter.MineTabAdapter;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.bean.MineTabBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.BabyManagerActivity;
import com.vallavio.babybook.personal.consulation.MyConsulaActivity;
import com.vallavio.babybook.personal.course.purchased.MyPurchasedCourseActivity;
import com.vallavio.babybook.personal.settings.FeedBackDetailActivity;
import com.vallavio.babybook.personal.settings.FeedBackNewActivity;

import java.util.ArrayList;
import java.util.List;

public class MineHeaderItemView extends ConstraintLayout {

    /**
     * Backing list of the adapter; a click position indexes straight into it, so its order is the
     * order of the tabs on screen.
     */
    private RecyclerView tabRecycle;
    private List<MineTabBean> tabList = new ArrayList<>();
    private MineTabAdapter mMineTabAdapter;
    private AdBannerView adBannerView;
    /**
     * Set only by the two-argument constructor, and cast to Activity for login, jumps and the
     * share dialog, so this view must be inflated with an Activity context.
     */
    private Context mContext;
    /**
     * Created on the first invite tap and reused by later taps until onViewRecycle clears it.
     */
    private ShareDialog dialog;

    public MineHeaderItemView(Context context) {
        super(context);
    }

    public MineHeaderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.mine_header_item_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tabRecycle = findViewById(R.id.tabRecycle);
        adBannerView = findViewById(R.id.adBannerView);
        initJinGangWeiTabs();
    }

    /**
     * Pairs each title with the drawable at the same index. The loop runs over the drawable
     * array's length, so the title array needs at least that many entries.
     */
    private void initJinGangWeiTabs() {
        String[] titles = getResources().getStringArray(R.array.mine_tab_name);
        TypedArray drawableArray = mContext.getResources().obtainTypedArray(R.array.mine_tab_drawable);
        int len = drawableArray.length();
        for (int i = 0; i < len; i++) {
            MineTabBean mineTabBean = new MineTabBean();
            mineTabBean.setTabName(titles[i]);
            // getResourceId gives the fallback 0 when an entry is not a resource reference.
            mineTabBean.setDrawableId(drawableArray.getResourceId(i, 0));
            tabList.add(mineTabBean);
        }
        // The TypedArray is recycled once all ids are read and must not be touched after this.
        drawableArray.recycle();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        tabRecycle.setLayoutManager(layoutManager);
        mMineTabAdapter = new MineTabAdapter(tabList);
        tabRecycle.setAdapter(mMineTabAdapter);
        mMineTabAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is mapped through tabList rather than the adapter, which works
                // because both share the same list.
                MineTabBean mineTabBean = tabList.get(position);
                onClickAdapter(mineTabBean);
            }
        });
    }

    /**
     * Only the logged-in case changes anything; a logged-out call leaves the banner at whatever
     * size it already has.
     */
    public void switchAdBannerViewState(boolean isLogin) {
        if (isLogin) {//登录状态，调整banner图尺寸
            adBannerView.resetBannerSize(0.247f);
        }
    }

    public void updateBannerUI(List<BannerBean> bannerList) {
        // A null or empty list hides the banner entirely instead of showing an empty carousel.
        if (bannerList == null || bannerList.size() == 0) {
            adBannerView.setVisibility(View.GONE);
            return;
        }
        adBannerView.setVisibility(View.VISIBLE);
        adBannerView.setBannerData(bannerList);
    }

    public void switchTabRecycleState(boolean isLogin) {
        tabRecycle.setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    private void onClickAdapter(MineTabBean tabBean) {
        // Every tab needs a logged-in user; otherwise the login flow opens and the tap is dropped,
        // so the user must tap again after logging in.
        if (!UserManager.getInstance().isLogin(mContext)) {
            LoginUtils.getInstance().onLogin((Activity) mContext);
            return;
        }
        // Matches on the literal tab titles, so these strings must equal the entries of
        // mine_tab_name exactly; any other title falls to default and does nothing.
        switch (tabBean.getTabName()) {
            case "孕育管理":
                JumpUtils.toActivity(mContext, BabyManagerActivity.class, null);
                break;
            case "提点建议":
                // A positive reply count sends the user to the feedback detail screen and records
                // a tracking event; zero or less opens the new-feedback screen.
                if (Env.feedbackReplyCount > 0) {
                    SensorsUtils.trackFeedBack(0);
                    com.vallavio.babybook.common.utils.JumpUtils.startActivity((Activity) mContext, FeedBackDetailActivity.class, null);
                } else {
                    com.vallavio.babybook.common.utils.JumpUtils.startActivity((Activity) mContext, FeedBackNewActivity.class, null);
                }
                break;
            case "邀请好友":
                onShare();
                break;
            case "我的问诊":
                JumpUtils.toActivity(mContext, MyConsulaActivity.class, null);
                break;
            case "我的预约":
                // Without WeChat installed the user only sees a toast and nothing is launched.
                if (!AppUtils.isExistApp(mContext, "com.tencent.mm")) {
                    ToastUtils.show(mContext, "您的设备还没安装微信哦！");
                    return;
                }
                WXUtils.jumpWXLaunchMiniProgram(mContext, "");
                break;
            case "我的课程":
                JumpUtils.toActivity(mContext, MyPurchasedCourseActivity.class, null);
                break;
            case "我的试用":
                JumpUtils.jump2WebCommon(mContext, H5UrlConfig.MY_TRY);
                break;
            default:
                break;
        }
    }

    /**
     * Share content is rebuilt on every call and pushed into the cached dialog, which is shown
     * only if it is not already on screen.
     */
    private void onShare() {
        ShareContentEntry shareContentEntry = new ShareContentEntry();
        shareContentEntry.setTitle("我最近都在用快乐妈咪，好多辣妈都在这");
        shareContentEntry.setDescription("一个潮爸辣妈聚集的母婴app，让育儿更轻松");
        shareContentEntry.setIconUrl("http://images.app.example/app/201604/v3/images/cover.png");
        shareContentEntry.setShareUrl(H5UrlConfig.INVITE_FRIENT_URL);
        if (dialog == null) {
            dialog = new ShareDialog((Activity) mContext);
        }
        dialog.setShareContentEntry(shareContentEntry);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Cancels and forgets the dialog so the next invite tap builds a fresh one.
     */
    public void onViewRecycle() {
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }
}
