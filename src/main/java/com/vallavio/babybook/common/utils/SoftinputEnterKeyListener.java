/*
 * Base key listener that calls excute() once per Enter key release and consumes only that event,
 * returning false for every other event so it passes through.
 */
package com.vallavio.babybook.common.utils;

import android.view.KeyEvent;
import android.view.View;

public abstract class SoftinputEnterKeyListener implements View.OnKeyListener {

  @Override
  public boolean onKey(View v, int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
      excute();
      return true;
    }
    return false;
  }
  
  public abstract void excute();
}
