/*
 * Feeds a pull-to-refresh list of expert videos in which each row is either a normal card (cover,
 * expert icon, name, duration) or a video row. The row type comes from each item's videoIng flag.
 * Tapping a card's play button sets that flag, records the position in the static currentAddItem
 * and refreshes the list. getItemViewType then reports VIDEO for that row, and getView inflates
 * the video layout for it. updataView and notifyDataSetChanged(ListView, ...) re-run getView on a
 * single row that is on screen.
 */
package com.vallavio.babybook.expert.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.expert.ExpertOnlineVideoActivity;
import com.vallavio.babybook.expert.model.ExpertVideoList;

import java.util.ArrayList;
import java.util.List;

public class ExpertListAdapter extends PullListAdapter {
    /**
     * Static, so it is shared by every instance of this adapter. It is -1 until a play button is
     * tapped, then one more than the tapped position: tapping position 2 stores 3.
     */
    public static int currentAddItem=-1;
    /**
     * Inflated from the top banner layout only when the adapter is built with an
     * ExpertOnlineVideoActivity context; with any other Context it stays null, as does activity.
     */
    View addView;


    public static final int COMMON = 1;
    public static final int VIDEO = 2;

private ListView listView;
private ExpertOnlineVideoActivity activity;

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public ExpertListAdapter(Context context, List<? extends BeanInterface> list, int fragmentPosition) {
        super(context, list, fragmentPosition);
        if(context instanceof ExpertOnlineVideoActivity){
            this.activity = (ExpertOnlineVideoActivity) context;
            addView = LayoutInflater.from(context).inflate(R.layout.top_banner_view, null);
        }
    }

