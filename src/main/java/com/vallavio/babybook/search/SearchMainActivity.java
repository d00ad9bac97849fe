/*
 * Runs the search entry screen, which shows hot search words (with configured ads mixed in) and
 * the saved search history, and turns a typed, tapped or hinted word into a search. Ordinary
 * searches store the word in the history and open SearchResultActivity with the word, the hint and
 * the result type. Some ad clicks instead open the Q&A result page, a protocol page or a web page.
 * The history is re-read in onResume, so words saved before leaving show up on return.
 */
package com.vallavio.babybook.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.pc.framwork.utils.app.SoftInputUtils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.qa.QAResultActivity;
import com.vallavio.babybook.search.adapter.SearchHistoryAdapter;
import com.vallavio.babybook.search.adapter.SearchWordAdapter;
import com.vallavio.babybook.search.model.HotSearchWord;
import com.vallavio.babybook.search.widget.WordWrapLayout;

import java.util.List;

/**
 * 搜索页
 * 功能: 1.展示热门搜索和搜索历史  2.点击搜索，进入到结果页
 */
public class SearchMainActivity extends BaseActivity {


    private EditText mSearchEdt;
    private TextView mHotSearchTv;
    private WordWrapLayout mHotSearchLayout;
    private TextView mSearchHistoryTv;
    private WordWrapLayout mSearchHistoryLayout;
    private TextView mClearHistoryTv;
    /**
     * Keyed by each entry's seq; hot search clicks read it by position with valueAt, which follows
     * ascending key order.
     */
    private SparseArray<HotSearchWord> mHotSearchArray = new SparseArray<>();
    private List<String> mSearchHistoryList; // 全量的历史记录列表
    /**
     * Result page type read from the launching intent, defaulting to SEARCH_RESULT_COMMON, and
     * forwarded unchanged to the result page.
     */
    private int resultType;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_main);
        // getBundle must run before any search can start, because gotoSearchResult forwards
        // resultType; initView must come before initListener and initData, which use the views it
        // looks up.
        getBundle();
        initView();
        initListener();
        initData();
    }

    private void getBundle() {
        Intent intent = getIntent();
        resultType = intent.getIntExtra(SearchHelper.KEY_RESULT_TYPE, SearchHelper.SEARCH_RESULT_COMMON);
    }

    // 加载布局
    private void initView() {
        mSearchEdt = (EditText)findViewById(R.id.edt_search);
        mHotSearchTv = (TextView)findViewById(R.id.tv_hot_search);
        mHotSearchLayout = (WordWrapLayout)findViewById(R.id.hot_search_layout);
        mSearchHistoryTv = (TextView)findViewById(R.id.tv_search_history);
        mSearchHistoryLayout = (WordWrapLayout)findViewById(R.id.search_history_layout);
        // 最多显示10条
        mSearchHistoryLayout.setMaxLength(10);
        mClearHistoryTv = (TextView)findViewById(R.id.tv_clear_history);
    }

    private void initListener() {
        // Only the IME search action starts a search; returning false leaves the editor's default
        // handling in place.
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                gotoSearchResult(v.getText().toString().trim());
                PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_SEARCH);
            }
            return false;
        });
        mClearHistoryTv.setOnClickListener(v -> {
            SearchHelper.clearHistory(getApplicationContext());
            showSearchHistory();
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_search).setOnClickListener(v -> gotoSearchResult(mSearchEdt.getText().toString().trim()));
        // position indexes mSearchHistoryList, which showSearchHistory reloads together with the
        // adapter, so both hold the same list.
        mSearchHistoryLayout.setOnItemClickListener((wordWrapLayout, position) ->
                gotoSearchResult(mSearchHistoryList.get(position)));
        mHotSearchLayout.setOnItemClickListener((wordWrapLayout, position) -> {
            HotSearchWord hotSearchWord = mHotSearchArray.valueAt(position);
            if(hotSearchWord.isAd()) {// 广告
                String toUri = hotSearchWord.getToUri();
                AdCountExposureUtils.onCountEvent(this, hotSearchWord.getCommonAd());// 计算点击
                if(StringUtils.isEmpty(toUri)){
                    search(hotSearchWord.getTitle());
                } else {
                    // For this prefix, the text after the first '=' becomes a Q&A search; for
                    // example, a uri ending "=bath" searches "bath". An '=' at index 0, or nothing
                    // after it, does nothing.
                    if (toUri.startsWith("pcbabybrowser://vallavio-searshResult")){
                        int index = toUri.indexOf("=");
                        if (index>0){
                            String val = toUri.substring(index+1);
                            if(!TextUtils.isEmpty(val)){
                                search(val);
                            }
                        }
                    } else if (toUri.startsWith("pcbabybrowser://")) { // 是协议页
                        JumpUtils.toProtocolPage(this, toUri);
                    } else if(URLUtil.isNetworkUrl(toUri)){ // 是网页
                        JumpUtils.toAdFullActivity(this, toUri);
                    } else {
                        search(hotSearchWord.getTitle());
                    }
                }
            } else {
                // 非广告
                gotoSearchResult(hotSearchWord.getTitle());
            }

        });
    }

    private void initData() {
        // Replaces the initial empty array; initHotSearchAd then adds ad entries to this one, so
        // the order matters.
        mHotSearchArray = HotSearchWord.getHotSearchArray(this);
        mSearchEdt.setHint(HotSearchWord.getDefaultWord(this));
        initHotSearchAd();
    }

    private void showSearchHistory() {
        if (SearchHelper.isHistoryEmpty(this)) {
            mSearchHistoryTv.setVisibility(View.GONE);
            mSearchHistoryLayout.setVisibility(View.GONE);
            mClearHistoryTv.setVisibility(View.GONE);
        } else {
            mSearchHistoryTv.setVisibility(View.VISIBLE);
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            mClearHistoryTv.setVisibility(View.VISIBLE);
            // Reloads the full list on every call, so after clearing, or after a search saved on
            // leaving, the view matches storage.
            mSearchHistoryList = SearchHelper.getHistory(this);
            mSearchHistoryLayout.setAdapter(new SearchHistoryAdapter(this, mSearchHistoryList));
        }
    }

    private void gotoSearchResult(String searchWord) {
        if (TextUtils.isEmpty(searchWord)) {
            // An empty query falls back to the hint, which initData set to the default word.
            searchWord = mSearchEdt.getHint().toString();
        }
        SearchHelper.saveWord(this, searchWord);// 保存历史记录
        SoftInputUtils.closedSoftInput(this);// 关闭软键盘
        Intent intent = new Intent(this, SearchResultActivity.class);
        intent.putExtra(SearchHelper.KEY_SEARCH_WORD, searchWord); // 搜索关键字
        intent.putExtra(SearchHelper.KEY_DEFAULT_WORD,mSearchEdt.getHint().toString()); // 默认关键字
        // 将跳转页面的type传递过去
        intent.putExtra(SearchHelper.KEY_RESULT_TYPE, resultType);
        startActivity(intent);
    }

    /**
     * Opens QAResultActivity with the word under "key_name". Unlike gotoSearchResult, it saves no
     * history, and with no network it only shows a toast.
     */
    private void search(String searchWord){
        // 配置问题  问答提问 搜索相关问题
        if(!NetworkUtils.isNetworkAvailable(this)){
            ToastUtils.show(this,"网络异常,请稍后再试!");
            return;
        }
        Intent intent = new Intent(this,QAResultActivity.class);
        intent.putExtra("key_name", searchWord);
        JumpUtils.toActivity(this,intent);
    }

    private void initHotSearchAd() {
        // 取热门搜索广告的配置
        List<CommonAdBean> rsBeans = CommonAdBean.parseRSBean(this.getApplicationContext(), "askHotWordsAds");
        for (CommonAdBean rsBean : rsBeans){
            // An ad whose seq equals an existing hot word's key replaces that word; each ad's
            // exposure is reported as it is added.
            mHotSearchArray.put(rsBean.seq, new HotSearchWord(rsBean));
            AdCountExposureUtils.executeExposure(rsBean);// 计算曝光
        }
        // The header and the list are hidden when there are neither hot words nor ads.
        mHotSearchTv.setVisibility(mHotSearchArray.size() > 0 ? View.VISIBLE : View.GONE);
        mHotSearchLayout.setVisibility(mHotSearchArray.size() > 0 ? View.VISIBLE : View.GONE);
        mHotSearchLayout.setAdapter(new SearchWordAdapter(this, mHotSearchArray));
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the history here rather than in onCreate refreshes the list whenever the user
        // returns from the result page.
        showSearchHistory();
    }
}
