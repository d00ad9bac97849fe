/*
 * Binds AudioSearchResultActivity's SearchView, TabLayout and ViewPager fields by id through
 * ButterKnife, casting each view to its field's type. A lookup fails with the field name if the
 * view is missing. The single-argument constructor searches under the activity window's decor
 * view. unbind clears the three fields and the stored target, and a second call throws
 * IllegalStateException.
 */
package com.vallavio.babybook.happybaby.module.main.audiosearch;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;

public class AudioSearchResultActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private AudioSearchResultActivity target;

    public AudioSearchResultActivity_ViewBinding(AudioSearchResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AudioSearchResultActivity_ViewBinding(AudioSearchResultActivity target, View source) {
        this.target = target;

        target.resultSearch = Utils.findRequiredViewAsType(source, R.id.resultSearch, "field 'resultSearch'", SearchView.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.vpResultSearch = Utils.findRequiredViewAsType(source, R.id.vpResultSearch, "field 'vpResultSearch'", ViewPager.class);
    }

    @Override
    public void unbind() {
        AudioSearchResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.resultSearch = null;
        target.tabLayout = null;
        target.vpResultSearch = null;
    }
}
