/*
 * Connects the activity's four annotated view fields to views looked up by id in the layout, and
 * clears them again on unbind.
 */
package com.vallavio.babybook.happybaby.module.baiduLocation;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;

public class LocationSelectActivity_ViewBinding implements Unbinder {
    private LocationSelectActivity target;

    public LocationSelectActivity_ViewBinding(LocationSelectActivity target) {
        // With no view given, the lookups use the window's decor view, so setContentView must
        // already have run.
        this(target, target.getWindow().getDecorView());
    }

    public LocationSelectActivity_ViewBinding(LocationSelectActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name goes into that error message.
        target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", SearchView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.locationLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'locationLoadView'", LoadView.class);
    }

    @Override
    public void unbind() {
        LocationSelectActivity target = this.target;
        // The binding can only be cleared once; a second unbind throws, because target is nulled
        // before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchView = null;
        target.recycleView = null;
        target.smartRefresh = null;
        target.locationLoadView = null;
    }
}
