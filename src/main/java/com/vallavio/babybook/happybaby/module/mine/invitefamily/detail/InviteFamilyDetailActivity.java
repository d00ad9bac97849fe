/*
 * Shows the invite screen for a baby album. It requests the unbound family details through the
 * presenter, fills in the baby avatar and tip text, and lays out one selectable chip per named
 * unbound family member in a flow layout. Tapping a chip records that member in mUnbindsBean and
 * highlights only its chip. Tapping tvInvite builds a share link from the loaded details, the
 * chosen member and the logged-in user, then hands it to ShareManager. A load failure shows the
 * load view's retry state, and reloading from it repeats the request.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.flowlayout.FlowLayout;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 宝宝相册-邀请家人
 */
public class InviteFamilyDetailActivity extends BaseFragmentActivity<InviteFamilyDetailPresenter> implements InviteFamilyDetailContract.View, View.OnClickListener {

    @BindView(R.id.tvInvite)
    TextView tvInvite;

    @BindView(R.id.ivHeader)
    ImageView ivHeader;

    @BindView(R.id.tvTips)
    TextView tvTips;

    @BindView(R.id.tvTips2)
    TextView tvTips2;

    @BindView(R.id.flLayout)
    FlowLayout flLayout;

    /**
     * Family name from the selectName extra; when set, the chip with an equal family name starts
     * selected instead of the first one.
     */
    private String mSelectName;

