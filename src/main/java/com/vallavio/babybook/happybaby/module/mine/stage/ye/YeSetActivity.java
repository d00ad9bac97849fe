/*
 * Lets the user enter a baby's name, birthday, gender and a second two-choice option, then hands
 * the filled BabyBean to the presenter to check before continuing to IdentityActivity. Extras read
 * in initParams decide whether the form starts empty or prefilled from an edited bean. The
 * presenter's date picker writes back through setText. Every input change re-runs setBtnEnable,
 * which gates the save button. The sex and open fields mirror the two radio groups and are copied
 * into the bean only on save.
 */
package com.vallavio.babybook.happybaby.module.mine.stage.ye;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;
import com.vallavio.babybook.happybaby.module.mine.stage.identity.IdentityActivity;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.text.SimpleDateFormat;

public class YeSetActivity extends BaseFragmentActivity<YeSetPresenter> implements YeSetContract.View, View.OnClickListener {

    private int sex = -1;//0男宝宝  1女宝宝
    /**
     * Mirrors the second radio group: 2 when open_rb is checked, 1 when open_rb1 is, and -1 until
     * either is chosen, which keeps save disabled.
     */
    private int open = -1;
    private ImageView mBackIv;
    private EditText mNameTv;
    private TextView mBirthDayTv;
    private TextView mSaveBtn;
    private RadioGroup mSexGroup;
    private RadioGroup mOpenGroup;
    private RadioButton mBoyRb;
    private RadioButton mGirlsRb;
    private RadioButton mOpenRb;
    private RadioButton mOpenRb1;

    /**
     * Used only by onSuccess to turn the birthday millis into a yyyy-MM-dd string.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Copy of the shared EnvConfig.isLaunchAdClick flag taken from the extras step, written back
     * to EnvConfig before moving on.
     */
    private boolean isLauncherIn = false;
    private boolean isFromEdit = false;
    /**
     * Read from the "id" extra and only forwarded in onSuccess's bundle; it stays -1 when absent.
     */
    private int id = -1;
    /**
     * Starts as an empty bean so a new-baby save has something to fill. It is replaced by the
     * passed bean when editing, or by StageManager's bean when entered from home.
     */
    private BabyBean bean = new BabyBean();
    /**
     * Stays -1 only when there are no extras at all; with extras, getInt without a default yields
     * 0 if key_insert is missing.
     */
    private int fromInsert = -1;
    private boolean isHomeIn = false;

