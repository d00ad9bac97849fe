/*
 * Loads one expert team's videos from the server, using the "teamId" intent extra, and plays the
 * tapped one inline. Which row plays is held in two places: the bean's isVideoIng flag and
 * currentPlayPosition. A cover tap goes through onPlayClick, which checks the network and Wi-Fi,
 * to notifyVideoPlay, which sets the flag and refreshes the list. bindData then shows and starts
 * the player for the flagged row. stopLastVideo clears the flag when the list reloads, when the
 * playing row scrolls out of view, or when the activity is destroyed. The player's expand button
 * turns the screen to landscape, and onConfigurationChanged then makes the playing view full
 * screen and locks scrolling until portrait returns.
 */
package com.vallavio.babybook.expertgroup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseListActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.Request;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.ui.VideoPlayerView;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.expert.utils.VideoWifiSet;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 专家团-视频列表
 *
 */
public class ExpertGroupVideoActivity extends BaseListActivity<ExpertVideoBean> {

    /**
     * Share client used only by the inline player's own share menu, together with the content
     * field and the lisenter callbacks.
     */
    private MFSnsShare mfSnsShare = new MFSnsShare();
    private TopBannerView topBannerView;

    /**
     * Adapter index of the row flagged as playing, or -1 when none is; stopLastVideo treats -1 as
     * nothing to stop.
     */
    private int currentPlayPosition = -1;
    /**
     * Read by the layout manager every time the list tries to scroll vertically; it is false in
     * landscape so the full-screen row stays put.
     */
    private boolean enableScroll = true;

    /**
     * Video view of the row last tapped; onConfigurationChanged resizes it, and while it is null
     * rotation changes no layout.
     */
    private View currentItemView;
    /**
     * Set to false by notifyVideoPlay and to true by playVideo, so the player is set up only on
     * the first bind after a tap and later refreshes do not reload it.
     */
    private boolean isPlay;
    /**
     * Share content for the inline player, rebuilt by initVideoShare from the row's bean before
     * each share.
     */
    private MFSnsShareContent content;
    /**
     * Last orientation reported to onConfigurationChanged; onBackPressed uses it to decide between
     * rotating back and leaving.
     */
    private int orientation;

    private int teamId;

