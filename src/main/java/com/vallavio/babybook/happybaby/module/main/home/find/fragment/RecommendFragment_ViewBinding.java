/*
 * Binds the fragment's two view fields to their layout views by id and clears them again on
 * unbind. findRequiredViewAsType fails if a view is missing or is not of the expected type, so any
 * layout mismatch shows up at bind time.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.ItemLoadView;
import com.vallavio.babybook.happybaby.module.common.admodule.ExposureLayout;

public class RecommendFragment_ViewBinding implements Unbinder {
	private RecommendFragment target;

	public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
		this.target = target;

		target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", ExposureLayout.class);
		target.itemLoadView = Utils.findRequiredViewAsType(source, R.id.itemLoadView, "field 'itemLoadView'", ItemLoadView.class);
	}

	@Override
	public void unbind() {
		RecommendFragment target = this.target;
		// The target is cleared on the first unbind, so a second call throws rather than passing
		// silently.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recycleView = null;
		target.itemLoadView = null;
	}
}
