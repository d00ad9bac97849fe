/*
 * Shows a paged, pull-to-refresh list of comments for a product, with a hot-comments section above
 * a newest-comments section, and lets the user write a comment, reply to one or upvote it.
 * onCreate reads the page type and product id and builds the adapter, and onCreateView wires the
 * views and starts the first load through doInitData. Each successful load fills comments and
 * hotComments, and updateSelectionsItems turns them into the flat selectionItems rows the adapter
 * shows. pageNum and pageCount are shared by first load, refresh and load-more, and decide when
 * paging stops. Coming back from the write screen with RESULT_OK schedules a reload one second
 * later.
 */
package com.vallavio.babybook.products.comment;

import android.content.Intent;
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
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.OnBackKeyPressedListener;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.PullToRefreshPinnedHeaderListView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.information.InfoComment;
import com.vallavio.babybook.information.comments.CommentsHelper;
import com.vallavio.babybook.personal.account.PhoneBindActivity;
import com.vallavio.babybook.products.dialog.CommentsItemDialogWindows;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 评论fragment(列表显示)
 *
 */
public class ProductCommentFragment extends BaseFragment implements
		OnBackKeyPressedListener, ProductCommentAdapter.Listener,
		View.OnTouchListener, FragmentInterface {

	/**
	 * onActivityResult reloads only when the write screen returns with this code and RESULT_OK.
	 */
	private static final int REQ_CODE_WRITE_COMMENT = 200;
	/**
	 * Newest comments across all loaded pages: replaced on first load or refresh, appended to on
	 * load-more.
	 */
	private final List<CommentsSubData> comments = new ArrayList<>();
	/**
	 * Replaced only when a response carries a non-empty hot list, so a later response without hot
	 * comments keeps the previous ones.
	 */
	private final List<CommentsSubData> hotComments = new ArrayList<>();
	/**
	 * Next page to request. doInitData resets it to 1, it grows only after a page returns rows,
	 * and it goes back to 1 once it passes pageCount.
	 */
	private int pageNum = 1;
	private int pageCount = 1;// 评论列表的总页数,默认是1页
	/**
	 * Read from the "key_other" argument; 4 loads by product id, while other values check
	 * commentId first.
	 */
	private int pageType;// 页面类型码
	/**
	 * Set once, in the first layout pass that finds all the views.
	 */
	private int contentHeight;// 评论碎片的整布局高度
	private PullToRefreshPinnedHeaderListView listView;
	private LoadView loadView;
	private TopBannerView actionBar;
	/**
	 * Added to groupHeight in showWindow to get the highest point the popup may reach; stays 0
	 * when the activity has no top banner.
	 */
	private int actionBarHeight;
	private int groupHeight;
	private View writeCommentView;
	/**
	 * Assigned only by loadCommentNum; pages other than type 4 check it before loading.
	 */
	private String commentId;
	private String productId;
	private String articleId;
	private String articleUrl;
	private ProductCommentAdapter adapter;
	/**
	 * Its click listener is replaced each time a row asks for it, so its buttons always act on the
	 * last comment tapped.
	 */
	private CommentsItemDialogWindows window;
	/**
	 * Created only in onActivityResult; onDestroyView clears its queue so a pending reload does
	 * not run after the view is gone.
	 */
	private Handler mHandler;
	private final CommentsHelper helper = new CommentsHelper();
	/**
	 * Rows built with 1 carry a section title, rows built with 0 carry a comment. Rebuilt only
	 * while empty, so it is cleared before each rebuild.
	 */
	private final List<ProductCommentAdapter.SelectionItem> selectionItems = new ArrayList<>();
	private boolean isReply = false; // false-发表评论 true-回复评论
	/**
	 * Sent with every list request; callBack sets it and reloads.
	 */
	private boolean isAsc;// 是正序还是倒叙
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment cannot run without arguments, so a missing bundle fails at once with
		// IllegalArgumentException.
		Bundle args = getArguments();
		if (args == null) {
			throw new IllegalArgumentException("params is null");
		}
		pageType = args.getInt("key_other");

		if (pageType == 4) {
			productId = args.getString("product_id");

		}
		LogUtils.d("CommentsFragment获取文章id,评论id,文章url:articleId is " + articleId
				+ ",commentId is " + commentId + ",articleUrl is " + articleUrl);
		// Built here because initViewWithParent sets it on the list in onCreateView.
		adapter = new ProductCommentAdapter(selectionItems,
				(BaseActivity) getActivity(), pageType);
		adapter.setListener(this);// 用于显示对话框

		// Created early because backPressed and onTouch call it without a null check on the back
		// path.
		window = new CommentsItemDialogWindows(getActivity());

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.d("评论碎片的oncreateview()");

		View view = inflater.inflate(R.layout.comments_fragment_layout,
				container, false);
		// Views must be found before registerListener and the first load, which both use listView
		// and loadView.
		initViewWithParent(view, inflater);
		registerListener();
		// 商品页根据productId加载数据,其他页面根据评论id加载数据
		if (pageType != 4) {
			if (StringUtils.isEmpty(commentId) || commentId.equals(null)) {
				LogUtils.d("CommentsFragment->" + "评论id为空,"
						+ "显示回复也是一种鼓励");
				// With no id there is nothing to request, so the load view shows the no-data text
				// directly.
				setVisibility(true, false);
				loadView.setNoDataContent(getResources().getString(

						R.string.comments_no_data));
				loadView.setVisible(false, false, true);
			} else {
				// First load with the loading mask shown.
				doInitData(false);
			}
		} else {
			// 在购买页直接跳转至评论的
			if (productId == null || productId.equals("")) {
				setVisibility(true, false);
				loadView.setNoDataContent(getResources().getString(

						R.string.comments_no_data));
				loadView.setVisible(false, false, true);

			} else {
				// First load by product id with the loading mask shown.
				doInitData(false);

			}
		}

		return view;
	}

	private void initViewWithParent(View root, LayoutInflater inflater) {
		listView = (PullToRefreshPinnedHeaderListView) root
				.findViewById(R.id.comments_fragment_list);
		loadView = (LoadView) root.findViewById(R.id.comments_fragment_load);
		writeCommentView = root
				.findViewById(R.id.comments_fragment_bottom_layout);

		listView.setHeaderDividersEnabled(false);// 禁用分隔线
		listView.setShadowVisible(false);
		// The load-more and pull-refresh callbacks for these are set in registerListener.
		listView.setEnableLoadMore(true);
		listView.setEnablePullRefresh(true);
		listView.setTimeTag(ProductCommentFragment.class.getSimpleName());

		listView.setAdapter(adapter);
		// Any touch on the list closes the comment popup; onTouch returns false so scrolling still
		// works.
		listView.setOnTouchListener(this);

		// 获取元素的高度：activity的顶部栏的高度和group的高度
		View group = inflater.inflate(R.layout.comments_item_group_layout, null);
		// measure(0, 0) passes an unspecified spec, so the group header reports its natural height
		// without being attached.
		group.measure(0, 0);
		// The banner may be null; then actionBarHeight stays 0 and only the group height limits
		// the popup.
		actionBar = ((BaseActivity) getActivity()).getTopBannerView();
		if (actionBar != null) {
			actionBar.measure(0, 0);
			actionBarHeight = actionBar.getMeasuredHeight();
		}

		groupHeight = group.getMeasuredHeight();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		final View root = view;
		// Heights are 0 until layout, so the list is sized from a global layout callback.
		view.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						if (root != null && writeCommentView != null
								&& listView != null) {
							// Removed on the first pass where the views exist, so the sizing runs
							// once and not on every later layout.
							root.getViewTreeObserver()
									.removeGlobalOnLayoutListener(this);
							contentHeight = root.getHeight(); // 整布局的高度
							int writeCommentHeight = writeCommentView
									.getHeight(); // 回复布局的高度
							// Example: root 1200 and write bar 120 give a list of 1080, so the
							// list ends above the bottom bar.
							int listHeight = contentHeight - writeCommentHeight; // 列表的高度

							ViewGroup.LayoutParams listParam = listView.getLayoutParams();
							listParam.width = Env.screenWidth;
							listParam.height = listHeight;
							listView.setLayoutParams(listParam);
						}
					}

				});

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQ_CODE_WRITE_COMMENT && resultCode == BaseActivity.RESULT_OK) {
			// 延时1秒重新请求
			mHandler = new Handler();
			// Reload after 1000 ms; the branch below picks between fetching the newest comment id
			// and a direct reload.
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					LogUtils.d("CommentsFragment->onActivityResult,"
							+ "从WriteCommentsActivity发表评论后返回,此时的评论id:"
							+ commentId);
					// Product pages reload by productId. Elsewhere, without a commentId the newest
					// comment id is fetched first; loadCommentNum does nothing when articleUrl is empty.
					if (pageType != 4 && TextUtils.isEmpty(commentId)) {
						LogUtils.d("CommentsFragment->onActivityResult,"
								+ "评论id为空,重新拼接文章的url请求评论列表信息:articleUrl is:"
								+ articleUrl);
						loadCommentNum(articleUrl);
					} else {
						doInitData(false);
					}
				}
			}, 1000);
		}

	}

	private void registerListener() {
		// 点击重新加载
		loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				// A tap on the failed state reruns the first load with the mask.
				doInitData(false);
			}
		});

		// 上拉加载更多
		listView.setOnLoadMoreListener(new PullToRefreshPinnedHeaderListView.OnLoadMoreListener() {

			@Override
			public void loadMore() {// 加载更多
				loadMoreData();
			}
		});

		// 下拉刷新
		listView.setOnPullToReFreshListener(new PullToRefreshPinnedHeaderListView.OnPullToReFreshListener() {

			@Override
			public void onReFresh() {
				// 刷新数据
				// 页码清零
				doInitData(true);
			}

		});

		// 针对底部写评论的点击事件
		writeCommentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Login is checked first, then phone binding, and only then does the write screen
				// open.
				if (AccountUtils.isLogin(getActivity())) {
					if (!AccountUtils.getLoginAccount(getActivity()).hasBindPhone()) {
						// 判断是否绑定手机
						JumpUtils.startActivity(getActivity(),
								PhoneBindActivity.class, null);
					} else {
						// New comment: isReply false with the product id and no comment; the
						// popup's reply path passes the comment and no product id.
						isReply = false;
						JumpUtils.toProductWriteCommentActivity(isReply,
								productId, pageType, getActivity(), null,
								REQ_CODE_WRITE_COMMENT);
					}
				} else {
					JumpUtils.toLoginActivity(getActivity());
				}
			}
		});
	}

	/**
	 * 加载更多
	 */
	private void loadMoreData() {
		// Example: pageCount 3 and pageNum 4 means all pages are loaded, so the footer stops with
		// false and pageNum goes back to 1.
		if (pageNum > pageCount) {
			pageNum = 1;
			// 没有更多数据
			listView.stopLoadMore(false);
			return;
		}
		loadDataByNet(new AsyncHttpResponseImpl() {

			@Override
			public void onSuccess(JSONObject result) {
				LogUtils.d("CommentsFragment:loadDataByNet成功获取评论列表数据->"
						+ result.toString());
				// An empty page leaves the lists and pageNum unchanged.
				List<CommentsSubData> data = helper.parseComments(result);
				if (data != null && data.size() > 0) {
					comments.addAll(data);
					// Cleared so updateSelectionsItems rebuilds every row, headers included; it
					// skips the rebuild while rows remain.
					selectionItems.clear();// 每次添加前清空列表
					pageNum++;// 获取评论成功才增加页数
					updateSelectionsItems();// 每次加载更多后更新一次
					updateAdapter();
				}
				// Runs even for an empty page so the load-more footer is always closed.
				afterLoadMoreSuccess();

			}

			@Override
			public void onFailure(Exception e) {
				// 回调失败
				listView.stopLoadMore(true);
			}
		});
	}

	private void afterLoadMoreSuccess() {
		if (pageNum > pageCount) {
			listView.stopLoadMore(false);
			pageNum = 1;
		} else {
			listView.stopLoadMore(true);
		}

	}

	/**
	 * 请求某个评论之后的所有评论 下拉刷新后调用此方法
	 */
	private void doInitData(final boolean refresh) {
		// First load and refresh always start from page 1.
		pageNum = 1;

		// 如果是下拉刷新,情况下,不显示遮罩布局
		if (!refresh) {
			showLoading();// 第一次加载时,显示进度条
		}
		loadDataByNet(new AsyncHttpResponseImpl() {

			@Override
			public void onSuccess(JSONObject result) {
				// Replies can arrive after the activity is finishing, so view work is skipped
				// then.
				if (getActivity() != null && !getActivity().isFinishing()) {
					LogUtils.d("成功获取评论信息:" + result);

					afterRefreshSuccess(result, refresh);

					// Example: after page 1 pageNum is 2; with pageCount 1 the footer stops with
					// false and pageNum returns to 1.
					afterLoadMoreSuccess();
				}

			}

			@Override
			public void onFailure(Exception e) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					LogUtils.d("加载更多评论失败:" + e);
					if (refresh) {
						listView.stopRefresh(false);
					} else {
						// Failures whose message contains "error" show the no-data state; others
						// show the failed state with reload.
						if (e.getMessage() != null && e.getMessage().contains("error")) {
							showNoData();
						} else {
							showException();
						}
					}
				}
			}
		});
	}

	/**
	 * 刷新列表成功
	 * 
	 * @param result
	 * @param isPullToUpFlag
	 *            true表示下拉刷新,false表示首次加载
	 */
	private void afterRefreshSuccess(JSONObject result, boolean isPullToUpFlag) {
		LogUtils.d("CommentFragment:afterRefreshSuccess"
				+ "刷新后评论列表第一页的数据->" + result);
		// 获取总页数
		computePageCount(result);
		// 获得评论和热门评论的对象
		List<CommentsSubData> list = helper.parseComments(result);
		List<CommentsSubData> hotList = helper
				.parseHotCommentsFromResult(result);

		// On refresh an empty page keeps the old comments and stops with false; on first load an
		// empty page shows no data, and a null list changes only the hot comments.
		if (isPullToUpFlag) {
			if (list != null && list.size() > 0) {
				selectionItems.clear();
				comments.clear();
				comments.addAll(list);
				listView.stopRefresh(true);// 完成刷新
				pageNum++;// 刷新成功才增加页数
			} else {// 下拉刷新时,如果没有更多数据
				listView.stopRefresh(false);
			}
		} else if (list != null) {
			// 首次加载
			if (list.size() == 0) {
				showNoData();
			} else {
				pageNum++;// 获取评论成功才增加页数
				selectionItems.clear();
				setVisibility(false, true);// 显示列表,隐藏加载布局
				comments.clear();
				comments.addAll(list);
			}
		}
		// 获取所有的热门评论，并更新
		if (hotList != null && hotList.size() > 0) {
			hotComments.clear();
			hotComments.addAll(hotList);
		}
		// 每次刷新后更新一次，用于加入热门评论头部
		updateSelectionsItems();// 更新数据
		updateAdapter();
	}

	/**
	 * 获取评论的总页数
	 * 
	 * @param jsonObject
	 */
	private void computePageCount(JSONObject jsonObject) {
		// A count of 0 is ignored, keeping the last count or the default of 1.
		int count = helper.getProductCommentsPageCount(jsonObject);
		if (count != 0) {
			pageCount = count;
		}
	}

	private void updateAdapter() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 列表为空时，将评论内容和标记一同添加到列表中
	 */
	private void updateSelectionsItems() {
		// 列表为空时才重建,避免标记重复添加
		if (selectionItems.size() == 0) {
			// Hot section first, then newest, each header added only if its section has rows.
			// Example: 2 hot and 3 new comments give 7 rows.
			if (hotComments.size() > 0) {
				ProductCommentAdapter.SelectionItem hotCommentItem = new ProductCommentAdapter.SelectionItem(
						1, "最热评论");
				selectionItems.add(hotCommentItem);
				for (CommentsSubData subData : hotComments) {
					ProductCommentAdapter.SelectionItem item = new ProductCommentAdapter.SelectionItem(
							0, subData);
					selectionItems.add(item);
				}
			}
			if (comments.size() > 0) {
				ProductCommentAdapter.SelectionItem content = new ProductCommentAdapter.SelectionItem(
						1, "最新评论");
				selectionItems.add(content);
				for (CommentsSubData subData : comments) {
					ProductCommentAdapter.SelectionItem item = new ProductCommentAdapter.SelectionItem(
							0, subData);
					selectionItems.add(item);
				}
			}
		}
	}

	/**
	 * 真正的网络数据请求
	 * 
	 * @param listener
	 */
	private void loadDataByNet(AsyncHttpRequest.AsyncHttpResponse listener) {
		// Every list request passes here, both for first load and for load-more.
		getProductCommentsList(listener);
	}

	/**
	 * 请求商品评论列表
	 */

	private void getProductCommentsList(AsyncHttpRequest.AsyncHttpResponse listener) {

		// Uses the current pageNum and isAsc, so callers set pageNum before calling.
		helper.getProductCommentsList(getActivity(), productId,

		pageNum, listener, isAsc);

	}

	/**
	 * 控制各种布局或控件的显示
	 * 
	 * @param isLoadFlag
	 *            true-加载中,布局显示
	 * @param listFlag
	 *            true-评论列表显示
	 */
	private void setVisibility(boolean isLoadFlag, boolean listFlag) {
		// INVISIBLE keeps the view's space, so the list and load view can swap without a layout
		// jump.
		if (listFlag) {
			listView.setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.INVISIBLE);
		}

		if (isLoadFlag) {
			loadView.setVisibility(View.VISIBLE);
		} else {
			loadView.setVisibility(View.INVISIBLE);
		}
	}
