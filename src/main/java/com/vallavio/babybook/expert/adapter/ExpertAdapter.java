/*
 * Backs a list of expert videos in which each row shows either a static cover or an inline player,
 * depending on the entry's isVideoIng flag. A tap on a cover first checks the network and may ask
 * before playing on mobile data. It then goes through surePlay, which clears the previous playing
 * entry, flags the tapped one and redraws. The redraw binds that row with setItemVideo, which
 * starts the player through playVideoInItem. The fields isPlay, playingAdVideoPosition and
 * itemVideoView carry the playing state between these calls. Sharing uses two content objects: the
 * row button goes through ShareUtils, and the player's share icons go through MFSnsShare with a
 * callback listener.
 */
package com.vallavio.babybook.expert.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.ui.VideoPlayerView;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.ShareUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.expert.ExpertOnlineFragment;
import com.vallavio.babybook.expert.model.ExpertVideoList;
import com.vallavio.babybook.expert.utils.VideoWifiSet;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;

import java.util.List;
import java.util.Map;

/**
 * Items are VideoForExpertList entries, and the ListView gets one of two layouts per row, chosen
 * from each entry's playing flag.
 */
public class ExpertAdapter extends PullListAdapter {
    // 两种条目类型
    private static final int COMMON = 1;     //普通与视频
    private static final int VIDEO = 2;

    /**
     * The constructor's list, cast to the entry type. getItemViewType, getCount and every reset
     * method read and write the isVideoIng flags through this field.
     */
    private final List<ExpertVideoList.VideoForExpertList> listList;
    /**
     * Guards playVideoInItem so that rebinding the playing row does not restart it.
     * playVideoInItem sets it to true after opening a video, and surePlay clears it before a new
     * entry is flagged.
     */
    private boolean isPlay = false;       // 正在播放

    private Map<Integer, Integer> mapLastClickVideoPlayViewState;

    private PicClickListener picClickListener;
    private AdVideoListener adVideoListener;
    /**
     * Player view of the row most recently started by playVideoInItem. The reset, test and
     * end-page code act on this view, not on the row that is currently being bound.
     */
    private VideoPlayerView itemVideoView;
    /**
     * Dialog asking before playback on mobile data. Either of its buttons sets it back to null,
     * and the getter lets the host reach it while it is showing.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder dialog;
    private final Activity activity;
    /**
     * Filled by share() for the row share button. It is kept apart from content, so the two share
     * paths do not overwrite each other's fields.
     */
    private final MFSnsShareContent shareContent;
    //微信分享和视频分享回调
    private MFSnsShareListener lisenter = null;
    /**
     * Filled by initShareContent and handed to MFSnsShare when the player's share icons are used.
     */
    private final MFSnsShareContent content;
    private final MFSnsShare mfSnsShare = MFSnsShareService.getMfSnsShare();