    /**
     * One LayoutParams object is shared by every chip, so the margins set in updateTabUI apply to
     * all of them at once.
     */
    private ConstraintLayout.LayoutParams mParams;
    private List<InviteDetailBean.UnbindsBean> mUnbinds;
    /**
     * Currently chosen unbound member; onClick ignores invite taps while it is null.
     */
    private InviteDetailBean.UnbindsBean mUnbindsBean;
    private View.OnClickListener itemSelectClickListener;
    /**
     * Last non-null details, which onClick reads for the baby name.
     */
    private InviteDetailBean mDetailBean;
    private ShareDialog mShareDialog;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.initNewTitleBar(true, "");
        topBanner.setLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_family_detail);
        // tvInvite is used straight after setContentView, so the bound views must be in place by
        // then.
        tvInvite.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            mSelectName = intent.getStringExtra("selectName");
        }
        // The model delivers the result on the main thread, so it arrives after onCreate returns
        // and mParams below is already set when updateTabUI needs it.
        presenter.getInviteFamilyDetailData();
        mParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                presenter.getInviteFamilyDetailData();
            }
        });
    }

    @Override
    protected void setPresenter() {
        presenter = new InviteFamilyDetailPresenter();
        presenter.attachView(this);
    }

    @Override
    public void getDetailDataSuccess(InviteDetailBean inviteDetailBean) {
        // A null body counts as empty data rather than as a failure: only the third load view flag
        // is set and nothing else is filled in.
        if (null == inviteDetailBean) {
            mLoadView.setVisible(false, false, true);
            return;
        }
        mLoadView.setVisible(false, false, false);
        mDetailBean = inviteDetailBean;
        // The fallback name is written back to the bean, so onClick later uses the same name.
        if (TextUtils.isEmpty(inviteDetailBean.getBabyName()))
            inviteDetailBean.setBabyName("宝宝");
        String tipsContent = String.format("加入%s的相册，共同关注和记录 宝宝的每个成长瞬间～", inviteDetailBean.getBabyName());
        // The coloured range starts at 2, right after the two-character prefix, and ends at name
        // length plus 2; for the fallback name that is 2 to 4.
        SpannableString tips = DisplayUtils.getSomePartColor(tipsContent, R.color.color_ff5261, 2, inviteDetailBean.getBabyName().length() + 2);
        tvTips.setText(tips);
        GlideManager.getInstance().displayHeaderImg(inviteDetailBean.getBabyAvatar(), ivHeader);
        mUnbinds = inviteDetailBean.getUnbinds();
        // With no unbound members the second tip and the chip area are hidden and mUnbindsBean
        // keeps its previous value, so on a first load invite taps are ignored.
        if (null == mUnbinds || mUnbinds.size()==0) {
            tvTips2.setVisibility(View.GONE);
            flLayout.setVisibility(View.GONE);
            return;
        }
        updateTabUI();
    }

    /**
     * Rebuilds the chips from mUnbinds: each TextView is tagged with its list index, uses the
     * shared mParams, and is added only when its family name is non-empty.
     */
    private void updateTabUI() {
        itemSelectClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is the index into mUnbinds set in the loop below; any other tag is
                // ignored.
                Object position = view.getTag();
                if (!(position instanceof Integer)) {
                    return;
                }
                int index = (int) position;
                mUnbindsBean = mUnbinds.get(index);
                // children are only added for non-empty names, so match by tag rather than child position
                for (int i = 0; i < flLayout.getChildCount(); i++) {
                    if (Integer.valueOf(index).equals(flLayout.getChildAt(i).getTag())) {
                        ((TextView) flLayout.getChildAt(i)).setSelected(true);
                    } else {
                        ((TextView) flLayout.getChildAt(i)).setSelected(false);
                    }
                }
            }
        };

        int horizontalPadding = DisplayUtils.dip2px(25);
        int verticalPadding = DisplayUtils.dip2px(7);
        // Clearing first keeps a reload from stacking a second set of chips.
        flLayout.removeAllViews();
        mParams.rightMargin = DisplayUtils.dip2px(12);
        mParams.bottomMargin = DisplayUtils.dip2px(12);
        for (int i = 0; i < mUnbinds.size(); i++) {
            InviteDetailBean.UnbindsBean unbindsBean = mUnbinds.get(i);
            TextView textView = new TextView(this);
            textView.setSelected(false);
            if (TextUtils.isEmpty(mSelectName)) {
                if (i == 0) {
                    mUnbindsBean = mUnbinds.get(0);
                    textView.setSelected(true);
                }
            } else if (mSelectName.equals(unbindsBean.getFamilyName())) {
                mUnbindsBean = mUnbinds.get(i);
                textView.setSelected(true);
            }
            textView.setLayoutParams(mParams);
            textView.setTextColor(getColor(R.color.color_666666));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            textView.setBackground(getDrawable(R.drawable.app_btn_f6f6f6_ff5261_selector));
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setTag(i);
            textView.setOnClickListener(itemSelectClickListener);
            if (!TextUtils.isEmpty(unbindsBean.getFamilyName())) {
                textView.setText(unbindsBean.getFamilyName());
                flLayout.addView(textView);
            }
        }
    }

    @Override
    public void getDetailDataFailed(int code, String msg) {
        // On failure the load view's second flag is set, which offers the retry wired up in
        // onCreate, and the server message is shown.
        mLoadView.setVisible(false, true, false);
        ToastUtils.showShort(msg);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvInvite && mDetailBean != null && mUnbindsBean != null) {
            SensorsUtils.track("VallaVioAlbumInviteClick");
            String babyName = mDetailBean.getBabyName();
            int intRole = mUnbindsBean.getFamilyType();

            String userId = UserManager.getInstance().getLoginUserId(this);

            int identify = UserManager.getInstance().getIdentify();
            // An identify of 2 is sent as inviter=0; every other value passes through unchanged.
            if (identify == 2) {
                identify = 0;
            }

            // Only babyName is URL-encoded; userId and the two integers are appended as they are.
            // For example, baby name "Baby 1", role 1 and identify 2 give babyName=Baby%201,
            // role=1 and inviter=0.
            String url = H5UrlConfig.INVITE_FAMILY
                    + "?babyName=" + Uri.encode(babyName)
                    + "&userId=" + userId
                    + "&role=" + intRole
                    + "&inviter=" + identify;
            ShareContentEntry shareEntry = new ShareContentEntry();
            shareEntry.setShareType(111);
            shareEntry.setShareUrl(url);
            shareEntry.setIconId(R.drawable.default_baby_icon);
            // The title and description embed the chosen member's family name and the baby name,
            // and the share targets SHARE_MEDIA.WEIXIN only.
            shareEntry.setTitle(String.format("%s快来加入%s的相册吧", mUnbindsBean.getFamilyName(), babyName));
            shareEntry.setDescription(String.format("加入后就可以看到%s的成长视频和照片啦", babyName));
            ShareManager.getInstance().toShare(this, shareEntry, SHARE_MEDIA.WEIXIN);
        }
    }
}
