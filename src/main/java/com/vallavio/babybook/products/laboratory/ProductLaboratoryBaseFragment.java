/*
 * Shows a pull-to-refresh list of product videos, fetched one page at a time from a URL that
 * ExpertHelper builds, with a header carousel that mixes server focus items and locally stored ad
 * entries. Each request goes through AsyncHttpRequest into one shared response handler, which
 * parses the JSON, rebuilds the carousel, merges the page into the list that ProductAdapter
 * renders, and switches between the load view and the list. Inline playback is tracked through
 * fields that the adapter's click callback fills in. The video stops when its row scrolls out of
 * view, on pull-down, on player errors and on destroy. A connectivity receiver, registered in
 * onActivityCreated and unregistered in onDestroy, pauses or resumes playback as the network
 * changes, and rotation events and the back key move between full-screen landscape and portrait.
 */
package com.vallavio.babybook.products.laboratory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.com.pc.framwork.module.http.HttpManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.CommonAdBean;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.ui.VideoPlayerView;
import com.vallavio.babybook.common.utils.AdCountExposureUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NavigationUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.focusimg.FocusView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.expert.NetWorkReceiver;
import com.vallavio.babybook.expert.OnKeyCustomListener;
import com.vallavio.babybook.expert.model.ExpertVideoList;
import com.vallavio.babybook.expert.urlhelp.ExpertHelper;
import com.vallavio.babybook.expert.utils.VideoWifiSet;
import com.vallavio.babybook.index.view.CustomBaseAreaView;
import com.vallavio.babybook.index.home.bean.FocusBean;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基类Fragment
 */
public abstract class ProductLaboratoryBaseFragment extends BaseFragment implements OnKeyCustomListener, NetWorkReceiver.VideoNetWorkListener {
    /** 控件*/
    protected View header;
    /**
     * Filled in by the adapter's PicClickListener; resumeOnPauseVideo expands it to full screen
     * again when the last recorded orientation was landscape.
     */
    View currentItemViewPic;//点击传入的当前图片
    /**
     * Besides showing rows, holds the current page number that getUrl reads; a pull-down resets it
     * to 1.
     */
    PullListView listView;
    private LoadView loadView;
    /**
     * Always the ProductAdapter built in getAdapter, so the ProductAdapter casts below hold once
     * initListView has run; it is null before then.
     */
    PullListAdapter adapter;
    /** 总分页条数**/
    private int total;
    /** 是否强制刷新**/
    private boolean isForceNetwork = false;
    protected boolean isSaveTabStatus() {
        return false;
    }
    private final boolean isNeedHomeToPlay = false;//是否按了home
    /** 是否返回刷新**/
    protected boolean isNeedRefresh = false;
    /**
     * Builds the product list URL in getUrl from the page number, a zero and the type field.
     */
    private final ExpertHelper helper = new ExpertHelper();
    private CustomBaseAreaView mBaseView;
    protected String title = "";
    protected int pos = 0;
    private final int currentCid = 0;
    protected boolean isHaveHead = false;//是否有头布局
    /**
     * Records whether the carousel was on screen at the last scroll callback, so onScroll reacts
     * once when the carousel appears or disappears, not on every scroll event.
     */
    private boolean isFocusVisibie = true;
    /**
     * Reused by getLocalVisibleRect on each scroll event rather than allocated each time.
     */
    private final Rect rect = new Rect();
    private String type;
    /**
     * init sets this to true before initListView runs, so initListView keeps the scroll listener
     * installed in init and does not replace it with the null field below.
     */
    private boolean isNeedSetListViewOnScrollListener = false;
    /**
     * The list's own scroll listener, installed while the flag above is false; none is set, so
     * the list keeps only its own scroll handling.
     */
    private final AbsListView.OnScrollListener onScrollListener = null;
    /**
     * Holds the same object as adapter, with its concrete type, so onDestroy can call unResgister
     * without a cast.
     */
    private ProductAdapter mExpertListAdapter;
    /**
     * onPullUp sets isLoadMore so onSuccessed appends the page; the page requested is whatever
     * listView.getPageNo() returns when getUrl runs.
     */
    private final PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {
        @Override
        public void onPullUp() {
            isLoadMore = true;
            loadData(true);
        }

        @Override
        public void onPullDown() {
            listView.setPageNo(1);
            isLoadMore = false;
            if (outListViewPullListener != null) {
                outListViewPullListener.onPullDown();
            }
            loadData(true);
        }
    };
    /**
     * Kept across onCreateView calls; because isSavePagerStatus returns true, the first inflated
     * hierarchy is returned again instead of being rebuilt.
     */
    private View rootView;
    private final LoadView.LoadViewReloadListener reloadListener = new LoadView.LoadViewReloadListener() {
        @Override
        public void reLoad() {
            setLoadViewVisible(true, false, false);
            loadData(true);
        }

    };

