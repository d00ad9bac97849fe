/*
 * Runs an expression picker as a fixed set of pages, each a six-column GridView showing one slice
 * of the expression list. The grids are built once per page index, cached in a map and re-added to
 * the pager when needed. A cell is tagged with its absolute list index, and a click on a cell
 * whose resource id is positive forwards that index to the listener. notifyDataSetChanged arms a
 * countdown so that the next round of position checks treats every page as changed.
 */
package com.vallavio.babybook.common.bbs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.bbs.ui.PostExpression;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostExpressionAdapter extends PagerAdapter {

    /**
     * Page p shows indices p*18 through p*18+17, so the seven pages hold at most 126 expressions.
     */
    private static final int IMG_COUNT_PER_PAGE = 18; // 每页显示多少表情

    /**
     * Views stay in this map after destroyItem, so a page index always gets back the same GridView
     * and adapter.
     */
    private final Map<Integer, GridView> gridViews;
    private List<PostExpression> expressions;

    private final Context mContext;

    private OnExpressionClickListener listener;

    private int mChildCount = 0;

    public PostExpressionAdapter(Context context,List<PostExpression> data) {
        mContext = context;
        expressions = data;
        gridViews = new HashMap<>();
    }

    public void setOnExpressionClickListener(OnExpressionClickListener listener){
        this.listener = listener;
    }

    public void setData(List<PostExpression> data){
        expressions = data;
    }

    public void notifyDataSetChanged(){
        // Arms the countdown with the page count (7) before the pager starts asking for item
        // positions.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    public int getItemPosition(Object object) {

        // The first mChildCount calls after a notify return POSITION_NONE, forcing the pages to be
        // removed and re-added. After that, calls fall back to the default.
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }

        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaches the cached view for this index instead of the passed object; the cache entry is
        // kept for reuse.
        container.removeView(gridViews.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (!gridViews.containsKey(position)) {
            GridView gridView = new GridView(mContext);
            gridView.setNumColumns(6);
            gridView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            ExpressionGridAdapter expressionAdapter = new ExpressionGridAdapter(position);
            gridView.setAdapter(expressionAdapter);
            expressionAdapter.notifyDataSetChanged();
            gridViews.put(position, gridView);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,  int position, long id) {
                    // Only cells bound to an expression carry a tag, so taps on empty cells or
                    // with no listener do nothing.
                    if(view.getTag() != null && listener != null){
                        int expressionPosition = (int) view.getTag();
                        if(expressionPosition < 0){
                            return;
                        }
                        PostExpression expression = expressions.get(expressionPosition);
                        // Reads the current expressions field, so a list set later through setData
                        // is the one indexed.
                        if(expression.getExpressionResId() > 0){
                            listener.onExpressionClick(expressionPosition);
                        }
                    }
                }
            });
        }
        container.addView(gridViews.get(position));
        return gridViews.get(position);
    }

    @Override
    public int getCount() {
        // Fixed at seven pages whatever the list size. For example, with 40 expressions, page 2
        // starts at 36 and shows min(4, 18) = 4 cells.
        return 7;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    private class ExpressionGridAdapter extends BaseAdapter {
        private final int page;
        private int startIndex;

        private ExpressionGridAdapter(int page) {
            this.page = page;
        }

        public int getCount() {
            // Sets startIndex as a side effect; getView depends on this value to offset its
            // position into the full list.
            startIndex = page * IMG_COUNT_PER_PAGE;
            return Math.min(expressions.size() - startIndex, IMG_COUNT_PER_PAGE);
        }

        public Object getItem(int arg0) {
            return arg0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Inflates a fresh cell on every call instead of reusing convertView.
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.lib_bbs_post_expression_item,null);
            ImageView iconIv = (ImageView) itemView.findViewById(R.id.expressionIv);
            // Out-of-range positions return a blank cell with no image and no tag.
            if(expressions != null && startIndex + position < expressions.size()){
                PostExpression info = expressions.get(startIndex + position);
                iconIv.setImageResource(info.getExpressionResId());
                itemView.setTag(startIndex + position);
            }
            return itemView;
        }
    }

    public interface OnExpressionClickListener{

        /**
         * Receives the absolute index into the expression list, not the cell position within the
         * page.
         */
        void onExpressionClick(int position);

        void onDeleteClick();
    }
}
