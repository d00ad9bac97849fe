/*
 * Shows one preparation entry: a message with an icon on its left and an optional menu button.
 * bindValue stores the bean's click type. The menu click handler set in init reads that type only
 * when the user clicks, and passes it to the listener given through setReadyConceiveItemViewClick.
 */
package com.vallavio.babybook.happybaby.module.main.home.today.widget.ready;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.home.today.bean.ReadyConceiveBean;

public class ReadyConceiveItemView extends FrameLayout {

    private TextView mTitleTv;
    private TextView mMenuTv;
    /**
     * Filled in by bindValue and read when the menu is clicked. Before any bind it is 0.
     */
    private int mClickType;
    private ReadyConceiveClickListener mReadyConceiveClick;

    public ReadyConceiveItemView(Context context) {
        this(context, null);
    }

    public ReadyConceiveItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReadyConceiveItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_item_ready_conceive, this);
        mTitleTv = findViewById(R.id.tv_ready_conceive_msg);
        mMenuTv = findViewById(R.id.tv_ready_conceive_menu);
        // With no listener set, the click is ignored.
        mMenuTv.setOnClickListener(v -> {
            if (mReadyConceiveClick != null) {
                mReadyConceiveClick.onMenuClick(mClickType);
            }
        });
    }

    /**
     * 绑定数据
     *
     * @param bean      备孕数据
     */
    public void bindValue(ReadyConceiveBean bean) {
        // bean must not be null, since its fields are read directly.
        mClickType = bean.clickType;
        mTitleTv.setText(bean.tips);
        // An empty menuTips hides the menu button. Otherwise it shows the text, the same rule
        // changeMenuText uses.
        if (TextUtils.isEmpty(bean.menuTips)) {
            mMenuTv.setVisibility(GONE);
        } else {
            mMenuTv.setText(bean.menuTips);
            mMenuTv.setVisibility(VISIBLE);
        }
        // iconId is a drawable resource placed at the left. A value of 0 shows no icon.
        mTitleTv.setCompoundDrawablesWithIntrinsicBounds(bean.iconId, 0, 0, 0);
    }

    /**
     * 设置菜单文案
     *
     * @param text
     */
    public void changeMenuText(String text) {
        if (TextUtils.isEmpty(text)) {
            mMenuTv.setVisibility(GONE);
        } else {
            mMenuTv.setText(text);
            mMenuTv.setVisibility(VISIBLE);
        }
    }

    public void setReadyConceiveItemViewClick(ReadyConceiveClickListener listener) {
        this.mReadyConceiveClick = listener;
    }

}
