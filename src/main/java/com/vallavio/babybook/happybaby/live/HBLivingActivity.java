/*
 * Shows one viewer screen for a live broadcast or its recording. It takes a play id from saved
 * state or the launching intent and asks the presenter for room info. On the result it lays out
 * the video, header, bottom bar and cover by play status: status 3 logs into the live room if
 * needed, joins it and then fetches the current product and question, while status 4 with a replay
 * URL plays the recording under a seek bar. Room messages drive the chat list, hearts, viewer
 * count, gift banners and the question and product panels. The flags mShouldRetry, mIsResume and
 * mIsVideoPlaying tie network broadcasts and lifecycle callbacks to LiveManager's reload, pause
 * and resume calls.
 */
package com.vallavio.babybook.happybaby.live;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.base.net.NetWorkReceiver;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;
import com.vallavio.babybook.happybaby.common.utils.StatusBarUtil;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.live.bean.AnsweringInfoBean;
import com.vallavio.babybook.happybaby.live.bean.GiftInfoBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.manager.GiftMgr;
import com.vallavio.babybook.happybaby.live.manager.UrlHelper;
import com.vallavio.babybook.happybaby.live.model.LivingContract;
import com.vallavio.babybook.happybaby.live.presenter.LivingPresenter;
import com.vallavio.babybook.happybaby.live.room.IMLVBLiveRoomListener;
import com.vallavio.babybook.happybaby.live.room.MLVBLiveRoomImpl;
import com.vallavio.babybook.happybaby.live.room.SimpleMLVBLiveRoomListener;
import com.vallavio.babybook.happybaby.live.room.config.TCGlobalConfig;
import com.vallavio.babybook.happybaby.live.room.helper.LiveManager;
import com.vallavio.babybook.happybaby.live.room.helper.LiveVodPlayer;
import com.vallavio.babybook.happybaby.live.room.helper.NumberParse;
import com.vallavio.babybook.happybaby.live.room.helper.TCConstants;
import com.vallavio.babybook.happybaby.live.widget.flowing.FlowingManager;
import com.vallavio.babybook.happybaby.live.widget.flowing.item.FlowingLightItem;
import com.vallavio.babybook.happybaby.live.widget.gesture.InteractionView;
import com.vallavio.babybook.happybaby.live.widget.giftboard.GiftBoardFragment;
import com.vallavio.babybook.happybaby.live.widget.goods.AnswerExplainView;
import com.vallavio.babybook.happybaby.live.widget.goods.GoodsExplainView;
import com.vallavio.babybook.happybaby.live.widget.heart.HeartPresentView;
import com.vallavio.babybook.happybaby.live.widget.live.LiveBottomView;
import com.vallavio.babybook.happybaby.live.widget.live.cover.LiveCoverView;
import com.vallavio.babybook.happybaby.live.widget.live.cover.LiveHeaderView;
import com.vallavio.babybook.happybaby.live.widget.message.MessageContainer;
import com.vallavio.babybook.happybaby.live.widget.message.ViewerMessage;
import com.vallavio.babybook.happybaby.live.widget.playback.VideoBarContainer;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.json.JSONObject;

/**
 * Acts as the View of LivingContract. The presenter built in setPresenter reports back through
 * onRoomInfoResult, onAnsweringResult and onSendGiftResult.
 */
