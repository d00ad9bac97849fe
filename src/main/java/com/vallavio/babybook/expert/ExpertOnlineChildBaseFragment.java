/*
 * Runs a paged, pull-to-refresh list of expert videos in which one row at a time plays a video
 * inline and can expand to landscape full screen. The adapter's listeners hand over the tapped
 * row, its player, holder and item. The fragment keeps these in fields and stops, pauses or
 * restores that player on scroll, pull-down, lifecycle, key, orientation and network events. A
 * connectivity receiver is registered in onActivityCreated and unregistered in onDestroy, and it
 * calls back into transmitNetState. Subclasses supply the intent data, category id, header choice
 * and orientation handling, and getUrl builds each page request from the list's page number,
 * currentCid and type.
 */
package com.vallavio.babybook.expert;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.ui.VideoPlayerView;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NavigationUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.expert.adapter.ExpertAdapter;
import com.vallavio.babybook.expert.model.ExpertVideoList;
import com.vallavio.babybook.expert.urlhelp.ExpertHelper;
import com.vallavio.babybook.expert.utils.VideoWifiSet;
import com.vallavio.babybook.expert.view.ExpertVideoListHeadView;
import com.vallavio.babybook.index.view.CustomBaseAreaView;
import com.vallavio.babybook.roleset.opinionleader.OpinionFocusHolder;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses implement getIntentData, initCus, setCurrentCid, isHaveHead and the two configuration
 * hooks. init calls getIntentData first and initCus only after the touch, scroll and pull
 * listeners are installed.
 */
