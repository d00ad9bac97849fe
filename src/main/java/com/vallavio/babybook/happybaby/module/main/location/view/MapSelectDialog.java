/*
 * Dialog pinned to the bottom of the screen with up to three option buttons and a cancel button,
 * inflated from layout_map_select through BaseDialogView. initView looks up the buttons and makes
 * cancel dismiss the dialog. setItemText and setSelectListener then relabel the options and attach
 * the caller's listeners, so both rely on initView having filled the button fields first. The size
 * and gravity overrides make the window full width, as tall as its content, and anchored to the
 * bottom.
 */
package com.vallavio.babybook.happybaby.module.main.location.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;

public class MapSelectDialog extends BaseDialogView {

    private Context mContext;
 
    private TextView btn_camera, btn_select, btn_cancel, icon_btn_two;
    private View.OnClickListener mSelectListener, mTwoListener, mCaptureListener;

    /**
     * An empty or null label keeps the layout's own text on the first and last buttons but hides
     * the middle button entirely. For example, setItemText("A", "", null) shows the first button
     * as "A", hides the middle one and leaves the last one's text unchanged.
     */
    public void setItemText(String left, String middle, String right) {
        if (!TextUtils.isEmpty(left)) {
            btn_camera.setText(left);
        }
        if (!TextUtils.isEmpty(middle)) {
            icon_btn_two.setText(middle);
            icon_btn_two.setVisibility(View.VISIBLE);
        } else {
            icon_btn_two.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(right)) {
            btn_select.setText(right);
        }
    }

    public MapSelectDialog(Context context) {
        super(context, R.layout.layout_map_select,
                true, true);
        mContext = context;
    }

    @Override
    public void initView(View view) {

        btn_camera = view.findViewById(R.id.icon_btn_camera);
        icon_btn_two = view.findViewById(R.id.icon_btn_two);
        btn_select = view.findViewById(R.id.icon_btn_select);
        btn_cancel = view.findViewById(R.id.icon_btn_cancel);

        // Cancel only dismisses and is wired here, so it works even if setSelectListener is never
        // called.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The listeners are attached in argument order to the views icon_btn_camera, icon_btn_two and
     * icon_btn_select, so the third argument handles the select button. A null argument leaves
     * that button with no click action.
     */
    public void setSelectListener(View.OnClickListener selectListener, View.OnClickListener twoListener,
                                  View.OnClickListener cameraListener) {
        mSelectListener = selectListener;
        mTwoListener = twoListener;
        mCaptureListener = cameraListener;

        btn_camera.setOnClickListener(mSelectListener);
        icon_btn_two.setOnClickListener(mTwoListener);
        btn_select.setOnClickListener(mCaptureListener);
    }

    @Override
    protected int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int getDialogWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }
}
