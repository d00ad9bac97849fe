/*
 * Shows the profile header of a user page: avatar, name, signature, gender and constellation or
 * age group, agency badge, follow/fans/like counters, coin entry and a follow button. As with the
 * sibling header views, the two-argument constructor inflates the layout and onFinishInflate binds
 * the children, wires every clickable child to this class's onClick and sets the layered
 * background. The host then pushes data through updateUI, updateFollowSignState,
 * updateUserCoinData and switchSelfAndOtherUI. updateUI stores storeUrl and, via setLabel, userId;
 * onClick later reads these fields, falling back to the logged-in user's id when userId is still
 * empty. Taps open other screens, start login, or hand the follow action to a listener supplied by
 * the host.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.view.LikeAndCollectDialog;
import com.vallavio.babybook.happybaby.module.mine.personal.AgencyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.AgencyUtil;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.UserBean;
import com.vallavio.babybook.personal.mycoin.MyCoinActivity;
import com.vallavio.babybook.personal.myinfo.MyInfosActivity;

import java.io.File;

public class MineHeaderLoginView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Passed with the jump to MyInfosActivity; the hosting Activity receives that screen's result
     * under this code.
     */
    private static final int INFO_REQUEST_CODE = 100;

    private ImageView mUserIv;
    private ImageView ivMark;
    /**
     * Supplied by the host through setFollowClickListener; while it is null, a logged-in follow
     * tap does nothing.
     */
    private View.OnClickListener followClickListener;
    private TextView mUserNameTv;
    private TextView mUserConstellationTv;
    private ImageView ivDescMark;
    private TextView mMarkDescTv;
    private TextView mUserDescTv;
    private MineHeaderTagView tagFollow;
    private MineHeaderTagView tagFans;
    private MineHeaderTagView tagCollect;
    private TextView mInfoTv;
    private Button mFollowSignTv;
    private ConstraintLayout csUserHeader;
    private LinearLayout llCoin;
    private TextView mUserCoinTv;
    private LinearLayout llConstellation;
    private ImageView ivGender;
    private Context mContext;
    /**
     * Taken from the last updateUI call and opened when the organization label is tapped.
     */
    private String storeUrl;
    private TextView tvOrganization;
    private LikeAndCollectDialog likeAndCollectDialog;
    /**
     * Account id of the shown user, written by setLabel; click handlers fill it with the logged-in
     * user's id if it is still empty.
     */
    private String userId;

    public MineHeaderLoginView(Context context) {
        super(context);
    }

    public MineHeaderLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.mine_header_login_view, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        csUserHeader = findViewById(R.id.csUserHeader);

        mUserIv = findViewById(R.id.mUserIv);
        ivMark = findViewById(R.id.ivMark);
        mUserNameTv = findViewById(R.id.mUserNameTv);
        mUserConstellationTv = findViewById(R.id.mUserConstellationTv);
        ivDescMark = findViewById(R.id.ivDescMark);
        mMarkDescTv = findViewById(R.id.mMarkDescTv);
        mUserDescTv = findViewById(R.id.mUserDescTv);
        tvOrganization = findViewById(R.id.tvOrganization);
        tagFollow = findViewById(R.id.tagFollow);
        tagFans = findViewById(R.id.tagFans);
        tagCollect = findViewById(R.id.tagCollect);
        mInfoTv = findViewById(R.id.mInfoTv);
        mFollowSignTv = findViewById(R.id.mFollowSignTv);
        ivGender = findViewById(R.id.ivGender);
        llCoin = findViewById(R.id.llCoin);
        mUserCoinTv = findViewById(R.id.mUserCoinTv);
        llConstellation = findViewById(R.id.llConstellation);

        tagFollow.setOnClickListener(this);
        tagFans.setOnClickListener(this);
        tagCollect.setOnClickListener(this);
        tvOrganization.setOnClickListener(this);
        mInfoTv.setOnClickListener(this);
        llCoin.setOnClickListener(this);
        mFollowSignTv.setOnClickListener(this);
        initView();
    }

    /**
     * Stacks two drawables into one background; the second layer is drawn over the first.
     */
    private void initView() {
        Resources resources = getResources();
        Drawable[] layers = new Drawable[2];
        layers[0] = resources.getDrawable(R.drawable.in_login_bg);
        layers[1] = resources.getDrawable(R.drawable.login_mc_bg);
        LayerDrawable layerDrawable = new LayerDrawable(layers);
        csUserHeader.setBackground(layerDrawable);
    }

    /**
     * Fills every part of the header from one UserBean. setLabel runs last and also records
     * userId, so counters and badge are only usable after this call.
     */
    public void updateUI(UserBean userBean) {
        storeUrl = userBean.getStoreUrl();
        mUserNameTv.setText(userBean.getNickname());
        GlideManager.getInstance().displayHeaderImg(
                userBean.getImage() + "?" + System.currentTimeMillis(), mUserIv);
        // INVISIBLE rather than GONE keeps the signature's space in the layout when it is empty.
        mUserDescTv.setVisibility(TextUtils.isEmpty(userBean.getSignature()) ? INVISIBLE : VISIBLE);
        mUserDescTv.setText(userBean.getSignature());

        // The row is made visible first on every call because the branches below only ever hide
        // it, so a previous hide would otherwise stick.
        llConstellation.setVisibility(VISIBLE);
        // isShowGender 0 hides the icon; otherwise gender 1 picks the woman icon and any other
        // value the man icon.
        if (userBean.getIsShowGender() == 0) {
            ivGender.setVisibility(GONE);
        } else {
            ivGender.setVisibility(VISIBLE);
            ivGender.setImageResource(userBean.getGender() == 1 ? R.drawable.gender_woman : R.drawable.gender_man);
        }
        // isShowAge selects the text: 0 hides it, 1 shows the constellation, 2 the age group;
        // other values leave the text view as it was. Example: isShowAge 2, isShowGender 0 and an
        // empty age group hide the whole row, since it would hold nothing.
        switch (userBean.getIsShowAge()) {
            case 0:
                mUserConstellationTv.setVisibility(GONE);
                break;
            case 1:
                if (userBean.getIsShowGender() == 0 && TextUtils.isEmpty(userBean.getConstellation())) {
                    llConstellation.setVisibility(GONE);
                } else if (userBean.getIsShowGender() != 0 && TextUtils.isEmpty(userBean.getConstellation())) {
                    mUserConstellationTv.setVisibility(GONE);
                } else {
                    mUserConstellationTv.setVisibility(VISIBLE);
                }
                mUserConstellationTv.setText(userBean.getConstellation());
                break;
            case 2:
                if (userBean.getIsShowGender() == 0 && TextUtils.isEmpty(userBean.getAgeGroup())) {
                    llConstellation.setVisibility(GONE);
                } else if (userBean.getIsShowGender() != 0 && TextUtils.isEmpty(userBean.getAgeGroup())) {
                    mUserConstellationTv.setVisibility(GONE);
                } else {
                    mUserConstellationTv.setVisibility(VISIBLE);
                }
                mUserConstellationTv.setText(userBean.getAgeGroup());
                break;
        }
        // With both age and gender switched off the row is hidden whatever the case above did.
        if (userBean.getIsShowAge() == 0 && userBean.getIsShowGender() == 0) {
            llConstellation.setVisibility(GONE);
        }

        // Counters are passed through as strings, so the bean's formatting is shown as is.
        tagFollow.updateUI(userBean.getFcNum(), "关注");
        tagFans.updateUI(userBean.getFsNum(), "粉丝");
        tagCollect.updateUI(userBean.getPraiseCollectNum(), "获赞与收藏");

        setLabel(userBean);
    }

    private void setLabel(UserBean userBean) {
        if (userBean == null) {
            return;
        }
        // Recorded before any early return, so the click handlers target this user even when no
        // badge is shown.
        userId = String.valueOf(userBean.getAccountId());
        // AgencyUtil decides from the insider flag, logo and talent name whether a badge is shown
        // and which prefix text goes with it.
        AgencyBean agencyBean = AgencyUtil.getAgencyDrawable(userBean.getInsiderFlag(), userBean.getLogoUrl(), userBean.getTalentName());
        if (!agencyBean.isShow()) {
            ivMark.setVisibility(GONE);
            mMarkDescTv.setVisibility(GONE);
            ivDescMark.setVisibility(GONE);
            tvOrganization.setVisibility(GONE);
            return;
        }
        ivMark.setVisibility(VISIBLE);
        GlideManager.getInstance().display(userBean.getLogoUrl(), ivMark);
        // The organization link appears only for insider flag 3 with an agency level other than
        // -1.
        tvOrganization.setVisibility(userBean.getInsiderFlag() == 3 && userBean.getAgencyLevel() != -1 ? VISIBLE : GONE);

        // The description line shows the prefix from AgencyUtil followed by the agency
        // description, cut to its first 20 characters plus "..." when longer. Example: a
        // 25-character description becomes the prefix, characters 0 to 19 and "...".
        if (TextUtils.isEmpty(userBean.getAgencyDesc())) {
            mMarkDescTv.setVisibility(GONE);
            ivDescMark.setVisibility(GONE);
        } else {
            String insiderStr = agencyBean.getInsiderStr();
            String agencyDesc = userBean.getAgencyDesc();
            GlideManager.getInstance().display(userBean.getLogoUrl(), ivDescMark);
            ivDescMark.setVisibility(VISIBLE);
            mMarkDescTv.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(insiderStr) && TextUtils.isEmpty(agencyDesc)) {
                mMarkDescTv.setText(insiderStr);
            } else if (!TextUtils.isEmpty(agencyDesc) && agencyDesc.length() > 20) {
                mMarkDescTv.setText(insiderStr + agencyDesc.substring(0, 20) + "...");
            } else if (!TextUtils.isEmpty(userBean.getAgencyDesc())) {
                mMarkDescTv.setText(insiderStr + agencyDesc);
            } else {
                mMarkDescTv.setVisibility(GONE);
                ivDescMark.setVisibility(GONE);
            }
        }
    }

    public void updateHeaderImage(File file) {
        GlideManager.getInstance().displayHeaderImg(file, mUserIv);
    }

    public void updateUserCoinData(String userCoin) {
        mUserCoinTv.setText(userCoin);
    }

    /**
     * Relationship 1 or 3 counts as followed and gets the grey followed style; every other value
     * shows the "+关注" button style.
     */
    public void updateFollowSignState(int relationship) {
        if (relationship == 1 || relationship == 3) {//已关注
            mFollowSignTv.setText("已关注");
            mFollowSignTv.setTextColor(getResources().getColor(R.color.color_999));
            mFollowSignTv.setBackground(mContext.getDrawable(R.drawable.app_bg_unfollow));
        } else {//无关注
            mFollowSignTv.setText("+关注");
            mFollowSignTv.setTextColor(getResources().getColor(R.color.white));
            mFollowSignTv.setBackground(mContext.getDrawable(R.drawable.app_bg_followed));
        }
    }

    public void switchLoginStateUI(boolean isOwner) {
    }

    /**
     * The owner sees the coin entry and profile-edit entry but never the follow button; for
     * another user the follow button shows only while not yet followed.
     */
    public void switchSelfAndOtherUI(boolean isOwner, boolean isFollowed) {
        llCoin.setVisibility(isOwner ? View.VISIBLE : GONE);
        mInfoTv.setVisibility(isOwner ? View.VISIBLE : GONE);
        if (isOwner) {
            mFollowSignTv.setVisibility(View.GONE);
        } else {
            if (isFollowed) {
                mFollowSignTv.setVisibility(View.GONE);
            } else {
                mFollowSignTv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mInfoTv:
                // Opened for a result so the host Activity can refresh after the profile is
                // edited; it must handle INFO_REQUEST_CODE.
                JumpUtils.toActivityForResult((Activity) mContext, MyInfosActivity.class, null, INFO_REQUEST_CODE);
                break;
            case R.id.llCoin:
                JumpUtils.toActivity((Activity) mContext, MyCoinActivity.class, null);
                break;
            case R.id.mFollowSignTv:
                // Following needs a logged-in user; otherwise the login flow starts and the
                // listener is not called.
                if (!UserManager.getInstance().isLogin(mContext)) {
                    LoginUtils.getInstance().onLogin((Activity) mContext);
                    return;
                }
                if (followClickListener != null) {
                    followClickListener.onClick(v);
                }
                break;
            case R.id.tagFollow:
                //跳转我的关注
                if (TextUtils.isEmpty(userId)) {
                    // Falls back to the logged-in user when setLabel has not run yet, and keeps
                    // that id for later taps.
                    userId = UserManager.getInstance().getLoginUserId(mContext);
                }
                // userId must hold digits, because Long.parseLong throws NumberFormatException on
                // anything else.
                JumpUtils.jum2MyFocusActivity((Activity) mContext, Long.parseLong(userId));
                break;
            case R.id.tagFans:
                if (TextUtils.isEmpty(userId)) {
                    userId = UserManager.getInstance().getLoginUserId(mContext);
                }
                JumpUtils.jum2MyFansActivity((Activity) mContext, Long.parseLong(userId));
                break;
            case R.id.tagCollect:
                likeDialog();
                break;
            case R.id.tvOrganization://跳转机构
                // Without a store URL from updateUI the tap is ignored.
                if (TextUtils.isEmpty(storeUrl)) {
                    return;
                }
                JumpUtils.jump2WebCommon(mContext, storeUrl);
                break;
            default:
                break;
        }
    }

    public void setFollowClickListener(OnClickListener clickListener) {
        followClickListener = clickListener;
    }

    /**
     * Builds the like-and-collect dialog once and reuses it; each call reloads its data for the
     * current userId and shows it only if it is not already showing.
     */
    private void likeDialog() {
        if (likeAndCollectDialog == null) {
            likeAndCollectDialog = new LikeAndCollectDialog(mContext, true, true);
        }
        if (TextUtils.isEmpty(userId)) {
            // Same logged-in fallback as the follow and fans taps, and the id must again parse as
            // a long.
            userId = UserManager.getInstance().getLoginUserId(mContext);
        }
        likeAndCollectDialog.getData(Long.parseLong(userId));
        if (!likeAndCollectDialog.isShowing()) {
            likeAndCollectDialog.show();
        }
    }

    /**
     * Cancels and forgets the dialog so the next counter tap builds a new one.
     */
    public void onViewRecycle() {
        if (likeAndCollectDialog != null) {
            likeAndCollectDialog.cancel();
            likeAndCollectDialog = null;
        }
    }
}
