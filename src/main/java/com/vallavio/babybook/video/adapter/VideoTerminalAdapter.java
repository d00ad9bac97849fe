/*
 * Binds each video item to a VideoView and hands playback from one view to the next. onViewHolder
 * records every bound view by position and starts the first one bound. startVideo, driven by the
 * activity's scroll listener, stops every recorded view, starts the requested one, and keeps it as
 * the target of pause, resume and home-press calls.
 */
package com.vallavio.babybook.video.adapter;

import android.content.Context;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.video.bean.VideoTerminalBean;
import com.vallavio.babybook.video.view.VideoView;

import java.util.HashMap;
import java.util.List;

public class VideoTerminalAdapter extends CommonAdapter<VideoTerminalBean.Data> {
    /**
     * Only the first onViewHolder call starts playback; after that, starts come from the
     * activity's scroll listener.
     */
    private boolean isFirstPlay = true;
    /**
     * Keyed by adapter position. A rebind overwrites that position's entry, and because
     * RecyclerView reuses holders, one view can sit under several positions.
     */
    private HashMap<Integer, VideoView> videoHashMap = new HashMap<>();
    private VideoView videoView;
    private  Context  context;
    private boolean mLink;

    public VideoTerminalAdapter(Context context, List<VideoTerminalBean.Data> datas, boolean mLink) {
        super(context, datas, R.layout.video_terminal_item_layout);
        this.context = context;
        this.mLink = mLink;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, VideoTerminalBean.Data data) {
        // The bound view is kept local; pause, resume and home press stay on the view started last.
        VideoView videoView = (VideoView) holder.getView(R.id.video_view);
        videoView.setVideoData(context, data, mLink);
        videoHashMap.put(position, videoView);
        if (isFirstPlay) {
            startVideo(position);
            isFirstPlay = false;
        }
    }


    /**
     * 播放视频
     */
    public void startVideo(int position) {
        // The view about to start is stopped too. With no network it stays stopped but is still
        // kept in videoView, and a position that was never bound leaves videoView null.
        stopOthers();
        videoView = videoHashMap.get(position);
        if (videoView != null && NetworkUtils.isNetworkAvailable(context)) {
            videoView.start();
        }
    }

    private void stopOthers() {
        for (VideoView videoView : videoHashMap.values()) {
            videoView.stop();
        }
    }

    public void onVideoPause() {
        if (videoView != null) {
            videoView.onPause();
        }
    }

    public void onVideoResume() {
        if (videoView != null) {
            videoView.onResume();
        }
    }

    public void onVieoHomePress() {
        if (videoView != null) {
            videoView.onHomePress();
        }
    }
}
