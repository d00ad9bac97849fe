/*
 * Shows a video's title, description and up to two tags, collapsed to one line at first and
 * expanded on tap. setContent stores the title and content, sets the tags, renders the collapsed
 * text and enters the shrunk state. Later taps on the whole layout or on the scroll area flip
 * mIsShrinkState through showShrinkOrNo and render again through updateExpandState. mNeedMultiLine
 * is recomputed on every render; it decides whether expansion is allowed and whether the down
 * arrow shows. A ShrinkListener, if set, hears every state change.
 */
package com.vallavio.babybook.happybaby.module.media.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;

/**
 * 视频描述控件
 */
public class SmallVideoStretchyTextLayout extends FrameLayout {

    private ViewGroup mScrollContentLayout;
    private TextView mContentTv;
    private ImageView mArrowDownIv;
    private TextView mTagTv;
    private TextView mAnotherTagTv;
    private ImageView mUpArrowIv;
    private Paint mContentPaint;

    private ShrinkListener mListener;
    /**
     * True means collapsed to a single line; it starts true to match the state setContent applies.
     */
    private boolean mIsShrinkState = true;
    /**
     * Whether there is more text than one line shows; set by updateTitleAndContent and read by the
     * click handlers and by showShrinkOrNo.
     */
    private boolean mNeedMultiLine = true;

    private String currentContent;
    private String currentTitle;

    public SmallVideoStretchyTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SmallVideoStretchyTextLayout(Context context) {
        this(context, null);
    }

    public SmallVideoStretchyTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_small_video_stretchy, this);
        mScrollContentLayout = findViewById(R.id.layout_stretchy_scroll);
        mContentTv = findViewById(R.id.tv_stretchy_content);
        mContentPaint = mContentTv.getPaint();
        mArrowDownIv = findViewById(R.id.iv_stretchy_arrow_down);
        mTagTv = findViewById(R.id.tv_stretchy_tag);
        mAnotherTagTv = findViewById(R.id.tv_stretchy_another_tag);
        mUpArrowIv = findViewById(R.id.iv_stretchy_up_arrow);

        // When expansion isn't needed, the tap leaves the state alone but still renders again,
        // which measures the text again.
        mScrollContentLayout.setOnClickListener(view -> {
            if (mNeedMultiLine) {
                showShrinkOrNo(!mIsShrinkState);
            }
            updateExpandState();
        });
        // A tap anywhere on the layout behaves the same as a tap on the scroll area.
        setOnClickListener(view -> {
            if (mNeedMultiLine) {
                showShrinkOrNo(!mIsShrinkState);
            }
            updateExpandState();
        });
    }

    public void showShrinkOrNo(boolean isShrink) {
        mIsShrinkState = isShrink;
        mContentTv.setSingleLine(isShrink);
        // The down arrow shows only when collapsed and there is more to show; the up arrow shows
        // whenever the text is expanded.
        mArrowDownIv.setVisibility(isShrink && mNeedMultiLine ? VISIBLE : GONE);
        mUpArrowIv.setVisibility(isShrink ? GONE : VISIBLE);
        if (mListener != null) {
            mListener.onShrinkListener(isShrink);
        }
    }

    private void updateExpandState() {
        // Renders the expanded form only when not shrunk and expansion is needed; in every other
        // case it renders the one-line form.
        if (mIsShrinkState || !mNeedMultiLine) {
            updateTitleAndContent(false);
        } else {
            updateTitleAndContent(true);
        }
    }

    public void setContent(String title, String content, String tag, String anotherTag) {
        currentTitle = title;
        this.currentContent = content;
        if (TextUtils.isEmpty(tag)) {
            mTagTv.setVisibility(GONE);
        } else {
            mTagTv.setText(tag);
            mTagTv.setVisibility(VISIBLE);
        }

        if (TextUtils.isEmpty(anotherTag)) {
            mAnotherTagTv.setVisibility(GONE);
        } else {
            mAnotherTagTv.setText(anotherTag);
            mAnotherTagTv.setVisibility(VISIBLE);
        }
        // Render first so that mNeedMultiLine is current before showShrinkOrNo(true) picks the
        // arrow visibility.
        updateTitleAndContent(false);
        showShrinkOrNo(true);
    }

    private void updateTitleAndContent(boolean isMulti) {
        // Empty or null content clears the text and turns off expansion, even if a title is set.
        if (TextUtils.isEmpty(currentContent)) {
            mContentTv.setText("");
            mNeedMultiLine = false;
        } else {
            // Content containing a line break can always expand; collapsed, it shows the title and
            // only the first line, so title "A" with content "x\ny" gives "A x".
            if (this.currentContent.contains("\n")) {
                mNeedMultiLine = true;
                if (isMulti) {
                    mContentTv.setText(currentTitle + " " + currentContent);
                } else {
                    mContentTv.setText(currentTitle + " " + currentContent.split("\n")[0]);
                }
            } else {
                // Single-line content: the expanded form puts the title on its own line, the
                // collapsed form joins the two with a space.
                String content = isMulti ? currentTitle + "\n" + currentContent : currentTitle + " " + currentContent;
                // The text can expand only if its measured pixel width exceeds the view's width;
                // before layout getWidth() is 0, so any text with visible width counts as too
                // wide.
                mNeedMultiLine = mContentPaint.measureText(content) > mContentTv.getWidth();
                mContentTv.setText(content);
            }

        }
    }

    public void setShrinkListener(ShrinkListener shrinkListener) {
        this.mListener = shrinkListener;
    }

    public interface ShrinkListener {
        void onShrinkListener(boolean isShrinkState);
    }
}
