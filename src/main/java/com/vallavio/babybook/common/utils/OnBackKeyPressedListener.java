/*
 * Declares a single back-key callback, backPressed, that returns a boolean.
 */
package com.vallavio.babybook.common.utils;

public interface OnBackKeyPressedListener{

	boolean backPressed();
	
}
