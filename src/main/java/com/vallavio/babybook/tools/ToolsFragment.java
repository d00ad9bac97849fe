/*
 * Builds the tabbed tools page: a ViewPager with one ToolsChannleFragment per channel, titled from
 * titls and linked to a TabPageIndicator. The pager adapter loads the ToolsChannel once when it is
 * created. For each page it then asks ToolsHelper for that position's list and passes a copy in
 * the fragment's arguments. helper is created in onCreate, before onCreateView builds the adapter
 * that uses it.
 */
package com.vallavio.babybook.tools;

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
import com.vallavio.babybook.common.exception.PcgroupNullException;
import com.vallavio.babybook.common.model.Tools;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ToolsFragment extends BaseFragment {

    private final String[] titls = {"备孕", "怀孕", "育儿", "其他"};
    private ToolsHelper helper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ToolsHelper();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is cloned with the page-indicator theme so the indicator in tools_fragment
        // takes those styles.
        LayoutInflater _inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults));
        View view = _inflater.inflate(R.layout.tools_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (view != null) {
            TabPageIndicator indicator = (TabPageIndicator) view.findViewById(R.id.tools_fragment_indicator);
            ViewPager viewpager = (ViewPager) view.findViewById(R.id.tools_fragment_viewpager);
            viewpager.setAdapter(new PagerAdapter(getChildFragmentManager()));
            indicator.setViewPager(viewpager);
        }
    }

    private class PagerAdapter extends FragmentPagerAdapter {

        private ToolsChannel toolsChannel;

        public PagerAdapter(FragmentManager fm) {
            super(fm);
            if (helper != null) {
                try {
                    // A null activity makes getToolsChannel throw, and the error is only printed.
                    // toolsChannel then stays null, so each page gets no arguments and shows its
                    // no-data state.
                    toolsChannel = helper.getToolsChannel(getActivity());
                } catch (PcgroupNullException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new ToolsChannleFragment();
            List<Tools> list = helper.getChannelList(toolsChannel, position);
            if (list != null) {
                Bundle args = new Bundle();
                // The list is copied into an ArrayList, which is Serializable, so it can go into
                // the Bundle.
                List<Tools> list_ = new ArrayList<Tools>();
                list_.addAll(list);
                args.putSerializable(ToolsHelper.TRANSFER_TOOLS_CHANNEL, (Serializable) (list_));
                fragment.setArguments(args);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return titls != null ? titls.length : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions 0 to 3 follow the same order as getChannelList, so each title matches its
            // content. The modulo keeps any larger position inside the array.
            return titls != null && titls.length > 0 ? titls[position % titls.length] : "";
        }

    }

}
