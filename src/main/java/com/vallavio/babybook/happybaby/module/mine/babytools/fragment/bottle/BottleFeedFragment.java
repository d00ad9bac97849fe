/*
 * Screen for adding or editing a feeding record. The user picks an amount on a scrolling picker,
 * one of three feed types and a time, then saves. The presenter fills the picker, formats the time
 * and sends the record. The fragment reports back through the View callbacks: load errors, a
 * success that closes the screen, or a loaded record whose values fill the form. In edit mode
 * (type 1) the existing record is fetched by dataId first. Otherwise the picker starts at
 * feedTotal's default.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.bottle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.BaseFragment;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.utils.VibrateUtils;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.NewPickerView;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation.LactationFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump.PumpSuckFragment;

import java.util.List;

/**
 * 喂奶
 *
 */
public class BottleFeedFragment extends BaseFragment<BottleFeedPresenter> implements BottleFeedContract.View, View.OnClickListener {
    /**
     * Shared instance handed out by both getInstance methods; onDestroy clears it so the next call
     * builds a fresh fragment.
     */
    private static BottleFeedFragment fragment;
    private TextView mDateFlagTv;
    private TextView mDateTv;
    private TextView mSaveTv;
    private LoadView mLoadView;
    private TextView mContentTag1;
    private TextView mContentTag2;
    private TextView mContentTag3;

    private NewPickerView mPickView;

    private int type = 0; // 0,添加  1，修改
    /**
     * -1 means no type chosen yet; while it stays -1, setDate keeps the save button disabled.
     */
    private int feedType = -1;
    /**
     * Starting amount for a new record; later changed only by the picker's select listener.
     */
    private int feedTotal = 100;
    /**
     * -1 marks the standalone case; on a successful save it triggers onKeyDown on the lactation
     * and pump fragments.
     */
    private int selectedIndex = -1;
    private String dataId;

    /**
     * Arguments are put on the shared instance on every call, so the latest call's type, dataId
     * and selectedIndex win.
     */
    public static BottleFeedFragment getInstance(int type, String dataId, int selectedIndex) {
        if (fragment == null) {
            fragment = new BottleFeedFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("selectedIndex", selectedIndex);
        bundle.putString("dataId", dataId);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static BottleFeedFragment getInstance() {
        if (fragment == null) {
            fragment = new BottleFeedFragment();
        }
        return fragment;
    }

    @Override
    protected void setPresenter() {
        presenter = new BottleFeedPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.bottle_feed_layout, null);
        initView(inflate);
        initListener();
        // Arguments are read after initView but before getData, because getData branches on type
        // and needs dataId.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            selectedIndex = getArguments().getInt("selectedIndex");
            dataId = getArguments().getString("dataId");
        }
        getData();
        presenter.initSound();
        return inflate;
    }


    private void initView(View rootView) {
        mDateFlagTv = rootView.findViewById(R.id.date_flag_tv);
        mDateTv = rootView.findViewById(R.id.date_tv);
        mSaveTv = rootView.findViewById(R.id.save_tv);

        mLoadView = rootView.findViewById(R.id.load_view);

        mContentTag1 = rootView.findViewById(R.id.content_tag1);
        mContentTag2 = rootView.findViewById(R.id.content_tag2);
        mContentTag3 = rootView.findViewById(R.id.content_tag3);

        mPickView = rootView.findViewById(R.id.pick_view);
        mPickView.setSelectedColor(1);
        // The presenter answers through setData, and possibly setSelected, so mPickView must
        // already be assigned here.
        presenter.setPickData();
        // items end with a two-character unit suffix
        mPickView.setOnSelectListener((pickerView, item) -> {
            // Worked example: an item of five characters is cut to its first three, so a
            // three-digit amount followed by the two-character unit parses to that amount. An item
            // without a numeric prefix throws NumberFormatException.
            feedTotal = Integer.parseInt(item.substring(0, item.length() - 2));
        });
        mPickView.setOnScroll(() -> presenter.setVibrate());
        mDateTv.setText(presenter.getDefaultTime());
    }


    private void initListener() {
        mDateFlagTv.setOnClickListener(this);
        mDateTv.setOnClickListener(this);
        mSaveTv.setOnClickListener(this);
        mContentTag1.setOnClickListener(this);
        mContentTag2.setOnClickListener(this);
        mContentTag3.setOnClickListener(this);
    }

