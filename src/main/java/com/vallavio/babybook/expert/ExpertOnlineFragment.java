/*
 * Hosts the tabbed expert video screen inside ExpertOnlineVideoActivity. The root view is inflated
 * and wired on the first onCreateView only. Channel JSON is fetched through GetExpertChannelUtils
 * and parsed into three parallel lists: titles, channels and placeholder fragments. Only then are
 * the pager adapter, the indicator and the expert overlay bound. The pager adapter creates each
 * child page with its arguments and records it by position in fragments. Page changes, key-up
 * events and pause/resume use that map and curFragment to stop, pause or resume video on the
 * visible tab. Parsing has to finish before displayTabByData runs.
 */
package com.vallavio.babybook.expert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.ui.CustomViewPager;
import com.vallavio.babybook.common.ui.viewpagerindicator.TabCusPageIndicator;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.expert.model.ExpertChannel;
import com.vallavio.babybook.expert.utils.GetExpertChannelUtils;
import com.vallavio.babybook.expert.view.ExpertLayerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpertOnlineFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
	/**
	 * Position-to-page map filled by getItem. It is read by onPageSelected and the key-up handler
	 * to find pages.
	 */
	private HashMap<Integer, BaseFragment> fragments = new HashMap<>();
	private final ArrayList<String> titles = new ArrayList<String>();
	private final ArrayList<ExpertChannel.VideoChannel> titledChannels = new ArrayList<>();
	private ArrayList<Class> clzs = new ArrayList<>();

	RelativeLayout re_tab;
	TabCusPageIndicator expertIndicator;
	CustomViewPager mViewPager;
	/**
	 * Set by cast in onCreate; child pages reach the banner through it.
	 */
	public ExpertOnlineVideoActivity expertOnlineVideoActivity = null;
	/**
	 * Page whose video is paused, resumed or stopped; set by getItem and onPageSelected.
	 */
	private BaseFragment curFragment;
	private LoadView expert_loadview;

	private RelativeLayout reViewRoot;
	private FrameLayout flSuppend;

	private ExpertChannel expertChannel;
	private View rootView;//缓存Fragement view
	private final List<ExpertOnlineChildFragment> fragmentList = new ArrayList<>();

	private ExpertListPagerAdapter pagerAdapter;
	/**
	 * Last channel JSON received; ExpertLayerView is built from the same text.
	 */
	private String parserJson = "";
	private int currentPos = 0;
	/**
	 * Page shown before the current one; its video is stopped when the selection changes.
	 */
	private int lastPosPageSelected = 0;

	public final static int IN_SHARE_PAUSE = 3;//进入分享或其他跳转的状态码
	/**
	 * Static, so it is shared by every instance; onResume resets it to -1.
	 */
	public static int currentOnpauseIn = -1;

	public static final boolean onPauseControlCommon=false;

	public void setFragments(HashMap<Integer, BaseFragment> fragments){
		this.fragments=fragments;
	}

	public HashMap<Integer, BaseFragment> getFragments(){
		return fragments;
	}

	public List<ExpertOnlineChildFragment> getFragmentList(){
		return fragmentList;
	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		expertOnlineVideoActivity = (ExpertOnlineVideoActivity) getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The cached root survives view recreation. On reuse it is removed from its old parent,
		// because Android refuses to add a view that already has a parent.
		if (rootView == null) {
			// The cloned inflater applies the page-indicator theme to everything it inflates.
			LayoutInflater newInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.Theme_PageIndicatorDefaults));
			rootView = newInflater.inflate(R.layout.expert_list_fragments, null);
			initViewCustom(rootView);
			// Data is loaded only when the root is first built, and again on a reload tap.
			loadData();
		} else {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			LogUtils.d("parent->" + parent);
			if (parent != null) {
				parent.removeView(rootView);
			}

		}

		return rootView;

	}


	@Override
	public void onPause() {
		super.onPause();
		// Pausing the fragment pauses the visible tab's video, and onResume resumes it.
		if(curFragment!=null){
			if(curFragment instanceof ExpertOnlineChildFragment){
				((ExpertOnlineChildFragment)curFragment).closeVideoOnPause();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		if(curFragment!=null){
			if(curFragment instanceof ExpertOnlineChildFragment){
				((ExpertOnlineChildFragment)curFragment).resumeOnPauseVideo();
			}
		}
		currentOnpauseIn=-1;

	}


	/**
	 * 添加悬浮中布层
	 */
	private void addSuppendView(){
		// Overlay: a full-size, 95% opaque white frame stacked on top of the root and hidden at
		// first. Its empty click listener makes it consume taps, so they do not reach views
		// underneath.
		if(rootView!=null){
			flSuppend = new FrameLayout(getContext());
			FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			flSuppend.setLayoutParams(frameLayoutParams);
			flSuppend.setBackgroundColor(getContext().getResources().getColor(R.color.white));
			flSuppend.setAlpha(0.95f);
			reViewRoot.addView(flSuppend);
			flSuppend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
			flSuppend.setVisibility(View.GONE);
		}
	}

	/*测试用的按钮*/
	private void addBtn(){
		TextView textView = new TextView(getContext());
		textView.setText("dsdsadsadasdasdsa");
		textView.setTextSize(40);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity= Gravity.CENTER;
		textView.setLayoutParams(params);

		flSuppend.addView(textView);
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ToastUtils.show(getContext(),"哈哈哈哈");
			}
		});
	}

	private void initViewCustom(View rootView) {
		reViewRoot = rootView.findViewById(R.id.re_rootView);
		ImageView iv_expert = (ImageView) rootView.findViewById(R.id.iv_expert);
		RelativeLayout re_expert = (RelativeLayout) rootView.findViewById(R.id.re_expert);
		re_tab = (RelativeLayout) rootView.findViewById(R.id.re_tab);
		expert_loadview = (LoadView) rootView.findViewById(R.id.expert_loadview);
		expert_loadview.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
			@Override
			public void reLoad() {
				loadData();
			}
		});
		// Key-down is not handled. Key-up goes to the page at currentPos when it is an
		// ExpertOnlineChildBaseFragment, and otherwise returns false.
		expertOnlineVideoActivity.onActivityVideoClickedListener = new OnActivityVideoClickedListener() {
			@Override
			public boolean onKeyDown(int keyCode, KeyEvent event) {
				return false;
			}

			@Override
			public boolean onKeyUp(int keyCode, KeyEvent event) {

				BaseFragment baseFragment = fragments.get(currentPos);
				if(baseFragment!=null&&baseFragment instanceof ExpertOnlineChildBaseFragment){
					return ((ExpertOnlineChildBaseFragment)baseFragment).onKeyCustomUp(keyCode,event);
				}
				return false;
			}
		};

		// Tapping the expert area stops the current video and then toggles the overlay.
		re_expert.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeVideoForCurrent();
				letLayerVisibleOrGone();
			}
		});
		initTabPageIndicator(rootView);
		addSuppendView();
	}

	private void initTabPageIndicator(View rootView) {
		expertIndicator = (TabCusPageIndicator) rootView.findViewById(R.id.expert_list_indicator);
		expertIndicator.setTextSizeIsChange(false, getActivity().getResources().getColor(R.color.color_ff808b), getActivity().getResources().getColor(R.color.color_999999));//用于改变文字的大小
		expertIndicator.setTabViewPararm(R.drawable.news_tag_filter_bg3, DisplayUtils.convertDIP2PX(getActivity(), 12), DisplayUtils.convertDIP2PX(getActivity(), 12), DisplayUtils.convertDIP2PX(getActivity(), 5), DisplayUtils.convertDIP2PX(getActivity(), 2), DisplayUtils.convertDIP2PX(getActivity(), 0), DisplayUtils.convertDIP2PX(getActivity(), 0), DisplayUtils.convertDIP2PX(getActivity(), 0), DisplayUtils.convertDIP2PX(getActivity(), 0), true, false);
		expertIndicator.setChangeTab(true);//如果要边界更改，则setChange()设置为true，默认为false
		// Kept hidden until displayTabByData has tabs to show.
		expertIndicator.setVisibility(View.GONE);//先隐藏
		expertIndicator.setTabTextViewSize(14);//文字大小

		mViewPager = (CustomViewPager) rootView.findViewById(R.id.expert_list_vp);

		// Created here but only attached to the pager in displayTabByData.
		pagerAdapter = new ExpertListPagerAdapter(getChildFragmentManager());
		// The indicator passes page changes on to onPageSelected.
		expertIndicator.setOnPageChangeListener(this);
	}

	private void loadData() {
		// Flags (true,false,false) are used while loading. The empty result uses
		// (false,false,true) with the no-data text, and the failure case uses (false,true,false).
		expert_loadview.setVisible(true, false, false);
		initTabPageData();
	}

	//初始化tabPage上的数据
	private void initTabPageData() {
		GetExpertChannelUtils.getPreferenceExpertChannelsCache(getActivity());
		if (!TextUtils.isEmpty("")) {
			parserJson = "";
			parserTabData(parserJson);
			displayTabByData();
		} else {
			// expertChannel is replaced by whatever the reply parses to, before its primary
			// channels are checked.
			GetExpertChannelUtils.getExpertChannelJson(getActivity(), new GetExpertChannelUtils.GetPublishListener() {
				@Override
				public void onSuccess(String expertJson) {
					parserJson = expertJson;
					parserTabData(parserJson);
					if (!TextUtils.isEmpty(expertJson)) {
						// No primary channels: the tab bar and pager are hidden and the no-data
						// text is shown.
						if (expertChannel == null || expertChannel.getPrimaryChannels() == null || expertChannel.getPrimaryChannels().size() == 0) {//加载TagPage失败
							if (expert_loadview != null) {
								letBesidesLoadViewToVisibleOrGone(false);
								expert_loadview.setVisible(false, false, true);
								expert_loadview.setNoDataContent("暂无数据");
							}

						} else {
							// Channels present: the load view hides, the tabs and pager appear,
							// and the pages are bound.
							expert_loadview.setVisible(false, false, false);
							letBesidesLoadViewToVisibleOrGone(true);
							displayTabByData();
						}
					} else {
						letBesidesLoadViewToVisibleOrGone(false);
						expert_loadview.setVisible(false, false, true);
						expert_loadview.setNoDataContent("暂无数据");
					}
				}

				@Override
				public void onFailure(Exception ex) {
					// Failure state; the reload listener set in initViewCustom runs loadData
					// again.
					expert_loadview.setVisible(false, true, false);
				}
			});
		}
	}

	//专家频道数据解析，定义了一级好专家专栏的数据
	private void parserTabData(String expertJson) {
		// titles and fragmentList are rebuilt together, and only for channels with a non-empty
		// title, so index i means the same tab in both. getItem reads cid from
		// titledChannels at that same index, which is rebuilt alongside them.
		expertChannel = GetExpertChannelUtils.parseExpertChannelNew(expertJson);
		if (null != expertChannel) {
			ArrayList<ExpertChannel.VideoChannel> expertChannels = expertChannel.getPrimaryChannels();
			if (null != expertChannels) {
				titles.clear();
				titledChannels.clear();
				fragmentList.clear();
				// Example: channels titled "A", "" and "C" give titles [A, C] and two placeholder
				// pages, and tab 1 takes its cid from channel C.
				for (ExpertChannel.VideoChannel lContentChannel : expertChannels) {
					if(lContentChannel!=null&&!TextUtils.isEmpty(lContentChannel.getTitle())){
						titles.add(lContentChannel.getTitle());
						titledChannels.add(lContentChannel);
						// Placeholder whose class getItem uses to create the real page.
						fragmentList.add(new ExpertOnlineChildFragment());

					}
				}
			}
		}
	}

	//初始化tabpage数据
	private void displayTabByData() {
		mViewPager.setAdapter(pagerAdapter);
		expertIndicator.setViewPager(mViewPager);
		if (null != expertIndicator) {
			expertIndicator.notifyDataSetChanged();
		}
		expertIndicator.setVisibility(View.VISIBLE);
		addSuppendOfExpertArea();//在此方法之前必须先调用完成 解析json的方法
	}


	/**
	 * 给展示专家的区域增加view
	 */
	private void  addSuppendOfExpertArea(){
		if((expertChannel!=null)){
			// The overlay layer is built from the same JSON, and its close callback hides the
			// overlay again.
			ExpertLayerView expertLayerView= new ExpertLayerView(getContext(),parserJson);
			expertLayerView.setAlpha(0.95f);
			expertLayerView.setLayerSetListener(new ExpertLayerView.LayerSetListener() {
				@Override
				public void closeLayer() {
					letLayerVisibleOrGone();
				}
			});
			flSuppend.addView(expertLayerView);
		}
	}

	/*点击专家相关的控件，悬浮层的显示与隐藏*/
	private void letLayerVisibleOrGone(){
		// Each call flips the overlay between VISIBLE and GONE.
		if(flSuppend!=null){
			if(flSuppend.getVisibility()==View.GONE){
				flSuppend.setVisibility(View.VISIBLE);
			}else{
				flSuppend.setVisibility(View.GONE);
			}
		}
	}


	/**使除TabIndicator和ViewPager外的其它loadView可可见或不可见
	 *
	 * @param isVisibleOrInvisible 需除TabIndicator和ViewPager外的其它Views状态，true为可见，false为不可见
	 */
	private void letBesidesLoadViewToVisibleOrGone(boolean isVisibleOrInvisible){
		if (isVisibleOrInvisible){
			re_tab.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.VISIBLE);
		}else{
			re_tab.setVisibility(View.GONE);
			mViewPager.setVisibility(View.GONE);
		}
	}



	private void closeVideoForCurrent() {
		// Only child pages of this type have video to stop.
		if(curFragment!=null&&(curFragment instanceof ExpertOnlineChildFragment)){
			((ExpertOnlineChildFragment)curFragment).closeVideoByOnStop();
		}
	}



	@Override
	public void onPageSelected(int position) {
		currentPos = position;
		LogUtils.i("cww", "currentPos===" + currentPos);
			// The previous page's video is stopped and the new page becomes curFragment.
			// Exceptions are only printed, so lastPosPageSelected is still updated.
			if(fragments!=null){
				try {
					curFragment=fragments.get(currentPos);
					BaseFragment baseFragment=fragments.get(lastPosPageSelected);
					if(baseFragment instanceof ExpertOnlineChildFragment){
						((ExpertOnlineChildFragment)baseFragment).closeVideoByOnStop();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		// Remembered so the next change stops this page's video.
		lastPosPageSelected=currentPos;
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {
	}


	private class ExpertListPagerAdapter extends FragmentPagerAdapter {
		public ExpertListPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			// FragmentPagerAdapter calls this when it needs a page for a position it has not
			// created yet. The placeholder is swapped for a new instance of the same class
			// carrying "pos", "cid" and "key_title", and that instance is stored in both
			// fragmentList and fragments.
			ExpertOnlineChildFragment fragment = fragmentList.get(position);
			if (null != fragment) {
				Bundle bundle = new Bundle();
				bundle.putInt("pos", position);
				if (expertChannel != null) {
					ArrayList<ExpertChannel.VideoChannel> expertChannels = expertChannel.getPrimaryChannels();
					if (expertChannels != null) {
						bundle.putInt("cid", titledChannels.get(position).getId());
					}
				}
				bundle.putString("key_title", titles.get(position));
				// position is below getCount, so position % size is just position; for example,
				// page 1 of 2 uses entry 1.
				fragment = (ExpertOnlineChildFragment) Fragment.instantiate(getActivity(), fragmentList.get(position % fragmentList.size()).getClass().getName(), bundle);
				fragmentList.set(position, fragment);
				fragments.put(position,fragment);
			}
			// Each call points curFragment back at the first page; onPageSelected moves it
			// afterwards.
			curFragment = fragmentList.get(0);
			return fragment;
		}
		@Override
		public int getCount() {
			// One page per titled channel.
			return fragmentList.size();
		}
		@Override
		public CharSequence getPageTitle(int position) {
			return titles.get(position % titles.size());
		}
	}

}
