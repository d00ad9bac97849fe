/*
 * A reusable settings-style row with a left label and optional icon, an optional notice text,
 * optional right-hand text and a right arrow image, all inside one clickable content container.
 * The two-argument constructor inflates the layout, binds the child views and applies the XML
 * attributes once. After that, the public setters change text, colour, size, icon and click
 * handling at run time. Only that constructor stores the context and binds the views, and the
 * other setters rely on the fields it sets.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;

public class LineControlView extends ConstraintLayout {
    @BindView(R.id.tvLeft)
    TextView tvLeft;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.ivRight)
    ImageView ivRight;
    @BindView(R.id.clContent)
    ConstraintLayout clContent;
    /**
     * Set only by the attribute constructor; the colour setters use it to resolve colour resource
     * ids.
     */
    private Context mContext;
    @BindView(R.id.tvRightText)
    TextView tvRightText;

    public LineControlView(Context context) {
        // This path neither inflates the layout nor binds the child views, so the view fields stay
        // null.
        super(context);
    }

    public LineControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the row's layout to this view and returns it,
        // and binding then fills the annotated fields, so this must come before any field is
        // touched. The numeric indexes below are positions in the LineControlView styleable array
        // and must match its attribute order. The arrow defaults to shown, while the notice and
        // the right text default to hidden.
        ButterKnife.bind(inflate(context, R.layout.layout_line_control_view, this));
        //解析属性
        TypedArray typedArraya = context.obtainStyledAttributes(attrs, R.styleable.LineControlView);
        //解析左边图片
        Drawable leftDrawable = typedArraya.getDrawable(2);
        //解析左边text
        String leftText = typedArraya.getString(3);
        //解析是否显示提示性文字
        boolean showNotice = typedArraya.getBoolean(4, false);
        //是否显示右边提示文字
        boolean showRightText = typedArraya.getBoolean(1, false);
        //是否显示右边箭头
        boolean showRightArrow = typedArraya.getBoolean(0, true);
        //解析右边提示文字
        String rightText = typedArraya.getString(7);
        //解析右边提示性文字
        String noticeText = typedArraya.getString(5);
        //解析右边图片
        Drawable rightDrawable = typedArraya.getDrawable(6);

        // When no icon is given, clearing the compound drawables removes any icon the inflated
        // layout put on the label.
        if (leftDrawable != null) {
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        } else {
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        // An empty or missing attribute keeps whatever text the layout already has rather than
        // blanking it.
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
        }

        if (showNotice) {
            tvNotice.setVisibility(VISIBLE);
        } else {
            tvNotice.setVisibility(GONE);
        }

        if (showRightText) {
            tvRightText.setVisibility(VISIBLE);
        } else {
            tvRightText.setVisibility(GONE);

        }

        if (!TextUtils.isEmpty(rightText)) {
            tvRightText.setText(rightText);
        }

        if (!TextUtils.isEmpty(noticeText)) {
            tvNotice.setText(noticeText);
        }

        if (showRightArrow) {
            ivRight.setVisibility(VISIBLE);
        } else {
            ivRight.setVisibility(GONE);
        }

        if (rightDrawable != null) {
            ivRight.setImageDrawable(rightDrawable);
        }
        // Recycled only after every read, since the array must not be used afterwards.
        typedArraya.recycle();
    }

    public void setTvRightText(String content) {
        // Guards the one-argument construction path, where this field is never bound.
        if (tvRightText == null) {
            return;
        }
        // Empty or null content hides the text instead of showing a blank, so callers can clear it
        // by passing null.
        if (TextUtils.isEmpty(content)) {
            tvRightText.setVisibility(GONE);
        } else {
            tvRightText.setVisibility(VISIBLE);
            tvRightText.setText(content);
        }
    }

    //改变颜色
    public void setLeftTextColor(@ColorRes int color) {
        // Takes a colour resource id and resolves it through the stored context, unlike
        // setLeftText, which takes an already resolved colour value.
        tvLeft.setTextColor(mContext.getResources().getColor(color));
    }

    //改变颜色
    public void setRightTextColor(@ColorRes int color) {
        tvRightText.setTextColor(mContext.getResources().getColor(color));
    }

    public void setLeftText(String leftText, @ColorInt int color) {
        // Empty text returns early, so the colour is not applied either.
        if (TextUtils.isEmpty(leftText)) {
            return;
        }
        tvLeft.setText(leftText);
        tvLeft.setTextColor(color);
    }

    public void setLeftTextSize(int px) {
        // TextView.setTextSize with one argument reads the value as sp, so the pixel input is
        // converted with px2sp first.
        tvLeft.setTextSize(DisplayUtils.px2sp(px));
    }

    public void setFightTextSize(int px) {

        // Uses the same pixel-to-sp conversion as setLeftTextSize, applied to the right text.
        tvRightText.setTextSize(DisplayUtils.px2sp(px));
    }

    public TextView getLeftTextView() {
        return tvLeft;
    }

    public TextView getRightTextView() {
        return tvRightText;
    }

    public void setLeftDrable(Drawable leftDrawable) {
        if (leftDrawable != null) {
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
        } else {
            tvLeft.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }


    /**
     * 设置点击
     *
     * @param onClickListener
     */
    public void setOnContentClickListener(View.OnClickListener onClickListener) {
        // Clicks go to the content container rather than to this view itself.
        clContent.setOnClickListener(onClickListener);
    }

    /**
     * 设置点击是否可用
     *
     * @param enable
     */

    public void setOnContentClickEable(boolean enable) {

        // A disabled container no longer delivers clicks to the listener set above.
        clContent.setEnabled(enable);
    }

}
