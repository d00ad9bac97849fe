/*
 * Shows a paged comment list for an article, reached through a comment id and an article id, or
 * for a product when pageType is 4. It also lets the user write comments, reply and upvote.
 * onCreate reads the arguments and builds the adapter. onCreateView wires the views and starts the
 * first load through doInitData; that load, pull-to-refresh and load-more all reach CommentsHelper
 * through loadDataByNet. Responses are merged into the comments and hotComments lists, which
 * updateSelectionsItems flattens into selectionItems before the adapter is notified. pageNum and
 * pageCount, shared by every load path, decide whether load-more stays open, and returning from a
 * write screen reloads the list after a short delay.
 */
package com.vallavio.babybook.information.comments;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Comment;
import com.vallavio.babybook.common.model.CommentsSubData;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.OnBackKeyPressedListener;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshPinnedHeaderListView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.comments.CommentsItemDialogWindow;
import com.vallavio.babybook.information.InfoComment;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.products.comment.ProductCommentAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论列表界面fragment
 *
 */

public class CommentsFragment extends BaseFragment implements OnBackKeyPressedListener, ProductCommentAdapter.Listener,
        View.OnTouchListener, FragmentInterface {
    private PullToRefreshPinnedHeaderListView listView;
    private ProductCommentAdapter adapter;
    private LoadView loadView;
    private TopBannerView actionBar;
    /**
     * Measured heights of the host activity's top banner and of one list section header.
     * showWindow adds them to the banner's screen position so the popup never covers either; both
     * stay 0 if the banner is missing.
     */
    private int actionBarHeight;
    private int groupHeight;
    private CommentsItemDialogWindow window;

    /**
     * Newest comments accumulate here across pages, while hotComments is replaced only when a
     * first-page response carries some. Neither list is reassigned, only cleared and refilled.
     */
    private final List<CommentsSubData> comments = new ArrayList<>();
    private final List<CommentsSubData> hotComments = new ArrayList<>();
    // 当前的页码
    private int pageNum = 1;
    // 总的页数
    private int pageCount = 1;

    private final CommentsHelper helper = new CommentsHelper();
    /**
     * Flattened rows handed to the adapter: a title row followed by one row per comment, for the
     * hot section and then the newest section. The same list object is changed in place and then
     * followed by notifyDataSetChanged.
     */
    private final List<ProductCommentAdapter.SelectionItem> selectionItems = new ArrayList<>();
    private int contentHeight;
    private String articleId;
    private String commentId;
    private View writeCommentView;
    private String articleUrl;
    /**
     * Request code shared by every write and reply launch; onActivityResult reloads only for this
     * code together with RESULT_OK.
     */
    private static final int REQ_CODE_WRITE_COMMENT = 200;
    /**
     * The value 4 selects product mode throughout this class, with productId-based requests and
     * the product write screen. The values 1 and 2 only change which count event onCreate records.
     */
    private int pageType;
    private String productId;
    /**
     * Created when a write screen returns, so onDestroyView can drop the delayed reload if the
     * view is torn down before it runs.
     */
    private Handler mHandler;
    /**
     * Sort order passed to every list request; callBack sets it.
     */
    private boolean isAsc;
    /**
     * Passed to the product write screen: false for a new product comment from the bottom bar,
     * true for a reply from the popup.
     */
    private boolean isReply = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are mandatory, so the fragment fails at creation instead of running later with
        // null ids.
        Bundle params = getArguments();
        if (params == null) {
            throw new IllegalArgumentException("params is null");
        } else {
            // key_other is joined to an empty string before parsing, so any stored type is
            // accepted. A missing key becomes "null", and parseInt then throws
            // NumberFormatException.
            pageType = Integer.parseInt(params.get("key_other") + "");

            articleId = params.getString("key_article_id");
            commentId = params.getString("key_comment_id");
            articleUrl = params.getString("key_url");
            productId = params.getString("product_id");
            if (pageType == 1) {
                CountUtils.count(getActivity(), 476);
            } else if (pageType == 2) {
                CountUtils.count(getActivity(), 477);
            }
            LogUtils.d("CommentsFragment获取文章id,评论id,文章url:articleId is " + articleId
                    + ",commentId is " + commentId + ",articleUrl is " + articleUrl);
        }

        // The adapter needs the activity as a BaseActivity, so the host must be one;
        // initViewWithParent repeats the same cast.
        adapter = new ProductCommentAdapter(selectionItems, (BaseActivity) getActivity(), pageType);
        adapter.setListener(this);
        // One popup instance is reused for every comment, and setWindowClick rebinds its actions
        // before each show.
        window = new CommentsItemDialogWindow(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d("评论碎片的oncreateview()");
        View root = inflater.inflate(R.layout.comments_fragment_layout, container, false);
        // Views must exist before registerListener and before any load, since both touch listView
        // and loadView.
        initViewWithParent(root, inflater);
        registerListener();

        // 如果评论id不为空，拿到数据初始化
        if (pageType != 4) {
            // Without a commentId no article list can be requested, so the empty page is shown
            // directly and no request is made.
            if (!StringUtils.isEmpty(commentId)&&!commentId.equals(null)) {
                doInitData(false);
            } else {
                LogUtils.d("CommentsFragment->评论id为空,显示回复也是一种鼓励");
                setVisibility(true, false);
                loadView.setNoDataContent(getResources().getString(R.string.comments_no_data));
                loadView.setVisible(false, false, true);
            }
        } else {
            // Product mode keys its requests on productId instead, with the same empty-page
            // fallback when it is null or empty.
            if (productId==null||productId.equals("")) {
                setVisibility(true, false);
                loadView.setNoDataContent(getResources().getString(R.string.comments_no_data));
                loadView.setVisible(false, false, true);
            } else {
                doInitData(false);
            }

        }
        return root;
    }

    private void initViewWithParent(View root, LayoutInflater inflater) {
        listView = (PullToRefreshPinnedHeaderListView) root.findViewById(R.id.comments_fragment_list);
        loadView = (LoadView) root.findViewById(R.id.comments_fragment_load);
        writeCommentView = root.findViewById(R.id.comments_fragment_bottom_layout);

        listView.setHeaderDividersEnabled(false);
        listView.setShadowVisible(false);
        listView.setEnableLoadMore(true);
        listView.setEnablePullRefresh(true);
        listView.setTimeTag(CommentsFragment.class.getSimpleName());
        listView.setAdapter(adapter);
        listView.setOnTouchListener(this);
        // The header layout is inflated only to be measured. measure(0, 0) uses unspecified specs,
        // which gives its natural height for the popup clamp.
        View group = inflater.inflate(R.layout.comments_item_group_layout, null);
        group.measure(0, 0);

        BaseActivity activity = (BaseActivity) getActivity();
        this.actionBar = activity.getTopBannerView();
        if (this.actionBar != null) {
            // The banner is measured the same way, since it may not be laid out yet at this point.
            this.actionBar.measure(0, 0);
            actionBarHeight = actionBar.getMeasuredHeight();
        }
        groupHeight = group.getMeasuredHeight();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 计算高度本身为0，获得高度的唯一方式就是层级刷新之后才能拿到，
        // 这个回调就是在所有的控件绘制并刷新时调用的
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view == null || writeCommentView == null || listView == null)
                    return;
                // 移除回调之后不再执行此方法，避免多次调用导致数据异常
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // Example: a 1600px fragment with a 120px write bar gives the list 1480px, and its
                // width is forced to the screen width held in Env.
                contentHeight = view.getHeight();
                int writeCommentHeight = writeCommentView.getHeight();
                int listHeight =contentHeight - writeCommentHeight;
                ViewGroup.LayoutParams params = listView.getLayoutParams();
                params.width = Env.screenWidth;
                params.height = listHeight;
                listView.setLayoutParams(params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from a launch with REQ_CODE_WRITE_COMMENT triggers a reload,
        // and that reload runs one second later on the main thread.
        if (requestCode == REQ_CODE_WRITE_COMMENT && resultCode == Activity.RESULT_OK) {
            mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    LogUtils.d("CommentsFragment->onActivityResult,从WriteCommentsActivity发表评论后返回,此时的评论id:" + commentId);

                    // Product pages reload by productId. Elsewhere, without a commentId, one is
                    // first fetched through the article url, and the list is loaded only after that.
                    if (pageType != 4 && TextUtils.isEmpty(commentId)) {
                        LogUtils.d("CommentsFragment->onActivityResult,评论id为空,重新拼接文章的url请求评论列表信息:" + "articleUrl is:" + articleUrl);
                        loadCommentNum(articleUrl);
                    } else {
                        // Product pages, and article pages that already have a commentId, reload
                        // page one with the full loading screen.
                        doInitData(false);
                    }
                }
            }, 1000);
        }

    }

    private void registerListener() {
        // Retry from the error or empty page repeats the first load with the loading screen.
        loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                doInitData(false);
            }
        });

        // 加载更多的回调函数
        listView.setOnLoadMoreListener(new PullToRefreshPinnedHeaderListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData();
            }
        });

        // 下拉刷新
        listView.setOnPullToReFreshListener(new PullToRefreshPinnedHeaderListView.OnPullToReFreshListener() {
            @Override
            public void onReFresh() {
                // Pull-to-refresh passes true, so the list stays visible and only the refresh
                // header is stopped when the response arrives.
                doInitData(true);
            }
        });
        writeCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Article mode needs articleUrl to open the write screen, while product mode uses
                // productId. In both, a logged-out user is sent to login and a user without a
                // bound phone is sent to phone binding before writing.
                if (pageType != 4) {
                    if (articleUrl == null) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂时无法操作");
                    } else {
                        if (AccountUtils.isLogin(getActivity())) {
                            boolean isBind = AccountUtils.getLoginAccount(getActivity()).hasBindPhone();
                            if (!isBind) {
                                //此用户未绑定手机号
                                JumpUtils.startActivity(getActivity(),PhoneBindActivity.class,null);
                            } else {
                                // Passing null as the comment opens the screen for a new top-level
                                // comment instead of a reply.
                                JumpUtils.toWriteCommentActivity(pageType, getActivity(), articleUrl, null, REQ_CODE_WRITE_COMMENT);
                            }
                        } else {
                            JumpUtils.toLoginActivity(getActivity());
                        }
                    }
                } else {
                    if (AccountUtils.isLogin(getActivity())) {
                        boolean isBind = AccountUtils.getLoginAccount(getActivity()).hasBindPhone();
                        if (!isBind) {
                            //此用户未绑定手机号
                            JumpUtils.startActivity(getActivity(),PhoneBindActivity.class,null);
                        } else {
                            isReply = false;
                            JumpUtils.toProductWriteCommentActivity(isReply, productId, pageType, getActivity(), null, REQ_CODE_WRITE_COMMENT);
                        }
                    } else {
                        JumpUtils.toLoginActivity(getActivity());
                    }
                }
            }
        });
    }

    // 加载更多数据
    private void loadMoreData() {
        // pageNum is the next page to request. Once it passes pageCount there is nothing left, so
        // load-more is closed and pageNum goes back to 1 without a request.
        if (pageNum > pageCount) {
            pageNum = 1;
            listView.stopLoadMore(false);
            return;
        }

        loadDataByNet(new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject result) {
                LogUtils.d("CommentsFragment:loadDataByNet成功获取评论列表数据->" + result.toString());
                List<CommentsSubData> newComments = helper.parseComments(result);
                if (newComments != null && newComments.size() > 0) {
                    // A non-empty page is appended, and selectionItems is cleared so
                    // updateSelectionsItems rebuilds every row, including the new ones. An empty
                    // page leaves pageNum unchanged.
                    comments.addAll(newComments);
                    selectionItems.clear();
                    pageNum++;

                    updateSelectionsItems();
                    updateAdapter();
                }
                afterLoadMoreSuccess();
            }

            @Override
            public void onFailure(Exception exception) {
                // On failure load-more stays enabled and pageNum is untouched, so the next attempt
                // asks for the same page.
                listView.stopLoadMore(true);
            }
        });
    }

    /**
     * Example with pageCount 3: the first load leaves pageNum at 2, so load-more stays on. Pages 2
     * and 3 raise it to 3 and 4, and at 4 the footer is closed and pageNum reset to 1.
     */
    private void afterLoadMoreSuccess() {
        if (pageNum > pageCount) {
            listView.stopLoadMore(false);
            pageNum = 1;
        } else {
            listView.stopLoadMore(true);
        }
    }

    private void doInitData(final boolean isRefresh) {
        // Every first load restarts from page one, so afterRefreshSuccess can replace the list
        // instead of appending to it.
        pageNum = 1;

        if (!isRefresh) {
            showLoading();
        }
        loadDataByNet(new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(JSONObject result) {
                // The response may arrive after the fragment has left its activity; in that case
                // views and resources are not touched.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LogUtils.d("成功获取评论信息:" + result);
                afterRefreshSuccess(result, isRefresh);
                // Called after the first page so the load-more footer state matches the new
                // pageNum and pageCount.
                afterLoadMoreSuccess();
            }

            @Override
            public void onFailure(Exception exception) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                LogUtils.d("加载更多评论失败:" + exception);
                // A failed pull-to-refresh keeps the current list and only stops the header.
                if (isRefresh) {
                    listView.stopRefresh(false);
                } else {
                    boolean needFeek = !StringUtils.isEmpty(commentId);
                    // Otherwise, an exception message containing "error" or a missing commentId
                    // shows the empty page. Any other failure shows the error page, whose reload
                    // calls back into this method.
                    if (exception.getMessage() != null && exception.getMessage().contains("error")) {
                        showNoData();
                    }
                    else if (StringUtils.isEmpty(commentId)) {
                        showNoData();
                    } else {
                        showException();
                    }
                }
            }
        });
    }

    // 刷新成功后的回调函数
    private void afterRefreshSuccess(JSONObject result, boolean isFresh) {
        LogUtils.d("CommentFragment:afterRefreshSuccess刷新后评论列表第一页的数据->" + result);
        // The page count is read first so the following load-more check uses the latest total.
        computePageCount(result);

        List<CommentsSubData> newComments = helper.parseComments(result);
        List<CommentsSubData> groups = helper.parseHotCommentsFromResult(result);

        // 如果是下拉刷新
        if (isFresh) {
            // On pull-to-refresh, an empty first page keeps the existing list; only a non-empty
            // one replaces it.
            if (newComments != null && newComments.size() > 0) {
                selectionItems.clear();
                comments.clear();
                comments.addAll(newComments);
                listView.stopRefresh(true);
                pageNum++;
            } else {
                listView.stopRefresh(false);
            }

        } else {
            // On a first load, a null result changes nothing and an empty one shows the empty
            // page. A non-empty one makes the list visible and replaces its contents.
            if (newComments != null) {
                if (newComments.size() == 0) {
                    showNoData();
                } else {
                    pageNum++;
                    selectionItems.clear();
                    setVisibility(false, true);
                    comments.clear();
                    comments.addAll(newComments);
                }

            }
        }
        // Hot comments are replaced only when the response carries some, so an empty hot list
        // keeps the previous ones.
        if (groups != null && groups.size() > 0) {
            hotComments.clear();
            hotComments.addAll(groups);
        }
        // selectionItems is rebuilt only if one of the branches above cleared it.
        updateSelectionsItems();
        updateAdapter();
    }

    // 计算总的页数
    private void computePageCount(JSONObject result) {
        int total = pageType == 4 ? helper.getProductCommentsPageCount(result) : helper.getCommentsPageCount(result);
        // A total of 0 keeps the previous pageCount, which starts at 1.
        if (total == 0) {
            return;
        }
        pageCount = total;
    }

    // 更新适配器
    private void updateAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 更新selectionItems
    private void updateSelectionsItems() {
        // Rows are generated only into an empty list, so callers must clear selectionItems first
        // when content changes. Example: 2 hot and 3 newest comments give 7 rows, in the order
        // title, hot, hot, title, new, new, new; with no hot comments the first section is left
        // out.
        if (selectionItems.size() == 0) {
            if (hotComments.size() > 0) {
                // 热门评论小标题
                ProductCommentAdapter.SelectionItem item = new ProductCommentAdapter.SelectionItem(1, "最热评论");
                selectionItems.add(item);
                for (CommentsSubData subdata : hotComments) {
                    ProductCommentAdapter.SelectionItem subItem = new ProductCommentAdapter.SelectionItem(0, subdata);
                    selectionItems.add(subItem);
                }
            }
            if (comments.size() > 0) {
                // 最新评论小标题
                ProductCommentAdapter.SelectionItem item = new ProductCommentAdapter.SelectionItem(1, "最新评论");
                selectionItems.add(item);
                for (CommentsSubData subdata : comments) {
                    ProductCommentAdapter.SelectionItem subItem = new ProductCommentAdapter.SelectionItem(0, subdata);
                    selectionItems.add(subItem);
                }
            }
        }

    }


    // 从网络加载数据
    private void loadDataByNet(AsyncHttpRequest.AsyncHttpResponse listener) {
        // Both request paths use the current pageNum and isAsc, and product mode ignores commentId
        // and articleId.
        if (pageType == 4) {
            helper.getProductCommentsList(getActivity(), productId, pageNum, listener, isAsc);
            return;
        }
        helper.getCommentsList(getActivity(), commentId, articleId, pageNum, listener,isAsc);
    }

    // 设置加载view或者loadView的可见性
    private void setVisibility(boolean showLoadView, boolean showListView) {
        if (showListView) {
            listView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps each view's space in the layout while it is hidden.
            listView.setVisibility(View.INVISIBLE);
        }
        if (showLoadView) {
            loadView.setVisibility(View.VISIBLE);
        } else {
            loadView.setVisibility(View.INVISIBLE);
        }
    }

    // 显示异常界面
    private void showException() {
        setVisibility(true, false);
        loadView.setVisible(false, true, false);
    }

    // 显示没数据时的页面
    private void showNoData() {
        setVisibility(true, false);
        // The same three-flag pattern appears in showLoading, showException and showNoData, each
        // with exactly one flag set.
        loadView.setVisible(false, false, true);
        loadView.setNoDataContent(getResources().getString(R.string.comments_no_data));
    }

    // 显示加载中的页面
    private void showLoading() {
        setVisibility(true, false);
        loadView.setVisible(true, false, false);
    }

    @Override
    public boolean backPressed() {
        // Returning true consumes the back press while the popup is open, so back closes the popup
        // first.
        if (window.isShowing()) {
            window.dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onShouldShowWindow(View anchor, final Comment comment, final CommentsSubData subData) {
        // The popup is rebound to this comment before it shows, since the single instance serves
        // every row.
        setWindowClick(comment, subData);
        showWindow(anchor);
    }


    @Override
    public void onClickSupportButton(final Comment comment, final CommentsSubData subData) {
        supportComment(comment, subData);
    }

    private void showWindow(View anchor) {
        if (anchor == null){
            return;
        }
        if (window.isShowing()) {
            window.dismiss();
        }
        int viewWidth = anchor.getWidth();
        int viewHeight = anchor.getHeight();

        int viewCoord[] = new int[2];
        anchor.getLocationOnScreen(viewCoord);

        int actionBarCoord[] = new int[2];
        // Without a banner its coordinates stay 0, and its measured height, also 0 then, adds
        // nothing.
        if (actionBar != null) {
            actionBar.getLocationOnScreen(actionBarCoord);
        }

        int viewX = viewCoord[0];
        int viewY = viewCoord[1];

        // The popup is centred on the anchor, then its top is clamped between the area under the
        // banner and section header and half a popup above the fragment's bottom. Example: an
        // anchor at y 800 with height 100 and a popup 200 high gives 750. With the banner at 50, a
        // banner height of 100 and a header of 60, the minimum is 210; a 1500px fragment gives a
        // maximum of 1400, so 750 stands.
        int xOffset = viewX + viewWidth / 2 - window.getWidth() / 2;
        int yOffset = viewY + viewHeight / 2 - window.getHeight() / 2;

        int topOffset = actionBarCoord[1] + actionBarHeight + groupHeight;
        int bottom = getView().getHeight() - window.getHeight() / 2;

        if (yOffset < topOffset) {
            yOffset = topOffset;
        }

        if (yOffset > bottom) {
            yOffset = bottom;
        }
        window.show(getView(), xOffset, yOffset);

    }

    private void setWindowClick(final Comment comment, final CommentsSubData subData) {
        window.setOnLayoutClickListener(new CommentsItemDialogWindow.OnLayoutClickListener() {

            @Override
            public void clickWrite() {
                // The popup closes before any navigation. The reply flow repeats the bottom bar's
                // checks but passes the tapped comment, so the write screen replies to it.
                window.dismiss();
                if (pageType != 4) {
                    if (articleUrl == null) {
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, "暂时无法操作");
                    } else {
                        if (AccountUtils.isLogin(getActivity())) {
                            boolean isBind = AccountUtils.getLoginAccount(getActivity()).hasBindPhone();
                            if (!isBind) {
                                //此用户未绑定手机号
                                JumpUtils.startActivity(getActivity(),PhoneBindActivity.class,null);
                            } else {
                                JumpUtils.toWriteCommentActivity(
                                        pageType, getActivity(), articleUrl, comment,REQ_CODE_WRITE_COMMENT);
                            }

                        } else {
                            JumpUtils.toLoginActivity(getActivity());
                        }
                    }
                } else {
                    if (AccountUtils.isLogin(getActivity())) {
                        boolean isBind = AccountUtils.getLoginAccount(getActivity()).hasBindPhone();
                        if (!isBind) {
                            //此用户未绑定手机号
                            JumpUtils.startActivity(getActivity(),PhoneBindActivity.class,null);
                        } else {
                            isReply = true;
                        // Product replies pass null for productId and carry the comment instead.
                        JumpUtils.toProductWriteCommentActivity(isReply, null, pageType, getActivity(), comment, REQ_CODE_WRITE_COMMENT);
                        }
                    } else {
                        JumpUtils.toLoginActivity(getActivity());
                    }
                }
            }

            @Override
            public void clickDing() {
                window.dismiss();
                // Upvoting from the popup goes through the same path as the row's own support
                // button.
                onClickSupportButton(comment, subData);
            }
        });
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any touch on the list closes the popup. Returning false leaves the touch to the list, so
        // scrolling still works.
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
        return false;
    }


    @Override
    public void callBack(Object obj) {
        // The object is expected to be a Boolean sort order; any other type fails the cast, is
        // caught, and leaves isAsc as it was. After a change the list reloads from page one, in
        // article mode only when a non-blank commentId exists.
        if (obj != null) {
            try {
                isAsc = (boolean) obj;
                if (pageType != 4) {
                    if(commentId!=null && !StringUtils.isBlank(commentId)) {
                        doInitData(false);
                    }
                } else {
                    //产品停用评论id
                    doInitData(false);
                }
            }catch (Exception e){
            }
        }
    }

    private void supportComment(final Comment comment,final CommentsSubData subData) {
        // A null comment has no id to send, so no request is made.
        if(comment == null){
            return;
        }
        CommentsHelper.supportComment(getActivity(), comment.getId(),
                new CommentsHelper.OnCommentOperateListener() {
                    @Override
                    public void onSuccess(Bundle result) {
                        ToastUtils.show(getActivity(), "顶+1");
                        try {
                            if(subData != null) {
                                // The shown count is raised locally by one instead of being read
                                // again from the server, and a null subData means no row is
                                // updated.
                                int support = subData.getSupport();
                                subData.setSupport(support + 1);
                                adapter.notifyDataSetChanged();
                            }
                        }catch (NumberFormatException e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (msg != null) {
                            ToastUtils.show(getActivity(), msg);
                        }
                    }

                    @Override
                    public void onError(int errro) {
                        String msg;
                        // Two specific error codes get their own message, and any other code gets
                        // a generic one.
                        switch (errro) {
                            case -44:
                                msg = "您还未登录";
                                break;
                            case -11:
                                msg = "网络异常,请检查网络连接";
                                break;
                            default:
                                msg = "未知错误";
                        }
                        ToastUtils.show(getActivity(), R.drawable.app_toast_failure, msg);
                    }
                });
    }

    private void loadCommentNum(String url) {
        // An empty url skips the request. The url is encoded with ':' and '/' left as they are.
        // Only a successful parse supplies a commentId, after which the list loads; otherwise
        // nothing further happens here.
        if (!TextUtils.isEmpty(url)) {
            String requestUrl = "https://api.example/v3/cmt/get_newest_floor?url=" + Uri.encode(url, ":/");
            AsyncHttpRequest.get(requestUrl, new AsyncHttpResponseImpl() {

                @Override
                public void onSuccess(JSONObject result) {
                    InfoComment comment = InfoComment.parse(result);
                    if(comment!=null){
                        commentId = comment.getId();
                        doInitData(false);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the delayed post-write reload so it cannot touch views that no longer exist.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }
}
