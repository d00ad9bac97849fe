/*
 * Shows the comments of one video in a popup half as tall as the screen, loads them page by page,
 * and lets the user post a new comment. The constructor builds the views and listeners and starts
 * the first page request, then sizes the window and dims the host activity. LoadData keeps a page
 * counter that the refresh, load-more and retry callbacks all use. The single dataList is handed
 * to the adapter once and then changed in place, and the list is told to redraw. Posting goes
 * through CommentsHelper; on success it clears the input and sends an analytics event.
 */
package com.vallavio.babybook.video.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.information.comments.CommentsHelper;
import com.vallavio.babybook.video.adapter.VideoCommentAdapter;
import com.vallavio.babybook.video.bean.VideoCommentBean;
import com.vallavio.babybook.video.bean.VideoTerminalBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 【视频评论 弹窗】
 */
public class VideoCommentPopwindow extends PopupWindow {


    private TextView mTotalTv;
    private ImageView mCloseIv;
    private WrapRecyclerView mCommentRv;


    private View view;
    Context context;
    /**
     * Supplies the comment URL used both to query and to post comments, plus the title and author
     * sent with the post event.
     */
    private VideoTerminalBean.Data data;
    private LoadView mLoadView;
    private SmartRefreshLayout mSmart;
    /**
     * Each request asks for 10 comments.
     */
    private int pageSize = 10;
    /**
     * 1-based page counter: reset to 1 on refresh, raised by one on load more, and lowered again
     * if a load-more request fails.
     */
    private int pageNo;
    /**
     * Shared with the adapter, so it is only cleared and refilled, never replaced; a new list here
     * would leave the adapter showing the old one.
     */
    private List<VideoCommentBean.Data> dataList = new ArrayList<>();
    private VideoCommentAdapter adapter;
    private int total;
    private TextView mSendBtn;

    /**
     * initView runs before init, so the first comment request is already sent before the window
     * size and background dimming are set.
     */
    public VideoCommentPopwindow(Context context, VideoTerminalBean.Data data) {
        this.context = context;
        this.data = data;
        initView();
        init();
    }

    /**
     * 初始化window
     */
    private void init() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half of the stored screen height, e.g. 1920 px gives a 960 px tall popup.
        this.setHeight(Env.screenHeight / 2);
        this.setFocusable(true);// 设置弹出窗口可获取焦点

