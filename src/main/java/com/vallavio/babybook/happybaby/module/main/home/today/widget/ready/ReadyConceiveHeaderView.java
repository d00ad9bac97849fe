/*
 * Fills the header card of the preparation screen in a single bindValue call. The state code picks
 * the status text and whether the warning line is shown. Today's date comes from the system clock,
 * formatted by TimeUtils. The percentage is written with a differently sized percent sign.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.ready;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;

public class ReadyConceiveHeaderView extends FrameLayout {

    private TextView mPercentTv;
    private ImageView mBubbleIv;
    private TextView mStateTv;
    private TextView mReadyDateTv;
    private TextView mWarnTipsTv;

    public ReadyConceiveHeaderView(Context context) {
        this(context, null);
    }

    public ReadyConceiveHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadyConceiveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_ready_conceive_head, this);
        mPercentTv = findViewById(R.id.tv_ready_head_percent);
        mBubbleIv = findViewById(R.id.iv_ready_head_bubble);
        mStateTv = findViewById(R.id.tv_ready_head_state);
        mReadyDateTv = findViewById(R.id.tv_ready_head_date);
        mWarnTipsTv = findViewById(R.id.tv_ready_head_warn);
    }

    /**
     * 绑定数据
     *
     * @param state   备孕状态
     * @param percent 备孕成功率
     * @param warn    状态为 3 时文案中的数值
     */
    public void bindValue(int state, String percent, int warn) {
        // The warning line is shown only for state 4 and hidden for every other state.
        mWarnTipsTv.setVisibility(state == 4 ? VISIBLE : GONE);
        // State 1 maps to tag_2, 3 to tag_3 with warn filled in, and 4 to tag_4. Any other value,
        // such as 0 or 2, falls through to tag_1.
        if (state == 1) {
            mStateTv.setText(getResources().getString(R.string.ready_conceive_tag_2));
        } else if (state == 3) {
            mStateTv.setText(getResources().getString(R.string.ready_conceive_tag_3, warn));
        } else if (state == 4) {
            mStateTv.setText(getResources().getString(R.string.ready_conceive_tag_4));
        } else {
            mStateTv.setText(getResources().getString(R.string.ready_conceive_tag_1));
        }
        // The date always shows the current time when bindValue runs, not a value from the caller.
        mReadyDateTv.setText(TimeUtils.ymdTime(System.currentTimeMillis()));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(percent);
        builder.append("%");
        // The size is 16 in dip units, because of the true flag.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(16, true);
        // The span covers only the last character, the appended "%". For "85" the text is "85%"
        // and the span runs from 2 to 3.
        builder.setSpan(sizeSpan, builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mPercentTv.setText(builder);
    }

}
