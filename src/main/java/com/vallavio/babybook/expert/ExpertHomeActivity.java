/*
 * Shows one expert's home page, with a profile header followed by article, video and question
 * sections. The expert id comes from the intent extra "id", and a single GET request returns the
 * profile and all three lists; each list fills its own non-scrolling RecyclerView inside one
 * ObservableScrollView. onCreate reads the id first because the request URL, the like request and
 * every "more" intent depend on it. It also finds all views before attaching listeners or loading,
 * because the callbacks write straight into the cached views. Tapping the like label posts a like
 * for the same id when logged in, or opens login otherwise.
 */
package com.vallavio.babybook.expert;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.google.gson.Gson;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.ObservableScrollView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.spannable.SpannableFoldTextView;
import com.vallavio.babybook.expert.model.ExpertHome;
import com.vallavio.babybook.information.terminal.VideoTerminalActivity;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.qa.QATermianlActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家主页
 */

public class ExpertHomeActivity extends BaseActivity implements View.OnClickListener {

    private LoadView mLoadView;                   // 加载提示
    private View mTitleBar;                       // 标题栏
    private TextView mTitleTv;                    // 标题文字
    private View mEmptyView;                      // 空布局

    /**
     * Set once in initData from the extra "id". If the extra is absent it stays null, and string
     * concatenation then sends the literal text "null" as authorId.
     */
    private String id;                            // 专家 Id
    private TextView mExpertLikeTv;               // 专家点赞
    private CircleImageView mExpertPhotoIv;       // 专家头像
    private TextView mExpertNameTv;               // 专家名字
    private TextView mExpertProfessionTv;         // 专家职业
    private SpannableFoldTextView mExpertDescTv;  // 专家描述

    private TextView mArticleTitleTv;             // 文章标题
    private TextView mMoreArticleTv;              // 更多文章
    private View mArticleLine;                    // 文章下划线
    private RecyclerView mExpertArticleRv;        // 专家文章列表

    private TextView mVideoTitleTv;               // 视频标题
    private TextView mMoreVideoTv;                // 更多视频
    private View mVideoLine;                      // 视频下划线
    private RecyclerView mExpertVideoRv;          // 专家视频列表

    private TextView mQaTitleTv;                  // 问答标题
    private TextView mMoreQaTv;                   // 更多问答
    private RecyclerView mExpertQaRv;             // 专家问答列表

