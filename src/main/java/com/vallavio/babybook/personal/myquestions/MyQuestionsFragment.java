/*
 * Shows two tabs, solved and unsolved, in a ViewPager labelled by a TabPageIndicator. Each tab's
 * list fragment is created on demand by the inner pager adapter. onCreate fills fragmentList with
 * one null slot per class in fragmentClasses; that list's size is the page count, and getItem
 * fills a slot on first use. The root view is inflated once under a page-indicator theme and
 * reused when the view is recreated. Once the activity exists, it fetches the solved and unsolved
 * totals using the login cookie, writes them into titles and asks the indicator to redraw the tab
 * labels.
 */
package com.vallavio.babybook.personal.myquestions;

import android.content.Context;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的问答
 */
public class MyQuestionsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    /* 界面布局 */
    private View rootView;
    /**
     * Set in initView; the count callback still null-checks it before redrawing.
     */
    private TabPageIndicator indicator;

    /* 数据定义 */
    private final String[] titles = new String[]{"已解决", "未解决"};
    /**
     * Index order must match titles: slot 0 is the solved list, slot 1 the unsolved list.
     */
    private final Class<?>[] fragmentClasses = new Class<?>[]{MyQuestionsSolvedFragment.class, MyQuestionsUnsolvedFragment.class};
    /**
     * One entry per page; null means that page's fragment has not been created yet.
     */
    private final List<PullListSaveFragment> fragmentList = new ArrayList<PullListSaveFragment>();

    private MyQuestionsPagerAdapter adapter;

    @SuppressWarnings("rawtypes")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化list
        for (@SuppressWarnings("unused") Class c : fragmentClasses) {
            // Adds one null per class, giving two slots and therefore two pages.
            fragmentList.add(null);
        }
        adapter = new MyQuestionsPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view survives onDestroyView, so it is inflated and wired only the first time.
        if (null == rootView) {
            Context context = new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults);
            // The cloned inflater uses the page-indicator theme instead of the activity's theme.
            LayoutInflater localInflater = inflater.cloneInContext(context);// 使用新的inflater克隆出来的inflater在使用的时候，会使用上面设置的主题，否则会使用调用当前activity的主题
            rootView = localInflater.inflate(R.layout.my_questions_fragment, null);

            // 实例化界面控件
            initView();
        } else {
            // A reused view may still be attached to its old container; it must be detached first,
            // because a view can have only one parent.
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (null != viewGroup) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadQuestionsCount();

    }

    private void loadQuestionsCount() {
        Map<String, String> headers = new HashMap<String, String>();
        // The count request is sent with the logged-in user's cookie.
        headers.put("Cookie", AccountUtils.getLoginCookieByEnv());

        AsyncHttpRequest.get(InterfaceManager.getUrl("MY_QUESTIONS_COUNT"), headers, null,
                new AsyncHttpResponseImpl() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        if (null != jsonObject) {

                            int solvedCount = jsonObject.optInt("solvedCount");
                            int unsolvedCount = jsonObject.optInt("unsolvedCount");

                            LogUtils.d("已解决的数量：" + solvedCount + "未解决的数据：" + unsolvedCount);

                            // Splitting on the full-width "（" drops any earlier count, so it is
                            // replaced rather than appended. Example: "已解决（3）" with solvedCount 5
                            // becomes "已解决" + "（5）". On the first response, "已解决" has no "（" and
                            // simply gains the suffix.
                            titles[0] = titles[0].split("（")[0] + "（" + solvedCount + "）";
                            titles[1] = titles[1].split("（")[0] + "（" + unsolvedCount + "）";

                            if (indicator != null) {
                                // Makes the indicator read the labels again through the adapter's
                                // getPageTitle, which returns the changed titles entries.
                                indicator.notifyDataSetChanged();
                            }
                        } else {
                            // A null body is sent down the failure path so that it is logged like
                            // any other failed request.
                            onFailure(new JSONException("jsonObject is null"));
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // A failure is only logged; the tabs keep their current labels.
                        LogUtils.d("问答数量url请求失败：" + e.getMessage());
                    }
                }
        );
    }

    private void initView() {
        indicator = (TabPageIndicator) rootView.findViewById(R.id.my_questions_indicator);

        ViewPager vp = (ViewPager) rootView.findViewById(R.id.my_questions_vp);
        vp.setAdapter(adapter);

        indicator.setViewPager(vp);
        // Page changes reach this fragment through the indicator; the three callbacks below do
        // nothing.
        indicator.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    private class MyQuestionsPagerAdapter extends FragmentPagerAdapter {
        public MyQuestionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the cached fragment if this slot was already filled.
            PullListSaveFragment temp = fragmentList.get(position);
            if (null == temp) {
                // Creates the page by class name with no arguments. The modulo keeps the index in
                // range; with two pages, positions 0 and 1 map straight to the two classes.
                temp = (PullListSaveFragment) PullListSaveFragment.instantiate(getActivity(),
                        fragmentClasses[position % fragmentClasses.length].getName());
                // The instance is cached so that a later call for the same position returns it
                // instead of making another.
                fragmentList.set(position, temp);
            }

            return temp;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            // Fixed at two by onCreate, so the pager never asks for a position with no class.
            return fragmentList.size();
        }
    }
}
