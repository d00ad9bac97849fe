/*
 * Builds a horizontally scrolling row of topic cards inside the inflated layout's `llTop`
 * container. There is one card per topic bean, plus a final card that opens the topic square list.
 * `initTopic` can be called again: it clears the cards and listeners from the previous call, then
 * inflates a fresh card for each bean. Cards get a fixed width of a third of the screen and a
 * background colour that rotates by position. One layout listener per card keeps every card at the
 * tallest height measured so far, using the shared `maxHeight`.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.TopicSquareArrBean;

import java.util.ArrayList;
import java.util.List;

public class AttentionTopicView extends ConstraintLayout {
    private Context mContext;
    private LinearLayout llTop;
    private HorizontalScrollView hsvScrollView;
    /**
     * Holds the beans from the last `initTopic` call, including the trailing empty bean. Click
     * handlers and the last-item checks read positions against its size.
     */
    private List<TopicSquareArrBean> mTopicSquareArr = new ArrayList<>();
    /**
     * Tallest card height seen so far, shared by all layout listeners. It is reset to 0 on each
     * `initTopic` call so shorter new content can shrink the row.
     */
    private int maxHeight = 0;
    /**
     * Keeps every layout listener this view registered, so the next `initTopic` can detach them
     * before creating new ones.
     */
    private List<ViewTreeObserver.OnGlobalLayoutListener> mLayoutListeners = new ArrayList<>();

    public AttentionTopicView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.layout_attention_topic_view, this);
        llTop = findViewById(R.id.llTop);
        hsvScrollView = findViewById(R.id.hsvScrollView);
    }

    /**
     * Each call first detaches old listeners, resets `maxHeight` and removes the old cards, so
     * cards from an earlier list never linger. It returns early only if the constructor failed to
     * find `llTop`.
     */
    public void initTopic(List<TopicSquareArrBean> topicSquareArr) {
        if (llTop == null) return;
        for (ViewTreeObserver.OnGlobalLayoutListener listener : mLayoutListeners) {
            llTop.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
        mLayoutListeners.clear();
        maxHeight = 0;
        llTop.removeAllViews();
        if (topicSquareArr == null) {
            topicSquareArr = new ArrayList<>();
        }
        // trailing empty bean is the "topic square" entry
        topicSquareArr.add(new TopicSquareArrBean());
        mTopicSquareArr.clear();
        mTopicSquareArr.addAll(topicSquareArr);
        int sk = 0;
        for (int i = 0; i < mTopicSquareArr.size(); i++) {
            int finalI = i;
            TopicSquareArrBean data = mTopicSquareArr.get(finalI);
            // A null bean gets no card, but it still counts toward the index, the colour cycle and
            // `lastIndex`.
            if (data == null) continue;
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layou_attention_tips, null);
            final ConstraintLayout clContent = contentView.findViewById(R.id.clContent);
            final TextView tvTitle = contentView.findViewById(R.id.tvTitle);
            final TextView tvTakePart = contentView.findViewById(R.id.tvTakePart);
            TextView tvTopic = contentView.findViewById(R.id.tvTopic);
            final ImageView ivTopicImg = contentView.findViewById(R.id.ivTopicImg);
            // Three cards fill the screen minus 16dp. For example, on a 1080px screen where 16dp
            // is 48px, each card is (1080 - 48) / 3 = 344px wide.
            int topicWidth = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dip2px(16)) / 3;
            ConstraintLayout.LayoutParams layoutParams = new LayoutParams(topicWidth, LayoutParams.WRAP_CONTENT);
            boolean isLastItem = (i + 1) == mTopicSquareArr.size();
            if (i > 0) {
                layoutParams.setMargins(DisplayUtils.dip2px(8), 0, 0, 0);
            }
            // `sk` runs 0, 1, 2, 3, 0, ... for i = 0, 1, 2, 3, 4. The switch below turns that into
            // blue, red, yellow and green backgrounds, and the default case covers 3.
            sk = i % 4 == 0 ? 0 : ++sk;

            if (isLastItem) {
                clContent.setBackground(mContext.getResources().getDrawable(R.drawable.app_bg_f0f0f0_6r_shape));
            } else {
                switch (sk) {
                    case 1:
                        clContent.setBackground(mContext.getResources().getDrawable(R.drawable.red_tips_bg));
                        break;
                    case 2:
                        clContent.setBackground(mContext.getResources().getDrawable(R.drawable.yellow_tips_bg));
                        break;
                    case 0:
                        clContent.setBackground(mContext.getResources().getDrawable(R.drawable.blue_tips_bg));
                        break;
                    default:
                        clContent.setBackground(mContext.getResources().getDrawable(R.drawable.green_tips_bg));
                        break;
                }
            }
            tvTitle.setVisibility(isLastItem ? GONE : VISIBLE);
            tvTakePart.setVisibility(isLastItem ? GONE : VISIBLE);
            tvTopic.setVisibility(isLastItem ? VISIBLE : GONE);
            ivTopicImg.setVisibility(isLastItem ? VISIBLE : GONE);
            clContent.setLayoutParams(layoutParams);

            // keep all items at the tallest measured height
            ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
                int tvWidth = clContent.getMeasuredHeight();
                if (tvWidth > maxHeight) {
                    maxHeight = tvWidth;
                }
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(topicWidth,
                        maxHeight);
                if (finalI > 0) {
                    layoutParams1.setMargins(DisplayUtils.dip2px(8), 0, 0, 0);
                }
                // only while the height still changes: new params ask for another layout pass
                if (clContent.getLayoutParams().height != maxHeight) {
                    clContent.setLayoutParams(layoutParams1);
                }
            };
            mLayoutListeners.add(layoutListener);
            clContent.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            if (!TextUtils.isEmpty(data.getTitle())) {
                tvTitle.setText(data.getTitle());
            }
            // The last index always belongs to the appended empty bean. Only that card gets the
            // fixed square title and the jump to the topic list.
            int lastIndex = mTopicSquareArr.size() - 1;
            if (finalI == lastIndex) {
                tvTitle.setText("话题广场");
                tvTakePart.setVisibility(GONE);
            }
            // A missing join count leaves the text blank instead of showing a bare suffix.
            tvTakePart.setText(TextUtils.isEmpty(data.getJoinCount()) ? "" : data.getJoinCount() + "人参与");
            // The last card always navigates. Every other card does nothing unless its bean has a
            // URL, in which case the tap is tracked and the URL opens in a web page.
            clContent.setOnClickListener(v -> {
                if (finalI == lastIndex) {
                    JumpUtils.jum2TopicSquareListActivity(mContext);
                } else if (!TextUtils.isEmpty(data.getUrl())) {
                    SensorsUtils.onTopicTrack("关注tab", data.getId(), data.getTitle());
                    JumpUtils.jum2AttentionWebActivity(mContext, data.getUrl());
                }
            });
            llTop.addView(contentView);

        }
    }
}
