/*
 * Shows a live-video home list: a header with a topic card and a horizontal category strip sits
 * above a ListView of LiveBean rows that the base list class loads from the request built in
 * onCreateReq. On a fresh load (not loadMore), beforeRefreshData hands the AD url to
 * LoadRenameUtils under the name ad.config and fills the header from "topicData" and "categorys".
 * parseList then reads the "data" array, and afterRefreshData may insert an ad read from that same
 * ad.config file at index 1. mData is shared by the base class, mLiveListAdapter and the item
 * click handler, which branches on whether a row carries an ad or on its liveStatus.
 */
package com.vallavio.babybook.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.activity.AdFullActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.AdUrlUtils;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LoadRenameUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.live.adapter.LiveCategoryAdapter;
import com.vallavio.babybook.live.adapter.LiveListAdapter;
import com.vallavio.babybook.live.model.LiveAd;
import com.vallavio.babybook.live.model.LiveBean;
import com.vallavio.babybook.live.model.LiveCategory;
import com.vallavio.babybook.personal.account.base.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播首页
 */
public class LiveHomeListActivity extends BaseListActivity<LiveBean> {

    private LinearLayout mTopicLl;
    private LinearLayout mCategoryLl;
    private ImageView mHeaderIv;
    private TextView mNicknameTv;
    private TextView mTitleTv;
    private TextView mDescTv;
    /**
     * Topic title from the last fresh load; shown in the header and passed as key_title when the
     * topic button opens the topic screen.
     */
    private String title;
    /**
     * Topic id from the last fresh load, sent as key_id with the topic button.
     */
    private String topicId;
    private LiveCategoryAdapter mCategoryAdapter;
    /**
     * Final list owned by this activity and handed to mCategoryAdapter; it is cleared and refilled
     * in place so the adapter keeps the same reference.
     */
    private final List<LiveCategory> mCategoryList = new ArrayList<>();
    private LiveListAdapter mLiveListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking start under the label 视频首页; paired with Mofang.onPause in onPause.
        Mofang.onResume(this, "视频首页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topbannerView) {
        // Centre title 精选; the left button closes the screen with a left-in/right-out slide.
        topbannerView.setCentre(null, "精选", null);
        topbannerView.setLeft(null, null, new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                // Called right after finish() so the exit uses these animations instead of the
                // default transition.
                overridePendingTransition(R.anim.left_in, R.anim.right_out);

            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The header is inflated without a parent because ListView.addHeaderView attaches it.
        View headView = View.inflate(this, R.layout.live_home_list_header, null);
        mTopicLl = headView.findViewById(R.id.ll_topic);
        mCategoryLl = headView.findViewById(R.id.ll_category);
        mHeaderIv = headView.findViewById(R.id.iv_header);
        mNicknameTv = headView.findViewById(R.id.tv_nickname);
        mTitleTv = headView.findViewById(R.id.tv_title);
        mDescTv = headView.findViewById(R.id.tv_desc);
        Button gotoTopicBtn = headView.findViewById(R.id.btn_goto_topic);
        RecyclerView categoryRecyclerView = headView.findViewById(R.id.rv_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryRecyclerView.setLayoutManager(linearLayoutManager);
        mCategoryAdapter = new LiveCategoryAdapter(this, mCategoryList);
        categoryRecyclerView.setAdapter(mCategoryAdapter);
        // The header is added before setAdapter below; on older platform versions ListView rejects
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headView);
        gotoTopicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("key_title", title);
                bundle.putString("key_id", topicId);
                bundle.putInt("key_position", 3);
                JumpUtils.toAppTerminalActivity(LiveHomeListActivity.this, bundle);
            }
        });
        // The adapter wraps mData, the base class's row list, so rows the base class adds appear
        // once it notifies the adapter.
        mLiveListAdapter = new LiveListAdapter(this, mData);
        listView.setAdapter(mLiveListAdapter);
        setFooterViewBgColor(getResources().getColor(R.color.color_f5f8fa));
        setRootViewBgColor(getResources().getColor(R.color.color_f5f8fa));
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!NetworkUtils.isNetworkAvailable(LiveHomeListActivity.this)) {
                    ToastUtils.show(LiveHomeListActivity.this, "无网络连接");
                    return;
                }
                // id is treated as the index into mData. The bounds check drops clicks on the
                // header (its id is negative) and any id outside the current rows.
                if (id >= 0 && id < mData.size()) {
                    LiveBean liveBean = mData.get((int) id);
                    if (liveBean != null) {
                        // Ad rows are the ones afterRefreshData inserts. An http(s) target opens
                        // in AdFullActivity, any other string goes to the protocol router, and
                        // both click tracking URLs are requested either way.
                        if (liveBean.liveAd != null) {
                            if (URLUtil.isNetworkUrl(liveBean.liveAd.toUri)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_url", liveBean.liveAd.toUri);
                                JumpUtils.startActivity(LiveHomeListActivity.this, AdFullActivity.class, bundle);
                            } else {
                                JumpUtils.toProtocolPage(LiveHomeListActivity.this, liveBean.liveAd.toUri, null);
                            }
                            // 点击接口fetch
                            AsyncHttpRequest.get(liveBean.liveAd.ccUri);
                            AsyncHttpRequest.get(liveBean.liveAd.cc3dUri);
                        } else {
                            // liveStatus 2 shows an editing notice, 4 points to the PC site, 3
                            // plays the replay mp4 and 1 shows the start time; any other value
                            // does nothing.
                            if (liveBean.liveStatus == 2) {
                                ToastUtils.show(mContext, "小编正在玩命剪辑视频，待会再来吧");
                            } else if (liveBean.liveStatus == 4) {
                                ToastUtils.show(LiveHomeListActivity.this, "正在视频，请前往PC端观看");
                            } else if (liveBean.liveStatus == 3) {
                                //直播已经结束 播放回看视频
                                Bundle bundle = new Bundle();
                                bundle.putString("categoryIcon", liveBean.categoryIcon);
                                bundle.putString("categoryTitle", liveBean.categoryTitle);
                                bundle.putString("mp4Url", liveBean.mp4Url);
                                JumpUtils.startActivity(mContext, VideoPlayerActivity.class, bundle);
                            } else if (liveBean.liveStatus == 1) {
                                // Dates use month-day-hour-minute by default and only hour-minute
                                // when the start is today; a longTime of 0 means no time is set,
                                // so the generic stay-tuned toast is shown instead.
                                String result = liveBean.mmddhhmmFormat.format(liveBean.longTime);
                                if (liveBean.isToday(liveBean.longTime)) result = liveBean.hhmmFormat.format(liveBean.longTime);
                                if (liveBean.longTime == 0) {
                                    ToastUtils.show(mContext, "敬请期待~");
                                } else{
                                    ToastUtils.show(mContext, result + "开始视频，记得调好闹钟呦");
                                }
                            }
                        }
                    }
                }
            }

        });
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mLiveListAdapter;
    }

    @Override
    protected void beforeRefreshData(JSONObject json, boolean loadMore) {
        // The header and ad config are handled only on a fresh load; load-more pages leave the
        // header as it is.
        if (!loadMore) {
            // ad.config
            LoadRenameUtils.loadByUrlRename(LiveHomeListActivity.this, AdUrlUtils.getUrl(InterfaceManager.getUrl("AD")), "ad.config");
            // topic
            JSONObject topicObj = json.optJSONObject("topicData");
            if (topicObj != null) {
                mTopicLl.setVisibility(View.VISIBLE);
                ImageLoaderUtils.disPlayWithCircle(topicObj.optString("image"), mHeaderIv, R.drawable.default_34x34);
                title = topicObj.optString("title");
                // setText replaces any earlier text, so the closing '#' that setTitleWidth appends
                // is not doubled across refreshes.
                mTitleTv.setText("#" + title);
                mNicknameTv.setText(topicObj.optString("nickName"));
                mDescTv.setText(topicObj.optString("des"));
                topicId = topicObj.optString("topicId");
                // An empty title hides the title view, but the topic block itself stays visible.
                mTitleTv.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
                setTitleWidth();
            } else {
                mTopicLl.setVisibility(View.GONE);
            }
            // category
            JSONArray cateJa = json.optJSONArray("categorys");
            if (cateJa != null) {
                mCategoryLl.setVisibility(View.VISIBLE);
                mCategoryList.clear();
                mCategoryList.addAll(LiveCategory.parseList(cateJa));
                mCategoryAdapter.notifyDataSetChanged();
            } else {
                mCategoryLl.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Waits for the next layout so the title has measured lines, then closes the hashtag: if the
     * last line is not ellipsized it appends '#'. Otherwise it cuts one character before the
     * ellipsis start and appends "...#". For example, "#abcdefgh" with the ellipsis starting at 6
     * becomes "#abcd" + "...#" = "#abcd...#".
     */
    private void setTitleWidth() {
        ViewTreeObserver vto = mTitleTv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            boolean isFirstRunning = true;

            @Override
            public void onGlobalLayout() {
                // The flag makes the body run once even if another layout pass reaches the
                // listener before its removal takes effect.
                if (!isFirstRunning) return;
                isFirstRunning = false;
                mTitleTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                Layout layout = mTitleTv.getLayout();
                // getLayout can be null before the text is laid out; in that case the title is
                // left without the closing '#'.
                if (layout != null) {
                    int lastLine = layout.getLineCount() - 1;
                    String text = mTitleTv.getText().toString();
                    if (layout.getEllipsisCount(lastLine) == 0) {
                        mTitleTv.setText(text + "#");
                    } else {
                        int index = layout.getEllipsisStart(lastLine);
                        String str = text.substring(0, index - 1).concat("...#");
                        mTitleTv.setText(str);
                    }
                }
            }
        });
    }

    @Override
    protected List<LiveBean> parseList(JSONObject json) {
        // A response without a "data" array passes null to LiveBean.parseList.
        return LiveBean.parseList(json.optJSONArray("data"));
    }

    @Override
    protected void afterRefreshData(List<LiveBean> list, boolean loadMore) {
        // The ad is inserted only on a fresh load with at least two rows and a non-null second
        // row. With 5 rows the ad becomes index 1, the old rows move to 2..5 and the list has 6
        // entries.
        if (!loadMore && list != null && list.size() >= 2 && list.get(1) != null) {
            // 本地广告
            JSONObject adJo = InternalConfigUtils.getJsonObjectByFile(this, "ad.config");
            // No readable ad.config means no ad row, and the list stays unchanged.
            if (adJo == null) return;
            LiveAd liveAdInfo = LiveAd.parseBean(adJo.optJSONObject("liveSecInfoAd"));
            // parseBean may return null for a missing or unusable liveSecInfoAd object, and then
            // nothing is inserted.
            if (liveAdInfo != null) {
                list.add(1, new LiveBean(liveAdInfo));
            }
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected Req onCreateReq() {
        // The Cookie header carries the login cookie for the current environment; the request has
        // no body.
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        return new Req(Urls.LIVE_HOME_LIST, header, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK reloads the list; other codes and cancelled results
        // are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 100:
                    refresh();
                    break;
            }
        }
    }
}
