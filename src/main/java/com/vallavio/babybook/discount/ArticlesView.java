/*
 * Lists shop articles ten to a page on top of BaseColumnView's paging. Each response is parsed
 * into ArticleListBean, and its totals are passed to the list. Rows are replaced on a first load
 * or refresh and appended on load-more. Tapping a row opens the article screen by id, or else its
 * URL in the full-screen ad page.
 */
package com.vallavio.babybook.discount;

import android.content.Context;
import android.text.TextUtils;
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

public class ArticlesView extends BaseColumnView {

    private ArticlesAdapter adapter;
    private List<ArticleBean> dataList;

    public ArticlesView(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return InterfaceManager.getUrl("SHOP_ARTICLES");
    }

    @Override
    protected int getPageSize() {
        return 10;
    }

    @Override
    protected String getMark() {
        return null;
    }

    @Override
    protected BaseAdapter initAdapter() {
        // These fields are assigned from the superclass constructor, so they must keep having no
        // initializers, which would otherwise reset them.
        dataList = new ArrayList<>();
        adapter = new ArticlesAdapter(getContext(), dataList);
        return adapter;
    }

    @Override
    public void onResponse(boolean isLoadMore, String response) {
        ArticleListBean articleListBean = GsonParser.getParser().fromJson(response, ArticleListBean.class);
        // A response that parses to null leaves the list unchanged.
        if (articleListBean != null) {
            onCalculatePageCount(articleListBean.getTotal(), articleListBean.getPageSize());
            List<ArticleBean> list = articleListBean.getData();
            // Example: a second page of 10 after 10 rows leaves 20 rows, while a refresh would
            // leave 10.
            if (!isLoadMore) {
                dataList.clear();
            }
            dataList.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position is one ahead of the data index, so position 1 reads dataList[0]. The
        // article id wins over the URL, and a bean with neither does nothing.
        ArticleBean articleBean = dataList.get(position - 1);
        if (!TextUtils.isEmpty(articleBean.getArticleId())) {
            JumpUtils.toArticleActivity(activity, articleBean.getArticleId());
        } else if (!TextUtils.isEmpty(articleBean.getUrl())) {
            JumpUtils.toAdFullActivity(activity, articleBean.getUrl());
        }
    }
}
