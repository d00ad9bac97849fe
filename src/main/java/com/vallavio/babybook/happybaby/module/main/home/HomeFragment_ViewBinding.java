/*
 * Assigns the five views of HomeFragment from the given root by id, failing at bind time if one is
 * missing or of the wrong type, and nulls them in unbind. It has only the constructor taking a
 * separate source view, since a fragment is not itself a View.
 */
package com.vallavio.babybook.happybaby.module.main.home;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.common.widght.MainTabView;
import com.vallavio.babybook.happybaby.module.main.home.find.view.UploadProgressView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.homeViewPager, "field 'homeViewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MainTabView.class);
    target.csTitle = Utils.findRequiredViewAsType(source, R.id.csTitle, "field 'csTitle'", ConstraintLayout.class);
    target.upProgress = Utils.findRequiredViewAsType(source, R.id.upProgress, "field 'upProgress'", UploadProgressView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means a second unbind throws at the check above.
    this.target = null;

    target.ivSearch = null;
    target.homeViewPager = null;
    target.tabLayout = null;
    target.csTitle = null;
    target.upProgress = null;
  }
}
