package com.vallavio.babybook.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.babybook.R;

/**
 * The app's toast: a text with an optional icon beside it (horizontal) or above it (vertical),
 * and an optional title line. Each set…Content call fills the toast and shows it.
 */
public class PcgroupToast extends Toast {

    private final Context context;
    private final View view;
    private final TextView textView;
    private final ImageView leftIcon;
    private final ImageView topIcon;

    public PcgroupToast(Context context) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.app_toast_layout, null);
        textView = (TextView) view.findViewById(R.id.toast_layout_text);
        leftIcon = (ImageView) view.findViewById(R.id.toast_layout_left_icon);
        topIcon = (ImageView) view.findViewById(R.id.toast_layout_top_icon);
        setView(view);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
    }

    public void setContent(int iconId, int textColorId, String title, String content) {
        textView.setTextColor(context.getResources().getColor(textColorId));
        fill(iconId, 0, title, content);
    }

    public void setHorizontalContent(int iconId, String title, String content) {
        fill(iconId, 0, title, content);
    }

    public void setHorizontalContent(int iconId, String content) {
        fill(iconId, 0, null, content);
    }

    public void setHorizontalContent(String content) {
        fill(0, 0, null, content);
    }

    public void setHorizontalContent(int textId) {
        fill(0, 0, null, context.getString(textId));
    }

    public void setVerticalContent(int iconId, String content) {
        fill(0, iconId, null, content);
    }

    private void fill(int leftIconId, int topIconId, String title, String content) {
        setIcon(leftIcon, leftIconId);
        setIcon(topIcon, topIconId);
        String text = content == null ? "" : content;
        textView.setText(TextUtils.isEmpty(title) ? text : title + "\n" + text);
        show();
    }

    private static void setIcon(ImageView icon, int iconId) {
        if (iconId != 0) {
            icon.setImageResource(iconId);
            icon.setVisibility(View.VISIBLE);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}
