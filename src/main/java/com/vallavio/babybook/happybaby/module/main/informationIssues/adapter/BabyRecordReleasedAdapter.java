/*
 * Lists the user's published baby records. Each row has a date heading, an edit button and a
 * horizontal strip of media thumbnails. Row actions and thumbnail taps are passed to an
 * OnItemClickCall the caller registers. A single video shows its duration in the counter. Several
 * images show a "current/total" page counter that updates as the strip scrolls and snaps between
 * items.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.model.Focus;
import com.vallavio.babybook.happybaby.common.libraries.photo.ImageExtraModel;
import com.vallavio.babybook.happybaby.common.utils.LoggerUtils;
import com.vallavio.babybook.happybaby.common.utils.TimeUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordReleasedBean;

import java.util.ArrayList;
import java.util.List;

public class BabyRecordReleasedAdapter extends BaseQuickAdapter<BabyRecordReleasedBean, BaseViewHolder> {

    public OnItemClickCall onItemClickCall;
    /**
     * onDetailsCallBack fires from the edit button. onPhotoCallBack fires from a thumbnail tap
     * with the row position and photo index. This adapter always passes null for focus.
     */
    public interface OnItemClickCall{
        void onDetailsCallBack(int position,BabyRecordReleasedBean item);
        void onPhotoCallBack(int position,int photoPosition,Focus focus, BabyRecordReleasedBean item);
    }
    private int positionRefresh = -1;

    public void setPositionRefresh(int positionRefresh) {
        this.positionRefresh = positionRefresh;
    }

    public BabyRecordReleasedAdapter(List<BabyRecordReleasedBean> data) {
        super(R.layout.layout_baby_record_released, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyRecordReleasedBean item) {
        Context context = helper.itemView.getContext();
        // The lambdas below capture this bind-time position, so the callbacks report the row's
        // index as of its last bind.
        int adapterPosition = helper.getAdapterPosition();
        TextView tvEditor = helper.getView(R.id.tvEditor);
        // A timestamp of 0 or any time today shows the fixed "today" label. Other dates this year
        // show month and day, and older dates also show the year.
        if(item.getDataTime()==0||TimeUtils.isToday(item.getDataTime())){
            helper.setText(R.id.tvTitle,"今天");
        }else if(TimeUtils.isThisYear(item.getDataTime())){
            helper.setText(R.id.tvTitle,TimeUtils.mdTime(item.getDataTime()));
        }else{
            helper.setText(R.id.tvTitle,TimeUtils.ymdTime(item.getDataTime()));
        }

        tvEditor.setOnClickListener(v->{
            if(onItemClickCall!=null){
                onItemClickCall.onDetailsCallBack(adapterPosition,item);
            }
        });
        if (item == null) {
            return;
        }
        RecyclerView rcFocus = helper.getView(R.id.rcFocus);
        ArrayList<ImageExtraModel> resultMap = item.getResultMap();
        // A row with no media returns here, so the strip's adapter and the counter are not set up
        // for it.
        if(resultMap==null||resultMap.size()==0){
            return;
        }
        // The strip is a horizontal list inside the row, and each bind builds a fresh layout
        // manager and adapter for it.
        rcFocus.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        BabyRePhotoAdapter babyRePhotoAdapter = new BabyRePhotoAdapter(resultMap);
        rcFocus.setAdapter(babyRePhotoAdapter);
        babyRePhotoAdapter.setOnItemClickListener((adapter,view,photoPosition)->{
            if (onItemClickCall!=null){
                onItemClickCall.onPhotoCallBack(adapterPosition,photoPosition,null,item);
            }
        });
        // Exactly one item that is a video takes the video path. Several items or a single image
        // go to initImageUI.
        if(resultMap.size()==1&&resultMap.get(0).isVideo()){
            initVideoUI(helper,resultMap.get(0));
            return;
        }
        // initPhotoAdapter sets up the strip again with a new adapter and also adds the page
        // counter and the scroll handling.
        initImageUI(helper,item);
    }

    /**
     * Sets the duration text and shows the counter.
     */
    private void initVideoUI(BaseViewHolder helper,ImageExtraModel imageExtraModel) {

        TextView tvPhotoCount = helper.getView(R.id.tvPhotoCount);
        // The counter view is reused for the video's duration text.
        tvPhotoCount.setText(imageExtraModel.videoDuration);
        tvPhotoCount.setVisibility(View.VISIBLE);

    }

    private void initImageUI(BaseViewHolder helper,BabyRecordReleasedBean item) {
        TextView tvPhotoCount = helper.getView(R.id.tvPhotoCount);
        initPhotoAdapter(helper,item);
        // With one image the counter is hidden. With more, it stays visible, starting at "1/n".
        tvPhotoCount.setVisibility(item.getResultMap().size()==1?View.GONE:View.VISIBLE);
    }

    private void initPhotoAdapter(BaseViewHolder helper, BabyRecordReleasedBean item) {
        if (item == null) {
            return;
        }

        RecyclerView rcFocus = helper.getView(R.id.rcFocus);
        Context context = helper.itemView.getContext();
        // initPhotoAdapter reads the position here itself and does not reuse the value captured in
        // convert.
        int position = helper.getAdapterPosition();
        TextView tvPhotoCount = helper.getView(R.id.tvPhotoCount);
        ArrayList<ImageExtraModel> data = item.getResultMap();
        if(data==null||data.size()==0){
            return;
        }
        rcFocus.setLayoutManager(new LinearLayoutManager(context,RecyclerView.HORIZONTAL,false));
        BabyRePhotoAdapter babyRePhotoAdapter = new BabyRePhotoAdapter(data);
        rcFocus.setAdapter(babyRePhotoAdapter);
        babyRePhotoAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int photoPosition) {
                if (onItemClickCall!=null){
                    onItemClickCall.onPhotoCallBack(position,photoPosition,null,item);
                }
            }
        });
        // Starts at the first page, for example "1/4" for four photos.
        tvPhotoCount.setText(1+"/"+data.size());
        // The listener reads data, tvPhotoCount and a direction flag from this bind, so each row
        // tracks its own strip.
        rcFocus.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Set by onScrolled on every scroll step. It tells onScrollStateChanged which way the
            // strip last moved.
            boolean isSlidingToLast = false;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItemPosition = manager.findFirstVisibleItemPosition();
                int lastItemPosition = manager.findLastVisibleItemPosition();
                // When scrolling stops, the counter shows the first visible index plus one. For
                // example, if the first visible index is 2 out of 5, it shows "3/5".
                if(newState == RecyclerView.SCROLL_STATE_IDLE){
                    LoggerUtils.e("firstPosition="+firstItemPosition+"----lastPosition="+lastItemPosition);
                    tvPhotoCount.setText((firstItemPosition+1)+"/"+data.size());
                } else if(firstItemPosition+1 == lastItemPosition){
                    if(isSlidingToLast){//如果向右滑动
                        //滑动到当前位置
                        recyclerView.smoothScrollToPosition(lastItemPosition);
                    }else{//如果向左滑动
                        //让其滑动到第一项的位置
                        recyclerView.smoothScrollToPosition(firstItemPosition);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dx of zero or less counts as a move toward earlier items.
                if (dx>0){//右滑 dx>0
                    isSlidingToLast =true;
                }else {//左滑 dx<0
                    isSlidingToLast = false;
                }
            }
        });
    }

    public void setOnItemClickCall(OnItemClickCall onItemClickCall) {
        this.onItemClickCall = onItemClickCall;
    }
}
