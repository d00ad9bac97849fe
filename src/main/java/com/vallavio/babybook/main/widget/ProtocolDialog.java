/*
 * Centred consent dialog, 87% of the screen width and as tall as its content, showing the service
 * agreement text with two clickable titles. initView looks up the title, content and two button
 * views, then showFirstStep fills them and wires the clicks. Agreeing dismisses the dialog,
 * initialises MMKV and reports onUserAgree to the CallBack. Disagreeing first relabels the left
 * button to a browse-mode choice; a second tap opens the browse-mode page and finishes the host
 * Activity. Each tap reports onUserDisagree.
 */
package com.vallavio.babybook.main.widget;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.tencent.mmkv.MMKV;

public class ProtocolDialog extends BaseDialogView {
    private TextView mTitleTv, mContentTv, mLeftTv, mRightTv;

    private CallBack callBack;
    private Activity context;

    public ProtocolDialog(Activity context, CallBack callBack) {
        super(context, R.layout.protocol_dialog_layout, false, false);
        this.callBack = callBack;
        this.context = context;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected int getDialogWidth() {
        // Truncated to int. A 1080 px screen gives 1080*0.87 = 939.6, so 939.
        return (int) (DisplayUtils.getScreenWidth(BabyBookApplication.getContext()) * 0.87);
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void initView(View view) {
        mTitleTv = (TextView) view.findViewById(R.id.tv_warn_title);
        mContentTv = (TextView) view.findViewById(R.id.tv_warn_content);
        mLeftTv = (TextView) view.findViewById(R.id.tv_warn_left);
        mRightTv = (TextView) view.findViewById(R.id.tv_warn_right);
        showFirstStep();
    }

    private void showFirstStep() {

        SpannableString textSpan = new SpannableString("亲爱的用户，欢迎来到快乐妈咪：\n" +
                "为保障您的权益，请在使用前阅读并理解《快乐妈咪服务协议》和《隐私政策》的协议内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议内容。阅读中，若对相关协议有任何疑问，可电话咨询000-00000000-0000。我们将严格按照协议规定内容，使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");

        // Offsets are character indices into the text, end exclusive. 34–44 covers exactly
        // 《快乐妈咪服务协议》 and 45–51 covers 《隐私政策》. Any edit before or inside them needs new offsets.
        // Each range gets a colour span and a ThemeClickableSpan.
        textSpan.setSpan(new ForegroundColorSpan(BabyBookApplication.getContext().getResources().
                getColor(R.color.color_ff738d)), 34, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSpan.setSpan(new ThemeClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.jum2WebExtraPage(context, "https://mrobot.babyapp.example/s/qzbd/cms/protocol.xsp");
            }
        }, 34, 44, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSpan.setSpan(new ForegroundColorSpan(BabyBookApplication.getContext().getResources().
                getColor(R.color.color_ff738d)), 45, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textSpan.setSpan(new ThemeClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.jum2WebExtraPage(context, H5UrlConfig.KM_PRIVACY_POLICY);
            }
        }, 45, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTitleTv.setText("温馨提示");
        mContentTv.setText(textSpan);
        // Without LinkMovementMethod, taps on the ClickableSpans never reach their onClick.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());
        mLeftTv.setText("不同意");
        mLeftTv.setOnClickListener(v -> {
            // The label doubles as state. The first tap finds 不同意 and relabels it; the next tap
            // finds 使用浏览模式, opens browse mode and finishes the Activity. Checking before
            // relabelling keeps a single tap from doing both.
            if ("使用浏览模式".equals(mLeftTv.getText().toString())) {
                JumpUtils.jum2WebExtraPage(context,"https://www1.babyapp.example/2022/app/onlyview/" +
                        "index.html");
                context.finish();
            }
            if (mLeftTv.getText().toString().equals("不同意")) {
                mLeftTv.setText("使用浏览模式");
            }
            // Reported on every tap, including the one that finishes the host Activity.
            callBack.onUserDisagree();
        });

        mRightTv.setText("同意");
        mRightTv.setOnClickListener(v -> {
            // MMKV is initialised only after consent, and before onUserAgree, so the callback's
            // code can already use MMKV.
            dismiss();
            MMKV.initialize(BabyBookApplication.mContext);
            callBack.onUserAgree();
        });

    }


    public interface CallBack {
        void onUserAgree();

        void onUserDisagree();
    }
}
