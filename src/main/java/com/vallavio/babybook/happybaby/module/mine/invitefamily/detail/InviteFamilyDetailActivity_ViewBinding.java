/*
 * Binds the activity's five view fields from a view tree. The one-argument constructor uses the
 * window's decor view, and each lookup requires a view of the given type under its id. unbind
 * nulls those fields and clears the target, so calling it a second time throws
 * IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.flowlayout.FlowLayout;

public class InviteFamilyDetailActivity_ViewBinding implements Unbinder {
    private InviteFamilyDetailActivity target;

    public InviteFamilyDetailActivity_ViewBinding(InviteFamilyDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InviteFamilyDetailActivity_ViewBinding(InviteFamilyDetailActivity target, View source) {
        this.target = target;

        // These lookups fill the @BindView fields that onCreate, the data callbacks and the click
        // handlers read.
        target.tvInvite = Utils.findRequiredViewAsType(source, R.id.tvInvite, "field 'tvInvite'", TextView.class);
        target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tvTips, "field 'tvTips'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tvTips2, "field 'tvTips2'", TextView.class);
        target.flLayout = Utils.findRequiredViewAsType(source, R.id.flLayout, "field 'flLayout'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        InviteFamilyDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInvite = null;
        target.ivHeader = null;
        target.tvTips = null;
        target.tvTips2 = null;
        target.flLayout = null;
    }
}
