/*
 * Screen where the user records a pregnancy either by a known due date or by last menstrual period
 * plus cycle length, then hands the filled BabyBean on. Launch extras decide whether a bean is
 * edited, a stage bean is loaded from StageManager, or a fresh one is used. Clicks on the date and
 * cycle fields ask HySetPresenter to show pickers, and the presenter pushes picked values back
 * through the HySetContract.View setters, which fill text views and enable the matching save
 * button. Each save button copies the visible text into the bean, sets phase 2 and a timeline id,
 * and passes the bean with the launch flags to the presenter for validation and navigation.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.hy;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

public class HySetActivity extends BaseFragmentActivity<HySetPresenter> implements HySetContract.View, View.OnClickListener {
    private ImageView mBackIv;
    private TextView mDateTv,mUnkownTv,mKnownTv;
    private TextView mSaveBtn,mSaveBtn1,mDataTv1,mCircleTv;
    private Group mKnownGroup,mUnKnownGroup;
    private boolean isLauncherIn = false;
    /**
     * Launch context read in initParams and forwarded unchanged to the presenter on either save.
     */
    private boolean isFromEdit = false;
    private int id = -1;
    /**
     * Starts as an empty BabyBean so the save handlers have something to fill when the intent
     * carries no bean; initParams may replace it, possibly with null if the extra is missing.
     */
    private BabyBean bean = new BabyBean();
    private int fromInsert = -1;
    private boolean isHomeIn = false;

    @Override
    protected void setPresenter() {
        presenter = new HySetPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView and initListener, since both look up views by id.
        setContentView(R.layout.hy_stage_layout);
        initView();
        initListener();
        // Registers this screen with ActivityUtils; onDestroy removes it again.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The launch-ad flag comes from the global EnvConfig rather than from the bundle, and
            // is read only when extras exist.
            isLauncherIn = EnvConfig.isLaunchAdClick;
            isFromEdit = bundle.getBoolean("from_edit", false);
            id = bundle.getInt("id", -1);
            fromInsert = bundle.getInt("key_insert");
            if (isFromEdit) {
                bean = (BabyBean) bundle.getSerializable("bean");
            }
            isHomeIn = bundle.getBoolean("isHomeIn");
            // Checked after the edit branch, so coming from home replaces any bean passed for
            // editing with the one StageManager parses.
            if (isHomeIn){
                bean = StageManager.getInstance().parseStageBean();
            }

        }
    }

    private void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mDateTv = findViewById(R.id.date_tv);
        mUnkownTv = findViewById(R.id.unkown_tv);
        mSaveBtn = findViewById(R.id.save_btn);
        mDataTv1 = findViewById(R.id.date_tv1);
        mCircleTv = findViewById(R.id.circle_tv);
        mKnownTv = findViewById(R.id.kown_tv);
        mSaveBtn1 = findViewById(R.id.save_btn1);
        mKnownGroup = findViewById(R.id.kown_group);
        mUnKnownGroup = findViewById(R.id.unkown_group);

        // Relies on initParams having already set isFromEdit and bean; when editing, the stored
        // due date is shown and the due-date save button is enabled at once.
        if (isFromEdit) {
            if (bean!=null){
                mDateTv.setText(DateFormatUtils.long2Str1(bean.getBabyExpectedBirthday()));
                mSaveBtn.setEnabled(true);
            }
        }
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
        mUnkownTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mDataTv1.setOnClickListener(this);
        mCircleTv.setOnClickListener(this);
        mKnownTv.setOnClickListener(this);
        mSaveBtn1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Due-date path: the text is stored both as a string and as millis, and the timeline
            // id is computed from the bean only after those fields are set, so this order matters.
            case R.id.save_btn://保存
                bean.setPhase(2);
                bean.setBabyExpectedBirthdayStr(mDateTv.getText().toString());
                bean.setBabyExpectedBirthday(DateFormatUtils.str2Long1(mDateTv.getText().toString()));
                bean.setTimeline(StageManager.getInstance().getTimeLineId(bean));
                presenter.onSave(bean, isFromEdit, fromInsert, isLauncherIn,isHomeIn);
                break;
            case R.id.date_tv://最近一次预产期
                presenter.showDateDialog(mDateTv.getText().toString());
                break;
            case R.id.circle_tv://月经周期
                presenter.showCircleDialog(mCircleTv.getText().toString());
                break;
            // The two groups are shown one at a time: unknown shows the last-period inputs, known
            // shows the due-date inputs.
            case R.id.unkown_tv:
                mUnKnownGroup.setVisibility(View.VISIBLE);
                mKnownGroup.setVisibility(View.GONE);
                break;
            case R.id.kown_tv:
                mUnKnownGroup.setVisibility(View.GONE);
                mKnownGroup.setVisibility(View.VISIBLE);
                break;
            case R.id.save_btn1://保存
                bean.setPhase(2);
                bean.setLastMensesDateStr(mDataTv1.getText().toString());
                bean.setLastMensesDate(DateFormatUtils.str2Long1(mDataTv1.getText().toString()));
                // The cycle text ends with a one-character unit added by the presenter, so
                // dropping the last character of "28天" leaves 28.
                bean.setMensesCycleDay(Integer.parseInt(mCircleTv.getText().toString().substring(0,mCircleTv.getText().toString().length()-1)));
                bean.setTimeline(StageManager.getInstance().getTimeLineId(bean));
                presenter.save1(bean, isFromEdit, fromInsert, isLauncherIn,isHomeIn);
                break;
            case R.id.date_tv1://末次月经
                presenter.showDateDialog1(mDataTv1.getText().toString());
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Detaching keeps the presenter's picker callbacks from reaching a destroyed view.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    public void onError(String err) {
        ToastUtils.show(this, err);
    }

    @Override
    public void setDateTv(String date) {
        mDateTv.setText(date);
        mSaveBtn.setEnabled(true);
    }

    @Override
    public void setDateTv1(String date) {
        mDataTv1.setText(date);
        // The last-period save is enabled only once both the date and the cycle are filled,
        // whichever of the two is picked second.
        if(!StringUtils.isEmpty(mCircleTv.getText().toString())){
            mSaveBtn1.setEnabled(true);
        }
    }

    @Override
    public void setCircleTv(String cycle) {
        mCircleTv.setText(cycle);
        if(!StringUtils.isEmpty(mDataTv1.getText().toString())){
            mSaveBtn1.setEnabled(true);
        }
    }
}
