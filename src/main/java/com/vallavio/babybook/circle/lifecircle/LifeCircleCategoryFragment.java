/*
 * Shows a forum's posts in two swipeable tabs, latest and picks, together with a tab indicator and
 * a button for writing a post. onCreate checks the forum id argument, seeds one empty slot per tab
 * and builds the pager adapter. onCreateView inflates the layout once and wires the pager, the
 * indicator and the button. The adapter creates each tab's list fragment on demand, with the forum
 * id as its only argument, and records it in fragmentList. The tab-click handler reads that list
 * to scroll the tapped tab's list back to the top.
 */
package com.vallavio.babybook.circle.lifecircle;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleCategoryLatestFragment;
import com.vallavio.babybook.circle.lifecircle.fragments.LifeCircleCategoryPickFragment;
import com.vallavio.babybook.circle.lifecircle.post.LifecircleSendPostsActivity;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pagerindicator.CircleTabIndicator;
import com.vallavio.babybook.personal.account.PhoneBindActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活圈论坛帖子列表页面主框显示的Fragment
 */
public class LifeCircleCategoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private View rootView;
    private String id;
    private String commentNumber;
    private String topicNumber;

    /**
     * One entry per tab, kept in the same order as titles and clazz. Entries start as null and are
     * filled lazily by the adapter's instantiateItem, which also covers pages restored from state.
     */
    private final List<PullListSaveFragment> fragmentList = new ArrayList<>();
    /**
     * Tab titles; index 0 is the latest tab and index 1 is the picks tab, matching clazz by
     * position.
     */
    private final String[] titles = {"最新", "精华"};
    /**
     * Fragment class per tab: position 0 builds the latest list, position 1 the picks list.
     */
    private final Class[] clazz = {LifeCircleCategoryLatestFragment.class, LifeCircleCategoryPickFragment.class};

    /**
     * Built once in onCreate, so it outlives any later re-creation of the view.
     */
    private LifeCircleCategoryAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing arguments or a missing "key_id" throw, mirroring the check in the hosting
        // activity.
        if (bundle == null) {
            throw new IllegalArgumentException("forumsId is null!");
        }
        this.id = bundle.getString("key_id");
        this.commentNumber = bundle.getString("commentNumber");
        this.topicNumber = bundle.getString("topicNumber");
        if (this.id == null) {
            throw new IllegalArgumentException("forumsId is null!");
        }
        // Two null slots make getCount return 2 before any page exists; the adapter fills them in
        // later.
        fragmentList.add(null);
        fragmentList.add(null);
        adapter = new LifeCircleCategoryAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached across view re-creation. On later calls it is detached from
        // its old parent, because a view can have only one parent before it is returned again.
        if (rootView == null) {
            // Inflates through a themed context so the indicator in the layout picks up the
            // page-indicator styles.
            LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults));
            rootView = localInflater.inflate(R.layout.circle_life_circle_category_fragment_layout, null);
            initViewWithRootView();
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        return rootView;
    }

    private void initViewWithRootView() {
        CircleTabIndicator indicator = (CircleTabIndicator) rootView.findViewById(R.id.circle_life_circle_category_fragment_indicator);
        ViewPager viewPager = rootView.findViewById(R.id.circle_life_circle_category_fragment_pager);
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setOnPageChangeListener(this);
        indicator.setOnTabClickListener(new CircleTabIndicator.OnTabClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Expects the tapped tab's page to be instantiated already, since its slot is
                // filled only by getItem or instantiateItem.
                PullListSaveFragment f = fragmentList.get(position);
                f.toTheTopPosition();
            }
        });
        // Opens on position 1, the picks tab, rather than the first tab.
        indicator.setCurrentItem(1);
        rootView.findViewById(R.id.iv_send_post).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting passes two gates in order: a user who is not logged in goes to login,
                // and a logged-in account without a bound phone goes to phone binding. Only then
                // does the post editor open, with sendType 0. A null account skips the phone
                // check.
                if (!AccountUtils.isLogin(getContext())) {
                    JumpUtils.toLoginActivity(getActivity());
                    return;
                }
                Account account = AccountUtils.getLoginAccount(getActivity());
                if (account != null && !account.hasBindPhone()) {
                    JumpUtils.startActivity(getActivity(), PhoneBindActivity.class, null);
                    return;
                }
                Intent intent = new Intent(getActivity(), LifecircleSendPostsActivity.class);
                intent.putExtra("sendType", 0);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class LifeCircleCategoryAdapter extends FragmentPagerAdapter {

        public LifeCircleCategoryAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            PullListSaveFragment f = fragmentList.get(position);
            if (f == null) {
                Bundle bundle = new Bundle();
                bundle.putString("key_id", id);
                // With two classes the modulo maps position 0 to the latest list and 1 to the
                // picks list. The new fragment is stored so later calls return the same instance.
                f = (PullListSaveFragment) Fragment.instantiate(getActivity(), clazz[position % clazz.length].getName(), bundle);
                fragmentList.set(position, f);
            }
            return f;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass may hand back a fragment the FragmentManager restored from saved
            // state without calling getItem. Recording it keeps fragmentList pointing at the page
            // that is actually shown.
            Object item = super.instantiateItem(container, position);
            fragmentList.set(position, (PullListSaveFragment) item);
            return item;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position % titles.length];
        }

        @Override
        public int getCount() {
            // Equals the number of seeded slots, 2, whether or not the pages exist yet.
            return fragmentList.size();
        }
    }
}
