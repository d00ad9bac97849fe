/*
 * Comment response envelope holding a result code and its message.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

import java.io.Serializable;

public class BaseCommentBean implements Serializable {
    public String resultMsg;
    public int resultCode;

    /**
     * Codes 0 and 1 both count as success; every other code fails.
     */
    public boolean isSuccess(){
        if(resultCode == 0 || resultCode == 1){
            return true;
        }
        return false;
    }
}
