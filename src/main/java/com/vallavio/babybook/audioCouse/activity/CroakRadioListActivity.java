/*
 * This activity lists audio courses stored in the local database, in a ListView with a cover-image
 * header and a load-more footer. onCreate calls initView before initDB, because showData needs the
 * list and the header views that initView creates. showData reads the category id, starts a
 * network request that only fetches the cover image, and fills musicBeans from DBManager.
 * Scrolling fades in the small top bar and shows the footer at the end of the list. Tapping a row
 * opens AudioCourseTerminalActivity, and onStart highlights the course held by MusicPlayerService.
 */
package com.vallavio.babybook.audioCouse.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.adapter.AudioAdapter;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.audioCouse.database.DBManager;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 呱呱电台列表【有声课程课程】
 * 【课程分类列表】
 */
public class CroakRadioListActivity extends BaseActivity {
    private ListView croakAudioList;
    private AudioAdapter audioAdapter;
    //也就是所有课程相关信息列表
    private final List<MusicBean> musicBeans = new ArrayList<>();
    /**
     * Adapter index of the highlighted row, not counting the header; -1 means no row is
     * highlighted.
     */
    private int selected = -1;
    private boolean isLoadMore = false;
    private DBManager manager;
    /**
     * Category id taken from the id extra; 0 selects every course in the database.
     */
    private int sId = 0;
    private ImageView coverImg, courseBack;
    private RelativeLayout littleTop;
    List<String> imgUrl;
    protected LoadView loadView;
    private String coverImage;
    private PullListViewFooter footerView;


    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setCentre(null, "呱呱电台", null);
        topBannerView.setLeft(null, null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
        // The shared banner is hidden. This layout supplies its own back buttons: course_back in
        // the list header and course_back1 in littleTopView.
        topBannerView.setVisibility(View.GONE);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.croak_radio_layout_new);
        // Order matters: showData, reached through initDB, uses croakAudioList and coverImg, which
        // only exist after initView.
        initView();
        initDB();
    }

    private void initHeaderView() {
        View headerView = getLayoutInflater().inflate(R.layout.croak_radio_header_layout, null);
        RelativeLayout coverView = headerView.findViewById(R.id.coverView);
        courseBack = headerView.findViewById(R.id.course_back);
        coverImg = headerView.findViewById(R.id.coverImg);
        coverImg.setEnabled(false);
        coverImg.setClickable(false);

        footerView = new PullListViewFooter(this);
        footerView.setVisibility(View.GONE);
        // The header is added before showData calls setAdapter and is not selectable, so item
        // positions are shifted by one.
        croakAudioList.addHeaderView(headerView, null, false);
        croakAudioList.addFooterView(footerView);
    }


    private void initDB() {
        manager = DBManager.getInstance(this);
        // The list and the cover request are loaded only when the database reports a nonzero count
        // for id 1; otherwise the screen stays empty.
        if (manager.allCaseNumById(1) != 0) {
            showData();
        }
    }

    private void initView() {
        littleTop = findViewById(R.id.littleTopView);
        littleTop.setAlpha(0);
        ImageView course_back1 = findViewById(R.id.course_back1);
        croakAudioList = findViewById(R.id.croak_audio_list);

        getSharedPreferences("audioState", MODE_PRIVATE);
        initHeaderView();

        croakAudioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header and size()+1 is the footer, so only positions 1 through
                // size() map to courses. For example, i = 1 opens musicBeans.get(0).
                if (i >= 1 && i <= musicBeans.size()) {
                    int select1 = i - 1;
                    audioAdapter.setSelsetedPosition(select1);
                    audioAdapter.notifyDataSetInvalidated();
                    selected = select1;
                    Bundle bundle = new Bundle();
                    //所有课程ID
                    bundle.putInt("id", musicBeans.get(select1).getId());
                    //所有课程----1
                    bundle.putString("courseId", String.valueOf(1));
                    // The opened screen receives the row's course id plus a courseId of "1".
                    JumpUtils.startActivity(CroakRadioListActivity.this, AudioCourseTerminalActivity.class, bundle);
                }
            }
        });

        croakAudioList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //顶部栏随滚动渐显
                int scroll = getScrollY();
                if (scroll == 0) {
                    courseBack.setVisibility(View.VISIBLE);
                } else {
                    courseBack.setVisibility(View.GONE);
                }
                int height = SizeUtils.dip2px(CroakRadioListActivity.this, 160);
                // While the header is the first visible item, alpha is scroll/height capped at 1;
                // after that it is always 1. With height = 480 px and scroll = 240, alpha is 0.5.
                float scale = firstVisibleItem < 1 ? scroll > height ? height * 1.0f / height : scroll * 1.0f / height : 1f;
                littleTop.setAlpha(scale);

                //滚动到底部时显示footerView
                View fisrtChildView = croakAudioList.getChildAt(0);
                View lastChildView = croakAudioList.getChildAt(croakAudioList.getChildCount() - 1);
                if (firstVisibleItem == 0) {
                    if (null != fisrtChildView) {
                        fisrtChildView.getTop();
                    }
                } else if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    //当是最后一个的时候 最后一个数据和listView的底部对齐
                    if (null != lastChildView) {
                        int lastItem = lastChildView.getBottom();
                        //当当前的listview的高度和最后一个尾部是否对齐 如果是显示加载更多的布局
                        if (lastItem == croakAudioList.getHeight()) {
                            footerView.setStatus(2);
                            footerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

            }
        });

        courseBack.setOnClickListener(onClickListener);
        course_back1.setOnClickListener(onClickListener);
    }

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Both back buttons share this listener and finish the same way.
            switch (v.getId()) {
                case R.id.course_back1:
                case R.id.course_back:
                    finish();
                    overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    break;
                default:
                    break;
            }
        }
    };

    private void showData() {
        // The id arrives as a String. A non-numeric value makes parseInt throw
        // NumberFormatException; a missing or empty one leaves sId unchanged, which is 0 at first.
        String id = getIntent().getStringExtra("id");
        if (!StringUtils.isEmpty(id)) {
            sId = Integer.parseInt(id);
        }
        LogUtils.d("sId  :   " + sId);
        // The request runs asynchronously, so the rows below are filled from the database before
        // the cover image arrives.
        LoadListData(false, sId);
        List<MusicBean> lis;
        if (sId == 0) {
            lis = manager.quaryListAll();
        } else {
            lis = manager.quaryListAllById(sId);
        }

        // The list is cleared and refilled in place because the adapter holds this same list
        // instance; notifyDataSetChanged then shows the new rows.
        musicBeans.clear();
        musicBeans.addAll(lis);
        if (null == audioAdapter) {
            audioAdapter = new AudioAdapter(musicBeans, this);
            croakAudioList.setAdapter(audioAdapter);
        } else {
            audioAdapter.notifyDataSetChanged();
        }
    }

    private int getScrollY() {
        View childView = croakAudioList.getChildAt(0);
        if (null != childView) {
            int position = croakAudioList.getFirstVisiblePosition();
            // Estimates the scroll offset by treating every row above as having the height of the
            // first visible child. For example, position 2, height 100 and top -30 give 230.
            int y = -childView.getTop() + position * childView.getHeight();
            return y;
        }
        return 0;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looks for the course held by MusicPlayerService. If several rows match, the last one
        // wins; if none match, selected keeps its old value.
        if (null != MusicPlayerService.musicBean) {
            int len = 0;
            for (MusicBean musicBean : musicBeans) {
                if (musicBean.getId() == MusicPlayerService.musicBean.getId()) {
                    selected = len;
                }
                len++;
            }
        }
        if (selected != -1 && audioAdapter != null) {
            audioAdapter.setSelsetedPosition(selected);
            audioAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 访问网络添加数据
     */
    private void LoadListData(boolean forceNet, int id) {
        // The id is appended directly to the base URL, so id 0 requests the list for all courses.
        String url = InterfaceManager.getUrl("AUDIO_COURSE_LIST") + id;
        LogUtils.d("list    url :" + url);
        // showData always passes false, so that request uses NETWORK_FIRST.
        HttpManager.RequestType type = forceNet ? HttpManager.RequestType.FORCE_NETWORK
                : HttpManager.RequestType.NETWORK_FIRST;
        Map<String, String> head = new HashMap<String, String>();
        head.put("Cookie", AccountUtils.getLoginCookieByEnv());
        HttpManager.getInstance().asyncRequest(
                url, new RequestCallBackHandler() {

                    @Override
                    public void onFailure(int code, Exception e) {
                    }

                    @Override
                    public Object doInBackground(HttpManager.PCResponse pcResponse) {
                        String response = pcResponse.getResponse();
                        // Returns null when the response is null or not valid JSON; onResponse
                        // treats null as a failure.
                        if (response != null) {
                            try {
                                return new JSONObject(response);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    }

                    @Override
                    public void onResponse(Object data, HttpManager.PCResponse pcResponse) {
                        // A null result or a non-200 code goes to onFailure, which does nothing,
                        // so the cover image stays unset.
                        if (data == null || pcResponse.getCode() != 200) {
                            this.onFailure(pcResponse.getCode(), new Exception(pcResponse.getResponse()));
                            return;
                        }
                        JSONObject response = (JSONObject) data;
                        // Only status 0 loads the image field into the header cover.
                        if (response.optInt("status") == 0) {
                            coverImage = response.optString("image");
                            ImageLoaderUtils.load(coverImage, coverImg, null);
                        }
                    }
                }, type, HttpManager.RequestMode.GET, "", head, null);
    }
}
