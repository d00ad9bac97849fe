/*
 * Shows a consent line: 12sp text with an agreement sentence, two tappable links to the user
 * agreement and the privacy policy, and a check or uncheck icon on its left. Each link opens its
 * page through JumpUtils. Tapping the view flips the agreement flag and swaps the icon. A caller
 * later asks checkSelectState before going on, which either passes or shows a toast and shakes the
 * view. The flag starts unchecked and lives only in this instance.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;

/**
 * describe:隐私协议
 */
public class PrivateProtocolView extends AppCompatTextView {

    //是否同意协议
    private boolean isSelectAgree = false;

    /**
     * Kept for the span callbacks, which cast it to Activity to open pages and read the link
     * colour, so it must be an Activity context.
     */
    private Context context;

    /**
     * Stores the context only; the text, links, icon and tap toggle are set up solely by the
     * two-argument constructor used for XML inflation.
     */
    public PrivateProtocolView(Context context) {
        super(context);
        this.context = context;
    }

    public PrivateProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initListener();
    }

    private void initView() {
        SpannableString userProto = new SpannableString("《用户协议》");
        userProto.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JumpUtils.toBaseActivity((Activity) context, "", "https://protocol.example/s/qzbd/cms/protocol.xsp");
            }

            // Replaces the default link styling; both spans use the same colour and no underline,
            // so the two links look alike.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_8C7FFF));
                ds.setUnderlineText(false);
            }
        }, 0, userProto.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannableString privacyPolicy = new SpannableString("《隐私政策》");
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(context.getResources().getColor(R.color.color_8C7FFF));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(@NonNull View widget) {
                com.vallavio.babybook.happybaby.common.utils.JumpUtils.jump2WebCommon((Activity) context,
                        H5UrlConfig.KM_PRIVACY_POLICY, "隐私政策");
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //去除点击时的背景高亮色
        setHighlightColor(Color.parseColor("#00000000"));
        // Clears any text from XML before the sentence is built from plain and spanned pieces in
        // display order.
        setText("");
        append("已阅读并同意");
        append(userProto);
        append("和");
        append(privacyPolicy);

        // Without a link movement method the clickable spans receive no taps.
        setMovementMethod(LinkMovementMethod.getInstance());
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Gap of 10 px between the check icon and the text.
        setCompoundDrawablePadding(10);
        setLeftIcon();
    }

    private void initListener() {
        setOnClickListener(v -> {
            // The flag has no setter, so a tap on the view is the only way it changes; the icon is
            // redrawn to match at once.
            isSelectAgree = !isSelectAgree;
            setLeftIcon();
        });
    }

    //根据不同的勾选情况显示不同的图片icon
    private void setLeftIcon() {
        if (isSelectAgree) {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.private_check, 0, 0, 0);
        } else {
            setCompoundDrawablesWithIntrinsicBounds(R.drawable.private_uncheck, 0, 0, 0);
        }
    }

    /**
     * 检查勾选状态
     *
     * @return boolean 当前勾选情况
     */
    public boolean checkSelectState() {
        // When agreed, returns with no side effects; otherwise warns and shakes the view.
        if (isSelectAgree) {
            return true;
        } else {
            ToastUtils.showShort("阅读同意隐私协议和用户协议后才能登录哦～");
            // Moves the view 10 px down, then 10 px up, then back; with a 100 ms duration and 3
            // repeats it plays four times, about 400 ms in all.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, 10f, -10f, 0f);
            objectAnimator.setDuration(100);
            objectAnimator.setRepeatCount(3);
            objectAnimator.start();
            return false;
        }
    }

}
