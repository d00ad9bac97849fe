/*
 * Fixed four-slot gift panel: showItems writes the name and picture of the first four list entries
 * into the slots and stores the whole list in mData, and a tap on slot n's icon hands mData entry
 * n-1 to the listener. Tapping the retry view first switches to the loading state, then asks the
 * listener to reload, which in GiftBoardFragment calls showItems again. Slot views come from
 * layout_gift_view, and each slot holds its own icon and name child found by the same ids.
 */
package com.vallavio.babybook.happybaby.live.widget.giftboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.live.bean.GiftInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物视图：礼物列表为长度为4个礼物项
 */
public class GiftView extends BaseGiftView {
    // 礼物项1
    private View mGiftView1;
    // 礼物项1图片
    private ImageView mGiftIconIv1;
    // 礼物项1名字
    private TextView mGiftNameTv1;
    // 礼物项2
    private View mGiftView2;
    // 礼物项2图片
    private ImageView mGiftIconIv2;
    // 礼物项2名字
    private TextView mGiftNameTv2;
    // 礼物项3
    private View mGiftView3;
    // 礼物项3图片
    private ImageView mGiftIconIv3;
    // 礼物项3名字
    private TextView mGiftNameTv3;
    // 礼物项4
    private View mGiftView4;
    // 礼物项4图片
    private ImageView mGiftIconIv4;
    // 礼物项4名字
    private TextView mGiftNameTv4;
    // 礼物信息集合
    private List<GiftInfoBean> mData = new ArrayList<>();

    public GiftView(@NonNull Context context) {
        super(context);
    }

    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 新建view
     */
    @Override
    protected void onViewCreate(Context context) {
        // Called from the BaseGiftView constructor; attaching the layout to this frame lets the
        // findViewById calls that follow search it.
        LayoutInflater.from(context).inflate(R.layout.layout_gift_view, this, true);
        initViews();
        initListener();
    }

    /**
     * 初始化view的基本信息
     */
    private void initViews() {
        // 礼物基本信息
        mGiftMainView = findViewById(R.id.gift_main_view);
        // 加载progress
        mLoadProgress = (ProgressBar) findViewById(R.id.gift_loading_progress);
        // 加载text
        mLoadTips = (TextView) findViewById(R.id.gift_loading_tips);
        // 加载类容的View，重试布局等
        mRefreshView = findViewById(R.id.gift_refresh);
        // 礼物项1
        mGiftView1 = findViewById(R.id.item_gift_1);
        // 礼物项1图片
        mGiftIconIv1 = mGiftView1.findViewById(R.id.iv_item_gift_icon);
        // 礼物项1名字
        mGiftNameTv1 = mGiftView1.findViewById(R.id.tv_item_gift_name);
        // 礼物项2
        mGiftView2 = findViewById(R.id.item_gift_2);
        // 礼物项2图片
        mGiftIconIv2 = mGiftView2.findViewById(R.id.iv_item_gift_icon);
        // 礼物项2名字
        mGiftNameTv2 = mGiftView2.findViewById(R.id.tv_item_gift_name);
        // 礼物项3
        mGiftView3 = findViewById(R.id.item_gift_3);
        // 礼物项3图片
        mGiftIconIv3 = mGiftView3.findViewById(R.id.iv_item_gift_icon);
        // 礼物项3名字
        mGiftNameTv3 = mGiftView3.findViewById(R.id.tv_item_gift_name);
        // 礼物项4
        mGiftView4 = findViewById(R.id.item_gift_4);
        // 礼物项4图片
        mGiftIconIv4 = mGiftView4.findViewById(R.id.iv_item_gift_icon);
        // 礼物项4名字
        mGiftNameTv4 = mGiftView4.findViewById(R.id.tv_item_gift_name);
    }

    /**
     * 初始化listener :发送礼物监听和重试监听
     */
    private void initListener() {
        // Each size check turns a tap on an empty slot into a no-op: with three gifts loaded, the
        // fourth icon's check 3 >= 4 fails. mData is read at tap time, so taps see the list from
        // the latest showItems.
        mGiftIconIv1.setOnClickListener(v -> {
            if (null != mGiftListener && mData.size() >= 1) {
                mGiftListener.onSendGift(mData.get(0));
            }
        });
        mGiftIconIv2.setOnClickListener(v -> {
            if (null != mGiftListener && mData.size() >= 2) {
                mGiftListener.onSendGift(mData.get(1));
            }
        });
        mGiftIconIv3.setOnClickListener(v -> {
            if (null != mGiftListener && mData.size() >= 3) {
                mGiftListener.onSendGift(mData.get(2));
            }
        });
        mGiftIconIv4.setOnClickListener(v -> {
            if (null != mGiftListener && mData.size() >= 4) {
                mGiftListener.onSendGift(mData.get(3));
            }
        });
        // Order matters: the loading state is set before the listener runs, so a listener that
        // calls showItems synchronously ends on the loaded state rather than on loading.
        mRefreshView.setOnClickListener(v -> {
            onStartLoadItems();
            if (null != mGiftListener) {
                mGiftListener.onRefreshGiftList();
            }
        });
    }

    /**
     * 显示礼物
     */
    @Override
    public void showItems(List<GiftInfoBean> list) {
        // Switches to the loaded state before the slots are filled.
        super.showItems(list);
        // Entry i goes to slot i+1 and the loop stops after the fourth entry, so a list of six
        // fills four slots and entries 4 and 5 are kept only in mData. Slots beyond a shorter list
        // keep whatever they showed before.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                mGiftNameTv1.setText(list.get(i).name);
                GlideManager.getInstance().display(list.get(i).picUrl, mGiftIconIv1);
            } else if (i == 1) {
                mGiftNameTv2.setText(list.get(i).name);
                GlideManager.getInstance().display(list.get(i).picUrl, mGiftIconIv2);
            } else if (i == 2) {
                mGiftNameTv3.setText(list.get(i).name);
                GlideManager.getInstance().display(list.get(i).picUrl, mGiftIconIv3);
            } else if (i == 3) {
                mGiftNameTv4.setText(list.get(i).name);
                GlideManager.getInstance().display(list.get(i).picUrl, mGiftIconIv4);
                break;
            }
        }
        // addAll copies the element references, so later changes to the caller's list do not reach
        // the click handlers.
        mData.clear();
        mData.addAll(list);
    }
}
