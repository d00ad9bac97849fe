/*
 * Global static holders for phone number and registration time, null until assigned.
 */
package com.pc.privacylibrary.base;

public class DataManager {

    // 手机号
    public static String phoneNumber;


    // 注册时间
    public static String registerTime;


}
