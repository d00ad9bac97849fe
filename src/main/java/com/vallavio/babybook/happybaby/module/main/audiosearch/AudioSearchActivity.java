/*
 * Runs the audio search screen: typing in the search box fills a result list, while an empty box
 * shows the history and other-search word panels instead. Each edit is trimmed and, if non-empty,
 * passed to searchDate, which rebuilds mSearchResults and hands it to mAdapter.
 * setSearchVisibility swaps the result list against the panels and empties mSearchResults when
 * hiding it. Tapping a result may add it to mHotSearchArray, clears the box and opens
 * AudioSearchResultActivity with that string. The callbacks set in searchListener use mAdapter,
 * which searchReustlAdapter creates later in initView; they only fire on user input after that.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter.AudioHistoryAdapter;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter.AudioOtherAdapter;
import com.vallavio.babybook.happybaby.module.main.audiosearch.view.adapter.AudioSearchResutlAdapter;

import java.util.ArrayList;
import java.util.List;

public class AudioSearchActivity extends BaseActivity {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.rvSearchList)
    RecyclerView rvSearchList;
    @BindView(R.id.tvHistorySearch)
    TextView tvHistorySearch;
    @BindView(R.id.tvClearHistory)
    TextView tvClearHistory;
    @BindView(R.id.hotSearchLayout)
    WordWrapLayout hotSearchLayout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvOtherHistory)
    TextView tvOtherHistory;
    @BindView(R.id.searchOtherLayout)
    WordWrapLayout searchOtherLayout;
    /**
     * Backs the history panel through mAudioHistoryAdapter; starts with two identical fixed
     * entries from initHotSearchAd.
     */
    private List<String> mHotSearchArray = new ArrayList<>();
    /**
     * Shared by searchDate, the result click flow and setSearchVisibility; mAdapter is given this
     * same list object in searchReustlAdapter.
     */
    private List<String> mSearchResults = new ArrayList<>();
    /**
     * Backs the other-search panel; filled once with eight numbered entries and not changed
     * afterwards in this class.
     */
    private List<String> mOtherSearchArray = new ArrayList<>();
    private AudioSearchResutlAdapter mAdapter;
    private AudioHistoryAdapter mAudioHistoryAdapter;
    private AudioOtherAdapter mAudioOtherAdapter;

    /**
     * Opens the search screen with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AudioSearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // The SearchView's left button already closes the screen, so the base banner is hidden.
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_search);
        initView();
    }

    /**
     * Runs from onCreate after setContentView, because every step attaches listeners or adapters
     * to the layout's views.
     */
    private void initView() {
        searchListener();
        initHotSearchAd();
        searchReustlAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 搜索监听
     */
    private void searchListener() {
        searchView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //搜索
        searchView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with five results showing, a tap empties the list, refreshes the
                // adapter and returns to the panels; a second tap, with no results, finishes the
                // activity.
                if(mSearchResults!=null &&mSearchResults.size()>0){
                    mSearchResults.clear();
                    mAdapter.setNewData(mSearchResults);
                    setSearchVisibility(false);
                }else {
                    finish();
                }
            }
        });

        //输入文字监听
        searchView.setEditTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the box itself and trims it, so input of only spaces counts as empty and
                // shows the panels instead of results.
                String trim = searchView.getEdtSearch().getText().toString().trim();
                if(!TextUtils.isEmpty(trim)){
                    searchDate(trim);
                }else {
                    setSearchVisibility(false);
                }
            }
        });

        //清除历史记录
        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * 搜索结果适配器
     */
    private void searchReustlAdapter() {
        // Vertical list with a divider line between rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        rvSearchList.setLayoutManager(mLayoutManager);
        mAdapter = new AudioSearchResutlAdapter(0, mSearchResults);
        rvSearchList.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new AudioSearchResutlAdapter.ItemClickListener() {
            @Override
            public void onClickListener(View v, int position, String str) {
                // The tapped string is added only when the history already holds at least one
                // entry and does not yet contain it. The history layout is then rebuilt with the
                // new count.
                if (mHotSearchArray != null && mHotSearchArray.size() > 0) {
                    if (!mHotSearchArray.contains(str)) {
                        mHotSearchArray.add(str);
                        mAudioHistoryAdapter.setData(mHotSearchArray);
                        hotSearchLayout.setNewAdapter(mHotSearchArray.size());
                    }
                }
                // Clearing the text also triggers afterTextChanged with empty input, which calls
                // setSearchVisibility(false). The explicit call below hides the results as well.
                searchView.getEdtSearch().setText("");
                setSearchVisibility(false);
                // The tapped string travels as the "data" extra and becomes the hint on the result
                // screen.
                AudioSearchResultActivity.start(AudioSearchActivity.this,str);
            }
        });
    }

    /**
     * 历史记录处理
     */
    private void initHotSearchAd() {

        //历史搜索
        for (int i = 0; i < 2; i++) {
            // Both entries are the same fixed string, so the contains check in the result click
            // handler matches it.
            mHotSearchArray.add("宝宝哄睡");
        }

        //其他搜索
        for (int i = 0; i < 8; i++) {
            // Each entry is the fixed string followed by the loop index 0 to 7.
            mOtherSearchArray.add("宝宝哄睡" +i);
        }

        //历史搜索
        mAudioHistoryAdapter = new AudioHistoryAdapter(this, mHotSearchArray);
        hotSearchLayout.setAdapter(mAudioHistoryAdapter);

        //其他搜索
        mAudioOtherAdapter = new AudioOtherAdapter(this, mOtherSearchArray);
        searchOtherLayout.setAdapter(mAudioOtherAdapter);

        // With true, showHistory only makes the three history views visible; the history list is
        // emptied only for false.
        showHistory(true);
    }

    /**
     * 是否显示历史记录
     */
    private void showHistory(boolean show) {
        tvHistorySearch.setVisibility(show ? View.VISIBLE : View.GONE);
        tvClearHistory.setVisibility(show ? View.VISIBLE : View.GONE);
        hotSearchLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the history also empties mHotSearchArray, pushes the empty list to the adapter
        // and rebuilds the layout with a count of 0.
        if (!show) {
            mHotSearchArray.clear();
            mAudioHistoryAdapter.setData(mHotSearchArray);
            hotSearchLayout.setNewAdapter(mHotSearchArray.size());
        }
    }


    /**
     * 搜索结果
     */
    private void searchDate(String str) {
        // Clears first so results from the previous keystroke do not pile up. Example: input "abc"
        // yields five identical rows, each "abc" followed by the fixed suffix.
        mSearchResults.clear();
        for(int i=0;i<5;i++){
            String searchResult = str+"哄睡音乐集合";
            mSearchResults.add(searchResult);
        }

        // Shows the list, then hands the rebuilt data to the adapter.
        setSearchVisibility(true);
        mAdapter.setNewData(mSearchResults);
    }

    /**
     * 是否显示搜索结果
     */
    private void setSearchVisibility(boolean visible) {
        rvSearchList.setVisibility(visible ? View.VISIBLE : View.GONE);

        tvHistorySearch.setVisibility(visible ? View.GONE : View.VISIBLE);
        tvClearHistory.setVisibility(visible ? View.GONE : View.VISIBLE);
        hotSearchLayout.setVisibility(visible ? View.GONE : View.VISIBLE);

        // The divider view and the other-search group are hidden together with the history
        // whenever results are shown.
        view.setVisibility(visible ? View.GONE : View.VISIBLE);
        tvOtherHistory.setVisibility(visible ? View.GONE : View.VISIBLE);
        searchOtherLayout.setVisibility(visible ? View.GONE : View.VISIBLE);

        // Only the backing list is cleared here, and the adapter is not refreshed. The
        // right-button handler calls mAdapter.setNewData itself before this method.
        if(!visible){
            mSearchResults.clear();
        }
    }
}
