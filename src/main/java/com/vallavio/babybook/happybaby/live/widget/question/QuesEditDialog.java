/*
 * Lets a viewer type and send one question to the live room, in a full-width bottom dialog that
 * opens with the input focused and the keyboard requested. The caller must build it with an
 * Activity context. It must then call setNewData with the orientation, room info and remaining
 * count before show, because setNewData sizes the window and fills the count view. Input is capped
 * at 50 characters with a live n/50 counter. Submitting non-blank text posts it through
 * HttpManager.postMsg with the room and play ids and the logged-in nickname.
 */
package com.vallavio.babybook.happybaby.live.widget.question;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.fastjson.JSONObject;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QuesEditDialog extends BaseDialogView {

    private TextView mEditNumTv;
    private TextView mQuesNumTv;
    private TextView mQuesSubmitTv;
    private EditText mQuesEt;

    private boolean mIsPortrait = true;

    private RoomInfoBean bean;
    private String remainQuestionCount;
    private Activity activity;

    public QuesEditDialog(Context context, int layoutResId) {
        super(context, layoutResId, true, true);
        // The cast throws ClassCastException for a non-Activity context. The activity is used for
        // dip2px, the nickname lookup and the toasts.
        activity = (Activity) context;
    }

    @Override
    protected int getDialogHeight() {
        // Portrait wraps its content, and landscape uses a fixed strip of 44, the same height that
        // setNewData converts from dp.
        if (mIsPortrait)
            return ConstraintLayout.LayoutParams.WRAP_CONTENT;
        else
            return 44;
    }

    @Override
    protected int getDialogWidth() {
        return ConstraintLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void show() {
        super.show();
        // Focus is requested only after super.show has put the dialog on screen.
        mQuesEt.requestFocus();
    }

    @Override
    public boolean isNeedShowKeyBoard() {
        return true;
    }

    public void setNewData(boolean portrait, RoomInfoBean bean, String remainQuestionCount) {
        mIsPortrait = portrait;
        this.bean = bean;
        this.remainQuestionCount = remainQuestionCount;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (portrait) {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams.height = SizeUtils.dip2px(activity, 44);
        }
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.BOTTOM);
        window.setAttributes(layoutParams);
        // An empty count is displayed as "5". Only the shown text falls back, because this
        // reassigns the parameter and the remainQuestionCount field keeps the value passed in.
        if (TextUtils.isEmpty(remainQuestionCount)) {
            remainQuestionCount = "5";
        }
        mQuesNumTv.setText(remainQuestionCount);
    }

    @Override
    public void initView(View view) {
        mEditNumTv = view.findViewById(R.id.mEditNumTv);
        mQuesNumTv = view.findViewById(R.id.mQuesNumTv);
        mQuesSubmitTv = view.findViewById(R.id.mQuesSubmitTv);
        mQuesEt = view.findViewById(R.id.mQuesEt);
        mQuesEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)}); //输入限制50个字

        mQuesEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Counts UTF-16 chars, so typing "hi" shows "2/50". The LengthFilter above caps
                // the same count at 50.
                mEditNumTv.setText(charSequence.length() + "/50");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mQuesSubmitTv.setOnClickListener(view1 -> {
            String content = mQuesEt.getText().toString();
            // Whitespace-only input is ignored, but non-blank text is sent untrimmed, with leading
            // and trailing spaces included.
            if (TextUtils.isEmpty(content.trim())) {
                return;
            }
            sendMsg(content);
        });
    }

    private void sendMsg(String content) {
        // Without room info from setNewData, nothing is sent.
        if (bean == null) {
            return;
        }
        // The question text travels inside the ext JSON object with action "1", alongside cmd "23"
        // and the room and play identifiers.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("action", String.valueOf(1));
        jsonObject.put("title", content);
        Map<String, Object> params = new HashMap<>();
        params.put("roomIdentifier", bean.roomID);
        params.put("playId", String.valueOf(bean.playId));
        params.put("nickName", UserManager.getInstance().getLoginNickName(activity));
        params.put("cmd", String.valueOf(23));
        params.put("ext", jsonObject);
        HttpManager.getInstance().postMsg(params, new HttpCallBack<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                // Code 0 and a server error both close the dialog. Only the toast differs:
                // non-zero codes show the server's message.
                if (result.getCode() == 0) {
                    ToastUtils.show(activity, "提问成功");
                } else {
                    ToastUtils.show(activity, result.getMsg());
                }
                dismiss();
            }

            @Override
            public void onFail(int code, String msg) {
                // A failed request shows a toast and keeps the dialog open with the typed text.
                ToastUtils.show(activity, "提问失败");
            }
        });
    }


    /**
     * Rejects an entire insertion when any character falls in the listed surrogate-pair ranges or
     * in 0x2600 to 0x27FF, by returning "". Otherwise it returns null, which keeps the text
     * unchanged.
     */
    private final InputFilter inputFilter = new InputFilter() {
        final Pattern emoji = Pattern.compile(
                "[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
            Matcher emojiMatcher = emoji.matcher(charSequence);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };
}
