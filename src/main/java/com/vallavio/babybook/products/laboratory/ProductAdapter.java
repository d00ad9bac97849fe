/*
 * Binds a list of expert video entries to ListView rows, drawing each entry either as a static
 * card (cover, title, duration, tags, play count, share button) or, once its video-in-progress
 * flag is set, as an inline VideoPlayerView row. Tapping a card's cover area checks the network
 * and may ask before playing over a non-Wi-Fi connection. Then surePlay clears the previously
 * playing entry, flags the tapped one and calls notifyDataSetChanged, so the next getView binds it
 * through setItemVideo and playVideoInItem. The isPlay flag, playingAdVideoPosition and
 * itemVideoView together track the inline player started most recently: surePlay resets isPlay to
 * false so the rebind can start the new video, and playVideoInItem sets it back to true. Card
 * buttons share through ShareDialog, while the player's own share buttons go through MFSnsShare
 * with the reusable content object; a broadcast receiver registered in the constructor logs share
 * events until unResgister is called.
 */
package com.vallavio.babybook.products.laboratory;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import cn.com.pc.framwork.utils.app.ToastUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
import com.imofan.android.develop.sns.MFSnsShareService;
import com.imofan.android.develop.sns.MFSnsShareUtil;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.ui.VideoPlayerView;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.expert.ExpertOnlineFragment;
import com.vallavio.babybook.expert.model.ExpertVideoList;
import com.vallavio.babybook.expert.utils.VideoWifiSet;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;

import java.util.List;
import java.util.Map;

public class ProductAdapter  extends PullListAdapter  {
    /**
     * Guards playVideoInItem: while true, rebinding a video row does not start playback again.
     * surePlay sets it to false right before flagging a new entry, and playVideoInItem sets it to
     * true after opening the video.
     */
    private boolean isPlay = false;
    private int currentCid = 0;
    private Map<Integer, Integer> mapLastClickVideoPlayViewState;
    /**
     * Builder for the mobile-network prompt; it is rebuilt each time the click handler finds
     * neither Wi-Fi nor stored consent, and is exposed through getDialog.
     */
    private AlertDialog.Builder dialog;
    /**
     * The dialog shown from that builder; it is set to null when either of its buttons is pressed,
     * so a non-null value means the prompt was shown and no button has been pressed yet.
     */
    private AlertDialog alertDialog;
    /**
     * The constructor's context cast to Activity; used for inflation, dialogs, network checks,
     * starting the Wi-Fi settings screen and receiver registration.
     */
    private final Activity activity;
    /**
     * The same list handed to the superclass; getCount, getItem and the reset methods index into
     * it, and its entries' video-in-progress flags decide each row's type.
     */
    private final List<ExpertVideoList.VideoForExpertList> listList;
    private ShareDialog mShareDialog;
    /**
     * Overwritten with the current entry's tags on every bind, so it only ever holds the tags of
     * the entry being bound at that moment.
     */
    private List<String> tagList;// 标签数据
    /**
     * Registered in the constructor and released by unResgister.
     */
    private final ShareReceiver shareReceiver;
    /**
     * View type values returned by getItemViewType; getViewTypeCount has to stay above the larger
     * of them.
     */
    private static final int COMMON = 1;
    private static final int VIDEO = 2;
    /**
     * Notified by surePlay when a playable card is tapped; it must be set through
     * setPicClickListener before any playable card is tapped, because surePlay calls it directly.
     */
    private PicClickListener picClickListener;

    public AlertDialog.Builder getDialog() {
        return dialog;
    }

