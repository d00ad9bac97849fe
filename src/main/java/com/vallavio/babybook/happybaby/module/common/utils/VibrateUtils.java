/*
 * Thin wrappers that fetch the system Vibrator from the given Activity on every call to check for
 * hardware, vibrate for a duration or a pattern, or cancel.
 */
package com.vallavio.babybook.happybaby.module.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

/**
 * 震动 Utils
 */
public class VibrateUtils {


    /**
     * 判断当前设备是否有震动器。
     * 该方法返回一个 boolean 值表示存在还是不存在
     */
    public static boolean hasVibrator(Activity context)
    {
        // Returns the Vibrator's hasVibrator() result unchanged.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if(vibrator.hasVibrator())
        {
            return true;
        }
        return false;
    }


    //  震动milliseconds毫秒
    public static void vibrate(Activity context, long milliseconds)
    {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    //以pattern[]模式震动;参数 pattern - 设置震动的模式，数组中数字的含义依次是 [静止时长，震动时长，静止时长，震动时长。。。]时长的单位是毫秒参数 repeat - 是否重复震动，repeat 是代表 pattern 震动的下标，也就是说，从 pattern 的指定下标开始重复震动，如果只想震动一次，index 设为 -1 即可
    public static void vibrate(Activity context, long[] pattern, int repeat)
    {
        // With repeat -1 the pattern plays once. With an index, it loops from that index until
        // virateCancle is called. For {0, 200, 100, 200} and repeat 0, it buzzes twice per cycle
        // without end.
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, repeat);
    }

    public static void virateCancle(Activity context)
    {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Stops any vibration in progress, including a repeating pattern.
        vibrator.cancel();
    }


}