    /**
     * Chooses, in onSuccessed, between appending the page (pull-up) and replacing the list (first
     * load, pull-down or reload).
     */
    private boolean isLoadMore;
    /**
     * 请求后返回的数据处理
     */
    private final AsyncHttpRequest.AsyncHttpResponse mAsyncHttpResponse = new AsyncHttpResponseImpl() {
        @Override
        public Object doInBackground(HttpManager.PCResponse response) {
            String jsonString = response.getResponse();
            if (!StringUtils.isEmpty(jsonString)) {
                // 字符串非空时获取JSONObject对象
                try {
                    return new JSONObject(jsonString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (JsonTypeUtils.isJsonObject(jsonString)) {
                return jsonString;
            }

            return null;
        }

        @Override
        public void onSuccess(HttpManager.PCResponse response, Object content, boolean isNewRequest, int source) {
            if(content != null) {
                JSONObject jsonObject = (JSONObject) content;

                JSONObject json = beforeonSuccessed(jsonObject);
                jsonObject = json != null ? json : jsonObject;
                LogUtils.d("jsonObject  :   " + jsonObject);

                // listBeans is replaced on every response, load-more pages included, and
                // IntegrationData then rebuilds the carousel from it before the list rows are
                // processed.
                listBeans = FocusBean.parseFocusList(jsonObject.optJSONArray("focus"));

                IntegrationData();

                onSuccessed(jsonObject, source);
            }else{
                // Content is null on this branch, so the exception passed on has a null message.
                onFailure(new Exception((String) content));
            }
        }

        @Override
        public void onFailure(Exception e) {
            if (e != null) {
                e.printStackTrace();
            }
            onFailured();
            if (getContext() != null && !NetworkUtils.isNetworkAvailable(getContext())) {
                ToastUtils.show(getContext(), "网络异常");
            }
        }
    };
    /**主线程的handler**/
    final private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private OutPullListViewPullListener outListViewPullListener;
    /**
     * The receiver is registered here, not earlier, because registration goes through
     * getActivity().
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        sendLocalBroadcastNet();
    }
    private NetWorkReceiver netWorkReceiver;
    /**
     * Playback offset in milliseconds saved by closeVideoOnPause; it is reset to 0 when the player
     * is in state 6, -1 or 7.
     */
    private int pauseCurrentPos = 0;
    /**
     * Adapter row that was playing when closeVideoOnPause ran, or -1. onClickControl uses it once:
     * pausing row 3 at 45000 ms and tapping row 3 again starts at 45000; tapping row 5 starts at
     * 0, and both fields are cleared either way.
     */
    private int pauseCurrentListPos = -1;
    /**
     * Shared by reference with the adapter through setAdapterPosMap, so state written by either
     * side is seen by both.
     */
    private final Map<Integer, Integer> mapLastClickVideoPlayViewState = new HashMap<Integer, Integer>();//点击视频指向
    /**列表上下滑动的Y值**/
    private int scrolledY;

    @Override
    public void onPause() {
        super.onPause();
        closeAllDialog();
      if (this.itemVideoView != null) {
        this.itemVideoView.getRe_end().setVisibility(View.GONE);
      }

        if (mBaseView != null) {
            mBaseView.onPause();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        if (mBaseView != null) {
            mBaseView.onResume();
        }
    }

    /**
     * Gives the adapter the same map instance this fragment owns, not a copy made here.
     */
    private void setAdapterPosMap() {
        if (adapter != null) {
            ((ProductAdapter) adapter).setMapLastClickVideoPlayViewState(mapLastClickVideoPlayViewState);
        }
    }
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }
    public void onDestroy() {
        // Marks the adapter as not playing before closeVideo releases the player, then drops the
        // connectivity receiver and the adapter's own registration, so no network callback reaches
        // a destroyed fragment.
        super.onDestroy();
        setAdapterPlayViewState(false);
        closeVideo();//关闭
        unregisterReceiverNet();
        if (mExpertListAdapter != null) {
            mExpertListAdapter.unResgister();
        }

    }
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Saves the offset and the playing row for a later onClickControl, then stops the player;
     * afterwards itemVideoView is null, so playback needs a fresh row click to get a player again.
     */
    public void closeVideoOnPause() {
        if (itemVideoView != null) {
            pauseCurrentPos = itemVideoView.getCuttentPosition();
            if (itemVideoView.getmCurrentState() == 6 || itemVideoView.getmCurrentState() == -1 || itemVideoView.getmCurrentState() == 7) {
                pauseCurrentPos = 0;
            }

            if(adapter != null){
                pauseCurrentListPos = ((ProductAdapter)adapter).getPlayingAdVideoPosition();
            }
            closeVideoPauseControl();
        }
    }

    /**
     * Pauses without releasing, keeping itemVideoView set, so the same player can continue later;
     * it only resets the timer and switches the cover and bottom buttons to the paused look.
     */
    public void closeVideoOnPauseCommon() {
        if (itemVideoView != null) {
            itemVideoView.resetUpdateTimer();
            itemVideoView.pause();
            itemVideoView.coverImageDisplay();//暂停的时候中间显示播放按钮
            itemVideoView.setPlayBtn();//底部的播放暂停显示为播放按钮
        }
    }

    /**
     * Stops the player and clears the adapter's playing state. Exceptions are printed and
     * swallowed; when one is thrown, itemVideoView is not set to null.
     */
    private void closeVideoPauseControl() {
        try {
            if (itemVideoView != null) {
                itemVideoView.stop(true);
            }
            if (adapter != null) {
                itemVideoView.stopUpdateTimer();//停止计时器，在刷新UI
                itemVideoView.coverImageDisplay();
                setAdapterPlayViewState(false);
                ((ProductAdapter) adapter).stopVideoByPosition();
            }
            itemVideoView = null;
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * currentorientation is compared with 2, the value of Configuration.ORIENTATION_LANDSCAPE. In
     * landscape the saved item and its overlay are expanded again; otherwise a portrait
     * Configuration is built and passed to onConfigurationChanged, so the scroll bar and the
     * subclass hook take their portrait settings.
     */
    public void resumeOnPauseVideo() {
        if (itemVideoView != null) {
            itemVideoView.resetUpdateTimer();
        }

        if (currentorientation == 2) {
            LogUtils.i("cww", "currentItemViewPic====" + currentItemViewPic + "没有全屏吗？");
            if (currentItemViewPic != null) {
                fullListViewItemScreen(currentItemViewPic);
            }
            if (picMengceng != null) {
                // The overlay is clicked before fullScreenView replaces its click listener with
                // one that only logs.
                picMengceng.performClick();
                fullScreenView(picMengceng);
            }
        } else {
            Configuration configuration = new Configuration();
            configuration.orientation = Configuration.ORIENTATION_PORTRAIT;
            onConfigurationChanged(configuration);
        }

    }

    /**
     * Replays the row the adapter reports as playing in the stored holder; -1 from
     * getPlayingAdVideoPosition means no row, and nothing happens.
     */
    private void resumeVideo() {
        if (adapter != null && holder != null && listVideo != null && ((ProductAdapter) adapter).getPlayingAdVideoPosition() != -1) {
            ((ProductAdapter) adapter).playVideoInItem(holder, ((ProductAdapter) adapter).getPlayingAdVideoPosition(), listVideo);
        }
    }

    public void onCreate(Bundle moBundle) {
        // Created before onCreateView, so getAdapter receives a non-null list. The same instance
        // stays shared with the adapter, and onSuccessed changes it in place rather than replacing
        // it.
        super.onCreate(moBundle);
        list = (List<ExpertVideoList.VideoForExpertList>) new ArrayList<ExpertVideoList.VideoForExpertList>();
    }

    /**
     * On the first call rootView is null and onInit inflates it; later calls return the cached
     * view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 判断是否需要对Fragment进行了保存状态
        if (isSavePagerStatus()) {
            if (rootView != null) {
                LogUtils.d(this.getClass().getSimpleName() + "->mFavorClickRl!=null");
            } else {
                onInit(inflater);
                LogUtils.d(this.getClass().getSimpleName() + "->mFavorClickRl==null");
            }
        } else {
            onInit(inflater);
        }
        return rootView;

    }

    /**
     * The order matters: initView finds listView, init adds the header, and initListView then sets
     * the adapter, so the header is added before setAdapter, which older ListView versions
     * require. Inflating with a null parent means the root layout parameters are not applied.
     */
    private void onInit(LayoutInflater inflater) {
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.app_pull_listview_fragment, null);
            initView(rootView);
            init();
            initListView();
        }
    }

    private void initView(View view) {
        if (view != null) {
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.app_pull_listview_fragment_top_layout);
            listView = (PullListView) view.findViewById(R.id.app_pull_listview_fragment_listview);
            loadView = (LoadView) view.findViewById(R.id.app_pull_listview_fragment_loadview);
        }
    }

    /**
     * Dismisses the Wi-Fi prompt this fragment shows and any dialog the adapter holds.
     */
    private void closeAllDialog() {
        if (alertDialog != null && !getActivity().isFinishing()) {
            alertDialog.dismiss();
        }
        if (adapter != null) {
            AlertDialog adapterDialog = ((ProductAdapter) adapter).getAlertDialog();
            if (adapterDialog != null) {
                adapterDialog.dismiss();
            }
        }
    }

    protected abstract void getIntentData();
    private void setNeedSetListViewOnScrollListener( boolean isNeedSetListViewOnScrollListener ) {
        this.isNeedSetListViewOnScrollListener = isNeedSetListViewOnScrollListener;
    }

    protected abstract void setCurrentCid(int cid);
    protected abstract void initCus();
    protected abstract void onConfigurationChangedChildChange(Configuration newConfig);
    protected abstract void onConfigurationChangedChildChangeByOwnCall(int requestedOrientation);
    protected abstract boolean isHaveHead();
    /**
     * Pull listener, scroll handling, adapter and load view are wired up before the first
     * loadData, so the response has a listView and an adapter to update.
     */
    private void initListView() {
        if (listView != null) {
            // 下拉刷新列表显示时间
            listView.setTimeTag(getPullDownTimeTag());
            listView.setOnItemClickListener(getOnItemClickListener());
            // init has already set the flag to true, so this branch is skipped on the normal path.
            if(!isNeedSetListViewOnScrollListener) {
                listView.setOnScrollListener(onScrollListener);
            }
            listView.setPullListener(pullListViewPullListener);
            adapter = getAdapter();
            if (adapter != null) {
                listView.setAdapter(adapter);
                loadView.setClickReLoadListener(reloadListener);
                loadView.setNoDataContent("暂无数据");
                initEnable();
                loadData(isForceNetwork);// 在获取完Adapter后再执行loadData
            }
        }
    }
    /**
     * Both hooks return true here, so pull-up and pull-down are always enabled.
     */
    private void initEnable() {
        if (listView != null) {
            listView.setPullUpEnable(isPullUp());
            listView.setPullDownEnable(isPullDown());
        }

    }
    /**
     * The list is visible only when all three flags are false. For example, (true, false, false)
     * shows the loading state and hides the list, while (false, false, true) shows the no-data
     * text set in initListView.
     */
    private void setLoadViewVisible(boolean isLoad, boolean isNetWorkFailure, boolean isNoData) {
        if (loadView != null) {
            loadView.setVisible(isLoad, isNetWorkFailure, isNoData);
            if (isNoData || isLoad || isNetWorkFailure) {
                noDataCallback();
            } else if (!isLoad && !isNetWorkFailure && !isNoData) {
                hasDataCallback();
            }
        }
        if (listView != null) {
            if (isLoad || isNetWorkFailure || isNoData) {
                listView.setVisibility(View.GONE);
            } else {
                listView.setVisibility(View.VISIBLE);
            }
        }
    }
    /** 是否需要保存Fragment状态 */
    private boolean isSavePagerStatus() {
        // Always true, which makes onCreateView reuse rootView after the first inflate.
        return true;
    }

    /** 获取刷新显示的时间tag **/
    private String getPullDownTimeTag() {
        return null;
    }

    /** loadView有数据时的回调 **/
    private void hasDataCallback() {
    }

    /** loadView无数据时的回调 **/
    private void noDataCallback() {
    }

    /**
     * 是否能上拉加载
     * 
     * @return false 不能
     */
    private boolean isPullUp() {
        return true;
    }

    /**
     * 是否能下拉加载
     * 
     * @return false 不能
     */
    private boolean isPullDown() {
        return true;
    }

    /**
     * holder and listVideo are set by the adapter's AdVideoListener.onClick and read by
     * resumeVideo.
     */
    private ProductAdapter.ViewHolderVideo holder;
    private ExpertVideoList.VideoForExpertList listVideo;
    /**
     * The overlay view passed with the last picture click; resumeOnPauseVideo clicks and expands
     * it.
     */
    private View picMengceng;
    /**
     * Builds the adapter over the shared list and registers callbacks. onClick stores the clicked
     * row's views and attaches mediaPlayerImpl, so player errors and expand or shrink requests
     * reach this fragment. onClickControl chooses the start offset.
     */
    private PullListAdapter getAdapter() {
        mExpertListAdapter = new ProductAdapter(getActivity(), list, 0);
        mExpertListAdapter.setAdVideoListener(new ProductAdapter.AdVideoListener() {
            @Override
            public void onClick(View currentItemView, VideoPlayerView itemVideoView , final ProductAdapter.ViewHolderVideo holder , ExpertVideoList.VideoForExpertList listVideo) {
                ProductLaboratoryBaseFragment.this.currentItemView = currentItemView;
                ProductLaboratoryBaseFragment.this.itemVideoView = itemVideoView;
                ProductLaboratoryBaseFragment.this.holder = holder;
                ProductLaboratoryBaseFragment.this.listVideo = listVideo;
                ProductLaboratoryBaseFragment.this.itemVideoView.setMediaPlayerListenr(mediaPlayerImpl);
            }

            @Override
            public void onClickControl(View pic, VideoPlayerView vodieView, int position) {
                // Resumes at the saved offset only for the same row that was paused; any other row
                // starts from 0.
                if (pauseCurrentListPos != -1 && pauseCurrentListPos == position) {
                    vodieView.setStartMSec(pauseCurrentPos);
                } else {
                    vodieView.setStartMSec(0);
                }
                pauseCurrentListPos = -1;
                pauseCurrentPos = 0;
            }
        });
        mExpertListAdapter.setPicClickListener(new ProductAdapter.PicClickListener() {
            @Override
            public void onClickPic(View pic, View mengceng) {
                currentItemViewPic = pic;
                picMengceng = mengceng;
            }
        });
       // Gives the adapter the list view, which must already be found by initView.
       mExpertListAdapter.setListView(listView);
        return mExpertListAdapter;
    }

    /**
     * The type stays null unless a subclass calls setType, for example inside getIntentData, which
     * init runs before the first loadData.
     */
    private String getUrl() {
        return helper.getProductListUrl(listView.getPageNo(), 0, type);
    }
    /**
     * Name of the JSON array that PageBean.parseArray reads, with each element parsed into the
     * class named by getBeanName.
     */
    private String getJsonArrayName() {
        return "data";
    };
    private String getBeanName() {
        return ExpertVideoList.VideoForExpertList.class.getName();
    }
    /** 请求返回接口数据之前 beforeonSuccessed **/
    private JSONObject beforeonSuccessed(JSONObject jsonObject) {
        return null;
    }
    private View headView;
    /**
     * Runs between initView and initListView, so listView exists here but has no adapter yet.
     */
    private void init() {
        getIntentData();
        initFocus();

        // The header holding the carousel is added once here; IntegrationData later removes or
        // re-adds it as the carousel becomes empty or filled.
        listView.addHeaderView(headView);

        // Consumes all list touches in landscape, so a full-screen row cannot be scrolled away.
        listView.setOnTouchListener(articleListView_OnTouchListener);

        // Set before this listener is installed, so initListView does not overwrite it.
        setNeedSetListViewOnScrollListener(true);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if (listView != null) {
                        // The offset is recorded only while in portrait.
                        scrolledY = listView.getScrollY();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, final int i1, int i2) {
                // Turns list positions into adapter positions by subtracting the headers. With one
                // header, first 4 and last 8 give rows 3 to 7; a video playing in row 9 falls
                // outside that range and is closed.
                int firstVisibleItem2= listView.getFirstVisiblePosition() -  listView.getHeaderViewsCount();
                int lastVisibleItem2 = listView.getLastVisiblePosition() -  listView.getHeaderViewsCount();
                // Applies only in portrait; in landscape the playing row is the full-screen
                // selection and keeps playing.
                if ((((ProductAdapter) adapter).getPlayingAdVideoPosition() < firstVisibleItem2 || ((ProductAdapter) adapter).getPlayingAdVideoPosition() > lastVisibleItem2) && itemVideoView != null && (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT )) {
                   closeVideoByOnStop();
                }
                // focusLists is first set by getADListData during the first response, so carousel
                // tracking starts only after data arrives.
                if (focusLists == null) return;

                // getLocalVisibleRect reports whether any part of the carousel is on screen. Here
                // i is the first visible position from onScroll: resume and exposure run only when
                // it equals 1 at the moment the carousel reappears, and hiding requires a first
                // visible position past 0.
                if (focusView.getLocalVisibleRect(rect)) {
                    if (!isFocusVisibie) {
                        if (i == 1) {//出现了
                            onResume();
                            // Exposure is counted here only when the carousel holds exactly one
                            // entry.
                            if (focusLists.size() == 1) {
                                exposureAd(focusLists.get(0)); // 曝光统计
                            }
                        }
                        isFocusVisibie = true;
                    }
                } else if (i > 0 && isFocusVisibie) {
                    isFocusVisibie = false;
                    onPause();
                }
            }
        });
        // The subclass hook runs after the header and scroll listener are in place and before the
        // adapter is set.
        initCus();
        // The fragment's own outer listener: a pull-down first stops any playing video, since the
        // rows are about to be replaced.
        setOutListViewPullListener(new OutPullListViewPullListener() {

            @Override
            public void onPullDown() {
                closeVideoByOnStop();
                LogUtils.d("刷新数据！！！");
            }

            @Override
            public void onPullUp() {
            }
        });
    }
    private void setOutListViewPullListener(OutPullListViewPullListener outListViewPullListener) {
        this.outListViewPullListener = outListViewPullListener;
    }
    private void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** 分析数据 **/
    private List<ExpertVideoList.VideoForExpertList> parse(JSONObject json, String jsonArrayName, String beanName) {
        List<ExpertVideoList.VideoForExpertList> resultList = null;
        try {
            if (json != null) {
                PageBean bean = PageBean.parseArray(json, jsonArrayName, beanName);
                if (bean != null) {
                    resultList = bean.getList();
                }
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;

    };

    /**
     * The single list instance the adapter displays; it is only cleared and appended to, never
     * reassigned after onCreate.
     */
    private List<ExpertVideoList.VideoForExpertList> list;
    View currentItemView;//点击传入的当前view
    VideoPlayerView itemVideoView;
    /**
     * Connected to each clicked player in AdVideoListener.onClick. Error type 2 stops the player
     * and releases the row, type 1 only clears the adapter's playing state, and any other type
     * shows only the toast.
     */
    private final VideoPlayerView.MediaPlayerImpl mediaPlayerImpl = new VideoPlayerView.MediaPlayerImpl() {
        @Override
        public void onError(int type) {
            if (getActivity() != null) {
                ToastUtils.showWarningToast(getActivity(), "视频错误");
                if (type == 2) {
                    closeVideoByOnStop();
                } else if (type == 1) {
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
     * Starts at 1, the value of Configuration.ORIENTATION_PORTRAIT, and is updated on each
     * onConfigurationChanged.
     */
    private int currentorientation = 1;

    // 横屏时拦截列表的触摸事件
    private final View.OnTouchListener articleListView_OnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                return true;
            }
            return false;
        }
    };

    /**
     * Marks the adapter as playing and asks the activity for landscape when it is still alive.
     */
    private void onExpendOut() {
        if (adapter != null) {
            ((ProductAdapter) adapter).setPlay(true);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
        }
    }

    /**
     * Also marks the adapter as playing, so shrinking back to portrait keeps the row in its
     * playing state.
     */
    private void onShrikInBaseFragment() {
        if (adapter != null) {
            ((ProductAdapter) adapter).setPlay(true);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        }
    }

    private void setAdapterPlayViewState(boolean isPlay) {
        if (adapter != null) {
            ((ProductAdapter) adapter).setPlay(isPlay);
        }
    }

    /**
     * A response counts as a failure when RESPONSE_STATUS is 500, status is 2 or ret is -1. optInt
     * returns 0 for a missing key, so a response without these fields passes.
     */
    private void onSuccessed(JSONObject jsonObject, int source) {
        if (jsonObject != null) {
            if (jsonObject.optInt("RESPONSE_STATUS") == 500 || jsonObject.optInt("status") == 2 || jsonObject.optInt("ret") == -1) {
                onFailured();
                // onFailured already calls onHeaderViewBack, so returning here avoids a second
                // call at the end.
                return;
            }
            // The total is read only while it is still 0, so later pages do not recompute the page
            // count; pageSize falls back to 20. A first response with total 0 leaves it to be read
            // again next time.
            if (total == 0) {
                total = jsonObject.optInt("total");
                int pageSize = jsonObject.optInt("pageSize", 20);
                listView.onCalculatePageCount(total, pageSize);
            }
            // Decodes HTML text over the whole JSON string and parses it again; if that parse
            // fails, the earlier object is used.
            String result = ExtTextUtils.parseHtmlText(jsonObject.toString()).toString();
            try {
                jsonObject = new JSONObject(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This local list shadows the field; this.list is the shared list the adapter shows.
            List<ExpertVideoList.VideoForExpertList> list = parse(jsonObject, getJsonArrayName(), getBeanName());
            if (list != null && !list.isEmpty()) {
                if (listView.isClearList()) {
                    this.list.clear();
                }
                // A pull-down or first load replaces the rows; a load-more page is appended after
                // them.
                if (!isLoadMore) {//下拉刷新
                    this.list.clear();
                }

                this.list.addAll(list);
                afteronSuccessed(jsonObject);

                if (!isLoadMore) {//下拉刷新
                    afteronRefreshSuccessed(jsonObject);
                }
            } else {
                // An empty page clears the list only on refresh; an empty load-more page keeps the
                // existing rows.
                if (!isLoadMore) {//下拉刷新
                    this.list.clear();
                }
            }
            // A non-forced request finishes the pull state only when source is 1; a forced request
            // always does.
            if (!isForceNetwork && source == 1) {
                listView.onSuccessed();
            } else if (isForceNetwork) {
                listView.onSuccessed();
            }
            // The adapter is notified only when rows remain; an empty list shows the no-data view
            // instead.
            if (this.list.isEmpty()) {
                setLoadViewVisible(false, false, true);
            } else {
                setLoadViewVisible(false, false, false);

                notifyDataSetChanged();
            }
        } else {
            LogUtils.d("json数据为空");
            onFailured();
        }
        listView.onHeaderViewBack();
    }

    /**
     * Back in landscape requests portrait, resets the play and expand buttons, and reports the key
     * as handled so the caller does not also go back; in every other case it returns false.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                if (itemVideoView != null) {
                    itemVideoView.setPlayBtn();
                    itemVideoView.setExpendBtn(false);
                }
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public boolean onKeyCustomUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
                if (itemVideoView != null) {
                    itemVideoView.setExpendBtn(false);
                }
                handled = true;
            }
        }
        return handled;

    }

    @Override
    public boolean onKeyCustomDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // 全屏、恢复调用
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            listView.setVerticalScrollBarEnabled(false);

            currentorientation = Configuration.ORIENTATION_LANDSCAPE;
        } else {
            listView.setVerticalScrollBarEnabled(true);

            currentorientation = Configuration.ORIENTATION_PORTRAIT;
        }

        if (itemVideoView != null) {
            itemVideoView.setPlayBtn();
        }
        onConfigurationChangedChildChange(newConfig);

    }

    protected void setType(String type) {
        this.type = type;
    }

    /**
     * 请求后，显示视图
     * */
    private void afteronSuccessed(JSONObject jsonObject) {
        if (jsonObject != null) {
            String title = jsonObject.optString("title");
            if(!TextUtils.isEmpty(title)){
                if(getActivity() instanceof ProductLaboratoryActivity){
                    ((ProductLaboratoryActivity)getActivity()).getTopBannerView().setCentre(null,title,null);
                }
            }
        }
        if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.show(getActivity(), "网络异常");
        }
    }

    private void afteronRefreshSuccessed(JSONObject jsonObject) {
    }

    private AdapterView.OnItemClickListener getOnItemClickListener() {
        return null;
    }

    
    /**
     * The error view appears only when no rows are shown; with rows already on screen, a failed
     * load keeps them and only ends the pull state.
     */
    private void onFailured() {
        listView.onFaliured();

            if (list.isEmpty()) {
            setLoadViewVisible(false, true, false);
        }
        listView.onHeaderViewBack();
    }

    /**
     * Stores the force flag for onSuccessed and clears any request HttpManager holds for the same
     * URL before a new one is issued. Logged-in users send their login cookie as a Cookie header.
     */
    private void loadData(boolean isForceNetwork) {
        this.isForceNetwork = isForceNetwork;
        String url = getUrl();
        LogUtils.d("url :   "+url);
        HttpManager.getInstance().removeRequested(url);
        if (!TextUtils.isEmpty(url)) {
            if (!AccountUtils.isLogin(getActivity())) {
                AsyncHttpRequest.get(url, isForceNetwork, mAsyncHttpResponse);
            } else {

                Map<String, String> map = new HashMap<String, String>();
                map.put("Cookie", AccountUtils.getLoginCookieByEnv());
                AsyncHttpRequest.get(url, isForceNetwork, map, null, mAsyncHttpResponse);
            }
        }
    }
    /**
     * startPos -1 means resume in place. Player state -1 resets the MediaPlayer and reopens the
     * same URL. States 5 and 4 become 4: a saved offset such as 30000 ms reopens from there,
     * otherwise the existing MediaPlayer is started again.
     */
    private void errorControl(int startPos) {
        if (itemVideoView != null) {
            final MediaPlayer mMediaPlayer = itemVideoView.getMediaPlayer();
            if (itemVideoView.getmCurrentState() == -1) {
                if (mMediaPlayer != null) {
                    mMediaPlayer.reset();
                    itemVideoView.setmCurrentState(0);
                    itemVideoView.setUrl(itemVideoView.getUrl());
                    itemVideoView.openVideoCheckNetwrok();
                }
            } else if (itemVideoView.getmCurrentState() == 5 || itemVideoView.getmCurrentState() == 4) {
                itemVideoView.setmCurrentState(4);
                itemVideoView.setNetWorkNet(true);
                itemVideoView.setNotNetWorkPause(false);
                itemVideoView.getProgress_bar_layout().setVisibility(View.GONE);
                if (startPos != -1) {
                    itemVideoView.setStartMSec(startPos);// 断网继续，之前开始的暂停
                    itemVideoView.openVideoCheckNetWrokOut();
                } else {
                    mMediaPlayer.start();
                }
                itemVideoView.resetUpdateTimer();
            }
        }
    }
    /**
     * Any earlier receiver is unregistered first, so repeated calls leave only one. It is
     * registered on the activity for CONNECTIVITY_ACTION and then linked back to this fragment;
     * failures are printed and swallowed.
     */
    private void sendLocalBroadcastNet() {
        try {
            if (netWorkReceiver != null) {
                unregisterReceiverNet();
            }
            netWorkReceiver = new NetWorkReceiver(this, handler);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            if (getActivity() != null) {
                getActivity().registerReceiver(netWorkReceiver, filter);
            }
            netWorkReceiver.setVideoNetWorkListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exceptions are swallowed, including the IllegalArgumentException that unregisterReceiver
     * throws for a receiver that is not registered.
     */
    private void unregisterReceiverNet() {
        try {
            getActivity().unregisterReceiver(netWorkReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void transmitNetState(int type) {
        switch (type) {
            case 1:
                if (itemVideoView == null) return;
                if (!NetworkUtils.isWifiNetwork(getActivity())) {
                    if (!VideoWifiSet.getWifiPlay(getActivity())) {
                        if (itemVideoView != null) {
                            cuttentPosition = itemVideoView.getCuttentPosition();
                            itemVideoView.stopUpdateTimer();//停止计时器，在刷新UI
                            itemVideoView.getMediaPlayer().stop();
                        }
                        // Going to Wi-Fi settings leaves the player stopped. Continuing stores the
                        // mobile-play preference and resumes from the offset saved just above.
                        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                                .setMessage("去连接WI-FI，要继续观看？")
                                .setNegativeButton("去连WI-FI", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(
                                                android.provider.Settings.ACTION_WIFI_SETTINGS);
                                        getActivity().startActivity(intent);
                                        alertDialog = null;
                                    }
                                }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        VideoWifiSet.setWifiPlay(getActivity());
                                        errorControl(cuttentPosition);
                                        alertDialog = null;
                                    }
                                });


                        // An earlier prompt is dismissed so only one is shown, and the new prompt
                        // cannot be dismissed by back or by touching outside it.
                        if (builder != null && getActivity() != null && !getActivity().isFinishing()) {
                            builder.setCancelable(false);
                            if (alertDialog != null) {
                                alertDialog.dismiss();
                            }
                            alertDialog = builder
                                    .show();
                            alertDialog.setCanceledOnTouchOutside(false);
                        }
                    } else {
                        errorControl(-1);
                    }
                }
                break;
            case 0:
                if (itemVideoView == null) return;
                errorControl(-1);
                break;
            case 2://没有网络
                ToastUtils.show(getActivity(), "无网络连接");

                if (itemVideoView != null) {
                    itemVideoView.setNetWorkNet(false);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Starts at -1; transmitNetState sets it just before stopping the player, and the Continue
     * button passes it to errorControl.
     */
    private int cuttentPosition = -1;
    /**
     * Set to null when either dialog button is pressed; closeAllDialog and the next prompt dismiss
     * it when it is not null.
     */
    private AlertDialog alertDialog;

    /**
     * Widens the view to match its parent and sets its height to the display height plus one
     * pixel. Its click listener is replaced with one that only logs.
     */
    private void fullScreenView(View item) {
        if (item != null) {
            ViewGroup.LayoutParams mLayoutParams = item.getLayoutParams();
            mLayoutParams.width =  ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = getActivity().getWindowManager().getDefaultDisplay().getHeight() + 1;
            item.setLayoutParams(mLayoutParams);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("msg", "onClicked");
                }
            });
        }
    }


    /**
     * Selection is posted so it runs after the resize is laid out. Adapter row 2 with one header
     * becomes list position 3.
     */
    void fullListViewItemScreen(View item) {
        fullScreenView(item);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        listView.post(new Runnable() {
            public void run() {
                listView.requestFocusFromTouch();
                if(adapter != null){
                    listView.setSelection(((ProductAdapter)adapter).getPlayingAdVideoPosition() +  listView.getHeaderViewsCount());
                }
            }

        });
    }

    /**
     * Restores the row's portrait height of 210 dp.
     */
    void backListViewItemScreen(View item) {
        if (item != null) {
            ViewGroup.LayoutParams mLayoutParams = item.getLayoutParams();
            mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mLayoutParams.height = DisplayUtils.convertDIP2PX(getContext(), 210);
            item.setLayoutParams(mLayoutParams);
        }
    }

    /**
     * Stops the player first and then lets closeVideo reset the adapter; exceptions are printed
     * and swallowed.
     */
    private void closeVideoByOnStop() {
        try {
            if (itemVideoView != null) {
                itemVideoView.stop(true);
            }
            closeVideo();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In portrait the row is released and itemVideoView is cleared; in landscape the player is
     * only paused and stays referenced, so full-screen playback can continue.
     */
    private void closeVideo() {
        try {
            if (itemVideoView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (adapter != null) {
                    itemVideoView.stopUpdateTimer();//停止计时器，在刷新UI
                    setAdapterPlayViewState(false);
                    ((ProductAdapter) adapter).stopVideoByPosition();
                    ((ProductAdapter) adapter).setPlayingAdVideoPosition(-1);
                }
                itemVideoView = null;
            } else if (itemVideoView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemVideoView.pause();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Clears the adapter's playing row without calling stop on the player; itemVideoView is
     * cleared only when an adapter exists.
     */
    private void closeByNotPlayTheVideo() {
        try {
            if (adapter != null) {
                setAdapterPlayViewState(false);
                ((ProductAdapter) adapter).stopVideoByPosition();
                ((ProductAdapter) adapter).setPlayingAdVideoPosition(-1);
                itemVideoView = null;
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only entries of type "10", the type getADListData gives to ad entries, are reported.
     */
    private void exposureAd(Focus focus) {
        if (focus.getType().equals("10")) {
            if (focus != null) {
                AdCountExposureUtils.executeExposure(CommonAdBean.parseBean(focus));  // 曝光统计
            }
        }
    }

    private FocusView focusView;
    private List<FocusBean> listBeans;
    /**
     * The image is the screen width minus 40 dp, with a height of 270/670 of that width. On a
     * 1080-pixel screen at density 3, 1080 - 120 = 960 wide and 960 * 270 / 670 = 386 high after
     * integer division. Pages auto-advance every 5000 ms.
     */
    private void initFocus() {
        focusView = new FocusView(getContext());
        focusView.setFocusImageParams(Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 40), (Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 40)) * 270 / 670);
        focusView.setIsAutoPlay(true);
        focusView.setAutoPlayTime(5000);
        focusView.setIsDescribe(true);
        focusView.setIndicatorSelectorResId(R.drawable.index_focus_indicator_selector);
        focusView.setIndicatorGravity(FocusView.XGravity.CENTER);
        focusView.setAdPositive(111);
        focusView.setDescBackground(getResources().getDrawable(R.drawable.text_gradient_bg_black));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            focusView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    Rect rect = new Rect();
                    view.getGlobalVisibleRect(rect);
                    // The outline takes its width from the view's visible rectangle and its height
                    // from the same formula as the image, with corners rounded by 20 pixels.
                    Rect selfRect = new Rect(0, 0, rect.right - rect.left - 0, (Env.screenWidth - DisplayUtils.convertDIP2PX(getContext(), 40)) * 270 / 670);
                    if (Build.VERSION.SDK_INT >= 21) {
                        outline.setRoundRect(selfRect, 20F);
                    }
                }
            });

            focusView.setClipToOutline(true);
        }
        focusView.setOnPagerLoadListener(new FocusView.OnPagerLoadListener() {
            @Override
            public void onSuccess(int position, Focus focus) {
                exposureAd(focus);
            }

            @Override
            public void onFailure() {

            }
        });

        focusView.setOnClickItemListener(new FocusView.OnFocusClickListener() {
            @Override
            public void onClickItem(int position, Focus focus) {

                // Ad entries open either a terminal page for network URLs or a protocol page when
                // Env.isTestEventAd is set, and otherwise go through the ad click utility. Other
                // entries look up listBeans at the same position.
                if (focus.getType().equals("10")) {
                    if (focus != null) {
                        if (Env.isTestEventAd) {
                            if (URLUtil.isNetworkUrl(focus.getUrl())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_url", focus.getUrl());
                                JumpUtils.toAppTerminalActivity(getActivity(), bundle);
                            } else {
                                JumpUtils.toProtocolPage(getActivity(), focus.getUrl());
                            }
                        } else {
                            AdCountExposureUtils.onClick(getActivity(), CommonAdBean.parseBean(focus));
                        }
                    }
                } else {
                    FocusBean bean = listBeans.get(position);
                    String id = bean.getId();
                    String type = bean.getTyep();
                    String picUrl = bean.getImage();
                    String title = bean.getTitle();
                    String url = bean.getUrl();

                    TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                    builder.setId(id).setImage(picUrl).setTitle(title).setUrl(url);
                    TerminalFullJumpUtils.jumpToAll(getActivity(), type, builder);
                }
            }
        });

        // The carousel is placed inside this header, which init adds to the list.
        headView = LayoutInflater.from(getContext()).inflate(R.layout.product_head_view_layout, null);
        LinearLayout linearLayout = headView.findViewById(R.id.product_ll);
        linearLayout.addView(focusView);
    }


    private List<Focus> focusLists;
    /**
     * Reads the stored ad array for the fixed key and turns each object into a type "10" entry. A
     * JSONException stops the loop but keeps the entries built so far. It returns an empty list,
     * not null, when nothing is stored.
     */
    private List<Focus> getADListData() {
        JSONArray jsonArray = CommonAdBean.parseStartArrayString(getContext(), "ypsysjdt");

        focusLists = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() != 0) {
            try {
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(index);
                    if (jsonObject != null) {
                        Focus focus = new Focus();
                        focus.setType("10");
                        focus.setImage(jsonObject.optString("image"));
                        focus.setTitle(jsonObject.optString("title"));
                        focus.setUrl(jsonObject.optString("to_uri"));
                        focus.setJSONObject(jsonObject);
                        focusLists.add(focus);
                    }
                }
            } catch (JSONException ex) {
                Log.e("msg", ex.toString());
            }
        }
        return focusLists;
    }

    /**
     * Builds the carousel entries. Server items from listBeans go first and ad entries from
     * getADListData follow, so a carousel position below listBeans.size() is also a valid index
     * into listBeans. The click handler's listBeans.get(position) depends on this order. With no
     * entries at all, the focus view is hidden and its header is removed from the list; a later
     * response with entries shows it and adds the header again.
     */
    private void IntegrationData(){
        List<Focus> focuses = new ArrayList<>();
        if (listBeans != null && listBeans.size()!=0) {
            int size = listBeans.size();
            for (int i = 0; i < size ;++i) {
                Focus focuForLaboratory = new Focus();
                FocusBean bean = listBeans.get(i);
                focuForLaboratory.setId(bean.getId());
                focuForLaboratory.setImage(bean.getImage());
                focuForLaboratory.setType(bean.getTyep());
                focuses.add(focuForLaboratory);
            }
        }

        focusLists = getADListData();

        focuses.addAll(focusLists);

        // The GONE check keeps the header from being added twice, since it is visible and attached
        // after init.
        if (focuses.size() != 0) {
            if (focusView.getVisibility() == View.GONE) {
                focusView.setVisibility(View.VISIBLE);
                listView.addHeaderView(headView);
            }
            focusView.initFocus(focuses);
            focusView.notifyDataSetChanged();
            focusView.startAutoPlay();
        }else{
            focusView.setVisibility(View.GONE);
            listView.removeHeaderView(headView);
        }
    }

    /**
     * Nexus models and devices without a navigation bar are left alone. API 12 to 18 set decor
     * flags through the passed context; below API 21 the method stops after that, and API 21 and
     * later apply layout, hide and immersive flags and a navigation bar color.
     */
    void showNavigationBar(final Context context, boolean isShow) {

        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model)) {
            if (model.contains("Nexus") || model.contains("nexus") || model.contains("NEXUS")) {
                return;
            }
        }

        boolean hasNavigationBar = checkDeviceHasNavigationBar(context);
        if (!hasNavigationBar) return;

        if (isShow) {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19)
            {
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else {
            if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
                ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(8);
            }
        }
        if (Build.VERSION.SDK_INT < 21) return;
        try {
            if (isShow) {
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                if (getActivity() != null) {
                    NavigationUtils.setNavigationBg(getActivity(), Env.CURRENT_NAVIGATION_BG_COLOR);
                }
            } else {
                getActivity().getWindow();
                int flag = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

                getActivity().getWindow().getDecorView().setSystemUiVisibility(flag);
                if (getActivity() != null) {
                    NavigationUtils.setNavigationBg(getActivity(), R.color.black);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Starts from the framework's config_showNavigationBar resource, then lets the system property
     * qemu.hw.mainkeys override it through reflection. A value of "1" means no bar, "0" means a
     * bar, and anything else keeps the resource value; reflection failures are ignored.
     */
    private boolean checkDeviceHasNavigationBar(Context context) {

        if (context == null) return false;
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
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


    /**
     * Extra pull hooks called by the internal pull listener. init installs one whose onPullDown
     * stops video and whose onPullUp does nothing, and the internal listener calls only
     * onPullDown.
     */
    public interface OutPullListViewPullListener {
        void onPullDown();
        void onPullUp();
    }


}
