/*
 * Lets the user write and submit a new feedback message. The text box is capped at 1000 characters
 * by MaxTextLengthFilter, with a toast when the text sits at that cap. The submit button is
 * throttled to one accepted tap per second and calls postMsg, which POSTs the text with the app
 * version, current stage phase, platform value, push token and login cookie. A reply status of 0
 * or 200 counts as success and closes the page; any other status shows the server's msg.
 */
package com.vallavio.babybook.personal.settings;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedBackNewActivity extends BaseActivity {
    private EditText mFeedEdt;
    private TextView mSubmitTv;
    /**
     * Time of the last accepted tap; starting at 0 lets the first tap through.
     */
    private long postTime;

    @Override
    protected void setTopBanner(TopBannerView mBanner) {
        mBanner.setLeft(R.drawable.course_go_back_icon, "", view -> onBackPressed());
        mBanner.setCentre(null, "提点意见", null);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_layout);
        initView();
    }

    private void initView() {
        mFeedEdt = (EditText) findViewById(R.id.feed_edt);
        mFeedEdt.setFilters(new InputFilter[]{new MaxTextLengthFilter(1000)});
        mSubmitTv = (TextView) findViewById(R.id.submit_btn);

        mFeedEdt.setMovementMethod(ScrollingMovementMethod.getInstance());
        mFeedEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checked after each change, so any edit that leaves the text at 1000 characters
                // shows the toast again.
                if (s.length() >= 1000) {
                    ToastUtils.show(FeedBackNewActivity.this, "最多只能输入1000字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mSubmitTv.setOnClickListener(view -> {
            // Example: taps at 5000 ms and 5800 ms; the second is ignored because 800 is not over
            // 1000. postTime is updated before postMsg, so a tap rejected for lack of network
            // still starts the one-second window.
            if (System.currentTimeMillis() - postTime > 1000) {
                postTime = System.currentTimeMillis();
                postMsg();
            }
        });
    }

    private void postMsg() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "网络异常");
            return;
        }
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        Map<String, String> params = new HashMap<>();
        params.put("v", "" + Env.versionCode);
        params.put("stage", "" + StageManager.getInstance().parseStageBean().getPhase());
        params.put("platform", "2");
        params.put("token", "" + Env.pushId);
        params.put("content", mFeedEdt.getText().toString());
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("FEEDBACK_POST"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Returns null because onResponse reads the raw body from pcResponse itself.
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                ToastUtils.show(FeedBackNewActivity.this, "提交失败，请稍后重试");
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                if (pcResponse.getResponse() == null) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(pcResponse.getResponse());
                    int status = object.optInt("status");
                    // A missing status reads as 0 through optInt and is treated as success; for
                    // example {"status":500,"msg":"busy"} shows "busy" and stays on the page.
                    if (status != 0 && status != 200) {
                        ToastUtils.show(FeedBackNewActivity.this, object.optString("msg"));
                    } else {
                        ToastUtils.show(FeedBackNewActivity.this, "我们已经收到您的反馈，我们会尽快优化");
                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", headers, params);
    }

    /**
     * Accepts an edit only as far as the result fits within mMaxLength characters.
     */
    public class MaxTextLengthFilter implements InputFilter {
        private final int mMaxLength;

        public MaxTextLengthFilter(int i) {
            this.mMaxLength = i;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after the replaced range is removed. With a maximum of 1000 and 998
            // characters present, pasting 5 with nothing selected gives keep = 1000 - 998 = 2, so
            // only the first 2 pasted characters are kept.
            int keep = this.mMaxLength - (dest.length() - (dend - dstart));
            if (keep <= 0) {
                // No room left: the insert is dropped entirely.
                return "";
            }
            if (keep >= end - start) {
                // Returning null tells the framework to accept the source unchanged.
                return null;
            }
            return source.subSequence(start, keep + start);
        }
    }

}
