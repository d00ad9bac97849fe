/*
 * Lets a logged-in user pick a date and submit it as a form POST, together with their account id
 * and a fixed area id. onCreate builds the wait dialog and the date dialog once; onCreateView
 * fills the title from the arguments and sets the date label to today. A shared click listener
 * either opens the date dialog or posts the label's text. The label is the only state that the
 * picker and the submit step share, so postData sends whatever it currently shows. The result is
 * reported through the same wait dialog, and a success also leaves the screen.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.tools.widget.ChooseDateDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 爆料政策实施时间
 */
public class PolicyNoImpBidFragment extends BaseFragment {

    /**
     * Reused for the progress message and for both result messages.
     */
    private WaitDialog postDialog;
    private ChooseDateDialog dialog;
    private TextView timeDay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postDialog = new WaitDialog(getActivity());
        dialog = new ChooseDateDialog(getActivity(), 0);
        dialog.setOnConfirmListener(new ChooseDateDialog.OnConfirmListener() {
            @Override
            public void onClick(long mills) {
                // Values of zero or below are ignored and leave the dialog open; the null check
                // covers a pick arriving before onCreateView has set timeDay.
                if (null != timeDay && mills > 0) {
                    // Uses the same todayDf pattern as the initial label, so the posted text has
                    // one format whichever way it was set.
                    String time = TimeUtils.todayDf.format(new Date(mills));
                    timeDay.setText(time);
                    dialog.cancel();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.policy_bid_time_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (null != view) {
            Bundle bundle = getArguments();
            if (null != bundle) {
                String title = bundle.getString("key_title");
                if (!TextUtils.isEmpty(title)) {
                    TextView infoTV = (TextView) view.findViewById(R.id.policy_noimp_bid_time_text);
                    infoTV.setText(title);
                }
            }
            timeDay = (TextView) view.findViewById(R.id.policy_noimp_bid_time_time);
            // Starts at the current day, so submitting without opening the picker posts today's
            // date.
            timeDay.setText(TimeUtils.todayDf.format(new Date(System.currentTimeMillis())));
            view.findViewById(R.id.policy_noimp_bid_time_time_layout).setOnClickListener(onClickListener);
            view.findViewById(R.id.policy_noimp_bid_time_post).setOnClickListener(onClickListener);
        }
    }

    /**
     * Shared by the date row and the submit button, and dispatched on the clicked view's id.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (R.id.policy_noimp_bid_time_time_layout == viewId) {
                dialog.show();
            } else if (R.id.policy_noimp_bid_time_post == viewId) {
                boolean isLogin = AccountUtils.isLogin(getActivity());
                if (isLogin) {
                    // Appending an empty string turns the label's CharSequence into a String.
                    String time = timeDay.getText() + "";
                    postData(time);
                } else {
                    // When the user is not logged in, nothing is posted; after logging in they
                    // must tap submit again, because no pending request is kept.
                    JumpUtils.toLoginActivity(getActivity());
                }
            }
        }
    };

    private void postData(String time) {
        // An empty date skips the request and goes straight to the failure message.
        if (!TextUtils.isEmpty(time)) {
            postDialog.show("正在提交...", true, null);

            Map<String, String> params = new HashMap<>();
            params.put("accountId", AccountUtils.getLoginUserId(getActivity()));
            // The area id comes from Env, not from user input.
            params.put("areaId", Env.HOUSEHOLD_ID_CITY);
            params.put("date", time);
            AsyncHttpRequest.post("https://service.example/intf/app/feedbackpolicy.jsp", params, new AsyncHttpResponseImpl() {
                @Override
                public void onSuccess(String content) {
                    // Any successful response counts as success; onSuccessed receives the content
                    // but does not read it.
                    onSuccessed(content);
                }

                @Override
                public void onFailure(Exception error) {
                    onFailured();
                }
            });
        } else {
            onFailured();
        }
    }

    /**
     * Replaces the wait dialog's text with a success message, then closes it after 500 ms and
     * backs out of the activity. The getActivity check covers the fragment being detached during
     * that delay.
     */
    private void onSuccessed(String content) {
        postDialog.show("提交成功", false, R.drawable.app_toast_sucess);
        postDialog.delayCancel(500, new WaitDialog.DelayCancelListener() {
            @Override
            public void onDeal() {
                // 退出
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    /**
     * A failure keeps the user on the screen so they can retry; the message is dismissed after 500
     * ms.
     */
    private void onFailured() {
        postDialog.show("提交失败", false, R.drawable.app_toast_cancle);
        postDialog.delayCancel(500);
    }

}
