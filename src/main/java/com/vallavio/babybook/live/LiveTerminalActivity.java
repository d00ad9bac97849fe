/*
 * Plays one live RTMP stream full screen and layers two extra windows over it through the
 * WindowManager: a top bar with the category icon, title and close button, and a bottom panel with
 * the chat list, text input and favor animation. onCreate runs initData, initView, initListener,
 * initLive and initYXIM in that order, each step reading what the one before it set up. A network
 * receiver starts playback and enters the chat room, and it asks first before playing over mobile
 * data. Chat-room observers feed mMsgBeanList and the static CurrLiveInfo counters. Leaving
 * flushes unposted favors before finishing, and onDestroy undoes every registration and window.
 */
package com.vallavio.babybook.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.SessionManager;

import com.imofan.android.basic.Mofang;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.live.adapter.ChatMsgAdapter;
import com.vallavio.babybook.live.message.MessageObserver;
import com.vallavio.babybook.live.model.ChatMsgBean;
import com.vallavio.babybook.live.model.CurrLiveInfo;
import com.vallavio.babybook.live.receiver.NetworkConnectChangedReceiver;
import com.vallavio.babybook.live.utils.AVOptionUtils;
import com.vallavio.babybook.live.utils.IMUtils;
import com.vallavio.babybook.live.widget.FavorLayout;
import com.vallavio.babybook.live.widget.MessageDialog;
import com.vallavio.babybook.personal.account.LoginActivity;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveTerminalActivity extends BaseActivity implements View.OnClickListener, SessionManager.OnAppRunInBackgroundListener {

    /**
     * Tag passed to every LogUtils call in this class.
     */
    private static final String LIVE_TAG = "live";

    /**
     * Set true only by mHideNavigatorRunnable after it hides the bars again. It is cleared by
     * onSoftShow, showExitDialog, the message observer's onEnd and vertical swipes in
     * onTouchEvent.
     */
    private boolean shouldRemoveHiddenRunnable;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    /**
     * The shared top banner is hidden so the video and the overlay windows cover the whole screen.
     */
    @Override
    protected void setTopBanner(TopBannerView v) {
        //隐藏顶部栏
        v.setVisibility(View.GONE);
    }

    /**
     * Posts the delayed login jumps, keyboard focus steps and navigation-bar hiding; onBackPressed
     * and onDestroy drop everything still queued on it.
     */
    private Handler mHandler = new Handler();
    private RelativeLayout mLiveBottom;
    /**
     * Neither view is part of the content layout: each is added as its own window through the
     * WindowManager and must be removed in onDestroy.
     */
    private View mTopLayout, mBottomWindow;
    private PLVideoTextureView mVideoView;


    /**
     * Becomes true after the first successful chat-room entry, so the guest message and the
     * history pull run once, and the network receiver stops retrying the join.
     */
    private boolean isJoinChatRoom;

    private ImageView mCloseIv;
    private EditText mInputEdt;
    private MessageDialog mNetworkDialog;
    private MessageDialog mExitDialog;
    /**
     * One params object serves both overlays. initBottomLayout fills it and adds the bottom
     * window, then initTopLayout changes only gravity, height and flags before adding the top one,
     * so the bottom window must be built first.
     */
    private WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();
    private ListView chatMsgListView;
    private TextView newMsgCountTextView;
    private LinearLayout newMsgLayout;
    private FavorLayout mFavorLayout;
    private String categoryIcon;
    private String categoryTitle;
    private String rtmpPlayUrl;
    /**
     * True once the user picks "continue" in the mobile-data dialog; from then on neither onResume
     * nor the receiver shows that dialog again.
     */
    private boolean isClick4g;
    /**
     * Kept current by mScrollListener: true while the last chat row is visible, which decides
     * whether new messages scroll the list or raise the unseen count.
     */
    private boolean isOnMsgBottom;
    /**
     * Unseen-message count shown in the tip; scrollToBottom and reaching the bottom by scrolling
     * both reset it to zero.
     */
    private int newMsgCount;
    /**
     * Backing list handed to ChatMsgAdapter by reference; code that adds to it must call
     * notifyDataSetChanged afterwards for the rows to show.
     */
    private List<ChatMsgBean> mMsgBeanList = new ArrayList<>();
    private ChatMsgAdapter mMsgAdapter;
    /**
     * Single worker used only by checkBackgroundState; onDestroy calls shutdownNow on it, which
     * interrupts a running poll.
     */
    private ExecutorService mSingleTreadPool = Executors.newSingleThreadExecutor();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 强制隐藏title
        forceInvisible = true;
        // Window features and flags are set before super.onCreate and setContentView, because
        // requestWindowFeature must come before any content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_terminal);
        /**
         * 初始化
         */
        initData();
        // initView must follow initData because the top bar shows categoryIcon and categoryTitle,
        // and initListener needs the views that initView finds.
        initView();
        initListener();
        initLive();
        // The chat observers are registered last, after the adapter and list view exist, because
        // their callbacks update both.
        initYXIM();

    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // With no extras every field keeps its default (null or 0) and the static CurrLiveInfo
        // fields keep whatever values they held before.
        if (bundle != null) {
            // getInt and getLong return 0 when a key is missing, so a missing "time" gives the
            // history pull a start value of 0.
            int supportCount = bundle.getInt("supportCount");
            categoryIcon = bundle.getString("categoryIcon");
            categoryTitle = bundle.getString("categoryTitle");
            rtmpPlayUrl = bundle.getString("rtmpPlayUrl");
            roomid = bundle.getString("roomid");
            time = bundle.getLong("time");
            // These static fields are shared state: roomId is used to enter and exit the room,
            // liveId to send chat text, and favorCount starts from the list's count and is raised
            // later.
            CurrLiveInfo.roomId = roomid;
            CurrLiveInfo.favorCount = supportCount;
            CurrLiveInfo.liveId = bundle.getString("liveid");
            LogUtils.e(LIVE_TAG, "列表点赞数:" + CurrLiveInfo.favorCount);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Fetched before the overlays are built because several touch and click handlers hide the
        // keyboard through it.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        initMainLayout();
        initBottomLayout();
        initTopLayout();
        // Runs last because it sets system UI flags on both overlay views created just above.
        hideSystemNavigationBar();
    }

    /**
     * 初始化主布局
     */
    private void initMainLayout() {
        mVideoView = (PLVideoTextureView) findViewById(R.id.PLVideoTextureView);
        View loadingView = findViewById(R.id.pb_loading);
        // Shown from the start; the player then uses it as its buffering indicator.
        loadingView.setVisibility(View.VISIBLE);
        mVideoView.setBufferingIndicator(loadingView);

        /**
         * 设置dialog
         */
        mNetworkDialog = new MessageDialog(this, R.layout.dialog_live_network,
                R.id.tv_left, R.id.tv_right, false);
        // Both dialogs are built once here and reused by showChooseWifiDialog and showExitDialog.
        mExitDialog = new MessageDialog(this, R.layout.dialog_live_exit,
                R.id.tv_left, R.id.tv_right, false);
    }

    /**
     * 初始化底部布局
     */
    private void initBottomLayout() {
        // Inflated without a parent because it is added below as a separate window, not into the
        // activity's layout.
        mBottomWindow = View.inflate(this, R.layout.layout_live_bottom, null);

        mLiveBottom = (RelativeLayout) mBottomWindow.findViewById(R.id.rl_live_bottom);
        mLiveBottom.setVisibility(View.VISIBLE);
        mInputEdt = (EditText) mLiveBottom.findViewById(R.id.edt_input);
        chatMsgListView = (ListView) mLiveBottom.findViewById(R.id.lv_chat_msg);
        newMsgCountTextView = (TextView) mLiveBottom.findViewById(R.id.tv_new_msg_count);
        newMsgLayout = (LinearLayout) mLiveBottom.findViewById(R.id.ll_new_msg_tip);
        mFavorLayout = (FavorLayout) mLiveBottom.findViewById(R.id.favor_layout);

        mMsgAdapter = new ChatMsgAdapter(this, mMsgBeanList);
        chatMsgListView.setAdapter(mMsgAdapter);

        try {
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
            mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            mWindowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // No FLAG_NOT_FOCUSABLE here, so this window can take key focus and the input field
            // can receive typing; FLAG_NOT_TOUCH_MODAL sends touches outside the window to the
            // windows behind it.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            mWindowParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            mWindowParams.format = PixelFormat.RGBA_8888;
            // If addView throws, the exception is swallowed and the screen runs without the chat
            // panel.
            getWindow().getWindowManager().addView(mBottomWindow,mWindowParams);
        } catch (Exception e) {
        }
    }

    /**
     * 初始化顶部布局
     */
    private void initTopLayout() {
        // Inflated without a parent and added as a second window, just like the bottom panel.
        mTopLayout = View.inflate(this, R.layout.layout_live_top, null);

        mCloseIv = (ImageView) mTopLayout.findViewById(R.id.iv_close);
        ImageView headerIv = (ImageView) mTopLayout.findViewById(R.id.iv_header);
        TextView categoryTv = (TextView) mTopLayout.findViewById(R.id.tv_title);

        // Loads the icon cropped to a circle, with default_34x34 given as the fallback image.
        ImageLoaderUtils.disPlayWithCircle(categoryIcon, headerIv, R.drawable.default_34x34);
        categoryTv.setText(categoryTitle);
        //触摸顶部时收起软键盘
        mTopLayout.findViewById(R.id.rl_live_top).setOnTouchListener(mLiveBgTouchListener);

        try {
            // Width, type and pixel format are still those set in initBottomLayout; height becomes
            // WRAP_CONTENT so this window covers only the top bar.
            mWindowParams.gravity = Gravity.LEFT | Gravity.TOP;
            mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // FLAG_NOT_FOCUSABLE stops the top bar from taking key focus, so typing and the back
            // key stay with the bottom panel.
            mWindowParams.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                    | WindowManager.LayoutParams.FLAG_FULLSCREEN
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            getWindow().getWindowManager().addView(mTopLayout,mWindowParams);
        } catch (Exception e) {
        }
    }

    /**
     * Each window keeps its own system UI visibility, so the flags go on the decor view and on
     * both overlay windows. From Honeycomb up to before KitKat only HIDE_NAVIGATION is available,
     * and the next touch shows the bar again. From KitKat on, FULLSCREEN and IMMERSIVE keep the
     * bars hidden until the user swipes from an edge. At Honeycomb and below nothing is hidden.
     */
    private void hideSystemNavigationBar() {
        if (VERSION.SDK_INT > VERSION_CODES.HONEYCOMB && VERSION.SDK_INT < VERSION_CODES.KITKAT) {
            mBottomWindow.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            mTopLayout.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (VERSION.SDK_INT >= VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            mBottomWindow.setSystemUiVisibility(uiOptions);
            mTopLayout.setSystemUiVisibility(uiOptions);
            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
        if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the navigation bar is made transparent for the times it
            // reappears.
            getWindow().setNavigationBarColor(getResources().getColor(R.color.full_transparent));
        }
        LogUtils.e(LIVE_TAG, "hideSystemNavigationBar");
    }

    private void initListener() {
        mCloseIv.setOnClickListener(this);
        newMsgLayout.setOnClickListener(this);
        chatMsgListView.setOnScrollListener(mScrollListener);
        mFavorLayout.setOnFavorClickListener(mFavorOnClickListener);
        mInputEdt.setOnEditorActionListener(mEditorActionListener);
        // Two filters run on each edit: the emoji filter first, then a cap of 40 characters.
        mInputEdt.setFilters(new InputFilter[]{getInputFilterProhibitEmoji(), new InputFilter.LengthFilter(40)});
        chatMsgListView.setOnItemClickListener(mOnItemClickListener);
        //拦截返回键
        mLiveBottom.setOnKeyListener(mOnKeyListener);
        mLiveBottom.setOnTouchListener(mLiveBgTouchListener);
        mInputEdt.setOnTouchListener(mInputTouchListener);
        final ViewTreeObserver observerBottom = mLiveBottom.getViewTreeObserver();
        // Fires on every layout of the bottom panel; mOnGlobalLayoutListener uses it to tell
        // whether the soft keyboard is showing.
        observerBottom.addOnGlobalLayoutListener(mOnGlobalLayoutListener);

        // Registered here and unregistered in onDestroy; its callback starts playback and enters
        // the chat room.
        registerReceiver(mNetworkReceiver, mNetworkReceiver.getIntentFilter());
        // Registers this activity for app foreground and background changes, delivered to
        // onAppRunInBackground.
        SessionManager.addOnAppRunInBackgroundListenerList(this);
    }

    private void initLive() {
        // Only sets up the player; playback starts later in onResume or in the network receiver.
        mVideoView.setVideoPath(rtmpPlayUrl);
        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setAVOptions(AVOptionUtils.getAVOptions());
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    private void initYXIM() {
        // Registered with true here and removed with false in onDestroy; the kick-out observer
        // follows the same pairing.
        IMUtils.registerChatRoomMsgReceiver(mMessageObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(mKickOutEventObserver, true);
    }

    private boolean isBackground;

    /**
     * 轮询后台状态，进入后台则暂停播放
     *
     */
    private void checkBackgroundState() {
        mSingleTreadPool.submit(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < 20; i++) {
                    try {
                        Thread.sleep(500);
                        if (isBackground) {
                            mVideoView.pause();
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 显示wifi对话框
     *
     */
    private void showChooseWifiDialog() {
        // Does nothing once the user has chosen mobile data. Otherwise the video pauses while the
        // dialog is up: the left button opens the system Wi-Fi settings and leaves the video
        // paused, and the right button records consent, resumes playback and refreshes the favor
        // count and live state.
        if (!isClick4g) {
            LogUtils.e(LIVE_TAG, "#showChooseWifiDialog pause");
            mVideoView.pause();
            mNetworkDialog.show(new MessageDialog.Callback() {

                @Override
                public void onClickLeft() {
                    startActivity(new Intent(
                            android.provider.Settings.ACTION_WIFI_SETTINGS));
                    LogUtils.e(LIVE_TAG, "#showChooseWifiDialog to setting");
                }

                @Override
                public void onClickRight() {
                    isClick4g = true;
                    mVideoView.start();
                    getPraiseBaseCountAndLiveState();
                    LogUtils.e(LIVE_TAG, "#showChooseWifiDialog continue");
                }
            });
        }
    }

    /**
     * Makes sure the IM login is in place, then enters the room in CurrLiveInfo.roomId. On the
     * first success only it sends the guest message and pulls history. Failures are only logged
     * and leave isJoinChatRoom false, so the next network broadcast or login result tries again.
     */
    private void joinChatRoom() {
        IMUtils.checkYXIMAutoLogin(new IMUtils.Callback() {
            @Override
            public void onSuccess(Object obj) {
                IMUtils.enterChatRoom(CurrLiveInfo.roomId, new IMUtils.Callback() {
                    @Override
                    public void onSuccess(Object obj) {
                        LogUtils.e(LIVE_TAG, "#joinChatRoom success");
                        if (!isJoinChatRoom) {
                            sendGuestWhatCount();
                            pullMessageHistory();
                        }
                        isJoinChatRoom = true;
                    }

                    @Override
                    public void onFailure(int msgCode, String msgDescription) {
                        LogUtils.e(LIVE_TAG, "#joinChatRoom failure " + msgCode + ":" + msgDescription);
                    }
                });
            }

            @Override
            public void onFailure(int msgCode, String msgDescription) {
                LogUtils.e(LIVE_TAG, "#joinChatRoom failure " + msgCode + ":" + msgDescription);
            }
        });
    }

    /**
     * 获取点赞数和直播状态
     * */
    private void getPraiseBaseCountAndLiveState() {
        // The result is an int array of count and state. State 2 shows the live-ended toast and
        // leaves through onBackPressed. Any other state only raises the local favor count: local
        // 120 and server 100 keeps 120, while server 150 gives 150. Failures are ignored.
        IMUtils.getPraiseCount(new IMUtils.Callback() {
            @Override
            public void onSuccess(Object obj) {
                int[] data = (int[]) obj;
                int count = data[0];
                int state = data[1];
                if (state == 2) {
                    ToastUtils.show(LiveTerminalActivity.this, "直播已结束");
                    onBackPressed();
                } else {
                    CurrLiveInfo.favorCount = Math.max(count, CurrLiveInfo.favorCount);
                    mFavorLayout.updateFavorCount();
                }
            }

            @Override
            public void onFailure(int msgCode, String msgDescription) {
            }
        });
    }

    private void sendGuestWhatCount() {
        // Custom chat-room message of type 5 with value 1, sent once per activity on the first
        // room entry; the null callback means its result is not checked.
        String enterGuestMsg = "{\"type\":5,\"data\":{\"from\":0,\"value\":1}}";
        IMUtils.sendChatRoomCustomMsg(enterGuestMsg, null);
    }

    private void scrollToBottom() {
        // Selecting the position equal to the row count lands on the last row; the unseen counter
        // and its tip are cleared with it.
        chatMsgListView.setSelection(chatMsgListView.getCount());
        newMsgCount = 0;
        newMsgLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "直播终端页");
        // On a mobile-only connection without consent the dialog is shown instead, and it pauses
        // the video; otherwise start() also resumes after onPause.
        if (NetworkUtils.isMobileOnly(this) && !isClick4g) {
            showChooseWifiDialog();
        } else {
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);

        // Pausing here leaves the stream ready for start() in onResume.
        if (mVideoView.isPlaying()) {
            mVideoView.pause();
            LogUtils.e(LIVE_TAG, "#onPause pause");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.e(LIVE_TAG, "#onStop");
    }

    private void jumpToLogin() {
        // Waits 100 ms before opening login. Login and phone binding both use request code 200,
        // and a RESULT_OK from either one makes onActivityResult join the chat room.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JumpUtils.startActivityForResult(LiveTerminalActivity.this,LoginActivity.class, null,200);
            }
        }, 100);
    }

    private void jumpToPhoneBind() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                JumpUtils.startActivityForResult(LiveTerminalActivity.this,PhoneBindActivity.class, null,200);
            }
        }, 100);
    }

    /**
     * Checks run in order: network, then muted, then blacklisted, using the static flags that the
     * kick-out observer sets. Only then does it confirm the IM login and send the text with the
     * current liveId. A successful send does nothing locally. On failure, a description containing
     * "connect failed" shows the weak-network toast; anything else shows the busy toast.
     */
    private void sendMsg(final String text) {
        if (!NetworkUtils.isNetwork(LiveTerminalActivity.this)) {
            ToastUtils.show(LiveTerminalActivity.this, "无网络连接");
        } else if (CurrLiveInfo.isMuted) {
            ToastUtils.show(LiveTerminalActivity.this, "您被禁言，不能发弹幕");
        } else if (CurrLiveInfo.inBlackList) {
            ToastUtils.show(LiveTerminalActivity.this, "您被拉黑，不能发弹幕");
        } else {
            IMUtils.checkYXIMAutoLogin(new IMUtils.Callback() {
                @Override
                public void onSuccess(Object obj) {
                    IMUtils.sendIMMsgByPC(CurrLiveInfo.liveId, text, new IMUtils.Callback() {
                        @Override
                        public void onSuccess(Object obj) {
                        }

                        @Override
                        public void onFailure(int msgCode, String msgDescription) {
                            if (msgDescription.contains("connect failed")) {
                                ToastUtils.show(LiveTerminalActivity.this, "网络不给力");
                            } else {
                                ToastUtils.show(LiveTerminalActivity.this, "这年头弹幕也堵车，稍等再发吧");
                            }
                        }
                    });
                }

                @Override
                public void onFailure(int msgCode, String msgDescription) {
                    ToastUtils.show(LiveTerminalActivity.this, "这年头弹幕也堵车，稍等再发吧");
                }
            });
        }
    }

    /**
     * The count is placed into a type 2 custom message, so 3 gives
     * {"type":2,"data":{"from":0,"value":3}}. If the IM login fails, the failure is passed to the
     * callback, which lets onBackPressed finish even offline.
     */
    private void sendFavorCount(final int count, final IMUtils.Callback callback) {
        IMUtils.checkYXIMAutoLogin(new IMUtils.Callback() {
            @Override
            public void onSuccess(Object obj) {
                String msg = "{\"type\":2,\"data\":{\"from\":0,\"value\":" + count + "}}";
                IMUtils.sendChatRoomCustomMsg(msg, callback);
            }

            @Override
            public void onFailure(int msgCode, String msgDescription) {
                if (callback != null) {
                    callback.onFailure(msgCode, msgDescription);
                }
            }
        });
    }

    private void notifyNewMsg(String nickName, String content, int style) {
        if (StringUtils.isEmpty(nickName)) {
            nickName = "太平洋网友";
        }
        mMsgBeanList.add(new ChatMsgBean(nickName, content, style));
        mMsgAdapter.notifyDataSetChanged();

        if (isOnMsgBottom) {
            scrollToBottom();
        } else {
            newMsgCount++;
            newMsgLayout.setVisibility(View.VISIBLE);
            newMsgCountTextView.setText(newMsgCount + "条新消息");
        }
    }

    /**
     * The full amount is added to the shared total, but at most 10 hearts are animated: 25 adds 25
     * and plays 10, while 3 adds 3 and plays 3.
     */
    private void notifyFavor(int favorCount) {
        CurrLiveInfo.favorCount += favorCount;
        int animCount = Math.min(favorCount, 10);
        for (int i = 0; i < animCount; i++) {
            mFavorLayout.addFavor();
        }
        mFavorLayout.updateFavorCount();
    }

    /**
     * Start time taken from the extras and passed to the history pull; it is 0 when the extras
     * lack it.
     */
    private long time;

    private void pullMessageHistory() {
        // The history is appended after any messages already in the list and the list jumps to the
        // bottom; a null result changes nothing.
        IMUtils.pullMessageHistory(new IMUtils.MessageHistoryCallback() {
            @Override
            public void onSuccess(List<ChatMsgBean> chatMsgs) {
                if (chatMsgs != null) {
                    mMsgBeanList.addAll(chatMsgs);
                    mMsgAdapter.notifyDataSetChanged();
                    scrollToBottom();
                }
            }
        }, time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // The keyboard is closed before the exit dialog opens so the dialog is not
                // covered.
                if (mInputEdt != null) {
                    mInputMethodManager.hideSoftInputFromWindow(
                            mInputEdt.getApplicationWindowToken(), 0);
                }
                showExitDialog();
                break;
            case R.id.ll_new_msg_tip:
                scrollToBottom();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on every finger lift on the input field. Without a network it only shows a toast. If
     * the session check passes, the field becomes focusable and takes focus so the keyboard can
     * open. The failure "unLogin" opens login, "unBind" opens phone binding, and any other failure
     * is ignored.
     */
    private void onClickMsgInput() {
        if (!NetworkUtils.isNetwork(this)) {
            ToastUtils.show(this, "无网络连接");
        } else {
            IMUtils.checkPCLogin(new IMUtils.Callback() {
                @Override
                public void onSuccess(Object obj) {
                    mInputEdt.setFocusable(true);
                    mInputEdt.setFocusableInTouchMode(true);
                    mInputEdt.requestFocus();
                }

                @Override
                public void onFailure(int msgCode, String msgDescription) {
                    if ("unLogin".equals(msgDescription)) {
                        jumpToLogin();
                    } else if ("unBind".equals(msgDescription)) {
                        jumpToPhoneBind();
                    }
                }
            });
        }
    }

    /**
     * Runs on each layout pass that finds the keyboard open. Focus is requested at once and again
     * after 300 ms, and the navigation bar is made transparent again.
     */
    private void onSoftShow() {
        shouldRemoveHiddenRunnable = false;
        isKeyboardOpened = true;
        mLiveBottom.setFocusable(true);
        mLiveBottom.setFocusableInTouchMode(true);
        mInputEdt.requestFocus();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mInputEdt.requestFocus();
                if (VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP) {
                    getWindow().setNavigationBarColor(getResources().getColor(R.color.full_transparent));
                }
            }
        }, 300);
    }

    /**
     * Runs on each layout pass that finds the keyboard hidden. Focus moves to the bottom panel so
     * the back key reaches mOnKeyListener. Each pass queues another hide after 1.5 seconds;
     * onTouchEvent drops all queued copies of that runnable.
     */
    private void onSoftHidden() {
        if (shouldRemoveHiddenRunnable) {
        }
        mLiveBottom.setFocusable(true);
        mLiveBottom.setFocusableInTouchMode(true);
        mLiveBottom.requestFocus();
        mHandler.postDelayed(mHideNavigatorRunnable, 1500);
    }

    /**
     * The left button leaves through onBackPressed, which flushes favors first; the right button
     * does nothing here.
     */
    private void showExitDialog() {
        shouldRemoveHiddenRunnable = false;
        mExitDialog.show(new MessageDialog.Callback() {
            @Override
            public void onClickLeft() {
                onBackPressed();
            }

            @Override
            public void onClickRight() {
            }
        });
    }

    public InputFilter getInputFilterProhibitEmoji() {
        // If the emoji pattern matches anywhere in the source, the whole insertion is dropped.
        // Otherwise characters from start to end are copied, each flagged character is skipped
        // together with the one after it, and spans are kept when the source carries them.
        return new InputFilter() {
            Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|\u3297|\u3299|\u2b06", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            // 判断是否存在emoji表情
            public boolean getIsEmoji(char codePoint) {
                // Returns true for any char outside the listed ranges: control characters other
                // than tab, line feed and carriage return, the surrogate range D800 to DFFF, and
                // FFFE and FFFF. A high surrogate at i therefore drops both i and i+1.
                return !((codePoint == 0x0) ||
                        (codePoint == 0x9) ||
                        (codePoint == 0xA) ||
                        (codePoint == 0xD) ||
                        ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                        ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                        ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
            }

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher emojiMatcher = emoji.matcher(source);
                if (emojiMatcher.find()) {
                    // An empty result from an InputFilter replaces the pending insertion with
                    // nothing.
                    return "";
                }
                StringBuffer buf = new StringBuffer();
                for (int i = start; i < end; i++) {
                    char codePoint = source.charAt(i);
                    if (getIsEmoji(codePoint)) {
                        i++;
                    } else {
                        buf.append(codePoint);
                    }
                }

                if (source instanceof Spanned) {
                    SpannableString sp = new SpannableString(buf);
                    // A null type copies every span kind from the source range onto the new text,
                    // starting at offset 0.
                    TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0);
                    return sp;
                } else {
                    return buf;
                }
            }
        };
    }

    /**
     * Down time of the last press on the input field; it is used only to log the press length.
     */
    long startTime;

    /**
     * Leaving waits on the favor flush: the keyboard is closed, queued runnables and the error
     * listener are dropped, RESULT_OK is set, the unposted favor count is sent, and the activity
     * finishes from either callback. The exit dialog, the live-ended toast paths and the system
     * back key all come here.
     */
    @Override
    public void onBackPressed() {
        if (mInputEdt != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    mInputEdt.getApplicationWindowToken(), 0);
        }

        // Clearing the handler stops queued login jumps and bar-hiding runnables from firing while
        // the activity leaves.
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.setOnErrorListener(null);
        setResult(Activity.RESULT_OK);

        sendFavorCount(mFavorLayout.getUnPostCount(), new IMUtils.Callback() {
            @Override
            public void onSuccess(Object obj) {
                LiveTerminalActivity.super.onBackPressed();
            }

            @Override
            public void onFailure(int msgCode, String msgDescription) {
                LiveTerminalActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: playback stops, the polling thread is interrupted, both
        // observers are removed with false, the room is exited, the receiver is unregistered, and
        // both overlay windows are removed.
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.setOnErrorListener(null);
        mVideoView.stopPlayback();
        mSingleTreadPool.shutdownNow();
        IMUtils.registerChatRoomMsgReceiver(mMessageObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(mKickOutEventObserver, false);
        NIMClient.getService(ChatRoomService.class).exitChatRoom(CurrLiveInfo.roomId);
        unregisterReceiver(mNetworkReceiver);
        // removeView throws if the window was never added, for example when addView failed
        // earlier, so each removal has its own try.
        try {
              getWindow().getWindowManager().removeView(mTopLayout);
        } catch (Exception e) {
        }
        try {
            getWindow().getWindowManager().removeView(mBottomWindow);
        } catch (Exception e) {
        }
        LogUtils.e(LIVE_TAG, "onDestroy");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 comes back from both login and phone binding; on success the room is
        // entered, which also sends the guest message and history if no join has succeeded yet.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 200:
                    LogUtils.e(LIVE_TAG, "#onActivityResult joinChatRoom");
                    joinChatRoom();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set true in onSoftShow and false only by mHideNavigatorRunnable, so it stays true for about
     * 1.5 seconds after the keyboard hides; mOnKeyListener reads it.
     */
    private boolean isKeyboardOpened;
    /**
     * On mobile only, it enters the room if needed and asks about mobile data. On Wi-Fi, it closes
     * that dialog, starts playback (or polls instead when the app is in the background), enters
     * the room if needed and refreshes favors and state. With neither Wi-Fi nor mobile, the
     * no-network toast appears only when no network is available.
     */
    NetworkConnectChangedReceiver mNetworkReceiver = new NetworkConnectChangedReceiver(new NetworkConnectChangedReceiver.Callback() {
        @Override
        public void isAvailable(boolean isWifi, boolean isMobileOnly, boolean availableNetwork) {
            if (isMobileOnly) {
                LogUtils.e(LIVE_TAG, "#Receiver isMobileOnly");
                if (!isJoinChatRoom) {
                    LogUtils.e(LIVE_TAG, "#Receiver isMobileOnly joinChatRoom");
                    joinChatRoom();
                }
                showChooseWifiDialog();
            } else {
                if (isWifi) {
                    LogUtils.e(LIVE_TAG, "#Receiver isWifi");
                    mNetworkDialog.dismiss();
                    if (!isBackground) {
                        mVideoView.start();
                    } else {
                        checkBackgroundState();
                    }
                    if (!isJoinChatRoom) {
                        LogUtils.e(LIVE_TAG, "#Receiver isWifi joinChatRoom " + NIMClient.getStatus());
                        joinChatRoom();
                    }
                    getPraiseBaseCountAndLiveState();
                    LogUtils.e(LIVE_TAG, "#onStartAV");
                }

                if (!availableNetwork) {
                    LogUtils.e(LIVE_TAG, "#Receiver noNetwork");
                    ToastUtils.show(LiveTerminalActivity.this, "无网络连接");
                }
            }
        }
    });
    /**
     * Only the BE_BLACKLISTED reason sets the static blacklist flag that sendMsg checks; other
     * reasons, and a null event, are only logged.
     */
    Observer<ChatRoomKickOutEvent> mKickOutEventObserver = new Observer<ChatRoomKickOutEvent>() {
        @Override
        public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
            if (chatRoomKickOutEvent != null) {
                ChatRoomKickOutEvent.ChatRoomKickOutReason reason = chatRoomKickOutEvent.getReason();
                if (reason == ChatRoomKickOutEvent.ChatRoomKickOutReason.BE_BLACKLISTED) {
                    CurrLiveInfo.inBlackList = true;
                }
            }
            LogUtils.d(LIVE_TAG, "mKickOutEventObserver:inBlackList? " + CurrLiveInfo.inBlackList);
        }
    };
    /**
     * Text arrives one message at a time and is only added to the list; onEnd then refreshes the
     * adapter once per batch. Scrolled up with 2 unseen, a batch of 3 makes the tip read "5条新消息".
     */
    MessageObserver mMessageObserver = new MessageObserver(new MessageObserver.Callback() {

        @Override
        public void onText(final String nickName, final String content, final int style) {
            mMsgBeanList.add(new ChatMsgBean(nickName, content, style));
        }

        @Override
        public void onFavor(final String nickName, final int favorCount) {
            LogUtils.e(LIVE_TAG, "收到点赞数favorCount:" + favorCount);
            notifyFavor(favorCount);
        }

        @Override
        public void onHostInOut(final int code) {
            // Code 0 shows the live-ended toast and leaves; every other code is ignored.
            if (code == 0) {
                ToastUtils.show(LiveTerminalActivity.this, "直播已结束");
                onBackPressed();
            }
        }

        @Override
        public void onEnd(int count) {
            mMsgAdapter.notifyDataSetChanged();
            LogUtils.e(LIVE_TAG, "消息底部的位置" + chatMsgListView.getLastVisiblePosition());
            if (isOnMsgBottom) {
                scrollToBottom();
            } else {
                // Away from the bottom, the batch size is added to the unseen count instead of
                // scrolling.
                newMsgCount += count;
            }
            if (newMsgCount > 0) {
                newMsgLayout.setVisibility(View.VISIBLE);
                newMsgCountTextView.setText(newMsgCount + "条新消息");
            } else {
                newMsgLayout.setVisibility(View.GONE);
            }

            shouldRemoveHiddenRunnable = false;
        }
    });
    @Override
    public void onAppRunInBackground(boolean runInBackground) {
        if (runInBackground) {
            mVideoView.pause();
        }


        isBackground = runInBackground;
        if (isBackground) {
            mVideoView.pause();
        }

    }
    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer plMediaPlayer, int errorCode) {
            LogUtils.e(LIVE_TAG, "Error happened, errorCode = " + errorCode);
            switch (errorCode) {
                case -3:
                    LogUtils.e(LIVE_TAG, "IO Error!");
                    break;
                case -2:
                    ToastUtils.show(LiveTerminalActivity.this,"连接直播间失败，请退出直播间重试");
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Queued 1.5 seconds after the keyboard hides: it marks the keyboard closed and hides the
     * system bars again.
     */
    Runnable mHideNavigatorRunnable = new Runnable() {
        @Override
        public void run() {
            isKeyboardOpened = false;
            hideSystemNavigationBar();
            shouldRemoveHiddenRunnable = true;
        }
    };

    AbsListView.OnScrollListener mScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (chatMsgListView.getLastVisiblePosition() >= chatMsgListView.getCount() - 1) {
                newMsgCount = 0;
                newMsgLayout.setVisibility(View.GONE);
                isOnMsgBottom = true;
            } else {
                isOnMsgBottom = false;
            }
        }
    };

    FavorLayout.FavorOnClickListener mFavorOnClickListener = new FavorLayout.FavorOnClickListener() {
        @Override
        public void callBack(int favorCount) {
            // Each batch of taps reported by FavorLayout is sent with no callback, so its result
            // is not checked.
            sendFavorCount(favorCount, null);
        }
    };

    TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the IME send action is handled and consumed. Trimmed text that is not empty is
            // sent and the field cleared; blank text is cleared without sending.
            if (actionId == EditorInfo.IME_ACTION_SEND) { //判断是否是“SEND”键
                final String msgContent = mInputEdt.getText().toString().trim();
                if (!StringUtils.isEmpty(msgContent)) {
                    sendMsg(msgContent);
                    mInputEdt.setText("");
                } else {
                    mInputEdt.setSelection(0);
                    mInputEdt.setText("");
                }
                return true;
            }
            return false;
        }
    };

    private InputMethodManager mInputMethodManager;
    View.OnTouchListener mInputTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false lets the EditText handle the same touch normally; the login check
            // runs on the finger lift.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startTime = event.getDownTime();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                onClickMsgInput();
                long longPressTime = event.getEventTime() - startTime;
                LogUtils.e(LIVE_TAG, "UP-longPressTime:" + longPressTime);
            }

            return false;
        }
    };

    ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            //判断软键盘是否弹出
            Rect r = new Rect();
            //获取当前界面可视部分
            mLiveBottom.getWindowVisibleDisplayFrame(r);
            //获取根布局的高度
            int screenHeight = mLiveBottom.getRootView().getHeight();

            // The keyboard counts as open when the visible frame ends more than 200 px above the
            // root height: a root of 1920 with bottom 1100 gives 820, which counts as open, and
            // bottom 1920 gives 0, which counts as hidden.
            if (screenHeight - r.bottom > 200) {
                LogUtils.e(LIVE_TAG, "软键盘显示");
                onSoftShow();
            } else {
                onSoftHidden();
                LogUtils.e(LIVE_TAG, "软键盘隐藏:" + "shouldRemoveHiddenRunnable " + shouldRemoveHiddenRunnable);
            }
        }
    };
    /**
     * Raw touch position from ACTION_DOWN, compared on ACTION_UP in onTouchEvent.
     */
    int lastX, lastY;
    private String roomid;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity drops queued bar hiding. On lift, a vertical move
        // larger than the horizontal one clears the flag: down at (100,500) and up at (120,300)
        // gives dx 20 and dy 200, so it is cleared.
        mHandler.removeCallbacks(mHideNavigatorRunnable);// 清除
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = (int) event.getRawX();// 获取触摸事件触摸位置的原始X坐标
            lastY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            int deltaX = Math.abs((int) (event.getRawX() - lastX));
            int deltaY = Math.abs((int) (event.getRawY() - lastY));
            if (deltaY > deltaX) {
                shouldRemoveHiddenRunnable = false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Touching the top bar or the panel background closes the keyboard; returning false lets the
     * touch carry on.
     */
    View.OnTouchListener mLiveBgTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mInputEdt != null) {
                mInputMethodManager.hideSoftInputFromWindow(
                        mInputEdt.getApplicationWindowToken(), 0);
            }
            return false;
        }
    };

    View.OnKeyListener mOnKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogUtils.e(LIVE_TAG, "onKeyDown:isKeyboardOpened:" + isKeyboardOpened + " keyCode:" + keyCode);
            // While the keyboard counts as closed, back opens the exit dialog and is consumed;
            // otherwise it passes through so back can close the keyboard.
            if (!isKeyboardOpened && keyCode == KeyEvent.KEYCODE_BACK) {
                showExitDialog();
                return true;
            } else {
                return false;
            }
        }
    };

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Tapping a chat row closes the keyboard; the row itself does nothing else.
            if (mInputEdt != null) {
                mInputMethodManager.hideSoftInputFromWindow(
                        mInputEdt.getApplicationWindowToken(), 0);
            }
        }
    };



}
