/*
 * A small non-focusable popup, 130 by 50 dp, holding a write button and a ding button; it is shown
 * at an absolute position and forwards button taps to an OnLayoutClickListener.
 */
package com.vallavio.babybook.common.widget.comments;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;

public class CommentsItemDialogWindow extends PopupWindow implements View.OnClickListener {

    private final ImageButton writeBtn;
    private final ImageButton dingBtn;
    private OnLayoutClickListener onLayoutClickListener;

    public CommentsItemDialogWindow(Context context) {
        super(context, null, 0, R.style.comments_item_window);
        setWidth(DisplayUtils.convertDIP2PX(context, 130));
        setHeight(DisplayUtils.convertDIP2PX(context, 50));
        // Not focusable, so the window underneath keeps key focus while the popup is shown.
        setFocusable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.comments_item_dialog_layout, null);
        writeBtn = (ImageButton) view.findViewById(R.id.comments_item_dialog_btn_write);
        dingBtn = (ImageButton) view.findViewById(R.id.comments_item_dialog_btn_ding);

        writeBtn.setOnClickListener(this);
        dingBtn.setOnClickListener(this);

        setContentView(view);
    }

    public void setOnLayoutClickListener(OnLayoutClickListener onLayoutClickListener) {
        this.onLayoutClickListener = onLayoutClickListener;
    }

    public void show(View view, int x, int y) {
        // x and y are offsets from the top-left corner of the window that holds the given view.
        showAtLocation(view, Gravity.LEFT | Gravity.TOP, x, y);
    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by id; taps are ignored while no listener is set.
        if (writeBtn.getId() == v.getId()) {
            if (null != onLayoutClickListener) {
                onLayoutClickListener.clickWrite();
            }
        } else if (dingBtn.getId() == v.getId()) {
            if (null != onLayoutClickListener) {
                onLayoutClickListener.clickDing();
            }
        }
    }

    public interface OnLayoutClickListener {
        void clickWrite();

        void clickDing();
    }
}
