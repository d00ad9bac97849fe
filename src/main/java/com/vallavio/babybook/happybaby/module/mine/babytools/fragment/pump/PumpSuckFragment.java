/*
 * Records a breast-pumping session in one of two ways: three stopwatch-style timers (left, right,
 * both sides) or a manual form of per-side volumes and minutes. Timer taps go through setStartTime
 * and the onLeftClick, onRightClick and onDoubleClick toggles, which flip run flags, swap icons
 * and hand the counting to the presenter; the presenter sends elapsed text back through setText
 * and setTotal. Timer state is saved as JSON through BabyToolsManager on each pause and each
 * setText update, and getLocalData restores it on reopening, adding the time spent away. Both save
 * buttons build a field map with durations in seconds and pass it to presenter.onSave, and
 * onSuccess clears the stored state and leaves. When type is 1 the screen instead loads an
 * existing record by dataId into the manual form for editing.
 */
package com.vallavio.babybook.happybaby.module.mine.babytools.fragment.pump;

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
import com.lixuan.compresshelper.StringUtil;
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
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation.LactationFragment;
import com.vallavio.babybook.happybaby.module.mine.babytools.fragment.lactation.LactationPresenter;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as both the presenter's view and the single click listener for every tappable view,
 * dispatching on view id in onClick.
 */
public class PumpSuckFragment extends BaseFragment<PumpSuckPresenter> implements PumpSuckContract.View, View.OnClickListener {

    /**
     * One shared instance handed out by both getInstance overloads; onDestroy sets it back to null
     * so the next call builds a fresh fragment.
     */
    private static PumpSuckFragment fragment;
    private TextView mTotalTimeTv;
    private TextView mLeftTimeTv;
    private TextView mRightTimeTv;
    private Group mNoHandGroup;
    private Group mHandGroup;
    private ImageView mLeftIv;
    private ImageView mRightIv;
    private ImageView mLeftStatusIv;
    private ImageView mRightStatusIv;
    /**
     * Run flags for the three timers. They are stored in and restored from the saved JSON, and
     * setStartTime only stamps a new start while all of them, and isRun, are false.
     */
    private boolean isLeftRun = false;
    private boolean isRightRun = false;
    private boolean isDoubleRun = false;
    /**
     * Set once the user pauses that timer by tapping it. From then on, starting that timer calls
     * the presenter's resume method instead of a fresh start from the displayed texts.
     */
    private boolean isClickLeftPause = false;
    private boolean isClickRightPause = false;
    private boolean isClickDoublePause = false;
    private boolean isRun = false;
    private TextView mDateFlagTv;
    private TextView mDateTv;
    private TextView mSaveBtn;
    private TextView mHandTv;
    /**
     * Latest elapsed text for each timer, updated in setText and written to the saved JSON. It
     * stays "00:00" until a value arrives or is restored.
     */
    private String leftTime = "00:00";
    private String rightTime = "00:00";
    private String doubleTime = "00:00";
    private TextView mDateFlagStartTv;
    private TextView mDateStartTv;
    /**
     * A value of 1 opens an existing record for editing. Any other value starts a new session with
     * timers and local state.
     */
    private int type = 0;
    private EditText mTotalTimeTv1;
    private EditText mLeftEdit;
    private EditText mRightEdit;
    private TextView mNoHandSaveBtn;
    private String dataId;
    private TextView mNoHandTv;
    private TextView mLeftTv;
    private TextView mRightTv;
    private EditText mLeftTimeEdit;
    private EditText mRightTimeEdit;
    /**
     * Wall-clock milliseconds at the last save, read back in getLocalData to work out how long the
     * screen was closed.
     */
    private long exitTime = 0;
    private ImageView mDoubleIv;
    private ImageView mDoubleStatusIv;
    private TextView mDoubleTimeTv;
    private TextView mDoubleTv;
    /**
     * Session side as the code uses it: 0 for left, 1 for right, 2 for both. It stays -1 until a
     * timer tap or onSideSuccess sets it, and it is sent as "side" by both save paths.
     */
    private int side = -1;
    private EditText mTotalMl;
    private String startTime;
    private TextView mLeftLastTv;
    private TextView mRightLastTv;
    private TextView mDoubleLastTv;
    private LoadView mLoadView;
    /**
     * Set to true when the user switches from the timer view to the manual form through hand_tv.
     */
    private boolean isFromAuto = false;
    /**
     * Defaults to -1 when no argument sets it. Only in that case does onSuccess call
     * LactationFragment.onKeyDown before leaving.
     */
    private int selectedIndex = -1;

