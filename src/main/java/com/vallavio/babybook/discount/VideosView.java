/*
 * Lists short videos in pages of twenty from the SHORT_VIDEOS address, reusing ArticlesAdapter
 * switched into video mode. Responses fill the list the same way as the review column, and a tap
 * opens the article screen for the chosen item.
 */
package com.vallavio.babybook.discount;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.discount.adapter.ArticlesAdapter;
import com.vallavio.babybook.discount.bean.ArticleBean;
import com.vallavio.babybook.discount.bean.ArticleListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠折扣-短视频
 */
public class VideosView extends BaseColumnView {

    private ArticlesAdapter adapter;
    private List<ArticleBean> dataList;

    public VideosView(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return InterfaceManager.getUrl("SHORT_VIDEOS");
    }

    @Override
    protected BaseAdapter initAdapter() {
        dataList = new ArrayList<>();
        adapter = new ArticlesAdapter(getContext(), dataList);
        // Video mode is set on the adapter before it is handed back to the base view.
        adapter.setVideo(true);
        return adapter;
    }

    @Override
    protected int getPageSize() {
        return 20;
    }

    @Override
    protected String getMark() {
        return null;
    }

    @Override
    public void onResponse(boolean nextPage, String response) {
        ArticleListBean bean = GsonParser.getParser().fromJson(response, ArticleListBean.class);
        if (bean != null) {
            // The page count comes from total and pageSize. A first-page load clears the old items
            // before adding, while later pages append.
            onCalculatePageCount(bean.getTotal(), bean.getPageSize());
            List<ArticleBean> list = bean.getData();
            if (!nextPage) {
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap position is shifted down by one before indexing, and the article id is passed
        // without an empty check.
        JumpUtils.toArticleActivity(activity, dataList.get(position - 1).getArticleId());
    }
}
