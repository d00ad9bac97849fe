package com.vallavio.babybook.happybaby.common.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.vallavio.babybook.happybaby.common.base.manager.AppActivityManager;

/**
 * Root of every screen: says whether the floating music and fetal-movement controls may show on
 * it, and registers it with AppActivityManager.
 */
public abstract class BaseComActivity extends AppCompatActivity {

    /**
     * Whether the floating music control may show on this screen (setFloatViewShow).
     */
    public boolean isFloatShow;

    /**
     * Whether the floating fetal-movement control may show on this screen (setFetalFloatShow).
     */
    public boolean isFetalFloatShow;

    public abstract boolean setFloatViewShow();

    public abstract boolean setFetalFloatShow();

    /**
     * The view that a screen's flag is shown in; none by default.
     */
    protected View getFlagView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFloatShow = setFloatViewShow();
        isFetalFloatShow = setFetalFloatShow();
        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppActivityManager.getInstance().removeActivity(this);
    }
}
