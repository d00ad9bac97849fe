/*
 * Binds BabyFragment's recycler view and refresh layout by resource id when the fragment's view is
 * created. unbind clears those fields and the target reference, and throws if it is called a
 * second time.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;

public class BabyFragment_ViewBinding implements Unbinder {
    private BabyFragment target;

    public BabyFragment_ViewBinding(BabyFragment target, View source) {
        this.target = target;

        target.mBabyRv = Utils.findRequiredViewAsType(source, R.id.mBabyRv, "field 'mBabyRv'", WrapRecyclerView.class);
        target.mSmartLayout = Utils.findRequiredViewAsType(source, R.id.mSmartLayout, "field 'mSmartLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        BabyFragment target = this.target;
        // The null target marks bindings already released, so a second unbind fails instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBabyRv = null;
        target.mSmartLayout = null;
    }
}