    @Override
    protected void initParams() {
        super.initParams();
        // Falls back to 0 when the launching intent carries no "teamId" extra, and that 0 is still
        // sent in the request.
        teamId = getIntent().getIntExtra("teamId", 0);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected RecyclerView.LayoutManager initLayoutManager() {
        // Overrides canScrollVertically to read enableScroll on each call, so changing the field
        // freezes or frees the list without swapping layout managers.
        return new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return enableScroll;
            }
        };
    }

    @Override
    protected CommonRecyclerAdapter<ExpertVideoBean> setAdapter() {
        return new CommonRecyclerAdapter<ExpertVideoBean>(this, dataList, R.layout.item_expert_group_video) {
            @Override
            public void bindData(CommonViewHolder holder, int position, ExpertVideoBean videoBean) {
                // Avatar and name taps open the expert's page, the share button uses the card
                // share, and a cover tap starts the play path; playNum is joined with "" to turn
                // the int into text.
                holder.setImageView(R.id.iv_cover, videoBean.getVideoImage())
                        .setTextView(R.id.tv_title, videoBean.getVideoTitle())
                        .setTextView(R.id.tv_time, videoBean.getVideoTime())
                        .setTextView(R.id.tv_name, videoBean.getAuthorName())
                        .setImageView(R.id.iv_icon, videoBean.getAuthorImg())
                        .setTextView(R.id.tv_viewcount, videoBean.getPlayNum() + "")
                        .setOnClick(R.id.iv_icon, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jumpToExpertSubject(videoBean);
                            }
                        })
                        .setOnClick(R.id.tv_name, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                jumpToExpertSubject(videoBean);
                            }
                        })
                        .setOnClick(R.id.tv_share_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                share(videoBean);
                            }
                        })
                        .setOnClick(R.id.iv_cover, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                onPlayClick(holder, position);
                            }
                        });

                // Rows are recycled, so every row must set the player's visibility here; only the
                // flagged row shows it, and every other row hides it.
                VideoPlayerView videoPlayerView = (VideoPlayerView) holder.getView(R.id.video_view);
                if (videoBean.isVideoIng()) {
                    // With no network the flagged row only shows a toast, and its player is not
                    // started.
                    if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
                        videoPlayerView.setVisibility(View.VISIBLE);
                        // After notifyVideoPlay this bind configures the player; playVideo ignores
                        // the rebinds that follow because isPlay is then true.
                        playVideo(videoPlayerView, position);
                        initVideoShare(videoBean);
                    } else {
                        ToastUtils.show(getApplicationContext(), "没有网络");
                    }
                } else {
                    videoPlayerView.setVisibility(View.GONE);
                }

                // Expand and shrink only request an orientation and toggle the landscape back
                // arrow; the resizing follows when the system calls onConfigurationChanged.
                videoPlayerView.setMediaPlayerListenr(new VideoPlayerView.MediaPlayerImpl() {
                    @Override
                    public void onExpend() {
                        videoPlayerView.getIv_l_back().setVisibility(View.VISIBLE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

                    }

                    @Override
                    public void onShrik() {
                        videoPlayerView.getIv_l_back().setVisibility(View.GONE);
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    @Override
                    public void onError(int status) {

                    }
                });

                // The player's share menu passes a platform code, and content is rebuilt from this
                // row first so it matches the row; codes 1, 2, 3 and 5 map to platforms, and any
                // other code, 4 included, does nothing.
                videoPlayerView.setVideoShareListaner(new VideoPlayerView.VideoShareListaner() {
                    @Override
                    public void share(int i) {
                        initVideoShare(videoBean);
                        switch (i) {
                            case 1: //微信
                                mfSnsShare.share(ExpertGroupVideoActivity.this, MFSnsShare.SHARE_WECHAT, content,
                                        lisenter);
                                break;
                            case 2: //微信朋友圈
                                mfSnsShare.share(ExpertGroupVideoActivity.this, MFSnsShare.SHARE_WECHAT_FRIEND,
                                        content, lisenter);
                                break;
                            case 3: //QQ
                                mfSnsShare.share(ExpertGroupVideoActivity.this, MFSnsShare.SHARE_TENCENT, content,
                                        lisenter);
                                break;
                            case 5: //新浪微博
                                mfSnsShare.share(ExpertGroupVideoActivity.this, MFSnsShare.SHARE_SINA, content,
                                        lisenter);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        };
    }

    @Override
    protected Request buildRequest() {
        Request request = new Request();
        // teamId is appended as a query string, e.g. teamId 12 gives the EXPERT_GROUP_VIDEO URL
        // followed by "?teamId=12".
        request.url = InterfaceManager.getUrl("EXPERT_GROUP_VIDEO") + "?teamId=" + teamId;
        return request;
    }

    @Override
    protected List<ExpertVideoBean> parseList(JSONObject json) {
        // The old row's flag is cleared while dataList still holds the old items, so
        // currentPlayPosition cannot point into the new list. A JSON response with no "data" array
        // returns null.
        stopLastVideo();
        return ExpertVideoBean.parseList(json.optJSONArray("data"));
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // Kept so that onConfigurationChanged can hide the banner in landscape and show it again
        // in portrait.
        this.topBannerView = topBannerView;
        topBannerView.setLeft(R.drawable.icon_app_black_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon goes through onBackPressed, so in landscape its first tap only
                // rotates back to portrait.
                onBackPressed();
            }
        });
        topBannerView.setCentre(null, "专家视频库", null);
    }

    @Override
    protected void initListener() {
        super.initListener();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                Log.e("lcn_log", "firstVisibleItemPosition=" + firstVisibleItemPosition
                        + ",lastVisibleItemPosition=" + lastVisibleItemPosition);

                if (currentPlayPosition < firstVisibleItemPosition || currentPlayPosition > lastVisibleItemPosition) {
                    stopLastVideo();
                }
            }
        });
    }

    /**
     * Opens the expert page with the bean's passportId as the string extra "id"; a null bean sends
     * "0".
     */
    private void jumpToExpertSubject(ExpertVideoBean expert) {
        Bundle bundle = new Bundle();
        if (expert == null) {
            bundle.putString("id", "0");
        } else {
            bundle.putString("id", expert.getPassportId() + "");
        }
        JumpUtils.startActivity(this, ExpertSubjectActivity.class, bundle);
    }

    /**
     * 分享
     */
    private void share(ExpertVideoBean data) {
        MFSnsShareContent content = new MFSnsShareContent();
        content.setTitle(data.getVideoTitle());
        content.setUrl(data.getShareUrl());
        content.setWapUrl(data.getShareUrl());
        content.setImage(data.getVideoImage());
        content.setDescription(data.getVideoTitle());
        ShareUtils.share(this, content, 13, null);
    }

    /**
     * Plays only with a network connection. On a non-Wi-Fi network, and unless mobile playback has
     * been allowed through VideoWifiSet, the user must choose in a dialog that cannot be
     * cancelled. "继续" stores that permission and plays, while the other button only opens the
     * system Wi-Fi settings. No dialog is shown if the activity is finishing.
     */
    private void onPlayClick(final CommonViewHolder holder, final int position) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.show(this, "无网络连接");
            return;
        }
        if (!NetworkUtils.isWifiNetwork(this) && !VideoWifiSet.getWifiPlay(this)) {
            AlertDialog dialog = new AlertDialog.Builder(this).setMessage("去连接WI-FI，要继续观看？")
                    .setNegativeButton("去连WI-FI", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }).setPositiveButton("继续", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            VideoWifiSet.setWifiPlay(getApplicationContext());
                            notifyVideoPlay(holder, position);
                        }
                    }).create();
            if (dialog == null || isFinishing()) {
                return;
            }
            dialog.setCancelable(false);
            dialog.show();
        } else {
            notifyVideoPlay(holder, position);
        }
    }

    /**
     * 播放视频时，数据更新
     *
     * @param holder
     * @param currentPlayPosition 点击播放的的视频
     */
    private void notifyVideoPlay(CommonViewHolder holder, int currentPlayPosition) {
        // Only beans whose URL passes isTrueVideo are played. The previous video is stopped first,
        // then the new index and view are recorded and isPlay is reset, and the refresh makes
        // bindData call playVideo for this row. Background music is paused only when the music
        // service and its current track both exist.
        if (dataList.get(currentPlayPosition).isTrueVideo()) {
            stopLastVideo();
            this.currentPlayPosition = currentPlayPosition;
            currentItemView = holder.getView(R.id.video_view);
            isPlay = false;
            dataList.get(currentPlayPosition).setVideoIng(true);
            recyclerView.notifyDataSetChanged();
            if (MusicPlayerService.musicPlayerService != null && MusicPlayerService.musicBean != null) {
                MusicPlayerService.musicPlayerService.pause();
            }
        } else {
            ToastUtils.showWarningToast(this, "视频错误");
        }
    }

    /**
     * 定位到当前播放的相对应的视频 ，并停止播放
     */
    private void stopLastVideo() {
        // Clears the flag and refreshes so that bindData hides the player on that row, then resets
        // the index to -1; isPlay and currentItemView keep their values.
        if (currentPlayPosition == -1) {
            return;
        }
        dataList.get(currentPlayPosition).setVideoIng(false);
        recyclerView.notifyDataSetChanged();

        currentPlayPosition = -1;
    }

    //播放
    private void playVideo(final VideoPlayerView videoPlayerView, final int position) {
        // Loads the URL, title and cover into the player once per tap; when the player reports
        // that media has started, any loaded background track is paused, so music and video do not
        // play together.
        if (!isPlay) {
            final ExpertVideoBean videoBean = dataList.get(position);
            videoPlayerView.setUrl(videoBean.getVideoUrl());
            videoPlayerView.setVideoTitle(videoBean.getVideoTitle());
            videoPlayerView.setCoverImage(videoBean.getVideoImage());
            videoPlayerView.setMediaInforStartListener(new VideoPlayerView.MediaInforStartListener() {
                @Override
                public void mediaInforStart() {
                    if (MusicPlayerService.musicBean != null) {
                        if (MusicPlayerService.musicPlayerService != null) {
                            MusicPlayerService.musicPlayerService.pause();
                        }
                    }
                }

                @Override
                public void mediaInforError() {

                }

                @Override
                public void onCompletion() {

                }

                @Override
                public void onScreenClick() {

                }
            });
            isPlay = true;
        }
    }

    /**
     * Fills the shared content field from the bean, resets MFSnsShare's static isHttpImage and
     * imageDownDone flags, and hands the cover image to MFSnsShareUtil.setImage before any
     * platform share.
     */
    private void initVideoShare(final ExpertVideoBean bean) {
        //分享数据
        this.content = new MFSnsShareContent();
        content.setTitle(bean.getVideoTitle());
        content.setUrl(bean.getShareUrl());
        content.setWapUrl(bean.getShareUrl());
        content.setContent(bean.getVideoTitle());
        content.setImage(bean.getVideoImage());
        content.setDescription(bean.getVideoTitle());
        MFSnsShare.isHttpImage = false;
        MFSnsShare.imageDownDone = false;
        MFSnsShareUtil.setImage(this, content.getImage());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is stored on every change, but the layout only changes once a video has been
        // tapped. In landscape the tapped view is made full screen, with fullscreen flags on and
        // scrolling, refresh and load-more off, and the list is scrolled back to the playing row.
        // In portrait each of these is undone.
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        if (currentItemView != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams lpVideo = (ConstraintLayout.LayoutParams) currentItemView.getLayoutParams();
            lpVideo.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Height is the display height plus one pixel, with the width matching the parent.
            lpVideo.height = getWindowManager().getDefaultDisplay().getHeight() + 1;
            currentItemView.setLayoutParams(lpVideo);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            enableScroll = false;

            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
            // Posted so the scroll runs after the list has laid out the resized row, keeping the
            // playing row on screen.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    recyclerView.requestFocusFromTouch();
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    layoutManager.scrollToPosition(currentPlayPosition);
                }
            });
            topBannerView.setVisibility(View.GONE);
        } else if (currentItemView != null && newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ConstraintLayout.LayoutParams lpVideo = (ConstraintLayout.LayoutParams) currentItemView.getLayoutParams();
            lpVideo.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Restores the portrait player height of 210 dp, e.g. 630 px on a screen with density
            // 3.
            lpVideo.height = DisplayUtils.convertDIP2PX(this, 210);
            currentItemView.setLayoutParams(lpVideo);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            enableScroll = true;

            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            topBannerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the playing flag after the base class has finished its own teardown.
        stopLastVideo();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only asks for portrait and leaves the activity open; a second back
        // then exits.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Callbacks for shares started from the player menu. Each success logs a Mofang "分享功能使用" event
     * with the platform label and most also show a toast, while failures only show a toast. The
     * pause and resume callbacks cast the context to Activity to report page names to Mofang.
     */
    private MFSnsShareListener lisenter = new MFSnsShareListener() {
        @Override
        public void onTencentWeiBoSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "腾讯微博");
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onTencentQzoneSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "QQ空间");
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onSinaSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "新浪微博");
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onSucceeded(Context context) {

        }

        @Override
        public void onWeiBoShareLoginSuccess(Context context) {
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onWeiBoShareStep(Context context) {
        }

        @Override
        public void onRenrenSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "人人网");
        }

        @Override
        public void onFailed(Context context, String errorMsg) {
            // This failure uses a different ToastUtils class, with an explicit duration argument.
            cn.com.pc.framwork.utils.app.ToastUtils.show(context, "分享失败!", 0);
        }

        @Override
        public void onTextSharedCopy(Context context) {

        }

        @Override
        public void onWeiXinSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "微信");
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onTencentQQSucceeded(Context context, Object o) {
            Mofang.onEvent(context, "分享功能使用", "QQ好友");
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onTencentFailed(Context context, Object object) {
            ToastUtils.show(context, "分享失败!");
        }

        @Override
        public void onWeiXinFriendsSucceeded(Context context) {
            Mofang.onEvent(context, "分享功能使用", "微信朋友圈");
            ToastUtils.show(context, "分享成功!");
        }

        @Override
        public void onPause(Context context) {
            Mofang.onPause((Activity) context);
        }

        @Override
        public void onResume(Context context) {
            Mofang.onResume((Activity) context, "资讯-分享页");
        }

        @Override
        public void onSelectedPause(Context context) {
            super.onSelectedPause(context);
            Mofang.onPause((Activity)context);
        }

        @Override
        public void onSelectedResume(Context context) {
            super.onSelectedResume(context);
            Mofang.onResume((Activity)context, "资讯-分享平台选择页面");
        }

        @Override
        public void onWeiXinNoSupported(Context context, boolean isSupportedApi) {
            // The install hint appears only when WeChat reports its API as unsupported.
            if (!isSupportedApi) {
                ToastUtils.show(context, "请先安装微信客户端");
            }
        }
    };
}
