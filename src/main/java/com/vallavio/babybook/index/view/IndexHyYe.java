/*
 * Builds the home screen from many section holders and picks one of two holder sets from
 * StageHelper.getStage. Stage 1 gets the By top, focus and wonderful holders, and any other stage
 * gets HyYeTopHolder and HyYeFocusHolder. initHolder creates the holders, init links the knowledge
 * and wonderful holders, setOldData passes the JSON to each holder, and refreshView binds each
 * holder into its FrameLayout. Lifecycle, login, activity-result and key events go to whichever
 * holders exist, and the null checks cover the fields left empty for the other stage.
 */
package com.vallavio.babybook.index.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.LoadListener;
import com.vallavio.babybook.index.holder.ByFocusHolder;
import com.vallavio.babybook.index.holder.ByTopHolder;
import com.vallavio.babybook.index.holder.ByWonderfulHolder;
import com.vallavio.babybook.index.holder.HyYeClassRoomHolder;
import com.vallavio.babybook.index.holder.HyYeFocusHolder;
import com.vallavio.babybook.index.holder.HyYeHotHolder;
import com.vallavio.babybook.index.holder.HyYeKnowledgeHolder;
import com.vallavio.babybook.index.holder.HyYeTopHolder;
import com.vallavio.babybook.index.holder.HyYeTopicHolder;
import com.vallavio.babybook.index.holder.HyYeWonderfulHolder;
import com.vallavio.babybook.index.holder.InfoHolder;
import com.vallavio.babybook.index.holder.NewToolHolder;
import com.vallavio.babybook.index.holder.ToolHolder;
import com.vallavio.babybook.index.holder.YoupinHolder;
import com.vallavio.babybook.index.module.recommend.TuijianHolder;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import org.json.JSONObject;

/*
 * 首页孕期视图
 */
public class IndexHyYe extends IndexBaseView {

    private LinearLayout mainLL;//主linearLayout
    private int mBigTopHeight;
    private int mSmallTopHeight;
    /**
     * Set only when the stage is not 1, otherwise null.
     */
    private HyYeTopHolder mTopHolder;
    private HyYeFocusHolder mFocusHolder;
    private HyYeKnowledgeHolder mKnowledgeHolder;//头条holder(全部知识holder)
    private HyYeWonderfulHolder mWonderfulHolder;//精彩对话holder
    private HyYeHotHolder mHotHolder;//热门标签holder
    private HyYeTopicHolder mTopicHolder;//关注话题
    private HyYeClassRoomHolder mClassRoomHolder;
    private YoupinHolder youpinHolder;
    private NewToolHolder newToolHolder;
    private InfoHolder infoHolder;
    private ToolHolder toolHolder;
    private TuijianHolder tuijianHolder;
    /**
     * This and the next two are set only when the stage is 1, otherwise null.
     */
    private ByTopHolder byTopHolder;
    private ByFocusHolder byFocusHolder;
    private ByWonderfulHolder byWonderfulHolder;


    public IndexHyYe(Context context) {
        super(context);
    }


    /**
     * Holders for the wonderful, knowledge, hot, tuijian, new tool, youpin, info, class room,
     * topic and tool sections are always created, so later methods call them without null checks.
     */
    @Override
    protected void initHolder() {

        infoHolder = new InfoHolder(getContext());
        tuijianHolder = new TuijianHolder(getContext());
        mKnowledgeHolder = new HyYeKnowledgeHolder(getContext());
        mWonderfulHolder = new HyYeWonderfulHolder(getContext());
        mHotHolder = new HyYeHotHolder(getContext());
        newToolHolder = new NewToolHolder(getContext());
        youpinHolder = new YoupinHolder(getContext());
        // Exactly one top holder and one focus holder is created, depending on the stage at this
        // moment.
        if (StageHelper.getStage(getContext()) == 1) {
            byWonderfulHolder = new ByWonderfulHolder(getContext());
            byTopHolder = new ByTopHolder(getContext());
            byFocusHolder = new ByFocusHolder(getContext());
        } else {
            mTopHolder = new HyYeTopHolder(getContext());
            // youpinHolder is created above, so the top holder gets a non-null reference here.
            mTopHolder.setYoupinHolder(youpinHolder);
            mFocusHolder = new HyYeFocusHolder(getContext());
        }

        mClassRoomHolder = new HyYeClassRoomHolder(getContext());
        mTopicHolder = new HyYeTopicHolder(getContext());
        toolHolder = new ToolHolder(getContext());
    }

