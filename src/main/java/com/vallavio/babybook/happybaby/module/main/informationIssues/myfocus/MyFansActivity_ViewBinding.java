/*
 * Sets MyFansActivity's three view fields by looking up their ids, either in the activity's decor
 * view or in a given source view, and clears them on unbind. findRequiredViewAsType finds each id
 * and casts the view to the field's type, and it fails when an id is missing from the layout.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;

public class MyFansActivity_ViewBinding implements Unbinder {
    private MyFansActivity target;

    public MyFansActivity_ViewBinding(MyFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MyFansActivity_ViewBinding(MyFansActivity target, View source) {
        this.target = target;

        target.rcMyFocus = Utils.findRequiredViewAsType(source, R.id.rcMyFocus, "field 'rcMyFocus'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smartRefresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", LoadView.class);
    }

    @Override
    public void unbind() {
        MyFansActivity target = this.target;
        // The target is cleared first, so a second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rcMyFocus = null;
        target.smartRefresh = null;
        target.loadingView = null;
    }
}
