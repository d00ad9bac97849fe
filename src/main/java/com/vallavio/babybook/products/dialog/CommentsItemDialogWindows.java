/*
 * A fixed-size, non-focusable popup that inflates a layout with two tappable areas and forwards
 * each tap to one registered listener as clickWrite or clickDing. The caller sets the listener,
 * then calls show to place the popup over the anchor's window.
 */
package com.vallavio.babybook.products.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;

public class CommentsItemDialogWindows extends PopupWindow implements View.OnClickListener {

    private final LinearLayout writeBtn;
    private final LinearLayout dingBtn;
    private OnLayoutClickListener onLayoutClickListener;

    public interface OnLayoutClickListener{
        void clickWrite();
        void clickDing();
    }

    public void setOnLayoutClickListener(OnLayoutClickListener onLayoutClickListener){

        this.onLayoutClickListener = onLayoutClickListener;
    }

    public CommentsItemDialogWindows(Context context){

        super(context, null, 0, R.style.comments_item_window);
        // Sizes are given in dp and converted to pixels, so the popup is 130 by 50 dp on any
        // screen density.
        setWidth
                (DisplayUtils.convertDIP2PX(context, 130));
        setHeight(DisplayUtils.convertDIP2PX(context,50));
        // Not focusable, so the popup doesn't take key focus from the window beneath it.
        setFocusable(false);

        View layout = LayoutInflater.from(context).inflate(R.layout.comments_item_dialog_layouts, null);
        writeBtn = (LinearLayout) layout.findViewById(R.id.hf);
        dingBtn = (LinearLayout) layout.findViewById(R.id.yy);

        writeBtn.setOnClickListener(this);
        dingBtn.setOnClickListener(this);
        setContentView(layout);
    }

    public void show(View anchor, int width, int height){

        // The width and height arguments are used as x and y offsets from the top-left corner of
        // the anchor's window, not as the popup's size.
        showAtLocation(anchor, Gravity.TOP | Gravity.LEFT, width, height);
    }

    @Override
    public void onClick(View v) {
        // Taps are matched by view id; with no listener set, a tap does nothing.
        if(writeBtn.getId() == v.getId()){
            if(this.onLayoutClickListener != null){
                onLayoutClickListener.clickWrite();
            }
        }else if(dingBtn.getId() == v.getId()){
            if(this.onLayoutClickListener != null){
                onLayoutClickListener.clickDing();
            }
        }
    }
}