    @Override
    protected void setPresenter() {
        presenter = new YeSetPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The layout supplies its own back_iv button, which onClick handles.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ye_stage_layout);
        // initView must come first: it assigns the view fields that initListener uses, and its
        // prefill runs before any listener is attached.
        initView();
        initListener();
        // Registers the activity with ActivityUtils; onDestroy removes it again.
        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle bundle = getIntent().getExtras();
        // Everything below is skipped when the intent has no extras, which leaves the defaults and
        // an empty form.
        if (bundle != null) {
            isLauncherIn = EnvConfig.isLaunchAdClick;
            isFromEdit = bundle.getBoolean("from_edit", false);
            id = bundle.getInt("id", -1);
            fromInsert = bundle.getInt("key_insert");
            if (isFromEdit) {
                bean = (BabyBean) bundle.getSerializable("bean");
            }
            isHomeIn = bundle.getBoolean("isHomeIn");
            // Checked after the edit branch, so a home entry replaces even a bean passed for
            // editing.
            if (isHomeIn) {
                bean = StageManager.getInstance().parseStageBean();
            }
        }
    }

    private void initView() {
        mBackIv = findViewById(R.id.back_iv);
        mNameTv = findViewById(R.id.name_tv);
        mBirthDayTv = findViewById(R.id.date_tv);
        mSaveBtn = findViewById(R.id.save_btn);
        mSexGroup = findViewById(R.id.sex_group);
        mOpenGroup = findViewById(R.id.sex1_group);
        mBoyRb = findViewById(R.id.boy_rb);
        mGirlsRb = findViewById(R.id.girls_rb);
        mOpenRb = findViewById(R.id.open_rb);
        mOpenRb1 = findViewById(R.id.open_rb1);

        // Prefill happens only for edits; a home-entry bean is stored but not shown. This relies
        // on initParams having already set isFromEdit and bean.
        if (isFromEdit && bean != null) {
            mNameTv.setText(bean.getBabyName());
            mBirthDayTv.setText(DateFormatUtils.long2Str1(bean.getBabyBirthday()));
            this.sex = bean.getBabyGender();
            // Any gender other than 0, including -1, is shown as the second button, so setView
            // makes it 1.
            if (this.sex == 0) {
                setView(true, true);
            } else {
                setView(true, false);
            }
            this.open = bean.getBirthType();
            // Likewise, any birth type other than 2 selects open_rb1 and becomes 1. For example, a
            // stored 0 is saved back as 1.
            if (this.open == 2) {
                setView(false, true);
            } else {
                setView(false, false);
            }
            // Forces save on even if the prefilled name or date is empty, overriding the check
            // that setView just ran.
            mSaveBtn.setEnabled(true);
        }
    }

    private void initListener() {
        mBackIv.setOnClickListener(this);
        mBirthDayTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        // Both group callbacks go through setView so the field value, checked state and colours
        // change together; any other id is ignored.
        mSexGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.boy_rb:
                    setView(true, true);
                    break;
                case R.id.girls_rb:
                    setView(true, false);
                    break;
                default:
                    break;
            }
        });
        mOpenGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.open_rb:
                    setView(false, true);
                    break;
                case R.id.open_rb1:
                    setView(false, false);
                    break;
                default:
                    break;
            }
        });
        // Only onTextChanged acts: each edit re-evaluates whether save may be enabled.
        mNameTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                setBtnEnable();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.date_tv:
                // Passes the current text so the picker opens on the chosen date, or on the
                // current time when empty; the result comes back through setText.
                presenter.showDateDialog(mBirthDayTv.getText().toString());
                break;
            case R.id.save_btn: {
                // Save copies the form into bean. The phase is fixed at 3, and the birthday is
                // stored both as text and as millis parsed from that same text.
                bean.setPhase(3);
                bean.setBabyName(mNameTv.getText().toString());
                bean.setBabyBirthdayStr(mBirthDayTv.getText().toString());
                bean.setBabyBirthday(DateFormatUtils.str2Long1(mBirthDayTv.getText().toString()));
                bean.setBabyGender(this.sex);
                bean.setBirthType(this.open);
                // Computed last so that StageManager receives the bean with all the fields just
                // set.
                bean.setTimeline(StageManager.getInstance().getTimeLineId(bean));
                // The presenter checks the birthday and either reports onError or moves on to
                // IdentityActivity.
                presenter.saveToServer(bean, isFromEdit, fromInsert, isLauncherIn, isHomeIn);
            }
            break;
        }

    }

    /**
     * Enables save only when the name and date are non-empty and both groups have a choice. For
     * example, a typed name, a set date, sex 0 and open -1 leave it disabled.
     */
    private void setBtnEnable() {
        if (StringUtils.isEmpty(mNameTv.getText().toString())
                || StringUtils.isEmpty(mBirthDayTv.getText().toString())
                || sex == -1
                || open == -1) {
            mSaveBtn.setEnabled(false);
        } else {
            mSaveBtn.setEnabled(true);
        }
    }

    /**
     * isSex picks the group; checkFirst checks the first button. For example, (true, true) gives
     * sex 0, and (false, true) gives open 2. The chosen button is drawn in the accent colour.
     */
    private void setView(boolean isSex, boolean checkFirst) {
        // Both buttons are set explicitly, so exactly one in the chosen group ends up checked.
        if (isSex) {
            mBoyRb.setChecked(checkFirst);
            mGirlsRb.setChecked(!checkFirst);
            if (checkFirst) {
                sex = 0;
                mBoyRb.setTextColor(getResources().getColor(R.color.color_8C7FFF));
                mGirlsRb.setTextColor(getResources().getColor(R.color.color_999));
            } else {
                sex = 1;
                mGirlsRb.setTextColor(getResources().getColor(R.color.color_8C7FFF));
                mBoyRb.setTextColor(getResources().getColor(R.color.color_999));
            }
        } else {
            mOpenRb.setChecked(checkFirst);
            mOpenRb1.setChecked(!checkFirst);
            if (checkFirst) {
                open = 2;
                mOpenRb.setTextColor(getResources().getColor(R.color.color_8C7FFF));
                mOpenRb1.setTextColor(getResources().getColor(R.color.color_999));
            } else {
                open = 1;
                mOpenRb1.setTextColor(getResources().getColor(R.color.color_8C7FFF));
                mOpenRb.setTextColor(getResources().getColor(R.color.color_999));
            }
        }
        // Ends by re-checking the save button, since a required field just changed.
        setBtnEnable();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Releases the link to this view that was made in setPresenter.
            presenter.detachView();
        }
        ActivityUtils.removeActivity(this);
    }

    @Override
    public void setText(String str) {
        mBirthDayTv.setText(str);
        // Bold marks that a date has been picked; the save button is then re-checked.
        mBirthDayTv.setTypeface(Typeface.DEFAULT_BOLD);
        setBtnEnable();
    }

    @Override
    public void onSuccess(BabyBean bean, long babyBirthday) {
        // Stores the birthday through StageHelper, then formats it with df as a one-element
        // yyyy-MM-dd array.
        StageHelper.setYuerInfoByBirth(this, babyBirthday);
        StageHelper.saveYuerInfo(this, babyBirthday);
        StageHelper.saveBabyBirthStr(this, new String[]{df.format(babyBirthday)});
        Bundle bundle = new Bundle();
        // Unlike the presenter's bundle, this one carries id but not isHomeIn.
        bundle.putSerializable("bean", bean);
        bundle.putInt("id", id);
        bundle.putInt("key_insert",fromInsert);
        bundle.putBoolean("from_edit", isFromEdit);
        // Writes the saved flag back to the shared static before leaving.
        EnvConfig.isLaunchAdClick = isLauncherIn;
        JumpUtils.startActivity(this, IdentityActivity.class, bundle);
    }

    @Override
    public void onError(String msg) {
        // Shows the presenter's message; the form keeps what was entered.
        ToastUtils.show(this, msg);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
