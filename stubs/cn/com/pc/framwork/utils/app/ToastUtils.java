// Stand-in for the maker's utility class cn.com.pc.framwork.utils.app.ToastUtils, written from its callers; shows Android toasts.
package cn.com.pc.framwork.utils.app;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void show(Context context, String text, int duration) {
        if (context != null) {
            Toast.makeText(context, text, duration).show();
        }
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }
}
