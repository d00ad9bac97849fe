/*
 * Binds video entries into half-screen-width cards, sizing each cover from the entry's own width
 * and height so cards keep the source aspect ratio. Tapping a card opens the video detail screen
 * with the entry id, tag and the adapter's id, then sends a click event. Tapping the like icon or
 * like area sends a like or unlike request. On a confirmed response it updates the entry's count,
 * label and status in place, and redraws the row only if the holder still shows that entry.
 */
package com.vallavio.babybook.video.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.video.activity.VideoTerminalActivity;
import com.vallavio.babybook.video.fragment.bean.VideoListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频 adapter
 */
public class VideoAdapter extends CommonAdapter<VideoListBean.Data> {

    /**
     * Passed through unchanged to the detail screen under the key "tag".
     */
    private int tag;
    /**
     * The same list handed to the base adapter; read after a like response to check that a holder
     * is still bound to the entry being updated.
     */
    private List<VideoListBean.Data> dataList;
    /**
     * Sent to the detail screen as contentVideoType and tracked as the tab. The value 0, which the
     * three-argument constructor leaves in place, makes click events report the search-results
     * entrance.
     */
    private int id;
    private int isPushIn;

    public VideoAdapter(Context context, List<VideoListBean.Data> dataList, int id, int tag, int isPushIn) {
        super(context, dataList, new int[]{R.layout.video_list_item9_16_layout});
        this.id = id;
        this.tag = tag;
        this.isPushIn = isPushIn;
        this.dataList = dataList;
    }

    /**
     * Leaves id at 0, so detail screens get contentVideoType 0 and click tracking reports the
     * search-results entrance.
     */
    public VideoAdapter(Context context, List<VideoListBean.Data> dataList, int tag) {
        super(context, dataList, new int[]{R.layout.video_list_item9_16_layout});
        this.tag = tag;
        this.dataList = dataList;
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, VideoListBean.Data entity) {
        // A null entry leaves the recycled holder's previous content and click handlers untouched.
        if (entity == null) {
            return;
        }

        int screenWidth = Env.screenWidth;
        // Half the screen width after subtracting 10dp converted to pixels; if that is 30 px on a
        // 1080 px screen, width is (1080 - 30) / 2 = 525.
        int width = (screenWidth - DisplayUtils.convertDIP2PX(context, 10)) / 2;

        ConstraintLayout.LayoutParams lParam = new ConstraintLayout.LayoutParams(width, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        // The topMargin of 20 is in raw pixels, not dp.
        lParam.topMargin = 20;
        holder.itemView.setLayoutParams(lParam);


        int cover_width = entity.getWidth();
        int cover_hight = entity.getHeight();
        Double actualHeight = 0.0;
        // Height follows the cover's aspect ratio: a 720x1280 cover at width 525 gives 525 * 1280
        // / 720 = 933.33, truncated to 933. A zero cover width leaves the height at 0 instead of
        // dividing by zero.
        if (cover_width != 0) {
            actualHeight = width * cover_hight / (cover_width * 1.0);
        }
        int actual_height = new Double(actualHeight).intValue();

        holder
                .loadImageWithSize(R.id.cover_iv, entity.getCover(), width, actual_height)
                .setText(R.id.title_tv, entity.getTitle())
                .loadImage(R.id.user_icon, entity.getFaceUrl())
                .setText(R.id.name_tv, entity.getAuthorName())
                .setText(R.id.like_tv, entity.getLikeNumStr())
                .loadImageResource(R.id.ic_like, entity.getLikeStatus() == 0 ? R.drawable.ic_unliked : R.drawable.ic_liked)
                .setOnItemClick(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", entity.getId());
                    bundle.putInt("tag", tag);
                    bundle.putInt("contentVideoType", id);
                    // The cast means the adapter must be built with an Activity context, or this
                    // click throws ClassCastException.
                    JumpUtils.startActivity((Activity) context, VideoTerminalActivity.class, bundle);
                    // The click event is sent after the navigation call and reports the tapped
                    // entry.
                    trackEvent(entity);
                })
                .setOnClick(R.id.ic_like, v -> onLike(holder, entity))
                .setOnClick(R.id.like_view, v -> onLike(holder, entity));
    }