    /**
     * Returns a fresh ViewHolder when there is no view to recycle; that holder's getView inflates
     * the card layout and is tagged with it. Otherwise it returns the holder stored in the
     * recycled view's tag, so that view must have been tagged with a ViewHolder.
     */
    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder holder;
        if(convertView == null) {
            holder = new ViewHolder();
            holder.getView().setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        return holder;
    }
    /**
     * The click listener captures this position, so a recycled view is rewired on every bind. A
     * click marks the item as playing and calls notifyDataSetChanged, so the list asks
     * getItemViewType again and swaps that row to the video layout.
     */
    @Override
    protected void setItem(PullListViewViewHolder holder, final int position) {
        // The list must hold ExpertVideoList.VideoForExpertList objects; any other element type
        // fails this cast.
        ExpertVideoList.VideoForExpertList videoForExpert = (ExpertVideoList.VideoForExpertList) list.get(position);
        ViewHolder holdertmp =(ViewHolder) holder;
        if(videoForExpert != null && holder != null){

            ImageLoaderUtils.displayImage(videoForExpert.getVideoImage(), holdertmp.ivCover, null);
            ImageLoaderUtils.displayImage(videoForExpert.getImage(), holdertmp.ivIcon, null);
            holdertmp.tvName.setText(videoForExpert.getName());
            holdertmp.tvTime.setText(videoForExpert.getVideoTime());
             holdertmp.ivPlayPause.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                  currentAddItem = position+1;
                     ExpertVideoList.VideoForExpertList list1 = (ExpertVideoList.VideoForExpertList) list.get(position);
                 list1.setVideoIng(true);
                     notifyDataSetChanged();

                 }
             });
        }
    }

    /**
     * An item whose videoIng is true is VIDEO (2), otherwise COMMON (1). ListView uses this type
     * to pass getView only convertViews built for the same type.
     */
    @Override
    public int getItemViewType(int position) {
        ExpertVideoList.VideoForExpertList listtmp = (ExpertVideoList.VideoForExpertList) list.get(position);
        return listtmp.isVideoIng()?VIDEO:COMMON;
    }

    @Override
    public int getViewTypeCount() {
        // Types are COMMON (1) and VIDEO (2), so the count must exceed the largest type value.
        return 3;
    }

    /**
     * A new COMMON row inflates the card layout and fills the holder fields directly, so its lazy
     * getters never search again; it is then tagged and bound. A new VIDEO row inflates the video
     * layout, is tagged with an empty holder and is not bound. A recycled COMMON view is rebound
     * through its tag, and a recycled VIDEO view is returned as it is.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getItemViewType(position);
        if(convertView == null){
            if(type == COMMON){
                view = LayoutInflater.from(context).inflate(R.layout.expert_video_list_item_layout, null);
                ViewHolder holder = new ViewHolder();
                holder.llRoot = (LinearLayout) view.findViewById(R.id.ll_root);
                holder.reVideoContain = (RelativeLayout) view.findViewById(R.id.re_video_contain);
                holder.ivCover = (ImageView) view.findViewById(R.id.iv_cover);
                holder.ivPlayPause = (ImageView) view.findViewById(R.id.iv_playPause);
                holder.tvTime = (TextView) view.findViewById(R.id.tv_time);
                holder.tvName = (TextView) view.findViewById(R.id.tv_name);
                holder.flContain = (FrameLayout) view.findViewById(R.id.fl_contain);
                holder.ivIcon = (CircleImageView) view.findViewById(R.id.iv_icon);
                view.setTag(holder);
                setItem(holder, position);
            }else if(type == VIDEO){
                ViewHolderVideo holderVideo = new ViewHolderVideo();
                view = LayoutInflater.from(context).inflate(R.layout.layout_video, null);
                view.setTag(holderVideo);
            }
        }else{
            if(type == COMMON){
                ViewHolder holder = (ViewHolder) convertView.getTag();
                setItem(holder, position);

            }else {
                ViewHolderVideo holderVideo = (ViewHolderVideo) convertView.getTag();
            }
        }
        return view;
    }

    /**
     * Works only on a row that is on screen, so the existing child is rebound in place and the
     * returned view is not needed. The child index is the position minus the first visible
     * position: with rows 4 to 9 visible, position 6 is child 2. Off-screen rows are bound when
     * they scroll in.
     */
    public void updataView(int posi, ListView listView) {
        //指定位置view可见区间
        int visibleFirstPosi = listView.getFirstVisiblePosition();
        int visibleLastPosi = listView.getLastVisiblePosition();
        if(posi>=visibleFirstPosi && posi <= visibleLastPosi){
            View view = listView.getChildAt(posi-visibleFirstPosi);
            getView(posi, view, listView);
        }
    }

    /**
     * Performs the same on-screen single-row rebind as updataView, on the ListView passed in.
     */
    public void notifyDataSetChanged(ListView listView,int position, boolean isAdd) {
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int lastVisiblePosition = listView.getLastVisiblePosition();
        if(position>=firstVisiblePosition && position <= lastVisiblePosition){
            //找到对应位置的view
            View view = listView.getChildAt(position-firstVisiblePosition);
            getView(position, view, listView);
        }
    }

    /**
     * Count is 0 while the list is null, and item ids are simply positions.
     */
    private class ExpertVideoListAdapter extends BaseAdapter{
        ArrayList<ExpertVideoList> expertVideoLists;

        public ExpertVideoListAdapter() {
        }

        public ExpertVideoListAdapter(ArrayList<ExpertVideoList> expertVideoLists) {
            this.expertVideoLists = expertVideoLists;
        }

        public ArrayList<ExpertVideoList> getExpertVideoLists() {
            return expertVideoLists;
        }

        public void setExpertVideoLists(ArrayList<ExpertVideoList> expertVideoLists) {
            this.expertVideoLists = expertVideoLists;
        }

        @Override
        public int getCount() {
            return expertVideoLists == null?0:expertVideoLists.size();
        }

        @Override
        public Object getItem(int position) {
            return expertVideoLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return null;
        }
    }

    /**
     * getView inflates the card layout once into the inherited view field. Each getter finds its
     * child by id on first use and caches it in the public field, except getItemRoot, which
     * searches on every call.
     */
    private class ViewHolder extends PullListViewViewHolder {

        private ExpertVideoListAdapter adapter;
        public LinearLayout llRoot;
        public RelativeLayout reVideoContain;
        public ImageView ivCover;
        public ImageView ivPlayPause;
        public TextView tvTime;
        public TextView tvName;
        public FrameLayout flContain;
        public CircleImageView ivIcon;

        @Override
        public View getView() {
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.expert_video_list_item_layout, null);
            }
            return view;
        }

        public ViewHolder(){}

        /**
         * Created on first call with no list, so its count stays 0 until setExpertVideoLists is
         * called.
         */
        public ExpertVideoListAdapter getImageAdapter(){
            if(adapter == null){
                adapter = new ExpertVideoListAdapter();
            }
            return adapter;
        }

        public LinearLayout getItemRoot() {
            return (LinearLayout) getView().findViewById(R.id.ll_root);
        }

        public RelativeLayout getReVideoContain() {
            if(reVideoContain == null){
                reVideoContain = (RelativeLayout) getView().findViewById(R.id.re_video_contain);
            }
            return reVideoContain;
        }

        public ImageView getIvCover() {
            if(ivCover == null){
                ivCover = (ImageView) getView().findViewById(R.id.iv_cover);
            }
            return ivCover;
        }

        public ImageView getIvPlayPause() {
            if(ivPlayPause == null){
                ivPlayPause = (ImageView) getView().findViewById(R.id.iv_playPause);
            }
            return ivPlayPause;
        }

        public TextView getTvTime() {
            if(tvTime == null){
                tvTime = (TextView) getView().findViewById(R.id.tv_time);
            }
            return tvTime;
        }

        public TextView getTvName() {
            if(tvName == null){
                tvName = (TextView) getView().findViewById(R.id.tv_name);
            }
            return tvName;
        }

        public FrameLayout getFlContain() {
            if(flContain == null){
                flContain = (FrameLayout) getView().findViewById(R.id.fl_contain);
            }
            return flContain;
        }

        public CircleImageView getIvIcon() {
            if(ivIcon == null){
                ivIcon = (CircleImageView) getView().findViewById(R.id.iv_icon);
            }
            return ivIcon;
        }
    }

    /**
     * Tag type for VIDEO rows; it holds no views, so nothing is bound on those rows.
     */
    private class ViewHolderVideo{
    }
}
