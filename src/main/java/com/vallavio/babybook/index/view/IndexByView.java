/*
 * Builds an index page from five holders: a title bar, a focus banner, a hot section, a wonderful
 * section and a tool section. initHolder creates the holders. refreshView binds each content
 * holder to its FrameLayout in view_index_by. setData gives the same JSON to every holder except
 * the title bar, then hides the loading state. Only the focus holder tracks exposure: it is
 * rechecked on scroll and on resume, and marked invisible on pause.
 */
package com.vallavio.babybook.index.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.widget.PullToRefreshScrollView;
import com.vallavio.babybook.index.holder.ByFocusHolder;
import com.vallavio.babybook.index.holder.ByHotHolder;
import com.vallavio.babybook.index.holder.ByTitleBarHolder;
import com.vallavio.babybook.index.holder.ByWonderfulHolder;
import com.vallavio.babybook.index.holder.ToolHolder;

import org.json.JSONObject;

public class IndexByView extends IndexBaseView {

    private ByTitleBarHolder mTitleBarHolder;
    private ByFocusHolder mFocusHolder;
    private ByHotHolder mHotHolder;
    private ByWonderfulHolder mWonderfulHolder;
    private ToolHolder toolHolder;


    public IndexByView(Context context) {
        super(context);
    }

    @Override
    protected View getTitleView() {
        // Requires initHolder to have run, since the title bar holder is only assigned there.
        return mTitleBarHolder.getContentView();
    }

    @Override
    protected View getLayoutView() {
        return View.inflate(getContext(), R.layout.view_index_by, null);
    }

    @Override
    protected void initHolder() {
        mTitleBarHolder = new ByTitleBarHolder(getContext());
        mFocusHolder = new ByFocusHolder(getContext());
        // The banner height keeps a 300:750 ratio to the screen width, and multiplying first keeps
        // integer precision, e.g. 1080 * 300 / 750 = 432.
        mFocusHolder.setFocusHeight(Env.screenWidth * 300/750);
        mHotHolder = new ByHotHolder(getContext());
        mWonderfulHolder = new ByWonderfulHolder(getContext());
        toolHolder=new ToolHolder(getContext());
    }

    @Override
    protected void init() {
        mScrollView.setScrollViewListener(new PullToRefreshScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Every scroll change rechecks banner exposure, and the scroll offsets are not
                // used.
                mFocusHolder.checkExposure();
            }
        });
    }

    @Override
    protected void setData(boolean isSamePage, JSONObject data) throws Exception {
        // The title bar gets no data, while the other holders all read the same JSON. If one of
        // them throws, the exception escapes before the loading state is hidden.
        mTitleBarHolder.setData(null);
        mFocusHolder.setData(data);
        mHotHolder.setData(data);
        mWonderfulHolder.setData(data);
        toolHolder.setData(data);
        setLoadingInvisible();
    }


    @Override
    protected void refreshView() {
        FrameLayout fl = (FrameLayout)findViewById(R.id.fl_focus_view);
        int focusImageH = Env.screenWidth * 300/750; //焦点图自身高度
        // The cast needs the banner container's parent to be a LinearLayout, and the height is set
        // to match the banner height given in initHolder.
        LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) fl.getLayoutParams();
        params.height=focusImageH;
        mFocusHolder.bind(fl);
        mHotHolder.bind((FrameLayout)findViewById(R.id.fl_hot_view));
        mWonderfulHolder.bind((FrameLayout)findViewById(R.id.fl_wonderful_view));
        toolHolder.bind((FrameLayout)findViewById(R.id.fl_tool_view));
    }

    @Override
    public void onLogin() {
        super.onLogin();
    }

    @Override
    public void onLogOut() {
        super.onLogOut();
    }

    @Override
    public void onPause() {
        // Holders are null until initHolder runs, so lifecycle calls before that do nothing.
        if (mFocusHolder != null) {
            mFocusHolder.onPause();
            mFocusHolder.isVisible = false;
        }
    }

    @Override
    public void onResume() {
        if (mFocusHolder != null) {
            mFocusHolder.onResume();
            mFocusHolder.checkExposure();    //判断item条目是否显示出来了
        }
    }


}
