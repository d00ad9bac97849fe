/*
 * Shows a modal consent dialog whose text links two agreement titles to web pages opened through
 * JumpUtils. Neither the back key nor a touch outside closes it, so the two buttons are the only
 * way out. Agree dismisses the dialog and stores false through AppUtils.setFirstInProtocol;
 * disagree only calls the caller's OnUnAgreeClick and leaves closing to the caller. The
 * constructor builds everything, and the context passed in must be an Activity because it is cast
 * to one.
 */
package com.vallavio.babybook.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;

public class ProtocolActivity extends Dialog {

    private Activity activity;
    private TextView mUnAgreeBtn, mAgreeBtn,mContentTv;
    private OnUnAgreeClick onUnAgreeClick;
    private SpannableString ssContent;

    public ProtocolActivity(final Context context, OnUnAgreeClick onUnAgreeClick) {
        super(context);
        activity = (Activity) context;
        this.onUnAgreeClick = onUnAgreeClick;
        initView(activity);
    }

    private void initView(Context context) {
        // A window feature must be requested before any content is set, so this comes before
        // setContentView below.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.full_transparent)));
        getWindow().setGravity(Gravity.CENTER);

        View protocol = LayoutInflater.from(context).inflate(R.layout.protocol_layout, null);

        mUnAgreeBtn = (TextView) protocol.findViewById(R.id.un_agree_tv);
        mAgreeBtn = (TextView) protocol.findViewById(R.id.agree_tv);
        mContentTv = protocol.findViewById(R.id.content_tv);

        ssContent = new SpannableString("为保障您的权益，请在使用前阅读并理解《快乐妈咪服务协议》和《隐私政策》的协议内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议内容。阅读中，若对相关协议有任何疑问，可电话咨询020-00000000-0000。我们将严格按照协议规定内容，使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
        // Offsets 18 to 28 and 29 to 35 are character positions in the text above; each range
        // covers one bracketed agreement title, brackets included. The colour and click spans
        // share these ranges, so any edit to the text means recounting both pairs.
        ssContent.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.color_ff738d)), 18, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssContent.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                JumpUtils.toBaseActivity(activity, "","https://protocol.example/s/cms/protocol.xsp");
            }
        },18,28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ssContent.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_ff738d)), 29, 35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssContent.setSpan(new ClickableSpan(){
            @Override
            public void onClick(View widget) {
                JumpUtils.toBaseActivity(activity, "","https://protocol.example/s/mother/protocolWap.xsp");
            }
        },29,35, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mContentTv.setText(ssContent);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the titles
        // would be coloured but not clickable.
        mContentTv.setMovementMethod(LinkMovementMethod.getInstance());


        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Integer arithmetic: a 1080 px screen gives 1080 * 305 / 375 = 878 wide and 878 * 396 /
        // 305 = 1139 high.
        params.width = Env.screenWidth * 305 / 375;
        params.height = params.width * 396 / 305;
        getWindow().setAttributes(params);
        setContentView(protocol);

        mUnAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss the dialog; the callback decides what happens next.
                onUnAgreeClick.onClick();
            }
        });

        mAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AppUtils.setFirstInProtocol(context,false);
            }
        });
    }

    /**
     * Implemented by the creator to handle refusal, and called on every press of the disagree
     * button.
     */
    public interface OnUnAgreeClick {
        public void onClick();
    }

}
