package com.vallavio.babybook.expert;

import android.view.KeyEvent;

/**
 * 如果 是fragment下的组件view拦截了按下事件，activity主动监听事件就无效，此时需要activity的fragment监听，并传入activity监听处
 */
public interface OnKeyCustomListener {

      /**
       * 如果时activity的fragment监听，并传入activity，调用参数时手动设置，手动一般是用户点击了屏幕上的按钮
       */
      public boolean onKeyCustomUp(int keyCode, KeyEvent event);

      /**
       * 如果时activity的fragment监听，并传入activity，调用参数时手动设置
       */
      public boolean onKeyCustomDown(int keyCode, KeyEvent event);

}
