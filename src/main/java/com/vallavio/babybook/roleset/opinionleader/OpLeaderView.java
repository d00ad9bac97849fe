/*
 * Builds a screen section that shows a focus carousel and a second content block, both filled from
 * one JSON response, above three buttons that open a role list. getUrl supplies the address whose
 * response arrives in setData. initHolder creates the two holders, setData hands each of them the
 * same response, and refreshView binds them into their frame containers. initHolder must run
 * before setData and refreshView, because both use the holders without null checks.
 */
package com.vallavio.babybook.roleset.opinionleader;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.index.view.CustomBaseHaveBaseDataView;

import org.json.JSONObject;

public class OpLeaderView extends CustomBaseHaveBaseDataView implements View.OnClickListener {

    private FrameLayout flFocus;
    private FrameLayout flSoft;

    /**
     * Exposed through its getter and setter so outside code can reach the carousel, and it
     * receives the pause and resume calls forwarded below.
     */
    private OpinionFocusHolder mFocusHolder;

    private OpinionSoftHolder mSoftHolder;

    public OpinionFocusHolder getmFocusHolder() {
        return mFocusHolder;
    }

    public void setmFocusHolder(OpinionFocusHolder mFocusHolder) {
        this.mFocusHolder = mFocusHolder;
    }

    private LinearLayout ll_opinion_root;

    public LinearLayout getOpinionRootView() {
        return ll_opinion_root;
    }

    private TextView tvExpertBtn;
    private TextView tvRedNetBtn;
    private TextView tvDoyenBtn;

    public OpLeaderView(Context context) {
        super(context);
    }

    @Override
    protected View getLayoutView() {
        // Inflated with no parent, so the root's layout parameters are not taken from any
        // container here.
        return View.inflate(getContext(), R.layout.activity_opinion_leader_layout, null);
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    public String getUrl() {
        String url = "http://203.0.113.10:8888/yijianlingxiu.txt";

        return url;
    }

    @Override
    protected void initHolder() {
        // The ad tag is not "zjspFocusAds", so the holder puts its indicator on the right and
        // merges ads into the content items by position rather than showing ads alone.
        mFocusHolder = new OpinionFocusHolder(getContext(), "yjlxFocusAds", "focus");//焦点图
        // 180 dp converted to pixels replaces the holder's default height, which is derived from
        // screen width.
        mFocusHolder.setFocusHeight(DisplayUtils.convertDIP2PX(getContext(), 180));

        mSoftHolder = new OpinionSoftHolder(getContext(), true);
    }

    @Override
    protected void setData(JSONObject response) throws Exception {
        mFocusHolder.setData(response);
        mSoftHolder.setData(response);
    }

    @Override
    protected void refreshView() {
        // Binding uses the data given in setData, so this must follow setData to show the current
        // response.
        mFocusHolder.bind(flFocus);
        mSoftHolder.bind(flSoft);
    }

    @Override
    protected void initViewCustom() {

        flFocus = (FrameLayout) findViewById(R.id.opinion_fl_focus_view);
        flSoft = (FrameLayout) findViewById(R.id.opinion_fl_soft_view);
        ll_opinion_root = (LinearLayout) findViewById(R.id.ll_opinion_root);

        tvExpertBtn = (TextView) findViewById(R.id.tv_expert_btn);
        tvRedNetBtn = (TextView) findViewById(R.id.tv_rednet_btn);
        tvDoyenBtn = (TextView) findViewById(R.id.tv_doyen_btn);

        // mScrollView is inherited, and pull-to-refresh is switched off for this view.
        mScrollView.setEnablePullRefresh(false);
        initListener();
        setLoddingAllOk();
    }

    /**
     * Stores into the inherited baseObject field so outside code can provide the base data
     * directly.
     */
    public void setBaseObject(Object baseObject){
        this.baseObject = baseObject;
    }

    private void initListener() {

        tvExpertBtn.setOnClickListener(this);
        tvRedNetBtn.setOnClickListener(this);
        tvDoyenBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle opinionSerBundle = new Bundle();
        // The three buttons differ only in the "type" value of 1, 2 or 3 passed to
        // RoleSerListActivity. getContext() must be an Activity, or the cast throws
        // ClassCastException.
        switch (view.getId()) {
            case R.id.tv_expert_btn:
                opinionSerBundle.putInt("type",1);
                JumpUtils.startActivity((Activity) getContext(),RoleSerListActivity.class, opinionSerBundle);
                break;
            case R.id.tv_rednet_btn:
                opinionSerBundle.putInt("type",2);
                JumpUtils.startActivity((Activity) getContext(),RoleSerListActivity.class, opinionSerBundle);
                break;
            case R.id.tv_doyen_btn:
                opinionSerBundle.putInt("type",3);
                JumpUtils.startActivity((Activity) getContext(),RoleSerListActivity.class, opinionSerBundle);
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The holder is null until initHolder has run, so a lifecycle call that comes earlier is
        // ignored.
        if (mFocusHolder != null)
            mFocusHolder.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mFocusHolder != null)
            mFocusHolder.onResume();
    }
}
