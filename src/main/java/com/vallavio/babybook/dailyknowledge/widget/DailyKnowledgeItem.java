/*
 * A card view that inflates its layout into itself and shows a title, body text, an optional image
 * and a star icon for the collected state. The image is loaded by URL, and when it arrives the
 * view's height is set to keep the bitmap's aspect ratio. Clicks on the whole card and on the star
 * are passed to two separate optional callbacks. The collect flag, collect type and section id are
 * plain values kept for the caller: setting the flag does not change the star, which changes only
 * through setCollectIv.
 */
package com.vallavio.babybook.dailyknowledge.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;

public class DailyKnowledgeItem extends LinearLayout {

    private boolean isCollect;//是否收藏文章

    private ImageView contentIv;//内容图片
    private TextView titleTv, contentTv;//标题，内容
    private ImageView collectIv;//收藏图标
    private String collectType;//收藏类型
    private String dailySectionId;//每日知识父id

    private OnViewClickListener onViewClickListener;//父布局点击
    private OnCollectListener onCollectListener;//收藏点击

    public DailyKnowledgeItem(Context context) {
        super(context);
        initView(context);
    }

    public DailyKnowledgeItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     */
    private void initView(Context context) {
        // With this as the root and attaching on, inflate returns this item itself, so the click
        // listener set on view below covers the whole card.
        View view = LayoutInflater.from(context).inflate(R.layout.daily_knowledge_item_layout, this);

        titleTv = (TextView) findViewById(R.id.daily_knowledge_item_title_tv);
        collectIv = (ImageView) findViewById(R.id.daily_knowledge_item_collect_iv);
        contentTv = (TextView) findViewById(R.id.daily_knowledge_item_content_tv);
        contentIv = (ImageView) findViewById(R.id.daily_knowledge_item_content_iv);

        //item点击事件
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While no callback is set, a click does nothing.
                if (onViewClickListener != null) {
                    onViewClickListener.onClick();
                }
            }
        });

        //收藏按钮点击事件
        collectIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCollectListener != null) {
                    onCollectListener.onClick();
                }
            }
        });
    }

    /**
     * 获取内容View
     *
     * @return 内容View
     */
    public TextView getContentTv() {
        return contentTv;
    }

    /**
     * 设置标题和内容
     *
     * @param title   标题
     * @param content 内容
     */
    public void setTitleAndContent(String title, String content) {
        // A null title or content keeps whatever text the view already shows, so a caller can
        // update one field alone.
        if (titleTv != null && title != null)
            titleTv.setText(title);

        if (contentTv != null && content != null) {
            contentTv.setText(content);
        }
    }

    /**
     * 设置内图图片
     *
     * @param img 图片url
     */
    public void setContentIv(final String img) {
        // A null or blank URL leaves the image view's visibility and content as they were, so
        // whatever the layout set stays in place.
        if (contentIv != null && img != null && !StringUtils.isBlank(img)) {
            contentIv.setVisibility(VISIBLE);
            //加载图片
            ImageLoaderUtils.loadBitmap(img, new BitmapLoadingListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // The height is scaled to the view's current width. For example, a 400x200
                    // bitmap in a view 1000 wide gives a height of 200*1000/400 = 500, and integer
                    // division drops any fraction.
                    contentIv.getLayoutParams().height = height * contentIv.getWidth() / width;//防止图片被拉伸
                    contentIv.requestLayout();
                    contentIv.setImageBitmap(bitmap);
                }

                // A failed load is ignored, and the view stays visible without a new bitmap.
                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * 设置收藏状态图标
     *
     * @param isFocused 是否是收藏状态
     */
    public void setCollectIv(boolean isFocused) {
        // Only the icon changes here; isCollect keeps its own value.
        if (isFocused) {
            if (collectIv != null)
                collectIv.setImageResource(R.drawable.star_icon_focused);
        } else {
            if (collectIv != null)
                collectIv.setImageResource(R.drawable.star_icon_default);
        }
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getDailySectionId() {
        return dailySectionId;
    }

    public void setDailySectionId(String dailySectionId) {
        this.dailySectionId = dailySectionId;
    }

    /**
     * The parameter type differs from View's, so this adds an overload and does not replace
     * View.setOnClickListener, which initView still uses for the card itself.
     */
    public void setOnClickListener(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setOnCollectListener(OnCollectListener onCollectListener) {
        this.onCollectListener = onCollectListener;
    }

    public interface OnViewClickListener {
        void onClick();
    }

    public interface OnCollectListener {
        void onClick();
    }

}
