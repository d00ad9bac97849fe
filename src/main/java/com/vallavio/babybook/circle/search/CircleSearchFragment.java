/*
 * Connects the base search screen to SearchHelper. A non-blank search word, or a tap on the error
 * view, starts a fresh first-page search. The helper is built in onViewInit around the root layout
 * and the load view, so it exists before either callback can run.
 */
package com.vallavio.babybook.circle.search;

import android.view.View;
import android.widget.LinearLayout;

import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.BaseSearchFragment;
import com.vallavio.babybook.common.utils.StringUtils;

/**
 * 搜索Fragment
 * 
 */
public class CircleSearchFragment extends BaseSearchFragment {

    private SearchHelper helper;

    @Override
    protected void onClickSearchButton(String inputWord) {
        // Blank or null input is ignored, so no request is sent and no loading state appears.
        if (inputWord == null || StringUtils.isBlank(inputWord)) {
            return;
        }
        helper.requestSearch(inputWord, false);
    }

    @Override
    protected void onInputTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onClickExceptionView() {
        helper.requestSearch(inputWord, false);
    }

    @Override
    protected void onViewInit(View mainView, LinearLayout rootView) {
        setLoadViewVisibility(false, false, false);
        setNoDataViewText("搜索不到 原谅我笨笨哒 \n换个词试试 我就懂了~");

        helper = new SearchHelper((BaseActivity) getActivity(), rootView, loadView);
    }
}
