/*
 * A placeholder view for a list item that shows an error image and a tip and reloads when tapped.
 * Only the constructor that takes attributes inflates the layout, and onFinishInflate binds the
 * children and switches the tip to a network message when no network is available.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.utils.NetworkUtils;

public class ItemLoadView extends LinearLayout {

    private LinearLayout mLlLoadView;

    private ImageView mIvException;

    private TextView mTvExceptTips;
    private LayoutParams mParams;


    public ItemLoadView(Context context) {
        // Inflates nothing, so the child views are not created by this constructor.
        super(context);
    }

    public ItemLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.app_item_load_view, this);
    }

    /**
     * Called after the view is inflated from XML, so it binds the children added by the
     * two-argument constructor; when there is no network the tip text is replaced at that moment.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLlLoadView = (LinearLayout) findViewById(R.id.llLoadView);
        mIvException = (ImageView) findViewById(R.id.ivException);
        mTvExceptTips = (TextView) findViewById(R.id.tvExceptTips);
        if (!NetworkUtils.isNetworkAvailable(BabyBookApplication.getContext())) {
            mTvExceptTips.setText("网络开小差啦，点我刷新~");
        }
    }

    /**
     * Needs mTvExceptTips bound, and null or empty content keeps the current text.
     */
    public void setTipsContent(String content) {
        if (mTvExceptTips != null) {
            if (!TextUtils.isEmpty(content)) {
                mTvExceptTips.setText(content);
            }
        }
    }


    /**
     * The listener goes on the whole llLoadView container, so a tap anywhere on it triggers a
     * reload; onFinishInflate must have bound it first.
     */
    public void setOnReLoadClickListener(OnClickListener listener) {
        mLlLoadView.setOnClickListener(listener);
    }

    /**
     * match_parent
     */
    public void showMatchParent() {
        // Replaces the container's layout params so it fills this view in both directions, then
        // paints it white.
        mParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mLlLoadView.setLayoutParams(mParams);
        mLlLoadView.setBackgroundColor(getResources().getColor(R.color.white));
    }

}
