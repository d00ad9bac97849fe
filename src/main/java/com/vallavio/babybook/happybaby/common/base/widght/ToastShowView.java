/*
 * Static helpers that build a short toast centered on screen. Each one replaces the default toast
 * view with an inflated custom layout whose tvMsg shows the message. They use the application
 * context, so no activity is needed. Three methods show the toast at once; getCenterToast returns
 * it unshown, so the caller decides when to show or cancel it.
 */
package com.vallavio.babybook.happybaby.common.base.widght;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;

/**
 * @Description 自定义Toast
 **/
public class ToastShowView {

    /**
     * 中心原点位置,带图片
     */
    public static void showCenterToastPhoto(String msg) {
        // The text passed to makeText is not what appears on screen; setView swaps in the custom
        // layout, which is given the message separately.
        Toast toast = Toast.makeText(BabyBookApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(BabyBookApplication.getContext());
        // No parent is given; the view is attached only through setView.
        View view = inflater.inflate(R.layout.layout_music_toast_photo, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        // The image view is left as the layout itself defines it.
        tvMsg.setText(msg);

        //加入自定义 Toast
        toast.setView(view);
        toast.show();
    }

    /**
     * 中心原点位置,带图片
     */
    public static void showCenterToastPhoto(String msg, int photoId) {
        Toast toast = Toast.makeText(BabyBookApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(BabyBookApplication.getContext());
        View view = inflater.inflate(R.layout.layout_music_toast_photo, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        ImageView ivImg = (ImageView) view.findViewById(R.id.ivImg);
        // photoId must be a drawable resource id; it replaces the image in the photo layout.
        ivImg.setImageResource(photoId);
        tvMsg.setText(msg);

        //加入自定义 Toast
        toast.setView(view);
        toast.show();
    }

    /**
     * 中心原点位置，不带图片
     */
    public static void showCenterToast(String msg) {
        Toast toast = Toast.makeText(BabyBookApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(BabyBookApplication.getContext());
        // Uses the layout that has no image view.
        View view = inflater.inflate(R.layout.layout_music_toast_no_photo, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);

        //加入自定义 Toast
        toast.setView(view);
        toast.show();
    }

    /**
     * 获取中心toast view
     *
     * @param msg
     * @return
     */
    public static Toast getCenterToast(String msg) {
        // Built like showCenterToast but not shown; every call creates a new Toast.
        Toast toast = Toast.makeText(BabyBookApplication.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        LayoutInflater inflater = LayoutInflater.from(BabyBookApplication.getContext());
        View view = inflater.inflate(R.layout.layout_music_toast_no_photo, null);
        TextView tvMsg = (TextView) view.findViewById(R.id.tvMsg);
        tvMsg.setText(msg);

        //加入自定义 Toast
        toast.setView(view);

        return toast;
    }
}
