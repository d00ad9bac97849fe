/*
 * Builds the tabbed news home. It reads the channel list from the bundled file
 * "info_channel.config", using the "1tai" or "2tai" array depending on Env.hasTwoChildren. A
 * ViewPager holds one InfoChannelFragment per channel, with tabs from TabPageIndicator. Each
 * channel fragment gets a list URL made from the INFO_LIST endpoint, the channel id, a channel
 * type and a page size of 20, with pageNo left open for that fragment to fill in. fgList records
 * the fragment made for each position, so callBack can reach the fragment on the current tab.
 */
package com.vallavio.babybook.information;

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
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.InfoChannel;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Title: InfoFragment.java
 * @description: 资讯首页fragment
 */
public class InfoFragment extends BaseFragment implements FragmentInterface {

    private ViewPager viewPager;
    /**
     * Created only when the config parses; otherwise it stays null and callBack does nothing.
     */
    private List<PullListSaveFragment> fgList;

    private View rootView;

    private List<InfoChannel> channels;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Loaded in onCreate, so the value of Env.hasTwoChildren at that moment fixes the channel
        // set for this fragment's life.
        initDatas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only once, through a theme wrapper so the tab indicator gets its style.
        if (rootView == null) {
            LayoutInflater themeInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults));
            rootView = themeInflater.inflate(R.layout.info_fragment, container, false);
        } else {
            // A reused view must be taken off its old parent first, because adding a view that
            // still has a parent throws IllegalStateException.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initDatas() {
        try {
            // Any failure is printed and leaves channels null, which gives zero tabs.
            JSONObject jsonObject = InternalConfigUtils.getJsonObjectByFile(getActivity(), "info_channel.config");

            PageBean pageBean = null;
            if (jsonObject != null) {
                pageBean = PageBean.parse(jsonObject, getJsonArrayName(), InfoChannel.class.getName());
            }
            if (pageBean != null) {
                channels = pageBean.getList();
                fgList = new ArrayList<PullListSaveFragment>();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LogUtils.d("InfoFragment->onViewCreated");
        if (rootView != null) {
            // The child fragment manager makes each channel fragment a child of this fragment.
            PagerAdapter adapter = new PagerAdapter(getChildFragmentManager());
            viewPager = (ViewPager) rootView.findViewById(R.id.info_fragment_viewpager);
            TabPageIndicator indicator = (TabPageIndicator) rootView.findViewById(R.id.info_fragment_indicator);
            viewPager.setAdapter(adapter);
            indicator.setViewPager(viewPager);
            indicator.setOnPageChangeListener(onPageChangeListener);
        }
    }

    /**
     * All three callbacks are empty, so page changes cause no extra work here.
     */
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };

    private class PagerAdapter extends FragmentPagerAdapter {
        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when its manager holds no fragment for the
         * position, and every call makes a new InfoChannelFragment.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            if (fgList.size() > position) {
                fragment = fgList.get(position);
            }
            // Pads fgList with nulls up to the position; for example, position 2 on an empty list
            // gives [null, null, new fragment].
            while (position >= fgList.size()) {
                fgList.add(null);
            }
            fragment = new InfoChannelFragment();
            fgList.set(position, (PullListSaveFragment) fragment);

            Bundle bundle = new Bundle();
            bundle.putString("key_url", getUrl(position));
            // The title is also passed as an argument, and it is empty when no channels were
            // loaded.
            bundle.putString("key_title", channels == null ? "" : channels.get(position).getTitle());
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when channels are missing, the position is past the end, or
            // the entry is null.
            return channels != null && channels.size() > position && channels.get(position % channels.size()) != null ? channels.get(position % channels.size()).getTitle() : "";
        }

        @Override
        public int getCount() {
            // The tab count equals the channel count, so getItem is never called when there are no
            // channels.
            return channels != null ? channels.size() : 0;
        }

    }

    @Override
    public void callBack(Object obj) {
        // Forwards to the fragment stored for the visible page; the cast holds because getItem
        // only ever stores InfoChannelFragment.
        if (fgList != null && viewPager != null && fgList.size() > viewPager.getCurrentItem()) {
            InfoChannelFragment fragment = (InfoChannelFragment) fgList.get(viewPager.getCurrentItem());
            if (fragment != null) {
                fragment.callBack(obj);
            }
        }
    }

    /**
     * 获取json名
     *
     * @return
     */
    private String getJsonArrayName() {
        // These are the array names read from the channel config file.
        if (Env.hasTwoChildren) {
            return "2tai";
        }
        return "1tai";
    }

    private String getChannelId(int position) {
        // Returns null for a negative or out-of-range position or a null entry.
        if (position >= 0 && channels != null && channels.size() > position) {
            InfoChannel channel = channels.get(position);
            if (channel != null) {
                return channel.getId();
            }
        }
        return null;
    }

    private String getChannelType() {
        if (Env.hasTwoChildren) {
            return "qzbd2tai";
        }
        return "qzbd1tai";
    }

    private String getUrl(int position) {
        // For a channel id such as 12 with the flag off, this gives the INFO_LIST base followed by
        // "12?type=qzbd1tai&pageSize=20&pageNo=".
        return InterfaceManager.getUrl("INFO_LIST") + getChannelId(position) + "?type=" + getChannelType() + "&pageSize=20&pageNo=";
    }
}
