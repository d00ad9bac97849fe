package com.vallavio.babybook.common.utils;

/**
 * The older screens' app helper: the same checks as happybaby's AppUtils (installed apps, the
 * running task, the first launch).
 */
public class AppUtils extends com.vallavio.babybook.happybaby.common.utils.AppUtils {
}
