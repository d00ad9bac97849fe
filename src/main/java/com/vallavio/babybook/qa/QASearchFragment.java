/*
 * Builds the question-and-answer search screen on top of a shared search base class. It inflates a
 * search layout into the base container and fills six hot buttons from a remote hot-word response
 * merged with locally stored ad entries. The search button, the retry of the last input word and
 * the hot buttons all end in search, which needs a network connection and then opens the result
 * activity. Asking a question goes through login and phone-binding checks before the ask page
 * opens with the current input word. Emptying the input shows the tips layout again, and stopping
 * the fragment clears the input.
 */
package com.vallavio.babybook.qa;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseSearchFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.search.model.HotSearchWord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QASearchFragment extends BaseSearchFragment {

    public static final int REQ_CODE_LOGIN = 202;
    private static final int PAGE_SIZE = 20;

    private LinearLayout searchTipsLayout;
    private LinearLayout searchNoResultLayout;
    private Button askBtn;

    @Override
    protected void onInputTextChanged(CharSequence input, int start,
                                      int before, int count) {
        // Only an emptied field switches back to the tips layout; typing text leaves whichever
        // layout is already showing.
        if (TextUtils.isEmpty(input)) {
            showSearchTipsLayout();
        }
    }

    @Override
    protected void onClickSearchButton(String inputWord) {
        // The count event is recorded before search runs, so it is logged even when search stops
        // for lack of network.
        CountUtils.count(getActivity(), 514);
        search(inputWord);
    }

    @Override
    protected void onViewInit(View view, LinearLayout layout) {
        TopBannerView topBannerView = (TopBannerView) view
                .findViewById(R.id.top_banner_view);
        topBannerView.setCentre(null, "母婴问答", null);
        // The right banner button repeats the ask-button checks: not logged in goes to login,
        // logged in without a bound phone goes to phone binding, otherwise the ask page opens.
        topBannerView.setRight(R.drawable.circle_write_post_topic_white, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountUtils.isLogin(getActivity())) {
                    if (!AccountUtils.getLoginAccount(getActivity())
                            .hasBindPhone()) {
                        JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                    } else {
                        Mofang.onEvent(getActivity(), "question:提问");
                        gotoAskPage();
                    }
                } else {
                    JumpUtils.toLoginActivity(getActivity());
                }
            }

        });
        // The write button set up just above is hidden here, so its listener only takes effect if
        // the right side is made visible again later.
        topBannerView.setRightVisible(false);
        View searchView = LayoutInflater.from(getActivity()).inflate(
                R.layout.question_answer_search_layout, null);
        // The layout was inflated with no parent, so the match-parent params are supplied here to
        // make it fill the base container.
        layout.addView(searchView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // initViews needs the inflated view to find its children, and it also starts the hot-word
        // request.
        initViews(searchView);
        inputEt.requestFocus();
        callBack(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.d("QAsearchFragment->onViewCreated");
    }

    @Override
    protected void onClickExceptionView() {
        // Retries with the base class's inputWord field, which is the same word the ask page
        // receives.
        search(inputWord);
    }

    private void initViews(View view) {
        searchTipsLayout = (LinearLayout) view
                .findViewById(R.id.searchTipsLayout);
        searchNoResultLayout = (LinearLayout) view
                .findViewById(R.id.searchNoResultLayout);
        askBtn = (Button) view.findViewById(R.id.askBtn);
        Button hot_search1 = (Button) view.findViewById(R.id.hot_search1);
        Button hot_search2 = (Button) view.findViewById(R.id.hot_search2);
        Button hot_search3 = (Button) view.findViewById(R.id.hot_search3);
        Button hot_search4 = (Button) view.findViewById(R.id.hot_search4);
        Button hot_search5 = (Button) view.findViewById(R.id.hot_search5);
        Button hot_search6 = (Button) view.findViewById(R.id.hot_search6);
        // The order of adding decides which button takes the lowest free sequence number in
        // initAskHot.
        hotBtnList.add(hot_search1);
        hotBtnList.add(hot_search2);
        hotBtnList.add(hot_search3);
        hotBtnList.add(hot_search4);
        hotBtnList.add(hot_search5);
        hotBtnList.add(hot_search6);
        // Either callback, or both in turn, can call initAskHot; each call fills the buttons again
        // and records exposure again for every ad shown.
        AsyncHttpRequest.get(InterfaceManager.getUrl("ASK_HOT"), false, null, null, new AsyncHttpResponseImpl() {

            @Override
            public void onCacheSuccess(JSONObject response) {
                if (response != null) {
                    Gson gson = new Gson();
                    AskHotBean bean = gson.fromJson(response.toString(), AskHotBean.class);
                    initAskHot(bean);

                }
            }

            @Override
            public void onSuccess(JSONObject response) {
                if (response != null) {
                    // Kept for the global search page, which shows these hot words.
                    HotSearchWord.saveData(getActivity(), response);
                    Gson gson = new Gson();
                    AskHotBean bean = gson.fromJson(response.toString(), AskHotBean.class);
                    initAskHot(bean);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        });
        view.findViewById(R.id.ask_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AccountUtils.isLogin(getActivity())) {
                    if (!AccountUtils.getLoginAccount(getActivity())
                            .hasBindPhone()) {
                        JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                    } else {
                        Mofang.onEvent(getActivity(), "question:提问");
                        gotoAskPage();
                    }
                } else {
                    JumpUtils.toLoginActivity(getActivity());
                }
            }
        });
        // Must run after the fields above are found, because showSearchTipsLayout and
        // registListener use them.
        initViewsValue();
    }

    private final ArrayList<Button> hotBtnList = new ArrayList<>();


    /**
     * Merges ad entries and hot words by their sequence number into the six buttons, giving an ad
     * priority over a hot word with the same number.
     */
    private void initAskHot(final AskHotBean bean) {
        final Map<Integer, CommonAdBean> map = new HashMap<>();
        // Ads are kept only when both target and title are non-empty, keyed by seq; a later ad
        // with the same seq replaces an earlier one.
        ArrayList<CommonAdBean> askHotWordsAds = CommonAdBean.parseRSBean(getActivity(), "askHotWordsAds");
        if (null != askHotWordsAds) {
            for (CommonAdBean adBean : askHotWordsAds) {
                if (!TextUtils.isEmpty(adBean.toUri) && !TextUtils.isEmpty(adBean.title)) {
                    map.put(adBean.seq, adBean);
                }
            }
        }
        Map<Integer, AskHotBean.AskWordsEntity> beanMap = new HashMap<>();
        // Hot words are used only when the status is 0 and the list is not empty; a duplicate seq
        // keeps the last entry.
        if (bean != null && bean.getStatus() == 0 && bean.getAskWords().size() > 0) {
            for (int i = 0; i < bean.getAskWords().size(); i++) {
                AskHotBean.AskWordsEntity en = bean.getAskWords().get(i);
                beanMap.put(en.getSeq(), en);
            }
        }
        // i is the lowest sequence number not yet given to a button.
        int i = 1;
        for (Button button : hotBtnList) {
            int j = i;
            // Scans seq values from i to 6 and fills the button from the first match; j ends as
            // the used seq plus one, so the next button starts after it. Example: words at 1, 3, 4
            // and an ad at 2 give buttons 1 to 4 those entries, while buttons 5 and 6 find nothing
            // and are left untouched. Sequence numbers outside 1 to 6 are never shown.
            for (int k = i; k < 7; k++) {
                j++;
                if (map.get(k) != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(map.get(k).title);
                    button.setTag(map.get(k).toUri);
                    AdCountExposureUtils.executeExposure(map.get(k));
                    // Copied into a final local so the click handler counts the same ad that
                    // filled this button.
                    final int pos = k;
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String toUri = (String) v.getTag();
                            AdCountExposureUtils.onCountEvent(getActivity(), map.get(pos));
                            // For a search-result URI the text after the first '=' is the keyword;
                            // a URI ending in "key=milk" searches "milk", and an empty keyword
                            // does nothing.
                            if (toUri.startsWith("pcbabybrowser://vallavio-searshResult")) {
                                int index = toUri.indexOf("=");
                                if (index > 0) {
                                    String keyword = toUri.substring(index + 1, toUri.length());
                                    if (!TextUtils.isEmpty(keyword)) {
                                        search(keyword);
                                    }
                                }
                            } else {
                                if (!StringUtils.isEmpty(toUri)) {
                                    if (URLUtil.isNetworkUrl(toUri)) {
                                        JumpUtils.toAdFullActivity(getActivity(), toUri);
                                    } else if (toUri.startsWith("pcbabybrowser://")) {
                                        JumpUtils.toProtocolPage(getActivity(), toUri);
                                    } else {
                                        search(toUri);
                                    }
                                }
                            }
                        }
                    });
                    break;
                }
                if (beanMap.get(k) != null) {
                    button.setVisibility(View.VISIBLE);
                    button.setText(beanMap.get(k).getTitle());
                    // The tag holds the title, so a click searches the title itself unless the
                    // title is a search-result URI.
                    button.setTag(beanMap.get(k).getTitle());
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String toUri = (String) v.getTag();
                            if (toUri.startsWith("pcbabybrowser://vallavio-searshResult")) {
                                int index = toUri.indexOf("=");
                                if (index > 0) {
                                    String keyword = toUri.substring(index + 1, toUri.length());
                                    if (!TextUtils.isEmpty(keyword)) {
                                        search(keyword);
                                    }
                                }
                            } else {
                                search(toUri);
                            }
                        }
                    });
                    break;
                }
            }
            i = j;
        }
    }

    private void initViewsValue() {
        setLoadViewVisibility(false);
        setLoadViewVisibility(false, false, false);
        showSearchTipsLayout();
        registListener();
    }

    private void registListener() {
        // Unlike the banner and ask_btn listeners, this one does no checks of its own and relies
        // on those inside gotoAskPage.
        askBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.askBtn:
                        Mofang.onEvent(getActivity(), "question:提问");
                        gotoAskPage();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    private void showSearchTipsLayout() {
        searchTipsLayout.setVisibility(View.VISIBLE);
        searchNoResultLayout.setVisibility(View.GONE);
    }

    private void showSearchNoResultLayout() {
        searchNoResultLayout.setVisibility(View.VISIBLE);
        searchTipsLayout.setVisibility(View.GONE);
    }


    /**
     * Checks login first, then phone binding, and only then opens the ask page with the current
     * input word as the question; SINGLE_TOP reuses an ask page that is already on top.
     */
    private void gotoAskPage() {
        if (!AccountUtils.isLogin(getActivity())) {
            JumpUtils.toLoginActivity(getActivity());
        } else {
            if (!AccountUtils.getLoginAccount(getActivity())
                    .hasBindPhone()) {
                JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
            } else {
                Intent intent = new Intent(getActivity(), AskActivity.class);
                intent.putExtra("question", inputWord);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // The transition is set right after startActivity so it applies to this launch.
                getActivity().overridePendingTransition(R.anim.right_in,
                        R.anim.left_out);
            }
        }
    }

    private void search(String key) {
        // Without a network it only shows a toast and stays here; otherwise the keyword goes to
        // the result activity under key_name.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastUtils.show(getContext(), "网络异常,请稍后再试!");
            return;
        }
        Intent intent = new Intent(getActivity(), QAResultActivity.class);
        intent.putExtra("key_name", key);
        JumpUtils.toActivity(getActivity(), intent);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (inputEt != null) {
            // Clears the query whenever the fragment stops, so the field is empty when it is shown
            // again.
            inputEt.setText(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and the resume below are kept in pairs with the fragment lifecycle.
        Mofang.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        Mofang.onResume(getActivity(), "母婴问答");
    }
}
