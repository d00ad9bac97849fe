/*
 * A compound view that shows two fixed pages in a ViewPager, with a two-dot indicator below. Each
 * page has an image, a title and content. Both page views are inflated once in initView and kept
 * in views. The adapter attaches and detaches those same instances, so no new views are created
 * while paging. Callers fill the pages with setPager1 and setPager2 and attach clicks with the
 * matching listener setters after construction.
 */
package com.vallavio.babybook.dailyknowledge.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

public class CookBookLayout extends LinearLayout {

    private ViewPager viewPager;
    private ImageView dot1Iv;
    private ImageView dot2Iv;

    /**
     * Holds exactly the two page views in order; the adapter's count and positions come from this
     * list.
     */
    private List<View> views;
    /************************ pager1************************ */
    private ImageView pager1ImgIv;
    private TextView pager1TitleTv;
    private TextView pager1ContentTv;

    /************************ pager2************************ */
    private ImageView pager2ImgIv;
    private TextView pager2TitleTv;
    private TextView pager2ContentTv;

    private View view1;
    private View view2;


    public CookBookLayout(Context context) {
        super(context);
        initView(context);
    }

    public CookBookLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.daily_knowledge_cookbook_layout, this);
        viewPager = (ViewPager) findViewById(R.id.cook_book_layout_vp);
        dot1Iv = (ImageView) findViewById(R.id.cook_book_layout_dot1_iv);
        // Focuses the first dot at start, to match page 0, which ViewPager shows first.
        dot1Iv.setImageResource(R.drawable.foucs_image_dot_foucs);
        dot2Iv = (ImageView) findViewById(R.id.cook_book_layout_dot2_iv);
        // Inflated without a parent so that the adapter can add it to the pager later.
        view1 = inflater.inflate(R.layout.daily_knowledge_cookbook_pager1, null);
        if (view1 != null) {
            pager1ImgIv = (ImageView) view1.findViewById(R.id.daily_knowledge_cookbook_pager1_iv);
            pager1TitleTv = (TextView) view1.findViewById(R.id.daily_knowledge_cookbook_pager1_title_tv);
            pager1ContentTv = (TextView) view1.findViewById(R.id.daily_knowledge_cookbook_pager1_content_tv);
        }

        view2 = inflater.inflate(R.layout.daily_knowledge_cookbook_pager2, null);
        if (view2 != null) {
            pager2ImgIv = (ImageView) view2.findViewById(R.id.daily_knowledge_cookbook_pager2_iv);
            pager2TitleTv = (TextView) view2.findViewById(R.id.daily_knowledge_cookbook_pager2_title_tv);
            pager2ContentTv = (TextView) view2.findViewById(R.id.daily_knowledge_cookbook_pager2_content_tv);
        }
        initData(view1, view2);
    }

    private void initData(View view1, View view2) {
        views = new ArrayList<View>();
        views.add(view1);
        views.add(view2);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The modulo keeps the index in range, although with a count of 2 the position is
                // only ever 0 or 1.
                View v = views.get(position % views.size());
                // Re-adds the same stored instance; destroyItem must remove it first, since a view
                // cannot have two parents.
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the page view itself, so identity comparison is enough.
                return view == object;
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only positions 0 and 1 exist, so each case swaps which dot is focused.
                switch (position) {
                    case 0:
                        dot1Iv.setImageResource(R.drawable.foucs_image_dot_foucs);
                        dot2Iv.setImageResource(R.drawable.foucs_image_dot_defalut);
                        break;
                    case 1:
                        dot2Iv.setImageResource(R.drawable.foucs_image_dot_foucs);
                        dot1Iv.setImageResource(R.drawable.foucs_image_dot_defalut);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Null or empty arguments leave that part of the page unchanged, so the method can update
     * single fields.
     */
    public void setPager1(String imgUrl, String title, String content) {
        /*** 上方图片 ***/
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtils.load(imgUrl, pager1ImgIv, null);
        }
        /*** 标题 ***/
        if (!TextUtils.isEmpty(title)) {
            pager1TitleTv.setText(title);
        }
        /***  内容 ***/
        if (!TextUtils.isEmpty(content)) {
            pager1ContentTv.setText(content);
        }
    }

    /**
     * Same rules as setPager1, applied to the second page.
     */
    public void setPager2(String imgUrl, String title, String content) {
        /*** 上方图片 ***/
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoaderUtils.load(imgUrl, pager2ImgIv, null);
        }
        /*** 标题 ***/
        if (!TextUtils.isEmpty(title)) {
            pager2TitleTv.setText(title);
        }
        /***  内容 ***/
        if (!TextUtils.isEmpty(content)) {
            pager2ContentTv.setText(content);
        }
    }

    /**
     * A null listener is ignored, so this cannot clear an existing listener.
     */
    public void setPager1ClickListener(OnClickListener listener) {
        if (listener != null) {
            view1.setOnClickListener(listener);
        }
    }

    public void setPager2ClickListener(OnClickListener listener) {
        if (listener != null) {
            view2.setOnClickListener(listener);
        }
    }

    /**
     * 返回内部的ViewPager实例
     */
    public ViewPager getViewPager() {
        // Callers that add their own page listener should use addOnPageChangeListener;
        // setOnPageChangeListener replaces the single listener that drives the dots.
        return viewPager;
    }
}
