package com.vallavio.babybook.common.listener;

/**
 * Fragment与activity通信
 */

public interface FragmentInterface {

    /**
     * Values callBack may receive, telling a fragment to initialise or refresh.
     */
    String INIT = "init";//初始化
    String REFRESH = "refresh";//刷新

    /**
     * 接受通知事件
     * @param object 参数，例如：String广播来源
     */
    void callBack(Object object);

}
