/*
 * Collects the last period start date, cycle length and period length, checks them against fixed
 * bounds, and saves them through MensesHelper before opening the pre-pregnancy calendar screen.
 * onCreateView inflates the layout, then initView looks up the views and builds the date dialog
 * and helper. The date then defaults to now, and setListener wires the pickers and the confirm
 * button. cycle and length start at 0 and only the number dialogs change them, so confirming
 * before picking both fails the range check.
 */
package com.vallavio.babybook.tools.prepare.calendar;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;
import com.vallavio.babybook.tools.widget.SingleChooseNumberDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseMensesCycleFragment extends BaseFragment {
    /**
     * These bounds equal the cycle and period limits in MensesHelper; stored values outside them
     * make its day-type queries return invalid, so the picker range and the confirm check both use
     * them.
     */
    private static final int MIN_CYCLE = 20;
    private static final int MAX_CYCLE = 45;
    private static final int MIN_LENGTH = 2;
    private static final int MAX_LENGTH = 14;

    private TextView tvDate;
    private TextView tvCycle;
    private TextView tvLength;
    private Button confirmBtn;
    private long lastMenses;//上一次月经
    /**
     * Holds 0 until a number dialog reports a value; 0 is below MIN_CYCLE, so confirm rejects it.
     */
    private int cycle;
    private int length;

    private ChooseDateDialog dateDialog;

    private MensesHelper helper;
    /**
     * Display format for the chosen date, used both for the default date and for dates picked in
     * the dialog.
     */
    private final SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");

    public ChooseMensesCycleFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tools_prepare_pregnancy_choose_fragment_layout, null);
        // Must run before setListener, which dereferences the views and dateDialog created here.
        initView(v);
        lastMenses = System.currentTimeMillis();//默认为当前时间
        tvDate.setText(df.format(new Date()));
        setListener();
        return v;
    }

    private void setListener() {
        dateDialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
            @Override
            public void onClick(long selectDate) {
                // Kept as the dialog's raw millisecond value; a future date is only caught later
                // by the confirm check.
                lastMenses = selectDate;
                Date date = new Date(selectDate);
                String timeStr = df.format(date);
                tvDate.setText(timeStr == null ? "" : timeStr);
            }
        });
        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prevents a second show call while the dialog is already on screen.
                if (!dateDialog.isShowing()) {
                    dateDialog.show();
                }
            }
        });
        tvCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every click. Both the item-tap listener and the confirm
                // listener write cycle, so tapping an item updates the field even if the dialog is
                // never confirmed.
                SingleChooseNumberDialog cycleDialog = new SingleChooseNumberDialog(getActivity(), "选择月经周期", MIN_CYCLE, MAX_CYCLE, 28);
                cycleDialog.setOnItemClickListener(new SingleChooseNumberDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int value, int position) {
                        cycle = value;
                        tvCycle.setText(value + "");
                    }
                });
                cycleDialog.setOnConfirmListener(new SingleChooseNumberDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int value, int position) {
                        cycle = value;
                        tvCycle.setText(value + "");
                    }
                });
                cycleDialog.show();
            }
        });
        tvLength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same pattern as the cycle picker, using the period-length bounds and 4 as the
                // last argument.
                SingleChooseNumberDialog lengthDialog = new SingleChooseNumberDialog(getActivity(), "选择经期长度", MIN_LENGTH, MAX_LENGTH, 4);
                lengthDialog.setOnItemClickListener(new SingleChooseNumberDialog.OnItemClickListener() {
                    @Override
                    public void onClick(int value, int position) {
                        length = value;
                        tvLength.setText(value + "");
                    }
                });
                lengthDialog.setOnConfirmListener(new SingleChooseNumberDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(int value, int position) {
                        length = value;
                        tvLength.setText(value + "");
                    }
                });
                lengthDialog.show();
            }
        });

        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (future date, then cycle, then length), and only the first
                // failure shows a toast. Saving happens only if all three pass.
                if(lastMenses > System.currentTimeMillis()){
                    ToastUtils.show(getActivity(),R.drawable.app_toast_failure,getResources().getString(R.string.calendar_select_future));
                }
                else if(cycle < MIN_CYCLE || cycle > MAX_CYCLE ){
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure,getResources().getString(R.string.calendar_cycle_length_out_of_range));
                }
                else if(length < MIN_LENGTH || length > MAX_LENGTH){
                    ToastUtils.show(getActivity(), R.drawable.app_toast_failure,getResources().getString(R.string.calendar_menses_length_out_of_range));
                }
                else{
                    // Passing null for the first baby date leaves any stored value untouched,
                    // because saveFirstConfig writes that key only when it is non-null.
                    helper.saveFirstConfig(lastMenses, cycle, length, null);
                    JumpUtils.toPrePregnancyCalendarActivity(getActivity());
                    getActivity().finish();
                    // The transition is applied right after finish so it animates this activity's
                    // exit.
                    getActivity().overridePendingTransition(R.anim.left_in, R.anim.right_out);
                }
            }
        });
    }

    /**
     * 初始化月经周期、经期长度以及上次月经时间
     */
    private void initView(View v) {
        tvCycle = (TextView) v.findViewById(R.id.tools_prepare_pregnancy_choose_tv_cycle);
        tvDate = (TextView) v.findViewById(R.id.tools_prepare_pregnancy_choose_tv_time);
        tvLength = (TextView) v.findViewById(R.id.tools_prepare_pregnancy_choose_tv_length);
        confirmBtn = (Button) v.findViewById(R.id.tools_prepare_pregnancy_choose_tv_confirm);
        // Both objects take the host activity, so initView needs the fragment to be attached.
        dateDialog = new ChooseDateDialog(getActivity());
        helper = new MensesHelper(getActivity());
    }


}
