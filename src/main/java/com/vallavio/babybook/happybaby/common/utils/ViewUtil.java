/*
 * Helpers for views. They cover focusing an edit field and raising the keyboard after a delay, and
 * handling the keyboard search action. They also show or hide list item text and images through a
 * BaseViewHolder depending on whether the value is empty, set the corner style of a
 * CornerImageView, and build a small topic tag TextView. The methods keep no shared state and act
 * only on the views passed in.
 */
package com.vallavio.babybook.happybaby.common.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.CornerImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;

import java.util.Timer;
import java.util.TimerTask;

public class ViewUtil {
    /**
     * Focus is requested at once, but the keyboard is toggled only after delay milliseconds, on
     * the Timer's background thread. The timer cancels itself after that single run, so its thread
     * ends. toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown.
     */
    public static void setFocus(Activity activity, EditText editText, long delay) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                timer.cancel();
            }

        }, delay); // 延迟弹出软键盘
    }

    /**
     * Only the search action is handled. The keyboard is hidden using the window token of the
     * activity's focused view, the callback runs, and returning true marks the event consumed.
     * Other actions return false, so default handling still applies.
     */
    public static void watchSearch(Activity activity, EditText editText, ViewCallBack callBack) {
        // 监听键盘搜索按钮
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Context mContext = editText.getContext();
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    callBack.actionSearchcallback();
                    return true;
                }
                return false;
            }
        });
    }

    public interface ViewCallBack {
        void actionSearchcallback();
    }

    /**
     * The view is hidden for null or empty text and shown otherwise. Because of this, text left
     * over from an earlier binding of a recycled row stays hidden.
     */
    public static void setTextAndShow(BaseViewHolder helper, int textviewid, String text) {
        helper.setGone(textviewid, TextUtils.isEmpty(text));
        if (TextUtils.isEmpty(text)) {
            return;
        }
        helper.setText(textviewid, text);
    }

    /**
     * The view must be a CornerImageView. It is hidden for a null or empty url; otherwise the
     * image is loaded with the music default drawable as placeholder.
     */
    public static void setImageUrl(BaseViewHolder baseViewHolder, int imageId, String url) {
        CornerImageView cornerImageView = baseViewHolder.getView(imageId);
        baseViewHolder.setGone(imageId, TextUtils.isEmpty(url));
        if (TextUtils.isEmpty(url)) {
            return;
        }
        GlideManager.getInstance().display(url, cornerImageView, R.drawable.music_details_default);
    }

    /**
     * Mode 0 sets the type only. Mode 1 also sets a corner radius converted from dp to pixels. Any
     * other value leaves the view unchanged. The view is returned for further setup.
     */
    public static CornerImageView setRadius(BaseViewHolder baseViewHolder, int imageId, float radiu, int isCircle) {
        CornerImageView cornerImageView = baseViewHolder.getView(imageId);
        switch (isCircle) {
            case 0:
                cornerImageView.setType(isCircle);
                break;
            case 1:
                cornerImageView.setType(isCircle);
                cornerImageView.setRoundRadius(DisplayUtils.dip2px(radiu));
                break;
        }
        return cornerImageView;
    }

    /**
     * Builds a tag view with 10 sp text, 4 dp horizontal and 3 dp vertical padding, the topic icon
     * on the left and a 10 dp right margin. Its LinearLayout params fit a LinearLayout parent.
     */
    public static TextView getTextView(Context context) {
        TextView textView = new TextView(context);
        textView.setTextSize(10);
        textView.setTextColor(context.getResources().getColor(R.color.color_6797F5));
        textView.setBackground(context.getResources().getDrawable(R.drawable.app_bg_f7f7f7f_9r_shape));
        textView.setPadding(DisplayUtils.dip2px(4), DisplayUtils.dip2px(3), DisplayUtils.dip2px(4), DisplayUtils.dip2px(3));
        textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.topic_icon), null, null, null);
        textView.setCompoundDrawablePadding(DisplayUtils.dip2px(4));
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        p.setMargins(0, 0, DisplayUtils.dip2px(10), 0);
        textView.setLayoutParams(p);
        return textView;
    }
}
