/*
 * Lists encyclopedia search results for one keyword, page by page, through the shared pull-list
 * base fragment. init reads the keyword from the arguments and URL-encodes it. getUrl builds each
 * request from the keyword, the list view's current page number and a page size of 20. The base
 * class reads the "wikiThirdSortList" array into PediaSearch beans, which PediaSearchListAdapter
 * displays. Only pulling up to load more is enabled, and tapping a row opens the terminal page for
 * that entry.
 */
package com.vallavio.babybook.pedia.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.model.PediaSearch;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * 百科搜索结果列表fragment
 */
public class PediaSearchResultFragment extends PullListSaveFragment{

    // 搜索关键词
    private String keyWord;
    @Override
    protected PullListAdapter getAdapter() {
        return new PediaSearchListAdapter(getActivity(),list,0);
    }

    @Override
    protected void init() {
        // Both flags are inherited fields that the base fragment reads.
        isPediaSearch = true;//表百科搜索结果
        isForceNetwork = true;//强制访问网络
        // 获取关键词
        Bundle bundle = getArguments();
        if (bundle != null){
            try {
                // UTF-8 encoding lets spaces and non-ASCII characters sit safely in the query
                // string.
                keyWord = URLEncoder.encode(bundle.getString("key_string"),"utf-8");
                LogUtils.d("百科搜索：---关键字： " + bundle.getString("key_string"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 列表下拉刷新成功之后调用
     */
    @Override
    protected void afteronRefreshSuccessed(JSONObject array) {
    }

    @Override
    protected boolean isSavePagerStatus() {
        return false;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return false;
    }

    /**
     * 获取接口地址
     */
    @Override
    protected String getUrl() {

        // Returns null until the list view exists, because the page number comes from it.
        if (listView != null)
            return
                    "https://api.mobile.example/v3/cms/searchBaike?reqCode=310&v=2.1.0&q="+ keyWord +
                    "&pageNo=" + listView.getPageNo() + "&pageSize=20";
        return null;
    }

    /**
     * 获取数组名
     */
    @Override
    protected String getJsonArrayName() {
        return "wikiThirdSortList";
    }

    @Override
    protected boolean isPullDown() {
        return false;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected String getBeanName() {
        return PediaSearch.class.getName();
    }

    @Override
    protected String getPullDownTimeTag() {
        return null;
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id argument, not position, is used as the index into list, and the size
                // check ignores ids past its end.
                int pos = (int) id;
                if (list != null && list.size() > pos) {
                    PediaSearch pediaSearch = (PediaSearch) list.get(pos);
                    JumpUtils.toAppTerminalActivity(getActivity(), getItem(pediaSearch));// 百科跳转终端页
                }
            }
        };
    }

    /**
     * Copies only the name and URL into a new Pedia and returns null for a null bean.
     */
    private Pedia getItem(PediaSearch bean){
        Pedia item = null;
        if (bean != null){
            item = new Pedia();
            item.setName(bean.getWikiThirdSortName());
            item.setUrl(bean.getWikiThirdSortUrl());
        }
        return item;
   }
}
