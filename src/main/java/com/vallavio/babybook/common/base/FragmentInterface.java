/*
 * Declares one callBack hook taking any object, plus the string tags "init" and "refresh".
 */
package com.vallavio.babybook.common.base;

public interface FragmentInterface {
    
    String INIT = "init";
    String REFRESH = "refresh";
    
    void callBack(Object data);
    
}
