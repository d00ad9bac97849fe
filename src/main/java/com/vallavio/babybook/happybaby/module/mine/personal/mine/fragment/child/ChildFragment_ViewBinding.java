/*
 * Connects the three view fields of ChildFragment to views found by id in the given root, and
 * later clears them. The constructor looks up each view as required and typed. unbind sets the
 * fields to null, and a second unbind throws IllegalStateException because the target was already
 * cleared.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;

public class ChildFragment_ViewBinding implements Unbinder {
    private ChildFragment target;

    public ChildFragment_ViewBinding(ChildFragment target, View source) {
        this.target = target;

        // A view that is missing or of another type makes the lookup fail at once.
        target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.mSmartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
        target.mChildRv = Utils.findRequiredViewAsType(source, R.id.mChildRv, "field 'mChildRv'", RecyclerView.class);
        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.mLoadView, "field 'mLoadView'", ItemLoadView.class);
    }

    @Override
    public void unbind() {
        ChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSmartLayout = null;
        target.mChildRv = null;
        target.mLoadView = null;
    }
}
