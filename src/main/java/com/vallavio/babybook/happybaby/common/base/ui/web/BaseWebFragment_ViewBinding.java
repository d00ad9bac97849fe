/*
 * Binds and unbinds the four view fields of a BaseWebFragment in the ButterKnife style. The
 * constructor looks up each id in the source view and casts it to the field's type.
 * findRequiredViewAsType fails when the id is missing or has the wrong type.
 */
package com.vallavio.babybook.happybaby.common.base.ui.web;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.common.base.ui.BaseWebView;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

public class BaseWebFragment_ViewBinding implements Unbinder {
    private BaseWebFragment target;

    public BaseWebFragment_ViewBinding(BaseWebFragment target, View source) {
        this.target = target;

        target.csRoot = Utils.findRequiredViewAsType(source, R.id.csRoot, "field 'csRoot'", ConstraintLayout.class);
        target.mWebTitleBar = Utils.findRequiredViewAsType(source, R.id.csHeader, "field 'mWebTitleBar'", BaseWebTitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", LoadView.class);
    }

    @Override
    public void unbind() {
        BaseWebFragment target = this.target;
        // A second unbind call throws, because target was already set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment no longer holds views after unbinding.
        target.csRoot = null;
        target.mWebTitleBar = null;
        target.mWebView = null;
        target.mLoadView = null;
    }
}