    @Override
    protected void init() {
        findViewById(R.id.fl_title);
        mainLL = findViewById(R.id.main_layout);
        findViewById(R.id.ll_content);
        mBigTopHeight = (int) getResources().getDimension(R.dimen.dp120);//120dp图片
        mSmallTopHeight = (int) getResources().getDimension(R.dimen.dp50);
        getResources().getDimension(R.dimen.dp84);
        getResources().getDimension(R.dimen.dp60);
        // The two holders become each other's callbacks. This dereferences both, so initHolder
        // must already have run.
        mWonderfulHolder.setCallback(mKnowledgeHolder);
        mKnowledgeHolder.setCallback(mWonderfulHolder);
    }


    /**
     * On a first login the loading indicator is hidden and showWonderful equals isRefresh.
     * Otherwise showWonderful is always true. For example, a first login with isRefresh false
     * gives false, so the knowledge holder is shown once the wonderful holder finishes loading.
     * Any true case hides it instead.
     */
    @Override
    public void onRefresh(boolean isRefresh) {
        boolean showWonderfulDefault;
        if (IndexUtils.IsFirstLogin(getContext())) {//首次登录时隐藏加载
            showWonderfulDefault = false;
            setLoadingInvisible();
        } else {
            showWonderfulDefault = true;
        }
        final boolean showWonderful = isRefresh || showWonderfulDefault;

        mWonderfulHolder.onRefresh(showWonderful);
        mKnowledgeHolder.onRefresh(showWonderful);
        // The listener captures the final showWonderful flag. It is set after the holders'
        // onRefresh calls.
        mWonderfulHolder.setOnLoadListener(new LoadListener() {
            @Override
            public void onLoadComplete() {
                if (showWonderful) {
                    mKnowledgeHolder.hide();
                } else {
                    mKnowledgeHolder.show();
                }
            }
        });
    }

    @Override
    protected void setOldData(boolean b, JSONObject jsonData) throws Exception {
        setData(b, jsonData);
    }

    @Override
    protected void setNewData(boolean b, JSONObject jsonData) throws Exception {

    }

    /**
     * Stage-dependent holders are null-checked. The holders that initHolder always creates are
     * called directly.
     */
    protected void setData(boolean first, JSONObject result) {
        if (byTopHolder != null) {
            byTopHolder.setData(result);
        }
        if (mTopHolder != null) {
            mTopHolder.setData(first, result);
        }
        if (mFocusHolder != null) {
            mFocusHolder.setData(result);
        }
        if (byFocusHolder != null) {
            byFocusHolder.setData(result);
        }
        if (mKnowledgeHolder != null) {
            mKnowledgeHolder.setData(result);
        }
        if (mWonderfulHolder != null) {
            mWonderfulHolder.setData(result);
        }
        if (mHotHolder != null) {
            mHotHolder.setData(result);
        }
        if (tuijianHolder != null) {
            tuijianHolder.setData(result);
        }
        if (newToolHolder != null) {
            newToolHolder.setData(result);
        }
        youpinHolder.setData(result);
        mClassRoomHolder.setData(result);
        mTopicHolder.setData(result);
        toolHolder.setData(result);
        infoHolder.setData(result);
        // This is guarded by the current stage rather than a null check. byWonderfulHolder exists
        // only if the stage was 1 when initHolder ran.
        if (StageHelper.getStage(getContext()) == 1) {
            byWonderfulHolder.setData(result);
        }

    }

