/*
 * Dialog anchored at the top-right corner that sizes to its content and inflates
 * layout_ad_close_pop. initView finds a mask view, a hand view and a content container and routes
 * their clicks to this dialog's onClick, where tapping the hand or the content dismisses it and
 * tapping the mask does nothing. showAsLocation applies padding to the content container before
 * showing, which sets the tappable area.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;

public class CloseAdDialog extends BaseDialogView implements View.OnClickListener {
    private Context mContext;

    private TextView maskAd;//内容蒙版
    private TextView slipHand;//滑动手
    private LinearLayout llContent;//广告内容

    private View.OnClickListener clickListener;


    /**
     * If the mask view is already found when this constructor body runs, the caller's listener
     * replaces this dialog's own handler on it.
     */
    public CloseAdDialog(Context context, View.OnClickListener onClickListener) {
        super(context, R.layout.layout_ad_close_pop, true, true);
        this.mContext = context;
        this.clickListener = onClickListener;
        if (maskAd != null) {
            maskAd.setOnClickListener(onClickListener);
        }
    }


    @Override
    protected int getGravity() {
        return Gravity.TOP | Gravity.RIGHT;
    }

    @Override
    protected int getDialogWidth() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }


    @Override
    public void initView(View contentView) {
        maskAd = (TextView)contentView.findViewById(R.id.maskAd);
        slipHand = (TextView)contentView.findViewById(R.id.slipHand);
        llContent = (LinearLayout)contentView.findViewById(R.id.llContent);
        maskAd.setOnClickListener(this);
        slipHand.setOnClickListener(this);
        llContent.setOnClickListener(this);
    }


    @Override
    public void show() {
        super.show();
    }

    /**
     * 以指定点为位置
     */
    public void showAsLocation(int xOff, int yOff, int x1, int y1) {
        // setPadding takes left, top, right, bottom, so xOff becomes the left padding, x1 the top,
        // yOff the right and y1 the bottom.
        llContent.setPadding(xOff, x1, yOff, y1);//设置可点击区域
        super.show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Mask taps are consumed here without closing the dialog.
            case R.id.maskAd:
                break;
            case R.id.slipHand:
                dismiss();
                break;
            case R.id.llContent:
                dismiss();
                break;
        }
    }
}
