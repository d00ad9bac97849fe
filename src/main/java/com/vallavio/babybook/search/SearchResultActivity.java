/*
 * Shows search results for a keyword passed in the launching Intent as a ViewPager of result
 * fragments, and checks the same word against the SEARCH_CODE endpoint. getBundle reads the extras
 * and builds the fragment list, initView binds that list to the pager and indicator and fills the
 * search box, and initListener wires the back and search actions. A new search from this page runs
 * the code lookup again, records the word and broadcasts it on ACTION_RESEARCH, so fragments
 * already open, such as the video list, reload with it while the activity stays. A code 0 reply
 * opens a SearchDialog, which onKeyDown watches.
 */
package com.vallavio.babybook.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.SoftInputUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pagerindicator.CircleTabIndicator;
import com.vallavio.babybook.main.utils.PrivacyCollection;
import com.vallavio.babybook.search.adapter.SearchFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity {
    private String keyword;
    /**
     * Picks the fragment set in getBundle; any value other than 0, 1 or 2 leaves fragmentList
     * empty.
     */
    private int resultType;
    private List<Fragment> fragmentList;
    private EditText mSearchEdt;
    /**
     * Serves both as the search box hint and as the query used when the box is submitted empty.
     */
    private String defaultWord;
    /**
     * Holds only the most recent code dialog; onKeyDown and loadCodeData check it before acting.
     */
    private SearchDialog dialog;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_common_result);
        // Must run before initView, which reads fragmentList, keyword and defaultWord.
        getBundle();
        initView();
        initListener();
        //请求查看code
        loadCodeData(keyword);
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_SEARCH);
    }

    private void getBundle() {
        keyword = getIntent().getStringExtra("key_search_word");
        defaultWord = getIntent().getStringExtra("key_default_word");
        // A missing extra reads as 0, giving the full three-tab set.
        resultType = getIntent().getIntExtra("key_result_type", 0);
        fragmentList = new ArrayList<>();
        // result type: 0 = all, 1 = posts only, 2 = all with the video tab selected
        if (resultType == 0) {
            fragmentList.add(SearchArticleFragment.newInstance(keyword));
            fragmentList.add(SearchQuestionFragment.newInstance(keyword));
            fragmentList.add(VideoCurrentFragment.newInstance(keyword));
        } else if (resultType == 1) {
            fragmentList.add(SearchPostFragment.newInstance(keyword));
        } else if (resultType == 2) {
            fragmentList.add(SearchArticleFragment.newInstance(keyword));
            fragmentList.add(SearchQuestionFragment.newInstance(keyword));
            fragmentList.add(VideoCurrentFragment.newInstance(keyword));
        }
    }


    private void initView() {
        CircleTabIndicator indicator = findViewById(R.id.search_result_indicator);
        ViewPager vpSearch = findViewById(R.id.search_result_pager);
        // A limit of 3 keeps up to three pages beside the current one alive, which covers every
        // tab built here, so switching tabs does not rebuild them.
        vpSearch.setOffscreenPageLimit(3);
        // The three titles follow the order in which getBundle adds fragments for types 0 and 2.
        vpSearch.setAdapter(new SearchFragmentPagerAdapter(getSupportFragmentManager(), fragmentList, new String[]{"文章", "问答","视频"}));
        indicator.setViewPager(vpSearch);
        if (resultType == 1) {
            // Type 1 holds a single post fragment, so the tab strip is hidden.
            indicator.setVisibility(View.GONE);
        }
        if (resultType == 2) {
            // Index 2 is the VideoCurrentFragment, the third fragment added.
            vpSearch.setCurrentItem(2);
        } else {
            vpSearch.setCurrentItem(0);
        }
        mSearchEdt = findViewById(R.id.edt_search);
        mSearchEdt.setHint(defaultWord);
        mSearchEdt.setText(keyword);
        // Puts the caret after the prefilled word.
        mSearchEdt.setSelection(keyword.length());
    }

    private void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_search).setOnClickListener(v -> doSearch(mSearchEdt.getText().toString().trim()));
        mSearchEdt.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                doSearch(v.getText().toString().trim());
            }
            // Returning false leaves the editor's own handling of the action in place.
            return false;
        });
    }

    /**
     * Runs the code lookup for the new word, hides the keyboard, records the word through
     * SearchHelper and broadcasts it to the result fragments.
     */
    private void doSearch(String key) {
        if (TextUtils.isEmpty(key)) {
            // An empty trimmed entry falls back to the hint, which is defaultWord from the Intent.
            key = mSearchEdt.getHint().toString();
        }
        loadCodeData(key);
        SoftInputUtils.closedSoftInput(SearchResultActivity.this);
        Intent intent = new Intent("com.vallavio.babybook.ACTION_RESEARCH");
        SearchHelper.saveWord(SearchResultActivity.this, key);
        intent.putExtra("key_search_word", key);
        sendBroadcast(intent);
    }


    /**
     * While the code dialog is showing, a key press closes it and leaves the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (dialog != null) {
            if(dialog.isShowing()){
                dialog.dismiss();
                onBackPressed();
                return true;
            }
        }
        // With no dialog, or one that is not showing, keys get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    //请求查看code
    private void loadCodeData(String hint) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());
        Map<String, String> params = new HashMap<>();
        params.put("couponCode", hint);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("SEARCH_CODE"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Hands the raw response body on to onResponse unchanged.
                return response.getResponse();
            }

            @Override
            public void onResponse(Object data, HttpManager.PCResponse headers) {
                if (data != null) {
                    try {
                        // Concatenating with an empty string turns the returned body into text for
                        // JSONObject.
                        JSONObject jsonObject = new JSONObject(data+"");
                        // optInt yields 0 when code is absent, so such a reply is handled like
                        // code 0 and opens the dialog.
                        int code = jsonObject.optInt("code");
                        if (code == 0) {
                            // Each code 0 response builds the dialog anew with its own message.
                            // The old dialog goes without its listener, which would leave the page.
                            if (dialog != null && dialog.isShowing()) {
                                dialog.setOnDismissListener(null);
                                dialog.dismiss();
                            }
                            dialog = new SearchDialog(SearchResultActivity.this, jsonObject.optString("message"));
                            dialog.show();
                        } else if (code == 300) {
                        } else {
                            // Any code other than 0 or 300 shows the server message as a toast.
                            ToastUtils.show(SearchResultActivity.this, jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        // A body that is not valid JSON is only logged; nothing is shown.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int status, Exception e) {

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", headers, params);
    }
}
