/*
 * Shows a floating music-control bubble that lives directly in a WindowManager window. The bubble
 * has the current track's cover, a circular progress ring and a strip of play/pause, next and
 * close buttons that can slide open. The constructor inflates the layout, wires the button clicks
 * and registers a player listener that drives the ring, the play button's selected state and the
 * cover. setParams must be called before any drag or snap, because it supplies the window
 * LayoutParams and takes the screen width and height from their initial x and y. On a touch, a
 * drag moves the window and a release snaps it to the nearer side, while a tap opens the strip or
 * jumps to the play detail screen.
 */
package com.vallavio.babybook.happybaby.module.common.float_lib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.happybaby.common.base.widght.CircularProgressView;
import com.vallavio.babybook.happybaby.common.config.EnvConfig;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.common.callback.OnPlayerStatusListener;
import com.vallavio.babybook.happybaby.module.common.float_lib.FloatActionController;
import com.vallavio.babybook.happybaby.module.common.music.MusicPlayManager;
import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.track.Track;

/**
 * 悬浮控制播放控件
 */
public class FloatLayout extends FrameLayout implements View.OnClickListener {
    /**
     * Stays null until setParams; every position update writes into it and then passes it to
     * wm.updateViewLayout.
     */
    private WindowManager wm = null;
    private WindowManager.LayoutParams wmParams = null;
    private boolean isScroll;//记录触摸过程中是否发生拖动
    /**
     * Touch point relative to this view at ACTION_DOWN; subtracting it from raw screen coordinates
     * keeps the grabbed spot under the finger while dragging.
     */
    private float mTouchStartX;
    private float mTouchStartY;
    /**
     * Edge selectors for updateViewPosition(int): LEFT and RIGHT set the window's x, TOP and
     * BUTTOM set its y.
     */
    private static final int LEFT = 0;
    private static final int RIGHT = 1;
    private static final int TOP = 3;
    private static final int BUTTOM = 4;
    private Context mCcontext;
    private ImageView mIvPlayMusic, mIvPlayNext, mIvClose;
    private CircularProgressView mProgress;
    private CircleImageView mIvCover;

    private LinearLayout mLlExtraView;

    private boolean isclick;

    /**
     * 手指触摸的屏幕X坐标
     */
    private float x;
    /**
     * 手指触摸的屏幕Y坐标
     */
    private float y;

    /**
     * 屏幕宽度
     */
    private int screenWidth;

    /**
     * 屏幕高度
     */
    private int screenHeight;

    /**
     * 控件收拢
     */
    private boolean isCloseBar = false;

    private long startTime;

    private long endTime;

    /**
     * Full strip width in pixels (140dp); open and close animate the strip's width between 0 and
     * this value.
     */
    private int extraViewWidth;

    /**
     * Used as the drag threshold (a third of it) and as the bottom offset for BUTTOM.
     */
    private int dpi;

    public FloatLayout(Context context) {
        this(context, null);
        mCcontext = context;
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mCcontext = context;
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Inflating with this as root attaches the layout's children to this FrameLayout, so the
        // later findViewById calls on this find them.
        View view = LayoutInflater.from(context).inflate(R.layout.float_drag_view, this);

        initView(context, view);
        FloatActionController.getInstance().setObtainNumber(1);
    }

    private void initView(Context context, View view) {
        mProgress = view.findViewById(R.id.progress);
        mIvCover = view.findViewById(R.id.ivCover);
        mIvCover.startAnimation(AnimationUtils.loadAnimation(context, R.anim.cover_anim));

        mIvPlayMusic = findViewById(R.id.ivPlayMusic);
        mIvPlayNext = findViewById(R.id.ivPlayNext);
        mIvClose = findViewById(R.id.ivClose);
        mLlExtraView = findViewById(R.id.llExtraView);

        mIvPlayMusic.setOnClickListener(this);
        mIvPlayNext.setOnClickListener(this);
        mIvClose.setOnClickListener(this);

        // Computed here, before any open or close animation can read it.
        extraViewWidth = DisplayUtils.dip2px(mCcontext, 140);
        updateProgress();
        // Seeds the ring from the saved value so it shows progress before the first player
        // callback.
        mProgress.setProgress(EnvConfig.currentProgress);
    }