    public void setDialog(AlertDialog.Builder dialog) {
        this.dialog = dialog;
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setAlertDialog(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public boolean isPlay() {
        return isPlay;
    }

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

    private final MFSnsShareContent shareContent;
    /**
     * Share payload for the in-player share buttons. initShareContent refills it for the bound
     * entry before each use, so it holds the data of whichever entry was filled last.
     */
    private final MFSnsShareContent content;

    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * The context must be an Activity: it is cast on the next line and later used to start
     * activities and show dialogs. Constructing the adapter registers a broadcast receiver, so the
     * owner has to call unResgister before the activity is destroyed.
     */
    public ProductAdapter(Context context,
                          List<ExpertVideoList.VideoForExpertList> listList, int itemLayout) {
        super(context, listList, itemLayout);
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.top_banner_view, null);
        this.listList = listList;

        /**初始化分享内容数据**/
        shareContent = new MFSnsShareContent();
        content = new MFSnsShareContent();

        // Listens for the ACTION_AUDIO_SHARE broadcast; ShareReceiver maps the broadcast's extra
        // to an event.
        IntentFilter intentFilter = new IntentFilter(ShareReceiver.ACTION_AUDIO_SHARE);
        shareReceiver = new ShareReceiver();
        activity.registerReceiver(shareReceiver, intentFilter);

        // This runs after the field initializers, so the null initializer of lisenter further down
        // does not undo it. Every success and failure callback below hides the player's end page
        // through visibleOrGoneEndPage. Most success callbacks also log a share event with the
        // platform name and show a toast.
        lisenter=new MFSnsShareListener() {

            @Override
            public void onWeiXinSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "微信");
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onWeiXinFriendsSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "微信朋友圈");
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentQzoneSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "QQ空间");
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentQQSucceeded(Context context, Object response) {
                Mofang.onEvent(context, "分享功能使用", "QQ好友");
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentFailed(Context context, Object response) {
                ToastUtils.show(context, "分享失败!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onSinaSucceeded(Context context) {

                Mofang.onEvent(context, "分享功能使用", "新浪微博");
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();

            }

            // Shows the success toast but logs no event, unlike the platform-specific success
            // callbacks.
            @Override
            public void onWeiBoShareLoginSuccess(Context context) {
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onTencentWeiBoSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "腾讯微博");
                ToastUtils.show(context, "分享成功!", 0);
                visibleOrGoneEndPage();
            }

            @Override
            public void onFailed(Context context, String info) {
                ToastUtils.show(context, "分享失败!", 0);
                visibleOrGoneEndPage();
            }

            // Logs the event but shows no toast.
            @Override
            public void onRenrenSucceeded(Context context) {
                Mofang.onEvent(context, "分享功能使用", "人人网");
                visibleOrGoneEndPage();
            }

            // Generic success only hides the end page.
            @Override
	        public void onSucceeded(Context context) {
                visibleOrGoneEndPage();
            }

            // Forwards resume with a page name to Mofang; this pairs with the Mofang.onPause call
            // in onSelectedPause.
            @Override
            public void onSelectedResume(Context context) {
                super.onSelectedResume(context);
                Mofang.onResume((Activity) context, "有品实验室分享页面");
            }

            @Override
            public void onSelectedPause(Context context) {
                super.onSelectedPause(context);
                Mofang.onPause((Activity) context);
            }

            @Override
            public void onPause(Context context) {
                Mofang.onPause((Activity) context);
            }

            @Override
            public void onResume(Context context) {
                Mofang.onResume((Activity) context, "有品实验室分享");
            }

            @Override
            public void onTextSharedCopy(Context context) {
            }

            @Override
            public void onWeiBoShareStep(Context context) {
            }

            // Only the not-installed case gets a message; an installed client reported as
            // unsupported produces no feedback here.
            @Override
            public void onWeiXinNoSupported(Context context, boolean isInstalled) {
                if (!isInstalled) {
                    com.vallavio.babybook.common.utils.ToastUtils.show(context, "请先安装微信客户端");
                }
            }
        };
    }

    /**
     * Derives the row type from the entry's video-in-progress flag, so flipping that flag and
     * calling notifyDataSetChanged swaps a card for an inline player row and back.
     */
    @Override
    public int getItemViewType(int position) {
        if (listList.get(position).isVideoIng()) {
            return VIDEO;
        } else {
            return COMMON;
        }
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
        return position;
    }

    /**
     * Inflates a new row and caches a holder for it, or takes the holder from a recycled row, then
     * binds the entry with setItem or setItemVideo according to its type. ListView only hands back
     * a recycled view for the same type it was created for, which is why getTag can be cast to the
     * holder class of the current type.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LogUtils.d("getView------中");
        ViewHolder viewHolder =null;
        ViewHolderVideo viewHolderVideo = null;
        // Computed once and used by all three switches below, so the inflate, reuse and bind
        // branches always agree on the type.
        int viewType = getItemViewType(position);
        if (convertView == null) {// 如果为空就加载
            switch (viewType) {
                case COMMON:
                    convertView= LayoutInflater.from(activity).inflate(R.layout.expert_video_list_item_layout_product, null);
                    viewHolder = new ViewHolder();
                    viewHolder.llRoot = (LinearLayout) convertView.findViewById(R.id.ll_root);
                    viewHolder.reVideoContain = (RelativeLayout) convertView.findViewById(R.id.re_video_contain);
                    viewHolder.ivCover = (ImageView) convertView.findViewById(R.id.iv_cover);
                    viewHolder.ivPlayPause = (ImageView) convertView.findViewById(R.id.iv_playPause);
                    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                    viewHolder.flContain = (FrameLayout) convertView.findViewById(R.id.fl_contain);

                    viewHolder.tvShareBtn = (TextView) convertView.findViewById(R.id.tv_share_btn);
                    viewHolder.tvViewCount = (TextView) convertView.findViewById(R.id.tv_viewcount);

                    viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);

                    viewHolder.mengceng = convertView.findViewById(R.id.re_mengceng);

                    viewHolder.tvName1 = (TextView) convertView.findViewById(R.id.tv_name1);
                    viewHolder.tvName2 = (TextView) convertView.findViewById(R.id.tv_name2);
                    viewHolder.tvName3 = (TextView) convertView.findViewById(R.id.tv_name3);

                    // Tag trimming is decided once per inflated row and stored in tagLimit. The
                    // widths are measured from the views' initial layout content, so rebinding a
                    // recycled row with other tags does not re-measure.
                    int t = 0;// 3个标签的总长度
                    int d = 0;// 仅2个标签时的总长度

                    t = getViewWidth(viewHolder.tvName1)
                            + getViewWidth(viewHolder.tvName2)
                            + getViewWidth(viewHolder.tvName3)
                            + getViewWidth(viewHolder.tvViewCount)
                            + getViewWidth(viewHolder.tvShareBtn);

                    // Example: with tag widths 100, 100 and 100, a view count of 80, a share
                    // button of 60 and a 400 pixel screen, d is 340 and t is 440, so only the
                    // third tag is hidden and tagLimit becomes 2. If d had reached 400, tags two
                    // and three would both be hidden and tagLimit would be 1. Below both limits,
                    // tagLimit keeps its default of 3.
                    d = getViewWidth(viewHolder.tvName1)
                            + getViewWidth(viewHolder.tvName2)
                            + getViewWidth(viewHolder.tvViewCount)
                            + getViewWidth(viewHolder.tvShareBtn);
            /*
             * 设置标签隐藏逻辑 1.分成总宽度和能承受的最大宽度
             */
                    if (d >= Env.screenWidth) {
                        viewHolder.tvName2.setVisibility(View.GONE);
                        viewHolder.tvName3.setVisibility(View.GONE);
                        viewHolder.tagLimit = 1;
                    } else if (t >= Env.screenWidth) {
                        viewHolder.tvName3.setVisibility(View.GONE);
                        viewHolder.tagLimit = 2;
                    }


                    // Stores the holder so the recycled branch below can retrieve it.
                    convertView.setTag(viewHolder);
                    break;
                case VIDEO:
                    viewHolderVideo = new ViewHolderVideo();
                    // Inflated against the parent without attaching it, so the layout root's
                    // parameters apply; the ListView attaches the returned view itself.
                    convertView=LayoutInflater.from(activity).inflate(R.layout.layout_video_product,  parent, false);


                    viewHolderVideo.llVideoRoot = (RelativeLayout) convertView.findViewById(R.id.ll_video_item_root);
                    viewHolderVideo.video_view = (VideoPlayerView) convertView.findViewById(R.id.video_view);
                    viewHolderVideo.tvShareBtn = (TextView) convertView.findViewById(R.id.tv_share_btn);
                    viewHolderVideo.tvViewCount = (TextView) convertView.findViewById(R.id.tv_viewcount);
                    viewHolderVideo.iv_cover = (ImageView) convertView.findViewById(R.id.iv_cover);
                    viewHolderVideo.video_progress = (ProgressBar) convertView.findViewById(R.id.video_progress);

                    viewHolderVideo.tv_test = (TextView) convertView.findViewById(R.id.tv_test);
                    viewHolderVideo.tv_testStart = (TextView) convertView.findViewById(R.id.tv_testStart);

                    viewHolderVideo.tvName1 = (TextView) convertView.findViewById(R.id.tv_name1);
                    viewHolderVideo.tvName2 = (TextView) convertView.findViewById(R.id.tv_name2);
                    viewHolderVideo.tvName3 = (TextView) convertView.findViewById(R.id.tv_name3);

                    int e = 0;// 3个标签的总长度
                    int f = 0;// 仅2个标签时的总长度

                    // Same width rule as the card layout, applied to the video row's tags.
                    e = getViewWidth(viewHolderVideo.tvName1)
                            + getViewWidth(viewHolderVideo.tvName2)
                            + getViewWidth(viewHolderVideo.tvName3)
                            + getViewWidth(viewHolderVideo.tvViewCount)
                            + getViewWidth(viewHolderVideo.tvShareBtn);

                    f = getViewWidth(viewHolderVideo.tvName1)
                            + getViewWidth(viewHolderVideo.tvName2)
                            + getViewWidth(viewHolderVideo.tvViewCount)
                            + getViewWidth(viewHolderVideo.tvShareBtn);

            /*
             * 设置标签隐藏逻辑 1.分成总宽度和能承受的最大宽度
             */
                    if (f >= Env.screenWidth) {
                        viewHolderVideo.tvName2.setVisibility(View.GONE);
                        viewHolderVideo.tvName3.setVisibility(View.GONE);
                        viewHolderVideo.tagLimit = 1;
                    } else if (e >= Env.screenWidth) {
                        viewHolderVideo.tvName3.setVisibility(View.GONE);
                        viewHolderVideo.tagLimit = 2;
                    }

                    convertView.setTag(viewHolderVideo);
                    break;

            }
        } else {// 复用时取出viewHolder
            // A recycled view arrives with the holder that setTag stored when it was inflated for
            // this same type.
            switch (viewType) {
                case COMMON:
                    viewHolder = (ViewHolder) convertView.getTag();
                    break;
                case VIDEO:
                    viewHolderVideo = (ViewHolderVideo) convertView.getTag();
                    break;
            }
        }
        switch (viewType) {
            case COMMON:
                setItem(viewHolder, position);
                break;
            case VIDEO:
                setItemVideo(viewHolderVideo, position, viewHolderVideo.llVideoRoot);
                break;
        }
        return convertView;
    }

    /**
     * Returns the width a view asks for with no size limit, by measuring it with UNSPECIFIED specs
     * on both axes. A null view counts as 0, so a missing view adds no width to the sums above.
     */
    private static int getViewWidth(View view) {
        if (view == null) {
            return 0;
        }
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredWidth();
    }

    /**
     * Binds a card row: cover image, play icon, title, duration, tags, play count, share button
     * and the play click handler. Nothing is bound when either the entry or the holder is null.
     */
    @Override
    protected void setItem(PullListViewViewHolder viewHolder, final int position) {
        final ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        if (videoForExpert != null) {
        if (holder != null) {

            // The cover is loaded by URL. The play icon below is picked from the current
            // orientation at bind time, so after a rotation only rows bound afterwards change
            // icon.
            ImageLoaderUtils.displayImage(videoForExpert.getVideoImage(), holder.ivCover, null);
            // ivplaypause去调用切图
            if (isScreenOriatationPortrait(context)) {
                holder.ivPlayPause.setBackgroundResource(R.drawable.video_play);
            } else {
                holder.ivPlayPause.setBackgroundResource(R.drawable.hengping_play);
            }

            // The card's share button opens ShareDialog with an empty description, whereas the
            // video row passes the title as the description.
            holder.tvShareBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 准备弹出分享文章
                    if (videoForExpert != null) {
                        share(videoForExpert.getVideoTitle(),
                                videoForExpert.getShareUrl(),
                                videoForExpert.getVideoImage(), "");
                    }
                }
            });
            holder.tv_title.setText(videoForExpert.getVideoTitle());
            holder.tvTime.setText(videoForExpert.getVideoTime());

            //填充标签
            tagList = videoForExpert.getTagList();
            // Shows up to three tags, and never more than tagLimit allows; the first tag is shown
            // whenever there is one. A null list, or one with more than three entries, matches
            // none of the branches, so the three views keep the text and visibility they had for
            // whatever entry this recycled row showed before.
            if (tagList != null) {
                int size = tagList.size();
                if (size == 0) {
                    holder.tvName1.setVisibility(View.GONE);
                    holder.tvName2.setVisibility(View.GONE);
                    holder.tvName3.setVisibility(View.GONE);
                } else if (size == 1) {
                    holder.tvName1.setText(tagList.get(0));
                    holder.tvName1.setVisibility(View.VISIBLE);
                    holder.tvName2.setVisibility(View.GONE);
                    holder.tvName3.setVisibility(View.GONE);
                } else if (size == 2) {
                    holder.tvName1.setText(tagList.get(0));
                    holder.tvName2.setText(tagList.get(1));
                    holder.tvName1.setVisibility(View.VISIBLE);
                    // With two tags and a tagLimit of 1, only the first tag appears.
                    holder.tvName2.setVisibility(holder.tagLimit >= 2 ? View.VISIBLE : View.GONE);
                    holder.tvName3.setVisibility(View.GONE);
                } else if (size == 3) {
                    holder.tvName1.setText(tagList.get(0));
                    holder.tvName2.setText(tagList.get(1));
                    holder.tvName3.setText(tagList.get(2));
                    holder.tvName1.setVisibility(View.VISIBLE);
                    holder.tvName2.setVisibility(holder.tagLimit >= 2 ? View.VISIBLE : View.GONE);
                    holder.tvName3.setVisibility(holder.tagLimit >= 3 ? View.VISIBLE : View.GONE);
                }
            }

            /**
             * 观看数，最大显示99999999
             */
            if (videoForExpert.getPlayNum() != 0) {
                // The count is capped at 99999999 before display, so 123456789 shows as 99999999
                // and 4200 as 4200; a count of 0 shows an empty text instead of a number.
                int viewCount = (videoForExpert.getPlayNum() < 99999999 ? videoForExpert
                        .getPlayNum() : 99999999);
                holder.tvViewCount.setText("" + viewCount);
            } else {
                holder.tvViewCount.setText("");
            }

            // One handler serves the cover, the container and the overlay. With no network it
            // stops with a toast; on a non-Wi-Fi connection without stored mobile consent it asks
            // first; otherwise it plays at once.
            View.OnClickListener cl = new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if(!NetworkUtils.isNetworkAvailable(activity)){
                        com.vallavio.babybook.common.utils.ToastUtils.show(ProductAdapter.this.activity,
                                "无网络连接");
                        return ;
                    }
                    if (!NetworkUtils.isWifiNetwork(activity) &&
                            !VideoWifiSet.getWifiPlay(activity)) {
                        // 非无线网络且未允许移动网络播放时先询问
                        dialog = new AlertDialog.Builder(
                                activity).setMessage(
                                "去连接WI-FI，要继续观看？")
                                .setNegativeButton("去连WI-FI",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // 进入无线网络配置界面
                                                activity.startActivity(new Intent(
                                                        Settings.ACTION_WIFI_SETTINGS));
                                                // Cleared on either button so that getAlertDialog
                                                // reflects that the prompt has been answered.
                                                alertDialog = null;

                                            }
                                        })
                                .setPositiveButton(
                                        "继续",
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {

                                                // Stores the consent that VideoWifiSet.getWifiPlay
                                                // is consulted for above, then plays the tapped
                                                // entry.
                                                VideoWifiSet.setWifiPlay(activity);

                                                surePlay(holder, position);
                                                alertDialog = null;
                                            }
                                        });

                        // The prompt is shown only while the activity exists and is not finishing.
                        // It is made non-cancelable and ignores outside touches, so one of the two
                        // buttons has to be chosen.
                        if (dialog != null) {
                            if (activity != null && !activity.isFinishing()) {
                                dialog.setCancelable(false);

                                alertDialog = dialog.show();
                                alertDialog.setCanceledOnTouchOutside(false);
                            }
                        }

                        // Playback waits for the positive button; falling through here would start
                        // the video before the user answers.
                        return;
                    }

                    surePlay(holder, position);
                }
            };

            // The same listener is attached to three views, so a tap anywhere on the cover area
            // starts the same flow.
            holder.ivCover.setOnClickListener(cl);
            holder.reVideoContain.setOnClickListener(cl);
            holder.mengceng.setOnClickListener(cl);
        }
        }
    }

    /**
     * 判断屏幕是否为竖屏
     *
     * @return ture为竖屏，false反之
     */
    private static boolean isScreenOriatationPortrait(Context context) {
        // True only for portrait; landscape and an undefined orientation both count as not
        // portrait.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Opens ExpertSubjectActivity with the entry id as a string extra named id, falling back to
     * "0" when no entry is given; it does nothing without a context.
     */
    private void jumpToExpertSubject(
            ExpertVideoList.VideoForExpertList videoForExpert) {
        if (context != null) {
            Bundle bundle = new Bundle();
            if (videoForExpert == null) {
                bundle.putString("id", "" + 0);
            } else {
                bundle.putString("id", "" + videoForExpert.getId());
            }
            JumpUtils.startActivity((Activity) context,
                    ExpertSubjectActivity.class, bundle);
        }
    }

    /**
     * Fills a ShareContentEntry and hands it to a single ShareDialog, which is created on first
     * use and reused afterwards. If the dialog is already open, its content is replaced without
     * showing it again.
     */
    private void share(String title, String shareUrl, String image,
                       String description) {
        ShareContentEntry shareContentEntry = new ShareContentEntry();
        shareContentEntry.setTitle(title);
        shareContentEntry.setDescription(description);
        shareContentEntry.setShareUrl(shareUrl);
        shareContentEntry.setImage(image);

        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(activity);
        }
        mShareDialog.setShareContentEntry(shareContentEntry);
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }

    }

    /**
     * Switches the tapped entry to inline playback, and the order of steps matters. The listener
     * is told first, then isPlay is reset so that playVideoInItem accepts the new row. Next the
     * previously playing entry is cleared and its player stopped. Finally the tapped entry is
     * flagged and the list rebound, which makes getView produce a video row for it. Entries that
     * are not real videos only get a warning toast.
     */
    private void surePlay(ViewHolder holder, int position) {
        LogUtils.d("is click now");

        ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);
        if (videoForExpert.isTrueVideo()) {
            picClickListener.onClickPic(holder.reVideoContain, holder.mengceng);
            isPlay = false;
            resetLastOneToCommon();

            videoForExpert.getId();
            videoForExpert.setVideoIng(true);

            notifyDataSetChanged();
            // Background audio from MusicPlayerService is paused only when both its static
            // instance and its current track are present.
            if((MusicPlayerService.musicPlayerService!=null)&&(MusicPlayerService.musicBean!=null)){
                MusicPlayerService.musicPlayerService.pause();
            }
        } else {
            com.vallavio.babybook.common.utils.ToastUtils.showWarningToast(context, "视频错误");
        }

    }

    /**
     * Holder for card rows. getView fills the fields directly when inflating; the lazy getters
     * below are another path, which inflates the holder's own view and looks each child up once.
     */
    private class ViewHolder extends PullListViewViewHolder {

        private View mengceng;
        private LinearLayout llRoot;
        private RelativeLayout reVideoContain;
        public ImageView ivCover;
        public ImageView ivPlayPause;
        public TextView tvTime;
        public TextView tvName;
        public FrameLayout flContain;

        public TextView tvShareBtn;
        public TextView tvViewCount;
        private TextView tv_title;
        /**
         * Set from the measured widths when the row is inflated: 3 by default, or 2 or 1 when the
         * tags would not fit.
         */
        private int tagLimit = 3;// 宽度允许显示的标签数
        private TextView tvName1;
        private TextView tvName2;
        private TextView tvName3;

        /**
         * Inflates the card layout on the first call and returns the same view afterwards.
         */
        @Override
        public View getView() {
            if (view == null) {
                view = LayoutInflater.from(activity).inflate(
                        R.layout.expert_video_list_item_layout_product, null);
            }
            return view;
        }

        /**
         * Unlike the other getters, this looks the root up on every call instead of caching it.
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
    }

    /**
     * 视频广告holder
     */
    public static class ViewHolderVideo  extends PullListViewViewHolder {
        /**
         * Holder for video rows, filled in getView when a video row is inflated; its tagLimit
         * follows the same width rule as the card holder's.
         */
        public TextView tvName;
        public RelativeLayout llVideoRoot;
        public ImageView iv_cover;
        public VideoPlayerView video_view;
        public TextView tvShareBtn;
        public TextView tvViewCount;
        public ProgressBar video_progress;
        public TextView tv_test;
        public TextView tv_testStart;
        private int tagLimit = 3;// 宽度允许显示的标签数
        private TextView tvName1;
        private TextView tvName2;
        private TextView tvName3;

        @Override
        public View getView() {
            return null;
        }
    }

    public PicClickListener getPicClickListener() {
        return picClickListener;
    }

    public void setPicClickListener(PicClickListener picClickListener) {
        this.picClickListener = picClickListener;
    }

    /**
     * Receives the card's container and overlay views when a playable card is tapped, before the
     * row is switched to the video layout.
     */
    public interface PicClickListener {
        void onClickPic(View reVideoContain, View mengceng);
    }

    /**
     * Reports an event through EventConfig.onExtEvent, chosen by the intent's shareType extra. The
     * extra defaults to 0 when it is absent, so a broadcast without it is logged like type 0;
     * values other than 0, 1 and 2 log nothing.
     */
    public class ShareReceiver extends BroadcastReceiver {

        public static final String ACTION_AUDIO_SHARE = "com.vallavio.babybook.ACTION_AUDIO_COURSE";

        @Override
        public void onReceive(Context context, Intent intent) {
            int shareType = intent.getIntExtra("shareType", 0);
            switch (shareType) {
                case 0:
                    EventConfig.onExtEvent(context, 8895);
                    break;
                case 1:
                    EventConfig.onExtEvent(context, 8894);
                    break;
                case 2:
                    EventConfig.onExtEvent(context, 8896);
                    break;
                default:
                    break;
            }

        }

    }

    @Override
    protected PullListViewViewHolder getViewHolder(View childView) {
        return null;
    }

    /**
     * Must be called by the owner before the activity is destroyed. Android's unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered, so a second call
     * fails.
     */
    public void unResgister() {
        if (activity != null && shareReceiver != null) {
            activity.unregisterReceiver(shareReceiver);
        }
    }

    /**
     * The listener is notified by playVideoInItem each time that method starts a player. Without a
     * listener, itemVideoView is never set, and the progress buttons and end-page hiding have no
     * player to act on.
     */
    public void setAdVideoListener(
            AdVideoListener adVideoListener) {
        this.adVideoListener = adVideoListener;
    }

    private AdVideoListener adVideoListener;

    public void setListView(ListView listView) {
    }

    /**
     * Binds a video row: tags, cover, the two progress buttons, play count and both share paths.
     * When the entry is flagged as playing and the network is up, it also starts the inline player
     * and prepares the share content.
     */
    private void setItemVideo(final PullListViewViewHolder holder, final int position, View convertView) {
        LogUtils.i("snake", "getView------setItemVideo");

        final ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);

        final ViewHolderVideo handlerVideo = (ViewHolderVideo) holder;
        // Same tag rules as setItem, including leaving the views untouched for a null list or one
        // longer than three.
        tagList = videoForExpert.getTagList();
        if (tagList != null) {
            int size = tagList.size();
            if (size == 0) {
                handlerVideo.tvName1.setVisibility(View.GONE);
                handlerVideo.tvName2.setVisibility(View.GONE);
                handlerVideo.tvName3.setVisibility(View.GONE);
            } else if (size == 1) {
                handlerVideo.tvName1.setText(tagList.get(0));
                handlerVideo.tvName1.setVisibility(View.VISIBLE);
                handlerVideo.tvName2.setVisibility(View.GONE);
                handlerVideo.tvName3.setVisibility(View.GONE);
            } else if (size == 2) {
                handlerVideo.tvName1.setText(tagList.get(0));
                handlerVideo.tvName2.setText(tagList.get(1));
                handlerVideo.tvName1.setVisibility(View.VISIBLE);
                handlerVideo.tvName2.setVisibility(handlerVideo.tagLimit >= 2 ? View.VISIBLE : View.GONE);
                handlerVideo.tvName3.setVisibility(View.GONE);
            } else if (size == 3) {
                handlerVideo.tvName1.setText(tagList.get(0));
                handlerVideo.tvName2.setText(tagList.get(1));
                handlerVideo.tvName3.setText(tagList.get(2));
                handlerVideo.tvName1.setVisibility(View.VISIBLE);
                handlerVideo.tvName2.setVisibility(handlerVideo.tagLimit >= 2 ? View.VISIBLE : View.GONE);
                handlerVideo.tvName3.setVisibility(handlerVideo.tagLimit >= 3 ? View.VISIBLE : View.GONE);
            }
        }
        if (videoForExpert != null) {
            if (handlerVideo != null) {

                //加载图片
                ImageLoaderUtils.displayImage(videoForExpert.getVideoImage(),
                        handlerVideo.iv_cover, null);

                // 记录当前播放进度并停止播放
                handlerVideo.tv_test.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View arg0) {
                        // Acts on itemVideoView, the player started most recently, rather than on
                        // this row's own player. The position is saved in currentPosition before
                        // stopping, so that tv_testStart can resume from it.
                        MediaPlayer mediaPlayer = itemVideoView.getMediaPlayer();
                        currentPosition = mediaPlayer.getCurrentPosition();

                        itemVideoView.stopUpdateTimer();
                        itemVideoView
                                .stop(true);

                    }

                });

                // 从记录的进度继续播放
                handlerVideo.tv_testStart.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        //前期准备页面关闭
                        itemVideoView.getLl_try().setVisibility(View.GONE);

                        // Resumes itemVideoView at the position saved by tv_test, or at whatever
                        // setCurrentPosition last stored; 0 starts from the beginning.
                        itemVideoView.setStartMSec(currentPosition);
                        itemVideoView.openVideoCheckNetWrokOut();
                    }
                });
                /**
                 * 观看数，最大显示99999999
                 */
                if (videoForExpert.getPlayNum() != 0) {
                    int viewCount = (videoForExpert.getPlayNum() < 99999999 ? videoForExpert
                            .getPlayNum() : 99999999);
                    handlerVideo.tvViewCount.setText("" + viewCount);
                } else {
                    handlerVideo.tvViewCount.setText("");
                }
                handlerVideo.tvShareBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 准备弹出分享文章
                        if (videoForExpert != null) {
                            share(videoForExpert.getVideoTitle(),
                                    videoForExpert.getShareUrl(),
                                    videoForExpert.getVideoImage(), videoForExpert.getVideoTitle());
                        }
                    }
                });

                //全屏和大屏按钮下事件监听
                handlerVideo.video_view.setVideoShareListaner(new VideoPlayerView.VideoShareListaner() {

                    // Called by the player's full-screen and large-screen share buttons with a
                    // platform code. 1 goes to SHARE_WECHAT, 2 to SHARE_WECHAT_FRIEND, 3 to
                    // SHARE_TENCENT and 5 to SHARE_SINA; any other value shares nothing, but the
                    // setup above still runs.
                    @Override
                    public void share(int videoType) {
                        // Nothing happens when the share service returned no instance.
                        if (mfSnsShare == null) {
                            return;
                        }
                        initShareContent(videoForExpert.getVideoTitle(),
                                videoForExpert.getShareUrl(),
                                videoForExpert.getVideoImage(), videoForExpert.getVideoTitle());
                        if (content == null) {
                            return;
                        }
                        ExpertOnlineFragment.currentOnpauseIn = 3;
                        // Resets the static image flags on MFSnsShare and sets the image from
                        // content before the share call below.
                        MFSnsShare.isHttpImage = false;
                        MFSnsShare.imageDownDone = false;
                        MFSnsShareUtil.setImage(context, content.getImage());
                        switch (videoType) {
                            case 5:
                                // Only Sina gets a content string with the title and link
                                // appended. Because content is reused, this text stays in it until
                                // initShareContent runs again.
                                content.setContent(videoForExpert.getVideoTitle()+" "+videoForExpert.getShareUrl()+" (@SampleAccount@SampleSite)");
                                mfSnsShare.share(context,
                                        MFSnsShare.SHARE_SINA,
                                        content, lisenter);
                                break;
                            case 3:
                                mfSnsShare.share(context,
                                        MFSnsShare.SHARE_TENCENT,
                                        content, lisenter);
                                break;
                            case 2:
                                mfSnsShare.share(context,
                                        MFSnsShare.SHARE_WECHAT_FRIEND,
                                        content, lisenter);
                                break;
                            case 1:
                                mfSnsShare.share(context,
                                        MFSnsShare.SHARE_WECHAT,
                                        content, lisenter);
                                break;

                            default:
                                break;
                        }

                    }
                });

                /**
                 * 设置视频播放
                 */
                if (videoForExpert.isVideoIng()) {
                    // Only rows flagged as playing start the player. Without a network, only a
                    // toast appears, and the row stays in its video layout without playback.
                    if (NetworkUtils.isNetworkAvailable(activity)) {
                        int state = handlerVideo.video_view
                                .getmCurrentState();

                        // 状态0、1、2、3、7时显示封面图
                        if (state == 0 ||
                                state == 1 ||
                                state == 2 ||
                                state == 3 ||
                                state == 7) {
                            handlerVideo.iv_cover.setVisibility(View.VISIBLE);// 显示coverimage
                        } else {
                            handlerVideo.iv_cover.setVisibility(View.GONE);
                        }


                        // playVideoInItem does nothing while isPlay is true, so scrolling a
                        // playing row back into view does not restart it.
                        playVideoInItem(handlerVideo, position, videoForExpert);

                        if (mfSnsShare == null) {
                            return;
                        }
                        // Prefills content for this entry, so the player's share buttons find it
                        // ready; this repeats on every bind of a playing row.
                        initShareContent(videoForExpert.getVideoTitle(),
                                videoForExpert.getShareUrl(),
                                videoForExpert.getVideoImage(), videoForExpert.getVideoTitle());
                        if (content == null) {
                            return;
                        }
                        MFSnsShare.isHttpImage = false;
                        MFSnsShare.imageDownDone = false;
                        MFSnsShareUtil.setImage(context, content.getImage());

                    } else {

                        ToastUtils.showShort(activity, "没有网络");
                    }
                }

            }
        }

    }

    /**
     * The player of the row started most recently; it is set only when an AdVideoListener is
     * present. It is read by the progress buttons, resetLastOneToCommon and visibleOrGoneEndPage.
     */
    private VideoPlayerView itemVideoView;

    /**
     * Starts the inline player for one row unless isPlay says one is already running. It records
     * the row position and shows the player and progress bar, then passes the URL, title and
     * cover. Next it installs a listener that hides the cover and progress when the media starts
     * or fails. Last, it opens the video and sets isPlay.
     */
    public void playVideoInItem(final ViewHolderVideo holder, final int position, final ExpertVideoList.VideoForExpertList videoForExpert) {

        if (!isPlay) {

            if (adVideoListener != null) {
                itemVideoView = holder.video_view;
                adVideoListener.onClick(holder.llVideoRoot, holder.video_view, holder, videoForExpert);
                adVideoListener.onClickControl(holder.llVideoRoot, holder.video_view, position);
            }

            // 第一步：将播放位置标为当前，有利于停止
            setPlayingAdVideoPosition(position);

            holder.video_view.setVisibility(View.VISIBLE);
            holder.video_progress.setVisibility(View.VISIBLE);

            holder.video_view.setUrl(videoForExpert
                    .getVideoUrl());
            holder.video_view
                    .setVideoTitle(videoForExpert.getVideoTitle());
            holder.video_view.setCoverImage(videoForExpert
                    .getVideoImage());

            // 添加监听
            holder.video_view.setMediaInforStartListener(new VideoPlayerView.MediaInforStartListener() {
                // Either start or error removes the cover and spinner; completion and screen taps
                // leave the row as it is.
                @Override
                public void mediaInforStart() {
                    holder.iv_cover.setVisibility(View.GONE);
                    holder.video_progress.setVisibility(View.GONE);

                }

                @Override
                public void onCompletion() {
                }

                @Override
                public void onScreenClick() {

                }

                @Override
                public void mediaInforError() {
                    holder.iv_cover.setVisibility(View.GONE);
                    holder.video_progress.setVisibility(View.GONE);

                }
            });

            holder.video_view
                    .openVideoCheckNetWrokOut();
            // Set last, after the video is opened, so every later bind of a playing row skips the
            // setup above until surePlay clears the flag.
            isPlay = true;
        }

    }
    /**
     * 刷新listview中指定位置的item
     *
     * @param listView
     * @param position 条目position
     * @param isFull
     */
    public void notifyDataSetChanged(ListView listView, int position,
                                     boolean isFull) {

        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();

        // 得到要更新的item的view
        if (position >= firstVisiblePosition
                && position <= lastVisiblePosition) {

            // Rebinds a single visible row in place by passing its current child view as
            // convertView; positions outside the visible range are left for the normal bind.
            // Example: with positions 10 to 15 visible, position 12 maps to child index 2, while
            // position 20 is skipped.
            getView(position, listView.getChildAt(position
                    - firstVisiblePosition), listView);
        }
    }

    // 普通态置为原有状态
    private void resetLastOneToCommon() {
        // Stops the entry recorded by playingAdVideoPosition, where -1 means none has been
        // recorded. It clears that entry's flag and stops itemVideoView with false. It leaves
        // playingAdVideoPosition unchanged and does not rebind, because surePlay rebinds right
        // after calling it.
        if (playingAdVideoPosition == -1) {
            return;

        }


        if (listList != null && listList.size() > 0) {

            listList.get(playingAdVideoPosition).setVideoIng(false);

            if (itemVideoView != null) {
                itemVideoView.stop(false);
            }
        }

    }


    // 普通态置为原有状态
    private void resetAllToCommonModel() {

        // Clears the playing flag on every entry and rebinds, turning all video rows back into
        // cards. It does not stop itemVideoView or touch isPlay.
        if (listList != null && listList.size() > 0) {
            for (ExpertVideoList.VideoForExpertList videoForExpert : listList) {
                videoForExpert.setVideoIng(false);
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Clears the flag of the recorded entry and rebinds so its row returns to the card layout. The
     * player is not stopped directly, and isPlay keeps its value.
     */
    public void stopVideoByPosition() {
        if (listList != null && listList.size() > 0) {
            if (playingAdVideoPosition != -1) {
                listList.get(playingAdVideoPosition).setVideoIng(false);


                notifyDataSetChanged();
            }
        }
    }

    /**
     * 结束当前播放位置上的视频
     */
    public void endCurrentVideoPlay() {
        // Same effect as stopVideoByPosition, with the -1 check made before the list check.
        if (playingAdVideoPosition == -1) {
            return;

        }

        if (listList != null && listList.size() > 0) {

            listList.get(playingAdVideoPosition).setVideoIng(false);
            notifyDataSetChanged();
        }

    }

    /**
     * Holds an index into listList, so callers must keep it within the list size or at -1.
     */
    public void setPlayingAdVideoPosition(int playingAdVideoPosition) {
        this.playingAdVideoPosition = playingAdVideoPosition;
    }

    /**
     * Fills the reusable content object. The URL serves as both the normal and the WAP link, and
     * the title doubles as the text body until a share call overrides it, as the Sina branch does.
     */
    private void initShareContent(String title, String url, String image,
                                  String description) {
        content.setTitle(title);
        content.setUrl(url);
        content.setWapUrl(url);
        content.setContent(title);
        content.setImage(image);
        content.setDescription(description);

    }
    /**
     * Playback position in milliseconds, as returned by MediaPlayer.getCurrentPosition. It is
     * saved by the tv_test button and passed to setStartMSec by tv_testStart, and is exposed so
     * the owner can read or preset it.
     */
    private int currentPosition = 0;

    /**
     * Hides the end-of-video overlay of the player started most recently after a share result; it
     * does nothing when there is no player or overlay.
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
     * Filled by the constructor body, which runs after this initializer, and passed to every
     * MFSnsShare call.
     */
    private MFSnsShareListener lisenter = null;
    /**
     * Obtained once per adapter; both share paths in setItemVideo return early if it is null.
     */
    private final MFSnsShare mfSnsShare = MFSnsShareService
            .getMfSnsShare();

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 广告视频点击事件
     */
    public interface AdVideoListener {
        /**
         * onClick receives the row root, its player, the holder and the entry; onClickControl
         * receives the row root, the player and the list position. playVideoInItem calls both, in
         * that order, before configuring the player.
         */
        public void onClick(View llVideoRoot, VideoPlayerView vpVideo, ViewHolderVideo videoPlayerView, ExpertVideoList.VideoForExpertList videoForExpert);

        /**
         * 控制类播放暂停
         *
         * @param llVideoRoot
         * @param vpVideo
         * @param position
         */
        public void onClickControl(View llVideoRoot, VideoPlayerView vpVideo, int position);
    }

    public int getPlayingAdVideoPosition() {
        return playingAdVideoPosition;
    }

    /**
     * -1 means no entry has been recorded as playing. playVideoInItem sets it, and the stop
     * methods here read it without resetting it.
     */
    private int playingAdVideoPosition = -1;

    @Override
    public int getViewTypeCount() {
        // Returns 3 so that both type values, 1 and 2, lie below the count, as ListView requires
        // for the results of getItemViewType.
        return 3;
    }
}
