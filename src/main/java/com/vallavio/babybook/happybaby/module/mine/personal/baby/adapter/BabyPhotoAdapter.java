/*
 * Binds each album entry in a RecyclerView: the date and stage text, title, description, labels, a
 * swipeable image pager with a page counter, and a nested comment list. It also wires a like
 * button and a comment box; both call the network and then patch the row and its ItemBean in
 * place. convert fills the plain fields, then runs four helpers for comments, images, labels and
 * the comment box. The like and comment handlers write the new counts back into the item, so a
 * later rebind shows the same numbers. Typed comments pass through the emoji filter and a
 * 150-character cap before they can be sent.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.focusimg.FocusViewPager;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.module.common.business.useroption.UserOptionManager;
import com.vallavio.babybook.happybaby.module.common.network.BaseNetworkFactory;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.common.network.HttpExtraCallBack;
import com.vallavio.babybook.happybaby.module.common.widght.DatePicker.DateFormatUtils;
import com.vallavio.babybook.happybaby.module.media.bean.WriteCommentBean;
import com.vallavio.babybook.happybaby.module.media.helper.LauncherHelper;
import com.vallavio.babybook.happybaby.module.media.model.CommentHttpApi;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import cn.com.pc.framwork.utils.app.SoftInputUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BabyPhotoAdapter extends BaseQuickAdapter<BabyPhotoBean.ItemBean, BaseViewHolder> {

    /**
     * Each bind creates new FocusAdapter and CommentAdapter instances, so these fields only hold
     * the ones made for the most recently bound row.
     */
    private FocusAdapter mFocusAdapter;
    private CommentAdapter mCommentAdapter;
    private LikeIvAdapter mLikeIvAdapter;

    private final CommentHttpApi mCommentApi;

    public BabyPhotoAdapter(List<BabyPhotoBean.ItemBean> data) {
        super(R.layout.baby_photo_item_layout, data);
        // The comment API client is created once per adapter and shared by every row's send
        // action.
        mCommentApi = BaseNetworkFactory.getOtherGlobalRetrofit(7)
                .create(CommentHttpApi.class);
    }

    @Override
    protected void convert(final BaseViewHolder holder, BabyPhotoBean.ItemBean item) {
        if (item == null) {
            return;
        }
        // In phase 1 the formatted record date goes into mStageDateTv and the stage description
        // into mBabyDateTv; every other phase shows them the other way round.
        if (StageManager.getInstance().parseStageBean().getPhase() == 1) {
            holder.setText(R.id.mStageDateTv, DateFormatUtils.long2Str2(item.getRecordDate()))
                    .setText(R.id.mBabyDateTv, item.getStageDesc());
        } else {
            holder.setText(R.id.mStageDateTv, item.getStageDesc())
                    .setText(R.id.mBabyDateTv, DateFormatUtils.long2Str2(item.getRecordDate()));
        }
        // BaseQuickAdapter positions count header views. With one header and 5 items, the fifth
        // item sits at position 5 and gets 100dp of bottom padding. Every other row is reset to
        // zero because views are recycled.
        if (holder.getAdapterPosition() == getData().size()) {
            holder.getView(R.id.mBabyItemCl)
                    .setPadding(0, 0, 0, DisplayUtils.dp2px(100));
        } else {
            holder.getView(R.id.mBabyItemCl)
                    .setPadding(0, 0, 0, 0);
        }
        TextView mTitleTv = holder.getView(R.id.mTitleTv);
        TextView mBabyDescTv = holder.getView(R.id.mBabyDescTv);
        // An empty title or content is hidden with GONE, so it takes no space in the row.
        mTitleTv.setVisibility(StringUtils.isEmpty(item.getTitle()) ? View.GONE : View.VISIBLE);
        mBabyDescTv.setVisibility(StringUtils.isEmpty(item.getContent()) ? View.GONE : View.VISIBLE);
        holder.setText(R.id.mTitleTv, item.getTitle())
                .setText(R.id.mBabyDescTv, item.getContent())
                .setText(R.id.mTimeTv, item.getRoleAndRang())
                .setText(R.id.mLikeTv, com.vallavio.babybook.happybaby.common.utils.StringUtils.formatCount(item.getLikeCount()))
                .setText(R.id.mCommentTv, com.vallavio.babybook.happybaby.common.utils.StringUtils.formatCount(item.getCommentCount()))
                .setImageResource(R.id.mLikeIv, item.isHadAgree() ?
                        R.drawable.liked_icon : R.drawable.unliked_icon)
                .setOnClickListener(R.id.mLikeIv, v -> {
                    // The request toggles the like: it sends "del" when the item is already liked
                    // and "add" otherwise. Only adding is tracked for analytics.
                    Map<String, Object> params = new HashMap<>();
                    params.put("contentId", item.getContentId());
                    params.put("sourceType", item.getSourceType());
                    params.put("sourceAuthor", UserManager.getInstance().getLoginUserId(mContext));
                    params.put("siteId", 1);
                    if (item.isHadAgree()) {
                        params.put("action", "del");
                    } else {
                        params.put("action", "add");
                        SensorsUtils.track("VallaVioAlbumLike");
                    }
                    UserOptionManager.getInstance().addOrDeleteAgree(params, new HttpCallBack<Object>() {

                        @Override
                        public void onSuccess(Object data) {
                            // The view and the item are both updated from the state before the
                            // toggle. Example: 7 likes and not liked shows 8 with the liked icon,
                            // stores 8, then flips the flag to true. The flag must flip last,
                            // because the icon and the count both read it.
                            int likeCount = item.getLikeCount();
                            holder.setImageResource(R.id.mLikeIv,
                                    !item.isHadAgree() ?
                                            R.drawable.liked_icon : R.drawable.unliked_icon)
                                    .setText(R.id.mLikeTv, com.vallavio.babybook.happybaby.common.utils.StringUtils.formatCount(
                                            !item.isHadAgree() ? likeCount + 1 : likeCount - 1));
                            item.setLikeCount(!item.isHadAgree() ? likeCount + 1 : likeCount - 1);
                            item.setHadAgree(!item.isHadAgree());
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            // On failure the row and the item stay as they were, and the server
                            // message is shown.
                            ToastUtils.show(mContext, msg);
                        }


                    });
                })
                .setOnClickListener(R.id.mBabyItemCl, v -> LauncherHelper.startBabyAlbumDetail((Activity) mContext, item));
        initCommentRv(holder, item);
        initFocusView(holder, item);
        initSign(holder, item);
        initCommentEdit(holder, item);
    }


    private void initCommentEdit(BaseViewHolder holder, BabyPhotoBean.ItemBean item) {
        EditText mCommentEdit = holder.getView(R.id.mCommentEdit);
        // The emoji filter runs on each edit, before the length watcher sees the text.
        mCommentEdit.setFilters(new InputFilter[]{inputFilter});
        mCommentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text of 150 or more characters is cut back to the first 150, and a toast states
                // the limit. Example: a paste that reaches 160 characters loses its last 10. A
                // length of exactly 150 deletes nothing but still shows the toast.
                if (s.length() >= 150) {
                    mCommentEdit.getText().delete(150, s.length());
                    ToastUtils.show(mContext, "最多只能输入150个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mCommentEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                SensorsUtils.track("VallaVioAlbumComment");
                // Sending posts the whole text of the box to the item's comment URL. The counters
                // change only after the server reports success.
                mCommentApi.comment(item.getCommentUrl(), mCommentEdit.getText().toString(),
                                Env.POST_SOURCE, "100571")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpExtraCallBack<WriteCommentBean>() {

                            @Override
                            public void onSuccess(WriteCommentBean result) {
                                // A null result shows nothing. A result whose isSuccess is false
                                // shows a failure toast and keeps the typed text.
                                if (result != null) {
                                    if (result.isSuccess()) {
                                        ToastUtils.show(mContext, "评论成功");
                                        mCommentEdit.setText("");
                                        SoftInputUtils.closedSoftInput((Activity) mContext);
                                        // The shown count is set to the old count plus one before
                                        // the item is updated, so the view and the item end up
                                        // with the same value.
                                        holder.setText(R.id.mCommentTv, com.vallavio.babybook.happybaby.common.utils.StringUtils.formatCount(item.getCommentCount() + 1));
                                        item.setCommentCount(item.getCommentCount() + 1);
                                    } else {
                                        ToastUtils.show(mContext, "评论失败");
                                    }
                                }
                            }

                            @Override
                            public void onFail(String errno, WriteCommentBean result) {
                                ToastUtils.show(mContext, errno);
                            }

                        });
            }
            // Returning false leaves the action unconsumed, so the editor's default handling still
            // runs.
            return false;
        });
    }

    private void initSign(BaseViewHolder holder, BabyPhotoBean.ItemBean item) {
        TextView mAccompanyTv = holder.getView(R.id.mAccompanyTv);
        TextView mFirstTv = holder.getView(R.id.mFirstTv);
        TextView mSecondTv = holder.getView(R.id.mSecondTv);
        // Labels are comma-separated and fill up to three views in order; any parts after the
        // third are not shown.
        if (StringUtils.isEmpty(item.getLabel())) {
            mAccompanyTv.setVisibility(View.GONE);
            mFirstTv.setVisibility(View.GONE);
            mSecondTv.setVisibility(View.GONE);
        } else if (item.getLabel().contains(",")) {
            // String.split drops trailing empty strings. So "a," gives one part and shows only
            // mAccompanyTv, while ",," gives zero parts and hides all three views.
            String[] arr = item.getLabel().split(",");
            if (arr.length >= 3) {
                mAccompanyTv.setText(arr[0]);
                mFirstTv.setText(arr[1]);
                mSecondTv.setText(arr[2]);
                mAccompanyTv.setVisibility(View.VISIBLE);
                mFirstTv.setVisibility(View.VISIBLE);
                mSecondTv.setVisibility(View.VISIBLE);
            } else if (arr.length == 2) {
                mAccompanyTv.setText(arr[0]);
                mFirstTv.setText(arr[1]);
                mAccompanyTv.setVisibility(View.VISIBLE);
                mFirstTv.setVisibility(View.VISIBLE);
                mSecondTv.setVisibility(View.GONE);
            } else if (arr.length == 1) {
                mAccompanyTv.setText(arr[0]);
                mAccompanyTv.setVisibility(View.VISIBLE);
                mFirstTv.setVisibility(View.GONE);
                mSecondTv.setVisibility(View.GONE);
            } else {
                mAccompanyTv.setVisibility(View.GONE);
                mFirstTv.setVisibility(View.GONE);
                mSecondTv.setVisibility(View.GONE);
            }
        } else {
            // A label with no comma goes whole into mAccompanyTv.
            mAccompanyTv.setText(item.getLabel());
            mAccompanyTv.setVisibility(View.VISIBLE);
            mFirstTv.setVisibility(View.GONE);
            mSecondTv.setVisibility(View.GONE);
        }
    }

    private void initFocusView(BaseViewHolder holder, final BabyPhotoBean.ItemBean item) {
        FocusViewPager mPhotoFocus = holder.getView(R.id.mPhotoFocus);
        TextView mPhotoCountTv = holder.getView(R.id.mPhotoCountTv);
        // A null image list and an empty one are treated alike: both hide the pager and its
        // counter.
        if (item.getImages() != null && item.getImages().size() != 0) {
            mPhotoCountTv.setVisibility(View.VISIBLE);
            mPhotoCountTv.setText("1/" + item.getImages().size());
            mPhotoFocus.setVisibility(View.VISIBLE);
            mFocusAdapter = new FocusAdapter(mContext, item.getImages());
            mPhotoFocus.setAdapter(mFocusAdapter);
            mPhotoFocus.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The counter is 1-based: with 3 images, selecting page index 2 shows "3/3".
                    mPhotoCountTv.setText((position + 1) + "/" + item.getImages().size());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Tapping an image opens the same album detail screen as tapping the row.
            mFocusAdapter.setOnItemClickListener(() ->
                    LauncherHelper.startBabyAlbumDetail((Activity) mContext, item));
        } else {
            mPhotoFocus.setVisibility(View.GONE);
            mPhotoCountTv.setVisibility(View.GONE);
        }
    }

    private void initCommentRv(BaseViewHolder holder, BabyPhotoBean.ItemBean item) {
        WrapRecyclerView rv = holder.getView(R.id.mCommentRv);
        if (item.getCommentList() != null && item.getCommentList().size() != 0) {
            rv.setVisibility(View.VISIBLE);
            holder.setVisible(R.id.mCommentFlagIv, true);
            rv.setLayoutManager(new LinearLayoutManager(mContext));
            // The nested list gets a new LinearLayoutManager and adapter on each bind, built from
            // this item's comments.
            mCommentAdapter = new CommentAdapter(item.getCommentList());
            rv.setAdapter(mCommentAdapter);
            // An empty listener is set because CommentAdapter's row click calls its listener
            // directly.
            mCommentAdapter.setItemClick(commentList -> {
            });
        } else {
            rv.setVisibility(View.GONE);
            holder.setVisible(R.id.mCommentFlagIv, false);
        }
    }

    // Rejects any input containing emoji or symbol characters
    private final InputFilter inputFilter = new InputFilter() {
        final Pattern emoji = Pattern.compile("[\\ud83c\\udc00-\\ud83c\\udfff]|[\\ud83d\\udc00-\\ud83d\\udfff]|[\\u2600-\\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // find() looks for a match anywhere in the inserted text. Returning "" drops the whole
            // inserted chunk, so a paste of "hi" plus one emoji inserts nothing. Returning null
            // keeps the input as typed.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };


    private int handleData() {
        // Integer division counts how many 30dp slots fit into the screen width minus 110dp. For
        // example, on a 1080px screen where 110dp converts to 330px and 30dp to 90px, the result
        // is 750 / 90 = 8.
        int count = (Env.screenWidth - SizeUtils.dip2px(mContext, 110)) / SizeUtils.dip2px(mContext, 30);
        return count;
    }

}
