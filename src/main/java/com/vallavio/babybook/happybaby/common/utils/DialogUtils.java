/*
 * Holds one static method with an empty body; calling it does nothing.
 */
package com.vallavio.babybook.happybaby.common.utils;

public class DialogUtils {

    public static void showSelectTakePhotoDialog(){
    }
}
