package com.vallavio.babybook.common.widget.focusimg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Focus (banner) pager: one image a page with an optional caption, a row of indicator dots,
 * auto-play, and callbacks for a page's click and for its image loading.
 */
public class FocusView extends RelativeLayout {

    public enum XGravity {
        LEFT, CENTER, RIGHT
    }

    public interface OnFocusClickListener {
        void onClickItem(int position, Focus focus);
    }

    public interface OnPagerLoadListener {
        void onSuccess(int position, Focus focus);

        void onFailure();
    }

    /** Ad label in the top right corner. */
    private static final int AD_POSITIVE_RIGHT = 111;

    private final List<Focus> list = new ArrayList<Focus>();
    private final FocusViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final Handler handler = new Handler();
    private final FocusAdapter adapter = new FocusAdapter();

    private int autoPlayTime = 3000;
    private boolean isAutoPlay = true;
    private boolean isDescribe = false;
    private Drawable descBackground;
    private int indicatorSelectorResId;
    private int adPositive = AD_POSITIVE_RIGHT;
    private OnFocusClickListener onClickItemListener;
    private OnPagerLoadListener onPagerLoadListener;

    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (isAutoPlay && list.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % list.size());
                startAutoPlay();
            }
        }
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new FocusViewPager(context);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        int margin = dp(10);
        indicatorLayout.setPadding(margin, margin, margin, margin);
        setIndicatorGravity(XGravity.CENTER);
        addView(indicatorLayout);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void initFocus(List<Focus> focusList) {
        list.clear();
        if (focusList != null) {
            list.addAll(focusList);
        }
    }

    /**
     * Rebuilds the pages and dots from the list given to initFocus.
     */
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
        indicatorLayout.removeAllViews();
        if (list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                ImageView dot = new ImageView(getContext());
                if (indicatorSelectorResId != 0) {
                    dot.setImageResource(indicatorSelectorResId);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicatorLayout.addView(dot, params);
            }
        }
        if (viewPager.getCurrentItem() >= list.size()) {
            viewPager.setCurrentItem(0, false);
        }
        updateIndicator(viewPager.getCurrentItem());
    }

    private void updateIndicator(int position) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            indicatorLayout.getChildAt(i).setSelected(i == position);
        }
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
        if (isAutoPlay) {
            handler.postDelayed(autoPlayRunnable, autoPlayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlayRunnable);
    }

    public void setAutoPlayTime(int autoPlayTime) {
        this.autoPlayTime = autoPlayTime;
    }

    public void setIsAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
    }

    public void setIsDescribe(boolean isDescribe) {
        this.isDescribe = isDescribe;
    }

    public void setDescBackground(Drawable descBackground) {
        this.descBackground = descBackground;
    }

    public void setIndicatorSelectorResId(int resId) {
        indicatorSelectorResId = resId;
    }

    public void setIndicatorGravity(XGravity gravity) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        if (gravity == XGravity.LEFT) {
            params.addRule(ALIGN_PARENT_LEFT);
        } else if (gravity == XGravity.RIGHT) {
            params.addRule(ALIGN_PARENT_RIGHT);
        } else {
            params.addRule(CENTER_HORIZONTAL);
        }
        indicatorLayout.setLayoutParams(params);
    }

    /**
     * Corner of the "广告" label on ad pages: 111 top right, any other value top left.
     */
    public void setAdPositive(int adPositive) {
        this.adPositive = adPositive;
    }

    public void setOnClickItemListener(OnFocusClickListener listener) {
        onClickItemListener = listener;
    }

    public void setOnPagerLoadListener(OnPagerLoadListener listener) {
        onPagerLoadListener = listener;
    }

    public void setFocusImageParams(int width, int height) {
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.width = width > 0 ? width : LayoutParams.MATCH_PARENT;
        params.height = height > 0 ? height : LayoutParams.MATCH_PARENT;
        viewPager.setLayoutParams(params);
    }

    private class FocusAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final Focus focus = list.get(position);
            RelativeLayout item = new RelativeLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            ImageLoaderUtils.load(focus.getImage(), image, new ImageLoadingListener() {
                @Override
                public void onSuccess() {
                    if (onPagerLoadListener != null) {
                        onPagerLoadListener.onSuccess(position, focus);
                    }
                }

                @Override
                public void onError() {
                    if (onPagerLoadListener != null) {
                        onPagerLoadListener.onFailure();
                    }
                }
            });
            if ("ad".equals(focus.getType())) {
                TextView adText = new TextView(getContext());
                adText.setText("广告");
                adText.setTextColor(Color.WHITE);
                adText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                LayoutParams adParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                adParams.addRule(ALIGN_PARENT_TOP);
                adParams.addRule(adPositive == AD_POSITIVE_RIGHT ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
                item.addView(adText, adParams);
            }
            if (isDescribe && !TextUtils.isEmpty(focus.getTitle())) {
                TextView text = new TextView(getContext());
                int margin = dp(10);
                text.setPadding(margin, margin, margin, margin);
                text.setGravity(Gravity.CENTER_VERTICAL);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.setTextColor(Color.WHITE);
                text.setSingleLine(true);
                text.setEllipsize(TextUtils.TruncateAt.END);
                if (descBackground != null) {
                    text.setBackground(descBackground);
                }
                text.setText(focus.getTitle());
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(ALIGN_PARENT_BOTTOM);
                item.addView(text, params);
            }
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickItemListener != null) {
                        onClickItemListener.onClickItem(position, focus);
                    }
                }
            });
            container.addView(item);
            return item;
        }
    }
}
