/*
 * Connects AudioSearchActivity's view fields to the views of its layout, following ButterKnife's
 * Unbinder contract. The one-argument constructor searches the activity window's decor view, so
 * the layout must already be set. The two-argument form looks up each id under the given root and
 * casts it to the field's type; a missing or mistyped view makes the lookup fail with the field
 * name in the message. unbind nulls every bound field and the stored target.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

public class AudioSearchActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null marks the bindings as already cleared.
     */
    private AudioSearchActivity target;

    public AudioSearchActivity_ViewBinding(AudioSearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioSearchActivity_ViewBinding(AudioSearchActivity target, View source) {
        this.target = target;

        target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
        target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rvSearchList, "field 'rvSearchList'", RecyclerView.class);
        target.tvHistorySearch = Utils.findRequiredViewAsType(source, R.id.tvHistorySearch, "field 'tvHistorySearch'", TextView.class);
        target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.tvClearHistory, "field 'tvClearHistory'", TextView.class);
        target.hotSearchLayout = Utils.findRequiredViewAsType(source, R.id.hotSearchLayout, "field 'hotSearchLayout'", WordWrapLayout.class);
        // Bound as a plain View, so no type cast is applied.
        target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
        target.tvOtherHistory = Utils.findRequiredViewAsType(source, R.id.tvOtherHistory, "field 'tvOtherHistory'", TextView.class);
        target.searchOtherLayout = Utils.findRequiredViewAsType(source, R.id.searchOtherLayout, "field 'searchOtherLayout'", WordWrapLayout.class);
    }

    @Override
    public void unbind() {
        AudioSearchActivity target = this.target;
        // A second unbind call throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.searchView = null;
        target.rvSearchList = null;
        target.tvHistorySearch = null;
        target.tvClearHistory = null;
        target.hotSearchLayout = null;
        target.view = null;
        target.tvOtherHistory = null;
        target.searchOtherLayout = null;
    }
}
