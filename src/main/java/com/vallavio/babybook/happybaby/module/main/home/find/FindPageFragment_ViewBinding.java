/*
 * Binds the fragment's view fields to views found in a root layout and later releases them. The
 * constructor looks up each id under the given source view, checks its type and writes the view
 * into the matching field of the target. unbind then nulls those same fields and drops the target
 * reference. Construction must come before unbind, and unbind may run only once per instance.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import android.view.View;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.common.base.widght.PageTabSlideView.PageTabSlideView;
import com.vallavio.babybook.happybaby.module.common.widght.SubTabView;
import com.vallavio.babybook.happybaby.module.main.home.find.view.FindPageHeaderView;

public class FindPageFragment_ViewBinding implements Unbinder {
    private FindPageFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is of another class, and the
     * message names the quoted field. A layout that lacks any of these nine ids therefore fails
     * here, not later on first use of the field.
     */
    public FindPageFragment_ViewBinding(FindPageFragment target, View source) {
        this.target = target;

        target.mHeaderView = Utils.findRequiredViewAsType(source, R.id.pageHeaderView, "field 'mHeaderView'", FindPageHeaderView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.coordLayout = Utils.findRequiredViewAsType(source, R.id.coordLayout, "field 'coordLayout'", CoordinatorLayout.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.loadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'loadView'", ItemLoadView.class);
        target.appbarLayout = Utils.findRequiredViewAsType(source, R.id.appbarLayout, "field 'appbarLayout'", AppBarLayout.class);
        target.pageSlideTab = Utils.findRequiredViewAsType(source, R.id.pageSlideTab, "field 'pageSlideTab'", PageTabSlideView.class);
        target.subTabView = Utils.findRequiredViewAsType(source, R.id.subTabView, "field 'subTabView'", SubTabView.class);
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.topLayout, "field 'topLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FindPageFragment target = this.target;
        // The target reference doubles as the bound flag. A second call finds it null and throws
        // instead of clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mHeaderView = null;
        target.mViewPager = null;
        target.coordLayout = null;
        target.smartRefresh = null;
        target.loadView = null;
        target.appbarLayout = null;
        target.pageSlideTab = null;
        target.subTabView = null;
        target.topLayout = null;
    }
}
