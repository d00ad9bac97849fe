/*
 * Binds a list of PickTopic posts to rows of a pull-to-refresh list. Each row shows the author and
 * avatar, title, cleaned message text, counts, an optional recommend tag, a grid of images and a
 * like button. getView asks getViewHolder for a holder (new, or the one tagged on the recycled
 * row) and fills it in setItem, using the list and context kept by PullListAdapter. A tap on the
 * avatar opens the author's page, a tap on the grid opens the topic, and a tap on the like area
 * posts a like or a cancel and updates the row when the reply arrives. The like tap calls the
 * JumpToLogin callback instead when the user is not logged in.
 */
package com.vallavio.babybook.circle.lifecircle.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.PickTopic;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.FixedGridView;
import com.vallavio.babybook.common.widget.RecyclingImageView;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.happybaby.module.main.MainActivity;
import com.vallavio.babybook.personal.otherinfo.OthersActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeCircleLadyAdapter extends PullListAdapter {
    /**
     * Set only when the constructor's context is a MainActivity. Otherwise it stays null and an
     * avatar tap does nothing.
     */
    private MainActivity activity;

    /**
     * Supplied by the owner of the adapter and called from the like button when AccountUtils
     * reports the user is not logged in.
     */
    public interface JumpToLogin {
        void toLogin();
    }

    JumpToLogin jumpToLogin;

    public LifeCircleLadyAdapter(Context context, List<? extends BeanInterface> list, int itemResId, JumpToLogin jumpToLogin) {
        super(context, list, itemResId);
        // The type check lets any Context be passed. Features that need a MainActivity then switch
        // themselves off instead of failing on a cast.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
        this.jumpToLogin = jumpToLogin;
    }


    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every position is bound through the same ViewHolder class and item layout.
        getItemViewType(position);
        ViewHolder holder = (ViewHolder) this.getViewHolder(convertView);
        this.setItem(holder, position);
        return holder.getView();
    }

    private final int EVENT_ITEM_TYPE = 0;

    @Override
    public int getItemViewType(int position) {
        PickTopic pickTopic = (PickTopic) list.get(position);
        if (pickTopic != null) {
            if (pickTopic.isEvent()) {
                return EVENT_ITEM_TYPE;
            }
        }
        return 1;
    }

    @Override
    protected PullListViewViewHolder getViewHolder(View convertView) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            holder.getView().setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return holder;
    }

    @Override
    protected void setItem(PullListViewViewHolder holder, final int position) {
        final ViewHolder h = (ViewHolder) holder;
        final PickTopic topic = (PickTopic) this.list.get(position);
        // A null entry returns early without touching the views, so a recycled row keeps whatever
        // it showed last.
        if (topic == null || h == null) {
            return;
        }

        this.setNumberText(h.getCommentCounts(), topic.getReplyCount());
        this.setNumberText(h.getViewCounts(), topic.getViewCountStr());
        this.setNorText(h.getCreateTime(), TimeUtils.getStandardDate(topic.getActionTime()));
        this.setNorText(h.getUserName(), topic.getUserName());
        h.getTitle().setText(topic.getTerminalTitle());
        TextView textView = h.getContent();
        if (topic.getMessage() != null) {
            // Strips HTML markup first, then deletes every whitespace character, including line
            // breaks inside the text. Text that ends up blank hides the view.
            String content = ExtTextUtils.parseHtmlText(topic.getMessage()).toString().replaceAll("\\s*", "");
            if (StringUtils.isBlank(content)) {
                // Both branches set visibility explicitly because rows are reused. A row that hid
                // its content for one topic must show it again for the next.
                textView.setVisibility(View.GONE);
            } else {
                h.getContent().setVisibility(View.VISIBLE);
                textView.setText(StringUtils.toSpecial(content));
            }
        } else {
            textView.setVisibility(View.GONE);
        }
        this.loadImage(h.getHeadImage(), topic.getUserFaceUrl());
        // The listener is replaced on every bind so that it captures this row's topic. The user id
        // is passed to OthersActivity under "key_id".
        h.getHeadImage().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activity != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_id", topic.getUserId());
                    JumpUtils.startActivity(activity, OthersActivity.class, bundle);
                }
            }
        });
        List<String> images = topic.getImages();
        // A null or empty image list hides the grid. Otherwise the row's own ImageAdapter gets the
        // new list and redraws.
        if (images == null || images.size() == 0) {
            h.getGridView().setVisibility(View.GONE);
        } else {
            h.getGridView().setVisibility(View.VISIBLE);
            h.getImageAdapter().setImages(images);
            // getItemRoot looks the view up on each call instead of caching it, so it is fetched
            // once here and captured by the listener.
            final LinearLayout itemRoot = h.getItemRoot();
            h.getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
                    // The listener captures the bound position. If the list has shrunk below that
                    // position since binding, the tap is ignored.
                    if (list != null && list.size() > position) {
                        LogUtils.d("生活区-潮妈--图片item的点击事件");
                        itemRoot.setPressed(true);
                        // Opens the whole topic of this row, not the tapped image
                        final PickTopic item = (PickTopic) list.get(position);
                        // The context is cast to Activity here, unlike the avatar tap, which
                        // relies on the MainActivity field.
                        JumpUtils.toAppTerminalActivity((Activity) context, item);
                    }
                }
            });
        }

        // Only the value 1 shows the tag. 0 and any other value hide it.
        if (topic.getRecommend() == 1) {
            h.getRecommend().setVisibility(View.VISIBLE);
        } else {
            h.getRecommend().setVisibility(View.GONE);
        }

        final ImageView likeIv = h.getLikeIv();
        // isAgree 1 means the current user has liked the topic. Any other value shows the unliked
        // icon.
        setImageView(likeIv, topic.isAgree() == 1 ? R.drawable.icon_red_like : R.drawable.icon_red_unlike);
        setTextView(h.getLikeTv(), topic.getPraiseCount() + "");
        h.getLikeLl().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap only shows a toast and sends nothing.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, "网络异常");
                } else {
                    if (AccountUtils.isLogin(context)) {
                        Map<String, String> headMap = new HashMap<String, String>();
                        Map<String, String> map = new HashMap<String, String>();
                        // The liked state read at tap time decides both the action sent ("cancel"
                        // if already liked, "add" otherwise) and the state set on success.
                        final boolean isAgree = (topic.isAgree() == 1);
                        String url = InterfaceManager.getUrl("TOPIC_LIKE");
                        // The session id becomes a Cookie header so the server can tie the like to
                        // the logged-in account.
                        headMap.put("Cookie", InterfaceManager.getLoginCookie(AccountUtils.getSessionId(context)));
                        map.put("pid", topic.getPid());
                        map.put("tid", topic.getTopicId());
                        map.put("act", isAgree ? "cancel" : "add");
                        // The request is asynchronous, so the row changes only when a reply
                        // arrives. On failure the error goes to the base handler and the topic and
                        // views stay as they were.
                        AsyncHttpRequest.post(url, headMap, map, new AsyncHttpResponseImpl() {
                            @Override
                            public void onFailure(Exception e) {
                                super.onFailure(e);
                            }

                            @Override
                            public void onSuccess(String response) {
                                LogUtils.d(response);
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    // A body with no numeric status makes getInt throw. The
                                    // JSONException is printed and nothing changes. praiseCount
                                    // falls back to 0 when it is missing.
                                    int status = jsonObject.getInt("status");
                                    int pirsedCount = jsonObject.optInt("praiseCount");
                                    // Only status 0 or 200 counts as success. Example: a liked
                                    // topic gets a reply with status 200 and praiseCount 4. It is
                                    // then stored as not liked, shows the unliked icon and the
                                    // label "4".
                                    if (status == 0 || status == 200) {
                                        topic.setAgree(isAgree ? 0 : 1);
                                        topic.setPraiseCount(pirsedCount);
                                        h.getLikeIv().setImageResource(isAgree ? R.drawable.icon_red_unlike : R.drawable.icon_red_like);
                                        h.getLikeTv().setText(pirsedCount + "");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        jumpToLogin.toLogin();
                    }
                }
            }
        });
    }

    /**
     * Caps the display at three digits. 1000 or more shows "999+", 999 shows "999", and negative
     * numbers are shown as they are.
     */
    private void setNumberText(TextView textView, int number) {
        if (textView != null) {
            if (number > 999) {
                textView.setText("999+");
            } else {
                textView.setText(number + "");
            }
        }
    }

    /**
     * Overload for counts that arrive already formatted as text. They are shown unchanged, with no
     * cap.
     */
    private void setNumberText(TextView textView, String number) {
        if (textView != null) {
            textView.setText(number);
        }
    }

    /**
     * A null becomes an empty string, so a reused row never keeps the previous topic's text.
     */
    private void setNorText(TextView textView, String text) {
        if (textView != null) {
            if (text != null) {
                textView.setText(text);
            } else {
                textView.setText("");
            }
        }
    }

    /**
     * Nothing is loaded when either argument is null. URLs on one particular host have their first
     * "http" changed to "https" and go through the loader that forces a network fetch. All other
     * URLs go through loadHomeAD.
     */
    private void loadImage(ImageView imageView, String imgUrl) {
        if (imageView != null && imgUrl != null) {
            if (imgUrl.contains("http://i1.3conline.com")) {
                ImageLoaderUtils.loadHeaderImageForceNetwork(imgUrl.replaceFirst("http", "https"), imageView);
            } else {
                ImageLoaderUtils.loadHomeAD(imgUrl, imageView, null);
            }
        }
    }

    /**
     * Each getter finds its child view on first use and caches it in a field. Every lookup goes
     * through getView, which inflates the item layout once, with no parent. getItemRoot is the
     * only getter that does not cache.
     */
    private class ViewHolder extends PullListViewViewHolder {
        private TextView recommend;
        private TextView title;
        private CircleImageView headImage;
        private TextView userName;
        private TextView content;
        private TextView createTime;
        private TextView viewCounts;
        private TextView commentCounts;
        private FixedGridView gridView;
        /**
         * Each holder gets its own adapter, so the grid of every row keeps its own list of images.
         */
        private ImageAdapter imageAdapter;
        private TextView mLikeTvCount;
        private ImageView mLikeIv;
        private LinearLayout mLikeLl;

        @Override
        public View getView() {
            if (this.view == null) {
                this.view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.circle_life_circle_lady_item_layout, null);
            }
            return this.view;
        }

        public LinearLayout getLikeLl() {
            if (mLikeLl == null) {
                mLikeLl = (LinearLayout) getView().findViewById(R.id.like_ll);
            }
            return mLikeLl;
        }

        public TextView getLikeTv() {
            if (mLikeTvCount == null) {
                mLikeTvCount = (TextView) getView().findViewById(R.id.like_tv);
            }
            return mLikeTvCount;
        }

        public ImageView getLikeIv() {
            if (mLikeIv == null) {
                mLikeIv = (ImageView) getView().findViewById(R.id.like_iv);
            }
            return mLikeIv;
        }

        public TextView getRecommend() {
            if (recommend == null) {
                recommend = (TextView) getView().findViewById(R.id.circle_life_circle_lady_item_tv_recommend);
            }
            return recommend;
        }

        public TextView getTitle() {
            if (title == null) {
                title = (TextView) getView().findViewById(R.id.circle_life_circle_lady_item_tv_title);
            }
            return title;
        }

        public LinearLayout getItemRoot() {
            LinearLayout linearLayout = (LinearLayout) getView().findViewById(R.id.ll_item_root);
            return linearLayout;
        }

        public ImageAdapter getImageAdapter() {
            if (this.imageAdapter == null) {
                this.imageAdapter = new ImageAdapter();
            }
            return this.imageAdapter;
        }

        public ImageView getHeadImage() {
            if (this.headImage == null) {
                this.headImage = (CircleImageView) this.getView().findViewById(R.id.circle_life_circle_lady_item_iv_head);
            }
            return this.headImage;
        }

        public TextView getUserName() {
            if (this.userName == null) {
                this.userName = (TextView) this.getView().findViewById(R.id.circle_life_circle_lady_item_tv_username);
            }
            return this.userName;
        }

        public TextView getContent() {
            if (this.content == null) {
                this.content = (TextView) this.getView().findViewById(R.id.circle_life_circle_lady_item_tv_content);
            }
            return this.content;
        }

        public TextView getCreateTime() {
            if (this.createTime == null) {
                this.createTime = (TextView) this.getView().findViewById(R.id.circle_life_circle_lady_item_tv_time);
            }
            return this.createTime;
        }

        public TextView getViewCounts() {
            if (this.viewCounts == null) {
                this.viewCounts = (TextView) this.getView().findViewById(R.id.circle_life_circle_lady_item_tv_views);
            }
            return this.viewCounts;
        }

        public TextView getCommentCounts() {
            if (this.commentCounts == null) {
                this.commentCounts = (TextView) this.getView().findViewById(R.id.circle_life_circle_lady_item_tv_comments);
            }
            return this.commentCounts;
        }

        public FixedGridView getGridView() {
            if (this.gridView == null) {
                this.gridView = (FixedGridView) this.getView().findViewById(R.id.circle_life_circle_lady_item_gv_images);
                // The adapter is attached only once, when the grid is first found. Later binds
                // just swap its image list through setImages.
                this.gridView.setAdapter(this.getImageAdapter());
            }
            return this.gridView;
        }


    }

    /**
     * Feeds one row's image grid from a list of image URLs. Each cell is loaded through the outer
     * loadImage, so the same host rule applies.
     */
    private class ImageAdapter extends BaseAdapter {
        private final int screenWidth;
        private List<String> images;
        private int marginPx;

        public ImageAdapter() {
            this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }

        public List<String> getImages() {
            return images;
        }

        public void setImages(List<String> images) {
            // Keeps a reference to the caller's list rather than a copy, then tells the grid to
            // rebuild its cells.
            this.images = images;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells, so the grid draws nothing.
            return this.images == null ? 0 : this.images.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return this.images.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            // The cell view is the holder's image view itself. The holder is stored under the
            // R.id.imageview tag key so a recycled cell gives it back.
            if (convertView == null) {
                holder = new ImageHolder();
                convertView = holder.getImageView();
                convertView.setTag(R.id.imageview, holder);
            } else {
                holder = (ImageHolder) convertView.getTag(R.id.imageview);
            }
            loadImage(holder.getImageView(), this.images.get(position));
            return convertView;
        }

        private class ImageHolder {
            private RecyclingImageView imageView;

            public RecyclingImageView getImageView() {
                // The image view is built once per holder. Its width wraps its content, its height
                // is fixed at 65 dp converted to pixels, and it uses centre-crop.
                // AbsListView.LayoutParams is used because the cell sits directly in the grid.
                if (this.imageView == null) {
                    this.imageView = new RecyclingImageView(context);
                    int imgHeight = DisplayUtils.convertDIP2PX(context, 65.0F);
                    AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, imgHeight);
                    this.imageView.setLayoutParams(layoutParams);
                    this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return this.imageView;
            }
        }
    }
}
