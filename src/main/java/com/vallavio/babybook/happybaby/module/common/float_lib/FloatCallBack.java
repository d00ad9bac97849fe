/*
 * Declares the operations a floating-window host must provide: showing and hiding the window, a
 * guide prompt, the obtained-count updates, opening and closing the extra operation view, icon and
 * progress refresh, and queries for the bar and extra-view visibility.
 */
package com.vallavio.babybook.happybaby.module.common.float_lib;

public interface FloatCallBack {

    /**
     * 弹动提醒
     */
    public void guideUser(int state);

    /**
     * 隐藏
     */
    public void hide();

    /**
     * 显示
     */
    public void show();

    /**
     * 获得红包数
     */
    public void addObtainNumer();

    /**
     * 获得数值
     */
    public void setObtainNumber(int number);

    /**
     * 意识任务栏是否可见
     */
    public boolean isBarShow();

    /**
     * 关闭操作界面
     */
    public void closeExtraView();

    /**
     * 打开操作界面
     */
    public void openExtraView();

    /**
     * 返回是否操作界面是否正在显示
     *
     * @return true 显示
     */
    public boolean isExtraVewOpen();

    /**
     * 更新icon图片
     */
    public void setIconImg();

    /**
     * update progress
     */
    void updateProgress();
}
