/*
 * Connects BaseWebActivity's bound fields and its onClickView handler to views looked up by id
 * under a root view. Each required view is found and cast to its field type. Each of the nine
 * clickable views gets a DebouncingOnClickListener that calls onClickView and is also kept here,
 * so unbind can remove its listener. unbind nulls every field it set on the activity, removes the
 * listeners, and can run only once.
 */
package com.vallavio.babybook.happybaby.common.base.ui;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.happybaby.module.common.music.widght.MiniMusicPlayBar;
import com.vallavio.babybook.happybaby.module.common.widght.BaseWebTitleBar;

public class BaseWebActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; set to null by unbind, which marks the binding as cleared.
     */
    private BaseWebActivity target;

    /**
     * The clickable views are kept only so that unbind can remove their listeners. The activity
     * has no fields for ivLeftBack, ivShare, ivSearch and ivCloseSelect.
     */
    private View haoYunView;
    private View baoBaoView;
    private View yunQiView;
    private View yueZiView;
    private View viewOtherBgView;
    private View leftBackView;
    private View shareView;
    private View searchView;
    private View closeSelectView;

    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        // Searches from the window's decor view, so the whole activity view tree is covered.
        this(target, target.getWindow().getDecorView());
    }

    public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
        this.target = target;

        // These views are required: a missing id or a wrong type fails with an exception that
        // names the field.
        target.mWebTitleBar = Utils.findRequiredViewAsType(source, R.id.csHeader, "field 'mWebTitleBar'", BaseWebTitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
        target.mMusicPlayBar = Utils.findRequiredViewAsType(source, R.id.musicMiniBar, "field 'mMusicPlayBar'", MiniMusicPlayBar.class);
        target.csSelectLayout = Utils.findRequiredViewAsType(source, R.id.csSelectLayout, "field 'csSelectLayout'", ConstraintLayout.class);

        // A view with both a field and a click handler is looked up once, cast for the field, then
        // given the listener.
        View view = Utils.findRequiredView(source, R.id.ivHaoYun, "field 'ivHaoYun' and method 'onClickView'");
        target.ivHaoYun = Utils.castView(view, R.id.ivHaoYun, "field 'ivHaoYun'", ImageView.class);
        haoYunView = view;
        // The debouncing listener ignores rapid repeated clicks, so a quick double tap calls
        // onClickView only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        View view1 = Utils.findRequiredView(source, R.id.ivBaoBao, "field 'ivBaoBao' and method 'onClickView'");
        target.ivBaoBao = Utils.castView(view1, R.id.ivBaoBao, "field 'ivBaoBao'", ImageView.class);
        baoBaoView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });


        View view2 = Utils.findRequiredView(source, R.id.ivYunQi, "field 'ivYunQi' and method 'onClickView'");
        target.ivYunQi = Utils.castView(view2, R.id.ivYunQi, "field 'ivYunQi'", ImageView.class);
        yunQiView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        View view3 = Utils.findRequiredView(source, R.id.ivYueZi, "field 'ivYueZi' and method 'onClickView'");
        target.ivYueZi = Utils.castView(view3, R.id.ivYueZi, "field 'ivYueZi'", ImageView.class);
        yueZiView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        View view4 = Utils.findRequiredView(source, R.id.viewOtherBg, "field 'viewOtherBg' and method 'onClickView'");
        // viewOtherBg is a plain View field, so no cast is needed.
        target.viewOtherBg = view4;
        viewOtherBgView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        target.mLoadView = Utils.findRequiredViewAsType(source, R.id.loadView, "field 'mLoadView'", LoadView.class);
        target.csRoot = Utils.findRequiredViewAsType(source, R.id.csRoot, "field 'csRoot'", ConstraintLayout.class);

        // These four views only have a click handler, so they are looked up but not stored on the
        // activity.
        View view5 = Utils.findRequiredView(source, R.id.ivLeftBack, "method 'onClickView'");
        leftBackView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        View view6 = Utils.findRequiredView(source, R.id.ivShare, "method 'onClickView'");
        shareView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        View view7 = Utils.findRequiredView(source, R.id.ivSearch, "method 'onClickView'");
        searchView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

        View view8 = Utils.findRequiredView(source, R.id.ivCloseSelect, "method 'onClickView'");
        closeSelectView = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });

    }

    @Override
    public void unbind() {
        BaseWebActivity target = this.target;
        // A second call throws here instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulls every field set in the constructor, including mWebView; the activity's forwarding
        // methods return early once it is null.
        target.mWebTitleBar = null;
        target.mWebView = null;
        target.mMusicPlayBar = null;
        target.csSelectLayout = null;
        target.ivHaoYun = null;
        target.ivBaoBao = null;
        target.ivYunQi = null;
        target.ivYueZi = null;
        target.viewOtherBg = null;
        target.mLoadView = null;
        target.csRoot = null;


        // Removing each listener ends the view's link back to the activity through onClickView.
        haoYunView.setOnClickListener(null);
        haoYunView = null;

        baoBaoView.setOnClickListener(null);
        baoBaoView = null;

        yunQiView.setOnClickListener(null);
        yunQiView = null;

        yueZiView.setOnClickListener(null);
        yueZiView = null;

        viewOtherBgView.setOnClickListener(null);
        viewOtherBgView = null;

        leftBackView.setOnClickListener(null);
        leftBackView = null;

        shareView.setOnClickListener(null);
        shareView = null;

        searchView.setOnClickListener(null);
        searchView = null;

        closeSelectView.setOnClickListener(null);
        closeSelectView = null;

    }
}
