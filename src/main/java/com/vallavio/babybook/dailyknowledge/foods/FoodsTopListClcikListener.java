/*
 * Callbacks to report the current item and to open a food by id.
 */
package com.vallavio.babybook.dailyknowledge.foods;

public interface FoodsTopListClcikListener {
    void setCurrengItem(int currengItem);

    //跳转到具体食谱
    void onTerminal(String id, String flage);
}
