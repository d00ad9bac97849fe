/*
 * Builds the header shown above the baby photo list. It inflates the profile layout, fills it with
 * profile data, invite prompts and login state, and handles taps on its controls. BabyFragment
 * drives it through showLoginUI, setTopData, setShareData and setLoadViewVisible. setTopData
 * stores the latest profile bean and sets the isOpen flag, which the eye toggle then flips to show
 * or mask the stage text. Several methods read the current stage from StageManager, and phase 3
 * turns on masking of the name and stage.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoginUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyPhotoUtil;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteDetailBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.by.BySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.hy.HySetActivity;
import com.vallavio.babybook.happybaby.module.mine.stage.ye.YeSetActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyHeader extends RelativeLayout implements View.OnClickListener {

    private Context context;


    ImageView mMcIv;
    CircleImageView mUserIv;
    TextView mUserNameTv;
    TextView mUserStageTv;
    TextView mPhotoTv;
    TextView mFriendsTv;
    TextView mFriendTv;
    ConstraintLayout mFriendCl;

    ImageView mMineBg;
    Group mLoginView;
    ImageView mAddIv;
    ImageView mUserStageIv;
    TextView mLoginTv;
    ImageView mOutLoginFlag;
    TextView toInvite;
    View mAddLine;
    TextView mFriendsTagTv;
    ItemLoadView mLoadView;
    ImageView ivEye;

    /**
     * This constructor and the AttributeSet one below neither inflate the layout nor set context;
     * only the recycler-view constructor does both.
     */
    public BabyHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BabyHeader(Context context, WrapRecyclerView recyclerView) {
        super(context);
        init(context, recyclerView);
        // context is assigned after init; init works from its own parameter, not this field.
        this.context = context;
    }

    public BabyHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context, WrapRecyclerView recyclerView) {
        LayoutInflater.from(context).inflate(R.layout.baby_fragment_layout, this);
        mMcIv = (ImageView) findViewById(R.id.mMcIv);
        // References are looked up by id in the layout inflated into this header; the rest of the
        // class relies on every one of them being present.
        mFriendCl = (ConstraintLayout) findViewById(R.id.mFriendCl);
        mFriendTv = (TextView) findViewById(R.id.mFriendTv);
        toInvite = (TextView) findViewById(R.id.toInvite);

        mUserIv = (CircleImageView) findViewById(R.id.mUserIv);
        mUserNameTv = (TextView) findViewById(R.id.mUserNameTv);
        mUserStageTv = (TextView) findViewById(R.id.mUserStageTv);
        mPhotoTv = (TextView) findViewById(R.id.mPhotoTv);
        mFriendsTv = (TextView) findViewById(R.id.mFriendsTv);

        mMineBg = (ImageView) findViewById(R.id.mMineBg);
        mAddIv = (ImageView) findViewById(R.id.mAddIv);
        mLoginView = (Group) findViewById(R.id.mLoginView);
        mOutLoginFlag = (ImageView) findViewById(R.id.mOutLoginFlag);
        mUserStageIv = (ImageView) findViewById(R.id.mUserStageIv);
        mLoginTv = (TextView) findViewById(R.id.mLoginTv);
        mAddLine = findViewById(R.id.mAddLine);
        mFriendsTagTv = (TextView) findViewById(R.id.mFriendsTagTv);

        mLoadView = findViewById(R.id.mLoadView);
        ivEye = findViewById(R.id.ivEye);
        // The empty-state view starts visible and stays so until a page of photos arrives.
        mLoadView.setVisibility(VISIBLE);
        mLoadView.setTipsContent("哎哟，暂时没有内容哦");
        mLoginTv.setOnClickListener(this);
        toInvite.setOnClickListener(this);
        mUserStageIv.setOnClickListener(this);
        mUserStageTv.setOnClickListener(this);
        mAddIv.setOnClickListener(this);
        mFriendsTagTv.setOnClickListener(this);
        mFriendsTv.setOnClickListener(this);
        ivEye.setOnClickListener(this);
    }

    public void setLoadViewVisible(boolean isVisible) {
        mLoadView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    /**
     * Only acts in phase 3. It keeps the first character of the name and of the stage description
     * and appends three asterisks, so a name starting with L shows as "L***". Counts, avatar and
     * the stage-edit icon are then filled in the same way as in setTopData.
     */
    public void updateSecretUI(BabyHeaderBean bean) {
        String userStage;
        String userStageDesc;

        BabyBean stageBean = StageManager.getInstance().parseStageBean();
        if (stageBean.getPhase() != 3) {
            return;
        }

        if (!TextUtils.isEmpty(bean.getName())) {
            userStage = bean.getName().charAt(0) + "***";
        } else {
            userStage = "";
        }
        if (!TextUtils.isEmpty(bean.getStageDesc())) {
            userStageDesc = bean.getStageDesc().charAt(0) + "***";
        } else {
            userStageDesc = "";
        }

        mUserNameTv.setText(userStage);
        mUserStageTv.setText(userStageDesc);

        mPhotoTv.setText(bean.getPhotoNum() + "");
        mFriendsTv.setText(bean.getFamilyNum() + "");

        GlideManager.getInstance().displayHeaderImg(bean.getImage(), mUserIv);


        String loginUserId = UserManager.getInstance().getLoginUserId(context);

        // The stage-edit icon appears only when a user is logged in and that user's id matches the
        // stage owner's userId, compared as strings.
        if (UserManager.getInstance().isLogin(context) && loginUserId != null && loginUserId.equals(String.valueOf(stageBean.getUserId()))) {
            mUserStageIv.setVisibility(VISIBLE);
        } else {
            mUserStageIv.setVisibility(GONE);
        }

    }

    private BabyHeaderBean mBabyHeaderBean;
    private boolean isOpen = false;

    /**
     * A null bean is ignored and the previous data stays on screen. In phase 3 the eye toggle
     * appears closed and the stage text is masked; in other phases the stage text is shown in
     * place of the name and the toggle is hidden.
     */
    public void setTopData(BabyHeaderBean bean) {

        if (bean == null) {
            return;
        }

        mBabyHeaderBean = bean;

        GlideManager.getInstance().displayHeaderImg(bean.getImage(), mUserIv);

        BabyBean stageBean = StageManager.getInstance().parseStageBean();
        if (stageBean.getPhase() == 3) {
            String name;
            if (TextUtils.isEmpty(bean.getName())) {
                name = "";
            } else {
                name = bean.getName();
            }
            // Long names are first cut to 13 characters plus "...", then the first character is
            // replaced with "*". For example "Lily" becomes "*ily", and a one-character name
            // becomes just "*".
            if (name.length() > 13) {
                name = name.substring(0, 13) + "...";
            }

            if (name.length() > 1) {
                name = "*" + name.substring(1);
            } else if (name.length() == 1) {
                name = "*";
            }
            mUserNameTv.setText(name);
            ivEye.setVisibility(VISIBLE);
            isOpen = false;
            ivEye.setImageDrawable(context.getDrawable(R.drawable.eye_close_icon));
        } else {
            mUserNameTv.setText(bean.getStage());
            ivEye.setVisibility(GONE);
            isOpen = true;
        }
        // isOpen was set just above, so phase 3 always starts masked and other phases show the
        // real stage description.
        mUserStageTv.setText(isOpen ? mBabyHeaderBean.getStageDesc() : "***岁");
        mPhotoTv.setText(mBabyHeaderBean.getPhotoNum() + "");
        mFriendsTv.setText(bean.getFamilyNum() + "");

        String loginUserId = UserManager.getInstance().getLoginUserId(context);

        if (UserManager.getInstance().isLogin(context) && loginUserId != null && loginUserId.equals(String.valueOf(stageBean.getUserId()))) {
            mUserStageIv.setVisibility(VISIBLE);
        } else {
            mUserStageIv.setVisibility(GONE);
        }
    }

    /**
     * With no unbound members, the prompt is a phase-specific recording message and the invite
     * button is hidden. Otherwise the button is shown with an invitation text for phases 1 to 3,
     * and any other phase leaves the text unchanged.
     */
    public void setShareData(InviteDetailBean bean) {
        List<InviteDetailBean.UnbindsBean> unbinds;
        if (bean != null) {
            unbinds = bean.getUnbinds();
        } else {
            unbinds = null;
        }
        BabyBean stageBean = StageManager.getInstance().parseStageBean();
        // A missing stage bean is replaced with a fresh BabyBean, so the switches below read that
        // object's default phase.
        if (stageBean == null) {
            stageBean = new BabyBean();
        }

        if (unbinds == null || unbinds.size() == 0) {// 是否有未绑定的 用户
            switch (stageBean.getPhase()) {
                default:
                    mFriendTv.setText("记录备孕期间的生活趣事");
                    break;
                case 2:
                    mFriendTv.setText("记录怀孕期间妈妈的变化");
                    break;
                case 3:
                    mFriendTv.setText("一家人共同记录宝宝成长");
                    break;

            }
            toInvite.setVisibility(GONE);
        } else {
            toInvite.setVisibility(VISIBLE);

            switch (stageBean.getPhase()) {
                case 1:
                    mFriendTv.setText("邀请爱人，一起快乐备孕");
                    break;
                case 2:
                    mFriendTv.setText("邀请家人，一起关注宝宝变化");
                    break;
                case 3:
                    mFriendTv.setText("邀请家人，一起关注宝宝成长");
                    break;

            }
        }

    }

    /**
     * Switches backgrounds and control visibility between the logged-in and logged-out layouts.
     * Only the logged-out branch forces the empty-state view visible; the logged-in branch leaves
     * it for the data callbacks to decide.
     */
    public void showLoginUI() {
        if (UserManager.getInstance().isLogin(context)) {
            mMineBg.setBackground(getResources().getDrawable(R.drawable.in_login_bg));
            mMcIv.setVisibility(VISIBLE);
            mLoginView.setVisibility(VISIBLE);
            mOutLoginFlag.setVisibility(INVISIBLE);
            mLoginTv.setVisibility(GONE);
            mAddLine.setVisibility(VISIBLE);
        } else {
            mMineBg.setBackground(getResources().getDrawable(R.drawable.out_login_bg));
            mMcIv.setVisibility(GONE);
            mLoginView.setVisibility(GONE);
            mOutLoginFlag.setVisibility(VISIBLE);
            mLoginTv.setVisibility(VISIBLE);
            mAddLine.setVisibility(GONE);
            mLoadView.setVisibility(VISIBLE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivEye:
                setOpenValue();
                break;
            case R.id.mLoginTv:
                // The context is cast to Activity here and for the add button, so the header must
                // be built with an Activity context.
                LoginUtils.getInstance().onLogin((Activity) context);
                break;
            case R.id.toInvite:
                JumpUtils.jump2InviteDetailActivity(context, null);
                break;
            case R.id.mUserStageIv:
            case R.id.mUserStageTv:
                BabyBean bean = StageManager.getInstance().parseStageBean();
                // Only the logged-in owner of the current stage may open the stage editor; other
                // taps are ignored.
                if (!UserManager.getInstance().isLogin(context) || !UserManager.getInstance().getLoginUserId(context).equals(String.valueOf(bean.getUserId()))) {
                    return;
                }
                BabyBean stageBean = StageManager.getInstance().parseStageBean();
                Bundle bundle = new Bundle();
                // The editor gets the "from_edit" flag and the stage bean. Phase 1 opens
                // BySetActivity, phase 2 opens HySetActivity, and every other phase opens
                // YeSetActivity.
                bundle.putBoolean("from_edit", true);
                bundle.putSerializable("bean", stageBean);
                if (stageBean.getPhase() == 1) {
                    JumpUtils.toActivity(context, BySetActivity.class, bundle);
                } else if (stageBean.getPhase() == 2) {
                    JumpUtils.toActivity(context, HySetActivity.class, bundle);
                } else {
                    JumpUtils.toActivity(context, YeSetActivity.class, bundle);
                }
                break;
            case R.id.mAddIv:
                // A logged-out tap starts login with request code 262 instead of adding a photo.
                if (!UserManager.getInstance().isLogin(context)) {
                    LoginUtils.getInstance().onLogin((Activity) context, 262);
                    return;
                }

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("vallavio_album_entrance", "宝宝相册添加按钮");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The analytics event is recorded before the photo picker opens.
                SensorsUtils.track("VallaVioAlbumParticipation", jsonObject);
                BabyPhotoUtil.getInstance().takePhoto(context, 2);
                break;

            case R.id.mFriendsTagTv:
            case R.id.mFriendsTv:
                JumpUtils.jump2InviteListActivity(context);
                break;

        }
    }


    /**
     * 点击隐私开关
     */
    private void setOpenValue() {
        // Toggling needs profile data from setTopData and phase 3. Otherwise nothing changes,
        // matching the phases in which the eye toggle is shown.
        if (mBabyHeaderBean == null) {
            return;
        }
        BabyBean stageBean = StageManager.getInstance().parseStageBean();
        if (stageBean.getPhase() != 3) {
            return;
        }
        // Each tap flips isOpen and updates the eye icon and the stage text together, so they
        // always agree.
        isOpen = !isOpen;
        ivEye.setImageDrawable(isOpen ? context.getDrawable(R.drawable.eye_open_icon) : context.getDrawable(R.drawable.eye_close_icon));
        mUserStageTv.setText(isOpen ? mBabyHeaderBean.getStageDesc() : "***岁");
    }


}
