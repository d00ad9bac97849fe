/*
 * Recipe search screen that shows the user's past search terms and a set of suggested terms for
 * the selected type, and opens a web results page when a term is chosen. History is kept as a JSON
 * list of strings in MMKV under one key. It is loaded once in onCreate and rewritten every time a
 * term is picked or the history is cleared. Suggestions are requested through
 * CookbookApi.searchWordsOptions and applied when a SearchKeyEvent reaches onSearchKeyEvent on the
 * main thread. Each ArrayList is shared with its adapter, so every change to a list is followed by
 * setData and setNewAdapter on its WordWrapLayout.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.ScreenSizeUtils;
import com.vallavio.babybook.happybaby.common.utils.StringUtils;
import com.vallavio.babybook.happybaby.common.utils.ViewUtil;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.cookbook.model.SearchKeyEvent;
import com.vallavio.babybook.happybaby.module.main.cookbook.presenter.CookbookApi;
import com.vallavio.babybook.happybaby.module.main.cookbook.view.CookbookSearchAdapter;
import com.vallavio.babybook.happybaby.module.main.cookbook.view.CookbookSearchHistoryAdapter;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CookbookSearchActivity extends BaseActivity {

    @BindView(R.id.searchView)
    SearchView searchView;
    @BindView(R.id.tvHistory)
    TextView tvHistory;
    @BindView(R.id.searchHistoryLayout)
    WordWrapLayout searchHistoryLayout;
    @BindView(R.id.tvClearHistory)
    TextView tvClearHistory;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.tvAllSearch)
    TextView tvAllSearch;
    @BindView(R.id.allSearchLayout)
    WordWrapLayout allSearchLayout;

    /**
     * Type sent with the suggestion request and appended as "&id=" to the results URL; it is 1
     * when the launch intent has no "key_search_selecttype" extra.
     */
    private int mSelectType;
    private MMKV mmkv;
    private Gson mGson;

    /**
     * History terms, newest first, backing searchHistoryAdapter; it is mutated in place so the
     * adapter and the stored JSON stay in sync.
     */
    private List<String> mHistorySearchArray = new ArrayList<>();
    private List<String> mAllSearchArray = new ArrayList<>();

    private CookbookSearchHistoryAdapter searchHistoryAdapter;
    private CookbookSearchAdapter cookbookSearchAdapter;

    public static void start(Context context, int selectType) {
        Intent intent = new Intent(context, CookbookSearchActivity.class);
        intent.putExtra("key_search_selecttype", selectType);
        context.startActivity(intent);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cookbook_search);
        mSelectType = getIntent().getIntExtra("key_search_selecttype", 1);
        // initView must run before initData, because getHistoryData calls updateData, which needs
        // searchHistoryAdapter to exist already.
        initView();
        initData();
    }

    @Override
    protected void initParams() {
        super.initParams();
        // mmkv has to be set before initData runs, since getHistoryData and cleanHistory read and
        // write through it.
        mmkv = MmkvManger.getSearchMmkv();
        mGson = new Gson();
    }

    private void initData() {
        getHistoryData();
        getAllSearchData();
    }

    private void initView() {
        searchHistoryLayout.setMaxLength(10);
        setAdapter();
        searchListener();
    }

    private void setAdapter() {
        searchHistoryAdapter = new CookbookSearchHistoryAdapter(this, mHistorySearchArray);
        searchHistoryLayout.setAdapter(searchHistoryAdapter);
        // Tapping a history chip goes through setHistoryData, which moves that term to the front
        // and opens its results.
        searchHistoryLayout.setOnItemClickListener((view, position) -> {
            String searchCon = mHistorySearchArray.get(position);
            if (TextUtils.isEmpty(searchCon)) {
                return;
            }
            setHistoryData(searchCon);
        });

        cookbookSearchAdapter = new CookbookSearchAdapter(this, mAllSearchArray);
        allSearchLayout.setAdapter(cookbookSearchAdapter);
        // Tapping a suggestion also goes through setHistoryData, so it is added to the history as
        // well.
        allSearchLayout.setOnItemClickListener((view, position) -> {
            String searchCon = mAllSearchArray.get(position);
            if (TextUtils.isEmpty(searchCon)) {
                return;
            }
            setHistoryData(searchCon);
        });
    }

    private void getAllSearchData() {
        CookbookApi.searchWordsOptions(mSelectType);
    }

    /**
     * There are three cases. A missing key or a stored empty string hides the history section and
     * resets it, while a JSON array such as ["egg","rice"] becomes two chips in that order.
     */
    private void getHistoryData() {
        if (mmkv.containsKey("kye_cookbook_history_search")) {
            String stringHistory = mmkv.decodeString("kye_cookbook_history_search");

            if (TextUtils.isEmpty(stringHistory)) {
                cleanHistory(false);
            } else {
                // Clearing first keeps repeated loads from appending duplicates to the list.
                mHistorySearchArray.clear();
                mHistorySearchArray.addAll((Collection<String>) mGson.fromJson(stringHistory, new TypeToken<List<String>>() {
                }.getType()));
                cleanHistory(true);
                updateData();
            }
        } else {
            cleanHistory(false);
        }
    }

    /**
     * Removes any existing copy before inserting at index 0 to keep terms unique and newest first.
     * For example, with [rice, egg], picking egg gives [egg, rice]. There is no length cap here.
     */
    private void setHistoryData(String searchKey) {
        if (mHistorySearchArray != null && mHistorySearchArray.size() > 0 && mHistorySearchArray.contains(searchKey)) {
            mHistorySearchArray.remove(searchKey);
        }

        // Shows the history section, because the list is about to hold at least this one term.
        cleanHistory(true);
        mHistorySearchArray.add(0, searchKey);
        updateData();
        mmkv.encode("kye_cookbook_history_search", mGson.toJson(mHistorySearchArray));
        // The results URL is KMSP_SEARCHRESULT followed by the term encoded through
        // StringUtils.getUTF8String, then "&id=" and mSelectType.
        JumpUtils.jump2CookSearchResultActivity(this, H5UrlConfig.KMSP_SEARCHRESULT + StringUtils.getUTF8String(searchKey) + "&id=" + mSelectType);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchKeyEvent(SearchKeyEvent event) {
        // Code 2 carries the word list in arg3, and code 3 only hides the header. Any other code
        // is ignored.
        switch (event.getWhat()) {
            // search words loaded
            case 2: {
                List<String> allSearchArray = event.getArg3();

                // An empty or null list hides the header and returns without touching
                // mAllSearchArray, so earlier suggestions remain in the layout.
                if (allSearchArray == null || allSearchArray.size() == 0) {
                    tvAllSearch.setVisibility(View.GONE);
                    return;
                }

                tvAllSearch.setVisibility(View.VISIBLE);
                mAllSearchArray.clear();
                mAllSearchArray.addAll(allSearchArray);

                // setNewAdapter receives the count after setData so the layout rebuilds the chips
                // from the new list.
                cookbookSearchAdapter.setData(mAllSearchArray);
                allSearchLayout.setNewAdapter(mAllSearchArray.size());
                break;
            }
            // loading search words failed
            case 3: {
                tvAllSearch.setVisibility(View.GONE);
                break;
            }
        }
    }


    /**
     * Toggles the history header, clear button, chip layout and the view as one group. Passing
     * false also empties the list and stores an empty string, which getHistoryData later treats as
     * no history.
     */
    private void cleanHistory(boolean isHasSearh) {
        tvHistory.setVisibility(isHasSearh ? View.VISIBLE : View.GONE);
        tvClearHistory.setVisibility(isHasSearh ? View.VISIBLE : View.GONE);
        searchHistoryLayout.setVisibility(isHasSearh ? View.VISIBLE : View.GONE);
        view.setVisibility(isHasSearh ? View.VISIBLE : View.GONE);

        // With history shown, the suggestions header sits 20dp below it. Without history, the gap
        // is 10dp.
        int topMargin = isHasSearh ? ScreenSizeUtils.dip2px(this, 20) : ScreenSizeUtils.dip2px(this, 10);
        if (!isHasSearh) {
            mHistorySearchArray.clear();
            updateData();
            mmkv.encode("kye_cookbook_history_search", "");
        }

        // The cast requires tvAllSearch to be a direct child of a ConstraintLayout in the layout
        // file. Otherwise it throws ClassCastException.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tvAllSearch.getLayoutParams();
        layoutParams.topMargin = topMargin;
        tvAllSearch.setLayoutParams(layoutParams);
    }

    private void updateData() {
        searchHistoryAdapter.setData(mHistorySearchArray);
        searchHistoryLayout.setNewAdapter(mHistorySearchArray.size());
    }


    private void searchListener() {
        searchView.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The right text acts as a clear button while there is typed text, and closes the screen
        // when the field is empty after trimming.
        searchView.setOnRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtContent = searchView.getEdtSearch().getText().toString().trim();
                if (!TextUtils.isEmpty(edtContent)) {
                    searchView.getEdtSearch().setText("");
                } else {
                    finish();
                }
            }
        });

        tvClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleanHistory(false);
            }
        });

        watchSearch();
    }

    public void watchSearch() {
        // Requests focus on the search field with a delay of 300.
        ViewUtil.setFocus(this, searchView.getEdtSearch(), 300);
        ViewUtil.watchSearch(this, searchView.getEdtSearch(), new ViewUtil.ViewCallBack() {
            @Override
            public void actionSearchcallback() {
                // The search action uses the trimmed text. Blank input only shows a toast, and
                // anything else is recorded and searched.
                String searchKey = searchView.getEdtSearch().getText().toString().trim();
                if (TextUtils.isEmpty(searchKey)) {
                    Toast.makeText(CookbookSearchActivity.this, "请先输入搜索食谱/食材", Toast.LENGTH_LONG).show();
                } else {
                    setHistoryData(searchKey);
                }
            }
        });
    }

}
