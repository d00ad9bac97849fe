/*
 * Shows one category's list of LiveBean entries. It reads categoryTitle and categoryId from the
 * starting intent and requests Urls.LIVE_CATEGORY_LIST for that id, with the login cookie as a
 * header. The "data" array of the response is shown through LiveListAdapter, which wraps the
 * shared mData. Taps react by liveStatus, either with a toast or by opening VideoPlayerActivity.
 * The screen reports resume and pause to Mofang, and a RESULT_OK result for request 100 refreshes
 * the list from page 1.
 */
package com.vallavio.babybook.live;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.live.adapter.LiveListAdapter;
import com.vallavio.babybook.live.model.LiveBean;
import com.vallavio.babybook.personal.account.base.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @desc 有品评测间列表
 */
public class LiveCategoryListActivity extends BaseListActivity<LiveBean> {
    /**
     * Created in initView after super.initView, so the base class sees a null adapter there and
     * this class attaches it.
     */
    private LiveListAdapter mLiveListAdapter;
    private String title;
    private String categoryId;

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this screen to Mofang under a fixed page name; onPause closes the pair.
        Mofang.onResume(this,"有品评测间首页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // Falls back to the default heading when the intent carried no title.
        topBannerView.setCentre(null, StringUtils.isEmpty(title) ? "有品评测间" :title, null);
        topBannerView.setLeft(null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        // The adapter is built over mData itself, so the base class's addAll followed by
        // notifyDataSetChanged is enough to show new items.
        listView.setAdapter(mLiveListAdapter = new LiveListAdapter(this, mData));
        setFooterViewBgColor(getResources().getColor(R.color.color_f5f8fa));
        setRootViewBgColor(getResources().getColor(R.color.color_f5f8fa));
    }

    @Override
    protected void initData() {
        super.initData();
        // The base onCreate calls this before the first load, so onCreateReq already has
        // categoryId.
        title = this.getIntent().getStringExtra("categoryTitle");
        categoryId = this.getIntent().getStringExtra("categoryId");
    }

    @Override
    protected void initListener() {
        super.initListener();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While offline a tap shows only a toast.
                if (!NetworkUtils.isNetworkAvailable(LiveCategoryListActivity.this)) {
                    ToastUtils.show(LiveCategoryListActivity.this, "无网络连接");
                    return;
                }
                // The row id is used as an index into mData, and the bound check runs before the
                // cast to int.
                if (id < mData.size()) {
                    LiveBean entity = mData.get((int) id);
                    if (entity != null) {
                        // Status 2 and 4 show a toast, 3 opens the video player with the mp4 URL,
                        // and 1 shows when the video starts. Any other value does nothing.
                        if (entity.liveStatus == 2) {
                            ToastUtils.show(mContext, "小编正在玩命剪辑视频，待会再来吧");
                        } else if (entity.liveStatus == 4) {
                            ToastUtils.show(LiveCategoryListActivity.this, "正在视频，请前往PC端观看");
                        } else if (entity.liveStatus == 3) {
                            Bundle bundle = new Bundle();
                            bundle.putString("categoryIcon", entity.categoryIcon);
                            bundle.putString("categoryTitle", entity.categoryTitle);
                            bundle.putString("mp4Url", entity.mp4Url);
                            JumpUtils.startActivity(mContext, VideoPlayerActivity.class, bundle);
                        } else if (entity.liveStatus == 1) {
                            // Uses the month-day-time format unless the start falls today, then
                            // hour-minute. A longTime of 0 means no start time, so the "stay
                            // tuned" toast replaces the time.
                            String videoTime = entity.mmddhhmmFormat.format(entity.longTime);
                            if (entity.isToday(entity.longTime)) {
                                videoTime = entity.hhmmFormat.format(entity.longTime);
                            }
                            if (entity.longTime == 0) {
                                ToastUtils.show(mContext, "敬请期待~");
                            } else {
                                ToastUtils.show(mContext, videoTime + "开始视频，记得调好闹钟呦");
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
    protected List<LiveBean> parseList(JSONObject json) {
        return LiveBean.parseList(json.optJSONArray("data"));
    }

    @Override
    protected Req onCreateReq() {
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // The URL already has "?", so the base class appends "&pageSize=10&pageNo=1"; for
        // categoryId 5 the result ends "?liveId=5&pageSize=10&pageNo=1".
        return new Req(Urls.LIVE_CATEGORY_LIST + "?liveId=" + categoryId, headersMap, null);
    }

    @Override
    protected void beforeRefreshData(JSONObject json, boolean isLoadMore) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Only request code 100 triggers a refresh; other codes are ignored.
                case 100:
                    super.refresh();
                    break;
            }

        }
    }
}
