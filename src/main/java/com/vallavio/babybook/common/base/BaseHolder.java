package com.vallavio.babybook.common.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.StringUtils;

import org.json.JSONObject;

/**
 * One section of a home page: its view is made by onCreateView when the holder is made (before
 * the subclass's own fields are set) and put into the frame given to bind; every setData binds
 * the data to it through onBindView (at once when the view has been handed out by bind or
 * getContentView, else when bind hands it out).
 */
public abstract class BaseHolder<T> {
    protected Context mContext;
    protected View mContentView;
    private T mData;
    private boolean hasData;
    private boolean isFirst = true;
    private boolean shown;
    private FrameLayout container;

    public BaseHolder(Context context) {
        this.mContext = context;
        // the owners reach the holder's views as soon as they have made it
        mContentView = onCreateView();
        initCus();
    }

    public abstract View onCreateView();

    protected abstract void initCus();

    public abstract void onBindView(boolean isFirst, T data);

    public abstract String getTestFileName();

    public abstract void onBindViewTest(JSONObject data);

    public View getContentView() {
        shown = true;
        return mContentView;
    }

    /**
     * Puts the section's view into the container and binds the data set so far. A holder that
     * makes its view while binding (onCreateView gives null) has it put in after the binding.
     */
    public void bind(FrameLayout container) {
        this.container = container;
        getContentView();
        if (hasData) {
            bindData();
        }
        attach();
    }

    public void setData(T data) {
        this.mData = data;
        this.hasData = true;
        if (shown) {
            bindData();
            attach();
        }
    }

    private void attach() {
        if (container == null || mContentView == null || mContentView.getParent() == container) {
            return;
        }
        if (mContentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        container.removeAllViews();
        container.addView(mContentView);
    }

    public void setData(boolean first, T data) {
        this.isFirst = first;
        setData(data);
    }

    public T getData() {
        return mData;
    }

    private void bindData() {
        boolean first = isFirst;
        isFirst = false;
        onBindView(first, mData);
    }

    public Object setCallback(Object... objects) {
        return null;
    }

    public void hide() {
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    public void hide(int viewId) {
        View view = mContentView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void show(int viewId) {
        View view = mContentView.findViewById(viewId);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public View getView(View parent, int viewId) {
        return parent.findViewById(viewId);
    }

    public BaseHolder<T> setTextView(View parent, int viewId, String text) {
        TextView textView = (TextView) parent.findViewById(viewId);
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
        return this;
    }

    /**
     * The text cut to maxCount characters.
     */
    public BaseHolder<T> setTextView(int viewId, String text, int maxCount) {
        return setTextView(mContentView, viewId, StringUtils.setStringCount(text, maxCount));
    }

    /**
     * Shows the view (visible) or takes it out of the layout.
     */
    public BaseHolder<T> visiable(View parent, int viewId, boolean visible) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public BaseHolder<T> setImageView(View parent, int viewId, String url) {
        ImageView imageView = (ImageView) parent.findViewById(viewId);
        if (imageView != null) {
            ImageLoaderUtils.load(url, imageView, null);
        }
        return this;
    }

    public BaseHolder<T> setImageView(int viewId, String url) {
        return setImageView(mContentView, viewId, url);
    }

    public BaseHolder<T> setViewBackground(View parent, int viewId, Drawable drawable) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            view.setBackground(drawable);
        }
        return this;
    }

    public BaseHolder<T> setLinearLayoutParams(View parent, int viewId, int height, int width) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.height = height;
            params.width = width;
            view.setLayoutParams(params);
        }
        return this;
    }

    public void onClick(View parent, int viewId, View.OnClickListener listener) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void onClick(int viewId, View.OnClickListener listener) {
        onClick(mContentView, viewId, listener);
    }

    /**
     * Scales the view in X and Y together through the given values.
     */
    public void setScaleXY(View view, int duration, float... values) {
        withAnimator(duration, ObjectAnimator.ofFloat(view, "scaleX", values),
                ObjectAnimator.ofFloat(view, "scaleY", values));
    }

    public void setAlpha(View view, int duration, float... values) {
        withAnimator(duration, getAlpha(view, values));
    }

    public ObjectAnimator getTranslation(View view, String propertyName, float... values) {
        return ObjectAnimator.ofFloat(view, propertyName, values);
    }

    public ObjectAnimator getAlpha(View view, float... values) {
        return ObjectAnimator.ofFloat(view, "alpha", values);
    }

    /**
     * Runs the animators together for duration ms.
     */
    public void withAnimator(int duration, ObjectAnimator... animators) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.start();
    }

    /**
     * The page is shown again (first is true on its first showing).
     */
    public void onRefresh(boolean first) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
