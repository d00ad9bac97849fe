/*
 * Shows three tabbed lists for the logged-in user in a ViewPager tied to a TabPageIndicator, and
 * appends per-tab counts fetched from the server to the tab titles. The adapter creates page
 * fragments lazily and caches them in fragmentList, whose three null slots set the page count. A
 * FragmentSaveDataService keeps one status item per page. FragmentSaveStatusUtils, fed by this
 * fragment's pause and resume, page selection and adapter item requests, calls a listener that
 * copies a page's status out on pause and back in on resume.
 */
package com.vallavio.babybook.personal.myCircle;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pcgroup.android.framework.http.client.CacheParams;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.utils.fgsave.FragmentSaveDataService;
import com.vallavio.babybook.common.utils.fgsave.FragmentSaveStatusUtils;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCircleFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	private TabPageIndicator indicator;
	private ViewPager mViewPager;
	private MyCirclePagerAdapter adapter;
	/**
	 * Entries are overwritten in place when counts arrive; getPageTitle reads them by position.
	 */
	private String[] titles = { "发表", "回复", "精华" };
	/**
	 * Page classes in the same order as titles, instantiated by class name in getItem.
	 */
	private Class[] clzs = { MyCircleTopicFragment.class, MyCircleReplyFragment.class, MyCirclePickFragment.class };

	/**
	 * One slot per page, null until the adapter creates that page; its size is the page count for
	 * both the adapter and the save service.
	 */
	private List<PullListSaveFragment> fragmentList = new ArrayList<PullListSaveFragment>();
	private FragmentSaveStatusUtils.FragmentSaveStatusServiceBean saveStatusBean;
	private FragmentSaveDataService saveData;
	private View rootView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// These slots must exist before initSaveService and the adapter are set up, since both
		// read the list size as the page count.
		fragmentList.add(null);
		fragmentList.add(null);
		fragmentList.add(null);

		initSaveService();
		adapter = new MyCirclePagerAdapter(getChildFragmentManager());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Builds the view only once, so the pager and indicator survive view recreation. A reused
		// view is detached from its former parent first, because adding a view that still has a
		// parent throws.
		if (rootView == null) {
			// Wraps the activity in the page-indicator theme so the layout inflates with those
			// styles.
			Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults);
			LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
			rootView = localInflater.inflate(R.layout.my_circle_fragment, container, false);
			initView();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null)
				parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after the view exists, so a response can refresh the indicator.
		loadPostCount();
	}
	
	private void loadPostCount(){
		CacheParams cacheParams = new CacheParams(1, 3600, true);
		// The query carries the logged-in user's id.
		String url = Interface.MY_CIRCLE_POST_COUNT + "?uid=" + AccountUtils.getLoginAccount(getActivity()).getUserId();
		LogUtils.d("yanshi", "数量url:"+url);
		AsyncDownloadUtils.getJson(getActivity(), url, cacheParams, new AsyncDownloadUtils.JsonHttpHandler() {

			@Override
			public void onSuccess(int statusCode, JSONObject jsonObject) {
				if (jsonObject != null) {
					int topicCount = jsonObject.optInt("topicCount");
					int replyCount = jsonObject.optInt("replyCount");
					int pickCount = jsonObject.optInt("pickCount");
					// Example: topicCount 5 turns the first title into its base text followed by
					// （5）. A missing key gives 0 through optInt.
					titles[0] = titles[0] + "（" + topicCount + "）";
					titles[1] = titles[1] + "（" + replyCount + "）";
					titles[2] = titles[2] + "（" + pickCount + "）";
					// Makes the indicator redraw its tabs from getPageTitle; skipped if the view
					// was never built.
					if(indicator!=null){
						indicator.notifyDataSetChanged();
					}
				} else {
					// A null body goes to onFailure, which does nothing, so the titles stay
					// without counts.
					onFailure(getActivity(), null, null);
				}
			}

			@Override
			public void onFailure(Context context, Throwable error, String content) {
			}

		});
	}

	private void initView() {
		indicator = (TabPageIndicator) rootView.findViewById(R.id.my_circle_indicator);
		mViewPager = (ViewPager) rootView.findViewById(R.id.my_circle_vp);
		mViewPager.setAdapter(adapter);
		indicator.setViewPager(mViewPager);
		indicator.setOnPageChangeListener(this);
	}

	
	private void initSaveService() {
		// Sized from fragmentList, so this must run after the three slots are added.
		saveData = new FragmentSaveDataService(fragmentList.size());
		saveStatusBean = new FragmentSaveStatusUtils.FragmentSaveStatusServiceBean();
		saveStatusBean.setPageCount(fragmentList.size());
		saveStatusBean.setListener(new FragmentSaveStatusUtils.FragmentLifeListener() {
			@Override
			public void onResume(int position) {
				// The bounds and null checks skip pages the adapter has not created yet.
				if (fragmentList != null && fragmentList.size() > position) {
					PullListSaveFragment fg = fragmentList.get(position);
					if (fg != null) {
						// Hands the stored status for this position back to the page.
						fg.setFragmentSaveStatusItem(saveData.getItemStatus(position));
					}
				}

			}

			@Override
			public void onPause(int position) {
				if (fragmentList != null && fragmentList.size() > position) {
					PullListSaveFragment fg = fragmentList.get(position);
					if (fg != null) {
						// Copies the page's current status into the store under its position.
						saveData.setItemStatus(position, fg.getFragmentSaveStatusItem());
					}
				}
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		// Passes the visible page so its status can be saved. This needs mViewPager, which is only
		// set once onCreateView has run.
		FragmentSaveStatusUtils.onPause(getActivity(), saveStatusBean, mViewPager.getCurrentItem());
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentSaveStatusUtils.onResume(getActivity(), saveStatusBean);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Reports the newly selected page to the save utility.
		FragmentSaveStatusUtils.onPageSelected(getActivity(), saveStatusBean, position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	private class MyCirclePagerAdapter extends FragmentPagerAdapter {
		public MyCirclePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the cached page if there is one; otherwise it builds the page and stores it
			// in its slot.
			PullListSaveFragment fragment = fragmentList.get(position);
			if (fragment == null) {
				Bundle bundle = new Bundle();
				if (position == 0) {
					// Only the first page gets the transfter_first_load flag in its arguments.
					bundle.putBoolean("transfter_first_load", true);
				}
				// With getCount fixed at three, position % clzs.length equals position; the class
				// is looked up by name and built with the bundle.
				fragment = (PullListSaveFragment) Fragment.instantiate(getActivity(), clzs[position % clzs.length].getName(), bundle);
				fragmentList.set(position, fragment);
			}
			// Called on every request, whether the page was cached or new.
			FragmentSaveStatusUtils.onGetItem(getActivity(), saveStatusBean, position);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return titles[position % titles.length];
		}

		@Override
		public int getCount() {
			// Three, from the slots added in onCreate.
			return fragmentList.size();
		}

	}

}