/**
 * exception
 *     异常状态下显示的内容是-加载失败,并且可以重新加载
 */
	private void showException() {
		setVisibility(true, false);
		// The three flags match the three states set in showLoading, showException and showNoData.
		loadView.setVisible(false, true, false);

	}

	/**
	 * 暂无评论时
	 */
	private void showNoData() {
		setVisibility(true, false);
		loadView.setVisible(false, false, true);
		loadView.setNoDataContent(getResources().getString(
				R.string.comments_no_data));
	}
	/**
	 * 加载评论
	 */
	private void showLoading() {
		setVisibility(true, false);

		loadView.setVisible(true, false, false);
	}

	@Override
	public boolean backPressed() {
		// 如果弹出框在显示
		if (window.isShowing()) {
			window.dismiss();
			// Returning true consumes the back press so it only closes the popup.
			return true;
		}
		return false;
	}

	@Override
	public void onShouldShowWindow(View v, Comment comment, CommentsSubData item) {
		// The listener is set before the popup shows so its buttons act on this comment.
		setWindowClick(comment, item);
		// 弹出对话框
		showWindow(v);
	}

	@Override
	public void onClickSupportButton(Comment comment, CommentsSubData subData) {
		// The upvote is sent by comment id; subData gets the local count bump on success.
		supportCommentUserful(comment.getId(), subData);

	}

	private void showWindow(View v) {
		// Without an anchor row there is no position to use, so nothing is shown.
		if (v == null) {
			return;
		}

		// Closed first so a second tap repositions the popup.
		if (window.isShowing()) {
			window.dismiss();
		}

		int width = v.getWidth();
		int height = v.getHeight();
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		int[] actionBarLocation = new int[2];
		if (actionBar != null)
			actionBar.getLocationOnScreen(actionBarLocation);

		// 设置弹出框按钮的位置(正中央)
		int x = location[0] + width / 2 - window.getWidth() / 2;
		// Centers the popup on the row. Example: row top 500, height 200, popup height 100 give y
		// 550.
		int y = location[1] + height / 2 - window.getHeight() / 2;

		// 上边界
		int minY = actionBarLocation[1] + actionBarHeight + groupHeight;

		// 下边界
		int maxY = getView().getHeight() - window.getHeight() / 2;

		// The top clamp keeps the popup below the banner and pinned group header; the bottom clamp
		// runs after it, so it wins when both apply.
		if (y < minY) {
			y = minY;
		}

		if (y > maxY) {
			y = maxY;
		}

		// Shown against the fragment's root view at the clamped screen position.
		window.show(getView(), x, y);

	}

	private void setWindowClick(final Comment comment,
			final CommentsSubData subData) {

		window.setOnLayoutClickListener(new CommentsItemDialogWindows.OnLayoutClickListener() {

			@Override
			public void clickWrite() {
				// Closed before any navigation so it is not left open on return.
				window.dismiss();
				if (AccountUtils.isLogin(getActivity())) {
					if (!AccountUtils.getLoginAccount(getActivity()).hasBindPhone()) {
						// 判断是否绑定手机
						JumpUtils.startActivity(getActivity(),
								PhoneBindActivity.class, null);
					} else {
						// Reply: the tapped comment is passed and no product id.
						isReply = true;
						JumpUtils.toProductWriteCommentActivity(isReply, null,
								pageType, getActivity(), comment,
								REQ_CODE_WRITE_COMMENT);
					}
				} else {
					JumpUtils.toLoginActivity(getActivity());
				}
			}

			@Override
			public void clickDing() {
				window.dismiss();
				// Dismissed first, then handled like the row's own upvote button.
				onClickSupportButton(comment, subData);

			}
		});

	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if ((window != null) && (window.isShowing())) {
			window.dismiss();
		}

		// false lets the list go on handling the touch.
		return false;
	}

	@Override
	public void callBack(Object obj) {
		if (obj != null) {
			try {
				// A non-Boolean value throws here and is dropped by the empty catch, leaving the
				// order unchanged.
				Boolean asc = (Boolean) obj;
				isAsc = asc;
				// Product pages always reload; other pages reload only with a non-blank commentId.
				if (pageType != 4) {
					if (commentId != null && !StringUtils.isBlank(commentId)) {
						doInitData(false);
					}
				} else {
					doInitData(false);
				}
			} catch (Exception e) {

			}
		}
	}

	/**
	 * 给当前评论点赞
	 * 
	 * @param commentId
	 * @param subData
	 */
	private void supportCommentUserful(String commentId,
			final CommentsSubData subData) {
		// With no id nothing is sent.
		if (commentId == null) {
			return;
		}

		CommentsHelper.OnCommentOperateListener listener = new CommentsHelper.OnCommentOperateListener() {
			@Override
			public void onSuccess(Bundle result) {
				ToastUtils.show(getActivity(), "+1");
				try {
					if (subData != null) {
						// On server success the local count goes up by one and the adapter
						// redraws, without reloading the list.
						int support = subData.getSupport();
						support++;

						subData.setSupport(support);
						// 此处需要评论adapter的引用
						adapter.notifyDataSetChanged();
					}
				} catch (NumberFormatException e) {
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
			public void onError(int err) {
				String msg = "未知错误";
				// -44 means not logged in and -11 a network problem; any other code keeps the
				// unknown-error text.
				switch (err) {
				case -44:
					msg = "您还未登录";
					break;
				case -11:
					msg = "网络异常,请检查网络连接";
					break;
				}
				ToastUtils.show(getActivity(), R.drawable.app_toast_failure,
						msg);
			}
		};

		CommentsHelper.supportCommentUserful(getActivity(), commentId, listener);

	}

	/**
	 * 获取文章的最新评论id，成功后重新加载评论列表
	 * 
	 * @param articleUrl
	 */
	private void loadCommentNum(String articleUrl) {
		// An empty URL sends no request, so no reload follows.
		if (!TextUtils.isEmpty(articleUrl)) {
			String hotComments = "https://api.example/v3/cmt/get_newest_floor?url="
					+ articleUrl;
			AsyncHttpRequest.get(hotComments, new AsyncHttpResponseImpl() {
				@Override
				public void onSuccess(JSONObject jRoot) {
					// The newest comment id becomes commentId, then the list reloads; a null parse
					// result leaves both unchanged.
					InfoComment comments = InfoComment.parse(jRoot);
					if (comments != null) {
						commentId = comments.getId();
						doInitData(false);
					}
				}
			});

		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops a pending delayed reload so it cannot touch views after they are destroyed.
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
	}

}
