/*
 * Base for gift panels that switch between three visible states: loading (tips with loading text
 * plus progress), loaded (main view only) and failed (tips with failure text plus retry view).
 * Subclasses must inflate their layout and assign mGiftMainView, mLoadProgress, mLoadTips and
 * mRefreshView inside onViewCreate, because each state method dereferences all four. The listener
 * passed to setOnGiftListener is kept in mGiftListener for subclasses to call.
 */
package com.vallavio.babybook.happybaby.live.widget.giftboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.live.bean.GiftInfoBean;

import java.util.List;

/**
 * 礼物控件基类
 */
public abstract class BaseGiftView extends FrameLayout implements GiftItemFrame {
    // 礼物项监听
    protected OnGiftListener mGiftListener;
    // 礼物项主视图
    protected View mGiftMainView;
    // 加载进度
    protected ProgressBar mLoadProgress;
    // 加载提示
    protected TextView mLoadTips;
     // 重试按钮
    protected View mRefreshView;

    public BaseGiftView(@NonNull Context context) {
        this(context, null);
    }

    public BaseGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // onViewCreate runs from the superclass constructor, before subclass field initializers
        // run, so a subclass field given an initializer would overwrite any value onViewCreate
        // assigned to it.
        onViewCreate(context);
    }

    /**
     * 当该控件创建时
     */
    protected abstract void onViewCreate(Context context);

    /**
     * 开始加载
     */
    protected void onStartLoadItems() {
        mLoadTips.setText(R.string.live_gift_loading);
        mRefreshView.setVisibility(GONE);
        mLoadTips.setVisibility(VISIBLE);
        mLoadProgress.setVisibility(VISIBLE);
        mGiftMainView.setVisibility(GONE);
    }

    /**
     * 显示礼物
     */
    @Override
    public void showItems(List<GiftInfoBean> list) {
        // The list is not read here; subclasses override showItems, call this for the visibility
        // switch, then fill their own items.
        mRefreshView.setVisibility(GONE);
        mLoadTips.setVisibility(GONE);
        mLoadProgress.setVisibility(GONE);
        mGiftMainView.setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    @Override
    public void hideItems() {
        mLoadTips.setText(R.string.live_gift_load_fail);
        mLoadTips.setVisibility(VISIBLE);
        mLoadProgress.setVisibility(GONE);
        mRefreshView.setVisibility(VISIBLE);
        mGiftMainView.setVisibility(GONE);
    }

    /**
     * 设置监听
     */
    @Override
    public void setOnGiftListener(OnGiftListener listener) {
        mGiftListener = listener;
    }
}
