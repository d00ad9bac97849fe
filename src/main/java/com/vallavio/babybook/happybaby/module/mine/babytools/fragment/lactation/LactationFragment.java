/*
 * Runs a two-sided feeding timer screen with a second form for typing minutes by hand, and
 * restores an unfinished timer session from a JSON string kept by BabyToolsManager. When type is 1
 * it loads one record by dataId into the typed form. Otherwise it requests the last used side,
 * restores any cached session and shows the typed-minutes form. A click on a side toggles it
 * between running and paused, and starting one side pauses the other, so at most one side runs.
 * Every pause and every setText callback writes the session back to the cache. A save sends the
 * start time, the seconds for each side, side, type and dataId to the presenter; on success the
 * cache is cleared and the screen goes back.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.google.gson.internal.LinkedTreeMap;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.BaseFragment;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.mine.babytools.api.BabyToolsManager;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.BabyFeedBean;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump.PumpSuckFragment;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class LactationFragment extends BaseFragment<LactationPresenter> implements LactationContract.View, View.OnClickListener {
    /**
     * Shared instance handed out by both getInstance methods; onDestroy sets it back to null so
     * the next call builds a new fragment.
     */
    private static LactationFragment fragment;
    private TextView mTotalTimeTv, mLeftTimeTv, mRightTimeTv, mDateFlagTv, mDateTv,
            mSaveBtn, mHandTv, mDateFlagStartTv, mDateStartTv, mTotalTimeTv1, mNoHandSaveBtn, mNoHandTv, mLeftTv, mRightTv, mLeftLastTv, mRightLastTv;
    private ImageView mLeftIv, mRightIv, mLeftStatusIv, mRightStatusIv;
    private Group mNoHandGroup, mHandGroup;//无手动记录和手动记录
    private EditText mLeftEdit, mRightEdit;//无手动记录的时候左右输入框

    //左边是否走
    private boolean isLeftRun = false;
    //右边是否走
    private boolean isRightRun = false;
    //左边是否点了暂停
    private boolean isClickLeftPause = false;
    //右边是否点了暂停
    private boolean isClickRightPause = false;
    //是否走过
    private boolean isRun = false;
    private String leftTime = "00:00";//左边用来缓存的时间
    private String rightTime = "00:00";//右边用来缓存的时间
    /**
     * A value of 1 means an existing record is edited: getData loads it by dataId, and
     * saveLocalData never writes the cache.
     */
    private int type = 0;//从哪进来 0 没有 1 有
    /**
     * The default of -1 makes onSuccess also call PumpSuckFragment.getInstance().onKeyDown().
     */
    private int selectedIndex = -1;//从哪个fragment进来
    private String dataId;//更新的时候用
    private LoadView mLoadView;//加载框
    /**
     * Set by setStartTime on the first start, or restored from the cache; it is sent as the
     * session start on a timer save.
     */
    private String startTime;//开始或暂停的时间
    /**
     * Stays -1 until the first click chooses 0 or 1, the cache restores a value, or onSideSuccess
     * supplies the server's side while no startTime exists.
     */
    private int side = -1;

    /**
     * Whole minutes read by the text watchers for the live total; the hand_save_btn branch
     * declares local variables with the same names holding seconds.
     */
    private int leftMinute;
    private int rightMinute;

    private long exitTime = 0;//离开的时间

    /**
     * Reuses the shared instance but replaces its arguments on each call; onCreateView reads them
     * back into type, dataId and selectedIndex.
     */
    public static LactationFragment getInstance(int type, String dataId, int selectedIndex) {
        if (fragment == null) {
            fragment = new LactationFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("selectedIndex", selectedIndex);
        bundle.putString("dataId", dataId);
        fragment.setArguments(bundle);
        return fragment;
    }
    public static LactationFragment getInstance() {
        if (fragment == null) {
            fragment = new LactationFragment();
        }
        return fragment;
    }

    @Override
    protected void setPresenter() {
        presenter = new LactationPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments are read before getData because getData branches on type.
        View view = inflater.inflate(R.layout.lactation_layout, null);
        initView(view);
        initListener();
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            dataId = getArguments().getString("dataId");
            selectedIndex = getArguments().getInt("selectedIndex");
        }
        getData();
        return view;
    }

    private void initView(View v) {
        mTotalTimeTv = v.findViewById(R.id.total_time_tv);
        mLeftTimeTv = v.findViewById(R.id.left_time_tv);
        mRightTimeTv = v.findViewById(R.id.right_time_tv);
        mNoHandGroup = v.findViewById(R.id.no_hand_group);
        mHandGroup = v.findViewById(R.id.hand_group);
        mLeftIv = v.findViewById(R.id.left_iv);
        mRightIv = v.findViewById(R.id.right_iv);
        mLeftStatusIv = v.findViewById(R.id.left_status_iv);
        mRightStatusIv = v.findViewById(R.id.right_status_iv);
        mDateFlagTv = v.findViewById(R.id.date_flag_tv);
        mDateTv = v.findViewById(R.id.date_tv);
        mSaveBtn = v.findViewById(R.id.save_btn);
        mHandTv = v.findViewById(R.id.hand_tv);
        mDateFlagStartTv = v.findViewById(R.id.date_start_tv);
        mDateStartTv = v.findViewById(R.id.start_tv);
        mTotalTimeTv1 = v.findViewById(R.id.total_time);
        mLeftEdit = v.findViewById(R.id.left_edit);
        mRightEdit = v.findViewById(R.id.right_edit);
        mNoHandSaveBtn = v.findViewById(R.id.hand_save_btn);
        mNoHandTv = v.findViewById(R.id.no_hand_tv);
        mLeftTv = v.findViewById(R.id.left_tv);
        mRightTv = v.findViewById(R.id.right_tv);
        mLeftLastTv = v.findViewById(R.id.last_left_tv);
        mRightLastTv = v.findViewById(R.id.last_right_tv);
        // Fills the typed start time in advance, so the text watchers can enable saving once a
        // minute value is typed.
        mDateStartTv.setText(presenter.getDefaultTime());//默认当前时间
        mLoadView = v.findViewById(R.id.load_view);
    }

    private void initListener() {
        mLeftTimeTv.setOnClickListener(this);
        mRightTimeTv.setOnClickListener(this);
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mLeftStatusIv.setOnClickListener(this);
        mRightStatusIv.setOnClickListener(this);
        mNoHandTv.setOnClickListener(this);
        mNoHandSaveBtn.setOnClickListener(this);
        mHandTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mDateFlagStartTv.setOnClickListener(this);
        mDateStartTv.setOnClickListener(this);

        //监听左输入框变化
        mLeftEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both minute fields feed one total; for example, 12 typed here with 8 on the
                // right shows 20分钟.
                if (!StringUtils.isEmpty(mLeftEdit.getText().toString())) {
                    leftMinute = Integer.parseInt(mLeftEdit.getText().toString());
                } else {
                    leftMinute = 0;
                }
                mTotalTimeTv1.setText((leftMinute + rightMinute) + "分钟");
                // Saving stays disabled while both fields are empty or no start date is shown.
                if ((StringUtils.isEmpty(s.toString()) && StringUtils.isEmpty(mRightEdit.getText().toString())) || StringUtils.isEmpty(mDateStartTv.getText().toString())
                        || "--".equals(mTotalTimeTv1.getText().toString())) {
                    mNoHandSaveBtn.setEnabled(false);
                    mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.color_b9b9b9));
                } else {
                    mNoHandSaveBtn.setEnabled(true);
                    mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //监听右输入框变化
        mRightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the left watcher, storing the right field's value into rightMinute.
                if (!StringUtils.isEmpty(mRightEdit.getText().toString())) {
                    rightMinute = Integer.parseInt(mRightEdit.getText().toString());
                } else {
                    rightMinute = 0;
                }
                mTotalTimeTv1.setText((leftMinute + rightMinute) + "分钟");
                if ((StringUtils.isEmpty(s.toString()) && StringUtils.isEmpty(mLeftEdit.getText().toString())) || StringUtils.isEmpty(mDateStartTv.getText().toString())
                        || "--".equals(mTotalTimeTv1.getText().toString())) {
                    mNoHandSaveBtn.setEnabled(false);
                    mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.color_b9b9b9));
                } else {
                    mNoHandSaveBtn.setEnabled(true);
                    mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.white));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //保存数据到本地
    private void saveLocalData() {
        // In edit mode the method returns at once, so editing a record does not overwrite a cached
        // timer session.
        if (type == 1)
            return;
        try {
            JSONObject object = new JSONObject();
            object.put("leftTimes", leftTime);
            object.put("rightTimes", rightTime);
            object.put("isLeftRun", isLeftRun);
            object.put("isRightRun", isRightRun);
            object.put("startTime", startTime);
            object.put("side", side);
            // Stamped on every write, so a later restore measures the time away from the last
            // write, not from when the session started.
            object.put("exitTime", System.currentTimeMillis());
            BabyToolsManager.getInstance().saveLactation(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取本地缓存数据
    private void getLocalData() {
        String obj = BabyToolsManager.getInstance().getLactationInfo();
        // With nothing cached, every field keeps its default and the timer starts empty.
        if (StringUtils.isEmpty(obj))
            return;
        try {
            // A cached session exists, so the link to the typed-minutes form is hidden.
            mHandTv.setVisibility(View.GONE);
            JSONObject object = new JSONObject(obj);
            leftTime = object.optString("leftTimes");
            rightTime = object.optString("rightTimes");
            isLeftRun = object.optBoolean("isLeftRun");
            isRightRun = object.optBoolean("isRightRun");
            startTime = object.optString("startTime");
            side = object.optInt("side");
            exitTime = object.optLong("exitTime");
            //判断是否关闭APP后大于了24小时
            long startTimes = DateFormatUtils.str2Long(startTime);
            // A session whose start time lies more than 86,400,000 ms (24 hours) in the past is
            // deleted, and the method returns before any label changes.
            if ((System.currentTimeMillis() - startTimes) > (1000 * 60 * 60 * 24)) {
                BabyToolsManager.getInstance().clearLactationInfo();
                return;
            }

            //离开时长
            long exitTimes = exitTime == 0 ? 0 : (System.currentTimeMillis() - exitTime);
            if (isRightRun || isLeftRun) {
                if (isLeftRun) {//左边走
                    // The running side is given its cached value plus exitTimes, so time spent
                    // away counts toward that side; the idle side shows its cached text unchanged.
                    presenter.setText(0, (presenter.parseMinuteToSecond(leftTime) + exitTimes));//置初始值
                    // The right label is filled before setLeftRun, because setLeftRun passes both
                    // label texts to presenter.onLeftStart.
                    mRightTimeTv.setText(rightTime);//给默认值
                    setLeftRun();//左边走
                    setRightPause();
                } else {//右边走
                    mLeftTimeTv.setText(leftTime);//给默认值
                    presenter.setText(1, ((presenter.parseMinuteToSecond(rightTime) + exitTimes)));//置右边初始值
                    setLeftPause();
                    setRightRun();//右边走
                }
            } else {
                // When neither side was running, both are shown as paused; each pause call also
                // writes the cache again.
                setLeftPause();
                setRightPause();
                mLeftTimeTv.setText(leftTime);
                mRightTimeTv.setText(rightTime);//给默认值
            }
            presenter.setTotal(presenter.parseMinuteToSecond(leftTime), presenter.parseMinuteToSecond(rightTime));
            mDateTv.setText(startTime);
            // The timer save button is enabled only when a start time was restored.
            if (!StringUtils.isEmpty(startTime)) {//可以保存
                mSaveBtn.setEnabled(true);//保存按钮
                mSaveBtn.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All three left views share one action: setStartTime runs first, so a start from a
            // fully idle state records the time and side before the presenter toggles the timer.
            case R.id.left_iv://左边开始或暂停
            case R.id.left_time_tv:
            case R.id.left_status_iv:
                setStartTime(0);
                presenter.onLeftClick();
                break;
            case R.id.right_iv://右边开始或暂停
            case R.id.right_time_tv:
            case R.id.right_status_iv:
                setStartTime(1);
                presenter.onRightClick();
                break;
            // Switches to the typed-minutes form and shows the link back to the timer.
            case R.id.no_hand_tv://无手动记录
                mNoHandGroup.setVisibility(View.VISIBLE);
                mHandTv.setVisibility(View.VISIBLE);
                mHandGroup.setVisibility(View.GONE);
                mNoHandTv.setVisibility(View.GONE);
                break;
            case R.id.hand_tv://手动记录
                mNoHandGroup.setVisibility(View.GONE);
                mHandGroup.setVisibility(View.VISIBLE);
                mNoHandTv.setVisibility(View.VISIBLE);
                mHandTv.setVisibility(View.GONE);
                break;
            case R.id.save_btn:
                //判断最小单位是否小于1分钟
                long leftTimes = presenter.parseMinuteStrToSecond(mLeftTimeTv.getText().toString());
                long rightTimes = presenter.parseMinuteStrToSecond(mRightTimeTv.getText().toString());
                // A timer save needs at least 60 seconds in total; for example, if the labels
                // parse to 40 and 15 seconds, 55 < 60 opens the minute dialog instead of saving.
                if ((leftTimes + rightTimes) < 60) {
                    presenter.showMinuteDialog();
                    return;
                }
                // The loader stays on until onSuccess or onError hides it.
                mLoadView.setVisible(true, false, false);
                presenter.onSave(startTime, presenter.parseMinuteStrToSecond(mLeftTimeTv.getText().toString()), presenter.parseMinuteStrToSecond(mRightTimeTv.getText().toString()), side, type, dataId);
                break;
            case R.id.hand_save_btn://保存无手动记录
                // Typed minutes become seconds here; for example, 15 gives 900, and an empty field
                // gives 0.
                int leftMinute = StringUtils.isEmpty(mLeftEdit.getText().toString()) ? 0 : Integer.parseInt(mLeftEdit.getText().toString()) * 60;//左边秒
                int rightMinute = StringUtils.isEmpty(mRightEdit.getText().toString()) ? 0 : Integer.parseInt(mRightEdit.getText().toString()) * 60;//右边秒
                mLoadView.setVisible(true, false, false);
                // A typed-minutes save sends the chosen date text as the start time instead of the
                // startTime field.
                presenter.onSave(mDateStartTv.getText().toString(), leftMinute, rightMinute, side, type, dataId);
                break;
            case R.id.date_start_tv://选择开始时间
            case R.id.start_tv:
                presenter.showDateDialog(mDateStartTv.getText().toString());
                break;
        }
    }

    //获取数据
    private void getData() {
        // Edit mode loads the record and hides both links, so the user cannot switch forms.
        if (type == 1) {
            presenter.onGetRecord(dataId);
            mNoHandGroup.setVisibility(View.GONE);
            mHandGroup.setVisibility(View.VISIBLE);
            mNoHandTv.setVisibility(View.GONE);
            mHandTv.setVisibility(View.GONE);
        } else {
            // getSide and getLocalData may both set side; onSideSuccess overwrites it only while
            // startTime is empty, so a restored session keeps its own side.
            presenter.getSide();
            getLocalData();
            mNoHandGroup.setVisibility(View.VISIBLE);
            mHandTv.setVisibility(View.VISIBLE);
            mHandGroup.setVisibility(View.GONE);
            mNoHandTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        if (fragment != null) {
            fragment = null;
        }
    }

    /**
     * 设置开始时间
     *
     * @param side 0左 1右
     */
    private void setStartTime(int side) {
        // Returns early while either side runs, so switching sides does not reset the start time
        // or the first side.
        if (isLeftRun || isRightRun || isRun)
            return;
        this.side = side;
        long time = System.currentTimeMillis();
        // Uses the presenter's shared formatter, which produces the same text format that
        // getLocalData later turns back into a time with DateFormatUtils.str2Long.
        startTime = LactationPresenter.df.format(new Date(time));
        mDateTv.setText(startTime);
        mHandTv.setVisibility(View.GONE);
        mSaveBtn.setEnabled(true);
        mSaveBtn.setTextColor(getResources().getColor(R.color.white));
    }

    //置左边为暂停状态
    private void setLeftPause() {
        // Shows the paused look, clears the running flag, tells the presenter, then writes the
        // cache with isLeftRun already false.
        mLeftStatusIv.setBackgroundResource(R.drawable.pause_icon);
        mLeftIv.setBackgroundResource(R.drawable.lactation_unselected_icon);
        mLeftTv.setTextColor(getResources().getColor(R.color.color_666666));//颜色666
        mLeftTimeTv.setTextColor(getResources().getColor(R.color.color_666666));//颜色666
        isLeftRun = false;
        presenter.onLeftPause();

        saveLocalData();//暂停时保存数据
    }

    //置右边为暂停状态
    private void setRightPause() {
        isRightRun = false;
        presenter.onRightPause();
        mRightStatusIv.setBackgroundResource(R.drawable.pause_icon);
        mRightIv.setBackgroundResource(R.drawable.lactation_unselected_icon);
        mRightTv.setTextColor(getResources().getColor(R.color.color_666666));//颜色666
        mRightTimeTv.setTextColor(getResources().getColor(R.color.color_666666));//颜色666

        saveLocalData();//暂停时保存数据
    }

    //置左边为开始或恢复
    private void setLeftRun() {
        // Before the first user pause, starting calls onLeftStart with both label texts; once
        // isClickLeftPause is set, it calls onLeftResume instead.
        isLeftRun = true;
        mLeftStatusIv.setBackgroundResource(R.drawable.start_icon);
        mLeftIv.setBackgroundResource(R.drawable.lactation_selected_icon);
        mLeftTv.setTextColor(getResources().getColor(R.color.white));//白色
        mLeftTimeTv.setTextColor(getResources().getColor(R.color.white));//白色
        if (!isClickLeftPause) {
            presenter.onLeftStart(mLeftTimeTv.getText().toString(), mRightTimeTv.getText().toString());
        } else {//置左边为继续
            presenter.onLeftResume();
        }
    }

    //置右边为开始或恢复
    private void setRightRun() {
        isRightRun = true;
        mRightStatusIv.setBackgroundResource(R.drawable.start_icon);
        mRightIv.setBackgroundResource(R.drawable.lactation_selected_icon);
        mRightTv.setTextColor(getResources().getColor(R.color.white));//白色
        mRightTimeTv.setTextColor(getResources().getColor(R.color.white));//白色
        if (!isClickRightPause) {
            presenter.onRightStart(mLeftTimeTv.getText().toString(), mRightTimeTv.getText().toString());
        } else {//置右边为继续
            presenter.onRightResume();
        }
    }

    @Override
    public void onLeftClick() {
        //是否右边走，走则暂停
        if (!isLeftRun) {
            setLeftRun();
            if (isRightRun) {
                setRightPause();
            }
        } else {
            isClickLeftPause = true;
            setLeftPause();
        }
    }

    @Override
    public void onGetSuccess(BabyFeedBean bean) {
        if (bean == null)
            return;
        mDateStartTv.setText(bean.getStartTime());
        mLeftEdit.setText((presenter.parseSecondToMinute(bean.getFeedingObject().getLeftDuration())) + "");
        mRightEdit.setText((presenter.parseSecondToMinute(bean.getFeedingObject().getRightDuration())) + "");
        mTotalTimeTv1.setText(presenter.parseSecondToMinute(bean.getFeedingObject().getLeftDuration() + bean.getFeedingObject().getRightDuration()) + "分钟");
        // A loaded record can be saved again at once, without any edit.
        mNoHandSaveBtn.setEnabled(true);
        mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onSideSuccess(Object obj) {
        // A response code other than 0 hides both last-side hints.
        if (StringUtils.isEmpty(obj.toString()))
            return;
        BaseBean baseBean = (BaseBean) obj;
        if (baseBean.getCode() != 0) {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.GONE);
            return;
        }
        LinkedTreeMap dataMap = (LinkedTreeMap) baseBean.getData();
        // Gson stores untyped JSON numbers in a LinkedTreeMap as Double, so the value is cast to
        // double and then to int.
        int side = (int) ((double) dataMap.get("side"));
        // This sets side only while no session start time exists, so a restored or started side
        // is kept.
        if (StringUtils.isEmpty(startTime))
            this.side = side;
        // The value 0 marks the left side and 1 the right side; any other value shows no hint.
        if (side == 0) {
            mLeftLastTv.setVisibility(View.VISIBLE);
            mRightLastTv.setVisibility(View.GONE);
        } else if (side == 1) {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.VISIBLE);
        } else {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRightClick() {
        //是否左边走，走则暂停
        if (!isRightRun) {
            setRightRun();
            if (isLeftRun) {
                setLeftPause();
            }
        } else {
            isClickRightPause = true;
            setRightPause();
        }
    }

    @Override
    public void setDate(String date, long startTime) {
        mDateStartTv.setText(date);
        if ((StringUtils.isEmpty(mRightEdit.getText().toString()) && StringUtils.isEmpty(mLeftEdit.getText().toString()))) {
            mNoHandSaveBtn.setEnabled(false);
            mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.color_b9b9b9));
        } else {
            mNoHandSaveBtn.setEnabled(true);
            mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onDateError(String msg) {
        ToastUtils.show(getCtx(), msg);
    }

    @Override
    public void setText(int type, String time) {
        if (type == 0) {
            mLeftTimeTv.setText(time);
            leftTime = time;
        } else {
            mRightTimeTv.setText(time);
            rightTime = time;
        }

        saveLocalData();//计时的时候保存一下数据
    }

    @Override
    public void onError(String msg) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(getCtx(), msg);
    }

    @Override
    public void setTotal(String mTime, long mTimes) {
        // Once the total is above zero, the typed-minutes link is hidden, so the user cannot
        // switch forms during a timed session.
        mTotalTimeTv.setText(mTime);
        if (mTimes > 0)
            mHandTv.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String msg) {
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(getCtx(), msg);
        presenter.onCancel();
        EventBusUtils.sendNotifyWebUpdate();//页面刷新
        BabyToolsManager.getInstance().clearLactationInfo();//删除本地数据
        if (selectedIndex == -1) {
            PumpSuckFragment.getInstance().onKeyDown();//停止计时
        }

        getActivity().onBackPressed();
    }

    //离开页面
    public void onKeyDown() {
        //不是编辑时进入
        saveLocalData();//页面离开时保存数据

        if (presenter != null) {
            presenter.onCancel();
        }
    }
}
