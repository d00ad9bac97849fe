/*
 * Collects three values for one stage: the last period's start date, the period length in days and
 * the cycle length in days. Each field is set through a presenter-owned picker dialog. The picked
 * value comes back through setDateData, setDayData or setCircleData, and each of these asks the
 * presenter to recheck whether the save button may be enabled. Intent extras choose the starting
 * BabyBean and flags. On save, the texts are parsed back into that bean and passed to the
 * presenter for checks and navigation.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.by;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BySetActivity extends BaseFragmentActivity<BySetPresenter> implements BySetContract.View, View.OnClickListener {
    private ImageView mBackIv;
    private TextView mDateTv, mDayTv, mCircleTv, mSaveBtn;

    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Copied from EnvConfig.isLaunchAdClick. When this is true, or fromInsert is 1, the date and
     * day pickers chain on into the next picker.
     */
    private boolean isLauncherIn = false;
    private boolean isFromEdit = false;
    /**
     * Starts empty. It is replaced by the passed bean when editing, or by StageManager's bean when
     * entered from home. This same instance is filled and sent on save.
     */
    private BabyBean bean = new BabyBean();
    /**
     * Stays -1 only when there are no extras at all. With extras but no "key_insert",
     * Bundle.getInt yields 0.
     */
    private int fromInsert = -1;
    private boolean isHomeIn = false;
    @Override
    protected void setPresenter() {
        presenter = new BySetPresenter();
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
        setContentView(R.layout.by_stage_layout);
        initView();
        initListener();
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            isLauncherIn = EnvConfig.isLaunchAdClick;
            isFromEdit = bundle.getBoolean("from_edit", false);
            fromInsert = bundle.getInt("key_insert");
            if(isFromEdit){
                bean = (BabyBean)bundle.getSerializable("bean");
            }
            // Read after the edit branch, so a home-entry bean overrides an edit bean when both
            // flags are set.
            isHomeIn = bundle.getBoolean("isHomeIn");
            if(isHomeIn){
                bean = StageManager.getInstance().parseStageBean();
            }
        }
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.back_iv);
        mDateTv = (TextView) findViewById(R.id.date_tv);
        mDayTv = (TextView) findViewById(R.id.day_tv);
        mCircleTv = (TextView) findViewById(R.id.date_circle_tv);
        mSaveBtn = (TextView) findViewById(R.id.save_btn);
        // Prefilling needs initParams to have already set isFromEdit and bean. All three fields
        // are filled here, so save can be enabled at once. The null check covers a missing "bean"
        // extra.
        if(isFromEdit && null != bean){
            mDateTv.setText(DateFormatUtils.long2Str1(bean.getLastMensesDate()));
            mDayTv.setText(bean.getMensesDurationDay() + "天");
            mCircleTv.setText(bean.getMensesCycleDay() + "天");
            mSaveBtn.setEnabled(true);
        }
    }
    private void initListener() {
        mBackIv.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
        mDayTv.setOnClickListener(this);
        mCircleTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.date_tv:
                // Passes true when either the launch flag is set or fromInsert equals 1, for
                // example fromInsert 1 with the launch flag false still yields true.
                presenter.showDateDialog(mDateTv.getText().toString(), isLauncherIn ? true : fromInsert == 1 ? true : false);
                break;
            case R.id.day_tv:
                presenter.showDayDialog(mDayTv.getText().toString(), isLauncherIn ? true : fromInsert == 1 ? true : false);
                break;
            case R.id.date_circle_tv:
                presenter.showCircleDialog(mCircleTv.getText().toString());
                break;
            // Parsing assumes each text is filled and ends with the unit that the setters append,
            // so "28天" yields 28. An empty text would make substring fail, which is why save is
            // enabled only after isCanSave sees all three texts filled.
            case R.id.save_btn:
                bean.setPhase(1);
                bean.setLastMensesDateStr(mDateTv.getText().toString());
                bean.setLastMensesDate(DateFormatUtils.str2Long1(mDateTv.getText().toString()));
                // the texts end with a one-character day unit, stripped before parsing
                bean.setMensesCycleDay(Integer.parseInt(mCircleTv.getText().toString().substring(0, mCircleTv.getText().toString().length() - 1)));
                bean.setMensesDurationDay(Integer.parseInt(mDayTv.getText().toString().substring(0, mDayTv.getText().toString().length() - 1)));
                // Runs after every other field is set, so the timeline id is computed from the
                // values just entered.
                bean.setTimeline(StageManager.getInstance().getTimeLineId(bean));
                presenter.save(bean, isFromEdit, fromInsert, isLauncherIn, isHomeIn);
                break;
            default:
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            // Detaches first so that no late picker callback reaches a destroyed view.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    public void canSave() {
        mSaveBtn.setEnabled(true);
    }

    @Override
    public void notCanSave() {
        mSaveBtn.setEnabled(false);
    }

    @Override
    public void setCircleData(int day) {
        mCircleTv.setText(day + "天");
        mCircleTv.setTypeface(Typeface.DEFAULT_BOLD);
        // Each setter passes all three current texts, so save stays disabled until every field has
        // been picked at least once.
        presenter.isCanSave(mDateTv.getText().toString(), mDayTv.getText().toString(), mCircleTv.getText().toString());
    }

    @Override
    public void setDayData(int day) {
        mDayTv.setText(day + "天");
        mDayTv.setTypeface(Typeface.DEFAULT_BOLD);
        presenter.isCanSave(mDateTv.getText().toString(), mDayTv.getText().toString(), mCircleTv.getText().toString());
    }

    @Override
    public void setDateData(long stamp) {
        // Uses the same yyyy-MM-dd pattern as the presenter, so save and showDateDialog can parse
        // this text back with DateFormatUtils.str2Long1.
        mDateTv.setText(df.format(new Date(stamp)));
        mDateTv.setTypeface(Typeface.DEFAULT_BOLD);
        presenter.isCanSave(mDateTv.getText().toString(), mDayTv.getText().toString(), mCircleTv.getText().toString());
    }

    @Override
    public void saveFailed(String msg) {
        ToastUtils.show(this, msg);
    }
}
