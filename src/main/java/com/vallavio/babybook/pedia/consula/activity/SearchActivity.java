/*
 * Search entry screen for consultations. It opens the keyboard at once, fetches hot words from the
 * SEARCH_HOT_WORD endpoint and shows saved history through SearchHelper. Four inputs lead to
 * gotoSearchResult: the IME search key, the search button, a hot word tap and a history tap. That
 * method rejects blank text, hides the keyboard, saves the word and opens SearchTerminalActivity
 * with it under "word". onResume reloads the history, so a word saved before navigating appears
 * when the user comes back.
 */
package com.vallavio.babybook.pedia.consula.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ActivityUtils;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.pedia.consula.adapter.HotWordAdapter;
import com.vallavio.babybook.pedia.consula.bean.HotSearchBean;
import com.vallavio.babybook.search.SearchHelper;
import com.vallavio.babybook.search.adapter.SearchHistoryAdapter;
import com.vallavio.babybook.search.widget.WordWrapLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述: 问诊搜索
 */

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mBackIv, mClearIv;
    private EditText mSearchEdt;
    private TextView mHotSearchTv, mSearchHistoryTv, mSearchTv, mClearHistoryTv;
    private WordWrapLayout mSearchHistoryLayout, mHotSearchLayout;
    /**
     * Stays null until showSearchHistory finds saved words. Item taps can only come from the
     * visible layout, which is shown only after this list is assigned.
     */
    private List<String> mSearchHistoryList;
    /**
     * Replaced wholesale by each hot-word response. The tap listener indexes this field, not the
     * adapter's list.
     */
    private List<HotSearchBean.Data> dataList = new ArrayList<>();
    private String word;
    /**
     * Created on the first successful response only; later responses update dataList but not the
     * adapter.
     */
    private HotWordAdapter adapter;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_main);

        initView();

        initListener();

        loadData();

        ActivityUtils.addActivity(this);
    }

    @Override
    protected void initParams() {
        super.initParams();
        Bundle extras = getIntent().getExtras();
        if (extras != null)
            word = extras.getString("word");
    }

    private void initView() {
        mBackIv = (ImageView) findViewById(R.id.iv_back);
        mClearIv = (ImageView) findViewById(R.id.iv_clear_content);
        mSearchEdt = (EditText) findViewById(R.id.edt_search);
        mHotSearchTv = (TextView) findViewById(R.id.tv_hot_search);
        mSearchTv = (TextView) findViewById(R.id.tv_search);
        mHotSearchLayout = (WordWrapLayout) findViewById(R.id.hot_search_layout);
        mSearchHistoryTv = (TextView) findViewById(R.id.tv_search_history);
        mSearchHistoryLayout = (WordWrapLayout) findViewById(R.id.search_history_layout);
        mSearchHistoryLayout.setMaxLength(10);       //搜索历史设置为固定的10条
        mClearHistoryTv = (TextView) findViewById(R.id.tv_clear_history);

        // Focus and the soft keyboard are requested together so the user can type straight away.
        mSearchEdt.setFocusable(true);
        mSearchEdt.setFocusableInTouchMode(true);
        mSearchEdt.requestFocus();
        SoftInputUtils.openSoftInput(this);

    }

    private void initListener() {
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            // Only the search action is handled. Returning false leaves the event unconsumed for
            // the framework's default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String trim = v.getText().toString().trim();
                gotoSearchResult(trim);
            }
            return false;
        });
        mClearHistoryTv.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mSearchTv.setOnClickListener(this);
        mClearIv.setOnClickListener(this);
        // 搜索热词
        mHotSearchLayout.setOnItemClickListener((view, position) -> {
            // The search starts before the field is filled, so the hot word appears in the box
            // only after the result screen is launched.
            gotoSearchResult(dataList.get(position).getWord());
            mSearchEdt.setText(dataList.get(position).getWord());
        });
        // 搜索历史
        mSearchHistoryLayout.setOnItemClickListener((view, position) -> {
            // Same order as for hot words: navigate first, then copy the chosen history word into
            // the field.
            gotoSearchResult(mSearchHistoryList.get(position));
            mSearchEdt.setText(mSearchHistoryList.get(position));
        });
        mSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is hidden exactly when the field is empty; any character makes it
                // visible.
                mClearIv.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //退出当前的界面
                onBackPressed();
                break;
            case R.id.tv_search:
                String trim = mSearchEdt.getText().toString().trim();
                gotoSearchResult(trim);
                break;
            case R.id.tv_clear_history://清楚搜索历史
                // Redrawing right after clearing makes the history section hide at once, because
                // isHistoryEmpty is checked again.
                SearchHelper.clearHistory(getApplicationContext());
                showSearchHistory();
                break;
            case R.id.iv_clear_content:
                mSearchEdt.setText("");
                break;
        }
    }

    private void gotoSearchResult(String trim) {
        // Callers pass trimmed text, so input made only of spaces is rejected here with a toast.
        if (StringUtils.isEmpty(trim)) {
            ToastUtils.show(this, "请输入内容");
            return;
        }
        SoftInputUtils.closedSoftInput(this);
        // The word is saved before navigation, so the next onResume of this screen lists it in the
        // history.
        SearchHelper.saveWord(this, trim);
        Bundle bundle = new Bundle();
        bundle.putString("word", trim);
        JumpUtils.startActivity(this, SearchTerminalActivity.class, bundle);
    }

    //显示搜索历史记录
    private void showSearchHistory() {
        // The title, the layout and the clear button are shown or hidden together.
        if (SearchHelper.isHistoryEmpty(this)) {
            mSearchHistoryTv.setVisibility(View.GONE);
            mSearchHistoryLayout.setVisibility(View.GONE);
            mClearHistoryTv.setVisibility(View.GONE);
        } else {
            mSearchHistoryTv.setVisibility(View.VISIBLE);
            mSearchHistoryLayout.setVisibility(View.VISIBLE);
            mClearHistoryTv.setVisibility(View.VISIBLE);
            // A fresh list and adapter are built on every call rather than updating the old ones.
            mSearchHistoryList = SearchHelper.getHistory(this);
            mSearchHistoryLayout.setAdapter(new SearchHistoryAdapter(this, mSearchHistoryList));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSearchHistory();
    }

    private void loadData() {
        // Fetched with GET, network first. onFailure does nothing, so on failure the hot-word area
        // simply stays empty.
        String url = InterfaceManager.getUrl("SEARCH_HOT_WORD");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int code, Exception e) {

            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // No background parsing; onResponse reads the raw response itself on the callback.
                return null;
            }

            @Override
            public void onResponse(Object obj, HttpManager.PCResponse response) {
                // A null body, a parser exception or a null parsed bean each end the callback
                // quietly with no user-visible change.
                if (response.getResponse() == null) {
                    return;
                }
                HotSearchBean data;
                try {
                    data = GsonParser.getParser().fromJson(response.getResponse(), HotSearchBean.class);
                } catch (RuntimeException e) {
                    return;
                }
                if (data == null) {
                    return;
                }
                // dataList is reassigned before the adapter check, so taps use the newest list
                // even when the adapter from an earlier response is kept.
                dataList = data.getData();
                if (adapter == null) {
                    adapter = new HotWordAdapter(SearchActivity.this, dataList);
                    mHotSearchLayout.setAdapter(adapter);
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the addActivity call in onCreate.
        ActivityUtils.removeActivity(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