public class HBLivingActivity extends BaseFragmentActivity<LivingPresenter>
        implements LivingContract.View {
    /**
     * The same five heart drawables go to both the floating heart view and the tap-gesture view,
     * so both draw from one set.
     */
    private static final int[] resId = new int[]{
            R.drawable.heart1, R.drawable.heart2, R.drawable.heart3, R.drawable.heart4,
            R.drawable.heart5};
    /**
     * Registered in onCreate and unregistered in onDestroy. Its callback reloads only when a
     * disconnect is pending and the screen is resumed.
     */
    private NetWorkReceiver mNetChangeReceiver;
    @BindView(R.id.view_cloud_video)
    TXCloudVideoView mCloudVideoView;
    @BindView(R.id.view_interaction)
    InteractionView mInteractionView;
    @BindView(R.id.view_heart_present)
    HeartPresentView mHeartPresentView;
    @BindView(R.id.layout_gift_time)
    RelativeLayout mGiftTimeLayout;
    @BindView(R.id.view_live_cover)
    LiveCoverView mLiveCover;
    @BindView(R.id.view_live_loading)
    LoadView mLoadingView;
    @BindView(R.id.view_video_seek_bar)
    VideoBarContainer mVideoSeekBar;
    @BindView(R.id.view_message_list)
    MessageContainer mMessageListView;
    @BindView(R.id.mLiveBottomView)
    LiveBottomView mLiveBottomView;
    @BindView(R.id.mLiveHeaderView)
    LiveHeaderView mLiveHeaderView;
    @BindView(R.id.view_goods_explain)
    GoodsExplainView mGoodsExplainView;
    @BindView(R.id.view_answer_explain)
    AnswerExplainView mAnswerExplainView;
    /**
     * Animates gift banners inside mGiftTimeLayout. It is created in init and emptied by
     * clearLivingRoom.
     */
    private FlowingManager mFlowManager;
    /**
     * Either restored from saved state or created on first open in showGiftFragment, so it stays
     * null until the board has been used.
     */
    private GiftBoardFragment mGiftBoardFragment;
    /**
     * Set in onConfigurationChanged from the current resource configuration. onOrientationChange
     * reads it to request the opposite orientation.
     */
    private boolean mIsPortrait = true;
    /**
     * Room id from the last successful status-3 room info, passed to the presenter when a gift is
     * sent. Cleared to null when room info fails to load.
     */
    private String mCurrentRoomIdentify;
    private LiveManager mLiveManager;
    /**
     * Loaded once in init and posted as the first system line when a viewer enters a room.
     */
    private String SYSTEM_NOTICE;
    /**
     * Starts true and flips only through the seek bar's play toggle. onPause and onResume pass it
     * to LiveManager so a user pause survives backgrounding.
     */
    private boolean mIsVideoPlaying = true;
    /**
     * Set when the stream drops with no network available. The next connectivity broadcast, or
     * onResume with a network, clears it and calls reload(true); every room-info result also
     * clears it.
     */
    private boolean mShouldRetry = false;
    /**
     * False between onPause and onResume, so a returning network while in the background does not
     * reload; onResume handles the pending retry instead.
     */
    private boolean mIsResume = true;
    /**
     * Play id of the room on screen, or -1 after livingEnd. onAnsweringResult drops responses for
     * any other id, and onSaveInstanceState stores it.
     */
    private int mCurrentPlayId;
    /**
     * These texts are loaded in paramsValue: the first and third are toasted by
     * handlerEnterRoomError, and the second is shown in the loading view when room info fails.
     */
    private String mEnterRoomErrorTips;
    private String mLoadDataErrorTips;
    private String mLoginOtherErrorTips;
    /**
     * True while the user drags the seek bar. Progress and end-of-play callbacks are ignored
     * meanwhile so they don't move the thumb under the finger.
     */
    private boolean mHasDragSeekBar;
    /**
     * True only when the last room info had play status 3. Together with mIsVerticalScreen it
     * decides the video size after rotation.
     */
    private boolean mIsLiving;
    /**
     * True when room info reports screen 0. With a live stream in portrait, this shrinks the video
     * to a fixed band.
     */
    private boolean mIsVerticalScreen;
    /**
     * Start time from room info. onQuesClick subtracts it from a question time and divides by 1000
     * to get seconds: beginAt 1,000,000 and questTime 1,090,000 seek to 90.
     */
    private long beginAt = 0;

    /**
     * Reload fires only when connect, mShouldRetry and mIsResume are all true. The flag is cleared
     * first, so a second broadcast can't reload the same drop twice.
     */
    private void registerNetReceiver() {
        mNetChangeReceiver = new NetWorkReceiver(connect -> {
            if (connect && mShouldRetry && mIsResume) {
                mShouldRetry = false;
                mLiveManager.reload(true);
            }
        });
        // Listens for the platform's connectivity-change broadcast.
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager
                .CONNECTIVITY_ACTION);
        registerReceiver(mNetChangeReceiver, intentFilter);
    }

    /**
     * The order of steps matters. ButterKnife must bind views before init touches them, and init
     * must create mLiveManager before paramsValue starts loading or the receiver callback can use
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns the screen on when the activity appears and keeps it on for as long as it is
        // shown.
        getWindow().addFlags(WindowManager.LayoutParams
                .FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_living);
        ButterKnife.bind(this);
        StatusBarUtil.initStatusBar(this, false, true);
        init();
        paramsValue(savedInstanceState);
        registerNetReceiver();
    }

    /**
     * Shows the loading view and records the id, so the reload button and onAnsweringResult refer
     * to it, then asks the presenter; the answer arrives in onRoomInfoResult.
     */
    private void loadLiveInfo(int playId) {
        mLoadingView.setVisible(true, false, false);
        mCurrentPlayId = playId;
        presenter.getRoomInfo(mCurrentPlayId);
    }

    /**
     * Picks the id in this order: the saved bundle value, then an int intent extra, then the same
     * extra parsed from a string. For example, a fresh launch whose extra is the string "42" gets
     * 0 from getIntExtra, and stringToInt then yields 42.
     */
    private void paramsValue(Bundle bundle) {
        mEnterRoomErrorTips = getString(R.string.enter_living_room_error);
        mLoadDataErrorTips = getString(R.string.living_room_load_error);
        mLoginOtherErrorTips = getString(R.string.living_room_im_login_other_tips);
        // -1 means the bundle gave no id, which sends control to the intent lookup below.
        int id = -1;
        if (bundle != null) {
            id = bundle.getInt("param_play_id", -1);
            // A gift board restored by the fragment manager is removed rather than shown, so a
            // recreated screen starts with the board closed.
            mGiftBoardFragment = (GiftBoardFragment) getSupportFragmentManager()
                    .getFragment(bundle, GiftBoardFragment.TAG);
            if (mGiftBoardFragment != null) {
                removeGiftFragment();
            }
        }
        if (id == -1) {
            Intent intent = getIntent();
            id = intent.getIntExtra("param_play_id", 0);
            // getIntExtra returns 0 when no int extra exists, which triggers the string fallback;
            // an int extra of 0 takes the same path.
            if (id == 0) {
                id = NumberParse.stringToInt(intent.getStringExtra("param_play_id"));
            }
        }
        loadLiveInfo(id);
    }

    /**
     * Wires every view, player and room listener. Only this method sets them, so room switches
     * reuse the same listeners.
     */
    private void init() {
        mLoadingView.setBgTranslate();
        // Retries with mCurrentPlayId. After livingEnd that id is -1.
        mLoadingView.setClickReLoadListener(() -> loadLiveInfo(mCurrentPlayId));
        SYSTEM_NOTICE = getString(R.string.living_system_tips);
        mHeartPresentView.setResourceId(resId);
        mInteractionView.setResourceId(resId);
        mFlowManager = new FlowingManager(mGiftTimeLayout);
        // Only the tap's x position is used. praise adds a heart at that position and broadcasts a
        // type-4 message.
        mInteractionView.setHeartActionEvent(((x, y, resId) -> {
            praise(x);
        }));
        mVideoSeekBar.setVideoBarContainerListener(new VideoBarContainer
                .VideoBarContainerListener() {
            @Override
            public void startDrag() {
                mHasDragSeekBar = true;
            }

            // Seeks first and clears the drag flag afterwards, so progress updates resume only
            // after the seek has been requested.
            @Override
            public void stopDrag(int sec) {
                mLiveManager.seekTo(sec);
                mHasDragSeekBar = false;
            }

            // Pauses or resumes with argument true, then flips the flag. The new state is returned
            // so the bar can update its button.
            @Override
            public boolean switchPlayerStatus() {
                if (mIsVideoPlaying) {
                    mLiveManager.onPause(true);
                } else {
                    mLiveManager.onResume(true);
                }
                mIsVideoPlaying = !mIsVideoPlaying;
                return mIsVideoPlaying;
            }

            // A replay question marker shows its title when it is non-empty; otherwise the
            // question panel is hidden.
            @Override
            public void showQuestionPlayBack(boolean show, String quesTitle) {
                if (show && !TextUtils.isEmpty(quesTitle)) {
                    showQuestion(quesTitle);
                } else {
                    mAnswerExplainView.setVisibility(View.GONE);
                }
            }
        });
        // Every later play, pause, seek, reload and room message goes through this manager, which
        // draws into mCloudVideoView.
        mLiveManager = new LiveManager(this, mCloudVideoView);
        mLiveManager.setLiveVodPlayerListener(new LiveVodPlayer.LiveVodPlayerListener() {

            // Max and progress are set on every tick. The first tick makes the bar visible,
            // because showViewByPlayStatus(4) leaves it INVISIBLE.
            @Override
            public void onProgress(int cur, int total) {
                if (mHasDragSeekBar) return;
                mVideoSeekBar.setCurrentProgress(cur);
                mVideoSeekBar.setMax(total);
                if (mVideoSeekBar.getVisibility() != View.VISIBLE) {
                    mVideoSeekBar.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEndPlay() {
                if (mHasDragSeekBar) return;
                mVideoSeekBar.setCurrentProgress(0);
            }

            @Override
            public void onPlayBegin() {

            }

            @Override
            public void onPlayLoading() {

            }

            @Override
            public void onIFrameReceive() {

            }

            // Only records the drop. The reload waits for a connectivity broadcast or for
            // onResume.
            @Override
            public void onDisconnect() {
                mShouldRetry = true;
            }
        });

        mLiveManager.setSimpleMLVBLiveRoomListener(new SimpleMLVBLiveRoomListener() {
            // Code 10010 ends the broadcast view in place. Code 6014 forces the user offline and
            // exits with the logged-in-elsewhere toast. Any other code exits with the generic
            // enter-room toast.
            @Override
            public void enterRoomError(int errorCode, String errorMsg, int extraCode) {
                if (errorCode == 10010) {
                    livingEnd();
                } else if (errorCode == 6014){
                    mLiveManager.forceOffline();
                    handlerEnterRoomError(true);
                } else {
                    handlerEnterRoomError(false);
                }
            }

            // Viewers get the system notice and their own entry line, while the anchor gets
            // neither; the viewer count goes up in both cases. The header null check guards the
            // view being gone.
            @Override
            public void enterRoomSuccess(boolean isAnchor) {
                if (!isAnchor) {
                    mMessageListView.pubSystemNotice(new ViewerMessage.SystemMessage(SYSTEM_NOTICE));
                    mMessageListView.pubEnter(new ViewerMessage.EnterMessage(UserManager.getInstance().getLoginNickName(BabyBookApplication.mContext)));
                }
                if (mLiveHeaderView == null) return;
                mLiveHeaderView.onNumChange(true);
            }

            // Error -7 is handled like 6014. A network disconnect waits for connectivity when
            // offline, or reloads at once with false when a network is up. Other errors are
            // ignored.
            @Override
            public void onError(int i, String s, Bundle bundle) {
                if (i == -7) {
                    mLiveManager.forceOffline();
                    handlerEnterRoomError(true);
                } else if (i == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
                    if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
                        mShouldRetry = true;
                    } else {
                        mLiveManager.reload(false);
                    }
                }
            }

            @Override
            public void onPlayEvent(int i, Bundle bundle) {

            }

            // cmd is parsed to an int. Type 1 adds a chat line, 4 adds a heart, 2 posts an entry
            // and raises the count, and 3 lowers the count. The Gson parse runs for every type,
            // though only type 1 reads it.
            @Override
            public void onRecvRoomCustomMsg(String roomId, String userId, String userName, String userAvatar, String cmd, String msg) {
                int cmdType = NumberParse.stringToInt(cmd);
                MLVBLiveRoomImpl.CustomMessage customMessage = new Gson().fromJson(msg, MLVBLiveRoomImpl.CustomMessage.class);
                if (cmdType == 1) {
                    mMessageListView.pubChat(new ViewerMessage.ChatMessage(customMessage.userName, customMessage.msg));
                } else if (cmdType == 4) {
                    mHeartPresentView.add();
                } else if (cmdType == 2) {
                    mMessageListView.pubEnter(new ViewerMessage.EnterMessage(userName));
                    if (mLiveHeaderView == null) return;
                    mLiveHeaderView.onNumChange(true);
                } else if (cmdType == 3) {
                    if (mLiveHeaderView == null) return;
                    mLiveHeaderView.onNumChange(false);
                } else {
                    // Other types read nickName as the actor and parse the optional "ext" string
                    // as nested JSON. A parse failure is printed and leaves the objects null,
                    // which the checks below turn into an early return.
                    JSONObject json = null;
                    JSONObject extJson = null;
                    String action = null;
                    try {
                        json = new JSONObject(msg);
                        action = json.optString("nickName");
                        if (json.has("ext")) {
                            String ext = json.optString("ext");
                            extJson = new JSONObject(ext);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (json == null)
                        return;
                    // Every remaining type except 26 needs ext; type 26 uses only the nickname.
                    if (extJson == null && cmdType != 26)
                        return;
                    switch (cmdType) {
                        // Action 1 adds a question line with the sender's name, action 2 shows the
                        // panel with the title, and action 3 hides it; other actions do nothing.
                        case 23:
                            int quesAction = extJson.optInt("action");
                            String action_title;
                            if (quesAction == 1) {
                                mMessageListView.pubQuestion(new ViewerMessage.QuestionMessage(action));
                            } else if (quesAction == 2) {
                                action_title = extJson.optString("title");
                                showQuestion(action_title);
                            } else if (quesAction == 3) {
                                mAnswerExplainView.setVisibility(View.GONE);
                            }
                            break;
                        case 24:
                            // The id is looked up in the gift list set from room info, and an id
                            // not in that list is dropped silently. A known gift adds both a
                            // floating banner and a chat line.
                            int giftId = extJson.optInt("businessId");
                            GiftInfoBean giftInfoBean = GiftMgr.getInstance().getGiftById(giftId);
                            if (giftInfoBean != null) {
                                FlowingLightItem flowingLightItem = new FlowingLightItem();
                                flowingLightItem.mGiftName = giftInfoBean.name;
                                flowingLightItem.mGiftPic = giftInfoBean.picUrl;
                                flowingLightItem.mSenderNick = action;
                                flowingLightItem.mSenderIcon = UrlHelper.urlConvert(json.optString("userAvatar"));
                                mFlowManager.addFlowingItem(flowingLightItem);
                                mMessageListView.pubGift(new ViewerMessage.GiftMessage(action, giftInfoBean.name));
                            }
                            break;
                        case 26:
                            mMessageListView.pubFocus(new ViewerMessage.FocusMessage(action));
                            break;
                        // Action 0 hides the product panel and action 1 shows it with title and
                        // content; other values are ignored.
                        case 25:
                            int productAction = extJson.optInt("action");
                            String title = extJson.optString("title");
                            String productExplain = extJson.optString("content");
                            if (productAction == 0) {
                                mGoodsExplainView.setVisibility(View.GONE);
                            } else if (productAction == 1) {
                                showProduct(title, productExplain);
                            }
                            break;
                    }
                }
            }

            @Override
            public void onRoomDestroy(String roomId) {
                livingEnd();
            }
        });
        // Id 1003 opens the gift board, and 1004 sends a heart with no position (praise(-1)).
        mLiveBottomView.setViewClick(new LiveBottomView.OnViewClickListener() {
            @Override
            public void onViewClick(int id) {
                switch (id) {
                    case 1003:
                        showGiftFragment();
                        break;
                    case 1004:
                        praise(-1);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onMsgSend(String s) {
                // Sent as custom type 1, the same type the receive path shows as chat. It is
                // echoed locally with the user's own nickname only on success; on error a toast is
                // shown.
                mLiveManager.sendCustomMsg(1, s, new IMLVBLiveRoomListener.SendRoomCustomMsgCallback() {

                    @Override
                    public void onSuccess() {
                        mMessageListView.pubChat(new ViewerMessage.ChatMessage(UserManager.getInstance().getLoginNickName(BabyBookApplication.mContext), s));
                    }

                    @Override
                    public void onError(int i, String s) {
                        ToastUtils.showShort(BabyBookApplication.mContext.getString(R.string.send_im_error_tips));
                    }
                });
            }

            @Override
            public void onQuesClick(long questTime) {
                // Converts an absolute question time into seconds from beginAt for seekTo.
                mLiveManager.seekTo((int) ((questTime - beginAt) / 1000));
            }
        });
        mLiveHeaderView.setViewClick(new LiveHeaderView.OnViewClick() {
            @Override
            public void onClick(int id) {
                // Id 100001 toggles orientation, and 100002 closes the screen with a slide-out
                // animation.
                switch (id) {
                    case 100001:
                        onOrientationChange();
                        break;
                    case 100002:
                        finish();
                        HBLivingActivity.this.overridePendingTransition(R.anim.left_in, R.anim
                                .right_out);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onItemClick(int playId) {
                if (!mIsPortrait) {
                    onOrientationChange();
                }
                switchRoom();
                loadLiveInfo(playId);
            }
        });
        mLiveCover.setViewClick(id -> {
            switchRoom();
            loadLiveInfo(id);
        });
    }

    /**
     * Setting the id to -1 drops late answering results. It hides overlays, dialogs and the gift
     * board, returns to portrait and tears down the player. The layout then switches to the
     * status-2 cover view, with cover sub-state 4 and header status 4.
     */
    private void livingEnd() {
        mCurrentPlayId = -1;
        mGoodsExplainView.setVisibility(View.GONE);
        mAnswerExplainView.setVisibility(View.GONE);
        hideGiftFragment();
        mLiveHeaderView.hideDialog();
        mLiveBottomView.hideDialog();
        if (!mIsPortrait) {
            onOrientationChange();
        }
        clearLivingRoom();
        mLiveCover.setViewVisible(4);
        showViewByPlayStatus(2);
        mLiveHeaderView.setPlayStatus(4);
    }

    /**
     * -1 comes from the bottom button and adds a plain heart; any other x comes from a tap and
     * uses addUnique. Both send type 4 with an empty body and no callback.
     */
    private void praise(int x) {
        if (x == -1) {
            mHeartPresentView.add();
        } else {
            mHeartPresentView.addUnique(x);
        }
        mLiveManager.sendCustomMsg(4, "", null);
    }

    /**
     * Portrait is taken from the current resource configuration and pushed to the header, bottom
     * bar and cover before super runs. Then every overlay is laid out again, the gift board is
     * removed, and the player is told the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mIsPortrait = false;
        } else {
            mIsPortrait = true;
        }
        mLiveHeaderView.setTurnOrientation(mIsPortrait);
        mLiveBottomView.setTurnOrientation(mIsPortrait);
        mLiveCover.setTurnOrientation(mIsPortrait);
        super.onConfigurationChanged(newConfig);
        resetVideoViewParams(mIsPortrait, mIsVerticalScreen, mIsLiving);
        resetLivingBottomViewParams(mIsPortrait, mIsLiving);
        resetVideoBarContainerParams(mIsPortrait);
        resetAnswerViewParams(mIsPortrait);
        resetGoodsViewParams(mIsPortrait);
        removeGiftFragment();
        mLiveManager.onScreenChange(mIsPortrait);
    }

    /**
     * A pending retry with a network available reloads instead of resuming. Otherwise playback
     * resumes in the user's last play state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsResume = true;
        if (mShouldRetry && NetworkUtils.isNetworkAvailable(BabyBookApplication.mContext)) {
            mShouldRetry = false;
            mLiveManager.reload(true);
        } else {
            mLiveManager.onResume(mIsVideoPlaying);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsResume = false;
        mLiveManager.onPause(mIsVideoPlaying);
    }

    /**
     * The receiver is unregistered before teardown, so a late broadcast can't reload a player that
     * is being destroyed.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetChangeReceiver);
        mNetChangeReceiver = null;
        clearLivingRoom();
        super.onDestroy();
    }

    /**
     * Status -1 hides every overlay, including the header, so only the loading view from the
     * following loadLiveInfo remains.
     */
    private void switchRoom() {
        mGoodsExplainView.setVisibility(View.GONE);
        mAnswerExplainView.setVisibility(View.GONE);
        clearLivingRoom();
        showViewByPlayStatus(-1);
    }

    /**
     * Shared by switchRoom, livingEnd and onDestroy. It empties the seek bar, player, gift
     * banners, hearts and chat list.
     */
    private void clearLivingRoom() {
        mVideoSeekBar.clear();
        mLiveManager.onDestroy();
        mFlowManager.clean();
        mHeartPresentView.clean();
        mMessageListView.clean();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gift board first, and leaves the screen only when no board is
        // visible.
        if (mGiftBoardFragment != null && mGiftBoardFragment.isVisible()) {
            hideGiftFragment();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void setPresenter() {
        presenter = new LivingPresenter();
        presenter.attachView(this);
    }

    @Override
    protected void setTopBanner(TopBannerView barView) {
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the room, then asks for the current product and question; the answer arrives in
     * onAnsweringResult.
     */
    private void showLivingView(RoomInfoBean item) {
        mLiveManager.onAdd(item);
        presenter.getRoomAnswering(mCurrentPlayId);//get current product and question
    }

    /**
     * Status 3 joins the live room, and status 4 plays the replay or shows the cover when no URL
     * exists. Status 2 relies on showViewByPlayStatus to show the cover. Any other status shows
     * the cover with sub-state 4 for status 5 and 2 otherwise, so status 5 gives 4 and status 1
     * gives 2.
     */
    @Override
    public void onRoomInfoResult(boolean successful, String e, RoomInfoBean item) {
        mShouldRetry = false;
        if (successful && item != null) {
            // Stored globally before any join, along with beginAt for question seeking.
            TCConstants.userIdentifier = item.userIdentifier;
            beginAt = item.beginAt;
            mLoadingView.setVisibility(View.GONE);
            int playStatus = item.playStatus;
            mIsLiving = (playStatus == 3);
            showViewByPlayStatus(playStatus);
            if (playStatus == 3) {
                resetLivingBottomViewParams(mIsPortrait, true);
                mCurrentRoomIdentify = item.roomID;
                GiftMgr.getInstance().setGifts(item.gifts);
                mIsVerticalScreen = item.screen == 0;
                resetVideoViewParams(mIsPortrait, mIsVerticalScreen, true);
                // An existing login only updates the profile before joining. Otherwise the user
                // sig from room info is stored first, login runs, and a login error exits like a
                // generic enter-room error.
                if (mLiveManager.isLoginMLVBSuccess()) {
                    mLiveManager.setSelfProfile(UserManager.getInstance().getLoginNickName(BabyBookApplication.mContext), UserManager.getInstance().getLoginPhotoUrl());
                    showLivingView(item);
                } else {
                    TCGlobalConfig.USER_SIG = item.userSig;
                    mLiveManager.loginMLVB(new IMLVBLiveRoomListener.LoginCallback() {

                        @Override
                        public void onSuccess() {
                            showLivingView(item);
                        }

                        @Override
                        public void onError(int i, String s) {
                            handlerEnterRoomError(false);
                        }
                    });
                }
            } else if (playStatus == 4) {
                // A replay with a URL gets full-size video, bottom-bar placement for replay, and
                // question markers on the seek bar before playback starts.
                if (!TextUtils.isEmpty(item.replayUrl)) {
                    resetVideoViewParams(mIsPortrait, item.screen == 0, false);
                    resetLivingBottomViewParams(mIsPortrait, false);
                    mVideoSeekBar.bindPoints(item.questions, item.beginAt);
                    mLiveManager.onAdd(item);
                } else {

                    mLiveCover.setVisibility(View.VISIBLE);
                    mLiveCover.setViewVisible(4);
                }
            } else if (playStatus != 2) {
                mLiveCover.setVisibility(View.VISIBLE);
                mLiveCover.setViewVisible(playStatus == 5 ? 4 : 2);
            }
            // Header, bottom bar and cover always receive the item, whatever the status.
            mLiveCover.setData(item);
            mLiveHeaderView.setData(item);
            mLiveBottomView.setData(item);
        } else {
            // On failure the loading view stays up with an error text and reload button, and the
            // room id is cleared, so sending a gift passes null.
            mLoadingView.setExceptiontips(mLoadDataErrorTips);
            mLoadingView.setVisible(false, true, false);
            mCurrentRoomIdentify = null;
        }
    }

    private void handlerEnterRoomError(boolean isLoginOther) {
        ToastUtils.showShort(isLoginOther ? mLoginOtherErrorTips : mEnterRoomErrorTips);
        finish();
    }

    /**
     * Status 3 shows interaction, messages, bottom bar and header. Status 4 keeps the seek bar
     * INVISIBLE until progress arrives and shows the bottom bar and header. Status 2 shows the
     * cover and header. Status -1 hides everything.
     */
    private void showViewByPlayStatus(int status) {
        mVideoSeekBar.setVisibility(status == 4 ? View.INVISIBLE : View.GONE);
        mInteractionView.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        mMessageListView.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
        mLiveBottomView.setVisibility(status == 3 || status == 4
                ? View.VISIBLE : View.GONE);
        mLiveHeaderView.setVisibility(status == -1 ? View.GONE : View.VISIBLE);
        mLiveCover.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSendGiftResult(boolean successful, String mesage) {
        // Only failures are reported, as a toast with the presenter's message.
        if (!successful) {
            ToastUtils.showShort(mesage);
        }
    }

    @Override
    public void onAnsweringResult(int id, boolean successful, AnsweringInfoBean item) {
        // Results for a play id other than the current one are ignored, so an earlier room's
        // answer can't reopen panels after a switch.
        if (successful && item != null && id == mCurrentPlayId) {
            if (item.product != null) {
                showProduct(item.product.title, item.product.content);
            }
            if (item.question != null) {
                showQuestion(item.question.title);
            }
        }
    }

    private void showProduct(String title, String product) {
        mGoodsExplainView.setVisibility(View.VISIBLE);
        mGoodsExplainView.setTvGoodsName(title);
        mGoodsExplainView.setTvGoodsExplain(product);
    }

    private void showQuestion(String questionTitle) {
        mAnswerExplainView.setVisibility(View.VISIBLE);
        mAnswerExplainView.setTvAnswerContent(questionTitle);
    }

    /**
     * Passing 0 to addRule clears a rule. Live sits 15dp above the bottom, portrait replay sits
     * 66dp above the bottom, and landscape replay is anchored bottom-right at 15dp.
     */
    private void resetLivingBottomViewParams(boolean isPortrait, boolean isLiving) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mLiveBottomView.getLayoutParams();
        if (isLiving) {//living
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 15);
        } else {
            if (isPortrait) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.bottomMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 66);
            } else {
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp.bottomMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 15);
            }
        }
        mLiveBottomView.setLayoutParams(lp);
    }

    private void resetVideoBarContainerParams(boolean isPortrait) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mVideoSeekBar.getLayoutParams();
        // Landscape uses wider side margins, 40dp left and 142dp right, against 12dp on both sides
        // in portrait.
        if (isPortrait) {
            lp.leftMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 12);
            lp.rightMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 12);
        } else {
            lp.leftMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 40);
            lp.rightMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 142);
        }
        mVideoSeekBar.setLayoutParams(lp);
    }

    private void resetVideoViewParams(boolean isPortrait, boolean verticalScreen, boolean isLive) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mCloudVideoView.getLayoutParams();
        // Only a live, vertical stream in portrait gets a 211dp-high band placed 192dp from the
        // top; every other case fills the parent.
        if (isLive && verticalScreen && isPortrait) {
            lp.height = DensityUtil.dip2px(BabyBookApplication.mContext, 211f);
            lp.topMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 192f);
        } else {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.topMargin = 0;
        }
        mCloudVideoView.setLayoutParams(lp);
    }

    /**
     * The panel's anchoring is swapped on each rotation. The rules of the other orientation are
     * cleared with 0 first, so the conflicting LEFT/RIGHT and ABOVE/BELOW pairs are not both
     * active.
     */
    private void resetAnswerViewParams(boolean isPortrait) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAnswerExplainView.getLayoutParams();
        if (isPortrait) {
            lp.width = DensityUtil.dip2px(BabyBookApplication.mContext, 241f);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            lp.addRule(RelativeLayout.ABOVE, 0);
            lp.addRule(RelativeLayout.BELOW, mLiveHeaderView.getId());
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.leftMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 12f);
            lp.topMargin = DensityUtil.dip2px(BabyBookApplication.mContext, -38f);
            lp.bottomMargin = 0;
        } else {
            lp.width = DensityUtil.dip2px(BabyBookApplication.mContext, 163f);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            lp.addRule(RelativeLayout.BELOW, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ABOVE, mGoodsExplainView.getId());
            lp.rightMargin = DensityUtil.dip2px(BabyBookApplication.mContext, 12f);
            lp.topMargin = 0;
            // The landscape bottom margin reuses the 12dp right margin.
            lp.bottomMargin = lp.rightMargin;
        }
        mAnswerExplainView.setLayoutParams(lp);
    }

    private void resetGoodsViewParams(boolean isPortrait) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mGoodsExplainView.getLayoutParams();
        if (isPortrait) {
            // The product panel changes size on rotation: 138x121dp in portrait and 163x84dp in
            // landscape.
            lp.width = DensityUtil.dip2px(BabyBookApplication.mContext, 138f);
            lp.height = DensityUtil.dip2px(BabyBookApplication.mContext, 121f);
        } else {
            lp.width = DensityUtil.dip2px(BabyBookApplication.mContext, 163f);
            lp.height = DensityUtil.dip2px(BabyBookApplication.mContext, 84f);
        }
        mGoodsExplainView.setLayoutParams(lp);
    }

    /**
     * Requests the opposite of the current orientation. mIsPortrait itself changes only in
     * onConfigurationChanged.
     */
    private void onOrientationChange() {
        if (mIsPortrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * Saves the play id for paramsValue and puts the gift board into the bundle only when it is
     * attached.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt("param_play_id", mCurrentPlayId);
            if (mGiftBoardFragment != null && mGiftBoardFragment.isAdded()) {
                getSupportFragmentManager().putFragment(outState, GiftBoardFragment.TAG, mGiftBoardFragment);
            }
        }
    }

    /**
     * Reuses a fragment already tagged in the manager; a listener is attached only to one created
     * here. Sending a gift calls the presenter and closes the board.
     */
    private void showGiftFragment() {
        mGiftBoardFragment = (GiftBoardFragment) getSupportFragmentManager().findFragmentByTag(GiftBoardFragment.TAG);
        if (mGiftBoardFragment == null) {
            mGiftBoardFragment = new GiftBoardFragment();
            mGiftBoardFragment.setGiftFragmentListener(new GiftBoardFragment.GiftFragmentListener() {
                @Override
                public void hideGiftBoard() {
                    hideGiftFragment();
                }

                @Override
                public void sendGift(GiftInfoBean item) {
                    presenter.sendGift(mCurrentRoomIdentify, mCurrentPlayId, item.id);
                    hideGiftFragment();
                }
            });
        }
        // An attached board is just shown; otherwise it replaces whatever is in the gift board
        // container.
        if (mGiftBoardFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().show(mGiftBoardFragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout_gift_board, mGiftBoardFragment, GiftBoardFragment.TAG).commit();
        }
    }

    /**
     * Removal, used on rotation and restore, detaches the board. hideGiftFragment only hides it,
     * for back presses and sends, so it can be shown again.
     */
    private void removeGiftFragment() {
        if (mGiftBoardFragment != null && mGiftBoardFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(mGiftBoardFragment).commit();
        }
    }

    private void hideGiftFragment() {
        if (mGiftBoardFragment != null && mGiftBoardFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().hide(mGiftBoardFragment).commit();
        }
    }


}
