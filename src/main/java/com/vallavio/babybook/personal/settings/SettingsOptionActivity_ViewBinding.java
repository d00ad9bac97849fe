/*
 * Binds the required SwitchButton of SettingsOptionActivity from a root view, using the window's
 * decor view when no root is given. unbind clears that field once and throws if called again.
 */
package com.vallavio.babybook.personal.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.SwitchButton;

public class SettingsOptionActivity_ViewBinding implements Unbinder {
  private SettingsOptionActivity target;

  public SettingsOptionActivity_ViewBinding(SettingsOptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsOptionActivity_ViewBinding(SettingsOptionActivity target, View source) {
    this.target = target;

    // Throws if switchBtn is absent or not a SwitchButton, so the layout must be set before
    // binding.
    target.switchBtn = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchBtn'", SwitchButton.class);
  }

  @Override
  public void unbind() {
    SettingsOptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchBtn = null;
  }
}
