/*
 * Lets the user pick a record date from three rows and returns it to the caller: the shooting date
 * passed in as photo_time (today if absent), today's date, or a custom date chosen in the
 * presenter's date dialog. Each choice shows only its own check icon, stores the date string in
 * selectTime and calls clickTime. clickTime sets RESULT_OK with the string under
 * babyrecord_time_result and finishes. Cancel finishes with no result set.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabySelectTimeContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.presenter.BabySelectTimePresenter;

import java.util.Date;

public class BabySelectTimeActivity extends BaseFragmentActivity<BabySelectTimePresenter> implements BabySelectTimeContract.View, View.OnClickListener {
    @BindView(R.id.tvShoot)
    TextView tvShoot;
    @BindView(R.id.tvShootTime)
    TextView tvShootTime;
    @BindView(R.id.ivShoot)
    ImageView ivShoot;
    @BindView(R.id.shootLine)
    View shootLine;
    @BindView(R.id.tvCurrent)
    TextView tvCurrent;
    @BindView(R.id.tvCurrentTime)
    TextView tvCurrentTime;
    @BindView(R.id.ivCurrent)
    ImageView ivCurrent;
    @BindView(R.id.currentLine)
    View currentLine;
    @BindView(R.id.tvCustom)
    TextView tvCustom;
    @BindView(R.id.tvCustomTime)
    TextView tvCustomTime;
    @BindView(R.id.clCustom)
    ConstraintLayout clCustom;
    @BindView(R.id.tvCancle)
    TextView tvCancle;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivCustomTime)
    ImageView ivCustomTime;
    @BindView(R.id.clShoot)
    ConstraintLayout clShoot;
    @BindView(R.id.clCurrent)
    ConstraintLayout clCurrent;

    /**
     * Shooting date from the intent; stays null when the extra is empty.
     */
    private String photoTime;
    /**
     * Date string to return; empty means nothing has been chosen.
     */
    private String selectTime;

    /**
     * Row types passed to selectType to decide which check icon is visible.
     */
    private static final int CURRENT_TYPE = 2;
    private static final int SHOOT_TYPE = 1;
    private static final int CUSTOM_TYPE = 3;

    @Override
    protected void setTopBanner(TopBannerView bannerView) {
        bannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_select_time);

        // When no photo_time is given the shoot row shows today, so tapping it then returns
        // today's date.
        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("photo_time"))) {
            photoTime = getIntent().getStringExtra("photo_time");
            tvShootTime.setText(photoTime);
        } else {
            tvShootTime.setText(TimeUtils.dateToString(new Date(), "yyyy-MM-dd"));
        }
        tvCurrentTime.setText(TimeUtils.dateToString(new Date(), "yyyy-MM-dd"));

        tvCancle.setOnClickListener(this);
        clShoot.setOnClickListener(this);
        clCurrent.setOnClickListener(this);
        clCustom.setOnClickListener(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setPresenter() {
        presenter = new BabySelectTimePresenter();
        presenter.attachView(this);
    }

    /**
     * Called by the presenter with the date picked in the dialog; the custom row is checked, shows
     * the date and returns it at once. Only the string argument is used.
     */
    @Override
    public void setDate(String currentDay, long currentLong) {
        selectType(CUSTOM_TYPE);
        tvCustomTime.setText(currentDay);
        selectTime = currentDay;
        clickTime();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCancle:
                finish();
                break;
            case R.id.clShoot:
                selectType(SHOOT_TYPE);
                // Reads the shown text back, so the returned value matches what the row displays.
                selectTime = tvShootTime.getText().toString().trim();
                clickTime();
                break;
            case R.id.clCurrent:
                selectType(CURRENT_TYPE);
                selectTime = tvCurrentTime.getText().toString().trim();
                clickTime();
                break;
            case R.id.clCustom:
                // Only opens the dialog; the chosen date arrives later through setDate.
                presenter.showDateDialog("");
                break;
            default:
                break;
        }
    }

    private void selectType(int type) {
        ivShoot.setVisibility(type == SHOOT_TYPE ? View.VISIBLE : View.GONE);
        ivCurrent.setVisibility(type == CURRENT_TYPE ? View.VISIBLE : View.GONE);
        ivCustomTime.setVisibility(type == CUSTOM_TYPE ? View.VISIBLE : View.GONE);
    }

    private void clickTime() {
        // Shows a toast and stays open when no date is set, rather than returning an empty result.
        if (TextUtils.isEmpty(selectTime)){
            ToastShowView.showCenterToast("请先选择时间");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("babyrecord_time_result", selectTime);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
