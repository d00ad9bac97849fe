/*
 * Wraps the Ximalaya SDK player as a process-wide singleton that the app drives for playback,
 * holds the play-history list, and turns every player callback into calls on one registered
 * listener plus an event-bus message. Startup runs in order: initOptions sets up the SDK per
 * process, then initPlayerWithNotification or initPlayer connects the player. On connect, the
 * saved play mode is restored and the playlist callback fires. The history list and the
 * last-played track are kept in MMKV storage. They let playback resume after the SDK's own
 * playlist is empty. onSoundSwitch keeps the last-played track current, and the index and
 * previous/next helpers read it back.
 */
package com.vallavio.babybook.happybaby.module.common.music;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.mmkv.MmkvManger;
import com.vallavio.babybook.happybaby.module.common.callback.OnAddPlayListDataListener;
import com.vallavio.babybook.happybaby.module.common.callback.OnPlayerStatusListener;
import com.vallavio.babybook.happybaby.module.common.event.EventBusUtils;
import com.vallavio.babybook.happybaby.module.main.muisc.PlayMusicDetailActivity;
import com.ximalaya.ting.android.opensdk.constants.ConstantsOpenSdk;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.advertis.Advertis;
import com.ximalaya.ting.android.opensdk.model.advertis.AdvertisList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.player.XmPlayerManager;
import com.ximalaya.ting.android.opensdk.player.advertis.IXmAdsStatusListener;
import com.ximalaya.ting.android.opensdk.player.advertis.XmAdsManager;
import com.ximalaya.ting.android.opensdk.player.appnotification.NotificationColorUtils;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.player.service.IXmPlayerStatusListener;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayListControl;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerConfig;
import com.ximalaya.ting.android.opensdk.player.service.XmPlayerException;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.List;

/**
 * 音乐播放管理
 **/
public class MusicPlayManager implements IXmPlayerStatusListener, IXmAdsStatusListener {
    private String TAG = "play_state";

    /**
     * Only one status listener is held; each call to setOnPlayerStatusListener replaces the
     * previous one, and every callback checks it for null before use.
     */
    private OnPlayerStatusListener mPlayerStatusListener;
    /**
     * Called once the player service connects, so the caller can fill the playlist only when the
     * SDK is ready.
     */
    private OnAddPlayListDataListener mListDataListener;
    private XmPlayerManager mPlayerManager;


    private Gson mGson;
    /**
     * Built on the first initPlayerWithNotification call and reused by later calls, so the click
     * intent is attached only once.
     */
    private Notification mNotification;

    /*
     * Notification是否初始化完成 true 完成
     * */
    boolean isNotificationInit = false;

    /**
     * Becomes true only inside the connect callback, so callers can tell whether setPlayMode and
     * the playlist callback have already run.
     */
    private boolean isInitPlayerFinish = false;

    /**
     * The holder class is loaded on the first getInstance call, which creates the instance lazily,
     * and class loading makes that creation happen once.
     */
    private static class SingleHolder {
        private static final MusicPlayManager instance = new MusicPlayManager();
    }

    public static MusicPlayManager getInstance() {
        return SingleHolder.instance;
    }

    /**
     * The player is taken here so that query methods work before initPlayer runs; initPlayer
     * fetches it again before init.
     */
    private MusicPlayManager() {
        mPlayerManager = XmPlayerManager.getInstance(BabyBookApplication.getContext());
        mGson = new Gson();

    }

