/*
 * getCtx returns a Fragment implementer's host Activity and casts any other implementer to
 * Activity. A getLifecycle inherited from the implementing class takes precedence over the default
 * here.
 */
package com.vallavio.babybook.happybaby.common.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

public interface BaseView {

    default Activity getCtx() {
        if (this instanceof Fragment) {
            return ((Fragment) this).getActivity();
        }
        return (Activity) this;
    }

    default Lifecycle getLifecycle() {
        return (Lifecycle) this;
    }
}
