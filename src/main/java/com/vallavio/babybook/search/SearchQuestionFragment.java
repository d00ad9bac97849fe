/*
 * Shows the question tab of the search results. The keyword passes from newInstance through the
 * arguments into keyword, getUrl requests indexType 2, and parseList reads the "result" array into
 * SearchModel items. Each row shows the question title with the best answer's author name, icon
 * and text, and a tap opens QATermianlActivity for that question's id.
 */
package com.vallavio.babybook.search;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.qa.QATermianlActivity;
import com.vallavio.babybook.search.base.BaseSearchAdapter;
import com.vallavio.babybook.search.base.BaseSearchListFragment;
import com.vallavio.babybook.search.model.SearchModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  搜索结果页 问答Fragment
 */
public class SearchQuestionFragment extends BaseSearchListFragment<SearchModel> {

    /**
     * Keeps the word in the fragment arguments rather than in a field, so it is available again
     * after the fragment is recreated.
     */
    public static SearchQuestionFragment newInstance(String searchWord) {
        SearchQuestionFragment fragment = new SearchQuestionFragment();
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
        // indexType=2 selects this tab's results on the shared endpoint. The keyword is appended
        // percent-encoded.
        return InterfaceManager.getUrl("COMPOSITE_SEARCH") + "?indexType=2&q=" + Uri.encode(keyword);
    }

    @Override
    protected BaseAdapter getAdapter() {
        adapter = new BaseSearchAdapter<SearchModel>(getContext(), dataList, R.layout.search_question_item_layout) {
            @Override
            protected void bindData(ViewHolder holder, int position,final SearchModel data) {
                // The name, text and photo shown come from the best answer, not from the question
                // itself.
                holder.setTextView(R.id.tv_question_title, data.getTitle())
                        .setTextView(R.id.tv_question_answer,data.getBestAnswerAccountName())
                        .setTextView(R.id.tv_question_content,data.getBestAnswerContent())
                        .setImageView(R.id.iv_question_photo,data.getBestAnswerAccountIcon())
                        .setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The question id travels under "key_id" in the bundle given to
                        // JumpUtils.startActivity.
                        bundle.putString("key_id", data.getId());
                        JumpUtils.startActivity(SearchQuestionFragment.this.getActivity(),QATermianlActivity.class, bundle);
                    }
                });
            }
        };
        return adapter;
    }

    @Override
    protected List<SearchModel> parseList(JSONObject json) throws JSONException {
        // optJSONArray returns null rather than throwing when "result" is missing or not an array.
        return SearchModel.parseList(json.optJSONArray("result"));
    }

}