    /**
     * Reuses the shared instance and replaces its arguments on every call. onCreateView reads
     * them, so they take effect the next time the view is created.
     */
    public static PumpSuckFragment getInstance(int type, String dataId, int selectedIndex) {
        if (fragment == null) {
            fragment = new PumpSuckFragment();
        }
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", type);
        mBundle.putInt("selectedIndex", selectedIndex);
        mBundle.putString("dataId", dataId);
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Returns the shared instance without touching its arguments. A newly created one has none, so
     * onCreateView keeps type 0 and selectedIndex -1.
     */
    public static PumpSuckFragment getInstance() {
        if (fragment == null) {
            fragment = new PumpSuckFragment();
        }
        return fragment;
    }

    @Override
    protected void setPresenter() {
        // initView calls presenter.getDefaultTime, so the presenter has to be attached before
        // onCreateView runs.
        this.presenter = new PumpSuckPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pump_suck_layout, null);
        initView(view);
        initListener();
        // Arguments are read after the views and listeners are set up but before getData, which
        // branches on type.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            dataId = getArguments().getString("dataId");
            selectedIndex = getArguments().getInt("selectedIndex");
        }
        getData();
        return view;
    }


    private void initView(View view) {
        mTotalTimeTv = view.findViewById(R.id.total_time_tv);
        mLeftTimeTv = view.findViewById(R.id.left_time_tv);
        mRightTimeTv = view.findViewById(R.id.right_time_tv);
        mNoHandGroup = view.findViewById(R.id.no_hand_group);
        mHandGroup = view.findViewById(R.id.hand_group);
        mLeftIv = view.findViewById(R.id.left_iv);
        mRightIv = view.findViewById(R.id.right_iv);
        mLeftStatusIv = view.findViewById(R.id.left_status_iv);
        mRightStatusIv = view.findViewById(R.id.right_status_iv);
        mDateFlagTv = view.findViewById(R.id.date_flag_tv);
        mDateTv = view.findViewById(R.id.date_tv);
        mSaveBtn = view.findViewById(R.id.save_btn);
        mHandTv = view.findViewById(R.id.hand_tv);
        mDateFlagStartTv = view.findViewById(R.id.date_start_tv);
        mDateStartTv = view.findViewById(R.id.start_tv);
        mTotalTimeTv1 = view.findViewById(R.id.total_time);
        mLeftEdit = view.findViewById(R.id.left_edit);
        mRightEdit = view.findViewById(R.id.right_edit);
        mNoHandSaveBtn = view.findViewById(R.id.hand_save_btn);
        mNoHandTv = view.findViewById(R.id.no_hand_tv);
        mLeftTv = view.findViewById(R.id.left_tv);
        mRightTv = view.findViewById(R.id.right_tv);
        mLeftTimeEdit = view.findViewById(R.id.left_time_edit);
        mRightTimeEdit = view.findViewById(R.id.right_time_edit);
        mDoubleIv = view.findViewById(R.id.double_iv);
        mDoubleStatusIv = view.findViewById(R.id.double_status_iv);
        mDoubleTimeTv = view.findViewById(R.id.double_time_tv);
        mDoubleTv = view.findViewById(R.id.double_tv);
        mTotalMl = view.findViewById(R.id.total_ml);
        mLeftLastTv = view.findViewById(R.id.last_left_tv);
        mRightLastTv = view.findViewById(R.id.last_right_tv);
        mDoubleLastTv = view.findViewById(R.id.last_double_tv);
        mLoadView = view.findViewById(R.id.load_view);
        // The manual start time begins at the presenter's default. The date dialog (through
        // setDate) or a loaded record (in onGetSuccess) can replace it later.
        mDateStartTv.setText(presenter.getDefaultTime());
    }

    private void initListener() {
        mLeftTimeTv.setOnClickListener(this);
        mRightTimeTv.setOnClickListener(this);
        mLeftIv.setOnClickListener(this);
        mRightIv.setOnClickListener(this);
        mLeftStatusIv.setOnClickListener(this);
        mRightStatusIv.setOnClickListener(this);
        mNoHandSaveBtn.setOnClickListener(this);
        mNoHandTv.setOnClickListener(this);
        mHandTv.setOnClickListener(this);
        mSaveBtn.setOnClickListener(this);
        mDateFlagStartTv.setOnClickListener(this);
        mDateStartTv.setOnClickListener(this);
        mDoubleStatusIv.setOnClickListener(this);
        mDoubleTimeTv.setOnClickListener(this);
        mDoubleIv.setOnClickListener(this);
        // Each edit first refreshes the manual save button, then recomputes the ml total from both
        // volume fields. If either field holds "--", as in a two-sided record, it returns early so
        // a directly typed total is kept. For example, "30" and "" give "30ml", "30" and "20" give
        // "50ml", and two blanks give "--".
        mLeftEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEnable();
                if (mLeftEdit.getText().toString().equals("--") || mRightEdit.getText().toString().equals("--")) {
                    return;
                }
                // Here s is the left field's new text, so it and mLeftEdit hold the same value.
                if (StringUtil.isEmpty(s.toString()) && StringUtils.isEmpty(mRightEdit.getText().toString())) {
                    mTotalMl.setText("--");
                } else if (!StringUtil.isEmpty(s.toString()) && !StringUtils.isEmpty(mRightEdit.getText().toString())) {
                    mTotalMl.setText((Integer.parseInt(mLeftEdit.getText().toString()) + Integer.parseInt(mRightEdit.getText().toString()) + "ml"));
                } else if (StringUtil.isEmpty(s.toString())) {
                    mTotalMl.setText((Integer.parseInt(mRightEdit.getText().toString()) + "ml"));
                } else if (StringUtils.isEmpty(mRightEdit.getText().toString())) {
                    mTotalMl.setText((Integer.parseInt(mLeftEdit.getText().toString()) + "ml"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the left watcher. s is now the right field's text, and the one-sided branches
        // read the left field for the other value.
        mRightEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEnable();
                if (mLeftEdit.getText().toString().equals("--") || mRightEdit.getText().toString().equals("--")) {
                    return;
                }
                if (StringUtil.isEmpty(s.toString()) && StringUtils.isEmpty(mLeftEdit.getText().toString())) {
                    mTotalMl.setText("--");
                } else if (!StringUtil.isEmpty(s.toString()) && !StringUtils.isEmpty(mLeftEdit.getText().toString())) {
                    mTotalMl.setText((Integer.parseInt(mLeftEdit.getText().toString()) + Integer.parseInt(mRightEdit.getText().toString()) + "ml"));
                } else if (StringUtil.isEmpty(s.toString())) {
                    mTotalMl.setText((Integer.parseInt(mLeftEdit.getText().toString()) + "ml"));
                } else if (StringUtils.isEmpty(mLeftEdit.getText().toString())) {
                    mTotalMl.setText((Integer.parseInt(mRightEdit.getText().toString()) + "ml"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same scheme for durations in minutes, with the minute suffix in place of "ml". For
        // example, "10" and "15" give a total of 25 with the suffix, and two blanks give "--".
        mLeftTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEnable();
                if (mLeftTimeEdit.getText().toString().equals("--") || mRightTimeEdit.getText().toString().equals("--")) {
                    return;
                }
                if (StringUtil.isEmpty(s.toString()) && StringUtils.isEmpty(mRightTimeEdit.getText().toString())) {
                    mTotalTimeTv1.setText("--");
                } else if (!StringUtil.isEmpty(s.toString()) && !StringUtils.isEmpty(mRightTimeEdit.getText().toString())) {
                    mTotalTimeTv1.setText((Integer.parseInt(mLeftTimeEdit.getText().toString()) + Integer.parseInt(mRightTimeEdit.getText().toString()) + "分钟"));
                } else if (StringUtil.isEmpty(s.toString())) {
                    mTotalTimeTv1.setText((Integer.parseInt(mRightTimeEdit.getText().toString()) + "分钟"));
                } else if (StringUtils.isEmpty(mRightTimeEdit.getText().toString())) {
                    mTotalTimeTv1.setText((Integer.parseInt(mLeftTimeEdit.getText().toString()) + "分钟"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Mirror of the left duration watcher, with s being the right duration's text.
        mRightTimeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setEnable();
                if (mLeftTimeEdit.getText().toString().equals("--") || mRightTimeEdit.getText().toString().equals("--")) {
                    return;
                }
                if (StringUtil.isEmpty(s.toString()) && StringUtils.isEmpty(mLeftTimeEdit.getText().toString())) {
                    mTotalTimeTv1.setText("--");
                } else if (!StringUtil.isEmpty(s.toString()) && !StringUtils.isEmpty(mLeftTimeEdit.getText().toString())) {
                    mTotalTimeTv1.setText((Integer.parseInt(mLeftTimeEdit.getText().toString()) + Integer.parseInt(mRightTimeEdit.getText().toString()) + "分钟"));
                } else if (StringUtil.isEmpty(s.toString())) {
                    mTotalTimeTv1.setText((Integer.parseInt(mLeftTimeEdit.getText().toString()) + "分钟"));
                } else if (StringUtils.isEmpty(mLeftTimeEdit.getText().toString())) {
                    mTotalTimeTv1.setText((Integer.parseInt(mRightTimeEdit.getText().toString()) + "分钟"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each timer has three ids, so tapping its icon, its status icon or its time text does the
        // same thing.
        switch (v.getId()) {
            // 左边
            case R.id.left_time_tv:
            case R.id.left_iv:
            case R.id.left_status_iv:
                // setStartTime has to run before the toggle. It checks the run flags that
                // onLeftClick sets, so the other order would see a timer already running and skip
                // stamping the start.
                setStartTime(0);
                onLeftClick();
                break;
            // 双边
            case R.id.double_time_tv:
            case R.id.double_iv:
            case R.id.double_status_iv:
                setStartTime(2);
                onDoubleClick();
                break;
            // 右边
            case R.id.right_time_tv:
            case R.id.right_iv:
            case R.id.right_status_iv:
                setStartTime(1);
                onRightClick();
                break;
            // 无计时器保存
            case R.id.hand_save_btn:
                // The loading view is shown before the asynchronous save. onSuccess and onError
                // are the places that hide it again.
                mLoadView.setVisible(true, false, false);
                Map<String, Object> noHandMaps = new HashMap<>();
                // The total volume is the sum of left and right, with a blank or "--" field
                // counting as 0. For example, "30" and "--" sends 30. A two-sided record locks the
                // left side at "--", so its typed total is sent instead, without the "ml" suffix.
                noHandMaps.put("total", "--".equals(mLeftEdit.getText().toString()) ? (("--".equals(mTotalMl.getText().toString()) || StringUtils.isEmpty(mTotalMl.getText().toString())) ? 0 : Integer.parseInt(mTotalMl.getText().toString().replace("ml", ""))) : ((StringUtils.isEmpty(mLeftEdit.getText().toString()) || "--".equals(mLeftEdit.getText().toString())) ? 0 : Integer.parseInt(mLeftEdit.getText().toString())) + ((StringUtils.isEmpty(mRightEdit.getText().toString()) || "--".equals(mRightEdit.getText().toString())) ? 0 : Integer.parseInt(mRightEdit.getText().toString())));
                // The displayed total may end in the minute suffix that onGetSuccess and the
                // duration watchers append, so removing that suffix leaves the number. For example,
                // "25分钟" or "25" becomes "25", which is sent as 1500 seconds. Blank or "--" sends 0.
                noHandMaps.put("totalTime", ("--".equals(mTotalTimeTv1.getText().toString()) || StringUtils.isEmpty(mTotalTimeTv1.getText().toString())) ? 0 : Integer.parseInt(mTotalTimeTv1.getText().toString().replace("分钟", "")) * 60);
                // Minutes typed by the user are sent as seconds; for example, "10" becomes 600.
                // Blank or "--" sends 0.
                noHandMaps.put("leftDuration", ("--".equals(mLeftTimeEdit.getText().toString()) || StringUtils.isEmpty(mLeftTimeEdit.getText().toString())) ? 0 : Integer.parseInt(mLeftTimeEdit.getText().toString()) * 60);
                noHandMaps.put("startTime", mDateStartTv.getText().toString());
                noHandMaps.put("side", side);
                // The manual form has no both-sides duration field, so this path always sends 0
                // here.
                noHandMaps.put("bothDuration", 0);
                // A filled quantity is put in as its text, a String, while a blank or "--" field
                // puts Integer 0. Both quantity entries follow this rule.
                noHandMaps.put("leftQuantity", ("--".equals(mLeftEdit.getText().toString()) || StringUtils.isEmpty(mLeftEdit.getText().toString())) ? 0 : mLeftEdit.getText().toString());
                noHandMaps.put("rightQuantity", ("--".equals(mRightEdit.getText().toString()) || StringUtils.isEmpty(mRightEdit.getText().toString())) ? 0 : mRightEdit.getText().toString());
                noHandMaps.put("rightDuration", ("--".equals(mRightTimeEdit.getText().toString()) || StringUtils.isEmpty(mRightTimeEdit.getText().toString())) ? 0 : Integer.parseInt(mRightTimeEdit.getText().toString()) * 60);
                // Both save paths send type 3, and pass the screen's own type and dataId alongside
                // the map.
                noHandMaps.put("type", 3);
                presenter.onSave(noHandMaps, type, dataId);
                break;
            // 计时器有手动吸奶记录入口
            case R.id.hand_tv:
                // Switches from the timers to the manual form and shows the link back to the
                // timers.
                mNoHandGroup.setVisibility(View.GONE);
                mHandGroup.setVisibility(View.VISIBLE);
                mNoHandTv.setVisibility(View.VISIBLE);
                mHandTv.setVisibility(View.GONE);
                isFromAuto = true;
                break;
            // 计时器保存
            case R.id.save_btn:
                // A timer total under 60 seconds opens the presenter's minute dialog and returns
                // before the loading view appears, so no save request is made.
                if (presenter.parseMinuteStrToSecond(mTotalTimeTv.getText().toString()) < 60) {
                    presenter.showMinuteDialog();
                    return;
                }
                mLoadView.setVisible(true, false, false);
                Map<String, Object> map = new HashMap<>();
                // The timer path records no volumes: total and both quantities are 0. The
                // durations come from the three timer texts converted to seconds.
                map.put("total", 0);
                map.put("totalTime", presenter.parseMinuteStrToSecond(mTotalTimeTv.getText().toString()));
                map.put("leftDuration", presenter.parseMinuteStrToSecond(mLeftTimeTv.getText().toString()));
                // This is the start stamped by setStartTime or restored from local state, not the
                // manual start field.
                map.put("startTime", mDateTv.getText().toString());
                map.put("side", side);
                map.put("bothDuration", presenter.parseMinuteStrToSecond(mDoubleTimeTv.getText().toString()));
                map.put("leftQuantity", 0);
                map.put("rightQuantity", 0);
                map.put("rightDuration", presenter.parseMinuteStrToSecond(mRightTimeTv.getText().toString()));
                map.put("type", 3);
                presenter.onSave(map, type, dataId);
                break;
            // Returns from the manual form to the timer view.
            case R.id.no_hand_tv:
                mNoHandGroup.setVisibility(View.VISIBLE);
                mHandGroup.setVisibility(View.GONE);
                mNoHandTv.setVisibility(View.GONE);
                mHandTv.setVisibility(View.VISIBLE);
                break;
            case R.id.date_start_tv:
            case R.id.start_tv:
                // The dialog opens on the current start text. A chosen date comes back through
                // setDate, and a rejected one through onDateError.
                presenter.showDialog(mDateStartTv.getText().toString());
                break;
        }
    }

    /**
     * In edit mode (type 1) it requests the record and shows only the manual form, with neither
     * switch link. Otherwise it restores saved timer state, asks for the last-used side (answered
     * in onSideSuccess) and shows the timers with the manual link.
     */
    private void getData() {
        if (type == 1) {
            presenter.onGetRecord(dataId);
            mNoHandGroup.setVisibility(View.GONE);
            mHandGroup.setVisibility(View.VISIBLE);
            mNoHandTv.setVisibility(View.GONE);
            mHandTv.setVisibility(View.GONE);
        } else {
            getLocalData();
            presenter.getSide();
            mNoHandGroup.setVisibility(View.VISIBLE);
            mHandGroup.setVisibility(View.GONE);
            mNoHandTv.setVisibility(View.GONE);
            mHandTv.setVisibility(View.VISIBLE);
            // In a new record the two totals are read-only, because the watchers fill them from
            // the per-side fields.
            mTotalTimeTv1.setEnabled(false);
            mTotalMl.setEnabled(false);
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
     * Edit mode returns at once, so editing a record leaves any stored timer session alone. The
     * JSON holds the three texts, the three run flags, the start stamp and the current time as
     * exitTime.
     */
    private void saveLocalData() {
        if (type == 1) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("leftTimes", leftTime);
            jsonObject.put("rightTimes", rightTime);
            jsonObject.put("doubleTimes", doubleTime);
            jsonObject.put("isLeftRun", isLeftRun);
            jsonObject.put("isRightRun", isRightRun);
            jsonObject.put("isDoubleRun", isDoubleRun);
            jsonObject.put("startTime", startTime);
            jsonObject.put("exitTime", System.currentTimeMillis());
            BabyToolsManager.getInstance().savePumpSuck(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Empty storage returns with nothing changed, leaving the defaults. Any stored state hides the
     * manual link.
     */
    private void getLocalData() {

        String localData = BabyToolsManager.getInstance().getPumpSuckInfo();
        if (StringUtils.isEmpty(localData)) {
            return;
        }
        try {
            mHandTv.setVisibility(View.GONE);
            JSONObject jsonObject = new JSONObject(localData);
            leftTime = jsonObject.optString("leftTimes");
            rightTime = jsonObject.optString("rightTimes");
            doubleTime = jsonObject.optString("doubleTimes");
            isLeftRun = jsonObject.optBoolean("isLeftRun");
            isRightRun = jsonObject.optBoolean("isRightRun");
            isDoubleRun = jsonObject.optBoolean("isDoubleRun");
            startTime = jsonObject.optString("startTime");
            exitTime = jsonObject.optLong("exitTime");
            // The stored start is parsed with DateFormatUtils.str2Long. State whose start is more
            // than 24 hours (86,400,000 ms) old is cleared and nothing is restored.
            long milliSecond = DateFormatUtils.str2Long(startTime);
            if ((System.currentTimeMillis() - milliSecond) > 24 * 60 * 60 * 1000L) {
                BabyToolsManager.getInstance().clearPumpSuckInfo();
                return;
            }
            // back is the time elapsed since the last save. If it exceeds 24 hours the method
            // returns without restoring timers.
            long back = 0L;
            if (exitTime != 0L) {
                back = System.currentTimeMillis() - exitTime;
                if (back > 24 * 60 * 60 * 1000L) {
                    return;
                }
            }
            // At most one branch restores a running timer. The pause calls for the other two set
            // their flags to false and save the state again.
            if (isRightRun || isLeftRun || isDoubleRun) {
                if (isLeftRun) {
                    // The running timer gets its stored value plus back through presenter.setText.
                    // The other two texts are set directly before onLeftRun, which passes all
                    // three displayed texts to presenter.onLeftStart.
                    presenter.setText(0, presenter.parseMinuteToSecond(leftTime) + back);
                    mRightTimeTv.setText(rightTime);
                    mDoubleTimeTv.setText(doubleTime);
                    onLeftRun();
                    onRightPause();
                    onDoublePause();
                } else if (isRightRun) {
                    mLeftTimeTv.setText(leftTime);
                    mDoubleTimeTv.setText(doubleTime);
                    presenter.setText(1, presenter.parseMinuteToSecond(rightTime) + back);
                    onLeftPause();
                    onRightRun();
                    onDoublePause();
                } else if (isDoubleRun) {
                    mLeftTimeTv.setText(leftTime);
                    mRightTimeTv.setText(rightTime);
                    presenter.setText(2, presenter.parseMinuteToSecond(doubleTime) + back);
                    onLeftPause();
                    onRightPause();
                    onDoubleRun();
                }
            } else {
                // If nothing was running, all three show their paused look and their stored texts.
                onLeftPause();
                onRightPause();
                onDoublePause();
                mLeftTimeTv.setText(leftTime);
                mRightTimeTv.setText(rightTime);
                mDoubleTimeTv.setText(doubleTime);
            }


            // The total is rebuilt from the three stored texts.
            presenter.setTotal(presenter.parseMinuteToSecond(leftTime), presenter.parseMinuteToSecond(rightTime), presenter.parseMinuteToSecond(doubleTime));
            mDateTv.setText(startTime);
            // The timer save button is enabled only when a start time was stored.
            if (!StringUtils.isEmpty(startTime)) {
                mSaveBtn.setEnabled(true);
                mSaveBtn.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // side:0左边；1:右边；2:双边 START -----------------------------------------------
    private void setStartTime(int side) {
        // A start is stamped only while no timer runs. That stamp records the side, sets the start
        // text, hides the manual link and enables save. For example, tapping left at idle gives
        // side 0. Tapping right while left runs keeps side 0, but pausing left and then tapping
        // right sets side 1 and restamps.
        if (isLeftRun || isRightRun || isDoubleRun || isRun) {

        } else {
            this.side = side;
            long time = System.currentTimeMillis();
            // The format must be one that DateFormatUtils.str2Long in getLocalData can parse, or
            // the 24-hour check breaks.
            startTime = LactationPresenter.df.format(new Date(time));
            mDateTv.setText(startTime);
            mHandTv.setVisibility(View.GONE);
            mSaveBtn.setEnabled(true);
            mSaveBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }

    // 左边 计时器 开启
    private void onLeftRun() {
        // Sets the flag and the selected look. Until the user has paused this timer it starts from
        // the three displayed texts; after that it resumes. It does not save by itself; the pause
        // of the other timer or the next setText does.
        isLeftRun = true;
        mLeftStatusIv.setBackgroundResource(R.drawable.start_icon);
        mLeftIv.setBackgroundResource(R.drawable.pump_selected_icon);
        mLeftTv.setTextColor(getResources().getColor(R.color.white));
        mLeftTimeTv.setTextColor(getResources().getColor(R.color.white));
        if (!isClickLeftPause) {
            presenter.onLeftStart(mLeftTimeTv.getText().toString(), mRightTimeTv.getText().toString(), mDoubleTimeTv.getText().toString());
        } else {
            presenter.onLeftResume();
        }
    }

    // 左边 计时器 暂停
    private void onLeftPause() {
        // Gives the timer its paused look, clears the flag, pauses the presenter's counting and
        // saves the state. Restore and toggle code also call it for timers that are not running.
        mLeftStatusIv.setBackgroundResource(R.drawable.pump_pause_icon);
        mLeftIv.setBackgroundResource(R.drawable.pump_unselected_icon);
        mLeftTv.setTextColor(getResources().getColor(R.color.color_666666));
        mLeftTimeTv.setTextColor(getResources().getColor(R.color.color_666666));
        isLeftRun = false;
        presenter.onLeftPause();
        saveLocalData();
    }


    // 右边 计时器 开启
    private void onRightRun() {
        // Same as onLeftRun but for the right timer, with its own pause flag and start or resume
        // call.
        isRightRun = true;
        mRightStatusIv.setBackgroundResource(R.drawable.start_icon);
        mRightIv.setBackgroundResource(R.drawable.pump_selected_icon);
        mRightTv.setTextColor(getResources().getColor(R.color.white));
        mRightTimeTv.setTextColor(getResources().getColor(R.color.white));
        if (!isClickRightPause) {
            presenter.onRightStart(mLeftTimeTv.getText().toString(), mRightTimeTv.getText().toString(), mDoubleTimeTv.getText().toString());
        } else {
            presenter.onRightResume();
        }
    }

    // 右边 计时器 暂停
    private void onRightPause() {
        // Right-side counterpart of onLeftPause, saving the state after the presenter is told to
        // pause.
        mRightStatusIv.setBackgroundResource(R.drawable.pump_pause_icon);
        mRightIv.setBackgroundResource(R.drawable.pump_unselected_icon);
        mRightTv.setTextColor(getResources().getColor(R.color.color_666666));
        mRightTimeTv.setTextColor(getResources().getColor(R.color.color_666666));
        isRightRun = false;
        presenter.onRightPause();
        saveLocalData();
    }

    // 双侧 计时器 开启
    private void onDoubleRun() {
        // Both-sides counterpart of onLeftRun.
        isDoubleRun = true;
        mDoubleStatusIv.setBackgroundResource(R.drawable.start_icon);
        mDoubleIv.setBackgroundResource(R.drawable.pump_selected_icon);
        mDoubleTv.setTextColor(getResources().getColor(R.color.white));
        mDoubleTimeTv.setTextColor(getResources().getColor(R.color.white));
        if (!isClickDoublePause) {
            presenter.onDoubleStart(mLeftTimeTv.getText().toString(), mRightTimeTv.getText().toString(), mDoubleTimeTv.getText().toString());
        } else {
            presenter.onDoubleResume();
        }
    }

    // 双侧 计时器 暂停
    private void onDoublePause() {
        // Both-sides counterpart of onLeftPause.
        mDoubleStatusIv.setBackgroundResource(R.drawable.pump_pause_icon);
        mDoubleIv.setBackgroundResource(R.drawable.pump_unselected_icon);
        mDoubleTv.setTextColor(getResources().getColor(R.color.color_666666));
        mDoubleTimeTv.setTextColor(getResources().getColor(R.color.color_666666));
        isDoubleRun = false;
        presenter.onDoublePause();
        saveLocalData();
    }

    // 点击左边
    public void onLeftClick() {
        // When the left timer is idle, it starts it first and then pauses whichever of right or
        // double was running. When it is running, the tap marks a user pause and pauses it.
        if (!isLeftRun) {
            onLeftRun();
            if (isRightRun) {
                onRightPause();
            } else if (isDoubleRun) {
                onDoublePause();
            }

        } else {
            isClickLeftPause = true;
            onLeftPause();
        }
    }

    // 点击右边
    public void onRightClick() {
        // Right-side toggle, built the same way as onLeftClick.
        if (!isRightRun) {
            onRightRun();
            if (isLeftRun) {
                onLeftPause();
            } else if (isDoubleRun) {
                onDoublePause();
            }

        } else {
            isClickRightPause = true;
            onRightPause();
        }
    }

    // 点击双侧
    private void onDoubleClick() {
        // Both-sides toggle, pausing left or right after starting the both-sides timer.
        if (!isDoubleRun) {
            onDoubleRun();
            if (isLeftRun) {
                onLeftPause();
            } else if (isRightRun) {
                onRightPause();
            }
        } else {
            isClickDoublePause = true;
            onDoublePause();
        }
    }
    // side:0左边；1:右边；2:双边 END -----------------------------------------------

    @Override
    public void onDateError(String msg) {
        // Shows the presenter's message when a picked date is rejected.
        ToastUtils.show(getCtx(), msg);
    }

    @Override
    public void setDate(String mDate) {
        // Receives the date picked in the dialog for the manual start field.
        mDateStartTv.setText(mDate);
    }

    @Override
    public void onSideSuccess(Object object) {
        // A null result is ignored. A non-zero code hides all three last-side markers.
        if (object == null) {
            return;
        }
        BaseBean baseBean = (BaseBean) object;
        if (baseBean.getCode() != 0) {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.GONE);
            mDoubleLastTv.setVisibility(View.GONE);
            return;
        }
        // The data arrives as a Gson LinkedTreeMap, where untyped JSON numbers are Doubles, so the
        // value is unboxed and truncated; for example, 1.0 becomes 1.
        int lastSide = (int) ((Double) ((LinkedTreeMap) baseBean.getData()).get("side")).doubleValue();
        // The last side only fills in side while the user has not started one yet.
        if (side == -1) {
            side = lastSide;
        }
        // Shows only the marker for the last-used side; any value other than 0, 1 or 2 hides all
        // three.
        if (lastSide == 0) {
            mLeftLastTv.setVisibility(View.VISIBLE);
            mRightLastTv.setVisibility(View.GONE);
            mDoubleLastTv.setVisibility(View.GONE);
        } else if (lastSide == 1) {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.VISIBLE);
            mDoubleLastTv.setVisibility(View.GONE);
        } else if (lastSide == 2) {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.GONE);
            mDoubleLastTv.setVisibility(View.VISIBLE);
        } else {
            mLeftLastTv.setVisibility(View.GONE);
            mRightLastTv.setVisibility(View.GONE);
            mDoubleLastTv.setVisibility(View.GONE);
        }

    }

    @Override
    public void setText(int flag, String value) {
        // Flag 0 updates left, 1 updates right, and any other value updates both-sides. The state
        // is saved after each update, so storage follows the latest value.
        if (flag == 0) {
            leftTime = value;
            mLeftTimeTv.setText(value);
        } else if (flag == 1) {
            rightTime = value;
            mRightTimeTv.setText(value);
        } else {
            doubleTime = value;
            mDoubleTimeTv.setText(value);
        }
        saveLocalData();
    }

    @Override
    public void setTotal(String totalTxt, long totalSecond) {
        // Any positive total hides the manual link, so once timing has counted the user cannot
        // switch to the manual form.
        mTotalTimeTv.setText(totalTxt);
        if (totalSecond > 0) {
            mHandTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String data) {
        // Hides the loading view, cancels the presenter's counting, clears the stored timer state
        // so the next visit starts fresh, and backs out of the screen.
        mLoadView.setVisible(false, false, false);
        presenter.onCancel();
        if (selectedIndex == -1) {
            LactationFragment.getInstance().onKeyDown();
        }
        ToastUtils.show(getCtx(), "恭喜您记录成功！");
        EventBusUtils.sendNotifyWebUpdate();
        BabyToolsManager.getInstance().clearPumpSuckInfo();
        getActivity().onBackPressed();
    }

    @Override
    public void onGetSuccess(BabyFeedBean babyFeedBean) {
        if (babyFeedBean == null) {
            return;
        }
        // Setting the edit texts fires their watchers. In this branch the "--" values make the
        // watchers return early, and the totals are enabled for direct editing.
        if (babyFeedBean.getFeedingObject().getBothDuration() > 0) {
            // 双侧
            mLeftEdit.setText("--");
            mRightEdit.setText("--");
            mLeftTimeEdit.setText("--");
            mRightTimeEdit.setText("--");
            mLeftTimeEdit.setEnabled(false);
            mRightTimeEdit.setEnabled(false);
            mLeftEdit.setEnabled(false);
            mRightEdit.setEnabled(false);
            mTotalTimeTv1.setEnabled(true);
            mTotalMl.setEnabled(true);
        } else {
            // In a one-sided record the per-side fields are filled with seconds shown as minutes,
            // and the watchers recompute the totals as each field is set.
            mLeftTimeEdit.setEnabled(true);
            mRightTimeEdit.setEnabled(true);
            mLeftEdit.setEnabled(true);
            mRightEdit.setEnabled(true);
            mTotalTimeTv1.setEnabled(false);
            mTotalMl.setEnabled(false);
            mLeftEdit.setText(babyFeedBean.getFeedingObject().getLeftQuantity() + "");
            mRightEdit.setText(babyFeedBean.getFeedingObject().getRightQuantity() + "");
            mLeftTimeEdit.setText(presenter.parseSecondToMinute(babyFeedBean.getFeedingObject().getLeftDuration()) + "");
            mRightTimeEdit.setText(presenter.parseSecondToMinute(babyFeedBean.getFeedingObject().getRightDuration()) + "");
        }
        mDateStartTv.setText(babyFeedBean.getStartTime());
        // These totals are written after the per-side fields, so they replace whatever the
        // watchers computed.
        mTotalMl.setText(babyFeedBean.getFeedingObject().getLeftQuantity() + babyFeedBean.getFeedingObject().getRightQuantity() + "ml");
        // The "分钟" suffix has to match the one the manual save removes, or it parses this text
        // wrongly.
        mTotalTimeTv1.setText(presenter.parseSecondToMinute(babyFeedBean.getFeedingObject().getTotalTime()) + "分钟");

        // A loaded record can be saved right away, even though no field has been edited.
        mNoHandSaveBtn.setEnabled(true);
        mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.white));

    }

    @Override
    public void onError(String errMsg) {
        // Only the loading view and a message change; stored timer state is kept, so the user can
        // try again.
        mLoadView.setVisible(false, false, false);
        ToastUtils.show(getCtx(), errMsg);
    }

    /**
     * Saves the current timer state, then cancels the presenter's counting, so getLocalData can
     * restore the session next time.
     */
    public void onKeyDown() {
        saveLocalData();
        if (presenter != null) {
            presenter.onCancel();
        }
    }

    private void setEnable() {
        // Manual save is enabled only when at least one duration field has text, and "--" counts
        // as text. Volumes alone do not enable it.
        if (StringUtils.isEmpty(mLeftTimeEdit.getText().toString()) && StringUtils.isEmpty(mRightTimeEdit.getText().toString())) {
            mNoHandSaveBtn.setEnabled(false);
            mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.color_b9b9b9));
        } else {
            mNoHandSaveBtn.setEnabled(true);
            mNoHandSaveBtn.setTextColor(getResources().getColor(R.color.white));
        }
    }
}