    /**
     * 设置 TopBanner
     */
    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        // The built-in banner is hidden because this screen provides its own back buttons and a
        // title bar that appears on scroll.
        topBanner.setVisibility(View.GONE);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_home);

        // The order matters: the id must be read before loadData builds the URL, and the views
        // must be found before initListener and the response callback use them.
        initData();
        initView();
        initListener();
        loadData();

        // The outer scroll view handles all page scrolling, because initView turns off nested
        // scrolling on each list.
        ObservableScrollView root_view = findViewById(R.id.root_view);

        // 滑动超过 300 时显示标题栏
        root_view.setOnScrollListener(new ObservableScrollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                Log.e("ExpertHomeActivity", "scrollY=" + scrollY);

                // A scrollY of 301 shows the compact title bar; 300 or less, including scrolling
                // back to the top, hides it again.
                mTitleBar.setVisibility((scrollY > 300 ? View.VISIBLE : View.GONE));
            }
        });
    }

    /**
     * 获取传值
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
    }

    /**
     * 初始化控件
     */
    private void initView() {

        mLoadView = findViewById(R.id.expert_home_loading);
        mTitleBar = findViewById(R.id.app_title_bar);
        mEmptyView = findViewById(R.id.empty_view);
        mTitleTv = findViewById(R.id.tv_app_title);

        mExpertLikeTv = findViewById(R.id.tv_expert_like);
        mExpertPhotoIv = findViewById(R.id.iv_expert_photo);
        mExpertNameTv = findViewById(R.id.tv_expert_name);
        mExpertProfessionTv = findViewById(R.id.tv_expert_profession);
        mExpertDescTv = findViewById(R.id.tv_expert_desc);

        mArticleTitleTv = findViewById(R.id.tv_expert_article_title);
        mMoreArticleTv = findViewById(R.id.tv_more_expert_article);
        mArticleLine = findViewById(R.id.article_line);
        mExpertArticleRv = findViewById(R.id.rv_expert_article);
        // All three lists share the same setup: vertical linear layout, fixed size, and nested
        // scrolling off so their rows scroll with the outer page instead of on their own.
        mExpertArticleRv.setLayoutManager(new LinearLayoutManager(this));
        mExpertArticleRv.setHasFixedSize(true);
        mExpertArticleRv.setNestedScrollingEnabled(false);

        mVideoTitleTv = findViewById(R.id.tv_expert_video_title);
        mMoreVideoTv = findViewById(R.id.tv_more_expert_video);
        mVideoLine = findViewById(R.id.video_line);
        mExpertVideoRv = findViewById(R.id.rv_expert_video);
        mExpertVideoRv.setLayoutManager(new LinearLayoutManager(this));
        mExpertVideoRv.setHasFixedSize(true);
        mExpertVideoRv.setNestedScrollingEnabled(false);

        mQaTitleTv = findViewById(R.id.tv_expert_question_title);
        mMoreQaTv = findViewById(R.id.tv_more_expert_question);
        mExpertQaRv = findViewById(R.id.rv_expert_question);
        mExpertQaRv.setLayoutManager(new LinearLayoutManager(this));
        mExpertQaRv.setHasFixedSize(true);
        mExpertQaRv.setNestedScrollingEnabled(false);
    }

    /**
     * 控件点击事件
     */
    private void initListener() {

        mExpertLikeTv.setOnClickListener(this);
        // Both back views go to the same onClick branch, which calls onBackPressed.
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_app_back).setOnClickListener(this);
        mMoreArticleTv.setOnClickListener(this);
        mMoreVideoTv.setOnClickListener(this);
        mMoreQaTv.setOnClickListener(this);

        // The retry action on the load view simply repeats the full home request.
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });
    }

    /**
     * 获取主页数据
     */
    private void loadData() {
        // The load view takes three flags. The first is set while the request runs, the second on
        // failure or a non-zero status, and the third when the response has no data section.
        mLoadView.setVisible(true, false, false);

        String url = InterfaceManager.getUrl("EXPERT_HOME");
        // Example: with id "42" the request goes to the configured EXPERT_HOME address with
        // "?authorId=42" appended.
        url = url + "?authorId=" + id;

        Map<String, String> header = new HashMap<>();
        // Guests send no Cookie header; logged-in users send their login cookie with the request.
        if (AccountUtils.isLogin(getApplicationContext())) {
            header.put("Cookie", AccountUtils.getLoginCookieByEnv());
        }

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Nothing is prepared off the callback path, so the Object passed to onResponse is
                // unused; all parsing happens in onResponse.
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                mLoadView.setVisible(false, true, false);
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // The loading state is cleared first, so each branch below only has to set its own
                // final state.
                mLoadView.setVisible(false, false, false);
                if (pcResponse != null) {
                    // Gson maps the whole body onto ExpertHome. If that gives null, no branch
                    // below runs, and the load view stays cleared.
                    ExpertHome expertHome = new Gson().fromJson(pcResponse.getResponse(), ExpertHome.class);
                    if (expertHome != null) {
                        // Only status 0 is treated as success; any other value shows the second
                        // (error) state.
                        if (expertHome.getStatus() == 0) {
                            if (expertHome.getData() != null) {
                                setExpertInfo(expertHome.getData().getAuthorData());
                                setArticleAdapter(expertHome.getData().getCmsContentInfos());
                                setVideoAdapter(expertHome.getData().getVideoContentInfos());
                                setQuestionAdapter(expertHome.getData().getQuestionContentInfos());

                                // The empty view appears only when all three lists are null or
                                // empty. Example: 0 articles, 0 videos and 2 questions keep it
                                // hidden.
                                if ((expertHome.getData().getCmsContentInfos() == null ||
                                        expertHome.getData().getCmsContentInfos().size() == 0) &&
                                        (expertHome.getData().getVideoContentInfos() == null ||
                                                expertHome.getData().getVideoContentInfos().size() == 0) &&
                                        (expertHome.getData().getQuestionContentInfos() == null ||
                                                expertHome.getData().getQuestionContentInfos().size() == 0)) {

                                    mEmptyView.setVisibility(View.VISIBLE);
                                } else {
                                    mEmptyView.setVisibility(View.GONE);
                                }
                            } else {
                                // A success status with no data section shows the third state
                                // instead of the error state.
                                mLoadView.setVisible(false, false, true);
                            }
                        } else {
                            mLoadView.setVisible(false, true, false);
                        }
                    }
                } else {
                    mLoadView.setVisible(false, true, false);
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, url, header, null);
    }

    /**
     * 设置专家信息
     *
     * @param authorData
     */
    private void setExpertInfo(ExpertHome.DataBean.AuthorDataBean authorData) {
        // A missing author block leaves the header views as they were, while the lists are still
        // filled.
        if (authorData == null) {
            return;
        }

        ImageLoaderUtils.load(authorData.getAuthorImg(), mExpertPhotoIv, null);
        mExpertNameTv.setText(authorData.getAuthorName());
        mExpertProfessionTv.setText(authorData.getAuthorSign());
        mExpertDescTv.setText(authorData.getAuthorDescribes());

        mTitleTv.setText(authorData.getAuthorName());

        // Only hasLike == 1 counts as liked; any other value shows "赞一个". The selected state set
        // here is what onClick checks to ignore repeat taps.
        mExpertLikeTv.setSelected(authorData.getHasLike() == 1);
        mExpertLikeTv.setText(authorData.getHasLike() == 1 ? "已点赞" : "赞一个");
    }

    /**
     * 设置文章适配器
     *
     * @param articles
     */
    private void setArticleAdapter(final List<ExpertHome.DataBean.CmsContentInfosBean> articles) {

        // Only the section header, divider and "more" link are hidden; the adapter below is still
        // attached with the same list.
        if (articles == null || articles.size() == 0) {
            mArticleTitleTv.setVisibility(View.GONE);
            mArticleLine.setVisibility(View.GONE);
            mMoreArticleTv.setVisibility(View.GONE);
        }

        // The three layouts are indexed 0, 1 and 2, and getItemType returns those indexes.
        mExpertArticleRv.setAdapter(new CommonRecyclerAdapter<ExpertHome.DataBean.CmsContentInfosBean>(this,
                articles, new int[]{R.layout.search_article_item_large_layout,
                R.layout.search_article_item_thumb_layout,
                R.layout.search_article_item_none_layout}) {

            @Override
            public int getItemType(int position) {

                // Maps the server style to a layout index: style 1 gives 0 (large image), 3 gives
                // 1 (thumbnail), and 7 gives 2 (no image). Any other style falls back to the base
                // adapter's type.
                switch (articles.get(position).getStyle()) {
                    case 7:
                        return 2;
                    case 3:
                        return 1;
                    case 1:
                        return 0;
                }
                return super.getItemType(position);
            }

            @Override
            public void bindData(CommonViewHolder holder, int position,
                                 final ExpertHome.DataBean.CmsContentInfosBean data) {
                // 判断显示哪种布局
                switch (getItemType(position)) {
                    case 0:
                        // 大图样式
                        holder.setRoundImageView(R.id.iv_article_cover, data.getBigImage(), 5);
                        break;
                    case 1:
                        // 单图样式
                        holder.setRoundImageView(R.id.iv_article_cover, data.getSmallImage(), 5);
                        break;
                    case 2:
                        // 无图样式
                        break;
                }

                // Every row, whatever its layout, hides the thick divider and shows the thin one
                // before the title and summary are filled in.
                holder.setVisibility(R.id.line_thick, View.GONE)
                        .setVisibility(R.id.line_thin, View.VISIBLE)
                        .setTextView(R.id.tv_article_title, data.getTitle())
                        .setTextView(R.id.tv_article_content, data.getDesc())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The listener captures the final row data, so a tap opens the
                                // terminal for that row's title and content id. The fixed
                                // arguments are passed through unchanged.
                                TerminalJumpUtils.jumpToTerminal(ExpertHomeActivity.this, "9", data.getTitle(),
                                        data.getContentId(), null, null, 2);
                            }
                        });
            }
        });
    }

    /**
     * 设置视频适配器
     *
     * @param videos
     */
    private void setVideoAdapter(final List<ExpertHome.DataBean.VideoContentInfosBean> videos) {

        // Unlike the question section, this section also hides its divider when empty.
        if (videos == null || videos.size() == 0) {
            mVideoTitleTv.setVisibility(View.GONE);
            mMoreVideoTv.setVisibility(View.GONE);
            mVideoLine.setVisibility(View.GONE);
        }

        mExpertVideoRv.setAdapter(new CommonRecyclerAdapter<ExpertHome.DataBean.VideoContentInfosBean>(this,
                videos, R.layout.expert_home_video_item_layout) {

            @Override
            public void bindData(CommonViewHolder holder, int position,
                                 final ExpertHome.DataBean.VideoContentInfosBean data) {

                // Cover images use the small image with a corner value of 5, and the summary comes
                // from the nested media info description.
                holder.setRoundImageView(R.id.iv_expert_video_cover, data.getSmallImage(), 5)
                        .setTextView(R.id.tv_expert_video_title, data.getTitle())
                        .setTextView(R.id.tv_expert_video_content, data.getMediaInfo().getMediaDesc())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_title", data.getTitle());
                                bundle.putString("key_id", data.getContentId());
                                // Opens the video screen with request code 10, passing the title
                                // and id under key_title and key_id.
                                JumpUtils.startActivityForResult(ExpertHomeActivity.this,
                                        VideoTerminalActivity.class, bundle,
                                        10);
                            }
                        });
            }
        });
    }

    /**
     * 设置问答适配器
     *
     * @param questions
     */
    private void setQuestionAdapter(final List<ExpertHome.DataBean.QuestionContentInfosBean> questions) {

        // The question section has no divider view, so only its title and "more" link are hidden.
        if (questions == null || questions.size() == 0) {
            mQaTitleTv.setVisibility(View.GONE);
            mMoreQaTv.setVisibility(View.GONE);
        }

        mExpertQaRv.setAdapter(new CommonRecyclerAdapter<ExpertHome.DataBean.QuestionContentInfosBean>(this,
                questions, R.layout.expert_home_qa_item_layout) {

            @Override
            public void bindData(CommonViewHolder holder, int position,
                                 final ExpertHome.DataBean.QuestionContentInfosBean data) {

                holder.setTextView(R.id.tv_expert_question_title, data.getTitle())
                        .setTextView(R.id.tv_quizzer_name, data.getQuestionAccountName())
                        .setTextView(R.id.tv_question_time, data.getQuestionCreateTime())
                        .setImageView(R.id.iv_quizzer_photo,
                                data.getQuestionAccountImg())
                        .setTextView(R.id.tv_expert_answer, data.getDesc())
                        .setTextView(R.id.tv_answer_time, data.getAnswerCreateTime())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Bundle bundle = new Bundle();
                                bundle.putString("key_id", data.getContentId());
                                // The question screen receives only the content id, under key_id.
                                JumpUtils.startActivity(ExpertHomeActivity.this,
                                        QATermianlActivity.class,
                                        bundle);
                            }
                        });
            }
        });
    }

    /**
     * 控件点击事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_app_back:
                onBackPressed();
                break;
            case R.id.tv_more_expert_article:
                // 更多专家文章
                Intent intent1 = new Intent(getApplicationContext(), ExpertArticleListActivity.class);
                // Each "more" list receives the expert id under "authorId", not under the "id" key
                // used to open this screen.
                intent1.putExtra("authorId", id);
                startActivity(intent1);
                break;
            case R.id.tv_more_expert_video:
                // 更多专家视频
                Intent intent2 = new Intent(getApplicationContext(), ExpertVideoListActivity.class);
                intent2.putExtra("authorId", id);
                startActivity(intent2);
                break;
            case R.id.tv_more_expert_question:
                // 更多专家问答
                Intent intent3 = new Intent(getApplicationContext(), ExpertQAListActivity.class);
                intent3.putExtra("authorId", id);
                startActivity(intent3);
                break;
            case R.id.tv_expert_like:
                // Guests are sent to login. A logged-in tap on an already-liked label returns
                // early, so from here likeAuthor is only ever called with type 1.
                if (AccountUtils.isLogin(getApplicationContext())) {
                    if (v.isSelected()) {
                        // 已点赞，不再处理
                        return;
                    }
                    // 点赞
                    likeAuthor(1);
                } else {
                    JumpUtils.toLoginActivity(ExpertHomeActivity.this);
                }
                break;
        }
    }

    /**
     * 点赞
     *
     * @param type
     */
    private void likeAuthor(final int type) {

        // Posts to the AUTHOR_LIKE address. The Cookie header is always added because onClick only
        // calls this after confirming login.
        String url = InterfaceManager.getUrl("AUTHOR_LIKE");
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", AccountUtils.getLoginCookieByEnv());

        Map<String, String> params = new HashMap<>();
        // The type is sent as a string, for example 1 becomes "1", alongside the current expert
        // id.
        params.put("type", "" + type);
        params.put("authorId", id);

        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return null;
            }

            @Override
            public void onFailure(int i, Exception e) {
                // A transport failure only shows a toast; the label keeps its current state.
                ToastUtils.show(getApplicationContext(), "网络异常");
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                // A null response is ignored without any message.
                if (pcResponse != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        // optInt returns 0 when "status" is absent or not a number, so a body like
                        // that takes the success branch.
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            // Type 1 marks the label selected and shows "已点赞"; any other type
                            // clears the selection and shows "赞一个".
                            mExpertLikeTv.setSelected(type == 1);
                            mExpertLikeTv.setText(type == 1 ? "已点赞" : "赞一个");
                            ToastUtils.show(getApplicationContext(), type == 1 ? "点赞成功" : "取消点赞成功");
                        } else {
                            // A non-zero status shows the server's own "message" text and leaves
                            // the label unchanged.
                            ToastUtils.show(getApplicationContext(), jsonObject.optString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A body that is not valid JSON gets the same toast as a network failure.
                        ToastUtils.show(getApplicationContext(), "网络异常");
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, url, header, params);
    }
}
