/*
 * Callback through which expert video activities pass key events onward.
 */
package com.vallavio.babybook.expert;

import android.view.KeyEvent;

public interface OnActivityVideoClickedListener {

	boolean onKeyUp(int keyCode, KeyEvent event);

	boolean onKeyDown(int keyCode, KeyEvent event);

}