    /**
     * 用户点击 则判断控制栏是否开启
     */
    public boolean isExtraVewOpen() {
        return mLlExtraView.getVisibility() == View.VISIBLE;
    }

    public void updateProgress() {
        // A selected play button means paused or stopped: pause and stop callbacks set it, and
        // each progress tick clears it because ticks mean playback is running.
        MusicPlayManager.getInstance().setOnPlayerStatusListener(new OnPlayerStatusListener() {

            @Override
            public void onPlayProgress(int currPos, int duration) {
                super.onPlayProgress(currPos, duration);
                // Integer percent, for example currPos 30000 of duration 120000 gives 25. When
                // duration is 0, the progress is shown as 0.
                int progress = duration > 0 ? (int) (((float) currPos / (float) duration) * 100) : 0;
                mProgress.setProgress(progress);
                if (mIvPlayMusic.isSelected()) {
                    mIvPlayMusic.setSelected(false);
                }
            }

            @Override
            public void onSoundSwitch(PlayableModel oldModel, PlayableModel model) {
                super.onSoundSwitch(oldModel, model);
                // The cover is refreshed on a track switch and on play start.
                setCoverImg();
            }

            @Override
            public void onPlayStart() {
                super.onPlayStart();
                setCoverImg();
            }

            @Override
            public void onPlayPause() {
                if (!mIvPlayMusic.isSelected()) {
                    mIvPlayMusic.setSelected(true);
                }
            }

            @Override
            public void onPlayStop() {
                if (!mIvPlayMusic.isSelected()) {
                    mIvPlayMusic.setSelected(true);
                }
            }
        });
    }

    public void setCoverImg() {
        // Loads the small cover only while music is playing and the URL is non-empty; otherwise
        // the previous image stays.
        if (MusicPlayManager.getInstance().isPlayingMusic()) {
            Track track = MusicPlayManager.getInstance().getCurrMusic();
            if (track != null && !TextUtils.isEmpty(track.getCoverUrlSmall())) {
                GlideManager.getInstance().display(track.getCoverUrlSmall(), mIvCover);
            }
        }
    }

