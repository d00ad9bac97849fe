/*
 * Hosts a GiftView in a fragment, fills it from the GiftMgr singleton on setup and on each retry,
 * and relays gift taps and background taps to a GiftFragmentListener supplied by the host. Until
 * setGiftFragmentListener is called, both relayed events are dropped by the null checks.
 */
package com.vallavio.babybook.happybaby.live.widget.giftboard;

import android.widget.FrameLayout;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.ui.BaseFragment;
import com.vallavio.babybook.happybaby.live.bean.GiftInfoBean;
import com.vallavio.babybook.happybaby.live.manager.GiftMgr;

/**
 * 礼物弹框
 */
public class GiftBoardFragment extends BaseFragment {
    public static final String TAG = GiftBoardFragment.class.getSimpleName();
    @BindView(R.id.view_gift)
    GiftView mGiftView;
    @BindView(R.id.layout_gift_bg)
    FrameLayout mBgLayout;
    private GiftFragmentListener mListener;

    @Override
    protected Integer getLayoutResID() {
        return R.layout.fragment_gift;
    }

    @Override
    protected void initView() {
        super.initView();
        // mGiftView and mBgLayout are assigned by GiftBoardFragment_ViewBinding, so binding must
        // have happened before this runs.
        mGiftView.setOnGiftListener(new GiftItemFrame.OnGiftListener() {
            @Override
            public void onSendGift(GiftInfoBean bean) {
                if (null != mListener) {
                    mListener.sendGift(bean);
                }
            }

            @Override
            public void onRefreshGiftList() {
                loadGift();
            }
        });
        mBgLayout.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.hideGiftBoard();
            }
        });
        // Loads once at setup; the retry path reaches loadGift again through onRefreshGiftList.
        loadGift();
    }

    @Override
    protected void setPresenter() {

    }

    /**
     * 加载礼物
     */
    private void loadGift() {
        // Runs synchronously, so the loading state set by a retry click is replaced by the loaded
        // state within the same call.
        mGiftView.showItems(GiftMgr.getInstance().getGifts());
    }

    /**
     * 礼物弹框监听
     */
    public interface GiftFragmentListener {
        void sendGift(GiftInfoBean giftInfoBean);

        /**
         * Fired when mBgLayout is tapped.
         */
        void hideGiftBoard();
    }

    public void setGiftFragmentListener(GiftFragmentListener listener) {
        mListener = listener;
    }


}
