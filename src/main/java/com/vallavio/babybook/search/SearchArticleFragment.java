/*
 * Shows the article tab of the search results. The keyword travels from newInstance through the
 * fragment arguments into the inherited keyword field in onCreate. getUrl builds the request from
 * it with indexType 1, parseList turns the response's "result" array into SearchModel items, and
 * getAdapter renders them. Tapping a row opens the article's terminal page through
 * TerminalJumpUtils.
 */
package com.vallavio.babybook.search;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.search.base.BaseSearchAdapter;
import com.vallavio.babybook.search.base.BaseSearchListFragment;
import com.vallavio.babybook.search.model.SearchModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  搜索结果页 文章Fragment
 */
public class SearchArticleFragment extends BaseSearchListFragment<SearchModel>{

    /**
     * Creates the fragment with the search word in its arguments, so the word is available again
     * when Android recreates the fragment from those arguments.
     */
    public static SearchArticleFragment newInstance(String searchWord) {
        SearchArticleFragment fragment = new SearchArticleFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SearchHelper.KEY_SEARCH_WORD, searchWord);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Runs after super.onCreate; if no arguments were set, keyword keeps its inherited
            // value.
            keyword = bundle.getString(SearchHelper.KEY_SEARCH_WORD);
        }
    }

    @Override
    protected String getUrl() {
        // Only indexType sets this tab apart from the question (2) and post (4) tabs on the same
        // endpoint. The keyword is appended URL-encoded.
        return InterfaceManager.getUrl("COMPOSITE_SEARCH") + "?indexType=1&q=" + Uri.encode(keyword);
    }

    @Override
    protected BaseAdapter getAdapter() {
        // The adapter receives three item layouts, but bindData fills only the title and summary
        // views, so each layout needs both IDs.
        adapter = new BaseSearchAdapter<SearchModel>(getContext(), dataList, new int[]{R.layout.search_article_item_none_layout,
                R.layout.search_article_item_thumb_layout,R.layout.search_article_item_large_layout}) {
            @Override
            protected void bindData(ViewHolder holder, int position,final SearchModel data) {
                holder.setTextView(R.id.tv_article_title, data.getTitle())
                        .setTextView(R.id.tv_article_content, data.getSummary())
                        .setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row's title and id; data is final so the listener captures
                        // this row's own model.
                        TerminalJumpUtils.jumpToTerminal(SearchArticleFragment.this.getActivity(),"9",data.getTitle(),
                                data.getA_id(),null,null,0);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    protected List<SearchModel> parseList(JSONObject json) throws JSONException {
        // optJSONArray yields null instead of throwing when "result" is missing or not an array.
        return SearchModel.parseList(json.optJSONArray("result"));
    }

}
