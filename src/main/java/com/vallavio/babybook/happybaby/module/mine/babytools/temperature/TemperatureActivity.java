/*
 * Screen for recording a body temperature, with a scrolling picker of temperature texts, a time
 * field and a save button. initParams reads a ProtocolParamsBean whose type selects a new record
 * (0) or an edit (1) together with its id. onCreate then builds the views, has the presenter fill
 * the picker, and either loads the existing record or selects the default 37.0℃. The presenter
 * answers through the View methods below, each of which hides the loading view where a request may
 * be pending. Filling the picker must come before any selection, because positions index into the
 * presenter's list.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.temperature;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.NewPickerView;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.util.List;

public class TemperatureActivity extends BaseFragmentActivity<TemperaturePresenter> implements TemperatureContract.View {
    private NewPickerView mTemperaturePv;
    private TextView mDateTv;
    private TextView mSaveTv;
    private LoadView mLoadView;
    /**
     * Always the text of the current picker row, unit included. It is sent as-is on save.
     */
    private String temperature = "37.0℃";
    private String id;
    private int type = 0;//0保存，1更新
    private ProtocolParamsBean bean;

    /**
     * Attaching makes presenter calls on mView reach this activity.
     */
    @Override
    protected void setPresenter() {
        presenter = new TemperaturePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTransStatusBar();
        setContentView(R.layout.temperature_activity_layout);
        initView();
        // getData needs type and id from initParams, and it needs the list that presenter.setData
        // built inside initView.
        getData();
        // Loads the scroll sound. It runs after the presenter is attached, because loading uses
        // mView.getCtx().
        presenter.initSound();
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            bean = (ProtocolParamsBean) extras.getSerializable("bean");
            if (bean != null) {
                // The type arrives as a string. A non-numeric value makes parseInt throw.
                type = Integer.parseInt(bean.getType());
                id = bean.getDataId();
            }
        }
    }

    private void initView() {
        mTemperaturePv = findViewById(R.id.pick_view);
        mDateTv = findViewById(R.id.time_tv);
        // The default time shows the current moment. In edit mode the loaded record's time
        // replaces it.
        mDateTv.setText(presenter.getDefaultTime());
        mSaveTv = findViewById(R.id.save_tv);
        mLoadView = findViewById(R.id.load_view);
        presenter.setData();
        // Each scroll step of the picker triggers a short vibration and the sound effect.
        mTemperaturePv.setOnScroll(() -> {
            presenter.setVibrate();
        });

        mTemperaturePv.setOnSelectListener((view, text) -> {
            temperature = text;
        });
        //返回
        findViewById(R.id.back_iv).setOnClickListener(view -> onBackPressed());
        //体温说明
        findViewById(R.id.temperature_tips_iv).setOnClickListener(view -> {
            presenter.showTips();
        });
        findViewById(R.id.date_view_tv).setOnClickListener(v -> {
            presenter.showDialog();
        });
        //点击时间
        mDateTv.setOnClickListener(v -> {
            presenter.showDialog();
        });
        mSaveTv.setOnClickListener(v -> {
            // The loading view is shown before the request. onSuccess and onError both hide it
            // again.
            mLoadView.setVisible(true, false, false);
            // The time sent is whatever text the field shows. That is the default from long2Str, a
            // picker result in yyyy-MM-dd HH:mm form, or a loaded record's startTime.
            presenter.insertRecord(temperature, mDateTv.getText().toString(), type, id);
        });
        mSaveTv.setEnabled(true);
        mSaveTv.setTextColor(getResources().getColor(R.color.white));
    }

    private void getData() {
        // In edit mode the selection is made later, in onGetSuccess, from the loaded record's
        // degrees.
        if (type == 1) {//更新
            presenter.onGetRecord(id);
        } else {//保存
            presenter.setDefaultData(temperature);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        // onReset only releases the sound pool and does not touch the view, so it can follow
        // detachView.
        presenter.onReset();
    }

    @Override
    public void setData(List<String> data) {
        mTemperaturePv.setDataList(data);
        mTemperaturePv.setCanScroll(true);
        mTemperaturePv.setCanScrollLoop(true);
    }

    @Override
    public void setSelected(int position, String text) {
        // position is an index into the list from setData. The text argument is not used here.
        mTemperaturePv.setSelected(position);
        mTemperaturePv.setSelectedColor(2);
    }

    @Override
    public void setDate(String date) {
        mDateTv.setText(date);
        mSaveTv.setEnabled(true);
        mSaveTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onDateError(String error) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(this, error);
    }

    @Override
    public void onSuccess(String msg) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(getCtx(), msg);
        //发通知给H5页面
        EventBusUtils.sendNotifyWebUpdate();
        onBackPressed();
    }

    @Override
    public void onGetSuccess(BabyFeedBean result) {
        mLoadView.setVisible(false, false, false);
        // A null result only hides the loader, so the screen keeps its defaults.
        if (result == null) {
            return;
        }
        mDateTv.setText(result.getStartTime());
        // The loaded degrees replace the current text and are mapped back to a picker row by the
        // presenter.
        temperature = result.getFeedingObject().getDegrees();
        presenter.setDefaultData(temperature);
        mSaveTv.setEnabled(true);
        mSaveTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onError(String msg) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(this, msg);
    }
}
