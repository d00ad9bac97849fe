/*
 * Shows one video course: the course id from the launching intent is fetched as JSON, and the
 * result drives a VideoPlayerView and a ViewPager whose tab row switches between description,
 * draft and same-series course list pages. Control runs from onCreate through initView and
 * initData into loadData, whose response sets up the player and calls loadListDate; each branch of
 * loadListDate ends in initIndicate, which builds or refreshes the pages. Tapping a list row swaps
 * courseId and repeats loadData, so bean, videoCourseListBean and currentVideoUrl are shared state
 * rewritten per course. Orientation, share, collect and network events go to listeners held in
 * fields, and both receivers registered during creation are unregistered in onDestroy.
 */
package com.vallavio.babybook.videoCourse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.HtmlShareInterface;
import com.vallavio.babybook.common.ui.VideoPlayerView;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;
import com.vallavio.babybook.live.receiver.NetworkConnectChangedReceiver;
import com.vallavio.babybook.live.widget.MessageDialog;
import com.vallavio.babybook.videoCourse.bean.VideoCourseListBean;
import com.vallavio.babybook.videoCourse.bean.VideoCourseTerminalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频课详情
 */
public class VideoCourseTerminalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * handler 信息， 播放器信息
     */

    private final MyHandler myHandler = new MyHandler();
    /**
     * Top bar over the player; hidden at start, toggled by screen taps, hidden again by myHandler
     * five seconds after a tap, and forced visible or gone by orientation changes.
     */
    private View navLayout;
    private TextView navTitle;
    private VideoPlayerView videoPlayerView;
    private ImageView navCollect;
    private View navShare;
    private LoadView loadView;
    /**
     * Detail of the course now shown. Only a loadData response with data and a status other than
     * -1 replaces it, so a rejected reload keeps the previous course for sharing, collecting and
     * the tabs.
     */
    private VideoCourseTerminalBean bean;
    /**
     * Written only in onConfigurationChanged; nav_back and the back key read it to choose between
     * leaving the page and returning to portrait.
     */
    private int currentorientation = Configuration.ORIENTATION_PORTRAIT;//默认是竖屏模式
    private int listScrollY = 0;
    private ViewPager viewPager;
    /**
     * Pager pages in fixed order: index 0 description, 1 draft, 2 course list. Built on the first
     * initIndicate and reused; later loads only refill, show or hide these same views.
     */
    private ArrayList<View> subviewList;
    private LinearLayout indicateLayout;
    /**
     * Tabs visible for the current course, in on-screen order. Rebuilt on each initIndicate, so a
     * tab's index here need not equal its page index in subviewList.
     */
    private ArrayList<LinearLayout> indicateList;
    private VideoDesViewPagerAdapter videoDesViewPagerAdapter;
    private ListView listView;
    private VideoListAdapter videoListAdapter;
    private String courseId;
    /**
     * Courses of the same series, written by the list request's parse; a failed request or a
     * response without a body leaves the previous value in place.
     */
    private VideoCourseListBean videoCourseListBean;
    /**
     * Time the page started loading, set in initData and compared in onDestroy with the media
     * length.
     */
    private long initTime;
    /**
     * Holds the courseMediaId of the course loaded last; VideoListAdapter compares it with each
     * row's videoId to mark the playing row.
     */
    private int currentVideoUrl;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The base class banner is hidden because this page draws its own nav bar over the player.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_course_terminal_layout);
        // initView must run before initData, because the request callbacks started from initData
        // use the views found there.
        initView();
        initData();
        // Created before the network receiver is registered, because the receiver's callback calls
        // mNetworkDialog directly.
        mNetworkDialog = new MessageDialog(this, R.layout.dialog_live_network, R.id.tv_left, R.id.tv_right, false);
        registerReceiver(mNetworkReceiver, mNetworkReceiver.getIntentFilter());
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
        // Only a player in state 4 is paused here; other states are left untouched when the page
        // goes to the background.
        if (videoPlayerView != null
                && videoPlayerView.getmCurrentState() == 4) {
            videoPlayerView.pause();
            videoPlayerView.sendHideLiOut();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(VideoCourseTerminalActivity.this, "视频课终端页");
        // Set on every resume and cleared only in onDestroy, not in onPause.
        Env.isVideoCourseTerminal = true;
    }

    /**
     * 页面销毁，统计观看时长并注销广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        long l = System.currentTimeMillis();
        long stayTime = l - initTime;
        // Each link of the chain is checked because bean stays null if no load was accepted; the
        // event fires only when the time since initTime exceeds getCourseMediaLength().
        if (null != bean && null != bean.getData() && bean.getData().getCourseMedia() != null && stayTime > bean.getData().getCourseMedia().getCourseMediaLength()) {
            EventConfig.onExtEvent(this, 8951);
        }
        // The share receiver was registered in initData and the network receiver in onCreate, so
        // each is unregistered once here.
        unregisterReceiver(shareReceiver);
        unregisterReceiver(mNetworkReceiver);
        Env.isVideoCourseTerminal = false;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        indicateLayout = (LinearLayout) findViewById(R.id.viewpager_indicate);
        videoPlayerView = (VideoPlayerView) findViewById(R.id.video_view);
        loadView = (LoadView) findViewById(R.id.loadview);
        navTitle = (TextView) findViewById(R.id.nav_title);
        navTitle.setSelected(true);
        navLayout = findViewById(R.id.nav_layout);
        navLayout.setVisibility(View.GONE);
        View navBack = findViewById(R.id.nav_back);
        navCollect = (ImageView) findViewById(R.id.nav_collect);
        navShare = findViewById(R.id.nav_share);
        navCollect.setOnClickListener(this);
        navBack.setOnClickListener(this);
        navLayout.setOnClickListener(this);
        navShare.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * 初始化指示器
     */
    private void initIndicate(boolean isFirst) {
        // Pages need the course detail, so without bean nothing is built.
        if (bean == null) {
            return;
        }
        //初始化VideoPagerView
        if (subviewList == null) {
            subviewList = new ArrayList<>();
            subviewList.add(LayoutInflater.from(this).inflate(R.layout.video_course_terminal_desc_layout, null));
            subviewList.add(LayoutInflater.from(this).inflate(R.layout.video_course_terminal_desc_layout, null));
            if (listView == null) {
                listView = new ListView(this);
                // The adapter keeps the list object it is given here; later passes hand it the
                // current list and redraw the rows, which also moves the playing-item highlight
                // after currentVideoUrl changes.
                videoListAdapter = new VideoListAdapter(videoCourseListBean != null ? videoCourseListBean.getData() : null);
                listView.setAdapter(videoListAdapter);
                // The footer is added after the adapter, so it sits at the position equal to the
                // row count; it gets setStatus(2) and no click listener of its own.
                PullListViewFooter footer = new PullListViewFooter(this);
                footer.setStatus(2);
                footer.setOnClickListener(null);
                listView.addFooterView(footer);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Footer clicks land here too: with 5 courses the footer is position 5,
                        // and 5 > 4 returns without loading.
                        if (position > videoCourseListBean.getData().size() - 1) {
                            return;
                        }
                        // Switching course only changes courseId and reruns loadData(false), which
                        // later refreshes these pages through initIndicate.
                        courseId = String.valueOf(videoCourseListBean.getData().get(position).getId());
                        loadData(false);
                    }
                });
            }
            subviewList.add(listView);
        }

        // The description tab is added on every call; draft and list tabs are appended only when
        // shown, so indicateList holds one to three entries.
        indicateList = new ArrayList<>();
        indicateList.add((LinearLayout) indicateLayout.getChildAt(1));
        LinearLayout linearLayout = (LinearLayout) subviewList.get(0).findViewById(R.id.desc_layout);
        addDescView(linearLayout);
        // With draft entries the draft tab and page are shown and refilled for the new course.
        if (bean.getData().getDraft() != null && bean.getData().getDraft().size() > 0) {
            //显示文稿
            indicateList.add((LinearLayout) indicateLayout.getChildAt(2));
            View view = subviewList.get(1);
            view.setVisibility(View.VISIBLE);
            LinearLayout linearLayout1 = (LinearLayout) view.findViewById(R.id.desc_layout);
            addDraftView(linearLayout1);
            indicateLayout.getChildAt(2).setVisibility(View.VISIBLE);
            subviewList.get(1).setVisibility(View.VISIBLE);
        } else {//暂无文稿
            // On the first build a course without draft hides the draft tab and page. On a later
            // build the tab keeps its earlier visibility: if a previous course showed it, the page
            // is refilled with a single placeholder row.
            if (isFirst) {
                subviewList.get(1).setVisibility(View.GONE);
                indicateLayout.getChildAt(2).setVisibility(View.GONE);
            } else {
                View childAt = indicateLayout.getChildAt(2);
                if (childAt.getVisibility() == View.VISIBLE) {
                    //显示文稿
                    indicateList.add((LinearLayout) indicateLayout.getChildAt(2));
                    LinearLayout contentNull = (LinearLayout) subviewList.get(1).findViewById(R.id.desc_layout);
                    contentNull.removeAllViews();
                    //显示文稿
                    View inflate = LayoutInflater.from(this).inflate(R.layout.course_desc_item_layout, null);
                    TextView textView = (TextView) inflate.findViewById(R.id.desc_title);
                    textView.setText("暂无文稿");
                    contentNull.addView(inflate);
                    subviewList.get(1).setVisibility(View.VISIBLE);
                }
            }
        }
        // The list tab depends on getTotal(), not on the size of the data list.
        if (videoCourseListBean != null && videoCourseListBean.getTotal() > 0) {
            //显示课程列表
            subviewList.get(2).setVisibility(View.VISIBLE);
            indicateList.add((LinearLayout) indicateLayout.getChildAt(3));
            View childAt1 = indicateLayout.getChildAt(3);
            childAt1.setVisibility(View.VISIBLE);
        } else {//课程为空
            subviewList.get(2).setVisibility(View.GONE);
            indicateLayout.getChildAt(3).setVisibility(View.GONE);
        }
        // With only the description tab, the row switches to child 0 and hides tabs 1 to 3;
        // otherwise child 0 is hidden and tab 1 shown, leaving tabs 2 and 3 as set above.
        if (indicateList.size() < 2) {
            indicateLayout.getChildAt(0).setVisibility(View.VISIBLE);
            indicateLayout.getChildAt(1).setVisibility(View.GONE);
            indicateLayout.getChildAt(2).setVisibility(View.GONE);
            indicateLayout.getChildAt(3).setVisibility(View.GONE);
        } else {
            indicateLayout.getChildAt(0).setVisibility(View.GONE);
            indicateLayout.getChildAt(1).setVisibility(View.VISIBLE);
        }
        // On a later build the pager adapter already exists, so it is only told to redraw and the
        // pager moves to its last page, index 2, the course list. Its item position is the
        // PagerAdapter default, so pages stay the same view objects and only their contents
        // change.
        if (videoDesViewPagerAdapter != null) {
            videoListAdapter.dataEntity = videoCourseListBean != null ? videoCourseListBean.getData() : null;
            videoListAdapter.notifyDataSetChanged();
            videoDesViewPagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(subviewList.size() - 1);
        } else {
            videoDesViewPagerAdapter = new VideoDesViewPagerAdapter(subviewList);
            viewPager.setAdapter(videoDesViewPagerAdapter);
        }
        // Maps a tab to a page by its index in indicateList. With tabs [description, list] the
        // draft tab is hidden, so tapping list gives i = 1 and the pager goes to page 2.
        View.OnClickListener indicateOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setIndicate(v);
                for (int i = 0; i < indicateList.size(); i++) {
                    if (v == indicateList.get(i)) {
                        if (i == 1 && indicateLayout.getChildAt(2).getVisibility() == View.GONE) {
                            viewPager.setCurrentItem(i + 1);
                        } else {
                            viewPager.setCurrentItem(i);
                        }
                    }
                }
            }
        };
        // The listener is replaced on each build so it reads the current indicateList; child 0
        // gets no listener.
        indicateLayout.getChildAt(1).setOnClickListener(indicateOnClickListener);
        indicateLayout.getChildAt(2).setOnClickListener(indicateOnClickListener);
        indicateLayout.getChildAt(3).setOnClickListener(indicateOnClickListener);
    }

    /**
     * Estimates the list page's scroll offset from its first visible row, assuming equal row
     * heights: first visible position 3, row height 100 and top -40 give 40 + 300 = 340. Returns 0
     * when no row is laid out; listView must already exist.
     */
    public int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    /**
     * 视频描述
     *
     * @param linearLayout 视频描述容器
     */
    private void addDescView(LinearLayout linearLayout) {
        // Cleared first so index i of addView matches entry i of the description list on each
        // reload.
        linearLayout.removeAllViews();
        if (bean != null && bean.getData().getDesc() != null && bean.getData().getDesc().size() > 0) {
            for (int i = 0; i < bean.getData().getDesc().size(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.course_desc_item_layout, null);
                final VideoCourseTerminalBean.DataEntity.DescEntity descEntity = bean.getData().getDesc().get(i);
                TextView title = (TextView) inflate.findViewById(R.id.desc_title);
                final TextView desc = (TextView) inflate.findViewById(R.id.desc_tv);
                final ImageView imageView = (ImageView) inflate.findViewById(R.id.desc_img);
                // An empty title, text or image hides only that part of the row; a row with none
                // of them is still added, empty.
                if (TextUtils.isEmpty(descEntity.getTitle())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(descEntity.getTitle());
                }

                if (TextUtils.isEmpty(descEntity.getText())) {
                    desc.setVisibility(View.GONE);
                } else {
                    desc.setText(descEntity.getText());
                }
                if (!TextUtils.isEmpty(descEntity.getImg())) {
                    // When an image is present, imgWidth and imgHeight must be integer strings,
                    // since this parse is not guarded; the image is then loaded at that fixed
                    // size.
                    int imgWidth = Integer.valueOf(descEntity.getImgWidth());
                    int imgHeight = Integer.valueOf(descEntity.getImgHeight());
                    ImageLoaderUtils.loadFixedSizePic(descEntity.getImg(), imageView, new ImageLoadingListener() {
                        @Override
                        public void onSuccess() {
                            Log.d("msg", "onSuccess");
                        }

                        @Override
                        public void onError() {
                            Log.d("msg", "onError");
                        }
                    }, imgWidth, imgHeight);
                } else {
                    imageView.setVisibility(View.GONE);
                }
                linearLayout.addView(inflate, i);
            }
        }
    }

    /**
     * 视频文稿
     *
     * @param linearLayout 视频文稿容器
     */
    private void addDraftView(LinearLayout linearLayout) {
        // A null container returns early; the rest follows addDescView except for image sizing.
        if (linearLayout == null) {
            return;
        }
        linearLayout.removeAllViews();
        if (bean != null && bean.getData().getDraft() != null && bean.getData().getDraft().size() > 0) {
            for (int i = 0; i < bean.getData().getDraft().size(); i++) {
                View inflate = LayoutInflater.from(this).inflate(R.layout.course_desc_item_layout, null);
                final VideoCourseTerminalBean.DataEntity.DraftEntity descEntity = bean.getData().getDraft().get(i);
                TextView title = (TextView) inflate.findViewById(R.id.desc_title);
                final TextView desc = (TextView) inflate.findViewById(R.id.desc_tv);
                final ImageView imageView = (ImageView) inflate.findViewById(R.id.desc_img);
                if (TextUtils.isEmpty(descEntity.getTitle())) {
                    title.setVisibility(View.GONE);
                } else {
                    title.setText(descEntity.getTitle());
                }

                if (TextUtils.isEmpty(descEntity.getText())) {
                    desc.setVisibility(View.GONE);
                } else {
                    desc.setText(descEntity.getText());
                }
                if (!TextUtils.isEmpty(descEntity.getImg())) {
                    // Parsed the same way as in addDescView; a non-numeric value is ignored, since
                    // the draft image is loaded without a fixed size.
                    try {
                        int imgWidth = Integer.valueOf(descEntity.getImgWidth());
                        int imgHeight = Integer.valueOf(descEntity.getImgHeight());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    ImageLoaderUtils.displayImage(descEntity.getImg(), imageView, new ImageLoadingListener() {
                        @Override
                        public void onSuccess() {
                            Log.d("msg", "onSuccess");
                        }

                        @Override
                        public void onError() {
                            Log.d("msg", "onError");
                        }
                    });
                } else {
                    imageView.setVisibility(View.GONE);
                }
                linearLayout.addView(inflate, i);
            }
        }
    }

    /**
     * 设置指示器文字颜色
     *
     * @param v 当前选中指示器
     */
    private void setIndicate(View v) {
        // Each tab is a LinearLayout whose child 0 is the label and child 1 the marker; only tabs
        // in indicateList are recolored, so a hidden tab keeps its last colors.
        for (LinearLayout li : indicateList) {
            TextView textView = (TextView) li.getChildAt(0);
            View tip = li.getChildAt(1);
            // Identity comparison: v must be one of the tab layouts themselves, as passed by the
            // click listener.
            if (li == v) {
                textView.setTextColor(Color.parseColor("#ff808b"));
                tip.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(Color.parseColor("#999999"));
                tip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 视频数据请求
     */
    private void initData() {
        // The share receiver is created here so onDestroy has one to unregister, and initTime is
        // taken before the first request starts.
        EventConfig.onExtEvent(this, 8949);
        IntentFilter filter = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        registerReceiver(shareReceiver, filter);
        initTime = System.currentTimeMillis();
        // Without an "id" extra courseId is empty and loadData returns without a request.
        courseId = this.getIntent().getStringExtra("id");
        loadData(true);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.nav_back:
                // In landscape the back arrow returns to portrait instead of leaving: a portrait
                // Configuration is fed to onConfigurationChanged to apply the portrait layout at
                // once, then onShrik requests the portrait orientation and the expand button is
                // reset. Nothing happens if the player has no listener set.
                if (currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
                    VideoPlayerView.MediaPlayerImpl mediaPlayerListenr = videoPlayerView.getMediaPlayerListenr();
                    if (mediaPlayerListenr != null) {
                        Configuration c = new Configuration();
                        c.orientation = Configuration.ORIENTATION_PORTRAIT;
                        onConfigurationChanged(c);
                        mediaPlayerListenr.onShrik();
                        videoPlayerView.setExpendBtn(false);
                    }

                } else {
                    finish();
                }
                break;
            case R.id.nav_collect:
                setCollect();
                break;
            case R.id.nav_share:
                share();
                break;
            default:
                break;

        }
    }

    /**
     * Fetches the course list for seriesId and passes init through to initIndicate, so the draft
     * tab rule for first builds follows the course load that started this.
     */
    private void loadListDate(boolean init, String seriesId) {
        if (!TextUtils.isEmpty(seriesId)) {
            String url = InterfaceManager.getUrl("VIDEO_COURSE_LIST") + seriesId;
            final boolean finalInit = init;
            HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
                @Override
                public void onFailure(int requestCode, Exception e) {
                    // On failure the pages are built with the previous videoCourseListBean, which
                    // may be null.
                    initIndicate(finalInit);
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    if (response.getResponse() != null) {
                        Gson gson = new Gson();
                        // The parsed list is stored in the field here rather than handed on
                        // through the result; onResponse ignores result and initIndicate reads the
                        // field.
                        videoCourseListBean = gson.fromJson(response.getResponse(), VideoCourseListBean.class);
                        return videoCourseListBean;
                    }
                    return null;
                }

                @Override
                public void onResponse(Object result, HttpManager.PCResponse response) {
                    initIndicate(finalInit);
                }
            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, null, null, null);
        } else {
            initIndicate(init);
        }
    }

    private void loadData(final boolean init) {
        // An empty courseId skips the request entirely, leaving loadView as it was.
        if (!TextUtils.isEmpty(courseId)) {
            String url = InterfaceManager.getUrl("VIDEO_COURSE_TERMINAL") + courseId;
            // Each request shows the loading view with its error part hidden; a failure then shows
            // the error part while keeping the view up.
            loadView.setVisibility(View.VISIBLE);
            loadView.setExceptionViewVisible(false);
            HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {

                @Override
                public void onFailure(int requestCode, Exception e) {
                    loadView.setExceptionViewVisible(true);
                }

                @Override
                public Object doInBackground(HttpManager.PCResponse response) {
                    if (response.getResponse() != null) {
                        Gson gson = new Gson();
                        return gson.fromJson(response.getResponse(), VideoCourseTerminalBean.class);
                    }
                    return null;
                }

                @Override
                public void onResponse(Object result, HttpManager.PCResponse response) {
                    if (result != null) {
                        loadView.setVisibility(View.GONE);
                        VideoCourseTerminalBean newBean = (VideoCourseTerminalBean) result;
                        // A rejected response (status -1 or no data) leaves bean as it was. The
                        // loading view is already hidden and nothing else on screen changes.
                        if (newBean.getData() == null || newBean.getStatus() == -1) {
                            return;
                        }
                        bean = newBean;
                        if (videoPlayerView == null) {
                            // A player error dropped the reference; the view is still in the layout.
                            videoPlayerView = (VideoPlayerView) findViewById(R.id.video_view);
                        }
                        // Pausing the audio service here keeps an audio course from playing over
                        // the video.
                        if (MusicPlayerService.musicPlayerService != null) {
                            MusicPlayerService.musicPlayerService.pause();
                        }
                        //显示标题
                        navTitle.setText(bean.getData().getCourseTitle() == null ? "" : bean.getData().getCourseTitle());
                        if (null != videoPlayerView.getRe_end()) {
                            videoPlayerView.getRe_end().setVisibility(View.GONE);
                        }
                        // getCourseMedia() is read without a check, so an accepted course must
                        // carry media.
                        videoPlayerView.setUrl(bean.getData().getCourseMedia().getCourseMediaUrl());
                        // Set before loadListDate so the rows redrawn in initIndicate highlight
                        // the new course.
                        currentVideoUrl = bean.getData().getCourseMedia().getCourseMediaId();
                        videoPlayerView.setCoverImage(bean.getData().getCourseBigPic());
                        videoPlayerView.coverImageDisplay();
                        videoPlayerView.setMediaInforStartListener(new VideoPlayerView.MediaInforStartListener() {
                            @Override
                            public void mediaInforStart() {
                                // The start event is reported only for loads with init true: the
                                // first load and the reload from the network dialog, not list
                                // switches.
                                if (init) {
                                    EventConfig.onExtEvent(VideoCourseTerminalActivity.this, 8950);
                                }
                                videoPlayerView.covetImageGone();
                                // wifiPause is set when the mobile-data dialog appears; the next
                                // start consumes it and pauses, so a video started under that
                                // dialog does not keep playing.
                                if (wifiPause) {
                                    wifiPause = false;
                                    videoPlayerView.pause();
                                }
                            }

                            @Override
                            public void mediaInforError() {

                            }

                            @Override
                            public void onScreenClick() {
                                // Each tap clears any pending hide and schedules a new one, so the
                                // bar hides five seconds after the last tap; if the tap itself hid
                                // the bar, the later message has no further effect.
                                myHandler.removeCallbacksAndMessages(null);
                                myHandler.sendEmptyMessageDelayed(1, 5000);
                                navLayout.setVisibility(navLayout.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
                            }

                            @Override
                            public void onCompletion() {
                                videoPlayerView.coverImageDisplay();
                            }
                        });
                        // The state is set to 1 before play(); onPause, showChooseWifiDialog and
                        // the dialog callback later compare the state with 4 and 5.
                        videoPlayerView.setmCurrentState(1);

                        // Orientation and error callbacks go to mediaPlayerImpl; the player's own
                        // share buttons go to videoShareListaner.
                        videoPlayerView.setMediaPlayerListenr(mediaPlayerImpl);
                        videoPlayerView.play();
                        videoPlayerView.getProgress_bar_layout().setVisibility(View.GONE);
                        videoPlayerView.setVideoShareListaner(videoShareListaner);
                        // A url the player refuses reports error 1 or 2 here, which drops videoPlayerView.
                        videoPlayerView.openVideoCheckNetWrokOut();
                        setCollectImg();
                        // The course list is requested only when the course has a series id.
                        // Without one, the tabs are built directly without a list request.
                        loadListDate(init, bean.getData().getSeriesId());
                    } else {
                        // A null result, from a response without a body, shows the error part of
                        // loadView.
                        loadView.setExceptionViewVisible(true);
                    }
                }
            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, null, null, null);
        }
    }


    /**
     * 横竖屏切换后动作
     */

    private void onExpendOut() {
        // Requested by the player's expand button through mediaPlayerImpl.onExpend.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * 横竖屏切换后动作
     */

    private void onShrikInBaseFragment() {
        // Used by the player's shrink callback and by the back key in landscape.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 横竖屏切换后加载此方法
     */

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横屏切换
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            navShare.setVisibility(View.INVISIBLE);
            navCollect.setVisibility(View.INVISIBLE);
            if (videoPlayerView != null) {
                videoPlayerView.getLayoutParams().height = Env.screenHeight;
                videoPlayerView.invalidate();
            }
            currentorientation = Configuration.ORIENTATION_LANDSCAPE;
            navLayout.setVisibility(View.GONE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //竖屏切换
        else {
            navShare.setVisibility(View.VISIBLE);
            navCollect.setVisibility(View.VISIBLE);
            if (videoPlayerView != null) {
                videoPlayerView.getLayoutParams().height = DisplayUtils.convertDIP2PX(this, 210);
                videoPlayerView.invalidate();
            }
            currentorientation = Configuration.ORIENTATION_PORTRAIT;
            navLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (videoPlayerView != null) {
            // The play button is refreshed after each change; the player reference is checked
            // because an error may have dropped it.
            videoPlayerView.setPlayBtn();
        }

    }

    /**
     * 关闭正在播放的视频
     */
    private void closeVideoByOnStop() {
        // Stops playback, then runs closeVideo; an exception from either is only printed.
        try {
            if (videoPlayerView != null) {
                videoPlayerView.stop(true);
            }
            closeVideo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 关掉播放所打开的资源和线程
     */
    private void closeVideo() {
        LogUtils.i("cww", "closeVideo");
        try {
            // The orientation is read from resources, not from currentorientation. In portrait the
            // timer stops and the reference is dropped, to be found again by the next accepted
            // loadData; in landscape the player is only paused and kept.
            if (videoPlayerView != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                videoPlayerView.stopUpdateTimer();
                videoPlayerView = null;
            } else if (videoPlayerView != null && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                videoPlayerView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 这儿不点击播放视频而关闭视频操作
     */
    private void closeByNotPlayTheVideo() {
        LogUtils.i("cww", "closeByNotPlayTheVideo");
        try {
            // Only drops the reference; the view itself and its playback are not touched here.
            videoPlayerView = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MFSnsShareContent content;
    /**
     * Called by the player's share buttons with a platform flag. A fresh content object is built
     * each time and the call returns early if the share service is unavailable; flags 1, 2, 3 and
     * 5 fill it and share, any other flag only sets the image. bean must be loaded, as it is read
     * without a check.
     */
    private final VideoPlayerView.VideoShareListaner videoShareListaner = new VideoPlayerView.VideoShareListaner() {
        @Override
        public void share(int flag) {
            MFSnsShare mfSnsShare = MFSnsShareService.getMfSnsShare();
            content = new MFSnsShareContent();
            if (mfSnsShare == null) {
                return;
            }
            if (content == null) {
                return;
            }
            // The static image flags are reset before setImage loads the course picture for this
            // share.
            MFSnsShare.isHttpImage = false;
            MFSnsShare.imageDownDone = false;
            MFSnsShareUtil.setImage(VideoCourseTerminalActivity.this, bean.getData().getCourseBigPic());
            switch (flag) {
                case 1://微信好友
                    initShareContent(bean.getData().getCourseTitle(),
                            bean.getData().getCourseWapUrl(), bean.getData().getCourseBigPic(), "点击查看,更多课程等着你!");
                    mfSnsShare.share(
                            VideoCourseTerminalActivity.this,
                            MFSnsShare.SHARE_WECHAT, content, lisenter);
                    break;

                case 2://微信朋友圈
                    initShareContent(bean.getData().getCourseTitle(),
                            bean.getData().getCourseWapUrl(), bean.getData().getCourseBigPic(), "点击查看,更多课程等着你!");
                    mfSnsShare.share(
                            VideoCourseTerminalActivity.this,
                            MFSnsShare.SHARE_WECHAT_FRIEND, content, lisenter);
                    break;
                case 3://腾讯微博
                    initShareContent(bean.getData().getCourseTitle(),
                            bean.getData().getCourseWapUrl(), bean.getData().getCourseBigPic(), "点击查看,更多课程等着你!");
                    mfSnsShare.share(
                            VideoCourseTerminalActivity.this,
                            MFSnsShare.SHARE_TENCENT, content, lisenter);
                    break;
                case 5://新浪微博
                    initShareContent(bean.getData().getCourseTitle(),
                            bean.getData().getCourseWapUrl(), bean.getData().getCourseBigPic(), "点击查看,更多课程等着你!");
                    // For flag 5 the text set by initShareContent is overwritten with a longer
                    // line holding the title and the course web address.
                    content.setContent("VallaVio 视频课程:"
                            + bean.getData().getCourseTitle()
                            + " "
                            + bean.getData().getCourseWapUrl()
                            + " (@快乐妈咪PCbaby@太平洋亲子网)");
                    mfSnsShare.share(
                            VideoCourseTerminalActivity.this,
                            MFSnsShare.SHARE_SINA, content, lisenter);
                    break;
            }

        }
    };

    /**
     * Share outcomes: each platform success records a Mofang event and shows a toast, except
     * onRenrenSucceeded, which only records the event; failures show a toast. The pause and resume
     * hooks cast context to Activity, so the share library must pass one.
     */
    private final MFSnsShareListener lisenter = new MFSnsShareListener() {

        @Override
        public void onSucceeded(Context context) {

        }

        @Override
        public void onTencentQQSucceeded(Context context, Object arg1) {
            Mofang.onEvent(context, "分享功能使用", "QQ好友");
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onTencentQzoneSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "QQ空间");
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onTencentWeiBoSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "腾讯微博");
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onSinaSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "新浪微博");
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onWeiXinSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "微信");
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onWeiXinFriendsSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "微信朋友圈");
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onRenrenSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "人人网");
        }

        @Override
        public void onFailed(Context context, String message) {
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享失败!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onTencentFailed(Context context, Object arg1) {
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享失败!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onTextSharedCopy(Context context) {

        }

        @Override
        public void onPause(Context context) {
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onResume(Context context) {
            Mofang.onResume((Activity) context,
                    "资讯-分享页");
        }

        @Override
        public void onSelectedResume(Context context) {
            super.onSelectedResume(context);
            Mofang.onResume((Activity) context,
                    "资讯-分享平台选择页面");
        }

        @Override
        public void onSelectedPause(Context context) {
            super.onSelectedPause(context);
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onWeiBoShareLoginSuccess(Context context) {
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享成功!",
                    Toast.LENGTH_SHORT);
        }

        @Override
        public void onWeiBoShareStep(Context context) {
        }

        @Override
        public void onWeiXinNoSupported(Context context, boolean noClient) {
            if (!noClient) {
                ToastUtils.show(context, "请先安装微信客户端");
            }
        }
    };

    /**
     * 对分享容器的填充
     *
     * @param titile      分享标题
     * @param url         链接
     * @param imageurl    分享图片地址
     * @param description 分享描述
     */
    private void initShareContent(String titile, String url, String imageurl,
                                  String description) {
        // content must already exist; it is created in videoShareListaner.share before this runs.
        // The same url fills both url and wapUrl, and the title also serves as the content text.
        content.setTitle(titile);
        content.setUrl(url);
        content.setWapUrl(url);
        content.setContent(titile);
        content.setImage(imageurl);
        content.setDescription(description);
    }

    private void share() {
        // Without a loaded course there is nothing to share. The getters below read bean when
        // ShareUtils calls them, so they return the course loaded at that moment.
        if (bean == null) {
            return;
        }
        ShareUtils.share(this, new HtmlShareInterface() {
            @Override
            public String getTitle() {
                return bean.getData().getCourseTitle();
            }

            @Override
            public String getShareTitle() {
                return bean.getData().getCourseTitle();
            }

            @Override
            public String getShareImgUrl() {
                return bean.getData().getCourseBigPic();
            }

            @Override
            public String getShareWapUrl() {
                return bean.getData().getCourseWapUrl();
            }

            @Override
            public String getDescription() {
                return "点击查看,更多课程等着你!";
            }

            @Override
            public String getPreView() {
                return null;
            }

            @Override
            public String getSharePcUrl() {
                return null;
            }

            @Override
            public String getSinaName() {
                return null;
            }
        }, 19);
    }

    /**
     * Created and registered in initData, unregistered in onDestroy.
     */
    private ShareReceiver shareReceiver;
    /**
     * 视频播放器监听
     */
    private final VideoPlayerView.MediaPlayerImpl mediaPlayerImpl = new VideoPlayerView.MediaPlayerImpl() {
        @Override
        public void onShrik() {
            onShrikInBaseFragment();
        }

        @Override
        public void onExpend() {
            onExpendOut();
        }

        @Override
        public void onError(int error) {
            // Each error shows a toast; code 2 also stops and closes the player, code 1 only drops
            // the reference, and other codes do nothing more. A dropped reference is found again
            // by the next accepted loadData.
            ToastUtils.showWarningToast(VideoCourseTerminalActivity.this, "视频错误");
            if (error == 2) {
                closeVideoByOnStop(); //关闭播放
            } else if (error == 1) {
                closeByNotPlayTheVideo(); //关闭资源
            }
        }

    };
    private final NetworkConnectChangedReceiver mNetworkReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.Callback() {
        @Override
        public void isAvailable(boolean isWifi, boolean isMobile, boolean isConnect) {
            // On mobile data the dialog is shown unless it is already showing. Otherwise it is
            // dismissed on Wi-Fi, and a toast appears when there is no connection.
            if (isMobile) {
                if (!mNetworkDialog.isShow()) {
                    showChooseWifiDialog();
                }
            } else {
                if (isWifi) {
                    mNetworkDialog.dismiss();
                }
                if (!isConnect)
                    ToastUtils.show(VideoCourseTerminalActivity.this, "无网络连接");
            }
        }
    });
    /**
     * Set when the mobile-data dialog appears and cleared by the next media start, which then
     * pauses playback.
     */
    private boolean wifiPause = false;
    private MessageDialog mNetworkDialog;


    /**
     * Serves the prebuilt views of subviewList and holds that same list, so getCount is 3 once
     * built; a hidden page is a view set to GONE, not a removed one.
     */
    class VideoDesViewPagerAdapter extends PagerAdapter {
        public final ArrayList<View> views;

        public VideoDesViewPagerAdapter(ArrayList<View> views) {
            this.views = views;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            // Pages are added and removed as the pager scrolls; the same view objects go back in,
            // so their filled content survives.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page object is the view itself, so identity decides.
            return view == object;
        }
    }

    public class ShareReceiver extends BroadcastReceiver {
        /**
         * Broadcast action this page listens for; the shareType extra picks which event is
         * reported.
         */
        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing shareType reads as 0 and is reported like type 0; values other than 0, 1
            // and 2 report nothing.
            int shareFlag = intent.getIntExtra("shareType", 0);
            switch (shareFlag) {
                case 0:
                    EventConfig.onExtEvent(context, 8953);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 8952);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 8954);
                    break;
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private class VideoListAdapter extends BaseAdapter {

        /**
         * Replaced from initIndicate with the current list before each redraw; null counts as an
         * empty list.
         */
        private List<VideoCourseListBean.DataEntity> dataEntity;

        public VideoListAdapter(List<VideoCourseListBean.DataEntity> dataEntity) {
            this.dataEntity = dataEntity;
        }

        @Override
        public int getCount() {
            return dataEntity == null ? 0 : dataEntity.size();
        }

        @Override
        public VideoCourseListBean.DataEntity getItem(int position) {
            return dataEntity == null ? null : dataEntity.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are not used, so every row returns 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A holder is created on each call but kept only for a newly inflated row; a recycled
            // row uses the holder stored in its tag.
            ViewHolder holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(VideoCourseTerminalActivity.this).inflate(R.layout.video_item_layout, null);
                holder.audioCover = (ImageView) convertView.findViewById(R.id.audio_cover);
                holder.audioTime = (TextView) convertView.findViewById(R.id.audio_time);
                holder.audioTitle = (TextView) convertView.findViewById(R.id.audio_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();

            }
            VideoCourseListBean.DataEntity item = getItem(position);
            holder.audioTitle.setText(item != null ? item.getName() : null);
            // The time value is formatted by PlayerTimeUtils before the label prefix is added.
            String s = PlayerTimeUtils.parseintToString(item.getTime());
            holder.audioTime.setText(item != null ? "时长 " + s : null);
            // The row whose videoId equals currentVideoUrl gets the play icon and highlight color;
            // every other row is reset, which matters because rows are recycled.
            if (currentVideoUrl == item.getVideoId()) {
                holder.audioCover.setImageResource(R.drawable.video_course_play_icon);
                holder.audioTitle.setTextColor(Color.parseColor("#ff808b"));
            } else {
                holder.audioCover.setImageResource(R.drawable.video_course_icon);
                holder.audioTitle.setTextColor(Color.parseColor("#333333"));
            }
            return convertView;
        }

        class ViewHolder {
            private TextView audioTitle;
            private TextView audioTime;
            private ImageView audioCover;
        }
    }

    /**
     * 设置收藏按钮图标
     */
    private void setCollectImg() {
        // Picks the collected or not-collected icon for the current course; called after each
        // accepted load, so bean is set.
        CollectUtils.checkCollectBg(this, navCollect,
                getCollectBean(), R.drawable.course_collected_icon,
                R.drawable.vallavio_collect_white);
    }

    private void setCollect() {
        // bean is checked first so getCollectBean does not read a null bean here. With no network
        // only a toast is shown.
        if (bean != null && getCollectBean() != null) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                CollectUtils.onCollect(this, getCollectBean(), navCollect,
                        new CollectUtils.OperatorListener() {
                            @Override
                            public void onSuccess(String message) {
                                // Success and failure both re-check the stored state, so the icon
                                // matches it either way.
                                CollectUtils.checkCollectBg(VideoCourseTerminalActivity.this,
                                        navCollect, getCollectBean(), R.drawable.course_collected_icon,
                                        R.drawable.vallavio_collect_white);
                            }

                            @Override
                            public void onFailure(int code, String message) {
                                CollectUtils.checkCollectBg(VideoCourseTerminalActivity.this,
                                        navCollect, getCollectBean(), R.drawable.course_collected_icon,
                                        R.drawable.vallavio_collect_white);
                            }
                        });
            } else {
                ToastUtils.show(
                        this, R.drawable.app_toast_failure, "网络异常");
            }
        } else {
            ToastUtils.show(
                    this, R.drawable.app_toast_failure,
                    getResources().getString(R.string.app_later));
        }
    }

    /**
     * 生成收藏对象
     */
    private CollectUtils.Collectable getCollectBean() {
        // Identifies the course by title and courseId; bean must be non-null.
        return CollectUtils.parse(
                CollectUtils.CollectType.VIDEOCOURSE,
                bean.getData().getCourseTitle(), String.valueOf(bean.getData().getCourseId()));
    }

    /**
     * 延时隐藏导航栏
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any message hides the nav bar; onScreenClick posts message 1 with a 5000 ms delay.
            navLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back in landscape requests portrait and consumes the key instead of closing the page; it
        // only requests the orientation, while nav_back also applies the portrait layout directly.
        if (keyCode == KeyEvent.KEYCODE_BACK && currentorientation == Configuration.ORIENTATION_LANDSCAPE) {
            onShrikInBaseFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showChooseWifiDialog() {
        // Runs only while playback on mobile data has not been allowed. wifiPause is set so a
        // video starting after this still pauses, and a player in state 4 is paused now.
        if (!Env.canPlayNoWIFI) {
            wifiPause = true;
            if (videoPlayerView != null
                    && videoPlayerView.getmCurrentState() == 4) {
                videoPlayerView.pause();
            }
            mNetworkDialog.show(new MessageDialog.Callback() {
                @Override
                public void onClickLeft() {
                    // Left button opens the system Wi-Fi settings.
                    startActivity(new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS));
                }

                @Override
                public void onClickRight() {
                    // Right button allows mobile playback app-wide through the static Env flag; a
                    // player in state 5 resumes, any other state reloads the course as an initial
                    // load. With a null player only the flag changes.
                    Env.canPlayNoWIFI = true;
                    if (videoPlayerView != null) {
                        if (videoPlayerView.getmCurrentState() == 5) {
                            videoPlayerView.play();
                        } else {
                            loadData(true);
                        }
                    }
                }
            });
        }
    }
}
