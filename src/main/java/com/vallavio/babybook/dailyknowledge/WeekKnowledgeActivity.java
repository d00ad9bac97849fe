/*
 * Shows the daily knowledge entries for the current pregnancy week, Env.weekOfHuaiYun, in a
 * sticky-header list. onCreate builds the view and title, then calls setLoadingNow and InitData;
 * the LoadView reload button repeats that same pair. InitData turns the week into seven
 * consecutive lemma ids and fetches them in one request. It parses the "timelines" array into
 * WeekDailyKnowledge items and hands them to WeekKnowledgeAdapter. The LoadView switches between
 * loading, failure and no-data states depending on the outcome.
 */
package com.vallavio.babybook.dailyknowledge;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import cn.com.pcgroup.android.framework.http.client.CacheParams;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.stickylistheaders.ExpandableStickyListHeadersListView;
import com.vallavio.babybook.dailyknowledge.adapter.WeekKnowledgeAdapter;
import com.vallavio.babybook.dailyknowledge.model.WeekDailyKnowledge;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeekKnowledgeActivity extends BaseActivity {
    private TopBannerView topBannerView;
    private LoadView loadView;
    private ExpandableStickyListHeadersListView listView;
    /**
     * Refilled on each load; InitData clears it first so a reload does not append to old entries.
     */
    private List<WeekDailyKnowledge> mData = new ArrayList<>();


    public LoadView getLoadView() {
        return loadView;
    }

    public ExpandableStickyListHeadersListView getListView() {
        return listView;
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // Only stored here; onCreate uses it right after super.onCreate returns, so it has to be
        // set by then.
        this.topBannerView = topBannerView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "本周知识");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View rootView = View.inflate(this, R.layout.daily_week_knowledge_activity, null);
        final ViewGroup contentLL = (ViewGroup) this.findViewById(R.id.contentLL);
        contentLL.addView(rootView);
        loadView = (LoadView) rootView.findViewById(R.id.index_loadView);
        // Title text for the current week, e.g. week 12 gives 怀孕12周.
        String weekByHuaiYun = "怀孕" + Env.weekOfHuaiYun + "周";
        topBannerView.setCentre(null, weekByHuaiYun, null);
        topBannerView.setLeft(R.drawable.ic_back_white, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WeekKnowledgeActivity.this.finish();
                WeekKnowledgeActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        listView = (ExpandableStickyListHeadersListView) findViewById(R.id.listview);
        initLoadViewLinstener();
        setLoadingNow();
        InitData();
    }

    private void initLoadViewLinstener() {
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                setLoadingNow();
                InitData();

            }
        });
    }

    private void InitData() {
        mData.clear();
        int huaiYunLemmaIdByWeek = StageHelper.getHuaiYunLemmaIdByWeek(Env.weekOfHuaiYun);
        // -1 means the week has no first lemma id, so no request is made and the no-data state
        // shows.
        if (huaiYunLemmaIdByWeek != -1) {
            // 本周七天的 lemmaId，以逗号分隔
            StringBuilder sb = new StringBuilder();
            // The week's first id plus the next six. For example, 100 gives
            // "100,101,102,103,104,105,106" once the trailing comma is cut off below.
            sb.append(huaiYunLemmaIdByWeek + ",");
            for (int i = 0; i < 6; i++) {
                huaiYunLemmaIdByWeek += 1;
                sb.append(huaiYunLemmaIdByWeek + ",");
            }
            String lemmaId = sb.toString().substring(0, sb.toString().length() - 1);

            LogUtils.d("每日知识的lemmaId:" + lemmaId);
            final String url = Interface.WEEK_KNOWLEDGE + "?v=230&req-enc=utf-8&resp-enc=utf-8&lemmaId=" + lemmaId;
            LogUtils.d("本周知识url：" + url);

            CacheParams params = new CacheParams(1, 60 * 10, true);
            AsyncDownloadUtils.getJson(this, url,params, new AsyncDownloadUtils.JsonHttpHandler() {
                @Override
                public void onSuccess(int statusCode, JSONObject response) {
                    if (response != null) {
                        JSONArray timelines = response.optJSONArray("timelines");
                        // An absent or empty timelines array counts as no data, not as failure;
                        // only a null response or onFailure shows the failure state.
                        if (timelines != null && timelines.length() > 0) {
                            for (int i = 0; i < timelines.length(); i++) {
                                JSONObject optJSONObject = timelines.optJSONObject(i);
                                String json = optJSONObject.toString();
                                // Entries whose text is not a JSON object are skipped, so if all
                                // are skipped the list stays empty and the no-data state shows.
                                if (!TextUtils.isEmpty(json) && JsonTypeUtils.isJsonObject(json)) {
                                    WeekDailyKnowledge weekDailyKnowledge = WeekDailyKnowledge.parserBean(json);
                                    mData.add(weekDailyKnowledge);
                                }
                            }
                            if (mData == null || mData.isEmpty()) {
                                setNoDataVisible();
                            } else {
                                setloadVisible(false);
                                // A fresh adapter is set on each successful load, wrapping the
                                // same refilled list.
                                listView.setAdapter(new WeekKnowledgeAdapter(WeekKnowledgeActivity.this, R.layout.daily_knowledge_week_list_item, mData));
                            }
                        } else {
                            setNoDataVisible();
                        }
                    } else {
                        setFailureVisible();
                    }
                }

                @Override
                public void onFailure(Context mContext, Throwable error ,String url) {
                    setFailureVisible();
                }
            });
        } else {
            setNoDataVisible();
        }
    }

    private void setloadVisible(boolean visible) {
        if (visible) {
            loadView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the LoadView keeps its layout space.
            loadView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The three setVisible flags act as loading, failure and no data, in that order; this method
     * and the two below each switch on exactly one of them.
     */
    private void setLoadingNow() {
        setloadVisible(true);
        loadView.setVisible(true, false, false);
    }
    public void setNoDataVisible() {
        // Visibility is set explicitly because a successful load leaves the LoadView INVISIBLE.
        loadView.setVisibility(View.VISIBLE);
        loadView.setVisible(false, false, true);
        loadView.setNoDataContent("暂无数据");
    }
    private void setFailureVisible() {
        loadView.setVisibility(View.VISIBLE);
        loadView.setVisible(false, true, false);

    }
}
