/*
 * Shows a three-tab pager of the user's topics, replies and Q&A posts, and appends per-tab post
 * counts fetched from the server to the tab titles. onCreate fills fragmentList with three null
 * slots, which fixes the page count at three, builds the adapter on the child fragment manager and
 * reads the start tab. onCreateView inflates once and keeps rootView, initView links the ViewPager
 * to the TabPageIndicator, and onActivityCreated then requests the counts. titles is shared by
 * getPageTitle, the indicator and the page-change analytics, so a title change shows only after
 * indicator.notifyDataSetChanged.
 */
package com.vallavio.babybook.personal.mypublish;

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
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPublishFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    private View rootView;
    private TabPageIndicator indicator;
    /**
     * Stays 0, the first tab, when there are no arguments or no "key_position".
     */
    private int currPosition;
    private MyPublishPagerAdapter adapter;
    /**
     * The array reference is final, but loadPostCount rewrites its elements in place.
     */
    private final String[] titles={"主贴","回贴","问答"};
    /**
     * Must stay in the same order as titles: index i is both the fragment class and the label of
     * tab i.
     */
    private final Class[] clzs=new Class[]{MyPublishTopicFragment.class,MyPublishReplyFragment.class,MyPublishQAFragment.class};
    /**
     * The null slots are filled lazily by getItem, and the list size is the pager's page count.
     */
    private final List<PullListSaveFragment> fragmentList=new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentList.add(null);
        fragmentList.add(null);
        fragmentList.add(null);
        adapter=new MyPublishPagerAdapter(getChildFragmentManager());
        Bundle arguments=getArguments();
        if (null!=arguments) {
            currPosition=arguments.getInt("key_position");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(null == rootView) {
            // The inflater is cloned with the page-indicator theme so the indicator in
            // my_publish_fragment picks up its style attributes.
            LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(),
                    R.style.Theme_PageIndicatorDefaults));
            rootView=localInflater.inflate(R.layout.my_publish_fragment, container, false);
            initView();
        }else {
            // 父类控件如果已经设置，这里需要移除，否则报错
            ViewGroup viewGroup= (ViewGroup) rootView.getParent();
            if (null!=viewGroup) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadPostCount();
    }

    private void loadPostCount() {
        Map<String,String> headerMap=new HashMap<>();
        // The request is authenticated only by the login cookie sent as a header.
        headerMap.put("Cookie",AccountUtils.getLoginCookieByEnv());
        AsyncHttpRequest.get(headerMap,InterfaceManager.getUrl("MY_PUBLISH_COUNTS") , new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                if (null!=jsonObject) {
                    LogUtils.d("json:" + jsonObject.toString() + "uid:" + AccountUtils.getLoginUserId(getActivity()));
                    // optInt yields 0 for a missing key, so a missing count shows as (0).
                    int topic=jsonObject.optInt("topicCount");
                    int reply=jsonObject.optInt("replyCount");
                    int ask=jsonObject.optInt("askCount");
                    LogUtils.d("我的发表数量的url：https://api.example/s/qzbd/my/getMyPublishNums.xsp");
                    LogUtils.d("topic:"+topic+"reply:"+reply+"ask:"+ask);
                    // Appended to whatever the element currently holds, for example "主贴" with
                    // topic 5 becomes "主贴（5）".
                    titles[0]=titles[0]+"（"+topic+"）";
                    titles[1]=titles[1]+"（"+reply+"）";
                    titles[2]=titles[2]+"（"+ask+"）";
                    // Relabels the tabs from getPageTitle; the null check covers a response
                    // arriving when no view has been built.
                    if (null!=indicator) {
                        indicator.notifyDataSetChanged();
                    }
                }else {
                    // A null body is routed to the same failure path, which only logs.
                    onFailure(new JSONException("jsonObject is null"));
                }

            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.d("读取三种帖子的数量失败:"+e.getMessage());
            }
        });

    }

    private void initView() {
        indicator= (TabPageIndicator) rootView.findViewById(R.id.my_publish_indicator);
        ViewPager viewPager= (ViewPager) rootView.findViewById(R.id.my_publish_vp);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        // Called after the adapter is attached, so the start tab (0 to 2) can be selected.
        viewPager.setCurrentItem(currPosition);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps the index inside titles whatever position the pager reports.
        LogUtils.d("我的发表title->"+titles[position % titles.length]);
        MFEventUtils.appPersonalAttentionEvent(getActivity(), titles[position % titles.length]);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * FragmentPagerAdapter asks getItem only when the child fragment manager holds no fragment for
     * a position; fragmentList also keeps each created instance so the same one is returned again.
     */
    private class MyPublishPagerAdapter extends FragmentPagerAdapter {

        public MyPublishPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PullListSaveFragment fragment=fragmentList.get(position);
            if (null==fragment) {
                // Created through its class name, so each tab class needs a public no-argument
                // constructor and must extend PullListSaveFragment for the cast.
                fragment= (PullListSaveFragment) Fragment.instantiate(getActivity(),clzs[position%clzs.length].getName());
                fragmentList.set(position,fragment);
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }


}
