/*
 * Keeps a mini player bar and the embedded H5 page in step with the player state held by the
 * MusicPlayManager singleton. Player state arrives two ways. EventBus events, handled on the main
 * thread, cover start, pause, stop, content change, error, history removal and play requests. A
 * status listener, set in onResume and cleared in onPause, drives the bar's progress and icon and
 * shows the no-permission dialog on errors. Play states reach the page through updateH5PlayState
 * as a state code plus message under the track's data id. A playback start also shows a
 * once-per-day tip and reports play history for logged-in users.
 */
package com.vallavio.babybook.happybaby.module.common.UI;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.ui.BaseComActivity;
import com.vallavio.babybook.happybaby.common.base.ui.BaseWebActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.common.callback.OnPlayerStatusListener;
import com.vallavio.babybook.happybaby.module.common.callback.OnWebLoadFinishListener;
import com.vallavio.babybook.happybaby.module.common.callback.RemoveMusicHisEvent;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.vallavio.babybook.happybaby.module.common.music.widght.MiniMusicPlayBar;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;
import com.vallavio.babybook.happybaby.module.main.audiosearch.model.XMWebProtocolBeanEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.model.PermissionType;
import com.vallavio.babybook.happybaby.module.main.muisc.model.event.MusicStateEvent;
import com.vallavio.babybook.happybaby.module.main.muisc.presenter.http.PlayMusicDetailModel;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.MusicNoPermissionDialog;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定音乐播放控件
 */

public abstract class BaseMusicActivity extends BaseWebActivity {
    /**
     * Created in onCreate; uploadPlayHis checks it for null, so a report before onCreate is
     * skipped rather than failing.
     */
    private PlayMusicDetailModel mPlayMusicModel;//播放记录提交
    /**
     * Created on the first error and reused afterwards, so later errors change the text of one
     * dialog instead of building new ones.
     */
    private MusicNoPermissionDialog noPermissionDialog;//无效歌曲弹框

    /**
     * Set only in initMusicMiniBar and stays null when no bar is passed in, which is why every
     * handler checks it before use.
     */
    protected MiniMusicPlayBar mMiniMusicPlayBar;

    /**
     * 隐藏标题栏中间的图标
     */
    @Override
    public void initBaseWebTitle(BaseWebTitleBar baseWebTitleBar) {
        // The base class may pass no title bar; nothing is changed then.
        if (baseWebTitleBar == null)
            return;
        baseWebTitleBar.hideCenterTitleDrawable();
    }

    /**
     * 屏蔽导航嵌入广告
     */
    @Override
    protected void setTopBanner(TopBannerView mTopBannerView) {
        super.setTopBanner(mTopBannerView);
        // Hidden after the base setup runs, so the banner ends up gone whatever visibility the
        // base gave it.
        mTopBannerView.setVisibility(View.GONE);
    }

    @Override
    public boolean setFloatViewShow() {
        return false;
    }

    @Override
    protected void initMusicMiniBar(MiniMusicPlayBar miniMusicPlayBar) {
        super.initMusicMiniBar(miniMusicPlayBar);
        if (miniMusicPlayBar == null)
            return;
        mMiniMusicPlayBar = miniMusicPlayBar;
        // Starts the bar at the progress kept in EnvConfig, so a freshly opened screen does not
        // show zero until the first progress callback.
        mMiniMusicPlayBar.setCurrentProgress(EnvConfig.currentProgress);
        //点击封面跳转播放详情
        mMiniMusicPlayBar.setCoverClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JumpUtils.jum2PlayDetailActivityByAnim(BaseMusicActivity.this, 1, null);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceStat) {
        super.onCreate(savedInstanceStat);
        boolean playState = MusicPlayManager.getInstance().isPlayingMusic();
        // Setup with the notification runs once per process, guarded by the EnvConfig flag. If
        // music is already playing, setup is skipped and the flag stays false, so a later screen
        // opened while nothing plays still runs it.
        if (!EnvConfig.isInitPlayServiceWithNofy && !playState) {
            MusicPlayManager.getInstance().initOptions();
            MusicPlayManager.getInstance().initPlayerWithNotification(BaseComActivity.class);
            EnvConfig.isInitPlayServiceWithNofy = true;
        }

        mPlayMusicModel = new PlayMusicDetailModel();
        // Once the page has loaded, it is told the current play state. Without this it would not
        // know a track was already playing or paused. The paused branch also resets the bar icon.
        setWebpageLoadFinish(new OnWebLoadFinishListener() {
            @Override
            public void loadFinish() {
                if (!MusicPlayManager.getInstance().isPlayingMusic()) {
                    //同步h5播放的状态
                    updateH5PlayState(2, "播放暂停");
                    if (mMiniMusicPlayBar == null)
                        return;
                    mMiniMusicPlayBar.updatePlayIconState(false);
                } else {
                    //同步h5播放状态
                    updateH5PlayState(1, "播放开始");
                }
            }
        });
    }

