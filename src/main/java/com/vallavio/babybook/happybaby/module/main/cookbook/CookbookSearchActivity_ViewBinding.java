/*
 * ButterKnife binding for CookbookSearchActivity. The constructor finds each view by id under the
 * source view and assigns it to the matching @BindView field. A lookup fails if the id is missing
 * or has the wrong type. unbind nulls every field and may only be called once.
 */
package com.vallavio.babybook.happybaby.module.main.cookbook;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.SearchView;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;

public class CookbookSearchActivity_ViewBinding implements Unbinder {
  private CookbookSearchActivity target;

  public CookbookSearchActivity_ViewBinding(CookbookSearchActivity target) {
    // Without an explicit root, the window's decor view is searched, which covers the whole
    // content set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public CookbookSearchActivity_ViewBinding(CookbookSearchActivity target, View source) {
    this.target = target;

    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
    target.tvHistory = Utils.findRequiredViewAsType(source, R.id.tvHistory, "field 'tvHistory'", TextView.class);
    target.searchHistoryLayout = Utils.findRequiredViewAsType(source, R.id.searchHistoryLayout, "field 'searchHistoryLayout'", WordWrapLayout.class);
    target.tvClearHistory = Utils.findRequiredViewAsType(source, R.id.tvClearHistory, "field 'tvClearHistory'", TextView.class);
    // The plain View field needs no type check, so findRequiredView is used here instead of
    // findRequiredViewAsType.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvAllSearch = Utils.findRequiredViewAsType(source, R.id.tvAllSearch, "field 'tvAllSearch'", TextView.class);
    target.allSearchLayout = Utils.findRequiredViewAsType(source, R.id.allSearchLayout, "field 'allSearchLayout'", WordWrapLayout.class);
  }

  @Override
  public void unbind() {
    CookbookSearchActivity target = this.target;
    // Clearing target first makes a second unbind call fail here instead of silently nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchView = null;
    target.tvHistory = null;
    target.searchHistoryLayout = null;
    target.tvClearHistory = null;
    target.view = null;
    target.tvAllSearch = null;
    target.allSearchLayout = null;
  }
}
