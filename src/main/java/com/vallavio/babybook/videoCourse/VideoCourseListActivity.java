/*
 * Lists the episodes of one video course series, whose id arrives in the "id" intent extra. The
 * list has a cover header that cannot be selected and a footer that stays hidden until the user
 * scrolls to the bottom. While scrolling, a small top bar fades in as the header moves away, and
 * the header's back button shows only at the very top. loadData asks for the cache first and
 * parses with Gson in doInBackground. onResponse loads the cover image and sets a new adapter;
 * failures show the LoadView error view, whose reload calls loadData again. Tapping a row opens
 * VideoCourseTerminalActivity with that episode's id; onResume and onPause report the page to
 * Mofang.
 */
package com.vallavio.babybook.videoCourse;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.google.gson.Gson;
import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewFooter;
import com.vallavio.babybook.videoCourse.bean.VideoCourseListBean;

import java.util.List;

public class VideoCourseListActivity extends BaseActivity {

    private RelativeLayout littleTop;
    private ListView listView;
    private LoadView loadView;
    private ImageView coverImg;
    private ImageView courseBack;
    private int lastItem;
    private String serialId;
    private int totalItem;
    private VideoListAdapter videoListAdapter;
    private PullListViewFooter footerView;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_course_list_layout);
        initView();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "视频课列表页");
    }

    private void initView() {
        littleTop = (RelativeLayout) findViewById(R.id.littleTopView);
        listView = (ListView) findViewById(R.id.video_course_list);
        loadView = (LoadView) findViewById(R.id.loadview);
        // The small top bar starts fully transparent; onScroll sets its alpha from then on.
        littleTop.setAlpha(0);
        ImageView backView = (ImageView) findViewById(R.id.course_back1);

        View header = getLayoutInflater().inflate(R.layout.croak_radio_header_layout,null);
        RelativeLayout coverView = (RelativeLayout) header.findViewById(R.id.coverView);
        courseBack = (ImageView) header.findViewById(R.id.course_back);
        coverImg = (ImageView) header.findViewById(R.id.coverImg);
        coverImg.setEnabled(false);
        coverImg.setClickable(false);

        //footer
        footerView = new PullListViewFooter(this);
        footerView.setVisibility(View.GONE);

        // The header is added as not selectable, which shifts list positions by one: list position
        // p is adapter item p − 1.
        listView.addHeaderView(header,null,false);
        // The footer is added now but hidden; onScroll shows it once the end of the list is
        // reached.
        listView.addFooterView(footerView);

        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });

        courseBack.setOnClickListener(onClickListener);
        backView.setOnClickListener(onClickListener);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header and position count + 1 is the footer, so with 5 items
                // only positions 1 to 5 open an episode.
                if (position > 0 && position < videoListAdapter.getCount()+1){
                    Intent intent = new Intent(VideoCourseListActivity.this,VideoCourseTerminalActivity.class);
                    intent.putExtra("id",String.valueOf((videoListAdapter.getItem(position-1)).getId()));
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount;
                totalItem = totalItemCount;
                // Approximate scroll offset from getScrollY, used both for the back button and for
                // the fade.
                int ScrollY = getScrollY();
                // The header's back button shows only when the list is scrolled fully to the top;
                // otherwise the top bar's own back button is used.
                if(ScrollY == 0){
                    courseBack.setVisibility(View.VISIBLE);
                }else {
                    courseBack.setVisibility(View.GONE);
                }
                // The fade runs over 160 dp of scrolling. E.g. at density 2 that is 320 px, so a
                // 160 px scroll gives alpha 0.5.
                int maxScrollY = SizeUtils.dip2px(VideoCourseListActivity.this,80+40+40);
                float alpha ;
               // While the header is still the first visible row, alpha follows the clamped
               // scroll; once it has scrolled off, the bar is fully opaque.
               if (firstVisibleItem<1){
                   if (ScrollY>maxScrollY){
                       ScrollY=maxScrollY;
                   }
                    alpha = 1f*ScrollY/maxScrollY;
               }else {
                   alpha = 1f;
               }
                littleTop.setAlpha(alpha);


                View firstView = listView.getChildAt(0);
                View lastView = listView.getChildAt(listView.getChildCount()-1);
                if (firstVisibleItem == 0){
                    if (firstView != null){
                        int firstTop = firstView.getTop();
                    }
                }else if (lastItem == totalItem ){
                    if (lastView != null && lastView.getBottom() == listView.getHeight()){
                        footerView.setStatus(2);
                        footerView.setVisibility(View.VISIBLE);


                    }
                }

            }
        });
    }

    /**
     * Assumes every row is as tall as the current first child. E.g. first visible position 2, row
     * height 100 and top −30 gives 30 + 200 = 230.
     */
    private int getScrollY() {
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight() ;
    }

    /**
     * Both back buttons close the page with the reverse slide animation.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.course_back:
                case R.id.course_back1:
                    VideoCourseListActivity.this.finish();
                    VideoCourseListActivity.this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
                    break;
            }
        }
    };


    private void initData() {
        // If the extra is missing or empty, loadData sends no request and the page stays as it was
        // laid out.
        serialId = getIntent().getStringExtra("id");
        loadData();
    }

    private void loadData() {
        if (!TextUtils.isEmpty(serialId)){
            // The series id is appended straight onto the base URL.
            String url = InterfaceManager.getUrl("VIDEO_COURSE_LIST")+serialId;
            // Each request first shows the loading view and hides the error view, so a reload
            // starts from a clean state.
            loadView.setVisibility(View.VISIBLE);
            loadView.setExceptionViewVisible(false);
            HttpManager.getInstance().asyncRequest(
                    url,
                    new RequestCallBackHandler() {
                        @Override
                        public void onFailure(int code, Exception throwable) {
                            loadView.setExceptionViewVisible(true);
                        }

                        @Override
                        public Object doInBackground(HttpManager.PCResponse pcResponse) {
                            // Parsing runs in the background. A null response gives null here, and
                            // onResponse turns that into the error view.
                            if (pcResponse.getResponse() != null) {
                                Gson gson = new Gson();
                                VideoCourseListBean videoCourseListBean = gson.fromJson(pcResponse.getResponse(), VideoCourseListBean.class);
                                return videoCourseListBean;
                            }
                            return null;
                        }

                        @Override
                        public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                            if (o != null){
                                loadView.setVisibility(View.GONE);
                                VideoCourseListBean videoCourseListBean = (VideoCourseListBean) o;
                               String  image = videoCourseListBean.getImage();
                                if (image != null){
                                    ImageLoaderUtils.load(image, coverImg, null);
                                }
                                // Every successful load replaces the adapter with a new one
                                // holding the fresh list.
                                videoListAdapter = new VideoListAdapter(videoCourseListBean.getData());
                                listView.setAdapter(videoListAdapter);
                            }else {
                                loadView.setExceptionViewVisible(true);
                            }
                        }
                    }, HttpManager.RequestType.CACHE_FIRST,
                    HttpManager.RequestMode.GET,
                    null,
                    null,
                    null);
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private class VideoListAdapter extends BaseAdapter {

        private final List<VideoCourseListBean.DataEntity> dataEntity;

        public VideoListAdapter(List<VideoCourseListBean.DataEntity> dataEntity) {
            this.dataEntity = dataEntity;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of failing.
            return dataEntity == null ? 0 : dataEntity.size();
        }

        @Override
        public VideoCourseListBean.DataEntity getItem(int position) {
            return dataEntity == null ? null : dataEntity.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row has id 0; item clicks read the episode id from getItem instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The new holder is only kept for freshly inflated rows; recycled rows use the holder
            // stored in their tag.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null ){
                convertView = LayoutInflater.from(VideoCourseListActivity.this).inflate(R.layout.video_item_layout,null);
                viewHolder.audioCover = (ImageView) convertView.findViewById(R.id.audio_cover);
                viewHolder.audioTime = (TextView) convertView.findViewById(R.id.audio_time);
                viewHolder.audioTitle = (TextView) convertView.findViewById(R.id.audio_title);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            VideoCourseListBean.DataEntity item = getItem(position);
            viewHolder.audioTitle.setText(item==null?null:item.getName());
            // The episode length is formatted by PlayerTimeUtils and shown after the "时长" label.
            String  stringTime = PlayerTimeUtils.parseintToString(item.getTime());
            viewHolder.audioTime.setText(item==null?null:"时长" + " " + stringTime);
            return convertView;
        }
        class ViewHolder{
            private ImageView audioCover;
            private TextView audioTitle;
            private TextView audioTime;
        }
    }
}
