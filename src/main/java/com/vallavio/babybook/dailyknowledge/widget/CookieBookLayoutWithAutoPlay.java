/*
 * A looping carousel of daily cookbook entries that advances by itself. The adapter reports
 * Integer.MAX_VALUE pages and maps each position onto the data list by modulo. The pager starts at
 * data.size()*1000, so the user can swipe in both directions. A Handler reposts autoPlayRunnable
 * every 3000 ms to move forward one page; a touch-down stops it and a touch-up or cancel restarts
 * it. initCookieBook has to run before auto play, and the data must be non-empty because positions
 * are divided by its size.
 */
package com.vallavio.babybook.dailyknowledge.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.DailyCookBookDetail;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

import java.util.List;

public class CookieBookLayoutWithAutoPlay extends LinearLayout {
    /**
     * Refers only to the page inflated most recently; each page's own view is captured by that
     * page's click listener.
     */
    private View itemView;
    private ViewPager viewPager;
    private ImageView dot1;
    private ImageView dot2;

    /**
     * Created on the first startAutoPlay, on the calling thread's looper.
     */
    private Handler handler = null;//处理自动播放的handler
    private CookieBookLayoutLinstener cookieBookLayoutLinstener;

    public CookieBookLayoutWithAutoPlay(Context context) {
        this(context, null);
    }

    public CookieBookLayoutWithAutoPlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化视图
     */
    private void init(Context context) {
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.daily_knowledge_cookbook_layout, this);
        viewPager = (ViewPager) findViewById(R.id.cook_book_layout_vp);
        dot1 = (ImageView) findViewById(R.id.cook_book_layout_dot1_iv);
        dot2 = (ImageView) findViewById(R.id.cook_book_layout_dot2_iv);
        setDotSelected(0);
    }


    /**
     * 设置底部圆点选中
     */
    private void setDotSelected(int position) {
        // Both dots are reset first; only indexes 0 and 1 get a focused dot, so with three or more
        // entries an index of 2 or above shows both dots unfocused.
        dot1.setImageResource(R.drawable.foucs_image_dot_defalut);
        dot2.setImageResource(R.drawable.foucs_image_dot_defalut);
        if (position == 0) {
            dot1.setImageResource(R.drawable.foucs_image_dot_foucs);
        } else if (1 == position) {
            dot2.setImageResource(R.drawable.foucs_image_dot_foucs);
        }

    }

    public void initCookieBook(final List<DailyCookBookDetail> data, final Context context) {
        //设置PagerAdapter
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // A fresh view is inflated for each position, and destroyItem detaches it.
                itemView = View.inflate(context, R.layout.daily_knowledge_cookbook_pager1, null);
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != cookieBookLayoutLinstener) {
                            // Reports the data index rather than the pager position; with three
                            // entries, position 3001 gives 1.
                            cookieBookLayoutLinstener.onClick(position % data.size(), v);
                        }
                    }
                });
                // With null or empty data the view is returned without being added to the
                // container.
                if (null != data && data.size() > 0) {
                    DailyCookBookDetail mBookDetail = data.get(position % data.size());
                    ImageView ivPager1Iv = (ImageView) itemView.findViewById(R.id.daily_knowledge_cookbook_pager1_iv);
                    TextView tvPager1Title = (TextView) itemView.findViewById(R.id.daily_knowledge_cookbook_pager1_title_tv);
                    TextView tvPager1Content = (TextView) itemView.findViewById(R.id.daily_knowledge_cookbook_pager1_content_tv);
                    ImageLoaderUtils.displayImage(mBookDetail.getImage(), ivPager1Iv, null);
                    tvPager1Title.setText(mBookDetail.getTitle());
                    tvPager1Content.setText(mBookDetail.getDes());
                    container.addView(itemView);
                }
                return itemView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        //监听事件
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // With two entries, position 2001 maps to index 1, so the second dot is focused.
                setDotSelected(position % data.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Starting far from 0 leaves room to swipe back; with two entries this is item 2000, which
        // maps to entry 0 and matches the first dot.
        viewPager.setCurrentItem(data.size() * 1000);
    }

    /**
     * 开始自动播放
     */
    public void startAutoPlay() {
        if (null == handler) {
            handler = new Handler();
        }
        // Each call queues one more run; calling it again without stopAutoPlay would leave two
        // cycles running.
        handler.postDelayed(autoPlayRunnable, 3000);
    }

    /**
     * 停止自动播放
     */
    public void stopAutoPlay() {
        if (null != handler) {
            // Removes every pending post of the runnable, which stops the cycle.
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    /**
     * 自动播放
     */
    private final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != viewPager) {
                // Wraps to 0 at Integer.MAX_VALUE, the adapter's count, since positions must stay
                // below it.
                int nextItem = viewPager.getCurrentItem() + 1;
                if (nextItem >= Integer.MAX_VALUE) {
                    nextItem = 0;
                } else if (nextItem <= 0) {
                    nextItem = Integer.MAX_VALUE;
                }
                viewPager.setCurrentItem(nextItem);
                // Reposting from inside run is what repeats the advance every 3000 ms.
                startAutoPlay();
            }
        }
    };

    /**
     * 设置layout的点击监听
     *
     * @param clickListener 监听事件
     */
    public void setOnCookieBookLayoutClickListener(CookieBookLayoutLinstener clickListener) {
        this.cookieBookLayoutLinstener = clickListener;
    }

    /**
     * 点击事件
     */
    public interface CookieBookLayoutLinstener {
        /**
         * positon is the index into the data list, not the pager position.
         */
        void onClick(int positon, View view);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Uses the raw action, so only the plain down, up and cancel codes match.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                startAutoPlay();
                break;
        }
        // The event is always passed on, so the pager still handles swipes and the page views
        // still get clicks.
        return super.dispatchTouchEvent(ev);
    }
}
