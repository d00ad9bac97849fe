package com.vallavio.babybook.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog at the bottom of the screen with one text row per item. The rows exist as soon as
 * setItems returns, so callers attach their click listeners to getViewList() right after show().
 */
public class AppBottomDialogFragment extends DialogFragment {

    /**
     * The layout holding the item rows; callers may replace its rows.
     */
    public LinearLayout mainLl;
    private final List<View> viewList = new ArrayList<View>();
    private final List<TextView> textViewList = new ArrayList<TextView>();
    private FrameLayout rootView;
    private View contentView;
    private boolean showing;

    public void setItems(Context context, String[] items) {
        viewList.clear();
        textViewList.clear();
        mainLl = new LinearLayout(context);
        mainLl.setOrientation(LinearLayout.VERTICAL);
        mainLl.setBackgroundColor(Color.WHITE);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, context.getResources().getDisplayMetrics());
        if (items != null) {
            for (String item : items) {
                TextView textView = new TextView(context);
                textView.setText(item);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(Color.parseColor("#333333"));
                mainLl.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                viewList.add(textView);
                textViewList.add(textView);
            }
        }
        setContent(mainLl);
    }

    public List<View> getViewList() {
        return viewList;
    }

    public List<TextView> getTextViewList() {
        return textViewList;
    }

    /**
     * Shows view in place of the item rows.
     */
    public void changeContentView(View view) {
        setContent(view);
    }

    private void setContent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        contentView = view;
        if (rootView != null) {
            rootView.removeAllViews();
            rootView.addView(view);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        showing = true;
        super.show(manager, tag);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showing = false;
        super.onDismiss(dialog);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = new FrameLayout(requireContext());
        if (contentView != null) {
            setContent(contentView);
        }
        dialog.setContentView(rootView);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }
}
