/*
 * A vertical chat feed for a live room. It keeps scrolling to the newest message unless the user
 * has dragged away or is touching it, holds a bounded number of messages, and fades its top edge
 * when content sits above. Typed insert methods lead to insertMessage and adapter.add; the
 * adapter's notifyAdapterDataSetChange trims old items and then auto-scrolls. The scroll and touch
 * handlers set mLockScroll and mIsTouching, which needAutoRollScroll reads. onScrolled sets
 * mNeedShowShade for the item decoration. The ChatScrollListener is told false when a message
 * arrives while auto-scroll is paused, and true when a scroll ends with the last item fully
 * visible.
 */
package com.vallavio.babybook.happybaby.live.widget.message;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.base.recycler.RecyclerAdapter;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DensityUtil;

public class ChatListBrowser extends RecyclerView {

    /**
     * Above this count the oldest DELETE_MESSAGE_COUNT items are dropped in one pass, so 201 items
     * become 151.
     */
    private static final int MAX_MESSAGE_COUNT = 200;
    private static final int DELETE_MESSAGE_COUNT = 50;

    private LinearLayoutManager mLayoutManager;
    /**
     * Set by a drag. It is cleared when scrolling settles or a touch ends with the last item fully
     * visible, and by moveToLast.
     */
    private boolean mLockScroll = false; //定稿弹幕
    private boolean mIsTouching = false; //正在触摸到弹幕区域
    /**
     * Cycles 0, 1, 2, 3 and is stamped on each chat message in turn.
     */
    private int mCurrentChatColor = 0; //当前聊天颜色
    private ChatMessageAdapter mAdapter = new ChatMessageAdapter();

    private LinearGradient linearGradient;
    /**
     * layerId is saved in the decoration's onDraw and restored in its onDrawOver within the same
     * frame.
     */
    private int mShadeHeight, layerId;
    private Paint mPaint;
    private boolean mNeedShowShade = false;

    public ChatListBrowser(Context context) {
        this(context, null);
    }

    public ChatListBrowser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatListBrowser(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Short lists sit at the bottom. The decoration turns this off the first time the shade is
        // drawn.
        mLayoutManager.setStackFromEnd(true);
        setLayoutManager(mLayoutManager);

        initListener();

        setAdapter(mAdapter);
    }

