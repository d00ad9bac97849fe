/*
 * Fragment with no members of its own; everything it does comes from BaseFragment.
 */
package com.vallavio.babybook.record;

import com.vallavio.babybook.common.base.BaseFragment;

public class NullFragment extends BaseFragment {
}