    //无版权弹窗提示
    private void noPermissionDialog(PermissionType type) {
        //判断当前是否有Activitiy处于前台
        if (!AppUtils.isAppForeground())
            return;

        if (null == noPermissionDialog) {
            noPermissionDialog = new MusicNoPermissionDialog(BaseMusicActivity.this, true, true);
        }
        // Any other PermissionType leaves the text from the previous show in place.
        if (type == PermissionType.NO_NETWORK_TYPE)
            noPermissionDialog.setWarnContent("网络不可用，请检查网络状态");
        else if (type == PermissionType.NO_PERMISSION_TYPE)
            noPermissionDialog.setWarnContent("因合作方要求，该资源暂时无法收听我们正在努力争取该歌曲回归");


        noPermissionDialog.setKownCallBack(new MusicNoPermissionDialog.KownCallBack() {
            @Override
            public void know() {
            }
        });
        noPermissionDialog.show();
    }


    /**
     * API调用，播放指定歌曲
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onXMWebProtocolBeanEvent(XMWebProtocolBeanEvent event) {
        // The track only supplies the bar title and cover; playback itself starts by index in the
        // manager's list.
        Track singleTrack = event.getArg3();
        int index = event.getPlayIndex();
        // With no track or no bar, the request is dropped and nothing plays.
        if (singleTrack != null && mMiniMusicPlayBar != null) {
            mMiniMusicPlayBar.setVisibility(View.VISIBLE);
            mMiniMusicPlayBar.setMusicTitle(singleTrack.getTrackTitle());
            mMiniMusicPlayBar.setCoverImg(singleTrack.getCoverUrlSmall());
            MusicPlayManager.getInstance().playMusic(index);
        }
    }

    /**
     * 删除所有播放信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveMusicHisEvent(RemoveMusicHisEvent event) {
        // isInit 1 sends data id "1" without looking up a track, so the page is still told to
        // pause after the history is cleared and no current or last track is left.
        updateH5PlayState(2, "播放暂停", 1);
        if (mMiniMusicPlayBar == null)
            return;
        mMiniMusicPlayBar.dismissDialog();
        mMiniMusicPlayBar.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateEvent(MusicStateEvent event) {
        Track track = event.getArg3();
        // Only codes 3, 5, 6, 7 and 8 are handled and others are ignored; they map to page states
        // 1 start, 2 pause, 3 stop and 4 error.
        switch (event.getStateType()) {
            case 3://开始播放
                // On start, the order is daily tip, then history report, then page update.
                showKeepTip();
                uploadPlayHis();
                //同步h5播放状态
                updateH5PlayState(1, "播放开始");
                break;
            case 5://暂停播放
                //同步h5播放状态
                updateH5PlayState(2, "播放暂停");
                break;
            case 6://播放停止
                //同步h5播放状态为停止状态
                updateH5PlayState(3, "播放停止");
                break;
            case 7://播放内容改变
                //同步自己内部资源
                if (track != null) {
                    //切换媒体源成功时，更新播放器对应字段
                    loadWebByMethod("_updateMusic", String.valueOf(track.getDataId()));
                }
                // This return leaves the whole handler. Nothing follows the switch, so it acts
                // like break once the page has been told the new data id.
                if (mMiniMusicPlayBar == null)
                    return;
                // 更新miniBar相关资源
                if (track != null) {
                    mMiniMusicPlayBar.setMusicTitle(track.getTrackTitle());
                    mMiniMusicPlayBar.setCoverImg(track.getCoverUrlSmall());
                }
                break;
            // The error message from the event is passed straight to the page as msg.
            case 8:
                //ERROR错误，更新播放状态
                updateH5PlayState(4, event.getMsg());
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and cleared in onPause, so the resumed screen replaces any
        // listener set before it.
        setPlayState();
        // With no play history, the bar keeps its current visibility and the page is not synced.
        if (MusicPlayManager.getInstance().getPlayHisList() == null)
            return;
        if (mMiniMusicPlayBar == null)
            return;
        mMiniMusicPlayBar.setVisibility(View.VISIBLE);
        //更新miniBar相关资源
        Track lastTrack = MusicPlayManager.getInstance().getLastPlayMusic();
        if (lastTrack != null && mMiniMusicPlayBar != null) {
            mMiniMusicPlayBar.setMusicTitle(lastTrack.getTrackTitle());
            mMiniMusicPlayBar.setCoverImg(lastTrack.getCoverUrlSmall());
        }
        //字段同步
        boolean isPlaying = MusicPlayManager.getInstance().isPlayingMusic();
        if (!isPlaying) {
            updateH5PlayState(2, "播放暂停");
            if (mMiniMusicPlayBar == null)
                return;
            mMiniMusicPlayBar.updatePlayIconState(false);
        } else
            updateH5PlayState(1, "播放开始");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the listener stops player callbacks from updating this screen's bar once it is
        // no longer in the foreground.
        MusicPlayManager.getInstance().setOnPlayerStatusListener(null);
    }

    private void setPlayState() {
        MusicPlayManager.getInstance().setOnPlayerStatusListener(new OnPlayerStatusListener() {
            @Override
            public void onPlayProgress(int currPos, int duration) {
                super.onPlayProgress(currPos, duration);
                // Float division: 30000 of 120000 ms gives 0.25, shown as 25. With duration 0, the
                // progress is shown as 0.
                float progress = duration > 0 ? (float) currPos / (duration * 1.0f) : 0f;
                //miniBar更新进度
                if (mMiniMusicPlayBar == null)
                    return;
                if (mMiniMusicPlayBar.getProgressView() != null)
                    mMiniMusicPlayBar.getProgressView().setProgress((int) (progress * 100));
                // Every progress tick also forces the icon to the playing state.
                mMiniMusicPlayBar.updatePlayIconState(true);
            }

            @Override
            public boolean onError(XmPlayerException exception) {
                if (!NetworkUtils.isNetwork(BaseMusicActivity.this))
                    noPermissionDialog(PermissionType.NO_NETWORK_TYPE);
                else
                    noPermissionDialog(PermissionType.NO_PERMISSION_TYPE);

                // Returns false when there is no bar; otherwise it returns whatever the base
                // listener decides.
                if (mMiniMusicPlayBar == null)
                    return false;
                mMiniMusicPlayBar.updatePlayIconState(false);
                return super.onError(exception);
            }

            @Override
            public void onPlayPause() {
                super.onPlayPause();
                if (mMiniMusicPlayBar == null)
                    return;
                mMiniMusicPlayBar.updatePlayIconState(false);
            }

            @Override
            public void onPlayStop() {
                super.onPlayStop();
                if (mMiniMusicPlayBar == null)
                    return;
                mMiniMusicPlayBar.updatePlayIconState(false);
            }
        });
    }

    /**
     * 更新H5
     *
     * @ param state 1 开始
     * 2 暂停
     * 3 停止
     * ;4 错误
     * ;
     */
    public void updateH5PlayState(int state, String msg, int isInit) {
        String dataId;
        // Any isInit other than 1 uses the current track and falls back to the last played one.
        // With neither, the page gets no update at all.
        if (isInit != 1) {
            Track singleTrack = MusicPlayManager.getInstance().getCurrMusic();
            if (singleTrack == null) {
                singleTrack = MusicPlayManager.getInstance().getLastPlayMusic();
            }
            if (singleTrack == null) {
                return;
            }
            dataId = singleTrack.getDataId() + "";
        } else
            dataId = "1";//初始化时dataId为1

        // The payload carries the state code and message, e.g. state 2 with "播放暂停" for a pause.
        JSONObject param = new JSONObject();
        try {
            param.put("state", state);
            param.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //向h5发送正在播放的状态
        loadWebByMethod("_updateMusic", dataId, param.toString());
    }

    public void updateH5PlayState(int state, String msg) {
        // -1 selects the normal track lookup rather than the fixed id used after history removal.
        updateH5PlayState(state, msg, -1);
    }

    //宝宝守护时光打点提示
    private void showKeepTip() {
        if (!UserManager.getInstance().isLogin(this))
            return;
        // Holds the time the tip was last shown. The default 0 never falls on today, so the first
        // start after login shows it.
        long recodeTime = MmkvManger.getMusicMmkv().decodeLong("keep_baby_time", 0L);
        if (TimeUtils.isSameDate(recodeTime, System.currentTimeMillis()))
            return;
        // Identity 0 picks the father text; any other value picks the mother text.
        ToastShowView.showCenterToastPhoto(UserManager.getInstance().getIdentify() == 0 ? getString(R.string.father_keep_baby_tip) : getString(R.string.mother_keep_baby_tip), R.drawable.keep_baby);
        // Saving the time after showing limits the tip to once per calendar day, as judged by
        // TimeUtils.isSameDate.
        MmkvManger.getMusicMmkv().encode("keep_baby_time", System.currentTimeMillis());
    }

    //上报播放历史
    private void uploadPlayHis() {
        Track currentMusic = MusicPlayManager.getInstance().getCurrMusic();
        if (currentMusic == null)
            return;
        if (!UserManager.getInstance().isLogin(this)) {
            //未登录不上报
            return;
        }
        if (mPlayMusicModel != null) {
            // Reports the current track's data id; a missing track or a guest user skips the
            // report before this point.
            mPlayMusicModel.updatePlayHis(currentMusic.getDataId(), 1);
        }
    }
}
