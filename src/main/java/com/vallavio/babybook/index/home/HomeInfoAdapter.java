/*
 * Binds the home feed: each HomeListBean picks one of ten item layouts by its style code, gets its
 * author, counters and cover images filled in, and has its taps wired to author pages, detail
 * screens, a like toggle and a dismiss callback. Every row also fills two nested lists from the
 * item's data: ranked youpin entries stacked vertically, and experts in a horizontal row, each
 * with its own click and like handling. Likes are sent through AsyncHttpRequest, and the row
 * changes only after the server returns a success status. The host supplies login and dismiss
 * behaviour through the two callback interfaces.
 */
package com.vallavio.babybook.index.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.expert.ExpertHomeActivity;
import com.vallavio.babybook.index.home.bean.HomeBean;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;
import com.vallavio.babybook.products.draws.AwardsShowActivity;
import com.vallavio.babybook.qa.QATermianlActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeInfoAdapter extends CommonAdapter<HomeBean.HomeListBean> {

    /**
     * Called instead of sending a like request when the user is not logged in.
     */
    JumpToLogin jumpToLogin;
    /**
     * Receives the adapter position when a row's cancel button is tapped.
     */
    UnlikeClick unlikeClick;
    /**
     * The same list handed to the parent adapter, kept here so getItemViewType and the cancel
     * guard can read items by position.
     */
    List<HomeBean.HomeListBean> dataList;


    public  HomeInfoAdapter(Context context0, List<HomeBean.HomeListBean> datas0, JumpToLogin jumpToLogin0, UnlikeClick unlikeClick0) {
        // The order of this array matters: getItemViewType returns an index into it, so inserting
        // or reordering a layout shifts every style mapping.
        super(context0, datas0, new int[]{
                R.layout.home_item_post_layout,
                R.layout.home_item_small_post_layput,
                R.layout.home_item_video_layout,
                R.layout.home_item_articl_layout,
                R.layout.home_item_small_articl_layout,
                R.layout.home_item_big_articl_layout,
                R.layout.home_item_try_layout,
                R.layout.home_item_qa_layout,
                R.layout.home_item_youpin_list,
                R.layout.home_item_zhuanjia_list_layout
        });
        this.jumpToLogin = jumpToLogin0;
        this.unlikeClick = unlikeClick0;
        this.dataList = datas0;
    }


    // Maps an item's style to an index into the layout array passed to the constructor
    @Override
    public int getItemViewType(int i) {
        // Example: style 1 returns 5, which selects home_item_big_articl_layout, and style 9
        // returns 1, which selects home_item_small_post_layput; any style not listed, such as 5 or
        // 10, falls back to 0, home_item_post_layout.
        switch (this.dataList.get(i).getStyle()) {
            case 1:
                return 5;
            case 2:
                return 2;
            case 3:
                return 4;
            case 4:
                return 7;
            case 7:
                return 3;
            case 8:
                return 6;
            case 9:
                return 1;
            case 11:
                return 8;
            case 12:
                return 9;
            default:
                return 0;
        }
    }

    /**
     * Runs the same text, icon and click setup for every style, then branches on the style for
     * cover images, and finally builds both nested lists from the item.
     */
    @Override
    protected void onViewHolder(final CommonViewHolder holder, final int position, final HomeBean.HomeListBean items) {
        if (items == null) {
            return;
        }
        // Only the row at position 0 shows tj_tv.
        holder.setVisibility(R.id.tj_tv, position == 0 ? View.VISIBLE : View.GONE);
        // userType 1 marks an expert author: it shows user_tag here, and the author click below
        // then goes to ExpertHomeActivity.
        holder.setVisibility(R.id.user_tag, items.getUserType() == 1 ? View.VISIBLE : View.GONE);
        holder.loadImageResource(R.id.like_iv, items.isLike() ? R.drawable.icon_red_like : R.drawable.icon_red_unlike);
        // The like and apply counts become strings by concatenation; the product count is shown as
        // "数量：N件" and the apply count as "N人".
        holder.setText(R.id.name_tv, items.getUserName()).setText(R.id.user_flag, items.getUserSign()).setText(R.id.like_tv, items.getLikeNum() + "").setText(R.id.title_tv, items.getTitle()).setText(R.id.content_tv, items.getContent()).setText(R.id.browse_tv, items.getBrowseNum()).setText(R.id.comment_tv, items.getCommentNum()).setText(R.id.product_num_tv, "数量：" + items.getProductNum() + "件").setText(R.id.date_tv, items.getTime()).setText(R.id.apply_num_tv, items.getApplyCount() + "人").loadImage(R.id.user_icon, items.getUserIcon()).setOnClick(R.id.view_click, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Experts open by Intent with extra "id"; other users go through JumpUtils with
                // "key_id", and the cast needs the adapter's context to be an Activity.
                if (items.getUserType() == 1) {
                    Intent intent = new Intent(HomeInfoAdapter.this.context, ExpertHomeActivity.class);
                    intent.putExtra("id", items.getUserId());
                    HomeInfoAdapter.this.context.startActivity(intent);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", items.getUserId());
                    JumpUtils.startActivity((Activity) HomeInfoAdapter.this.context, OthersActivity.class, bundle);
                }
            }
        });
        // The style is read once and captured by the like and item-click listeners below, so they
        // act on the style the row had when it was bound.
        int i = items.getStyle();
        // These styles show one cover and read the first image, so their image list must hold at
        // least one entry.
        if (i == 1 || i == 2 || i == 3 || i == 8) {
            holder.loadHomeImage(R.id.cover_img, items.getImgs().get(0));
        } else if (i == 9) {
            // Style 9 shows either one large cover or a row of two or three smaller ones; for
            // example, two images make cover_img1 and cover_img2 visible, hide cover_img3 and
            // cover_img, and load images 0 and 1; other counts change no visibility here.
            int imgCount = items.getImgs().size();
            if (imgCount == 1) {
                holder.setVisibility(R.id.cover_img1, View.GONE);
                holder.setVisibility(R.id.cover_img2, View.GONE);
                holder.setVisibility(R.id.cover_img3, View.GONE);
                holder.setVisibility(R.id.cover_img, View.VISIBLE);
                holder.loadHomeImage(R.id.cover_img, items.getImgs().get(0));
            } else if (imgCount == 2) {
                holder.setVisibility(R.id.cover_img1, View.VISIBLE);
                holder.setVisibility(R.id.cover_img2, View.VISIBLE);
                holder.setVisibility(R.id.cover_img3, View.GONE);
                holder.setVisibility(R.id.cover_img, View.GONE);
                holder.loadHomeImage(R.id.cover_img1, items.getImgs().get(0));
                holder.loadHomeImage(R.id.cover_img2, items.getImgs().get(1));
            } else if (imgCount == 3) {
                holder.setVisibility(R.id.cover_img1, View.VISIBLE);
                holder.setVisibility(R.id.cover_img2, View.VISIBLE);
                holder.setVisibility(R.id.cover_img3, View.VISIBLE);
                holder.setVisibility(R.id.cover_img, View.GONE);
                holder.loadHomeImage(R.id.cover_img1, items.getImgs().get(0));
                holder.loadHomeImage(R.id.cover_img2, items.getImgs().get(1));
                holder.loadHomeImage(R.id.cover_img3, items.getImgs().get(2));
            }
        }

        holder.setOnClick(R.id.like_ll, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-out users are handed to the host through jumpToLogin, and no request is
                // sent.
                if (!AccountUtils.isLogin(HomeInfoAdapter.this.context)) {
                    HomeInfoAdapter.this.jumpToLogin.toLogin();
                } else {
                    HomeInfoAdapter.this.onClickLike(holder, i, items);
                }
            }
        });
        holder.getView(R.id.cancle_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured at bind time, so this guard blocks a callback
                // with an index past the end of the list after items have been removed.
                if (position < HomeInfoAdapter.this.dataList.size()) {
                    HomeInfoAdapter.this.unlikeClick.toClick(position);
                }
            }
        });
        // Tapping the row routes by style through onItemClick; styles with no branch there do
        // nothing.
        holder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HomeInfoAdapter.this.onItemClick(i, items);
            }
        });
        // A new vertical adapter is built on every bind from this item's youpin data; the expert
        // list below is rebuilt the same way.
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.youpin_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        CommonRecyclerAdapter<HomeBean.YoupinDatas> mRecyclerAdapter = new CommonRecyclerAdapter<HomeBean.YoupinDatas>(this.context, items.getYoupinDatas(), R.layout.home_youpin_item_layout) {
            @Override
            public void bindData(com.vallavio.babybook.common.base.CommonViewHolder holder, int position, final HomeBean.YoupinDatas youpinDatas) {
                if (youpinDatas == null) {
                    return;
                }
                // Each entry shows its picture, name, "投票：" vote count and comment count, and
                // tapping it opens AwardsShowActivity with the entry's ypUrl.
                holder.setImageView(R.id.cover_iv, youpinDatas.getPic()).setTextView(R.id.title_tv, youpinDatas.getName()).setTextView(R.id.tp_tv, "投票：" + youpinDatas.getVoteNum()).setTextView(R.id.comment_tv, youpinDatas.getCommentNum() + "").setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HomeInfoAdapter.this.Jump2Special(youpinDatas.getYpUrl());
                    }
                });
                // Sort 1 gets the first rank badge and is the only entry that shows title_flag and
                // youpin_more_tv; sorts 2 and 3 get their own badges with both views hidden, and
                // any other sort leaves these views as they were.
                if (youpinDatas.getSort() == 1) {
                    holder.setImageView(R.id.top_iv, R.drawable.icon_top1);
                    holder.setVisibility(R.id.title_flag, View.VISIBLE);
                    holder.setVisibility(R.id.youpin_more_tv, View.VISIBLE);
                } else if (youpinDatas.getSort() == 2) {
                    holder.setImageView(R.id.top_iv, R.drawable.icon_top2);
                    holder.setVisibility(R.id.title_flag, View.GONE);
                    holder.setVisibility(R.id.youpin_more_tv, View.GONE);
                } else if (youpinDatas.getSort() == 3) {
                    holder.setImageView(R.id.top_iv, R.drawable.icon_top3);
                    holder.setVisibility(R.id.title_flag, View.GONE);
                    holder.setVisibility(R.id.youpin_more_tv, View.GONE);
                }
            }
        };
        recyclerView.setAdapter(mRecyclerAdapter);
        // Experts are laid out horizontally, one card for each ZhuanjiaDatas.
        RecyclerView recyclerView2 = (RecyclerView) holder.getView(R.id.expert_rv);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false));
        CommonRecyclerAdapter<HomeBean.ZhuanjiaDatas> mRecyclerAdapter2 = new CommonRecyclerAdapter<HomeBean.ZhuanjiaDatas>(this.context, items.getZhuanjiaDatas(), R.layout.home_expert_list_item_layout) {
            @Override
            public void bindData(com.vallavio.babybook.common.base.CommonViewHolder holder, int position, final HomeBean.ZhuanjiaDatas zhuanjiaDatas) {
                if (zhuanjiaDatas == null) {
                    return;
                }
                // The heart is filled when hasLike is 1, and tapping the card opens
                // ExpertHomeActivity with the expert's id.
                holder.setImageView(R.id.header_icon, zhuanjiaDatas.getImage()).setTextView(R.id.name_tv, zhuanjiaDatas.getName()).setTextView(R.id.department_tv, zhuanjiaDatas.getTitle()).setImageView(R.id.like_iv, zhuanjiaDatas.getHasLike() == 1 ? R.drawable.icon_red_like : R.drawable.icon_red_unlike).setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(HomeInfoAdapter.this.context, ExpertHomeActivity.class);
                        intent.putExtra("id", zhuanjiaDatas.getId());
                        HomeInfoAdapter.this.context.startActivity(intent);
                    }
                }).setOnClick(R.id.like_ll, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Posts the like with the session cookie, authorId and type "1"; on
                        // success only the icon switches to liked, and zhuanjiaDatas itself is not
                        // updated.
                        String url = InterfaceManager.getUrl("EXPERT_LIKE");
                        Map<String, String> header = new HashMap<>();
                        Map<String, String> params = new HashMap<>();
                        header.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(HomeInfoAdapter.this.context)));
                        params.put("authorId", zhuanjiaDatas.getId());
                        params.put("type", "1");
                        AsyncHttpRequest.post(url, header, params, new AsyncHttpResponseImpl() {
                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                            }

                            @Override
                            public void onSuccess(String response) {
                                LogUtils.d(response);
                                try {
                                    JSONObject object = new JSONObject(response);
                                    int status = object.getInt("status");
                                    // Status 0 and 200 both count as success; any other status
                                    // leaves the icon as it was, and so does a body that is not
                                    // JSON or has no status, after the JSONException is printed.
                                    if (status == 0 || status == 200) {
                                        holder.setImageView(R.id.like_iv, R.drawable.icon_red_like);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        };
        recyclerView2.setAdapter(mRecyclerAdapter2);
    }

    /**
     * Opens AwardsShowActivity with the given address in the "url" extra.
     */
    private void Jump2Special(String url) {
        Intent intent = new Intent(this.context, AwardsShowActivity.class);
        intent.putExtra("url", url);
        this.context.startActivity(intent);
    }

    /**
     * Opens the detail screen that fits the row's style i; for example, style 2 sends key_title,
     * key_id and key_position 6 to the video terminal, while style 4 passes only key_id to
     * QATermianlActivity.
     */
    private void onItemClick(int i, HomeBean.HomeListBean items) {
        Bundle bundle = new Bundle();
        // Styles 1, 3 and 7 share the app terminal with key_position 1; styles 9 and 10 use the
        // same terminal with key_position 3.
        if (i == 1 || i == 3 || i == 7) {
            bundle.putString("key_title", items.getTitle());
            bundle.putString("key_id", items.getId());
            bundle.putInt("key_position", 1);
            JumpUtils.toAppTerminalActivity((Activity) this.context, bundle);
        } else if (i == 2) {
            bundle.putString("key_title", items.getTitle());
            bundle.putString("key_id", items.getId());
            bundle.putInt("key_position", 6);
            JumpUtils.toVideoTerminal((Activity) this.context, bundle);
        } else if (i == 4) {
            bundle.putString("key_id", items.getId());
            JumpUtils.startActivity((Activity) this.context, QATermianlActivity.class, bundle);
        } else if (i != 8) {
            if (i == 9 || i == 10) {
                bundle.putString("key_title", items.getTitle());
                bundle.putString("key_id", items.getId());
                bundle.putInt("key_position", 3);
                JumpUtils.toAppTerminalActivity((Activity) this.context, bundle);
            }
        }
    }

    /**
     * Toggles the like on a feed item: the current isLike decides between adding and cancelling,
     * styles 9 and 10 go to TOPIC_LIKE and all other styles to ARTICL_LIKE, and the row changes
     * only after the server reports success.
     */
    private void onClickLike(final CommonViewHolder holder, int i, final HomeBean.HomeListBean items) {
        String url;
        Map<String, String> header = new HashMap<>();
        Map<String, String> params = new HashMap<>();
        // Topic likes identify the post by pid and tid and send act "add" or "cancel".
        if (i == 9 || i == 10) {
            url = InterfaceManager.getUrl("TOPIC_LIKE");
            header.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(this.context)));
            params.put("pid", items.getPid());
            params.put("tid", items.getId());
            params.put("act", items.isLike() ? "cancel" : "add");
        } else {
            // Article likes send labelContentId, with type "1" to like and "0" to unlike.
            url = InterfaceManager.getUrl("ARTICL_LIKE");
            header.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(this.context)));
            params.put("labelContentId", items.getLabelId());
            params.put("type", items.isLike() ? "0" : "1");
        }
        // Event 12309 is logged only when the tap adds a like, not when it cancels one.
        if (!items.isLike()) {
            EventConfig.onExtEvent(this.context, 12309);
        }
        AsyncHttpRequest.post(url, header, params, new AsyncHttpResponseImpl() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(String response) {
                LogUtils.d(response);
                try {
                    JSONObject object = new JSONObject(response);
                    int status = object.getInt("status");
                    // The same success rule as the expert like: status 0 or 200; anything else
                    // leaves both the row and the bean untouched.
                    if (status == 0 || status == 200) {
                        // The icon and text are computed from the old isLike before the bean is
                        // flipped, so this order matters; for example, isLike false with likeNum 5
                        // shows the liked icon and "6".
                        holder.loadImageResource(R.id.like_iv, items.isLike() ? R.drawable.icon_red_unlike : R.drawable.icon_red_like);
                        holder.setText(R.id.like_tv, items.isLike() ? (items.getLikeNum() - 1) + "" : (items.getLikeNum() + 1) + "");
                        // After the flip, the count moves in the new direction: false with 5
                        // becomes true with 6, and true with 6 becomes false with 5, which matches
                        // what was just displayed.
                        items.setLike(!items.isLike());
                        items.setLikeNum(items.isLike() ? items.getLikeNum() + 1 : items.getLikeNum() - 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Implemented by the host to send a logged-out user to log in.
     */
    public interface JumpToLogin {
        void toLogin();
    }

    /**
     * Implemented by the host; i is the adapter position of the row whose cancel button was
     * tapped.
     */
    public interface UnlikeClick {
        void toClick(int i);
    }
}
