/*
 * Keeps a static, process-wide stack of activities so React Native screens can be looked up,
 * popped, or closed together. Callers push an activity when it starts and remove it when done.
 * topActivity and popActivity return null on an empty stack. goBackToActivity walks from the top
 * down, finishing AboutRNActivity entries until one has a matching mViewName.
 */
package com.vallavio.babybook.reactnative;

import android.app.Activity;
import android.text.TextUtils;

import com.vallavio.babybook.personal.settings.AboutRNActivity;

import java.util.Iterator;
import java.util.Stack;

public class ReactActivityManager {
    /**
     * Stack is a Vector: index 0 is the bottom and size()-1 the top, so the get(i) loops run
     * bottom to top unless they count down.
     */
    private static Stack<Activity> activityStack = new Stack<>();

    private ReactActivityManager() {
        // All members are static; the constructor throws even if reached by reflection.
        throw new IllegalStateException("不允许创建实例");

    }


    /**
     * 添加Activity到堆栈
     */
    public static void pushActivity(Activity reactActivity) {
        if (reactActivity != null) {
            // Null is ignored. The same activity pushed twice gets two entries.
            activityStack.push(reactActivity);
        }
    }

    /**
     * 返回当前的 Activity (堆栈中最后一个压入的)
     *
     * @return 当前Activity
     */
    public static Activity topActivity() {
        Activity activity = null;
        if (activityStack.empty()) {
            return null;
        } else {
            activity = activityStack.peek();
        }
        return activity;
    }

    /**
     * 移出堆栈顶Activity
     */
    public static Activity popActivity() {
        Activity activity = null;
        if (activityStack.empty()) {
            return null;
        } else {
            activity = activityStack.pop();
        }
        return activity;
    }

    /**
     * 移出堆栈中指定Activity
     */
    public static void removeActivity(Activity reactActivity) {
        if (!activityStack.empty()) {
            // removeElement drops only the first, lowest matching entry, and does nothing if the
            // activity is absent.
            activityStack.removeElement(reactActivity);
        }
    }

    /**
     * 判断是否为空
     *
     * @return true为空；false不为空
     */
    public static boolean isEmpty() {
        return activityStack.empty();
    }


    /**
     * 结束所有Activity
     */
    public static void finishAllActivity() {
        try {
            // Finishes from bottom to top without removing entries. An exception is printed and
            // ends the loop early.
            for (int i = 0; i < activityStack.size(); i++) {
                Activity reactActivity = activityStack.get(i);
                if (!reactActivity.isFinishing()) {
                    reactActivity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void goBackToActivity(String viewName) {
        if (activityStack.empty() || TextUtils.isEmpty(viewName)) {
            return;
        }
        // Counts down from the top. For stack [A "home", B "list", C "detail"] and viewName
        // "list", C is finished, B matches and stops the loop, and A is untouched. Other activity
        // types are skipped. If no entry matches, every AboutRNActivity is finished. Nothing is
        // removed from the stack.
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (activity instanceof AboutRNActivity) {
                AboutRNActivity reactActivity = (AboutRNActivity) activity;
                if (reactActivity != null) {
                    if (reactActivity.mViewName.equals(viewName)) {
                        break;
                    } else if (!reactActivity.isFinishing()) {
                        reactActivity.finish();
                    }
                }
            }
        }
    }

    /**
     * 打印当前堆栈信息
     */
    public static String string() {
        String str = "当前栈:\n";
        for (Iterator iterator = activityStack.iterator(); iterator.hasNext(); ) {
            Activity activity = (Activity) iterator.next();
            // One line per entry, from bottom to top, with class name and hash code.
            str += activity.getLocalClassName() + "\t" + activity.hashCode() + "\n";
        }
        return str;
    }


}