    private void initListener() {
        addOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //用户拖动时暂停弹幕滚动
                    mLockScroll = true;
                } else {
                    //恢复弹幕滚动
                    if (isLastVisible()) {
                        mLockScroll = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The shade shows whenever the first item is not fully visible, meaning some
                // content lies above the top edge.
                mNeedShowShade = !isFirstVisible();


                if (mChatScrollListener != null && isLastVisible()) {
                    mChatScrollListener.msgAllShow(true);
                }
            }
        });
        doTopGradualEffect();
    }

    private void doTopGradualEffect() {
        //自定义顶部渐渐消失的特效
        //1.创建一个矩形，让顶部到底部高度的0-1进行一个过度。
        //2.保存画布图层
        //3.定义PorterDuff
        //4.绘制渐变色(继承于子类Shader)
        //5.绘制渐变矩形
        //6.消除干扰(null)
        //7.放置（2）保存的画布图层

        mShadeHeight = DensityUtil.dip2px(BabyBookApplication.mContext, 22);
        mPaint = new Paint();
        // DST_IN keeps the saved layer's pixels scaled by the gradient's alpha. Alpha 0 at y=0
        // rises to full at mShadeHeight, so items fade out over the top 22dp.
        Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setXfermode(xfermode);
        linearGradient = new LinearGradient(0, 0, 0, mShadeHeight, new int[]{0,
                0xFF000000}, null, Shader.TileMode.CLAMP);//定义相应的渐变颜色

        addItemDecoration(new ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, State state) {
                super.onDraw(c, parent, state);
                if (mNeedShowShade) {
                    // Saving here, before the children draw, and restoring in onDrawOver, after
                    // them, brackets the item drawing so the gradient masks only the items.
                    layerId = c.saveLayer(0, 0, parent.getWidth(), parent.getHeight(), null, Canvas.ALL_SAVE_FLAG);
                }
            }

            @Override
            public void onDrawOver(Canvas c, RecyclerView parent, State state) {
                super.onDrawOver(c, parent, state);
                if (mNeedShowShade) {
                    // The xfermode is reset each time because it is set back to null after every
                    // masked draw.
                    mPaint.setXfermode(xfermode);
                    mPaint.setShader(linearGradient);
                    c.drawRect(0, 0, parent.getRight(), mShadeHeight, mPaint);
                    mPaint.setXfermode(null);
                    c.restoreToCount(layerId);

                    //强制滚动到最后一条
                    if (mLayoutManager.getStackFromEnd()) {
                        mLayoutManager.setStackFromEnd(false);
                        scrollToPosition(mAdapter.getItemCount() - 1);
                    }
                }
            }
        });
    }

    /**
     * 是否滑动到顶部
     */
    private boolean isFirstVisible() {
        return mLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
    }

    /**
     * 是否滑动到底部
     */
    private boolean isLastVisible() {
        // With 10 items, true when position 9 is fully visible. When nothing is fully visible the
        // manager returns NO_POSITION (-1), which also equals itemCount - 1 for an empty list.
        return mLayoutManager.findLastCompletelyVisibleItemPosition() == mAdapter.getItemCount() - 1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // An empty feed takes no touches, so gestures pass to whatever lies beneath.
        if (mAdapter.getItemCount() == 0) {
            return false;
        }
        if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            mIsTouching = false;
            // When the gesture ends, auto-scroll stays locked unless the bottom is visible.
            mLockScroll = !isLastVisible();
        } else if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // While the finger is down, new messages do not auto-scroll, even before any drag
            // starts.
            mIsTouching = true;
        }
        return super.onTouchEvent(e);

    }

    private boolean needAutoRollScroll() {
        return !mLockScroll && !mIsTouching;
    }

    private class ChatMessageAdapter extends RecyclerAdapter<ViewerMessage.Message> {

        public ChatMessageAdapter() {
            super(ChatListBrowser.this.getContext(), new int[]{R.layout.item_live_message});
        }

        @Override
        protected void bindView(View root, ViewerMessage.Message entity, int position) {
            TextView tvMessage = root.findViewById(R.id.tv_chat_message);
            // Dispatches on the concrete message type. A type not listed leaves the row's text
            // unbound.
            if (entity instanceof ViewerMessage.SystemMessage) {//系统消息
                MessageHolder.SystemMessageHolder.bindView((ViewerMessage.SystemMessage) entity, tvMessage);
            } else if (entity instanceof ViewerMessage.EnterMessage) { //进入
                MessageHolder.EnterMessageHolder.bindView((ViewerMessage.EnterMessage) entity, tvMessage);
            } else if (entity instanceof ViewerMessage.GiftMessage) { //礼物
                MessageHolder.GiftMessageHolder.bindView((ViewerMessage.GiftMessage) entity, tvMessage);
            } else if (entity instanceof ViewerMessage.FocusMessage) { //关注
                MessageHolder.FocusMessageHolder.bindView((ViewerMessage.FocusMessage) entity, tvMessage);
            } else if (entity instanceof ViewerMessage.QuestionMessage) { //提问
                MessageHolder.QuestionMessageHolder.bindView((ViewerMessage.QuestionMessage) entity, tvMessage);
            } else if (entity instanceof ViewerMessage.ChatMessage) { //聊天
                MessageHolder.ChatMessageHolder.bindView((ViewerMessage.ChatMessage) entity, tvMessage);
            }
        }

        @Override
        public void notifyAdapterDataSetChange() {
            // Notifications are turned off during the trim, so the 50 removals lead to a single
            // refresh through the super call.
            if (getItemCount() > MAX_MESSAGE_COUNT) {
                setNotifyOnChange(false);
                for (int i = 0; i < DELETE_MESSAGE_COUNT; i++) {
                    remove(getItem(0));
                }
                setNotifyOnChange(true);
            }
            super.notifyAdapterDataSetChange();
            // Runs after every data change, so trimming and inserting both move to the newest item
            // unless scrolling is locked or a touch is active.
            if (needAutoRollScroll()) {
                scrollToPosition(getItemCount() - 1);
            }
        }


    }

    /**
     * Empties the feed, restarts the colour cycle, hides the shade and replaces the layout manager
     * so the next content stacks from the bottom again.
     */
    public void clear() {
        mAdapter.clear();
        mCurrentChatColor = 0;
        mNeedShowShade = false;
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mLayoutManager.setStackFromEnd(true);
        setLayoutManager(mLayoutManager);
    }

    public void insertSystemMessage(ViewerMessage.SystemMessage message) {
        if (message == null)
            return;
        insertMessage(message);
    }

    public void insertEnterMessage(ViewerMessage.EnterMessage message) {
        if (message == null) {
            return;
        }
        insertMessage(message);
    }

    public void insertGiftMessage(ViewerMessage.GiftMessage message) {
        if (message == null) {
            return;
        }
        insertMessage(message);

    }

    public void insertFocusMessage(ViewerMessage.FocusMessage message) {
        if (message == null) {
            return;
        }
        insertMessage(message);
    }

    public void insertQuestionMessage(ViewerMessage.QuestionMessage message) {
        if (message == null) {
            return;
        }
        insertMessage(message);
    }

    public void insertChatMessage(ViewerMessage.ChatMessage message) {
        if (message == null) {
            return;
        }
        // Colours rotate per chat message: the first gets 0, the fourth gets 3, the fifth gets 0
        // again. Other message types do not advance the cycle.
        message.mColorType = mCurrentChatColor;
        insertMessage(message);
        mCurrentChatColor = (mCurrentChatColor + 1) % 4;

    }

    private void insertMessage(ViewerMessage.Message message) {
        mAdapter.add(message);
        if (mChatScrollListener != null) {
            // Tells the listener that unseen messages exist only when auto-scroll is paused. The
            // matching true comes from onScrolled.
            if (!needAutoRollScroll()) {
                mChatScrollListener.msgAllShow(false);
            }
        }
    }

    public interface ChatScrollListener {
        void msgAllShow(boolean isShow);
    }

    private ChatScrollListener mChatScrollListener;

    public void setChatScrollListener(ChatScrollListener chatScrollListener) {
        this.mChatScrollListener = chatScrollListener;
    }

    /**
     * Unlocks auto-scroll before jumping, so later messages follow the bottom again.
     */
    public void moveToLast() {
        mLockScroll = false;
        scrollToPosition(mAdapter.getItemCount() - 1);
    }


}
