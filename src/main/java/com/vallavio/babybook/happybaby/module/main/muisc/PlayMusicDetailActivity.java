/*
 * Runs the full-screen player page for one track and keeps its controls in step with the shared
 * MusicPlayManager player. On start it picks the track to show: one found by the intent's music ID
 * (from play history or fetched from the server), or else the player's current or last played
 * track. Player callbacks then drive the cover, title, time labels, seek bar and play icon.
 * Requests go out through PlayMusicDetailModel (track detail, play feedback, favourite
 * add/remove/check), and their results come back as EventBus events to the @Subscribe methods on
 * the main thread. Timed-stop state is shared through static fields of MusicDetailManager, and the
 * chosen play mode is kept in MMKV.
 */
package com.vallavio.babybook.happybaby.module.main.muisc;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.event.UpdateInfoEvent;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.common.base.widght.MarqueeTextView;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.ScreenSizeUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeChangeUtils;
import com.vallavio.babybook.happybaby.module.common.callback.OnPlayerStatusListener;
import com.vallavio.babybook.happybaby.module.common.callback.RemoveMusicHisEvent;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.common.network.H5UrlConfig;
import com.vallavio.babybook.happybaby.module.main.muisc.model.PermissionType;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.CountDownTimeBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCheckCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCheckCollectionBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicCollectionBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicUnCollectionBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.MusicUnCollectionBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.TimedCloseBean;
import com.vallavio.babybook.happybaby.module.main.muisc.model.bean.TrackDetailBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.event.MusicStateEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.MusicDetailManager;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.http.PlayMusicDetailModel;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.MusicNoPermissionDialog;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.PlayHistoryPopDialog;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.TimedClosePopupWindownView;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the seek bar listener so that a drag seeks the player. The bar always works on a
 * 0..100 percentage, not on milliseconds.
 */