    @Override
    public void onViewAttachedToWindow(CommonViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Position 0 spans all columns only when the item's params come from
        // StaggeredGridLayoutManager; any other layout manager leaves it unchanged.
        int pos = holder.getLayoutPosition();
        if (pos == 0) {
            //获取当前layoutParams实例
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                //让第0项在瀑布流中占满一行
                p.setFullSpan(true);
            }
        }
    }

    private void trackEvent(VideoListBean.Data data) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("vallavio_videocenter_tab", id);
            properties.put("vallavio_videocenter_title", data.getTitle());
            properties.put("vallavio_videocenter_author", data.getAuthorName());
            // The entrance label depends only on id: 0 selects the search-results label, and any
            // other value selects the list label.
            properties.put("vallavio_videocenter_entrance", id == 0 ? "视频中心搜索结果列表" : "视频中心列表");
            SensorsUtils.track("VallaVioVideoCenterClick", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void trackLikeEvent(VideoListBean.Data data) {
        // Only unliked-to-liked transitions are reported; onLike also checks this before calling.
        if (data.getLikeStatus() == 1) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("vallavio_videocenter_title", data.getTitle());
            properties.put("vallavio_videocenter_author", data.getAuthorName());
            properties.put("vallavio_videocenter_like_type", "列表点赞");
            SensorsUtils.track("VallaVioVideoCenterLike", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onLike(CommonViewHolder holder, VideoListBean.Data data) {
        // Logged-out users are sent to login, and no request or tracking happens.
        if (!AccountUtils.isLogin(context)) {
            JumpUtils.toLoginActivity((Activity) context);
            return;
        }
        if (data.getLikeStatus() == 0) {
            // Tracking fires when the request is sent, before the server confirms it.
            trackLikeEvent(data);
        }
        String url = InterfaceManager.getUrl("ARTICL_LIKE");
        Map<String, String> header = new HashMap<>();
        Map<String, String> content = new HashMap<>();
        header.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
        content.put("labelContentId", "" + data.getId());
        // oldStatus is captured so the response can be matched against the state it was sent from;
        // type 1 asks to like and type 0 asks to unlike.
        final int oldStatus = data.getLikeStatus();
        content.put("type", "" + (oldStatus == 0 ? "1" : "0"));
        AsyncHttpRequest.post(url, header, content, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d(response);
                int status = -1;
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    status = jsonObject.getInt("status");
                    // Applied only when the server reports 0 or 200 and the entry still has the
                    // status this request started from. If the user taps twice before either
                    // response arrives, both requests carry the same type. The first success flips
                    // the status, so the second fails this check and the count is not changed
                    // twice.
                    if ((status == 0 || status == 200) && data.getLikeStatus() == oldStatus) {
                        int likeNum = data.getLikeNum();
                        String likeNumStr = data.getLikeNumStr();
                        if (data.getLikeStatus() == 0) {
                            // Counts below 9999 go up by one. At 9999 likeNum becomes 10000 and
                            // the label changes to "1万". Above that, nothing changes.
                            if (likeNum < 9999) {
                                likeNum++;
                                likeNumStr = likeNum + "";
                            } else if (likeNum == 9999) {
                                likeNum++;
                                likeNumStr = "1万";
                            }
                        } else if (likeNum <= 10000) {
                            likeNum--;
                            likeNumStr = likeNum + "";
                        }

                        data.setLikeNumStr(likeNumStr);
                        data.setLikeNum(likeNum);
                        // The holder may have been recycled for another entry while the request
                        // ran. The identity check against dataList keeps the reply from redrawing
                        // a row that now shows something else, while the entry itself is still
                        // updated.
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < dataList.size() && dataList.get(pos) == data) {
                            holder.setText(R.id.like_tv, likeNumStr);
                            // The status has not been flipped yet here, so an old status of 0
                            // selects the liked icon.
                            holder.loadImageResource(R.id.ic_like, data.getLikeStatus() == 0 ? R.drawable.ic_liked : R.drawable.ic_unliked);
                        }
                        // Flipping last lets the icon choice above, and the oldStatus check in any
                        // later reply, see the pre-request status.
                        data.setLikeStatus(data.getLikeStatus() == 0 ? 1 : 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