        this.setAnimationStyle(R.style.dialog_bottom_in_out_style);
        // A non-null background together with outside-touchable lets a tap outside the content
        // dismiss the popup.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        // Dims the host activity as soon as the popup is constructed, not when it is shown;
        // onDismiss puts the alpha back to 1.
        this.setBackgroundAlpha(0.3f);
        this.setOnDismissListener(() -> onDismiss());
    }

    /**
     * Shared by the close icon and the dismiss listener so that both restore the activity's full
     * brightness.
     */
    public void onDismiss() {
        setBackgroundAlpha(1f);
        dismiss();
    }

    private void initView() {
        view = LayoutInflater.from(context).inflate(R.layout.video_pop_layout, null);
        setContentView(view);
        mTotalTv = view.findViewById(R.id.title_tv);
        mCloseIv = view.findViewById(R.id.close_iv);
        mCommentRv = view.findViewById(R.id.comment_rv);
        mCommentRv.setLayoutManager(new LinearLayoutManager(context));
        mSmart = view.findViewById(R.id.smart_refresh);
        mCommentEt = view.findViewById(R.id.comment_et);
        // The watcher only warns; the filter on the next line does the actual 100-character cap.
        mCommentEt.addTextChangedListener(watcher);
        mCommentEt.setFilters(new InputFilter[]{new MaxTextLengthFilter(100)});
        mSendBtn = view.findViewById(R.id.send_btn);
        //           初始化加载框
        mLoadView = view.findViewById(R.id.load_view);
        mLoadView.setNoDataContent("暂无评论", R.drawable.icon_circle_empty);
        // Retry always reloads from the first page.
        mLoadView.setClickReLoadListener(() -> LoadData(false));
        //           设置监听刷新和加载监听，完成无数据显示
        mSmart.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                LoadData(true);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                LoadData(false);
            }
        });
        mCloseIv.setOnClickListener(v -> onDismiss());
        //        加载数据
        LoadData(false);

        // Checks run in order: empty text is rejected before the login check, so a logged-out user
        // with no text gets the toast rather than the login screen.
        mSendBtn.setOnClickListener(v -> {
            String comment = mCommentEt.getText().toString().trim();
            if (StringUtils.isEmpty(comment)) {
                ToastUtils.show(context, "评论内容不能为空");
                return;
            }
            if (!AccountUtils.isLogin(context)) {
                // Requires the popup's context to be an Activity.
                JumpUtils.toLoginActivity((Activity) context);
                return;
            }
            CommentsHelper commentsHelper = new CommentsHelper();
            // The list is not reloaded after a successful post; only the input box is cleared.
            commentsHelper.postComment(true, data.getCommentUrl(), comment, context, -1, new CommentsHelper.OnCommentOperateListener() {
                @Override
                public void onSuccess(Bundle bundle) {
                    ToastUtils.show(context, "发表成功");
                    mCommentEt.setText("");
                    trackPostEvent();

                }

                @Override
                public void onFailure(String message) {
                    if (message != null) {
                        ToastUtils.show(context, R.drawable.app_toast_failure, message);
                    }
                }

                @Override
                public void onError(int code) {
                    String message;
                    // The two codes handled here have their own messages, network failure and not
                    // logged in; any other code shows a generic unknown-error text.
                    switch (code) {
                        case -11:
                            message = "网络异常,请检查网络连接";
                            break;
                        case -44:
                            message = "您还未登录";
                            break;
                        default:
                            message = "未知错误";
                            break;
                    }
                    LogUtils.e("error", message);
                    ToastUtils.show(context, R.drawable.app_toast_failure, message);
                }
            }, false);
        });

    }

    /**
     * Sends the video's title and author as properties of the comment event; a JSON error only
     * prints the stack trace and skips tracking.
     */
    final void trackPostEvent() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("vallavio_videocenter_title", data.getTitle());
            jsonObject.put("vallavio_videocenter_author", data.getAuthorName());
            SensorsUtils.track("VallaVioVideoCenterComment", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void LoadData(boolean isLoadMore) {
        if (isLoadMore) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", pageSize + "");
        params.put("pageNo", pageNo + "");
        // Appending "" turns a null comment URL into the text "null" rather than leaving the
        // parameter null.
        params.put("url", data.getCommentUrl() + "");
        String url = InterfaceManager.getUrl("VIDEO_COMMENT");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                String responseString = pcResponse.getResponse();
                return responseString;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // The response text is parsed here on the callback, from pcResponse, not from the
                // value returned by doInBackground.
                VideoCommentBean videoCommentBean = GsonParser.getParser().fromJson(pcResponse.getResponse(), VideoCommentBean.class);
                if (videoCommentBean == null) {
                    mSmart.finishRefresh();
                    mSmart.finishLoadMore();
                    // A response that cannot be parsed shows the same LoadView state as a network
                    // failure on refresh.
                    mLoadView.setVisible(false, true, false);
                    mTotalTv.setText("0");
                    return;
                }
                mTotalTv.setText(videoCommentBean.getAvailableTotal() + "");
                if (isLoadMore) {
                    // Past the last page: e.g. with 3 pages available, the fourth load-more sets
                    // pageNo to 4 and ends paging without changing the list. pageNo is not lowered
                    // here.
                    if (videoCommentBean.getAvailablePageCount() < pageNo) {
                        mCommentRv.setNoMore(true);
                        mSmart.finishLoadMore();
                        mSmart.setNoMoreData(true);
                        mSmart.finishLoadMoreWithNoMoreData();
                    } else {
                        mCommentRv.setNoMore(false);
                        mSmart.finishLoadMore();
                        dataList.addAll(videoCommentBean.getData());
                    }
                } else {
                    // An empty first page clears any earlier comments, shows the LoadView's third
                    // state and sets the count to 0.
                    if (videoCommentBean.getData() == null || videoCommentBean.getData().size() == 0) {
                        mSmart.finishRefresh();
                        dataList.clear();
                        if (adapter != null) {
                            mCommentRv.notifyDataSetChanged();
                        }
                        mLoadView.setVisible(false, false, true);
                        mTotalTv.setText("0");
                        return;
                    }
                    mLoadView.setVisible(false, false, false);
                    if (dataList != null) {
                        mSmart.finishRefresh();
                        dataList.clear();
                        dataList.addAll(videoCommentBean.getData());
                    }
                }
                // The adapter is created on the first response that reaches this point and wraps
                // dataList; after that, only a redraw is requested.
                if (adapter == null) {
                    adapter = new VideoCommentAdapter(context, dataList);
                    mCommentRv.setAdapter(adapter);
                } else {
                    mCommentRv.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                // Lowering pageNo makes the next load-more request the same page again.
                if (isLoadMore) {
                    pageNo--;
                    mSmart.finishLoadMore();
                } else {
                    mSmart.finishRefresh();
                    mLoadView.setVisible(false, true, false);
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, params);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    private void setBackgroundAlpha(float bgAlpha) {
        // Changing the host window's alpha dims the whole activity behind the popup; this needs
        // the context to be an Activity.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    EditText mCommentEt;

    TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // With the filter capping the text at 100, this fires when a change leaves the text at
            // the full 100 characters.
            if (s.length() >= 100) {
                ToastUtils.show(context, "评论最多100字");
            }
        }

        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        }

        public void afterTextChanged(Editable arg0) {
        }
    };


    /**
     * Limits the total length in characters, keeping only as much of an insertion as still fits.
     */
    public class MaxTextLengthFilter implements InputFilter {
        private final int mMaxLength;

        public MaxTextLengthFilter(int i) {
            mMaxLength = i;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left once the replaced range is taken out. E.g. max 100, 98 chars present,
            // pasting 5 with nothing selected: keep = 100 − 98 = 2, so only the first 2 are kept.
            int keep = mMaxLength - (dest.length() - (dend - dstart));
            int count = end - start;
            // Full already: the insertion is dropped.
            if (keep <= 0) {
                return "";
            } else if (keep >= count) {
                // The whole insertion fits, e.g. replacing 3 of 100 chars with 1 gives keep 3 ≥ 1.
                return null; // keep original
            } else {
                return source.subSequence(start, start + keep); // truncate
            }
        }
    }
}