    @Override
    protected void refreshView() {
        // Both focus holders share the fl_focus_view container, and at most one of them exists.
        // The container is hidden when that holder's list is null or empty.
        View title = findViewById(R.id.fl_focus_view);
        if (mFocusHolder != null) {
            mFocusHolder.bind((FrameLayout) title);
            if (mFocusHolder.focusList == null || mFocusHolder.focusList.size() == 0) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
        }
        if (byFocusHolder != null) {
            byFocusHolder.bind((FrameLayout) title);
            if (byFocusHolder.list == null || byFocusHolder.list.size() == 0) {
                title.setVisibility(View.GONE);
            } else {
                title.setVisibility(View.VISIBLE);
            }
        }
        // There are two top containers. The one matching the existing top holder is made visible
        // and bound, and the other is set to GONE.
        View by_top_view = findViewById(R.id.fl_top_by_view);
        View view = findViewById(R.id.fl_top_view);
        if (byTopHolder != null) {
            by_top_view.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            byTopHolder.bind((FrameLayout) by_top_view);
        }
        if (mTopHolder != null) {
            by_top_view.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
            mTopHolder.bind((FrameLayout) view);
        }
        mHotHolder.bind((FrameLayout) findViewById(R.id.fl_hot_view));
        mWonderfulHolder.bind((FrameLayout) findViewById(R.id.fl_wonderful_view));
        mKnowledgeHolder.bind((FrameLayout) findViewById(R.id.fl_knowledge_view));
        tuijianHolder.bind((FrameLayout) findViewById(R.id.fl_tuijian_view));
        newToolHolder.bind((FrameLayout) findViewById(R.id.fl_newtool_view));
        if (byWonderfulHolder != null) {
            byWonderfulHolder.bind((FrameLayout) findViewById(R.id.fl_by_recommend_view));
        }
        youpinHolder.bind((FrameLayout) findViewById(R.id.fl_youpin_view));
        mClassRoomHolder.bind((FrameLayout) findViewById(R.id.fl_class_view));
        mTopicHolder.bind((FrameLayout) findViewById(R.id.fl_topic_view));
        toolHolder.bind((FrameLayout) findViewById(R.id.fl_tool_view));
        infoHolder.bind((FrameLayout) findViewById(R.id.fi_info_view));
    }

    /**
     * The focus, knowledge and wonderful holders are marked not visible here. onResume re-runs
     * their checkExposure.
     */
    @Override
    public void onPause() {
        if (youpinHolder != null) {
            youpinHolder.onPause();
        }
        if (mClassRoomHolder != null) {
            mClassRoomHolder.onPause();
        }
        if (mFocusHolder != null) {
            mFocusHolder.onPause();
            mFocusHolder.isVisible = false;
        }
        if (byFocusHolder != null) {
            byFocusHolder.onPause();
        }
        if (mKnowledgeHolder != null) {
            mKnowledgeHolder.isVisible = false;
        }
        if (mWonderfulHolder != null) {
            mWonderfulHolder.isVisible = false;
        }
    }

    @Override
    public void onResume() {
        if (youpinHolder != null) {
            youpinHolder.onResume();
        }
        if (mClassRoomHolder != null) {
            mClassRoomHolder.onResume();
        }
        if (mFocusHolder != null) {
            mFocusHolder.onResume();
            mFocusHolder.checkExposure();
        }
        if (byFocusHolder != null) {
            byFocusHolder.onResume();
            byFocusHolder.checkExposure();
        }
        if (mKnowledgeHolder != null) {
            mKnowledgeHolder.checkExposure();
        }
        if (mWonderfulHolder != null) {
            mWonderfulHolder.checkExposure();
        }
    }

    /**
     * Passes 1 to whichever top holder exists. Logout passes 2 and a sign change passes 3.
     */
    @Override
    public void onLogin() {
        super.onLogin();
        if (mTopHolder != null) {
            mTopHolder.setCallback(1);
        }
        if (byTopHolder != null) {
            byTopHolder.setCallback(1);
        }
    }

    @Override
    public void onLogOut() {
        super.onLogOut();
        if (mTopHolder != null) {
            mTopHolder.setCallback(2);
        }
        if (byTopHolder != null) {
            byTopHolder.setCallback(2);
        }
    }

    @Override
    public void onSignChange() {
        super.onSignChange();
        if (mTopHolder != null) {
            mTopHolder.setCallback(3);
        }
        if (byTopHolder != null) {
            byTopHolder.setCallback(3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 6 reloads the data with true. The result is still forwarded to the top
        // holders afterwards for every code.
        if (requestCode == 6) {
            loadData(true);
        }
        if (mTopHolder != null) {
            mTopHolder.onActivityResult(requestCode, resultCode, data);
        }
        if (byTopHolder != null) {
            byTopHolder.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Only HyYeTopHolder receives permission results. The By top holder is not forwarded them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mTopHolder != null) {
            mTopHolder.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Key handling is left entirely to the class room holder, and its return value becomes this
     * view's result.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return mClassRoomHolder.onKeyDown(keyCode, event);
    }

    @Override
    protected View getLayoutView() {
        return View.inflate(getContext(), R.layout.view_index_hy_ye, null);
    }

    @Override
    protected View getTitleView() {
        return null;
    }
}