    /**
     * 关闭控制布局
     */
    public void closeControlView() {
        // Width shrinks from extraViewWidth to 0 over 500 ms. The strip turns GONE only at the
        // final value 0, so isExtraVewOpen stays true during the animation.
        mLlExtraView.clearAnimation();
        ValueAnimator animator = ValueAnimator.ofInt(extraViewWidth, 0);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLlExtraView.getLayoutParams();
                layoutParams.width = animValue;
                mLlExtraView.setLayoutParams(layoutParams);
                if (animValue == 0) {
                    mLlExtraView.setVisibility(GONE);
                }
            }
        });
        animator.start();
    }

    /**
     * 打开控制布局
     */
    public void openControlView() {
        // Made visible first so the width growth from 0 to extraViewWidth can be seen.
        mLlExtraView.setVisibility(VISIBLE);
        mLlExtraView.clearAnimation();
        ValueAnimator animator = ValueAnimator.ofInt(0, extraViewWidth);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animValue = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = mLlExtraView.getLayoutParams();
                layoutParams.width = animValue;
                mLlExtraView.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    /**
     * 显示控制view
     */
    public void show() {
        // isShown also needs every ancestor to be visible, so this returns early only when the
        // bubble is actually showing.
        if (isShown()) {
            return;
        }
        this.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏悬浮窗
     */
    public void hide() {
        this.setVisibility(View.GONE);
    }

    public void destory() {
        hide();
        // Detaches the view from the window synchronously; it must be added again before any
        // further updateViewLayout call.
        wm.removeViewImmediate(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 获取相对屏幕的坐标，即以屏幕左上角为原点
        x = event.getRawX();
        y = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY are relative to this view, unlike the raw screen coordinates
                // above.
                mTouchStartX = event.getX();
                mTouchStartY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, every move repositions the window. Before that, a move
                // within the threshold on both axes leaves isScroll false, so the release still
                // counts as a tap.
                if (isScroll) {
                    updateViewPosition();
                }else {
                    //移动距离超过阈值才视为拖动
                    if (Math.abs(mTouchStartX - event.getX()) > dpi / 3 || Math.abs(mTouchStartY - event.getY()) > dpi / 3) {
                        updateViewPosition();
                    } else {
                        break;
                    }
                }
                isScroll = true;
                break;
            case MotionEvent.ACTION_UP:
                // After a drag, the bubble snaps to a side. On a tap, a hidden strip is opened. An
                // open strip with a raw x at or below 120 px opens play detail.
                if (isScroll) {
                    autoView();
                } else {


                    if (!mLlExtraView.isShown()) {
                        openControlView();
                    }
                    //点击左侧区域则跳转播放详情
                    else if (x <= 120) {
                        JumpUtils.jum2PlayDetailActivity(mCcontext, null, 2);
                    }
                }
                // Reset so the next gesture starts out as a tap.
                isScroll = false;
                mTouchStartX = 0;
                mTouchStartY = 0;
                break;
        }

        // Every event is consumed so this view keeps receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

    /**
     * 拖动结束之后自动移动
     */
    private void autoView() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Compares the view's left edge with the screen centre minus half the view width, i.e. the
        // view's centre against the screen's centre. Example: screenWidth 1080 and width 200 give
        // 440, so a left edge of 300 snaps to x=0 and 600 snaps to x=880.
        if (location[0] < screenWidth / 2 - getWidth() / 2) {
            updateViewPosition(LEFT);
        } else {
            updateViewPosition(RIGHT);
        }
    }

    /**
     * 到达左侧时 悬浮球不能翻出去一半
     */
    private void updateViewPosition(int position) {
        // autoView only ever passes LEFT or RIGHT. At RIGHT the window's x is set one view width
        // short of the screen width.
        switch (position) {
            case LEFT:
                wmParams.x = 0;
                break;
            case RIGHT:
                wmParams.x = screenWidth - getWidth();
                break;
            case TOP:
                wmParams.y = 0;
                break;
            case BUTTOM:
                wmParams.y = (screenHeight - dpi);
                break;
            default:
                break;
        }
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * 更新悬浮球位置
     */
    private void updateViewPosition() {
        // Window origin is the finger's raw position minus the grab offset. y also subtracts
        // screenHeight/25, for example 76 px when the saved height is 1920.
        wmParams.x = (int) (x - mTouchStartX);
        wmParams.y = (int) (y - mTouchStartY - screenHeight / 25);
        wm.updateViewLayout(this, wmParams);
    }

    /**
     * The caller must pass params whose x and y hold the screen width and height at this moment.
     * Later drags overwrite those fields, but the saved sizes stay.
     */
    public void setParams(WindowManager.LayoutParams params) {
        this.wmParams = params;
        screenWidth = wmParams.x;
        screenHeight = wmParams.y;
    }

    public void setDragFlagViewText(int size) {
    }

    public void setDragFlagViewVisibility(int visibility) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivPlayMusic:
                // Toggles on the manager's real playing state, not on the button, and sets the
                // selection at once instead of waiting for a callback.
                if (MusicPlayManager.getInstance().isPlayingMusic()) {
                    MusicPlayManager.getInstance().pauseMusic();
                    mIvPlayMusic.setSelected(true);
                } else {
                    MusicPlayManager.getInstance().playMusic();
                    mIvPlayMusic.setSelected(false);
                }
                break;
            case R.id.ivPlayNext:
                MusicPlayManager.getInstance().playNextMusicBySize();
                break;
            case R.id.ivClose:
                // Close pauses and hides the bubble but leaves it attached to the window; only
                // destory removes it.
                MusicPlayManager.getInstance().pauseMusic();
                hide();
                break;
        }
    }
}
