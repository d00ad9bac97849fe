/*
 * Lets the user pick whether they are the baby's father (manage type 1) or mother (manage type 2),
 * then saves that choice into a BabyBean stage record. The launch extras from_edit, key_insert and
 * isHomeIn choose the flow: edit an existing stage, insert one, or create the first stage and open
 * MainActivity. When logged in, the save goes through IdentityPresenter and the routing happens in
 * onSuccess with the returned bean. When logged out, postStageInfo writes straight to StageManager
 * with the same routing. In the edit and home-entry flows the invite-family list is fetched, so
 * both choices can be locked.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.identity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteItemBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.List;

/**
 * 身份
 */
public class IdentityActivity extends BaseFragmentActivity<IdentityPresenter>
        implements IdentityContract.View, View.OnClickListener {

    private ImageView mBackIv, mFatherIv, mMotherIv;
    private TextView mSaveBtn;
    private Bundle bundle;
    /**
     * Selected role: -1 until a choice is made or read from bean, then 1 for father and 2 for
     * mother. On save it is passed to StageHelper.saveIdentity.
     */
    private int gender = -1;
    private boolean isFromEdit = false;
    /**
     * Stays -1 only when the intent has no extras. With extras, a missing key_insert reads as 0,
     * and only the value 1 selects the insert flow.
     */
    private int fromInsert = -1;
    private boolean isHomeIn = false;
    /**
     * Stage record being edited or created. Role clicks write manageType into this same object, so
     * it already carries the choice when postStageInfo saves it.
     */
    private BabyBean bean;

    @Override
    protected void setPresenter() {
        // attachView gives the presenter this activity as its view, and onDestroy detaches it
        // again.
        presenter = new IdentityPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView banner) {
        banner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.identity_layout);
        initView();
        initListener();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // initView reads bean and these flags, so they must be loaded before initView runs.
        bundle = getIntent().getExtras();

        if (bundle != null) {
            isFromEdit = bundle.getBoolean("from_edit", false);
            bean = (BabyBean) bundle.getSerializable("bean");
            fromInsert = bundle.getInt("key_insert");
            isHomeIn = bundle.getBoolean("isHomeIn");
        }
        // Registered here and removed in onDestroy, so that the flows ending in
        // ActivityUtils.finishAll can include this screen.
        ActivityUtils.addActivity(this);
    }

    private void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mFatherIv = findViewById(R.id.father_iv);
        mMotherIv = findViewById(R.id.mother_iv);
        mSaveBtn = findViewById(R.id.save_btn);

        // Preselects the stored role. gender takes the bean's manageType even when it is neither 1
        // nor 2; in that case the images and the save button keep their layout state.
        if (bean != null) {
            gender = bean.getManageType();
            if (gender == 1) {
                mFatherIv.setBackgroundResource(R.drawable.father_selected_icon);
                mMotherIv.setBackgroundResource(R.drawable.mother_unselected1_icon);
                mSaveBtn.setEnabled(true);
            } else if (gender == 2) {
                mFatherIv.setBackgroundResource(R.drawable.father_unselected1_icon);
                mMotherIv.setBackgroundResource(R.drawable.mother_selected_icon);
                mSaveBtn.setEnabled(true);
            }
        }
        if (isFromEdit || isHomeIn) {
            /**
             * 编辑宝宝及主页入口 根据按钮状态，展示不可选
             */
            presenter.getInviteFamilyListData();
        }
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mFatherIv.setOnClickListener(this);
        mMotherIv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv: {
                this.onBackPressed();
                break;
            }
            // Each choice updates the images, the gender field and bean's manageType together, so
            // the stage save and StageHelper see the same value.
            case R.id.father_iv: {
                mFatherIv.setBackgroundResource(R.drawable.father_selected_icon);
                mMotherIv.setBackgroundResource(R.drawable.mother_unselected1_icon);
                mSaveBtn.setEnabled(true);
                gender = 1;

                if (bean != null) {
                    bean.setManageType(1);
                }

                break;
            }
            case R.id.mother_iv: {
                if (bean != null) {
                    bean.setManageType(2);
                }

                mFatherIv.setBackgroundResource(R.drawable.father_unselected1_icon);
                mMotherIv.setBackgroundResource(R.drawable.mother_selected_icon);
                mSaveBtn.setEnabled(true);
                gender = 2;

                break;
            }
            case R.id.save_btn: {
                // When logged in, this only starts the server update; its result comes later in
                // onSuccess or onError, while StageHelper.saveIdentity runs right away.
                postStageInfo();
                StageHelper.saveIdentity(this, gender);
                break ;
            }
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    /**
     * Branch order sets precedence: from_edit wins over key_insert == 1, which wins over isHomeIn.
     * For example, from_edit=true with key_insert=1 edits rather than inserts. Only the last
     * branch, a first-time setup, marks the stage current with setCurrent(1) and opens
     * MainActivity instead of calling finishAll.
     */
    private void postStageInfo() {
        if (UserManager.getInstance().isLogin(this)) {
            presenter.updateBabyInfo(bean);
        } else {
            if (isFromEdit) {
                StageManager.getInstance().editStageInfo(bean);
                ActivityUtils.finishAll();
            } else if (fromInsert == 1) {
                StageManager.getInstance().insertStageInfo(bean);
                ActivityUtils.finishAll();
            } else if (isHomeIn) {
                StageManager.getInstance().editStageInfo(bean);
                ActivityUtils.finishAll();
            } else {
                bean.setCurrent(1);
                StageManager.getInstance().insertStageInfo(bean);
                JumpUtils.startHomePageActivity(this, MainActivity.class, null);
            }
        }

    }

    @Override
    public void onSuccess(BabyBean babyBean) {
        Env.isFromAppLauncher = false;
        sendGlobalStateBroadcast("com.vallavio.babybook.action.USER_STATE_CHANGE");
        AccountUtils.uploadTimelineId(IdentityActivity.this);

        if (isFromEdit) {
            StageManager.getInstance().editStageInfo(babyBean);
            ActivityUtils.finishAll();
        } else if (fromInsert == 1) {
            StageManager.getInstance().insertStageInfo(babyBean);
            ActivityUtils.finishAll();
        } else if (isHomeIn) {
            StageManager.getInstance().editStageInfo(babyBean);
            ActivityUtils.finishAll();
        } else {
            babyBean.setCurrent(1);
            StageManager.getInstance().insertStageInfo(babyBean);
            JumpUtils.startHomePageActivity(this, MainActivity.class, null);
        }
        EventBusUtils.sendStageChangedEvent();
    }

    @Override
    public void onError(String msg) {
        ToastUtils.show(this, msg);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void getInviteFamilyListFailed(int errorNo, String error) {

    }

    @Override
    public void getInviteFamilyListSuccess(List<InviteItemBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        for (InviteItemBean bean : list) {
            if (bean.getBind() == 1) {
                if (this.bean.getManageType() == 1 && bean.getFamilyType() == 2) {
                    mFatherIv.setEnabled(false);
                    mMotherIv.setEnabled(false);
                } else if (this.bean.getManageType() == 2 && bean.getFamilyType() == 1) {
                    mFatherIv.setEnabled(false);
                    mMotherIv.setEnabled(false);
                }
            }
        }
    }
}
