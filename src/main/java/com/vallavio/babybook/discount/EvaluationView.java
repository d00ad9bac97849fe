/*
 * Lists discount review articles in pages of ten, using the SHOP_EVALUATIONS address and the
 * shared ArticlesAdapter. Each response is parsed into an ArticleListBean, and a tap opens either
 * the article screen or a full-screen web page.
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

/**
 * 优惠折扣-评测
 */
public class EvaluationView extends BaseColumnView {

    private ArticlesAdapter adapter;
    /**
     * One list is shared with the adapter, so changes here appear after notifyDataSetChanged.
     */
    private List<ArticleBean> dataList;

    public EvaluationView(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return InterfaceManager.getUrl("SHOP_EVALUATIONS");
    }

    @Override
    protected BaseAdapter initAdapter() {
        dataList = new ArrayList<>();
        adapter = new ArticlesAdapter(getContext(), dataList);
        return adapter;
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
    public void onResponse(boolean nextPage, String response) {
        // An unparsable or null response leaves the list unchanged. A first-page response replaces
        // the items, and a next-page response appends to them.
        ArticleListBean bean = GsonParser.getParser().fromJson(response, ArticleListBean.class);
        if (bean != null) {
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
        // The tap position is shifted down by one, so position 1 maps to dataList index 0. An
        // article id is preferred over a URL, and an item with neither is ignored.
        ArticleBean articleBean = dataList.get(position - 1);
        if (!TextUtils.isEmpty(articleBean.getArticleId())) {
            JumpUtils.toArticleActivity(activity, articleBean.getArticleId());
        } else if (!TextUtils.isEmpty(articleBean.getUrl())) {
            JumpUtils.toAdFullActivity(activity, articleBean.getUrl());
        }
    }
}
