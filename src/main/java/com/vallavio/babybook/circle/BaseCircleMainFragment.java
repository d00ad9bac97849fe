package com.vallavio.babybook.circle;

import com.vallavio.babybook.common.base.BaseFragment;

/**
 * Abstract base for circle main fragments; each subclass reports its current pager name.
 */
public abstract class BaseCircleMainFragment extends BaseFragment {

    public abstract String getCurrnetPagerName();

}