public class PlayMusicDetailActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.ll_music_name)
    LinearLayout llMusicName;
    @BindView(R.id.iv_music_photo)
    CornerImageView ivMusicPhoto;
    @BindView(R.id.ll_four)
    ConstraintLayout llFour;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.iv_down)
    ImageView ivDown;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.iv_click)
    ImageView ivClick;
    @BindView(R.id.iv_audio_into_back)
    ImageView ivAudioIntoBack;
    @BindView(R.id.play_progressbar)
    SeekBar playProgressbar;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.iv_play)
    ImageView ivPlay;

    @BindView(R.id.iv_previous)
    ImageView ivPrevious;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_cycle)
    ImageView ivCycle;
    @BindView(R.id.tv_offer)
    TextView tvOffer;
    @BindView(R.id.tv_music_name)
    MarqueeTextView tvMusicName;
    @BindView(R.id.tvCountDownTime)
    TextView tvCountDownTime;
    @BindView(R.id.tv_play_time)
    TextView tvPlayTime;
    @BindView(R.id.tv_all_time)
    TextView tvAllTime;

    /**
     * Used both to log tracks and to turn the play mode into and out of the JSON string kept in
     * MMKV under "kye_play_music_model".
     */
    private Gson gson;

    private PlayHistoryPopDialog mPopDialog;

    /**
     * The page's own view of whether the shown track is a favourite. musicCollection flips it
     * before the request is sent, and the three result handlers correct it when the answer
     * arrives.
     */
    private boolean isCollect = false;
    /**
     * Mirrors the player state for the play icon. Player callbacks set it, and play() flips it.
     */
    private boolean isPlay = false;
    private PlayMusicDetailModel mDetailModel;
    private ShareDialog mShareDialog;

    /**
     * Comes from the "fromPage" extra. Only when it equals 2 is the back-to-music-home button
     * shown and acted on.
     */
    private int mFromPage;
    /**
     * Track ID as text. Long.parseLong is applied to it, so any non-empty value must be numeric. A
     * non-empty value sends updateMusic down the play-by-ID path.
     */
    private String mMussicID;
    /**
     * Written only by musicCollection. Several methods declare a local of the same name, which
     * hides this field inside them.
     */
    private Track mTrack;

    /**
     * Percentage in 0..100. Both the player's progress callback and the user's drag write to it.
     */
    private int mSeekBarProgress = 0;
    private XmPlayListControl.PlayMode playModel = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;//默认是顺序播放

    /**
     * Both duration fields hold milliseconds from onPlayProgress and stay 0 until the first
     * progress callback. timeClick and the finish-current pause use their difference as the time
     * left in the track.
     */
    private int mCurrentDuration;//当前播放的时间
    private int mAllDuration;//当前歌曲播放的总时长

    /**
     * Created on first use and reused for both the no-network and the no-permission message.
     */
    private MusicNoPermissionDialog noPermissionDialog;

    /**
     * Built on the first timer click. Later clicks only refresh it with setNewData.
     */
    private TimedClosePopupWindownView timedClosePopupWindownView;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // Hides the shared BaseActivity banner on this page.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected void initParams() {
        // initView reads mFromPage and mMussicID, so both must be set before it runs. With no
        // intent they keep their field defaults (0 and null), not the extra's default of 2.
        super.initParams();
        Intent mIntent = getIntent();
        if (mIntent == null) {
            return;
        }
        // A missing extra gives 2, which makes the back-to-home button visible.
        mFromPage = mIntent.getIntExtra("fromPage", 2);
        mMussicID = mIntent.getStringExtra("musicId");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView touches the bound views. initView must also run
        // before uploadPlayHis, because feedbackPlay calls mDetailModel, and initView is where
        // that is created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_play);
        initView();
        uploadPlayHis();
    }

    /**
     * 播放历史反馈
     */
    private void uploadPlayHis() {
        //播放历史反馈
        Track mMusicTrack = MusicPlayManager.getInstance().getLastPlayMusic();
        // Reports the last played track. With no history feedbackPlay returns at once, so nothing
        // is sent.
        feedbackPlay(mMusicTrack);
    }


    /**
     * Sends album ID and track ID as play feedback. A track with no album sends album ID 0, for
     * example sendAlbumComeBack(0, 42).
     */
    private void feedbackPlay(Track mTrack) {
        if (mTrack == null) {
            return;
        }
        long mAlbumId = 0l;
        SubordinatedAlbum album = mTrack.getAlbum();
        if (album != null) {
            mAlbumId = album.getAlbumId();
        }
        mDetailModel.sendAlbumComeBack(mAlbumId, mTrack.getDataId());
    }


    private void initView() {
        // gson and mDetailModel are created first because initMusicPlayMode reads gson, and
        // updateMusic and getMusicCheckCollected need the model.
        gson = new Gson();
        mDetailModel = new PlayMusicDetailModel();
        // Visibility follows the same mFromPage == 2 test that the iv_audio_into_back click uses.
        ivAudioIntoBack.setVisibility(mFromPage == 2 ? View.VISIBLE : View.GONE);
        ivMusicPhoto.setType(1);
        // Corner radius is 25dp turned into pixels for the current screen density.
        ivMusicPhoto.setRoundRadius(ScreenSizeUtils.dip2px(this, 25));

        // The status listener is registered before updateMusic so that playback started by
        // updateMusic reports to this page.
        playProgressbar.setOnSeekBarChangeListener(this);
        initMusicPlayMode();
        musicStageListener();
        updateMusic();
        getMusicCheckCollected();
        // Runs last, so the bar starts at the globally kept EnvConfig.currentProgress until the
        // first progress callback replaces it.
        playProgressbar.setProgress(EnvConfig.currentProgress);

    }

    /**
     * play() flips isPlay rather than setting it. Both branches therefore depend on isPlay still
     * being false here, so that a playing player shows the playing icon.
     */
    private void updateMusic() {
        if (mMussicID != null && !TextUtils.isEmpty(mMussicID)) { //音乐详情传入的ID
            if (MusicPlayManager.getInstance().isPlayingMusic()) {//正在播放
                play();
            }
            playMusicById();
        } else {
            Track mTrack = MusicPlayManager.getInstance().getCurrMusic();//获取当前播放的音乐
            if (mTrack == null) {
                mTrack = MusicPlayManager.getInstance().getLastPlayMusic();//获取最后一次播放的音乐
            }
            if (mTrack == null) {
                return;
            }
            updatePlayUI(mTrack);
            if (MusicPlayManager.getInstance().isPlayingMusic()) {//正在播放
                play();
            }

        }
    }

    /**
     * 初始化音乐播放模式
     */
    private void initMusicPlayMode() {
        // Only restores the saved mode and picks its icon; the mode is handed to the player in
        // setPlayModel. With no saved key, the list-order default stays.
        if (MmkvManger.getMusicMmkv().containsKey("kye_play_music_model")) {
            playModel = gson.fromJson(MmkvManger.getMusicMmkv().decodeString("kye_play_music_model"), XmPlayListControl.PlayMode.class);
        }
        if (playModel == XmPlayListControl.PlayMode.PLAY_MODEL_LIST) {//顺序播放
            ivCycle.setImageResource(R.drawable.music_details_play_cycle);
        } else if (playModel == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {//单曲循环
            ivCycle.setImageResource(R.drawable.icon_single_loop);
        } else if (playModel == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {//随机播放
            ivCycle.setImageResource(R.drawable.icon_random_play);
        }
    }


    private void musicStageListener() {
        // onPause removes this listener when the page is finishing.
        MusicPlayManager.getInstance().setOnPlayerStatusListener(new OnPlayerStatusListener() {
            @Override
            public void onPlayProgress(int currPos, int duration) {
                super.onPlayProgress(currPos, duration);
                // Converts the position to a 0..100 value for the seek bar; for example, 45000 of
                // 180000 gives 25. currPos and duration are in ms, the same unit the labels below
                // format. A duration of 0 gives 0.
                mSeekBarProgress = duration > 0 ? (int) (currPos / (duration * 1.0f) * 100) : 0;
                // Updates both the bar and the two time labels on every tick. These ticks are the
                // main source of mCurrentDuration and mAllDuration.
                playProgressbar.setProgress(mSeekBarProgress);
                tvPlayTime.setText(TimeChangeUtils.generateTime(currPos));//播放时间
                tvAllTime.setText(TimeChangeUtils.generateTime(duration));//总时长详情
                isPlay = true;

                mCurrentDuration = currPos;
                mAllDuration = duration;

                Log.e("歌曲播放进度返回的总时长：", "duration=" + duration);
                // After a drag while "finish current" is on, the stop moment is worked out again
                // as now plus the time left. For example, duration 180000 and position 60000 stop
                // playback 120000 ms from now. Clearing isSeekBarTouch limits this to the first
                // tick after each drag.
                if (MusicDetailManager.isPlayfinishCurrent && isSeekBarTouch) {
                    //播放完当前
                    MusicPlayManager.getInstance().setPausePlayInMillis(System.currentTimeMillis() + (mAllDuration - mCurrentDuration));
                    isSeekBarTouch = false;
                }

            }

            @Override
            public void onPlayStart() {
                // The current track is read from the manager, because this callback carries no
                // track.
                super.onPlayStart();
                isPlay = true;
                setPlayIcon(true);
                Track mTrack = MusicPlayManager.getInstance().getCurrMusic();//获取当前播放的音乐
                updatePlayUI(mTrack);
            }

            /**
             * 下一首 上一首   音乐切换
             * @param lastModel
             * @param currModel
             */
            @Override
            public void onSoundSwitch(PlayableModel lastModel, PlayableModel currModel) {
                // A switch to another track also asks again whether it is a favourite, so the like
                // icon follows the new song.
                super.onSoundSwitch(lastModel, currModel);
                LoggerUtils.d("play_state音乐播放切换：");
                if (currModel == null) {
                    return;
                }
                // The cast assumes every model this player reports is a Track.
                Track mTrack = (Track) currModel;
                //更新UI
                updatePlayUI(mTrack);
                getMusicCheckCollected();
            }


            @Override
            public void onPlayPause() {
                super.onPlayPause();
                LoggerUtils.d("play_state音乐播放暂停：");
                isPlay = false;
                setPlayIcon(false);
            }

            @Override
            public void onSoundPlayComplete() {
                super.onSoundPlayComplete();
                LoggerUtils.d("play_state音乐播放完成：");
                isPlay = false;
                setPlayIcon(false);

                // Fills the bar and sets both labels to the last known total. In finish-current
                // mode the countdown label is hidden, because that mode's target has been reached.
                playProgressbar.setProgress(100);
                tvPlayTime.setText(TimeChangeUtils.generateTime(mAllDuration));//播放时间
                tvAllTime.setText(TimeChangeUtils.generateTime(mAllDuration));//总时长详情

                if (MusicDetailManager.isPlayfinishCurrent) {
                    tvCountDownTime.setVisibility(View.GONE);
                    tvCountDownTime.setText("");
                }

            }

            @Override
            public void onPlayStop() {
                super.onPlayStop();
                LoggerUtils.d("play_state音乐播放停止：");

                isPlay = false;
                setPlayIcon(false);
            }

            // Any player error resets the icon and opens a dialog. Only connectivity decides which
            // message appears: without a network the network message shows; otherwise the
            // permission message shows.
            @Override
            public boolean onError(XmPlayerException exception) {
                isPlay = false;
                setPlayIcon(false);

                LoggerUtils.d("play_state音乐播放出错：" + exception.toString());
                //无网络
                if (!NetworkUtils.isNetwork(PlayMusicDetailActivity.this)) {
                    noPermissionDialog(PermissionType.NO_NETWORK_TYPE);
                } else {//没权限
                    noPermissionDialog(PermissionType.NO_PERMISSION_TYPE);
                }

                return super.onError(exception);
            }
        });
    }


    /**
     * Returns early when the views are not bound or there is no track. The cover is the first
     * non-empty URL in the order large, middle, small.
     */
    private void updatePlayUI(Track mTrack) {
        if (ivMusicPhoto == null || tvMusicName == null || mTrack == null) {
            return;
        }
        Log.e("track===:",gson.toJson(mTrack));
        String image = "";
        if (!TextUtils.isEmpty(mTrack.getCoverUrlLarge())) {
            image = mTrack.getCoverUrlLarge();
        } else if (!TextUtils.isEmpty(mTrack.getCoverUrlMiddle())) {
            image = mTrack.getCoverUrlMiddle();
        } else if (!TextUtils.isEmpty(mTrack.getCoverUrlSmall())) {
            image = mTrack.getCoverUrlSmall();
        }

        // With no cover at all, the track detail is fetched by mMussicID instead, and title and
        // times stay as they are. The reply comes back through onTrackDetailBean and setData to
        // this method.
        if (TextUtils.isEmpty(image)) {
            getPlayMusicFromNet();
        } else {
            GlideManager.getInstance().display(image, ivMusicPhoto, R.drawable.music_details_default);

            tvMusicName.setText(mTrack.getTrackTitle());

            // The track duration is in seconds, so it is multiplied by 1000 for the millisecond
            // formatter. For example, 215 becomes 215000, which is 3:35.
            tvAllTime.setText(TimeChangeUtils.generateTime(mTrack.getDuration() * 1000));
            long currentPos = EnvConfig.currentPos;
            tvPlayTime.setText(TimeChangeUtils.generateTime(currentPos));//播放时间

            Log.e("歌曲总时长：", "duration=" + mTrack.getDuration());
        }
        // Runs on both branches, so the "finish current" label always matches
        // MusicDetailManager.isPlayfinishCurrent.
        if (MusicDetailManager.isPlayfinishCurrent) {
            tvCountDownTime.setVisibility(View.VISIBLE);
            tvCountDownTime.setText("播完此歌");
        } else {
            tvCountDownTime.setVisibility(View.GONE);
            tvCountDownTime.setText("");
        }
    }

    /**
     * The dialog is built once, and the message is set again on every call. The no-network case
     * also puts back the default cover.
     */
    private void noPermissionDialog(PermissionType mType) {
        if (noPermissionDialog == null) {
            noPermissionDialog = new MusicNoPermissionDialog(this, true, true);
        }
        if (mType == PermissionType.NO_NETWORK_TYPE) {
            noPermissionDialog.setWarnContent("这首音乐没有网络不能播放哦\n请链接网络后重试~");
            ivMusicPhoto.setImageResource(R.drawable.music_details_default);
        } else if (mType == PermissionType.NO_PERMISSION_TYPE) {
            noPermissionDialog.setWarnContent("因合作方要求，该资源暂时无法收听我们正在努力争取该歌曲回归");
        }
        // The acknowledge callback is empty, so closing the dialog changes nothing else on the
        // page.
        noPermissionDialog.setKownCallBack(new MusicNoPermissionDialog.KownCallBack() {
            @Override
            public void know() {
            }
        });
        noPermissionDialog.show();
    }

    /**
     * Looks for the intent's ID in play history. On a match, the whole history list goes to the
     * player starting at that index. For example, with history [A(11), B(42)] and ID "42",
     * playList(history, 1) and playMusic(1) are called. No history, or no match, falls back to a
     * network fetch.
     */
    private void playMusicById() {
        List<Track> history = MusicPlayManager.getInstance().getPlayHisList();
        if (history == null) {//播放历史没得就用传入的ID来获取
            getPlayMusicFromNet();
            return;
        }
        boolean isSame = false;
        Track mTrack = null;
        for (int i = 0; i < history.size(); i++) {
            // The ID is parsed again on every pass, so a non-numeric ID throws here, on the first
            // pass.
            if (history.get(i).getDataId() == Long.parseLong(mMussicID)) { //播放历史与传入的id一致
                isSame = true;
                MusicPlayManager.getInstance().playList(history, i);
                MusicPlayManager.getInstance().playMusic(i);
                mTrack = history.get(i);
                break;
            }
        }

        if (!isSame) {
            getPlayMusicFromNet();
        } else {
            if (mTrack == null) {
                return;
            }
            updatePlayUI(mTrack);

        }
    }

    /**
     * 从网络获取音乐
     */
    private void getPlayMusicFromNet() {
        // Does nothing without an ID, or after onDestroy has cleared the model. The result arrives
        // as a TrackDetailBeanEvent.
        if (mMussicID != null && mDetailModel != null) {
            mDetailModel.getTrackDetail(Long.parseLong(mMussicID));
        }
    }

    /**
     * 获取当前播放的音乐
     *
     * @return
     */
    private Track getCurrentMusic() {
        // Falls back from the current track to the last played one, and returns null when neither
        // exists. The favourite and timer code depend on that order.
        Track mCurrentTrack = MusicPlayManager.getInstance().getCurrMusic();
        if (mCurrentTrack == null) {
            mCurrentTrack = MusicPlayManager.getInstance().getLastPlayMusic();
        }
        if (mCurrentTrack == null) {
            return null;
        }
        return mCurrentTrack;
    }

    /**
     * 通过传入Id获得getPlayMusicFromNet后的数据
     * step1:将获取到的track转为list集合传给播放器,存入播放历史
     * step2:拿到当前传入的音乐播放，展示UI
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrackDetailBean(TrackDetailBeanEvent bean) {

        // Only what == 2 is handled. The fetched track becomes a one-item list that replaces the
        // player's list, starts playing, goes to savePlayHisListToLocal, and is then shown.
        switch (bean.getWhat()) {
            case 2:
                Track mTrack = bean.getArg3();
                if (mTrack == null) {
                    break;
                }
                // Play feedback goes out for the fetched track as well, because this path does not
                // go through uploadPlayHis.
                feedbackPlay(mTrack);
                List<Track> mList = new ArrayList<>();
                mList.add(mTrack);
                MusicPlayManager.getInstance().playList(mList, 0);
                MusicPlayManager.getInstance().playMusic();
                MusicPlayManager.getInstance().savePlayHisListToLocal(mList);
                setData(mTrack);
                break;

        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateEvent(MusicStateEvent bean) {
        if (bean == null) {
            return;
        }
        // State 4 acts only in finish-current mode: it hides the label, pauses, and resets the
        // three MusicDetailManager statics so that a later timer starts from a clean state. State
        // 9 only hides the label.
        if (4 == bean.getStateType()) {
            if (!MusicDetailManager.isPlayfinishCurrent) {
                return;
            }
            tvCountDownTime.setVisibility(View.GONE);
            tvCountDownTime.setText("");
            MusicPlayManager.getInstance().pauseMusic();
            MusicDetailManager.isPlayfinishCurrent = false;
            MusicDetailManager.isNoPlay = false;
            MusicDetailManager.clickDuration = 0;
        } else if (9 == bean.getStateType()) {
            //更新UI
            tvCountDownTime.setVisibility(View.GONE);
            tvCountDownTime.setText("");
        }
    }


    /**
     * Thin wrapper around updatePlayUI for the network-fetch result.
     */
    private void setData(Track mTrack) {
        //更新UI
        updatePlayUI(mTrack);
    }

    @OnClick({R.id.iv_audio_into_back, R.id.iv_click, R.id.iv_like, R.id.iv_check, R.id.iv_play,
            R.id.iv_down, R.id.iv_share, R.id.iv_previous, R.id.iv_next,
            R.id.iv_cycle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_audio_into_back:
                // Outside mFromPage 2 this click does nothing, which matches the button being
                // hidden in that case.
                if (mFromPage == 2) {//进音乐首页
                    JumpUtils.jum2MusicMainPageActivity(this, H5UrlConfig.KMYP_MIAN_PAGE);
                    finish();
                }
                break;
            case R.id.iv_click:
                timeClick();
                break;
            case R.id.iv_like:
                collect();
                break;
            case R.id.iv_check:
                // The history popup is created on first use and kept. onRemoveMusicHisEvent and
                // onDestroy depend on this field.
                if (mPopDialog == null) {
                    mPopDialog = new PlayHistoryPopDialog(this, "确认清空");
                }
                mPopDialog.showDialog();// 显示popWindow弹框--历史播放
                break;
            case R.id.iv_play:
                playMusic();
                break;
            case R.id.iv_down:
                finish();
                // The exit animation is set after finish so that it replaces the default close
                // transition.
                overridePendingTransition(0, R.anim.activity_music_play_close);
                break;
            case R.id.iv_share:
                shareMusic();
                break;
            case R.id.iv_previous:
                // A true return gets the single-track toast. On false, when finish-current is
                // active, the stored pause time is set to 0 and the manager's click state is
                // cleared, so the old track's stop time is not carried over to the new track.
                if (MusicPlayManager.getInstance().playLastMusicBySize()) {
                    ToastShowView.showCenterToast("当前播放列表只有一首歌曲哦");
                } else {
                    if (MusicDetailManager.isPlayfinishCurrent) {
                        //清空暂停播放的时间
                        MusicPlayManager.getInstance().setPausePlayInMillis(0L);
                        MusicDetailManager.getInstance().cleanCurrentClick();
                    }
                }
                break;
            case R.id.iv_next:

                // Same rule as previous: a true return shows the single-track toast, and a false
                // return clears any finish-current pause time.
                if (MusicPlayManager.getInstance().playNextMusicBySize()) {
                    ToastShowView.showCenterToast("当前播放列表只有一首歌曲哦");
                } else {
                    if (MusicDetailManager.isPlayfinishCurrent) {
                        //清空暂停播放的时间
                        MusicPlayManager.getInstance().setPausePlayInMillis(0L);
                        MusicDetailManager.getInstance().cleanCurrentClick();
                    }

                }
                break;
            case R.id.iv_cycle:
                setPlayModel();
                break;
        }
    }

    /**
     * When playing, only pauses; the icon changes later through onPlayPause. Otherwise it flips
     * the icon first, and onPlayStart sets it again once playback starts.
     */
    private void playMusic() {
        if (MusicPlayManager.getInstance().isPlayingMusic()) {//正在播放
            MusicPlayManager.getInstance().pauseMusic();
        } else {
            play();
            MusicPlayManager.getInstance().playMusic();
        }
    }

    /**
     * 播放历史被移除后关闭弹窗并退出页面
     *
     * @param bean
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMusicHisEvent(RemoveMusicHisEvent bean) {
        // Uses the popup created by the iv_check click, then leaves the page.
        mPopDialog.dismiss();
        finish();

    }

    /**
     * 分享音乐
     */
    private void shareMusic() {
        // Shares the current track, or else the last played one, and shows a toast when neither
        // exists.
        Track mTrack = MusicPlayManager.getInstance().getCurrMusic();//获取当前播放的音乐
        if (mTrack == null) {
            mTrack = MusicPlayManager.getInstance().getLastPlayMusic();
        }
        if (mTrack == null) {
            ToastShowView.showCenterToast("暂时没有歌曲分享");
            return;
        }
        // The share link is the KMYP_SONG prefix followed by the track's data ID.
        String shareUrl = H5UrlConfig.KMYP_SONG + mTrack.getDataId();
        ShareContentEntry mShareContentEntry = new ShareContentEntry();
        mShareContentEntry.setTitle(mTrack.getTrackTitle());
        int stage = UserManager.getInstance().getStage();
        //胎教音乐
        String recommendFT = "每日推荐最适合宝宝的胎教音乐";
        //早教音乐和故事
        String recommendZJ = "每日推荐最适合宝宝的早教音乐和故事";
        String contentStr = "";
        // The share text depends on the user's stage: 2 and 3 get their own lines, and any other
        // stage shares empty content.
        if (2 == stage) {
            contentStr = recommendFT;
        } else if (3 == stage) {
            contentStr = recommendZJ;
        }
        mShareContentEntry.setContent(contentStr);
        mShareContentEntry.setDescription(contentStr);
        mShareContentEntry.setShareUrl(shareUrl);
        // The icon URL and the music URL both receive the small cover URL.
        mShareContentEntry.setIconUrl(mTrack.getCoverUrlSmall());
        mShareContentEntry.setMusicUrl(mTrack.getCoverUrlSmall());
        mShareContentEntry.setShareType(0);
        mShareContentEntry.setNewShare(true);
        mShareContentEntry.setWeChatAndMoments(true);

        if (mShareDialog == null) {
            mShareDialog = new ShareDialog(this);
        }
        mShareDialog.setShareContentEntry(mShareContentEntry);
        // The dialog is reused and shown only if hidden, so repeated taps update its content
        // without opening a second one.
        if (!mShareDialog.isShowing()) {
            mShareDialog.show();
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // A finishing page drops its player listener here, before the page below registers its
        // own in onResume; onDestroy would come after that and clear the new one.
        if (isFinishing()) {
            MusicPlayManager.getInstance().setOnPlayerStatusListener(null);
        }
    }

    /**
     * 当PlayMusicDetailActivity被干掉时,回调
     */

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the popups. Clearing mDetailModel turns the model-guarded methods (favourite
        // set and check, network fetch) into no-ops if an event arrives late.
        if (mPopDialog != null) {
            mPopDialog.cancel();
            mPopDialog.onDestory();
            mPopDialog = null;
        }

        if (mDetailModel != null) {
            mDetailModel = null;
        }

        if (mShareDialog != null) {
            mShareDialog.cancel();
            mShareDialog = null;
        }
    }

    /**
     * 歌曲更新信息
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateInfoEvent(UpdateInfoEvent bean) {
        // Prefers the track carried by the event and falls back to the player's current one. It
        // returns when both are null.
        Track mTrack = bean.getArg3();
        if (mTrack == null) {
            mTrack = MusicPlayManager.getInstance().getCurrMusic();
        }
        if (mTrack == null) {
            return;
        }
        updatePlayUI(mTrack);

    }


    /* ============================================音乐详情页的播放进度跳转============================================*/
    private boolean isSeekBarTouch = false;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mSeekBarProgress = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Turns the 0..100 position into the 0..1 fraction the player takes. For example, 40
        // becomes 0.4.
        mSeekBarProgress = seekBar.getProgress();
        MusicPlayManager.getInstance().setPlaySeekProgress(mSeekBarProgress * 0.01f);
        isSeekBarTouch = true;
    }

    /**
     * 播放模型的切换 顺序播放、单曲循环、随机播放
     */
    private void setPlayModel() {
        String toast = "";
        if (playModel == XmPlayListControl.PlayMode.PLAY_MODEL_LIST) {//顺序播放
            playModel = XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP;
            ivCycle.setImageResource(R.drawable.icon_single_loop);
            toast = "已切换到单曲循环播放模式";
        } else if (playModel == XmPlayListControl.PlayMode.PLAY_MODEL_SINGLE_LOOP) {//单曲循环
            playModel = XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM;
            ivCycle.setImageResource(R.drawable.icon_random_play);
            toast = "已切换到随机播放模式";
        } else if (playModel == XmPlayListControl.PlayMode.PLAY_MODEL_RANDOM) {//随机播放
            playModel = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
            ivCycle.setImageResource(R.drawable.music_details_play_cycle);
            toast = "已切换到顺序播放模式";
        }
        MusicPlayManager.getInstance().setPlayModel(playModel);
        MmkvManger.getMusicMmkv().encode("kye_play_music_model", gson.toJson(playModel));//当前播放的模式mmkv
        ToastShowView.showCenterToastPhoto(toast, R.drawable.play_model_toast);
    }

    /**
     * 倒计时
     *
     * @param bean
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCountDownTimeBean(CountDownTimeBean bean) {
        // Shows the countdown text unless it is missing, empty or "0". Any of those hides and
        // clears the label.
        if (bean != null && !TextUtils.isEmpty(bean.getCountDown()) && !"0".equals(bean.getCountDown())) {
            tvCountDownTime.setVisibility(View.VISIBLE);
            tvCountDownTime.setText(bean.getCountDown());
        } else {
            tvCountDownTime.setVisibility(View.GONE);
            tvCountDownTime.setText("");
        }
    }


    /*==========================================收藏===========================================*/
    private void collect() {
        // A logged-out user is sent to login. onActivityResult then retries the favourite action
        // on request code 291 if login succeeded.
        if (!UserManager.getInstance().isLogin(this)) {
            com.vallavio.babybook.common.utils.JumpUtils.toLoginActivity(this);
            return;
        }
        musicCollection();
    }

    /**
     * isCollect is flipped before the request, so the sent action is the opposite of the previous
     * state. The icon changes only when a result handler runs.
     */
    private void musicCollection() {
        mTrack = getCurrentMusic();
        if (mTrack == null) {
            ToastShowView.showCenterToast("暂时没有歌曲收藏");
            return;
        }
        // For example, false becomes true, and an add request is sent for the track's data ID.
        isCollect = !isCollect;
        if (isCollect) {
            //收藏
            setMusicCollection(true, mTrack.getDataId());
        } else {
            //取消收藏
            setMusicCollection(false, mTrack.getDataId());
        }
    }

    /**
     * 设置收藏图标
     */
    private void setCollectIcon() {
        if (isCollect) {
            ivLike.setImageResource(R.drawable.music_details_play_like_red);
        } else {
            ivLike.setImageResource(R.drawable.music_details_play_gray);
        }
    }

    /**
     * 收藏接口
     *
     * @param isCollection
     * @param id
     */
    private void setMusicCollection(boolean isCollection, long id) {
        if (mDetailModel == null) {
            return;
        }
        Map<String, Object> collectionParams = new HashMap<>();
        collectionParams.put("id", id);
        collectionParams.put("type", 16);
        if (isCollection) {//收藏
            mDetailModel.musicCollection(collectionParams);
        } else {//取消收藏
            mDetailModel.musicUnCollection(collectionParams);
        }

    }

    /**
     * Checks the same current-or-last track as getCurrentMusic, with the same parameters as the
     * add and remove calls. The answer arrives in onMusicCheckCollectionSuccessBean.
     */
    private void getMusicCheckCollected() {
        if (mDetailModel == null) {
            return;
        }

        Track mMusicTrack = MusicPlayManager.getInstance().getCurrMusic();
        if (mMusicTrack == null) {//当前播放的无数据，去播放历史中拿最后播放的音乐
            mMusicTrack = MusicPlayManager.getInstance().getLastPlayMusic();
        }
        if (mMusicTrack == null) {//如果播放历史中没有，就不查询
            return;
        }
        Map<String, Object> collectionParams = new HashMap<>();
        collectionParams.put("id", mMusicTrack.getDataId());
        collectionParams.put("type", 16);
        mDetailModel.musicCheckCollected(collectionParams);
    }

    /**
     * 查询当前歌曲是否已收藏
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCheckCollectionSuccessBean(MusicCheckCollectionBeanEvent bean) {
        // Code "1" means favourite, and "0" or "-1" mean not. Any other non-empty code leaves
        // isCollect unchanged but still redraws the icon.
        switch (bean.getWhat()) {
            case 2:
                MusicCheckCollectionBean responseBean = bean.getArg3();

                if (responseBean == null || TextUtils.isEmpty(responseBean.getCode())) {
                    return;
                }
                String mCode = responseBean.getCode();
                if ("1".equals(mCode)) {
                    isCollect = true;
                } else if ("0".equals(mCode)) {
                    isCollect = false;
                } else if ("-1".equals(mCode)) {
                    isCollect = false;
                }
                setCollectIcon();
                break;
        }
    }

    /**
     * 收藏结果
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicCollectionSuccessBean(MusicCollectionBeanEvent bean) {

        // Result "1" (added) and "0" (already present) both end as favourite, and "-1" does not.
        // what 1 and 3 reset isCollect to false without redrawing the icon; only 3 shows a toast.
        switch (bean.getWhat()) {
            case 2:
                MusicCollectionBean responseBean = bean.getArg3();

                if (responseBean == null || TextUtils.isEmpty(responseBean.getResult())) {
                    return;
                }
                String mResult = responseBean.getResult();
                if ("1".equals(mResult)) {//收藏成功
                    ToastShowView.showCenterToastPhoto("已添加到宝宝喜欢");
                    isCollect = true;
                } else if ("0".equals(mResult)) {//重复收藏
                    ToastShowView.showCenterToastPhoto("重复添加到宝宝喜欢");
                    isCollect = true;
                } else if ("-1".equals(mResult)) {//收藏失败
                    ToastShowView.showCenterToastPhoto("添加到宝宝喜欢失败");
                    isCollect = false;
                }
                setCollectIcon();
                break;
            case 1:
                isCollect = false;
                break;
            case 3:
                ToastShowView.showCenterToast("添加到宝宝喜欢失败");
                isCollect = false;
                break;
        }
    }

    /**
     * 移除收藏结果
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicUnCollectionSuccessBean(MusicUnCollectionBeanEvent bean) {

        // Every failure flips isCollect back, which undoes the flip made before the request. For
        // example: favourite true, tap, false, what 3, true again. Only what 2 redraws the icon.
        switch (bean.getWhat()) {
            case 2:
                MusicUnCollectionBean responseBean = bean.getArg3();

                if (responseBean == null || TextUtils.isEmpty(responseBean.getResult())) {
                    return;
                }

                String result = responseBean.getResult();
                if ("1".equals(result)) {//移除成功
                    ToastShowView.showCenterToast("已从宝宝喜欢中移除");
                    isCollect = false;
                } else if ("0".equals(result)) {//移除失败
                    ToastShowView.showCenterToast("从宝宝喜欢中移除失败");
                    isCollect = !isCollect;
                }
                setCollectIcon();
                break;
            case 1:
                isCollect = !isCollect;
                break;
            case 3:
                ToastShowView.showCenterToast("移除宝宝喜欢失败");
                isCollect = !isCollect;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 291 is treated as the return from the login page opened by collect().
        if (requestCode == 291) {//登录后的回调
            //auto收藏
            if (UserManager.getInstance().isLogin(this)) {
                musicCollection();
            }
        }
    }


    /**
     * 播放暂停按钮
     */

    private void play() {
        isPlay = !isPlay;
        setPlayIcon(isPlay);
    }

    /**
     * Takes the state as a parameter and does not touch the isPlay field.
     */
    private void setPlayIcon(boolean isPlay) {
        if (isPlay) {
            ivPlay.setImageResource(R.drawable.music_details_play_starting);
        } else {
            ivPlay.setImageResource(R.drawable.music_details_play_start);
        }
    }


    /*====================================暂停播放的弹窗======================================*/
    private void timeClick() {
        // The popup and its callback are built once. Later clicks refresh the list with setNewData
        // and show it again.
        if (timedClosePopupWindownView == null) {
            timedClosePopupWindownView = new TimedClosePopupWindownView(this, new TimedClosePopupWindownView.TimedCloseCallBack() {
                @Override
                public void timeClose(TimedCloseBean mTimedCloseBean) {
                    MusicDetailManager.mTimedCloseBean = mTimedCloseBean;
                    // Time left in ms, taken from the last progress tick.
                    int mPlayFinishClickDuration = mAllDuration - mCurrentDuration;
                    Track mCurrentTrack = getCurrentMusic();
                    // A gap of 0 (no progress tick yet) falls back to the whole track length. For
                    // example, a 200 s track gives 200000 ms, saved as clickDuration together with
                    // whether the player is stopped.
                    if (mPlayFinishClickDuration == 0 && mCurrentTrack != null) {
                        mPlayFinishClickDuration = mCurrentTrack.getDuration() * 1000;
                        MusicDetailManager.clickDuration = mPlayFinishClickDuration;
                        MusicDetailManager.isNoPlay = !MusicPlayManager.getInstance().isPlayingMusic();
                    }

                    //设置 播放完当前
                    if ("播完当前".equals(mTimedCloseBean.getTime())) {
                        MusicDetailManager.isPlayfinishCurrent = true;
                        tvCountDownTime.setVisibility(View.VISIBLE);
                        tvCountDownTime.setText("播完此歌");
                        MusicDetailManager.clickCurrentTrack = mCurrentTrack;

                    } else {
                        MusicDetailManager.isPlayfinishCurrent = false;

                    }

                    //设置 不开启定时关闭
                    if ("不开启定时关闭".equals(mTimedCloseBean.getTime())) {
                        tvCountDownTime.setVisibility(View.GONE);
                        tvCountDownTime.setText("");
                    }
                    // The chosen option and the time left go to MusicDetailManager. The icon is
                    // then read back from the player's real state instead of being flipped.
                    MusicDetailManager.getInstance().setPuasePlay(PlayMusicDetailActivity.this, mTimedCloseBean, mPlayFinishClickDuration);
                    isPlay = MusicPlayManager.getInstance().isPlayingMusic();
                    setPlayIcon(isPlay);
                }

                @Override
                public void cancle() {
                }
            });
        } else {
            timedClosePopupWindownView.setNewData();
        }
        timedClosePopupWindownView.show();
    }


    /**
     * Both base-class hooks return false for this page.
     */
    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
