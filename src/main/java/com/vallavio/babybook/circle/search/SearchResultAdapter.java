/*
 * Adapter that renders each CircleSearchResult as a row with a formatted creation time, a label
 * that tells secret-circle posts from life-circle posts, and a cleaned-up title. It reads the list
 * it was given by reference, so the owner must call notifyDataSetChanged after changing that list.
 * Rows are reused through a ViewHolder stored as the view's tag. Each holder inflates its layout
 * and finds its text views lazily, on first access.
 */
package com.vallavio.babybook.circle.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.CircleSearchResult;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;

import java.util.List;

/**
 * 搜索结果 Adapter. 
 * 
 */
class SearchResultAdapter extends BaseAdapter {
    
    /**
     * 数据集合.
     */
    private final List<CircleSearchResult> resultList;
    /**
     * 上下文.
     */
    private final Context context;    
        
    @Override
    public int getCount() {
    	// A null list counts as empty.
    	return resultList == null? 0:resultList.size();
    }
    /**
     * Constructor.
     * @param context Context 
     * @param resultList List<CircleSearchResult> 数据集合
     */
    public SearchResultAdapter(Context context, List<CircleSearchResult> resultList) {
        this.context = context;
        this.resultList = resultList;
    }

    @Override
    public Object getItem(int position) {
        return resultList.get(position);
    }

    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A new row creates a holder whose getView inflates the layout. A recycled row gets its
        // holder back from the tag set here.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            viewHolder.getView().setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CircleSearchResult searchResult = resultList.get(position);
        // A null item leaves the row's previous texts in place.
        if (searchResult != null) {
            setTimeText(viewHolder.getCreateTime(), searchResult.getCreateAt());
            //此处判断帖子所属圈子名
            setNorText(viewHolder.getCategory(), searchResult.isSecretForum() ? "私密圈" : "生活圈");
            setText(viewHolder.getTitle(), searchResult.getTitle());
        }  
        return viewHolder.getView();
    }

    /**
     * Description 设置数字文案   
     * 小于999直接显示。大于999全显示 999+
     * @param view TextView
     * @param number int
     */
    private void setNumberText(TextView view, int number) {
        if (view != null) {
            // Caps large counts; for example, 1000 shows as 999+ while 999 shows as 999.
            if (number > 999) {
                view.setText("999+");
            } else {
                view.setText("" + number);
            }
        }
    }
    
    /**
     * Description 设置时间文字   
     * @param view TextView
     * @param time long
     */
    private void setTimeText(TextView view, long time) {
        setText(view, TimeUtils.formatDisplayTime(time));
    }
    
    /**
     * Description 设置文字   
     * @param view TextView
     * @param str String
     */
    private void setText(TextView view, String str) {
        if (view != null) {
            if (str != null) {
                // Strips HTML, removes all whitespace, and turns full-width brackets, exclamation
                // marks and colons into ASCII before StringUtils.toDBC. For example, 【通知】 宝宝 ！
                // becomes [通知]宝宝! before toDBC runs.
                String temp = ExtTextUtils.parseHtmlText(str).toString().replaceAll("\\s*", "").replaceAll("【", "[")
                        .replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
                view.setText(StringUtils.toDBC(temp));
            } else {
                // A null string clears the view, so a recycled row shows no stale text.
                view.setText("");
            }
        }
    }
    
    /**
     * Sets the text as given, with no cleanup, and clears the view on null.
     */
    private void setNorText(TextView view, String str) {
        if (view != null) {
            if (str != null) {
                view.setText(str);
            } else {
                view.setText("");
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position.
        return position;
    }
    
    private class ViewHolder {
        
        private TextView createTime;        
        private TextView category;
        private TextView title;
        private View view;

        /**
         * Inflated with no parent, so the layout params on the layout's root element are not
         * applied.
         */
        public View getView() {
            if (view == null) {
                view =  LayoutInflater.from(context).inflate(R.layout.circle_search_result_item_layout, null);
            }
            return view;
        }
        
        public TextView getCreateTime() {
            if (createTime == null) {
                createTime = (TextView) getView().findViewById(R.id.circle_search_result_item_tv_time);
            }
            return createTime;
        }
        
        public TextView getCategory() {
            if (category == null) {
                category = (TextView) getView().findViewById(R.id.circle_search_result_item_tv_category);
            }
            return category;
        }
       
        public TextView getTitle() {
            if (title == null) {
                title = (TextView) getView().findViewById(R.id.circle_search_result_item_tv_content);
            }
            return title;
        }        
    }
}
