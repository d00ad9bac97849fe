/*
 * Shows a list of videos fetched from the VIDEO_LIST endpoint. onCreate builds the views and
 * starts a load. loadData sets the LoadView state, then sends a GET with the login cookie. On
 * reply it parses the text into a VideoBean and installs a fresh VideoListAdapter. A failed
 * request and a reply without data both put LoadView into the same state, and its reload listener
 * calls loadData again.
 */
package com.vallavio.babybook.video;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoNowListActivity extends BaseActivity {

    private RecyclerView mVideoRv;
    private LoadView mLoadView;
    private VideoListAdapter adapter;

    /**
     * Replaced, not appended to, on each successful load.
     */
    private List<VideoBean.Data> dataList = new ArrayList<>();


    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        topBannerView.setCentre(null, "精彩视频", null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_list_layout);
        initView();
        loadData();
    }

    private void initView() {
        mVideoRv = findViewById(R.id.video_rv);
        mLoadView = findViewById(R.id.loadView);

        mVideoRv.setLayoutManager(new LinearLayoutManager(this));

        // Retrying reruns the whole request, and a success replaces the adapter.
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
    }


    private void loadData() {

        mLoadView.setVisible(true, false, false);

        String url = InterfaceManager.getUrl("VIDEO_LIST");
        Map<String, String> cookies = new HashMap<>();
        // The login cookie for the current environment goes into a Cookie header map that is
        // passed to asyncRequest.
        cookies.put("Cookie", AccountUtils.getLoginCookieByEnv());
        // No query parameters are added; the map is passed empty.
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int statusCode, Exception error) {
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Passes the raw response through unchanged; parsing happens in onResponse.
                return response.getResponse();
            }

            @Override
            public void onResponse(Object apply, HttpManager.PCResponse response) {
                mLoadView.setVisible(false, false, false);
                mVideoRv.setVisibility(View.VISIBLE);
                // "" + apply turns the result into a string, so a null result becomes the text
                // null instead of throwing here.
                VideoBean videoBean = GsonParser.getParser().fromJson("" + apply, VideoBean.class);
                // A missing bean or data list uses the same LoadView state as a network failure.
                if (videoBean == null || videoBean.getData() == null) {
                    mLoadView.setVisible(false, true, false);
                    return;
                }
                dataList = videoBean.getData();

                // A new adapter for each load discards the rows from any earlier load.
                adapter = new VideoListAdapter(VideoNowListActivity.this, dataList);
                mVideoRv.setAdapter(adapter);
            }

        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", cookies, params);
    }


    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "视频列表页");
    }
    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
