/*
 * Commands the floating fetal-movement window implements so FetalFloatActionController can drive
 * it; isShow reports whether it is visible.
 */
package com.vallavio.babybook.happybaby.module.main.fetalmovement.view.fetalfloat;

public interface FetalFloatCallBack {
    //指引气泡
    void guideUser(int type);

    //显示
    void show();

    //隐藏
    void hide();

    //当前获得胎动数+1
    void addObtainNumer();

    //当前获得胎动数
    void setObtainNumber(int number);

    //更新进度条
    void updateProgress(String text, int number);

    boolean isShow();
}
