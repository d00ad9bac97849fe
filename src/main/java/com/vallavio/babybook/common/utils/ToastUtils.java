/*
 * Shows short on-screen messages in two ways. Most methods route through one shared PcgroupToast
 * held by a weak reference. initPcGroupToast recreates that toast from the application context
 * whenever it is absent or has been collected, and then the chosen setter fills in its content, so
 * calls reuse a single instance instead of stacking new toasts. onActivityPaused cancels that
 * shared instance. The share and three-text methods instead inflate a layout into a fresh Toast on
 * each call and centre it on screen. showSaveFlow remembers, per key, the last mode it was given.
 */
package com.vallavio.babybook.common.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.PcgroupToast;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ToastUtils {
    /**
     * The garbage collector may clear this once nothing else holds the toast, which is why every
     * use goes through initPcGroupToast first.
     */
    private static WeakReference<PcgroupToast> weakReference;//弱引用，同一时间只能显示一个toast
    /**
     * Holds the last isSaveFlow value that showSaveFlow recorded for each key. Entries are only
     * ever added or replaced, never removed, so they last as long as the process.
     */
    private static final HashMap<String,Boolean> saveFlowModes = new HashMap<>();
    /**
     * Returns true when a usable toast is held afterwards. The application context is used so the
     * cached toast does not keep an Activity alive after that Activity is destroyed.
     */
    private static boolean initPcGroupToast(Context context){
        if(weakReference==null||weakReference.get()==null){
            PcgroupToast pcgroupToast = new PcgroupToast(context.getApplicationContext());
            weakReference = new WeakReference<>(pcgroupToast);
        }
        return weakReference.get() != null;
    }

    /**
     * 当Activity执行onPause方法时，关闭它显示的小Toast
     */
    public static void onActivityPaused(){
        // Does nothing when no toast was ever created or when it has already been collected.
        if(weakReference != null && weakReference.get() != null){
            weakReference.get().cancel();
        }
    }

    /**
     * 展示一个带有自定义内容的toast,布局固定，不扩展
     * @param iconId toast的图片Id
     * @param textColorId 文字内容颜色Id
     * @param pcTitle toast的标题
     * @param pcContent toast的文字内容
     */
    public static synchronized void show(Context context, int iconId,int textColorId, String pcTitle, String pcContent){
        // Any exception from the toast is printed and swallowed here and in the other overloads,
        // so a failed toast never reaches the caller.
        try {
            if(initPcGroupToast(context)) {
                weakReference.get().setContent(iconId,textColorId,pcTitle, pcContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横向带标题的toast
     * @param iconId toast的图片Id
     * @param pcTitle toast的标题
     * @param pcContent toast的文字内容
     */
    public static synchronized void show(Context context, int iconId,String pcTitle, String pcContent){
        try {
            if(initPcGroupToast(context)) {
                weakReference.get().setHorizontalContent(iconId,pcTitle, pcContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横向toast，带图标和文字
     */
    public static synchronized void show(Context context,int iconId,String pcContent){
        try {
            if(initPcGroupToast(context)) {
                weakReference.get().setHorizontalContent(iconId,pcContent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横向toast，只显示文字
     */
    public static void show(Context context,String weakNetwork){
        try {
            if(initPcGroupToast(context)) {
                weakReference.get().setHorizontalContent(weakNetwork);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 横向toast，显示文字资源
     */
    public static synchronized void show(Context context,int textId){
        try {
            if(initPcGroupToast(context)) {
                weakReference.get().setHorizontalContent(textId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上图下文的toast
     */
    public static synchronized void showUpImgDownText(Context context,int iconId,String msg){
        try {
            if(initPcGroupToast(context)) {
                weakReference.get().setVerticalContent(iconId,msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示告警信息
     * @param context context
     * @param errMsg  错误信息
     */
    public static void showWarningToast(Context context, String errMsg) {
        // A null or empty message shows nothing. Otherwise this delegates to the icon-and-text
        // overload, which checks the toast again itself.
        if (initPcGroupToast(context) && !TextUtils.isEmpty(errMsg)) {
            show(context, R.drawable.app_toast_failure, errMsg);
        }
    }

    /**
     * This helper and the two below it all use the failure icon and differ only in the string
     * resource they load from the context.
     */
    public static void showNoNetworkToast(Context context) {
        if (initPcGroupToast(context)) {
            show(context, R.drawable.app_toast_failure, context.getString(R.string.app_network_failure));
        }
    }

    public static void showNoDataToast(Context context) {
        if (initPcGroupToast(context)) {
            show(context, R.drawable.app_toast_failure, context.getString(R.string.app_no_data));
        }
    }

    public static void showLoadFailureToast(Context context) {
        if (initPcGroupToast(context)) {
            show(context, R.drawable.app_toast_failure, context.getString(R.string.app_prase_json_failure));
        }
    }

    /**
     * 根据传入的参数是否弹出省流模式下"无图模式"的提示
     * @param key  不同键值对应不同业务
     * @param isSaveFlow  是否是省流模式
     */
    public static void showSaveFlow(String key, boolean isSaveFlow,Context context){
        // When getNetworkState reports 1, the method returns before recording anything, so the
        // stored value for this key stays as it was.
        if (cn.com.pc.framwork.utils.network.NetworkUtils.getNetworkState(context)==1) {
            return;}
        // The toast appears only when isSaveFlow is true and the key is either new or last
        // recorded as false. For example, for one key: true shows it, true again is silent, false
        // is silent but stored, and then true shows it again.
        if(saveFlowModes.containsKey(key)){
            if(!(saveFlowModes.get(key)==isSaveFlow)){
                if(isSaveFlow){
                    if(initPcGroupToast(context)){
                        ToastUtils.show(context, R.drawable.app_toast_failure,"无图模式");
                    }
                }
            }
        }else{
            if(isSaveFlow){
                if(initPcGroupToast(context)){
                    ToastUtils.show(context, R.drawable.app_toast_failure,"无图模式");
                }
            }
        }
        // This is recorded after the checks so that the comparison above sees the value from the
        // previous call.
        saveFlowModes.put(key,isSaveFlow);
    }

    /**
     * 分享成功
     * @param context  Context
     */
    public static void shareSuccess(Context context) {
        if (null == context) {
            return;
        }
        // Each call creates a new Toast that is separate from the shared one, so onActivityPaused
        // does not cancel it.
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        View layout = inflater.inflate(R.layout.share_toast_layout, null);
        // The inflated layout is shown as it is, with no image or text changed.
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * 分享失败
     * @param context  Context
     */
    public static void shareFail(Context context) {
        if (null == context) {
            return;
        }
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        // 引入窗口配置文件
        View layout = inflater.inflate(R.layout.share_toast_layout, null);
        // This reuses the success layout and overwrites its image and text, so it relies on that
        // layout containing views with the ids iv and tv1.
        ImageView iv = (ImageView) layout.findViewById(R.id.iv);
        TextView tv = (TextView) layout.findViewById(R.id.tv1);
        iv.setImageResource(R.drawable.fail_icon);
        tv.setText("分享失败");
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Shows up to three stacked texts in the centre of the screen. Each TextView whose string is
     * empty is set to GONE, so the layout closes up around the missing lines instead of leaving
     * blank space.
     */
    public static void showFirstInArticTerminal(Context context ,String title,String content,String desc){
        if(null==context){
            return;
        }
        Toast toast = new Toast(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        //引入窗口配置文件
        View layout = inflater.inflate(R.layout.three_text_toast_layout,null);
        TextView titleTv = (TextView) layout.findViewById(R.id.title);
        TextView contentTv = (TextView) layout.findViewById(R.id.content);
        TextView descTv = (TextView) layout.findViewById(R.id.desc);
        if (!StringUtils.isEmpty(title)) {
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }else {
            titleTv.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(content)) {
            contentTv.setVisibility(View.VISIBLE);
            contentTv.setText(content);
        }else {
            contentTv.setVisibility(View.GONE);
        }

        if (!StringUtils.isEmpty(desc)) {
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(desc);
        }else {
            descTv.setVisibility(View.GONE);
        }
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