    @Override
    public void onPlayStart() {
        Log.d(TAG, "onPlayStart: 开始");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onPlayStart();
        }
        // The bus event is posted even with no listener registered, so bus subscribers get state
        // changes independently of the single listener.
        EventBusUtils.sendMusicStateEvent(null, 3);
    }

    @Override
    public void onPlayPause() {
        Log.d(TAG, "onPlayPause: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onPlayPause();
        }
        EventBusUtils.sendMusicStateEvent(null, 5);
    }

    @Override
    public void onPlayStop() {
        Log.d(TAG, "onPlayStop: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onPlayStop();
        }
        EventBusUtils.sendMusicStateEvent(null, 6);
    }

    @Override
    public void onSoundPlayComplete() {
        Log.d(TAG, "onSoundPlayComplete: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onSoundPlayComplete();
        }
        EventBusUtils.sendMusicStateEvent(null, 4);
    }

    @Override
    public void onSoundPrepared() {
        Log.d(TAG, "onSoundPrepared: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onSoundPrepared();
        }
    }

    @Override
    public void onSoundSwitch(PlayableModel playableModel, PlayableModel playableModel1) {
        Log.d(TAG, "onSoundSwitch: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onSoundSwitch(playableModel, playableModel1);
        }

        // Only Track models are stored and broadcast; any other PlayableModel reaches the listener
        // but updates neither the last-played record nor the bus.
        if (playableModel1 instanceof Track) {
            final Track track = (Track) playableModel1;
            // This stored track is what getLastPlayMusic returns, which in turn drives
            // getLastMusicInHisLisIndex and the previous/next wrap-around.
            MmkvManger.getMusicMmkv().encode("last_play_music", track); // play last 缓存本次播放
            EventBusUtils.sendMusicStateEvent(track, 7); // 发送通知同时通知UI界面
        }
    }

    @Override
    public void onBufferingStart() {
        Log.d(TAG, "onBufferingStart: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onBufferingStart();
        }
    }

    @Override
    public void onBufferingStop() {
        Log.d(TAG, "onBufferingStop: ");
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onBufferingStop();
        }
    }

    @Override
    public void onBufferProgress(int position) {
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onBufferProgress(position);
        }
    }

    @Override
    public void onPlayProgress(int currPos, int duration) {
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onPlayProgress(currPos, duration);
        }
        // Fraction of the track played. For example, currPos 30000 and duration 120000 give 0.25,
        // stored as 25; a duration of 0 stores 0. The values are kept in EnvConfig for readers
        // outside the listener.
        float progress = duration > 0 ? (currPos) / (duration * 1f) : 0f;
        EnvConfig.currentPos = currPos;
        EnvConfig.currentProgress = (int) (progress * 100);

        Log.d(TAG, "onPlayProgress: currentProgress=" + EnvConfig.currentProgress);
        EventBusUtils.sendMusicStateEvent(null, 10, currPos, duration);
    }

    @Override
    public boolean onError(XmPlayerException e) {
        if (mPlayerStatusListener != null) {
            mPlayerStatusListener.onError(e);
        }
        EventBusUtils.sendMusicStateEvent(null, 8,
                e != null ? e.getMessage() : null);
        // The same false is returned for every error, after the listener and bus have been told; a
        // null exception sends a null message.
        return false;
    }

    /**
     * Builds the notification only on the first call, then always ends in exactly one initPlayer
     * call; later calls skip the build and reuse the stored notification.
     */
    public void initPlayerWithNotification(Class cls) {
        boolean isInit = false;
        if (mNotification == null) {
            // Notification基本ui初始化
            mNotification = XmNotificationCreater.getInstanse(BabyBookApplication.getContext()).initNotification(BabyBookApplication.getContext(), cls);
            // If the notification could not be built, setting contentIntent throws, the exception
            // is logged, and the finally block still calls initPlayer with null, which falls back
            // to the plain init.
            try {
                // 点击通知栏后打开播放详情页
                Intent intent = new Intent(BabyBookApplication.getContext(), PlayMusicDetailActivity.class);
                mNotification.contentIntent = PendingIntent.getActivity(BabyBookApplication.getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            } catch (Exception e) {
                Log.d(TAG, "initPlayerWithNotification: e=" + e);
            } finally {
                // Marking isInit in finally keeps the check below from calling initPlayer a second
                // time in the same call.
                isInit = true;
                initPlayer(cls, mNotification);
            }
        }
        if (!isInit) {
            initPlayer(cls, mNotification);
        }

    }

    /**
     * Picks the SDK init variant by whether a notification is given, registers this object for
     * status callbacks, and defers the remaining setup until the player service connects.
     */
    public void initPlayer(final Class cls, Notification notification) {
        // 初始化喜马拉雅SDK
        mPlayerManager = XmPlayerManager.getInstance(BabyBookApplication.getContext());
        if (notification == null) {
            // 普通方式初始化，不带通知栏
            mPlayerManager.init();
        } else {
            // 带通知栏方式初始化
            mPlayerManager.init((int) System.currentTimeMillis(), notification);
        }

        // Registration happens before the connect listener, so status callbacks are routed here
        // from the start.
        mPlayerManager.addPlayerStatusListener(this);
        mPlayerManager.addOnConnectedListerner(new XmPlayerManager.IConnectListener() {

            @Override
            public void onConnected() {
                // 如果不调用removeOnConnectedListerner这个更新界面的回调就会在Activity的整个生命周期都会被调用，可能会出现内存泄漏。
                mPlayerManager.removeOnConnectedListerner(this);

                // List mode is the default when no mode was saved; a saved value is read back as
                // JSON through Gson.
                XmPlayListControl.PlayMode playMode = XmPlayListControl.PlayMode.PLAY_MODEL_LIST;
                if (MmkvManger.getMusicMmkv().containsKey("kye_play_music_model")) {
                    playMode = mGson.fromJson(MmkvManger.getMusicMmkv().decodeString("kye_play_music_model"), XmPlayListControl.PlayMode.class);
                }
                // If the saved JSON decodes to null, the player keeps whatever mode it already
                // has.
                if (playMode != null)
                    mPlayerManager.setPlayMode(playMode);
                Log.d(TAG, "onConnected: 初始化完成");


                // The playlist is filled only after the play mode is set, so the new list plays
                // under the restored mode.
                if (mListDataListener != null) {
                    mListDataListener.addPlayList();
                }

                // Set last, so a true value means the mode and the playlist callback have both
                // been handled.
                isInitPlayerFinish = true;
            }
        });
    }

    /*
     * 这里扩展了播放进组的上一首下一首方法 以及 当前播放index
     * */
    public boolean playLastMusicBySize() {
        // Steps back through the history list with wrap-around. Example: with three entries and
        // the last-played track at index 0, it plays index 2; at any other index it calls playPre
        // on the player.
        List<Track> list = getPlayHisList();
        if (list == null || list.size() == 0) return false;
        // With a single entry there is nothing to step to, so it returns true if that track is
        // already playing, or starts it and returns false.
        if (list.size() == 1) {
            if (getInstance().isPlayingMusic()) {
                return true;
            } else {
                playMusic(0);
                return false;
            }
        } else {
            // Only the wrap-to-end branch falls through to the final return; every branch returns
            // false except the single-entry, already-playing case.
            if (getLastMusicInHisLisIndex() == 0) {
                playMusic(list.size() - 1);
            } else {
                playLastMusic();
                return false;
            }
        }
        return false;
    }

    public boolean playNextMusicBySize() {
        List<Track> list = getPlayHisList();
        if (list == null || list.size() == 0) return false;
        if (list.size() == 1) {
            if (getInstance().isPlayingMusic()) {
                return true;
            } else {
                playMusic(0);
                return false;
            }
        } else {
            // The forward mirror of the method above. Example: with three entries and the
            // last-played track at index 2, it wraps to index 0; otherwise it calls playNext.
            if (getLastMusicInHisLisIndex() == list.size() - 1) {
                playMusic(0);
            } else {
                playNextMusic();
                return false;
            }
        }
        return false;
    }

    /**
     * currPos当前数据的播放进度
     **/
    public void setPlaySeekProgress(int currPos) {
        mPlayerManager.seekTo(currPos);
    }

    /**
     * This overload seeks by fraction of the track, while the int overload seeks to a position.
     */
    public void setPlaySeekProgress(float progress) {
        mPlayerManager.seekToByPercent(progress);
    }

    public void setPlayModel(XmPlayListControl.PlayMode playMode) {
        mPlayerManager.setPlayMode(playMode);
    }

    public boolean isInitPlayerFinish() {
        return isInitPlayerFinish;
    }

    public void setOnAddPlayListDataListener(OnAddPlayListDataListener dataListener) {
        mListDataListener = dataListener;
    }

    /**
     * Must run in each process. The main process configures the SDK and initialises the request
     * client with app credentials, and the player process wires the notification buttons to
     * broadcasts.
     */
    public void initOptions() {
        if (BaseUtil.isMainProcess(BabyBookApplication.getContext())) {
            // 关闭喜马拉雅sdk Debug模式
            ConstantsOpenSdk.isDebug = false; // 上线前需要设置为false
            // 关闭断点续播，从头开始播放
            XmPlayerManager.getInstance(BabyBookApplication.getContext()).setBreakpointResume(false);

            // 设置防劫持
            XmPlayerConfig.getInstance(BabyBookApplication.getContext()).usePreventHijack(true);

            // 添加默认的通知
            XmPlayerConfig.getInstance(BabyBookApplication.getContext()).setDefualtNotificationNickNameAndInfo("快乐妈咪", "快乐妈咪");
            // Options on the player config are set before init is called on the request client.
            CommonRequest mXimalaya = CommonRequest.getInstanse();

            XmAdsManager.getInstance(BabyBookApplication.getContext());

            // 设置为true后默认下载或者默认流量播放使用high的音质
            XmPlayerConfig.getInstance(BabyBookApplication.getContext()).setUseTrackHighBitrate(true);

            mXimalaya.setAppkey("YOUR_XIMALAYA_APP_KEY");
            mXimalaya.setPackid("com.vallavio.babybook");
            mXimalaya.init(BabyBookApplication.getContext(), "YOUR_XIMALAYA_APP_SECRET");
        }
        // Checked separately from the main-process branch, so a process that is both would run
        // both setups.
        if (BaseUtil.isPlayerProcess(BabyBookApplication.getContext())) {
            // 播放进程中设置通知栏按钮的点击事件
            NotificationColorUtils.isTargerSDKVersion24More = true;
            XmNotificationCreater notificationCreater = XmNotificationCreater.getInstanse(BabyBookApplication.getContext());
            addIntentBroadcastIntent("com.vallavio.babybook.Action_MUSIC_NEXT", notificationCreater);
            addIntentBroadcastIntent("com.vallavio.babybook.Action_MUSIC_PRE", notificationCreater);
            addIntentBroadcastIntent("com.vallavio.babybook.Action_MUSIC_CLOSE", notificationCreater);
            addIntentBroadcastIntent("com.vallavio.babybook.Action_MUSIC_START_PAUSE", notificationCreater);
        }
    }

    /**
     * Builds a broadcast PendingIntent aimed at MyPlayerReceiver and hands it to the notification
     * button that matches the action. An action not in the switch gets no button.
     */
    private void addIntentBroadcastIntent(String action, XmNotificationCreater notificationCreater) {
        // 使用广播接收器来接受Notification中的点击事件
        Intent intent = new Intent(action);
        intent.setClass(BabyBookApplication.getContext(), MyPlayerReceiver.class);
        // All four intents share request code 0, but their different actions keep them distinct
        // PendingIntents, so each button fires its own action.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BabyBookApplication.getContext(), 0, intent, 0);
        switch (action) {
            case "com.vallavio.babybook.Action_MUSIC_NEXT":
                // 下一曲
                notificationCreater.setNextPendingIntent(pendingIntent);
                break;
            case "com.vallavio.babybook.Action_MUSIC_PRE":
                // 上一曲
                notificationCreater.setPrePendingIntent(pendingIntent);
                break;
            case "com.vallavio.babybook.Action_MUSIC_CLOSE":
                // 关闭
                notificationCreater.setClosePendingIntent(pendingIntent);
                break;
            case "com.vallavio.babybook.Action_MUSIC_START_PAUSE":
                // 开始暂停
                notificationCreater.setStartOrPausePendingIntent(pendingIntent);
                break;
            default:
                break;
        }
    }

    public void playList(List<Track> playList, int index) {
        mPlayerManager.playList(playList, index);
    }

    public void resetPlayList() {
        mPlayerManager.resetPlayList();
    }

    public int getCurrentIndex() {
        return mPlayerManager.getCurrentIndex();
    }

    public boolean hasNextSound() {
        return mPlayerManager.hasNextSound();
    }

    public boolean hasPreSound() {
        return mPlayerManager.hasPreSound();
    }

    public Track getCurrMusic() {
        // Returns the track at the player's current index, or null when the index is negative or
        // the playlist is null or empty.
        int index = mPlayerManager.getCurrentIndex();
        List<Track> list = mPlayerManager.getPlayList();
        if (index < 0 || list == null || list.size() == 0) return null;
        // An index past the end is clamped to the last entry. Example: index 5 with a 3-track list
        // returns element 2.
        if (index >= list.size()) {
            index = list.size() - 1;
        }
        return list.get(index);
    }

    /**
     * Returns null when the history is null or empty, even if a last-played track is stored.
     */
    public Track getLastPlayMusic() {
        List<Track> hisList = getPlayHisList();
        if (hisList == null || hisList.size() == 0) return null;
        // Prefers the track stored by onSoundSwitch and falls back to the first history entry if
        // none is stored.
        Track track = MmkvManger.getMusicMmkv().decodeParcelable("last_play_music", Track.class);
        if (track != null) {
            return track;
        }
        return hisList.get(0);
    }

    /**
     * Returns the history position of the last-played track, matched by data id. It yields 0 when
     * there is no track, no history, or no match, so a missing track is treated as the first
     * entry.
     */
    public int getLastMusicInHisLisIndex() {
        Track last = getLastPlayMusic();

        if (last == null) return 0;
        List<Track> list = getPlayHisList();
        if (list == null) return 0;
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            final Track data = list.get(i);
            if (last.getDataId() == data.getDataId()) {
                index = i;
                break;
            }
        }
        return index;
    }

    public void removeListByIndex(int index) {
        mPlayerManager.removeListByIndex(index);
    }

    /**
     * A null list is ignored; an empty list is stored as an empty JSON array, which getPlayHisList
     * reads back as an empty list.
     */
    public void savePlayHisListToLocal(List<Track> list) {
        if (list == null) return;
        String jsonStr = mGson.toJson(list);
        MmkvManger.getMusicMmkv().encode("kye_play_music_his", jsonStr);
    }

    public void clearHisPlayList() {
        MmkvManger.getMusicMmkv().remove("kye_play_music_his");
    }

    /**
     * Decodes the stored JSON into Track objects with a TypeToken for the generic list type; a
     * missing key gives null from Gson.
     */
    public List<Track> getPlayHisList() {
        try {
            String jsonStr = MmkvManger.getMusicMmkv().decodeString("kye_play_music_his");
            return mGson.fromJson(jsonStr, new TypeToken<List<Track>>() {
            }.getType());
        } catch (Exception e) {
            // Any decoding failure yields null rather than an exception, so every caller checks
            // for both null and empty.
            return null;
        }
    }

    public List<Track> getPlayList() {
        if (mPlayerManager == null) return null;
        return mPlayerManager.getPlayList();
    }

    public void playMusic() {
        int i = getLastMusicInHisLisIndex();
        playMusic(i);
    }

    /**
     * If the player already holds a playlist, it plays the position within it. Otherwise it loads
     * the stored history into the player first. The position is passed through without a range
     * check.
     */
    public void playMusic(int position) {
        List<Track> list = mPlayerManager.getPlayList();
        if (list != null && list.size() > 0) {
            mPlayerManager.play(position);
        } else {
            list = getPlayHisList();
            // With neither a player playlist nor a history, the call does nothing.
            if (list == null || list.size() == 0) return;
            mPlayerManager.playList(list, position);
            mPlayerManager.play(position);
        }
    }

    public boolean isPlayingMusic() {
        return mPlayerManager.isPlaying();
    }

    public boolean isAdPlaying() {
        return mPlayerManager.isAdPlaying();
    }

    public void pauseMusic() {
        // Pause and stop act only while playing, so calling them when idle is a no-op.
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.pause();
        }
    }

    public void stopMusic() {
        if (mPlayerManager.isPlaying()) {
            mPlayerManager.stop();
        }
    }

    public void playNextMusic() {
        mPlayerManager.playNext();
    }

    public void playLastMusic() {
        mPlayerManager.playPre();
    }

    public void setPausePlayInMillis(long milles) {
        XmPlayerManager.getInstance(BabyBookApplication.getContext()).pausePlayInMillis(milles);
    }

    /**
     * Clears the init flags in EnvConfig, unregisters this listener, and releases both the player
     * and the request client. Playback needs init again afterwards.
     */
    public void onAllDestroy() {
        EnvConfig.isInitPlaySdkService = false;
        EnvConfig.isInitPlayServiceWithNofy = false;
        // 释放资源
        if (mPlayerManager != null) {
            // 移除监听
            mPlayerManager.removePlayerStatusListener(this);
        }
        XmPlayerManager.release();
        CommonRequest.release();
    }


    public void setOnPlayerStatusListener(OnPlayerStatusListener listener) {
        mPlayerStatusListener = listener;
    }

    /**
     * The ad callbacks are left empty, so ad events reach neither the status listener nor the
     * event bus.
     */
    @Override
    public void onStartGetAdsInfo() {

    }

    @Override
    public void onGetAdsInfo(AdvertisList advertisList) {

    }

    @Override
    public void onAdsStartBuffering() {

    }

    @Override
    public void onAdsStopBuffering() {

    }

    @Override
    public void onStartPlayAds(Advertis advertis, int i) {

    }

    @Override
    public void onCompletePlayAds() {

    }

    @Override
    public void onError(int what, int extra) {

    }
}
