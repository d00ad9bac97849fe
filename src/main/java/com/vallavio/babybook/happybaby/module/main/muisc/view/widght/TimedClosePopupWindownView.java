/*
 * Offers a timed-close choice as six rows (the 播完当前 option, 15, 30, 60, 90 and the off option),
 * whose checked state is read from static fields of MusicDetailManager whenever setNewData runs.
 * Tapping a row moves the check mark to it and, 300 ms later, hands that bean to
 * TimedCloseCallBack.timeClose and closes the dialog; the cancel text closes it and calls cancle.
 * The dialog only reports the choice, leaving the callback to act on it.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.view.widght;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.TimedCloseBean;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.MusicDetailManager;
import com.vallavio.babybook.happybaby.module.main.muisc.view.adapter.TimedCloseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 定时关闭弹出框
 */
public class TimedClosePopupWindownView extends BaseDialogView {
    private static final String TAG = "PhotoPopupWindow";
    private RecyclerView rv_share;
    private TextView tv_cancel;

    private Activity mContext;
    List<TimedCloseBean> mData = new ArrayList<>();
    private TimedCloseAdapter mAdapter;
    private TimedCloseCallBack mTimedCloseCallBack;

    public TimedClosePopupWindownView(Activity context, TimedCloseCallBack timedCloseCallBack) {
        super(context, R.layout.layout_timed_close_dialog, true, true);
        mContext = context;
        mTimedCloseCallBack = timedCloseCallBack;
        // The first setNewData builds the adapter, which uses rv_share, so initView must already
        // have run inside the base constructor.
        setNewData();
    }


    /**
     * Can be called again to re-read the stored timer state; later calls reuse the adapter and
     * pass it the refilled list.
     */
    public void setNewData() {
        mData.clear();
        mData.addAll(getData());
        if (mAdapter == null) {
            initAdapter();
        } else {
            mAdapter.setNewData(mData);
        }
    }


    /**
     * Row order is fixed: 0 is 播完当前, 1 to 4 are 15/30/60/90, 5 is off, and the click handler
     * checks rows by these positions.
     */
    private List<TimedCloseBean> getData() {
        List<TimedCloseBean> data = new ArrayList<>();
        TimedCloseBean closeBeanbottom = new TimedCloseBean();
        closeBeanbottom.setBest(false);
        // This row's check depends only on isPlayfinishCurrent, never on the stored bean's time.
        if (MusicDetailManager.isPlayfinishCurrent) {
            closeBeanbottom.setCheck(true);
        } else {
            closeBeanbottom.setCheck(false);
        }
        closeBeanbottom.setTime("播完当前");
        data.add(closeBeanbottom);

        TimedCloseBean bean1 = new TimedCloseBean();
        bean1.setBest(false);
        bean1.setCheck(isCheck("15"));
        bean1.setTime("15");
        data.add(bean1);


        TimedCloseBean bean2 = new TimedCloseBean();
        bean2.setBest(true);
        bean2.setCheck(isCheck("30"));
        bean2.setTime("30");
        data.add(bean2);

        TimedCloseBean bean3 = new TimedCloseBean();
        bean3.setBest(false);
        bean3.setCheck(isCheck("60"));
        bean3.setTime("60");
        data.add(bean3);

        TimedCloseBean bean4 = new TimedCloseBean();
        bean4.setBest(false);
        bean4.setCheck(isCheck("90"));
        bean4.setTime("90");
        data.add(bean4);

        TimedCloseBean close = new TimedCloseBean();
        close.setBest(false);
        // Off is checked when no bean is stored, or when the stored time is 播完当前 while
        // isPlayfinishCurrent is false; for example that case leaves row 0 unchecked and row 5
        // checked. Otherwise it is checked only when the stored time equals its own label.
        if (MusicDetailManager.mTimedCloseBean == null) {
            close.setCheck(true);
        } else {
            if (!MusicDetailManager.isPlayfinishCurrent && !TextUtils.isEmpty(MusicDetailManager.mTimedCloseBean.getTime()) && "播完当前".equals(MusicDetailManager.mTimedCloseBean.getTime())) {
                close.setCheck(true);
            } else {
                close.setCheck(isCheck("不开启定时关闭"));
            }

        }
        close.setTime("不开启定时关闭");
        data.add(close);
        return data;
    }

    /**
     * No stored bean gives false; equals is called on the label, so a null stored time also gives
     * false.
     */
    private boolean isCheck(String time) {
        if (MusicDetailManager.mTimedCloseBean == null) {
            return false;
        } else {
            return time.equals(MusicDetailManager.mTimedCloseBean.getTime());
        }
    }

    @Override
    public void initView(View view) {
        rv_share = view.findViewById(R.id.rv_share);
        tv_cancel = view.findViewById(R.id.tv_cancel);
    }


    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_share.setLayoutManager(layoutManager);
        mAdapter = new TimedCloseAdapter(0, mData);
        rv_share.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object musicInfo = v.getTag(R.id.close_item);
                if (musicInfo == null) {
                    return;
                }
                if (!(musicInfo instanceof TimedCloseBean)) {
                    return;
                }
                int index = (int) v.getTag(R.id.close_pos);
                List<TimedCloseBean> data = mAdapter.getData();
                // Each bean is removed and reinserted at the same index, so order and size stay
                // unchanged and only the tapped index ends up checked; tapping index 2 leaves only
                // the 30 row checked.
                for (int i = 0; i < data.size(); i++) {
                    TimedCloseBean bean = data.get(i);
                    data.remove(i);
                    bean.setCheck(index == i);
                    data.add(i, bean);
                }
                mAdapter.setNewData(data);
                // The 300 ms delay keeps the new check mark on screen before the callback runs and
                // the dialog closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TimedCloseBean musicInfo1 = (TimedCloseBean) musicInfo;
                        if (mTimedCloseCallBack == null) {
                            return;
                        }
                        mTimedCloseCallBack.timeClose(musicInfo1);
                        dismiss();
                    }
                }, 300);

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes even when no callback is set.
                dismiss();
                if (mTimedCloseCallBack == null) {
                    return;
                }
                mTimedCloseCallBack.cancle();
            }
        });
    }

    @Override
    protected int getDialogWidth() {
        return 0;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getGravity() {
        return 0;
    }

    public interface TimedCloseCallBack {
        void cancle();

        void timeClose(TimedCloseBean musicInfo);
    }
}
