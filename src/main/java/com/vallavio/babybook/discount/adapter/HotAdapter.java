package com.vallavio.babybook.discount.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.VerticalViewPager;
import com.vallavio.babybook.discount.bean.DiscountHome;

import java.util.List;

/**
 * The headline titles of the discount home, one a page of the vertical pager, which turns them
 * round endlessly. A tap reports the headline's index in the list.
 */
public class HotAdapter extends PagerAdapter implements View.OnClickListener {

    private final Context context;
    private final List<DiscountHome.HeadlineBean> dataList;
    private VerticalViewPager.OnItemClickListener onItemClickListener;

    public HotAdapter(Context context, List<DiscountHome.HeadlineBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    public void setOnItemClickListener(VerticalViewPager.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        return dataList.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.discount_hot_item, null);
        int index = position % dataList.size();
        ((TextView) view.findViewById(R.id.tv_title)).setText(dataList.get(index).getTitle());
        view.setTag(index);
        view.setOnClickListener(this);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((Integer) v.getTag());
        }
    }
}