public abstract class ExpertOnlineChildBaseFragment extends PullListSaveFragment implements OnKeyCustomListener,
		NetWorkReceiver.VideoNetWorkListener {

	/**
	 * 首页
	 */
	static final int EXPERT_HOME = 1;

	/**
	 * 专家在线列表入口界面
	 */
	public static final int EXPERT_SERLIST = 2;
	/* 是否显示列表滚动条，随屏幕方向切换 */
	public static boolean haveScroll = true;
	/**
	 * The Wi-Fi prompt built in transmitNetState. Either of its buttons sets this back to null,
	 * and closeAllDialog dismisses it on pause.
	 */
	private AlertDialog alertDialog;

	/**
	 * Row view of the video last tapped, stored by adVideoListener.onClick together with the
	 * player, holder and item below.
	 */
	View currentItemView;
	/**
	 * Set by picClickListener. When the fragment returns in landscape, resumeOnPauseVideo enlarges
	 * this view to full screen again.
	 */
	View currentItemViewPic;
	ExpertOnlineFragment expertOnlineFragment;
	View headView;
	/**
	 * Player of the active row. Stopping through closeVideo in portrait, closeVideoPauseControl or
	 * closeByNotPlayTheVideo sets it to null, so most methods check it first.
	 */
	VideoPlayerView itemVideoView;
	private ExpertAdapter.ViewHolderVideo holder;
	private ExpertVideoList.VideoForExpertList listVideo;
	/**
	 * List header, created lazily by addHeaderViewExpert. It receives the fragment's onPause and
	 * onResume, and a pull-down reloads it when currentCid is 0.
	 */
	private CustomBaseAreaView mBaseView;
	protected View header;
	private NetWorkReceiver netWorkReceiver;
	private OpinionFocusHolder opinionFocusHolder;
	/**
	 * Second view passed to picClickListener. On a landscape resume it is clicked and then resized
	 * to full screen.
	 */
	private View picMengceng;
	/**
	 * Vertical scroll offset recorded when the scroll state changes, in portrait only.
	 */
	private int scrolledY;

	/**
	 * Extra filter passed into the list URL; it only reaches requests made after setType has been
	 * called.
	 */
	private String type;

	/**
	 * 更多界面是否首页则播放
	 */
	private final boolean isNeedHomeToPlay = false;
	
	 protected boolean isNeedRefresh = false;

	/**
	 * Builds the page URL in getUrl.
	 */
	private final ExpertHelper helper = new ExpertHelper();
	@Override
	public void onFragmentPause() {
		LogUtils.i("cww", "onFragmentPause");
		LogUtils.d("专家在线列表->onPause");
	}
	 
	@Override
	public void onFragmentResume() {
		LogUtils.d("专家在线列表->onResume");
	}
	/**
	 * 界面标题
	 */
	String title = "";
	int pos = 0;

	/**
	 * 分类channeld（分类id）
	 */
	int currentCid = 0;	
	/**
	 * 栏目标题
	 */
	private String needHeadTitle = "首页";

	/**
	 * 是否需要栏目头
	 */
	protected boolean isHaveHead = false;
	int currentChildType = 1;
	
	/**
	 * Given to NetWorkReceiver when it is created. Its handleMessage adds nothing to the default
	 * Handler behaviour.
	 */
	private final Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	
	/**
	 * 视频停留位置
	 */
	private int pauseCurrentPos = 0;
	/**
	 * Adapter position of the video saved by closeVideoOnPause, or -1 when none is saved. It pairs
	 * with pauseCurrentPos, so the saved millisecond is reused only for the same row.
	 */
	private int pauseCurrentListPos = -1;
	/**
	 * Passed by reference to the adapter in setAdapterPosMap.
	 */
	private final Map<Integer, Integer> mapLastClickVideoPlayViewState = new HashMap<Integer, Integer>();

	/**
	 * Remembers the tapped picture row and its second view, so a later landscape resume can
	 * restore full screen.
	 */
	private final ExpertAdapter.PicClickListener picClickListener = new ExpertAdapter.PicClickListener() {
		@Override
		public void onClickPic(View currentItemViewPic, View vie) {

			ExpertOnlineChildBaseFragment.this.currentItemViewPic = currentItemViewPic;
			picMengceng = vie;
		}
	};

	/**
	 * onClick stores the row, player, holder and item, then hooks mediaPlayerImpl into the player.
	 * From then on, player errors and the expand and shrink buttons reach this fragment.
	 */
	private final ExpertAdapter.AdVideoListener adVideoListener = new ExpertAdapter.AdVideoListener() {

		@Override
		public void onClick(View currentItemView, VideoPlayerView itemVideoView,
				ExpertAdapter.ViewHolderVideo holder, ExpertVideoList.VideoForExpertList listVideo) {
			ExpertOnlineChildBaseFragment.this.currentItemView = currentItemView;
			ExpertOnlineChildBaseFragment.this.itemVideoView = itemVideoView;
			ExpertOnlineChildBaseFragment.this.holder = holder;
			ExpertOnlineChildBaseFragment.this.listVideo = listVideo;

			ExpertOnlineChildBaseFragment.this.itemVideoView.setMediaPlayerListenr(mediaPlayerImpl);
			
		}

		// Example: closeVideoOnPause saved row 3 at 42000 ms. Pressing play on row 3 starts at
		// 42000, while pressing play on row 5 starts at 0. Both saved values are reset either way,
		// so a saved point is used at most once.
		@Override
		public void onClickControl(View currentItemView, VideoPlayerView itemVideoView, int pos) {

			// 恢复到暂停前的播放位置
			if (pauseCurrentListPos != -1 && pauseCurrentListPos==pos) {
				LogUtils.i("cww","setStartMSec=="+pauseCurrentPos);
				itemVideoView.setStartMSec(pauseCurrentPos);
			}else {
				itemVideoView.setStartMSec(0);
			}
			pauseCurrentListPos = -1;
			pauseCurrentPos =0;

			
		}
	};

	/**
	 * Callbacks from the active player. An error shows a toast and closes the video, expand forces
	 * landscape and shrink forces portrait.
	 */
	private final VideoPlayerView.MediaPlayerImpl mediaPlayerImpl = new VideoPlayerView.MediaPlayerImpl() {
		@Override
		public void onError(int methodTag) {
			if (getActivity() != null) {

				ToastUtils.showWarningToast(getActivity(), "视频错误");

				// Tag 2 stops the player and then releases the row through closeVideo. Tag 1 only
				// resets the adapter's state and does not call stop. Any other tag just shows the
				// toast.
				if (methodTag == 2) {
					closeVideoByOnStop();
				} else if (methodTag == 1) {
					closeByNotPlayTheVideo();
				}
			}

		}

		@Override
		public void onExpend() {
			onExpendOut();
		}

		@Override
		public void onShrik() {
			onShrikInBaseFragment();
		}
	};

	/**
	 * Dismisses both the fragment's Wi-Fi dialog and any dialog the adapter holds; onPause calls
	 * it so neither stays open in the background.
	 */
	private void closeAllDialog() {
		if (alertDialog != null && !getActivity().isFinishing()) {
			alertDialog.dismiss();
		}
		if (adapter != null) {
			AlertDialog alertd = ((ExpertAdapter) adapter).getAlertDialog();
			if (alertd != null) {
				alertd.dismiss();
			}
		}
	}

	/**
	 * Returns true while either dialog reference is non-null. The fragment's own dialog counts
	 * only while the activity is not finishing.
	 */
	private boolean onKeyUpDialogControl() {
		if (alertDialog != null && !getActivity().isFinishing()) {
			return true;
		}else if(adapter!=null&&((ExpertAdapter) adapter).getAlertDialog()!=null) {
			return true;
		}
		
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registration goes through getActivity(), so it waits until the activity exists.
		sendLocalBroadcastNet();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i("cww", "cwwonPause");
		// Dialogs are closed and the player's getRe_end view is hidden before the header is
		// paused.
		closeAllDialog();
		if (itemVideoView != null) {
			itemVideoView.getRe_end().setVisibility(View.GONE);
		}

        if(mBaseView != null){
             mBaseView.onPause();
        }

	}

	@Override
	public void onResume() {
		super.onResume();
        if(mBaseView != null){
            mBaseView.onResume();
        }

	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtils.i("cww", "onHiddenChanged");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the adapter's play flag and then calls closeVideo, which fully releases the row
		// in portrait but only pauses in landscape. Finally it removes the receiver registered by
		// sendLocalBroadcastNet.
		setAdapterPlayViewState(false);
		closeVideo();

		unregisterReceiverNet();
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}


	/**
	 * Runs last in onConfigurationChanged, after the scroll bar, haveScroll and currentorientation
	 * already reflect the new orientation.
	 */
	protected abstract void onConfigurationChangedChildChange(Configuration newConfig);
	
	protected abstract void onConfigurationChangedChildChangeByOwnCall(int onConfigurationByStatus);

	/**
	 * 初始化一些数据
	 */
	protected abstract void initCus();

	/**
	 * 
	 * @param cid
	 *            分类id
	 */
	protected abstract void setCurrentCid(int cid);

	/**
	 * 是否需要栏目头
	 * 
	 */
	protected abstract boolean isHaveHead();

	/**
	 * 添加头
	 * 
	 * @return
	 */
	View addHeaderViewExpert() {
		// Reuses the header once it exists, but every call adds it to listView again.
		if (mBaseView == null) {
			mBaseView = new ExpertVideoListHeadView(getActivity());
		}

		if (mBaseView != null) {
			listView.addHeaderView(mBaseView);
		}


		return mBaseView;
	}

	@Override
	protected PullListAdapter getAdapter() {
		// Every cast of adapter to ExpertAdapter elsewhere in this class depends on this method
		// creating the adapter. Wiring both listeners here is what routes video and picture taps
		// back into the fragment.
		ExpertAdapter adapter = new ExpertAdapter(getActivity(), list, 0);
		/**
		 * 视频的监听事件
		 */
		adapter.setAdVideoListener(adVideoListener);

		/**
		 * 图片的事件监听
		 */
		adapter.setPicClickListener(picClickListener);
		adapter.setListView(listView);

		return adapter;
	}

	@Override
	protected void init() {

		// getIntentData runs before anything else, so subclass fields such as type or currentCid
		// are set before listeners run or initCus is called.
		getIntentData();

		// In landscape this listener consumes every touch, so the list under the full-screen
		// player cannot scroll.
		listView.setOnTouchListener(articleListView_OnTouchListener);

		setNeedSetListViewOnScrollListener(true);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
					if (listView != null) {
						scrolledY = listView.getScrollY();
						Log.d("snake", "onScrollStateChanged  y" + scrolledY);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

				// The adapter's playing position ignores header rows, so the header count is
				// subtracted from the visible list positions. Example: with one header, first 4
				// and last 8 become 3..7. A video at 2 or 9 is then out of view and is stopped, in
				// portrait only.
				int firstVisible = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
				int lastVisible = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
				if (((ExpertAdapter) adapter).getPlayingAdVideoPosition() < firstVisible
						|| ((ExpertAdapter) adapter).getPlayingAdVideoPosition() > lastVisible) {

					if (itemVideoView != null) {

						// In landscape the off-screen check is skipped, so the full-screen video
						// keeps playing.
						if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
							closeVideoByOnStop();	
						}

					}
				}
				

				
				LogUtils.i("cww", "firstVisibleItem===" + firstVisibleItem);
				if (mBaseView != null) {

					// The static OpinionFocusHolder.focusVisibie flag records the header focus
					// image's last visibility. Resume, pause and exposure therefore fire once per
					// change rather than on every scroll callback.
					opinionFocusHolder = ((ExpertVideoListHeadView) mBaseView).getmFocusHolder();
					if (null != opinionFocusHolder) {
						List<Focus> list = opinionFocusHolder.getList();
						if (null != list) {

							if (opinionFocusHolder.getmFocusImage()
									.getLocalVisibleRect(opinionFocusHolder.getScrollBounds())) {
								if (!OpinionFocusHolder.focusVisibie) {
									// When the image comes into view, the holder resumes only if
									// firstVisibleItem is 1, and a one-item list also reports an
									// exposure for that item. The flag is set to true in every
									// case.
									if (firstVisibleItem == 1) {
										opinionFocusHolder.onResume();
										if (list.size() == 1) {
											opinionFocusHolder.exposureAd(list.get(0));
										}
									}
									OpinionFocusHolder.focusVisibie = true;
								}

							} else if (firstVisibleItem > 0) {
								if (OpinionFocusHolder.focusVisibie) {
									OpinionFocusHolder.focusVisibie = false;
									opinionFocusHolder.onPause();
								}
							}

						}

					}

        		}
		}
	});

		
		initCus();

		setOutListViewPullListener(new OutPullListViewPullListener() {

			@Override
			public void onPullUp() {

			}

			@Override
			public void onPullDown() {
				// A pull-down stops any playing video, and when currentCid is 0 it also asks the
				// header to reload its data.
				closeVideoByOnStop();
				if (currentCid == 0) {

					mBaseView.refreshDataForString();
				}
			}
		});

		
	}

	private final View.OnTouchListener articleListView_OnTouchListener = new View.OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// 横屏时拦截列表的触摸事件
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				event.getAction();

				return true;
			} else {

				return false;
			}
		}
	};

	/**
	 * If a receiver already exists it is unregistered first, so calling this again does not leave
	 * two registrations. The fragment is passed in as the VideoNetWorkListener whose
	 * transmitNetState handles each change. Exceptions are printed and swallowed.
	 */
	private void sendLocalBroadcastNet() {

		try {
			if (netWorkReceiver != null) {
				unregisterReceiverNet();
			}
			netWorkReceiver = new NetWorkReceiver(this, handler);
			IntentFilter mFilter = new IntentFilter();
			mFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			if (getActivity() != null) {
				getActivity().registerReceiver(netWorkReceiver, mFilter);
			}
			netWorkReceiver.setVideoNetWorkListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exceptions, such as unregistering a receiver that was never registered, are printed and
	 * ignored.
	 */
	private void unregisterReceiverNet() {
		try {
			getActivity().unregisterReceiver(netWorkReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setAdapterPosMap() {

		if (adapter != null) {
			((ExpertAdapter) adapter).setMapLastClickVideoPlayViewState(mapLastClickVideoPlayViewState);
		}

	}

	/**
	 * Saves a resume point before tearing down the player: the millisecond position, forced to 0
	 * when the player state is 6, -1 or 7, and the adapter's playing row. onClickControl later
	 * compares that row with the row that was tapped.
	 */
	public void closeVideoOnPause() {

		if (itemVideoView != null) {
			pauseCurrentPos = itemVideoView.getCuttentPosition();
			if (itemVideoView.getmCurrentState() == 6
					|| itemVideoView.getmCurrentState() == -1
					|| itemVideoView.getmCurrentState() == 7) {
				pauseCurrentPos = 0;
			}

			if (adapter != null) {
				pauseCurrentListPos =  ((ExpertAdapter) adapter).getPlayingAdVideoPosition();
			}

			
			LogUtils.i("cww","pauseCurrentPos==="+pauseCurrentPos);

			
			closeVideoPauseControl();

		}
	}

	/**
	 * Pauses in place. Unlike closeVideoOnPause, it keeps itemVideoView and shows the cover image
	 * and play button.
	 */
	public void closeVideoOnPauseCommon() {

		if (itemVideoView != null) {
			itemVideoView.resetUpdateTimer();
			itemVideoView.pause();
			itemVideoView.coverImageDisplay();
			itemVideoView.setPlayBtn();
		}
	}

	/**
	 * Stops the player, shows its cover, clears the adapter's play flag, stops the adapter's row
	 * and then drops itemVideoView. Unlike closeVideo, it does not reset the adapter's playing
	 * position to -1.
	 */
	private void closeVideoPauseControl() {
		
		Log.d("msg", "stop");
		try {
			if (itemVideoView != null) {
				itemVideoView.stop(true);
			}
			if (adapter != null) {
				itemVideoView.stopUpdateTimer();
				itemVideoView.coverImageDisplay();
				setAdapterPlayViewState(false);
				((ExpertAdapter) adapter).stopVideoByPosition();
			}
				itemVideoView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}



	}

	/**
	 * Restores the layout after returning. In landscape the saved picture row and second view are
	 * enlarged again. Otherwise a portrait Configuration built here goes through
	 * onConfigurationChanged to reset the scroll bar, haveScroll and the subclass hook.
	 */
	public void resumeOnPauseVideo() {

		LogUtils.i("cww", "cwwonResume");
		if (itemVideoView != null) {
			itemVideoView.resetUpdateTimer();
		}
		if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
			LogUtils.i("cww", "currentItemViewPic====" + currentItemViewPic + "没有全屏吗？");

			if (currentItemViewPic != null) {
				fullListViewItemScreen(currentItemViewPic);
			}
			if (picMengceng != null) {
				// performClick runs the view's current click listener before fullScreenView
				// replaces it with one that only logs.
				picMengceng.performClick();
				fullScreenView(picMengceng);
			}


		} else {
			Configuration newConfig = new Configuration();
			newConfig.orientation = Configuration.ORIENTATION_PORTRAIT;
			onConfigurationChanged(newConfig);
		}
	
	}

	/**
	 * Plays the adapter's current row again with the stored holder and item. It does nothing when
	 * the position is -1 or any of the three is missing.
	 */
	private void resumeVideo() {
		if (adapter != null && holder != null && listVideo != null) {
			if (((ExpertAdapter) adapter).getPlayingAdVideoPosition() != -1) {
				((ExpertAdapter) adapter).playVideoInItem(holder,
						((ExpertAdapter) adapter).getPlayingAdVideoPosition(), listVideo);
			}

		}
	}

	/**
	 * Stops the player and then calls closeVideo. In landscape closeVideo only pauses, so
	 * itemVideoView stays set there.
	 */
	public void closeVideoByOnStop() {

		try {
				if (itemVideoView != null) {
					itemVideoView.stop(true);
				}
			closeVideo();
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * The result depends on the live orientation. Portrait fully releases the row: the play flag
	 * is cleared, the adapter stops the row, the playing position becomes -1 and itemVideoView
	 * becomes null (it is nulled even when adapter is null). Landscape only pauses the player.
	 */
	private void closeVideo() {
		LogUtils.i("cww", "closeVideo");
		try {

			if (itemVideoView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

				if (adapter != null) {

					itemVideoView.stopUpdateTimer();
					setAdapterPlayViewState(false);
					((ExpertAdapter) adapter).stopVideoByPosition();
					((ExpertAdapter) adapter).setPlayingAdVideoPosition(-1);

				}

				itemVideoView = null;
			} else if (itemVideoView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

				itemVideoView.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Resets adapter state without touching the player. itemVideoView is cleared only when an
	 * adapter exists.
	 */
	private void closeByNotPlayTheVideo() {
		LogUtils.i("cww", "closeByNotPlayTheVideo");
		try {
			if (adapter != null) {

				setAdapterPlayViewState(false);
				((ExpertAdapter) adapter).stopVideoByPosition();
				((ExpertAdapter) adapter).setPlayingAdVideoPosition(-1);

				itemVideoView = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Position saved when the non-Wi-Fi prompt stops the player, handed to errorControl if the
	 * user presses continue. -1 means nothing is saved.
	 */
	private int cuttentPosition = -1;

	/**
	 * A non-empty title in the response replaces the top banner title, but only when the host is
	 * ExpertSerActivity. A toast also warns whenever no network is available.
	 */
	@Override
	protected void afteronSuccessed(JSONObject data) {
		if (data != null) {
			String titleText = data.optString("title");
			if (!TextUtils.isEmpty(titleText)) {
				if (getActivity() instanceof ExpertSerActivity) {
					((ExpertSerActivity) getActivity()).getTopBannerView().setCentre(null, titleText, null);
				}
			}

		}

		if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.show(getActivity(), "网络异常");
		}

	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject data) {
		LogUtils.i("cww", "afteronRefreshSuccessed");
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		Log.d("msg", "list view clicked");
		return null;
	}

	@Override
	protected String getPullDownTimeTag() {
		return null;
	}

	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected boolean isSavePagerStatus() {
		return true;
	}

	@Override
	protected boolean isSaveTabStatus() {
		return false;
	}

	/**
	 * 初始化数据
	 */
	protected abstract void getIntentData();

	/**
	 * Together with getJsonArrayName, this names the item class and the JSON array key given to
	 * the base list fragment.
	 */
	@Override
	protected String getBeanName() {
		return ExpertVideoList.VideoForExpertList.class.getName();
	}

	@Override
	protected String getJsonArrayName() {
		return "data";
	}

	/**
	 * Built on each request from the list's page number at call time, plus the currentCid and type
	 * set up by the subclass.
	 */
	@Override
	protected String getUrl() {
		return helper.getExpertListUrl(listView.getPageNo(), currentCid, type);
	}

	/**
	 * Marks the adapter as playing and forces landscape. The finishing check skips the orientation
	 * request on a closing activity.
	 */
	private void onExpendOut() {



		if (adapter != null) {
			((ExpertAdapter) adapter).setPlay(true);
		}
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}



	}

	/**
	 * Mirror of onExpendOut that forces portrait. The adapter's play flag is set to true in both
	 * directions.
	 */
	private void onShrikInBaseFragment() {

		if (adapter != null) {
			((ExpertAdapter) adapter).setPlay(true);
		}
		FragmentActivity fragmentActivity = getActivity();
		if (fragmentActivity != null && !fragmentActivity.isFinishing())
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


	}

	/**
	 * 设置adapter全屏状态
	 *
	 * @param isplay
	 */
	private void setAdapterPlayViewState(boolean isplay) {
		if (adapter != null) {
			((ExpertAdapter) adapter).setPlay(isplay);

		}
	}

	/**
	 * Back in landscape leaves full screen by forcing portrait and resetting the play and expand
	 * buttons, then returns true to consume the key. In portrait, or for other keys, it returns
	 * false.
	 */
	public boolean onKeyUp(int code, KeyEvent event) {
		boolean handleKey = false;
		if (code == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (itemVideoView != null) {
				itemVideoView.setPlayBtn();
				itemVideoView.setExpendBtn(false);
			}

			handleKey = true;
		}
		return handleKey;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return false;
	}

	@Override
	public boolean onKeyCustomDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * Same as onKeyUp, except the play button is not reset.
	 */
	@Override
	public boolean onKeyCustomUp(int code, KeyEvent event) {
		boolean handleKey = false;
		if (code == KeyEvent.KEYCODE_BACK && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			if (itemVideoView != null) {
				itemVideoView.setExpendBtn(false);
			}

			handleKey = true;
		}
		return handleKey;
	}

	/**
	 * Last orientation applied by onConfigurationChanged; resumeOnPauseVideo reads this instead of
	 * the live configuration.
	 */
	private int currentorientation = Configuration.ORIENTATION_PORTRAIT;

	/**
	 * Landscape hides the list's scroll bar and portrait shows it, and the static haveScroll
	 * shared by all instances follows. The play button is refreshed, and the subclass hook runs
	 * last.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);



		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			listView.setVerticalScrollBarEnabled(false);
			haveScroll = false;
			currentorientation = Configuration.ORIENTATION_LANDSCAPE;
		} else {
			listView.setVerticalScrollBarEnabled(true);
			haveScroll = true;
			currentorientation = Configuration.ORIENTATION_PORTRAIT;
		}
		if (itemVideoView != null) {
			itemVideoView.setPlayBtn();

		}
		onConfigurationChangedChildChange(newConfig);

	}

	/**
	 * Must be called before getUrl runs for the value to reach the request.
	 */
	void setType(String type1) {
		this.type = type1;
	}

	/**
	 * Restarts playback after a network change. In state -1 the media player is reset, the state
	 * set to 0 and the same URL reopened. In state 4 or 5 the state becomes 4, the network flags
	 * are restored and the progress bar hidden. Playback then resumes from the given millisecond
	 * by reopening, or, when the argument is -1, by starting the existing media player. Other
	 * states are left alone.
	 */
	private void errorControl(int cuttentPosition) {

		if (itemVideoView != null) {
			MediaPlayer mp = itemVideoView.getMediaPlayer();
			if (itemVideoView.getmCurrentState() == -1) {
				if (mp != null) {
					mp.reset();
					itemVideoView.setmCurrentState(0);

					itemVideoView.setUrl(itemVideoView.getUrl());
					itemVideoView.openVideoCheckNetwrok();
				}
			} else if(itemVideoView.getmCurrentState() == 5||itemVideoView.getmCurrentState() == 4){
				itemVideoView.setmCurrentState(4);
				itemVideoView.setNetWorkNet(true);
				itemVideoView.setNotNetWorkPause(false);
				itemVideoView.getProgress_bar_layout().setVisibility(View.GONE);

				if (cuttentPosition != -1) {
					itemVideoView.setStartMSec(cuttentPosition);
					itemVideoView.openVideoCheckNetWrokOut();
				} else {
					mp.start();	
				}
				itemVideoView.resetUpdateTimer();
			}

		}

	}

	/**
	 * Enlarges the row and hides the status bar. The scroll to the playing row is posted, so it
	 * runs after the current layout work.
	 */
	void fullListViewItemScreen(View currentItemView) {

		fullScreenView(currentItemView);

		getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.requestFocusFromTouch();
				if(adapter!=null){
					// Adds the header count to the adapter index to get the list position; for
					// example, row 2 with one header selects position 3.
					listView.setSelection(((ExpertAdapter) adapter).getPlayingAdVideoPosition() + listView.getHeaderViewsCount());
				}

			}
		});
	}

	/**
	 * Makes the view full width and one pixel taller than the display. Its click listener is
	 * replaced with one that only logs.
	 */
	private void fullScreenView(View currentItemView){

		if (null != currentItemView) {
			ViewGroup.LayoutParams ll = currentItemView.getLayoutParams();
			ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
			ll.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() + 1;
			currentItemView.setLayoutParams(ll);

			currentItemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("msg", "onClicked");

				}
			});


		}
	}

	/**
	 * Sets a row to full width and a fixed 210 dp height, converted to pixels for the current
	 * density.
	 */
	void backListViewItemScreen(View currentItemView) {
		if (null != currentItemView) {
			ViewGroup.LayoutParams ll = currentItemView.getLayoutParams();
			ll.width = ViewGroup.LayoutParams.MATCH_PARENT;

			ll.height = DisplayUtils.convertDIP2PX(getContext(), 210);
			currentItemView.setLayoutParams(ll);
		}
	}

	/**
	 * Called by NetWorkReceiver with a state code. Code 0 restarts through errorControl, and code
	 * 2 shows a toast and marks the player offline. Code 1 on a non-Wi-Fi connection restarts
	 * directly when VideoWifiSet.getWifiPlay is true; otherwise it stops the player and prompts.
	 * Code 1 on Wi-Fi does nothing, and apart from the toast for 2, nothing happens when no player
	 * is active.
	 */
	@Override
	public void transmitNetState(int netState) {
		switch (netState) {
		case 0:

			if (itemVideoView == null) {
				return;
			}
			errorControl(-1);
			break;
		case 2:
			ToastUtils.show(getActivity(), "无网络连接");
			if (itemVideoView == null) {
				return;
			}
			if (itemVideoView != null) {
				itemVideoView.setNetWorkNet(false);
			}// 无网络

			break;
		case 1:
			if (itemVideoView == null) {
				return;
			}
			if (!NetworkUtils.isWifiNetwork(getActivity())) {

				if (!VideoWifiSet.getWifiPlay(getActivity())) {
					if (itemVideoView != null) {

						// Position is captured before stopping, so the continue button can resume
						// from it through errorControl.
						cuttentPosition = itemVideoView.getCuttentPosition();
						itemVideoView.stopUpdateTimer();
						itemVideoView.getMediaPlayer().stop();

					}

					AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
							.setMessage("去连接WI-FI，要继续观看？").setNegativeButton("去连WI-FI", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									getActivity().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));

									alertDialog = null;
								}
							}).setPositiveButton("继续", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Continue calls VideoWifiSet.setWifiPlay, then resumes from
									// the saved cuttentPosition.
									VideoWifiSet.setWifiPlay(getActivity());
									errorControl(cuttentPosition);

									alertDialog = null;

								}

							});
					if (builder != null) {
						if (getActivity() != null && !getActivity().isFinishing()) {
							
							// Not cancelable, and a later line blocks outside touches, so one of
							// the two buttons must be pressed. Any earlier prompt is dismissed
							// first, so only one is ever showing.
							builder.setCancelable(false);
							if (alertDialog != null) {
								alertDialog.dismiss();
							}
							alertDialog = builder.show();
						}

					}

					if (alertDialog != null) {
						alertDialog.setCanceledOnTouchOutside(false);
					}

				} else {
					errorControl(-1);
				}

			}

			break;
		default:
			break;
		}

	}

	/**
	 * Models whose name matches the listed strings, and devices without a navigation bar, are
	 * skipped. On API 12 to 18 only a single visibility flag is set. On 21 and later, layout and
	 * immersive flags are applied and the bar colour switches between
	 * Env.CURRENT_NAVIGATION_BG_COLOR and black. API 19 and 20 get no change.
	 */
	void showNavigationBar(Context ctx, boolean show){
		String model = Build.MODEL;
		LogUtils.i("cww","model==="+model);
		if(!TextUtils.isEmpty(model)&&(model.contains("Nexus")||model.contains("nexus")||model.contains("NEXUS"))){
			return;
		}
		if (!checkDeviceHasNavigationBar(ctx)) {
			return;
		}
		if (show) {
			// For API 12 to 18 View.VISIBLE and the hide-navigation flag are passed as system UI
			// visibility values.
			if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
				((Activity) ctx).getWindow().getDecorView().setSystemUiVisibility(View.VISIBLE);
			}
		} else {
			if (android.os.Build.VERSION.SDK_INT > 11 && android.os.Build.VERSION.SDK_INT < 19) {
				((Activity) ctx).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
			}
		}
		if (android.os.Build.VERSION.SDK_INT < 21) {
			return;
		}
		try {
			if (show) {
				getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
						| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				if (getActivity() != null) {
					NavigationUtils.setNavigationBg(getActivity(), Env.CURRENT_NAVIGATION_BG_COLOR);
				}
			} else {
				getActivity().getWindow().getDecorView()
						.setSystemUiVisibility(
								View.SYSTEM_UI_FLAG_VISIBLE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
										| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
										| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				if (getActivity() != null) {
					NavigationUtils.setNavigationBg(getActivity(), R.color.black);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts from the platform's config_showNavigationBar resource and then lets a system
	 * property, read through reflection, override it. A null context returns false, and a failed
	 * reflection call keeps the resource value.
	 */
	private boolean checkDeviceHasNavigationBar(Context ctx) {
		if(ctx==null){
			return false;
		}
		boolean hasNavigationBar = false;
		Resources rs = ctx.getResources();
		int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
		// getIdentifier returns 0 when the resource does not exist, which leaves the default
		// false.
		if (id > 0) {
			hasNavigationBar = rs.getBoolean(id);
		}
		try {
			// qemu.hw.mainkeys 覆盖系统配置："1" 无导航栏，"0" 有导航栏
			Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
			Method m = systemPropertiesClass.getMethod("get", String.class);
			String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
			if ("1".equals(navBarOverride)) {
				hasNavigationBar = false;
			} else if ("0".equals(navBarOverride)) {
				hasNavigationBar = true;
			}
		} catch (Exception e) {

		}
		return hasNavigationBar;
	}
}
