/*
 * Binds collected items to rows, with a single row style per adapter chosen by the collect type
 * passed to the constructor. Short videos get a card sized to half the screen width, with its
 * height scaled from the item's own width and height, and a tap opens the video screen. Every
 * other type gets a title row whose tap picks a target screen from the item's type string. onLike
 * sends a like or unlike request for an item and, on success, updates its count, label and status,
 * and redraws the row if it still shows that item.
 */
package com.vallavio.babybook.personal.mycollection.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTermianlActivity;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.personal.mycollection.bean.MyCollectBean.CollectionList;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.qa.QATermianlActivity;
import com.vallavio.babybook.video.activity.VideoTerminalActivity;
import com.vallavio.babybook.videoCourse.VideoCourseTerminalActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectAdapter extends CommonAdapter<CollectionList> {
    private CollectUtils.CollectType collectType;
    private Context context;
    public CollectAdapter(Context context, List<CollectionList> list, CollectUtils.CollectType collectType) {
        // Layouts are listed in view-type order: index 0 for the video card and index 1 for the
        // title row.
        super(context, list, new int[]{R.layout.video_list_item9_16_layout, R.layout.collect_item_layout});
        this.collectType = collectType;
        this.context = context;

    }

    @Override
    public int getItemViewType(int position) {
        // The view type depends only on collectType, never on position, so all rows of one adapter
        // share a layout.
        if (collectType == CollectUtils.CollectType.SHORTVIDEO) {
            //视频
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, CollectionList data) {
        if (data == null) return;
        if (getItemViewType(position) == 0) {
            // Half the screen width after a 10dp gap between the two columns; for example, a
            // 1080px screen at density 3 gives (1080 - 30) / 2 = 525.
            int itemWidth = (Env.screenWidth - DisplayUtils.convertDIP2PX(context,10))/2;
            ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(itemWidth, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.topMargin = 20;
            holder.itemView.setLayoutParams(layoutParams1);
            int ww = data.getWidth();
            int hh = data.getHeight();
            // Scales the source height to itemWidth in int arithmetic, so the fraction is dropped
            // before the double conversion: 1280 * 525 / 720 = 933. The width must be nonzero, or
            // the division throws.
            Double d = (double) (hh * itemWidth / ww);
            int itemHeight = new Double(d).intValue();
            holder.loadImageWithSize(R.id.cover_iv, data.getCover(),itemWidth, itemHeight)
                    .setText(R.id.title_tv, data.getTitle())
                    .loadImage(R.id.user_icon, data.getFaceUrl())
                    .setText(R.id.name_tv, data.getAuthorName())
                    .setText(R.id.like_tv, data.getLikeNumStr())
                    .loadImageResource(R.id.ic_like, data.getLikeStatus() == 0? R.drawable.ic_unliked : R.drawable.ic_liked);
            holder.setOnItemClick(v -> {
                        Bundle bundle = new Bundle();
                        // The id must be a numeric string, or parseInt throws when the card is
                        // tapped.
                        bundle.putInt("id", Integer.parseInt(data.getId()));
                        bundle.putInt("tag", 2);
                        bundle.putInt("contentVideoType", data.getContentVideoType());
                        JumpUtils.startActivity((Activity) context, VideoTerminalActivity.class, bundle);
                    }
            ).setOnClick(R.id.ic_like, v -> {//点赞
            });
        } else {
            holder.setText(R.id.title_tv, data.getTitle());
            holder.setOnItemClick(v -> {
                String contentId = data.getId();
                String title = data.getTitle();
                LogUtils.d("收藏的文章的id或者URL->" + contentId);
                LogUtils.d("收藏的文章的title->" + title);
                String type = data.getType();
                // Type codes not listed here do nothing; a null type would throw from the switch
                // on strings.
                switch (type) {
                    case "5"://资讯
                        TerminalJumpUtils.jumpToTerminal((Activity) context, "2", title, contentId, null, null, 0);
                        break;
                    case "6"://问答
                        Interlocution iq = new Interlocution();
                        iq.setId(contentId);
                        iq.setQuestion(title);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_bean", iq);
                        // Every target opened for a result in this switch uses request code 10.
                        JumpUtils.startActivityForResult(((Activity) context), QATermianlActivity.class, bundle, 10);
                        break;
                    case "1"://课程->视频课程
                        TerminalJumpUtils.jumpToTerminal((Activity) context, "11", title, contentId, null, null, 0);
                        break;
                    case "0"://课程->课程图文
                        TerminalJumpUtils.jumpToTerminal((Activity) context, "9", title, contentId, null, null, 0);
                        break;
                    case "12"://音频
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("id", contentId);
                        bundle1.putBoolean("isChanged", true);
                        // Sends the stage from StageHelper plus one, as text.
                        bundle1.putString("courseId", String.valueOf(StageHelper.getStage(context)+ 1));
                        JumpUtils.startActivityForResult((Activity) context, AudioCourseTerminalActivity.class, bundle1, 10);
                        break;
                    case "14"://视频课程
                        Bundle bundlex = new Bundle();
                        bundlex.putString("id", contentId);
                        bundlex.putString("title", title);
                        JumpUtils.startActivityForResult(((Activity) context), VideoCourseTerminalActivity.class, bundlex, 10);
                        break;
                    case "8"://每日知识->食物大全
                        Bundle bundleDk1 = new Bundle();
                        bundleDk1.putString("key_id", contentId);
                        // The same id is sent under both key_id and key_other.
                        bundleDk1.putString("key_other", contentId);
                        bundleDk1.putInt("key_position", 0);
                        bundleDk1.putString("key_title", title);
                        JumpUtils.startActivityForResult(((Activity) context), FoodsTermianlActivity.class, bundleDk1, 10);
                        break;
                    case "11":
                        Bundle bundleVideo2 = new Bundle();
                        bundleVideo2.putString("key_title",title);
                        bundleVideo2.putString("key_id", contentId);
                        // Type 11 opens the information module's video terminal, not the
                        // short-video screen used by the card rows.
                        JumpUtils.startActivityForResult(((Activity) context), com.vallavio.babybook.information.terminal.VideoTerminalActivity.class, bundleVideo2, 10);
                        break;
                }
            });
        }
    }

    /**
     * Toggles the like on an item. Without a login it only opens the login screen. The request
     * type is 1 to like when the item's status is 0, and 0 to unlike otherwise.
     */
    private void onLike(CommonViewHolder holder, final CollectionList data) {
        if (!AccountUtils.isLogin(context)) {
            JumpUtils.toLoginActivity((Activity) context);
            return;
        }
        String url = InterfaceManager.getUrl("ARTICL_LIKE");
        Map<String, String> header = new HashMap<>();
        Map<String, String> param = new HashMap<>();
        // A session cookie built from the stored session id goes with the request.
        header.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
        param.put("labelContentId", data.getId() + "");
        // Kept so the reply can check that the status did not change while the request was in
        // flight.
        final int oldStatus = data.getLikeStatus();
        param.put("type", oldStatus == 0? "1" : "0");
        AsyncHttpRequest.post(url, header, param, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                // A failed request leaves both the item and the row unchanged.
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String content) {
                LogUtils.d(content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("status");
                    // Accepts status 0 or 200, and only while the item's status still matches the
                    // one sent, so the reply to a stale toggle is not applied twice.
                    if ((status == 0 || status == 200) && data.getLikeStatus() == oldStatus) {
                        int likeNum = data.getLikeNum();
                        String likeNumStr = data.getLikeNumStr();
                        if (data.getLikeStatus() == 0) {
                            // Liking shows the full count below 10000: 9998 becomes 9999, and
                            // exactly 9999 becomes 10000 shown as 1万. From 10000 up, a like leaves
                            // both count and label unchanged.
                            if (likeNum < 9999) {
                                likeNumStr = ++likeNum + "";
                            } else if (likeNum == 9999) {
                                likeNum++;
                                likeNumStr = "1万";
                            }
                        } else {
                            // Unliking lowers the count only up to 10000. Above 10000, the
                            // number and its label stay as they are.
                            if (likeNum <= 10000) {
                                likeNumStr = --likeNum + "";
                            }
                        }
                        data.setLikeNumStr(likeNumStr);
                        data.setLikeNum(likeNum);
                        // The holder may have been recycled for another item by the time the reply
                        // arrives, so the row is redrawn only if it still shows this data.
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < dataList.size() && dataList.get(pos) == data) {
                            // The icon is chosen from the status before the flip below, so an item
                            // that was 0 now shows the liked icon.
                            holder.setText(R.id.like_tv, likeNumStr)
                                    .loadImageResource(R.id.ic_like, data.getLikeStatus() == 0? R.drawable.ic_liked : R.drawable.ic_unliked);
                        }
                        // Flipped last, after the count and icon have used the old status.
                        data.setLikeStatus(data.getLikeStatus() == 0? 1 : 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
