/*
 * Keeps one shared list of gifts: setGifts replaces it and getGiftById searches it. getInstance
 * makes the single instance on first use, and getGifts returns the list itself, not a copy.
 */
package com.vallavio.babybook.happybaby.live.manager;

import com.vallavio.babybook.happybaby.live.bean.GiftInfoBean;

import java.util.LinkedList;
import java.util.List;

public class GiftMgr {

    private static GiftMgr mInstance;

    private List<GiftInfoBean> mGifts = null;

    private GiftMgr() {
        mGifts = new LinkedList<>();
    }

    public static GiftMgr getInstance() {
        if (mInstance == null) {
            synchronized (GiftMgr.class) {
                mInstance = new GiftMgr();
            }
        }
        return mInstance;
    }

    public void setGifts(List<GiftInfoBean> list) {
        // A null or empty list leaves the current gifts in place.
        if (list == null || list.size() == 0) {
            return;
        }
        mGifts.clear();
        mGifts.addAll(list);
    }

    public List<GiftInfoBean> getGifts() {
        return mGifts;
    }

    /**
     * Scans the list in order and returns the first gift with this id, or null if no gift matches.
     */
    public GiftInfoBean getGiftById(int giftId) {
        for (GiftInfoBean gift : mGifts) {
            if (gift.id == giftId) {
                return gift;
            }
        }
        return null;
    }
}
