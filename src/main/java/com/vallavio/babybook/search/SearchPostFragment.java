/*
 * Shows the post tab of the search results, built like the other result tabs. The keyword comes
 * from the arguments, getUrl requests indexType 4, and parseList reads the "result" array into
 * SearchModel items. Each row shows the title, summary, author and avatar, plus a nested
 * three-column grid of the post's photos. Tapping the row or any photo opens the same post page
 * through JumpUtils.toAppTerminalActivity.
 */
package com.vallavio.babybook.search;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.search.base.BaseSearchAdapter;
import com.vallavio.babybook.search.base.BaseSearchListFragment;
import com.vallavio.babybook.search.model.SearchModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  搜索结果页 帖子Fragment
 */
public class SearchPostFragment extends BaseSearchListFragment<SearchModel> {

    /**
     * Stores the search word in the arguments; onCreate reads it back into keyword.
     */
    public static SearchPostFragment newInstance(String searchWord) {
        SearchPostFragment fragment = new SearchPostFragment();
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
            // If no arguments were set, keyword keeps its inherited value.
            keyword = bundle.getString(SearchHelper.KEY_SEARCH_WORD);
        }
    }

    @Override
    protected String getUrl() {
        // indexType=4 selects this tab's results on the shared endpoint. The keyword is appended
        // percent-encoded.
        return InterfaceManager.getUrl("COMPOSITE_SEARCH") + "?indexType=4&q=" + Uri.encode(keyword);
    }

    @Override
    protected BaseAdapter getAdapter() {
        adapter = new BaseSearchAdapter<SearchModel>(getContext(), dataList, R.layout.search_post_item_layout) {
            @Override
            protected void bindData(ViewHolder holder, int position, final SearchModel data) {
                Log.e("SearchPostFragment","img: "+data.getBbsAuthorImg());
                holder.setTextView(R.id.tv_post_title, data.getTitle())
                        .setTextView(R.id.tv_post_content,data.getSummary())
                        .setTextView(R.id.tv_post_author,data.getAuthor())
                        .setImageView(R.id.iv_post_photo,data.getBbsAuthorImg())
                        .setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JumpUtils.toAppTerminalActivity(SearchPostFragment.this.getActivity(), data);
                    }
                });
                // The grid's layout manager and adapter are set anew on every bind, so a recycled
                // row shows this post's photos, not the previous one's.
                RecyclerView rv = (RecyclerView) holder.getView(R.id.gv_post_images);
                // Three columns per row: for example, eight photos fill rows of 3, 3 and 2.
                rv.setLayoutManager(new GridLayoutManager(SearchPostFragment.this.getContext(), 3));
                rv.setHasFixedSize(true);
                // With nested scrolling off, the inner grid does not take part in the outer list's
                // scrolling.
                rv.setNestedScrollingEnabled(false);
                // Each photo URL is drawn with corner radius 5. The click goes to the post,
                // because data here is the row's model captured from the outer bindData.
                rv.setAdapter(new CommonRecyclerAdapter<String>(SearchPostFragment.this.getContext(),data.getPhotos(), R.layout.grid_image_item_layout) {
                    @Override
                    public void bindData(CommonViewHolder holder, int position,final String url) {
                        holder.setRoundImageView(R.id.iv_grid_image,url,5)
                                .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JumpUtils.toAppTerminalActivity(SearchPostFragment.this.getActivity(), data);
                            }
                        });
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    protected List<SearchModel> parseList(JSONObject json) throws JSONException {
        // optJSONArray gives null instead of throwing when "result" is absent or not an array.
        return SearchModel.parseList(json.optJSONArray("result"));
    }

}