    /**
     * Edit mode asks the server for the record and fills the form in onGetSuccess. Any other type
     * only positions the picker at the default amount, 100.
     */
    private void getData() {
        if (type == 1) {
            presenter.onGetRecord(dataId);
        } else {
            presenter.setDefaultValue(feedTotal);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_tag1:
                onTypeClick(1);
                break;
            case R.id.content_tag2:
                onTypeClick(2);
                break;
            case R.id.content_tag3:
                onTypeClick(3);
                break;
            case R.id.date_flag_tv:
            case R.id.date_tv:
                presenter.showDateDialog(mDateTv.getText().toString());
                break;
            case R.id.save_tv:
                // Shows the loading view; onSuccess or onError hides it again.
                mLoadView.setVisible(true, false, false);
                presenter.onSave(feedType, mDateTv.getText().toString(), feedTotal, type, dataId);
                break;
            default:
                break;
        }
    }

    /**
     * The tags map to feed types out of order: tag1 gives 2, tag2 gives 1, tag3 gives 3.
     * onGetSuccess relies on that mapping to reselect the right tag.
     */
    private void onTypeClick(int type) {
        if (type == 1) {
            mContentTag1.setSelected(true);
            mContentTag1.setTextColor(getResources().getColor(R.color.color_48ADF0));
            mContentTag2.setSelected(false);
            mContentTag2.setTextColor(getResources().getColor(R.color.color_999));
            mContentTag3.setSelected(false);
            mContentTag3.setTextColor(getResources().getColor(R.color.color_999));
            feedType = 2;
        } else if (type == 2) {
            mContentTag1.setSelected(false);
            mContentTag1.setTextColor(getResources().getColor(R.color.color_999));
            mContentTag2.setSelected(true);
            mContentTag2.setTextColor(getResources().getColor(R.color.color_48ADF0));
            mContentTag3.setSelected(false);
            mContentTag3.setTextColor(getResources().getColor(R.color.color_999));
            feedType = 1;
        } else {
            mContentTag1.setSelected(false);
            mContentTag1.setTextColor(getResources().getColor(R.color.color_999));
            mContentTag2.setSelected(false);
            mContentTag2.setTextColor(getResources().getColor(R.color.color_999));
            mContentTag3.setSelected(true);
            mContentTag3.setTextColor(getResources().getColor(R.color.color_48ADF0));
            feedType = 3;
        }
        // Save needs both a feed type and a time. This branch covers choosing a type after the
        // time is set; setDate covers the reverse order.
        if (!StringUtils.isEmpty(mDateTv.getText().toString())) {
            mSaveTv.setEnabled(true);
            mSaveTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mSaveTv.setEnabled(false);
            mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        VibrateUtils.virateCancle(getActivity());
        // Clearing the static reference lets getInstance create a new fragment after this one is
        // destroyed.
        if (fragment != null) {
            fragment = null;
        }
    }

    @Override
    public void setData(List<String> data) {
        mPickView.setDataList(data);
        // With an empty list the picker cannot scroll; loop scrolling is switched on either way.
        mPickView.setCanScroll(data.size() > 0);
        mPickView.setCanScrollLoop(true);
    }

    @Override
    public void setSelected(int position) {
        mPickView.setSelected(position);
    }

    @Override
    public void setDate(String date) {
        mDateTv.setText(date);
        if (feedType != -1) {
            mSaveTv.setEnabled(true);
            mSaveTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mSaveTv.setEnabled(false);
            mSaveTv.setTextColor(getResources().getColor(R.color.color_b9b9b9));
        }
    }

    @Override
    public void onDateError(String result) {
        ToastUtils.show(getCtx(), result);
    }

    @Override
    public void onSuccess(String result) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(getCtx(), result);
        EventBusUtils.sendNotifyWebUpdate();
        // When not opened at a particular index, the lactation and pump screens are sent onKeyDown
        // before this screen goes back.
        if (selectedIndex == -1) {
            LactationFragment.getInstance().onKeyDown();
            PumpSuckFragment.getInstance().onKeyDown();
        }
        getActivity().onBackPressed();
    }

    @Override
    public void onGetSuccess(BabyFeedBean result) {
        if (result == null) {
            return;
        }
        mDateTv.setText(result.getStartTime());
        // The loaded type only selects a tag here; onTypeClick then writes the same value back to
        // feedType through its mapping, e.g. server type 1 selects tag2, which sets 1 again.
        feedType = result.getFeedingObject().getFeedType();
        if (feedType == 1) {
            onTypeClick(2);
        } else if (feedType == 2) {
            onTypeClick(1);
        } else {
            onTypeClick(3);
        }
        // The loaded amount goes to the presenter, which positions the picker on it.
        presenter.setDefaultValue(result.getFeedingObject().getFeedTotal());
        // A loaded record already has both a time and a type, so save is enabled directly.
        mSaveTv.setEnabled(true);
        mSaveTv.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onError(String result) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(getCtx(), result);
    }
}
