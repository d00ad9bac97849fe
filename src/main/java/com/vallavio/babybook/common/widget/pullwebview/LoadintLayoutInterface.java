/*
 * Setters a loading header or footer offers so its owner can change the last-updated text, loading
 * drawable, pull, refreshing and release prompts, and typeface.
 */
package com.vallavio.babybook.common.widget.pullwebview;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Interface that controls the Loader Layout.
 *
 */
public interface LoadintLayoutInterface {

    public abstract void setLastUpdatedLabel(CharSequence label);

    public abstract void setLoadingDrawable(Drawable drawable);

    public abstract void setPullLabel(CharSequence pullLabel);

    public abstract void setRefreshingLabel(CharSequence refreshingLabel);

    public abstract void setReleaseLabel(CharSequence releaseLabel);

    public abstract void setTextTypeface(Typeface tf);
}
