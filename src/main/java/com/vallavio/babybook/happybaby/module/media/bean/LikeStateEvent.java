/*
 * Serializable value carrying an item's id, like count and liked flag, all set by the single
 * constructor.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

import java.io.Serializable;

public class LikeStateEvent implements Serializable {
    public int id;
    public int likeCount;
    public boolean hadAgree;
    public LikeStateEvent(int id , int likeCount , boolean hadAgree){
        this.id = id;
        this.likeCount = likeCount;
        this.hadAgree = hadAgree;
    }
}