    /**
     * Playback position in milliseconds, as returned by MediaPlayer.getCurrentPosition. The
     * tv_test button captures it and the tv_testStart button uses it as the start offset.
     */
    private int currentPosition = 0;
    /**
     * Index of the entry whose player was last started, with -1 meaning none. playVideoInItem sets
     * it, and resetLastOneToCommon, endCurrentVideoPlay and stopVideoByPosition use it to find the
     * entry to clear.
     */
    private int playingAdVideoPosition = -1;

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public AlertDialog.Builder getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog.Builder dialog) {
        this.dialog = dialog;
    }

    /**
     * surePlay calls this with the tapped row's video container and overlay view, and it has no
     * null check. It must therefore be set before any valid video is tapped.
     */
    public interface PicClickListener {
        void onClickPic(View clickView, View mengcengView);
    }

    /**
     * Optional hook for playVideoInItem. When it is set, onClick is called first and
     * onClickControl second, both before the player view is configured.
     */
    public interface AdVideoListener {
        void onClick(View clickView, VideoPlayerView videoView, ViewHolderVideo holder, ExpertVideoList.VideoForExpertList listBean);

        void onClickControl(View clickView, VideoPlayerView videoView, int currentPosition);
    }

    private int currentCid = 0;

    public int getCurrentCid() {
        return currentCid;
    }

    public void setCurrentCid(int currentCid) {
        this.currentCid = currentCid;
    }

    public Map<Integer, Integer> getMapLastClickVideoPlayViewState() {
        return mapLastClickVideoPlayViewState;
    }

    public void setMapLastClickVideoPlayViewState(
            Map<Integer, Integer> mapLastClickVideoPlayViewState) {
        this.mapLastClickVideoPlayViewState = mapLastClickVideoPlayViewState;
    }

    public boolean isPlay() {

        return isPlay;
    }

    public void setPlay(boolean isPlay) {
        this.isPlay = isPlay;
    }

    /**
     * The context is cast to Activity, so passing any other Context fails at once. The list's
     * elements must be VideoForExpertList, because later casts assume it.
     */
    public ExpertAdapter(Context context, List<? extends BeanInterface> listList, int resLayout) {
        super(context, listList, resLayout);
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.top_banner_view, null);
        this.listList = (List<ExpertVideoList.VideoForExpertList>) listList;
        this.shareContent = new MFSnsShareContent();
        this.content = new MFSnsShareContent();
        /*
         * 分享回调接口
         */
        this.lisenter = new MFSnsShareListener() {
            /* 分享结果回调 */
            @Override
            public void onWeiXinSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "微信");
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }

            @Override
            public void onWeiXinFriendsSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "微信朋友圈");
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }

            @Override
            public void onSinaSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "新浪微博");
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }

            @Override
            public void onRenrenSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "人人网");
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentQQSucceeded(Context context, Object response) {
                Mofang.onEvent(context, "分享功能使用", "QQ好友");
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentQzoneSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "QQ空间");
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentWeiBoSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "腾讯微博");
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }


            // Failure paths also hide the end page, so the player leaves its finished state
            // whether or not the share went through.
            @Override
            public void onTencentFailed(Context context, Object response) {
                ToastUtils.show(context, "分享失败!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }


            @Override
            public void onWeiBoShareStep(Context context) {
            }

            // Forwards the share screen's pause and resume to Mofang page tracking. This casts the
            // context to Activity.
            @Override
            public void onPause(Context context) {
                Mofang.onPause((Activity) context);
            }

            @Override
            public void onResume(Context context) {
                Mofang.onResume((Activity) context, "资讯-分享页");
            }

            @Override
            public void onWeiBoShareLoginSuccess(Context context) {
                ToastUtils.show(context, "分享成功!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();
            }

            @Override
            public void onFailed(Context context, String message) {
                ToastUtils.show(context, "分享失败!", Toast.LENGTH_SHORT);
                visibleOrGoneEndPage();

            }

            @Override
            public void onSucceeded(Context context) {
                visibleOrGoneEndPage();
            }

            @Override
            public void onTextSharedCopy(Context context) {
            }

            // Same tracking for the platform-selection screen, after the superclass handling runs.
            @Override
            public void onSelectedPause(Context context) {
                super.onSelectedPause(context);
                Mofang.onPause((Activity) context);
            }

            @Override
            public void onSelectedResume(Context context) {
                super.onSelectedResume(context);
                Mofang.onResume((Activity) context, "资讯-分享平台选择页面");
            }

            // A false flag means WeChat is not installed, and the user is told to install it.
            // Nothing is shown when the flag is true.
            @Override
            public void onWeiXinNoSupported(Context context, boolean bool) {
                //是否安装了微信
                if (!bool) {
                    com.vallavio.babybook.common.utils.ToastUtils.show(context, "请先安装微信客户端");
                }
            }
        };

    }


    @Override
    public int getItemViewType(int position) {

        // An entry flagged as playing renders with the player layout. Flipping the flag and
        // redrawing is how this adapter moves a row between the two layouts.
        return listList.get(position).isVideoIng() ? VIDEO : COMMON;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs each view type to lie between 0 and this count minus 1. The highest type
        // is VIDEO = 2, so the count must be at least 3.
        return 3;
    }

    @Override
    public int getCount() {
        return listList.size();
    }

    @Override
    public Object getItem(int position) {
        return listList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just row positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View view) {
        return null;
    }

    public void setListView(ListView list_Video_view) {
    }

    /**
     * Works in two stages: it first inflates a new row or reuses the holder tagged on convertView,
     * then binds data to it. A recycled convertView comes from a row of the same view type, so
     * casting its tag to that type's holder matches.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.d("getView------中");
        int type = getItemViewType(position);
        ViewHolder viewHolderImage = null;
        ViewHolderVideo viewHolderVideo = null;
        switch (type) {
            case VIDEO:
            case COMMON:
                // A new row gets its holder filled here and stored as the view's tag. Later calls
                // for recycled rows read the tag back instead of repeating every findViewById.
                if (convertView == null) {
                    switch (type) {
                        case VIDEO:
                            viewHolderVideo = new ViewHolderVideo();
                            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_video, parent, false);
                            viewHolderVideo.llVideoRoot = (RelativeLayout) convertView.findViewById(R.id.ll_video_item_root);
                            viewHolderVideo.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                            viewHolderVideo.ivIcon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
                            viewHolderVideo.video_view = (VideoPlayerView) convertView.findViewById(R.id.video_view);
                            viewHolderVideo.tvShareBtn = (TextView) convertView.findViewById(R.id.tv_share_btn);
                            viewHolderVideo.tvViewCount = (TextView) convertView.findViewById(R.id.tv_viewcount);
                            viewHolderVideo.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                            viewHolderVideo.video_progress = (ProgressBar) convertView.findViewById(R.id.video_progress);
                            viewHolderVideo.tv_test = (TextView) convertView.findViewById(R.id.tv_test);
                            viewHolderVideo.tv_testStart = (TextView) convertView.findViewById(R.id.tv_testStart);
                            convertView.setTag(viewHolderVideo);
                            break;
                        case COMMON:
                            convertView = LayoutInflater.from(activity).inflate(R.layout.expert_video_list_item_layout, null);
                            viewHolderImage = new ViewHolder();
                            viewHolderImage.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
                            viewHolderImage.reVideoContain = (RelativeLayout) convertView.findViewById(R.id.re_video_contain);
                            viewHolderImage.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
                            viewHolderImage.ivPlayPause = (ImageView) convertView.findViewById(R.id.iv_playPause);
                            viewHolderImage.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                            viewHolderImage.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                            viewHolderImage.flContain = (FrameLayout) convertView.findViewById(R.id.fl_contain);
                            viewHolderImage.ivIcon = (CircleImageView) convertView.findViewById(R.id.iv_icon);
                            viewHolderImage.tvShareBtn = (TextView) convertView.findViewById(R.id.tv_share_btn);
                            viewHolderImage.tvViewCount = (TextView) convertView.findViewById(R.id.tv_viewcount);
                            viewHolderImage.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                            viewHolderImage.mengceng = convertView.findViewById(R.id.re_mengceng);
                            convertView.setTag(viewHolderImage);
                            break;
                    }
                } else {
                    switch (type) {
                        case VIDEO:
                            viewHolderVideo = (ViewHolderVideo) convertView.getTag();
                            break;
                        case COMMON:
                            viewHolderImage = (ViewHolder) convertView.getTag();
                            break;
                    }
                }

                // Binding runs for new and recycled rows alike, so each listener and text is reset
                // for the entry now at this position.
                switch (type) {
                    case VIDEO:
                        setItemVideo(viewHolderVideo, position, viewHolderVideo.llVideoRoot);
                        break;
                    case COMMON:
                        setItem(viewHolderImage, position);
                        break;
                }
                break;
        }
        return convertView;
    }

    /**
     * 设置普通条目
     *
     * @param holder
     * @param position
     */
    @Override
    protected void setItem(final PullListViewViewHolder holder, final int position) {
        LogUtils.d("getView------setItem");
        // Reads from the superclass's list field. getView, by contrast, decides the view type from
        // listList.
        final ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);
        final ViewHolder expertHolder = (ViewHolder) holder;
        if (videoForExpert != null && expertHolder != null) {
            expertHolder.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToExpertSubject(videoForExpert);
                }
            });
            expertHolder.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToExpertSubject(videoForExpert);
                }
            });
            ImageLoaderUtils.displayImage(videoForExpert.getVideoImage(), expertHolder.ivCover, null);
            ImageLoaderUtils.displayImage(videoForExpert.getImage(), expertHolder.ivIcon, null);
            LogUtils.d("getView------1");
            // The play icon depends on the current screen orientation, so rebinding after a
            // rotation swaps the drawable.
            if (isScreenOriatationPortrait(context)) {
                LogUtils.d("getView------por");
                expertHolder.ivPlayPause.setBackgroundResource(R.drawable.video_play);
            } else {
                LogUtils.d("getView------lan");
                expertHolder.ivPlayPause.setBackgroundResource(R.drawable.hengping_play);
            }
            expertHolder.tvShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares with an empty description. The player row's share button passes the
                    // title instead.
                    if (videoForExpert != null) {
                        share(videoForExpert.getVideoTitle(), videoForExpert.getShareUrl(), videoForExpert.getVideoImage(), "");
                    }
                }
            });
            expertHolder.tv_title.setText(videoForExpert.getVideoTitle());
            expertHolder.tvName.setText(videoForExpert.getName());
            expertHolder.tvTime.setText(videoForExpert.getVideoTime());
            // A count of zero clears the text. Larger counts are capped, so 123456789
            // shows as 99999999.
            if (videoForExpert.getPlayNum() != 0) {
                int num = videoForExpert.getPlayNum() < 99999999 ? videoForExpert.getPlayNum() : 99999999;
                expertHolder.tvViewCount.setText("" + num);
            } else {
                expertHolder.tvViewCount.setText("");
            }
            /**
             * 监听图片
             */
            View.OnClickListener mOnPicClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!NetworkUtils.isNetworkAvailable(activity)) {
                        com.vallavio.babybook.common.utils.ToastUtils.show(activity, "无网络连接");
                        return;
                    }
                    if (NetworkUtils.isWifiNetwork(activity) || VideoWifiSet.getWifiPlay(activity)) {
                        surePlay(expertHolder, position);
                    } else {
                        // The negative button opens system Wi-Fi settings without playing. The
                        // positive button calls VideoWifiSet.setWifiPlay and then plays.
                        dialog = new AlertDialog.Builder(activity).setMessage("去连接WI-FI，要继续观看？").setNegativeButton(
                                "去连WI-FI", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        activity.startActivity(new Intent(
                                                Settings.ACTION_WIFI_SETTINGS));
                                        alertDialog = null;
                                    }


                                })
                                .setPositiveButton("继续",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                VideoWifiSet.setWifiPlay(activity);
                                                surePlay(expertHolder, position);
                                                alertDialog = null;
                                            }
                                        });
                        if (dialog != null) {
                            // The dialog is shown only while the activity is still alive. It
                            // cannot be cancelled or dismissed by an outside touch, so one of the
                            // two buttons is what closes it and clears alertDialog.
                            if (activity != null && !activity.isFinishing()) {
                                dialog.setCancelable(false);
                                alertDialog = dialog.show();
                                alertDialog.setCanceledOnTouchOutside(false);
                            }
                        }
                    }
                }
            };
            /**
             * 设置图片可监听
             */
            expertHolder.ivCover.setOnClickListener(mOnPicClickListener);
            expertHolder.reVideoContain.setOnClickListener(mOnPicClickListener);
            expertHolder.mengceng.setOnClickListener(mOnPicClickListener);
        }
    }

    private static boolean isScreenOriatationPortrait(Context context) {
        return context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Passes the entry id as a string under the key "id". For example, an entry with id 42 sends
     * "42", and a null entry sends "0". Nothing happens when context is null.
     */
    private void jumpToExpertSubject(final ExpertVideoList.VideoForExpertList video_id) {
        if (context != null){
            Bundle bundle = new Bundle();
            if (video_id == null){
                bundle.putString("id","0");
            }else {
                bundle.putString("id","" + video_id.getId());
            }
            JumpUtils.startActivity(((Activity) context), ExpertSubjectActivity.class,bundle);
        }
    }

    /**
     * Fills the shared shareContent object, using the URL as both the normal and the wap link,
     * then opens the app's share flow from the activity.
     */
    private void share(String title, String url, String image, String content) {
        shareContent.setTitle(title);
        shareContent.setUrl(url);
        shareContent.setWapUrl(url);
        shareContent.setImage(image);
        shareContent.setDescription(content);
        if(context !=null){
            ShareUtils.share((Activity) context, shareContent,13,null);
        }
    }

    /**
     * The order matters here. The host is notified first. isPlay is then cleared so the coming
     * rebind passes playVideoInItem's guard. The previous entry is unflagged and its player
     * stopped, and this entry is flagged. notifyDataSetChanged then redraws the row as VIDEO,
     * which starts playback in setItemVideo.
     */
    private void surePlay(ViewHolder holder, int position) {
        LogUtils.d("is click now");
        ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);
        if (videoForExpert.isTrueVideo()) {
            picClickListener.onClickPic(holder.reVideoContain, holder.mengceng);
            isPlay = false;
            resetLastOneToCommon();// 重置上一个播放视频的View到普通状态
            videoForExpert.getId();
            videoForExpert.setVideoIng(true);

            notifyDataSetChanged();
            // Background audio is paused only when the music service and its current item both
            // exist.
            if (MusicPlayerService.musicPlayerService != null && MusicPlayerService.musicBean != null) {
                MusicPlayerService.musicPlayerService.pause();
            }
        } else {
            // An entry that fails isTrueVideo only shows a warning toast. The playing state is
            // left as it was.
            com.vallavio.babybook.common.utils.ToastUtils.showWarningToast(context, "视频错误");
        }
    }

    /**
     * 隐藏播放结束的View
     */
    private void visibleOrGoneEndPage() {
        if (itemVideoView != null) {
            RelativeLayout re_end = itemVideoView.getRe_end();
            if (re_end != null) {
                re_end.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Unflags the last started entry and redraws, so that row returns to the cover layout.
     * playingAdVideoPosition and isPlay are left as they are.
     */
    public void endCurrentVideoPlay() {
        if (playingAdVideoPosition != -1) {
            if (listList != null && listList.size() > 0) {
                listList.get(playingAdVideoPosition).setVideoIng(false);
                notifyDataSetChanged();
            }
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Binds a player row: avatar and name open the expert page, the test buttons pause and resume,
     * and the share button and the player's share icons share the entry. The player is started
     * only for the flagged entry.
     */
    private void setItemVideo(PullListViewViewHolder holder, int position, View convertView) {
        LogUtils.i("snake", "getView------setItemVideo");
        final ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);
        final ViewHolderVideo viewHolderVideo = (ViewHolderVideo) holder;
        if (videoForExpert != null && viewHolderVideo != null) {
            ImageLoaderUtils.displayImage(videoForExpert.getImage(), viewHolderVideo.ivIcon, null);
            ImageLoaderUtils.displayImage(videoForExpert.getVideoImage(), viewHolderVideo.iv_cover, null);
            viewHolderVideo.tvName.setText(videoForExpert.getName());
            viewHolderVideo.ivIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToExpertSubject(videoForExpert);
                }
            });
            viewHolderVideo.tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpToExpertSubject(videoForExpert);
                }
            });
            // Saves the current position of the last started player, then stops its timer and the
            // player. tv_testStart later resumes from the saved millisecond offset.
            viewHolderVideo.tv_test.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaPlayer mediaPlayer = itemVideoView.getMediaPlayer();
                    currentPosition = mediaPlayer.getCurrentPosition();
                    itemVideoView.stopUpdateTimer();

                    itemVideoView.stop(true);
                }
            });
            viewHolderVideo.tv_testStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemVideoView.getLl_try().setVisibility(View.GONE);
                    itemVideoView.setStartMSec(currentPosition);
                    itemVideoView.openVideoCheckNetWrokOut();
                }
            });
            // Same count rule as the cover row: zero clears the text, and values from 99999999 up
            // show as 99999999.
            if (videoForExpert.getPlayNum() != 0) {
                int num = videoForExpert.getPlayNum() < 99999999 ? videoForExpert.getPlayNum() : 99999999;
                viewHolderVideo.tvViewCount.setText("" + num);
            } else {
                viewHolderVideo.tvViewCount.setText("");
            }
            viewHolderVideo.tvShareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoForExpert != null) {
                        share(videoForExpert.getVideoTitle(), videoForExpert.getShareUrl(), videoForExpert.getVideoImage(), videoForExpert.getVideoTitle());
                    }
                }
            });
            // The player's share icons use MFSnsShare directly. Type 1 is WeChat, 2 is WeChat
            // Moments, 3 is the Tencent target and 5 is Sina. Any other type fills the content but
            // shares nothing.
            viewHolderVideo.video_view.setVideoShareListaner(new VideoPlayerView.VideoShareListaner() {

                @Override
                public void share(int type) {
                    if (mfSnsShare == null) {
                        return;
                    }
                    initShareContent(videoForExpert.getVideoTitle(), videoForExpert.getShareUrl(), videoForExpert.getVideoImage(), videoForExpert.getVideoTitle());
                    if (content == null) {
                        return;
                    }
                    ExpertOnlineFragment.currentOnpauseIn = 3;
                    // The static image flags are reset and the image is set before each share, so
                    // the share does not reuse the image state of an earlier share.
                    MFSnsShare.isHttpImage = false;
                    MFSnsShare.imageDownDone = false;
                    MFSnsShareUtil.setImage(context, content.getImage());
                    switch (type) {
                        case 1:
                            mfSnsShare.share(context, MFSnsShare.SHARE_WECHAT, content, lisenter);
                            break;
                        case 2:
                            mfSnsShare.share(context, MFSnsShare.SHARE_WECHAT_FRIEND, content, lisenter);
                            break;
                        case 3:
                            mfSnsShare.share(context, MFSnsShare.SHARE_TENCENT, content, lisenter);
                            break;
                        case 5:
                            mfSnsShare.share(context, MFSnsShare.SHARE_SINA, content, lisenter);
                            break;
                    }
                }
            });
            // Only the flagged entry's row touches the player. Other player-layout rows only
            // receive text, images and listeners.
            if (videoForExpert.isVideoIng()) {
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    int mCurrentState = viewHolderVideo.video_view.getmCurrentState();
                    // 处于这些播放状态时显示封面，其余状态隐藏
                    if (mCurrentState == 0
                            || mCurrentState == 1
                            || mCurrentState == 2
                            || mCurrentState == 3
                            || mCurrentState == 7) {
                        viewHolderVideo.iv_cover.setVisibility(View.VISIBLE);
                    } else {
                        viewHolderVideo.iv_cover.setVisibility(View.GONE);
                    }
                    // This is a no-op while isPlay is true, so later rebinds of the same row leave
                    // the running video alone.
                    playVideoInItem(viewHolderVideo, position, videoForExpert);

                    if (mfSnsShare == null) {
                        return;
                    }
                    // Prepares the share content and image as soon as the row plays, so they are
                    // set before any share icon is tapped.
                    initShareContent(videoForExpert.getVideoTitle(), videoForExpert.getShareUrl(), videoForExpert.getVideoImage(), videoForExpert.getVideoTitle());
                    if (content == null) {
                        return;
                    }
                    MFSnsShare.isHttpImage = false;
                    MFSnsShare.imageDownDone = false;
                    MFSnsShareUtil.setImage(context, content.getImage());
                } else {
                    // With no connection, the row stays flagged but only a toast is shown, and no
                    // player is started.
                    ToastUtils.showShort(activity, "没有网络");
                }
            }
        }
    }

    /**
     * Starts the row's video once per play request. It records itemVideoView before the listener
     * calls, saves the index as the playing position, configures URL, title and cover, attaches
     * start and error callbacks, opens the video, and then sets isPlay.
     */
    public void playVideoInItem(final ViewHolderVideo holder, final int index, final ExpertVideoList.VideoForExpertList listBean) {
        if (!isPlay) {
            if (adVideoListener != null) {
                itemVideoView = holder.video_view;
                adVideoListener.onClick(holder.llVideoRoot, holder.video_view, holder, listBean);

                adVideoListener.onClickControl(holder.llVideoRoot, holder.video_view, index);
            }
            // 设置正在播放的ad位置
            setPlayingAdVideoPosition(index);
            holder.video_view.setVisibility(View.VISIBLE);
            holder.video_progress.setVisibility(View.VISIBLE);
            holder.video_view.setUrl(listBean.getVideoUrl());
            holder.video_view.setVideoTitle(listBean.getVideoTitle());
            holder.video_view.setCoverImage(listBean.getVideoImage());
            // On start, the cover and spinner are hidden and background music is paused. On error,
            // only the cover and spinner are hidden, so the row shows the player's own state.
            holder.video_view.setMediaInforStartListener(new VideoPlayerView.MediaInforStartListener() {
                @Override
                public void mediaInforStart() {
                    holder.iv_cover.setVisibility(View.GONE);
                    holder.video_progress.setVisibility(View.GONE);
                    if (MusicPlayerService.musicBean != null && MusicPlayerService.musicPlayerService != null) {
                        MusicPlayerService.musicPlayerService.pause();
                    }
                }

                @Override
                public void mediaInforError() {
                    holder.iv_cover.setVisibility(View.GONE);
                    holder.video_progress.setVisibility(View.GONE);
                }

                @Override
                public void onCompletion() {
                }

                @Override
                public void onScreenClick() {
                }
            });
            holder.video_view.openVideoCheckNetWrokOut();
            isPlay = true;
        }
    }

    /**
     * 刷新任意一个view
     *
     * @param listView
     * @param position
     * @param isRecycleImage
     */
    public void notifyDataSetChanged(ListView listView, int position, boolean isRecycleImage) {
        // Rebinds a single row in place rather than redrawing the whole list. For example, with
        // rows 10 to 15 visible, position 12 reuses child 2. A position outside that range is
        // skipped.
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();

        // 不在可见范围内则不刷新
        if (position < first || position > last) {
            return;
        }

        View convertView = listView.getChildAt(position - first);
        getView(position, convertView, listView);
    }

    /**
     * 重置上次Play的位置,下标位置为playingAdVideoPosition
     */
    private void resetLastOneToCommon() {
        if (playingAdVideoPosition == -1)
            return;
        if (listList != null && listList.size() > 0) {

            listList.get(playingAdVideoPosition).setVideoIng(false);
            if (itemVideoView != null) {
                itemVideoView.stop(false);
            }
        }
    }

    /**
     * 取消全部设置为普通状态
     */
    private void resetAllToCommonModel() {
        if (listList != null && listList.size() > 0) {
            // 遍历所有的 view setVideoIng False
            for (ExpertVideoList.VideoForExpertList listBean : listList)
                listBean.setVideoIng(false);
            notifyDataSetChanged();
        }
    }

    /**
     * Does the same as endCurrentVideoPlay, checking the list before the position.
     */
    public void stopVideoByPosition() {
        if (listList != null && listList.size() > 0) {
            if (playingAdVideoPosition != -1) {
                listList.get(playingAdVideoPosition).setVideoIng(false);
                notifyDataSetChanged();
            }
        }
    }

    public PicClickListener getPicClickListener() {
        return picClickListener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    public void setAdVideoListener(AdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    /**
     * Setting this by hand changes which entry the reset and stop methods clear.
     */
    public void setPlayingAdVideoPosition(int playingAdVideoPosition) {
        this.playingAdVideoPosition = playingAdVideoPosition;
    }

    public int getPlayingAdVideoPosition() {
        return playingAdVideoPosition;
    }

    /**
     * getView fills the fields directly. The lazy getters are another route that inflate this
     * holder's own layout when no view exists yet.
     */
    private class ViewHolder extends PullListViewViewHolder {
        private LinearLayout llRoot;
        private RelativeLayout reVideoContain;
        public ImageView ivCover;
        public ImageView ivPlayPause;
        public TextView tvTime;
        public TextView tvName;
        public FrameLayout flContain;
        public CircleImageView ivIcon;
        public TextView tvShareBtn;
        public TextView tvViewCount;
        private TextView tv_title;
        private View mengceng;

        @Override
        public View getView() {
            // The layout is inflated only once per holder, and the getters below search inside
            // that view.
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(R.layout.expert_video_list_item_layout, null);
            }
            return view;
        }

        /**
         * Unlike the other getters, this one looks the view up on every call instead of caching
         * it.
         */
        public LinearLayout getItemRoot() {
            return (LinearLayout) getView().findViewById(R.id.ll_root);
        }

        public RelativeLayout getReVideoContain() {
            if (reVideoContain == null) {
                reVideoContain = (RelativeLayout) getView().findViewById(R.id.re_video_contain);
            }
            return reVideoContain;
        }

        public ImageView getIvCover() {
            if (ivCover == null) {
                ivCover = (ImageView) getView().findViewById(R.id.iv_cover);
            }
            return ivCover;
        }

        public ImageView getIvPlayPause() {
            if (ivPlayPause == null) {
                ivPlayPause = (ImageView) getView().findViewById(R.id.iv_playPause);
            }
            return ivPlayPause;

        }

        public TextView getTvTime() {
            if (tvTime == null) {
                tvTime = (TextView) getView().findViewById(R.id.tv_time);
            }
            return tvTime;
        }

        public TextView getTvName() {
            if (tvName == null) {
                tvName = (TextView) getView().findViewById(R.id.tv_name);
            }
            return tvName;
        }


        public FrameLayout getFlContain() {
            if (flContain == null) {
                flContain = (FrameLayout) getView().findViewById(R.id.fl_contain);
            }
            return flContain;
        }

        public CircleImageView getIvIcon() {
            if (ivIcon == null) {
                ivIcon = (CircleImageView) getView().findViewById(R.id.iv_icon);
            }
            return ivIcon;
        }


    }


    /**
     * This holder is public and static because AdVideoListener.onClick receives it. All its fields
     * are filled by the adapter's getView, and its own getView returns null.
     */
    public static class ViewHolderVideo extends PullListViewViewHolder {
        public ImageView iv_cover;
        public RelativeLayout llVideoRoot;
        public TextView tvName;
        public CircleImageView ivIcon;
        public VideoPlayerView video_view;
        public TextView tvShareBtn;
        public TextView tvViewCount;
        public ProgressBar video_progress;
        public TextView tv_test;//测试播放时，查看播放时间
        public TextView tv_testStart;//测试播放时，查看播放时间

        @Override
        public View getView() {
            return null;
        }
    }

    /**
     * 初始化分享内容
     */
    private void initShareContent(String title, String shareUrl, String imgurl,
                                  String content3) {


        // The title serves as both title and body text, and the last argument becomes the
        // description. The player-row callers pass the title for that argument as well.
        content.setTitle(title);
        content.setUrl(shareUrl);
        content.setWapUrl(shareUrl);
        content.setContent(title);
        content.setImage(imgurl);
        content.setDescription(content3);
    }

}
