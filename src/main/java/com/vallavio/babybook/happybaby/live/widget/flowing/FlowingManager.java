/*
 * Queues gift items and shows at most two at once, one per channel slot handed out by
 * FlowingChannelManager. addFlowingItem either gives the item a free channel and shows it, or
 * appends it to a first-in-first-out waiting list. Showing an item records it in its channel and
 * posts a message to a main-looper handler. That handler calls the inherited startAnimation. When
 * an item finishes or fails to inflate, the base class calls activateNextGiftTime, which frees
 * that channel and promotes the oldest waiting item. clean resets all of this state.
 */
package com.vallavio.babybook.happybaby.live.widget.flowing;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RelativeLayout;

import com.vallavio.babybook.happybaby.live.widget.flowing.anim.FlowingAnimationBase;
import com.vallavio.babybook.happybaby.live.widget.flowing.channel.FlowingChannelManager;
import com.vallavio.babybook.happybaby.live.widget.flowing.item.FlowingItemBase;

import java.util.Iterator;
import java.util.LinkedList;

public class FlowingManager extends FlowingAnimationBase {

    public static final int MSG_SHOW_GIFT_TIME = 0x01;

    /**
     * Items waiting for a channel, oldest first: new items go on the tail and promotion takes the
     * head.
     */
    private LinkedList<FlowingItemBase> mGiftAnimationItemList = new LinkedList<>();

    private FlowingChannelManager mFlowingChannelManager;

    private Handler mHandler = new GiftHandler(Looper.getMainLooper());

    public FlowingManager(RelativeLayout parentView) {
        super(parentView);
        mFlowingChannelManager = new FlowingChannelManager();
    }

    //礼物item展示结束，激活下一条item
    protected void activateNextGiftTime(FlowingItemBase item) {
        // Releasing the finished item's slot first lets getFreeChannel below return at least that
        // slot, so the promoted item gets a real channel instead of 0.
        mFlowingChannelManager.removeFromChannel(item.getChannelId());
        Iterator it = mGiftAnimationItemList.iterator();
        if (it.hasNext()) {
            FlowingItemBase itemNext = (FlowingItemBase) it.next();
            itemNext.setChannelId(mFlowingChannelManager.getFreeChannel());
            showInThisChannel(itemNext);
            mGiftAnimationItemList.remove(itemNext);
        }
    }

    public void addFlowingItem(FlowingItemBase item) {
        int channelId = mFlowingChannelManager.getFreeChannel();
        // Both slots are busy, for example items in channels 1 and 2, so the item waits until one
        // of them ends.
        if (channelId == FlowingChannelManager.INVALID_CHANNEL_ID) {
            mGiftAnimationItemList.add(item);
        } else {
            item.setChannelId(channelId);
            showInThisChannel(item);
        }
    }

    public void clean() {
        // Removing pending messages keeps items that were already posted from being inflated into
        // the parent after it is emptied.
        mHandler.removeMessages(MSG_SHOW_GIFT_TIME);
        mGiftAnimationItemList.clear();
        mFlowingChannelManager.cleanChannel();
        removeAllViews();
    }

    private void showInThisChannel(FlowingItemBase itemBase) {
        mFlowingChannelManager.putInChannel(itemBase.getChannelId(), itemBase);
        sendMsgToStartAnimation(itemBase);
    }

    private void sendMsgToStartAnimation(FlowingItemBase obj) {
        Message msg = new Message();
        msg.what = MSG_SHOW_GIFT_TIME;
        msg.obj = obj;
        mHandler.sendMessage(msg);
    }

    class GiftHandler extends Handler {
        public GiftHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SHOW_GIFT_TIME:
                    FlowingItemBase obj = (FlowingItemBase) msg.obj;
                    startAnimation(obj);
                    break;
            }
        }
    }
}
