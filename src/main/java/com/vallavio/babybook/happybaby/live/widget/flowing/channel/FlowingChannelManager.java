/*
 * Tracks which of two display channels, ids 1 and 2, are occupied by an item; 0 means no channel
 * is free.
 */
package com.vallavio.babybook.happybaby.live.widget.flowing.channel;

import com.vallavio.babybook.happybaby.live.widget.flowing.item.FlowingItemBase;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class FlowingChannelManager {

    private static final int CHANNEL_SIZE = 2;

    public static final int INVALID_CHANNEL_ID = 0;

    public static final int FIRST_CHANNEL_ID = 1;

    /**
     * A channel counts as busy while its key is present, whether or not the weak referent is still
     * alive; only removal frees it.
     */
    private HashMap<Integer, WeakReference<FlowingItemBase>> mChannelMap = new HashMap<>();

    public void cleanChannel() {
        mChannelMap.clear();
    }

    //获取空闲通道
    public int getFreeChannel() {
        // Scans from the lowest id: with channel 1 free it returns 1, with only channel 2 free it
        // returns 2, and with both taken it returns INVALID_CHANNEL_ID.
        for (int i = FIRST_CHANNEL_ID; i <= CHANNEL_SIZE; i++) {
            if (mChannelMap.get(i) == null)
                return i;
        }
        return INVALID_CHANNEL_ID;
    }

    public void putInChannel(int channelId, FlowingItemBase giftTimeItemBase) {
        mChannelMap.put(channelId, new WeakReference<FlowingItemBase>(giftTimeItemBase));
    }

    public void removeFromChannel(int channelId) {
        if (mChannelMap.containsKey(channelId))
            mChannelMap.remove(channelId);
    }

}
