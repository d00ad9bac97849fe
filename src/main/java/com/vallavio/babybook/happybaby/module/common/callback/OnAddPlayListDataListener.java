/*
 * Single-method callback interface; implementers supply what runs when addPlayList is called.
 */
package com.vallavio.babybook.happybaby.module.common.callback;

public interface OnAddPlayListDataListener {

    void addPlayList();
}
