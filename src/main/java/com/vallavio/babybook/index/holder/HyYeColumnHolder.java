/*
 * Placeholder section holder whose view is one TextView with fixed text.
 */
package com.vallavio.babybook.index.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.common.base.BaseHolder;

import org.json.JSONObject;

/**
 * 栏目区
 */
public class HyYeColumnHolder extends BaseHolder<JSONObject> {

    public HyYeColumnHolder(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        TextView textView = new TextView(mContext);
        textView.setText("栏目区");
        return textView;
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject bean) {
    }

    @Override
    public void onBindViewTest(JSONObject bean) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    protected void initCus() {

    }
}
