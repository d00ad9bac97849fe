/*
 * Shows a profile page for the user id passed in the intent extra "id": a header with avatar,
 * name, tag and introduction, followed by a paged list of items that open a full-screen page when
 * tapped. onCreate calls initView, which inflates the layout into contentLL, sets up the
 * PullListView, registers pull and click listeners and starts the first load. load requests one
 * page from the RED_NET interface. onResponse adds the header once and fills it, sets the page
 * count from total, and replaces or appends items in roleItemModels, which resultAdapter reads.
 * firstIn, isForceNetwork and total carry state between requests.
 */
package com.vallavio.babybook.roleset.rednet;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.NetworkUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pulllistview.PullListView;
import com.vallavio.babybook.roleset.rednet.model.RedNetItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RedNetActivity extends BaseActivity {

	private Context context;
	private String id;
	/**
	 * Guards addHeaderView so the header is inflated and added only once.
	 */
	private boolean isFirstInAdd = true;
	// 下拉刷新的ListView
	private PullListView pullListView;
	private CircleImageView circleImageViewIcon;
	private TextView tvName;
	private TextView tvTag;
	private TextView tvInfo;
	private LoadView rednet_loadview;
	private View headerView;
	private View rootView;

	/**
	 * Backing list for resultAdapter; replaced on refresh, appended to on load more.
	 */
	private final ArrayList<RedNetItem> roleItemModels = new ArrayList<RedNetItem>();

	private static final int PAGE_SIZE = 20;

	private boolean isRefresh = true;
	/**
	 * Total item count from the first successful response; it stays fixed afterwards, so the page
	 * count is computed once.
	 */
	private int total = 0;
	/**
	 * True until the first response or failure; controls the loading overlay and the request type.
	 */
	private boolean firstIn = true;
	/**
	 * Set to true by both pull gestures and read by setOnSuccess.
	 */
	private boolean isForceNetwork = false;

	@Override
	protected boolean isHomePage() {
		return false;
	}

	@Override
	protected void setTopBanner(TopBannerView topBannerView) {
		if (null != topBannerView) {
			topBannerView.setCentre(null, "网红主页", null);
			View.OnClickListener topClickListener = new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.left_in, R.anim.right_out);
				}
			};

			topBannerView.setLeft(null, null, topClickListener);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		// Put into the request as userId exactly as received, even when the extra is absent.
		id = getIntent().getStringExtra("id");
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Mofang.onResume(this, "网红终端页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mofang.onPause(this);
	}

	private void initView() {
		// The root view is inflated and attached to contentLL only once; the list setup below runs
		// on every call.
		if (rootView == null) {
			rootView = LayoutInflater.from(this).inflate(
					R.layout.activity_rednet_root_layout, null);
			pullListView = (PullListView) rootView.findViewById(R.id.lv_rednet);
			ViewGroup root = (ViewGroup) this.findViewById(R.id.contentLL);
			root.addView(rootView);

			rednet_loadview = (LoadView) rootView
					.findViewById(R.id.rednet_loadview);

			if (rednet_loadview != null) {
				rednet_loadview
						.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
							@Override
							public void reLoad() {
								// Retrying after a failure reloads the current page as a refresh.
								load(false);
							}
						});
			}
		}

		pullListView.setPullUpEnable(true);
		pullListView.setPullDownEnable(true);
		pullListView.setTimeTag(getPullDownTimeTag());
		pullListView.setSelector(new ColorDrawable());
		pullListView.setCacheColorHint(0);
		pullListView.setAdapter(resultAdapter);
		registListener();
		load(false);
	}

	/**
	 * Adds the header on the first call only; later calls leave the list alone, while
	 * displayHeadView refreshes the header text on each response.
	 */
	private void addHeaderView() {
		if (isFirstInAdd) {
			initHeaderView();
			if (null != headerView) {
				pullListView.addHeaderView(headerView);
			}
		}
		isFirstInAdd = false;

	}

	private void initHeaderView() {
		headerView = View.inflate(context, R.layout.rednet_head_layout, null);
		LinearLayout ll_role_root_view = (LinearLayout) headerView
				.findViewById(R.id.ll_role_root_view);
		ll_role_root_view.setBackgroundResource(R.drawable.wanghong_bg);

		circleImageViewIcon = (CircleImageView) headerView
				.findViewById(R.id.cir_rednet_icon);
		tvName = (TextView) headerView.findViewById(R.id.tv_rednet_name);
		tvTag = (TextView) headerView.findViewById(R.id.tv_rednet_tag);
		tvInfo = (TextView) headerView.findViewById(R.id.tv_rednet_info);
	}

	private void registListener() {

		pullListView
				.setPullListener(new PullListView.PullListViewPullListener() {

					@Override
					public void onPullUp() {
						isForceNetwork = true;
						load(true);
					}

					@Override
					public void onPullDown() {
						isForceNetwork = true;
						// Pull-down resets paging to page 1 before reloading, so load sends pageNo
						// 1.
						if (pullListView.getPageNo() > 1) {
							pullListView.setPageNo(1);
						}
						load(false);
					}
				});


		pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// List positions run two rows ahead of the data, e.g. position 2 opens
				// roleItemModels index 0; positions 0 and 1 are ignored.
				int realPosition = position - 2;
				if (realPosition < 0) {
					return;
				}

				if (roleItemModels != null && roleItemModels.size() > 0) {
					RedNetItem model = roleItemModels.get(realPosition);
					String urip = model.getUrl();
					JumpUtils.toAdFullActivity(RedNetActivity.this, urip);
				}
			}
		});
	}

	/**
	 * Caches the two child views of a recycled item row.
	 */
	private class ViewHolder {
		public TextView tvTitle;
		public ImageView ivImage;
	}

	private final BaseAdapter resultAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return roleItemModels == null ? 0 : roleItemModels.size();
		}

		@Override
		public Object getItem(int position) {
			return roleItemModels.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(RedNetActivity.this).inflate(
						R.layout.rednet_subject_item_layout, null);
				viewHolder.ivImage = (ImageView) convertView
						.findViewById(R.id.iv_rednet_subject_item_cover);
				viewHolder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (roleItemModels.size() > 0 && roleItemModels != null) {
				RedNetItem item = roleItemModels.get(position);
				viewHolder.tvTitle.setText(item.getTitle());
				ImageLoaderUtils.displayImage(item.getImage(),
						viewHolder.ivImage, null);

			}
			return convertView;
		}
	};

	/**
	 * Requests one page for the user; isLoadMore true appends the result to the list, while false
	 * replaces it and runs the empty-profile check.
	 */
	private void load(final boolean isLoadMore) {
		if (firstIn) {
			if (rednet_loadview != null) {
				// The loading state is shown only before the first result.
				this.rednet_loadview.setVisible(true, false, false);
			}
		}

		Map<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put("req_enc", "utf-8");
		paramsMap.put("resp_enc", "utf-8");
		paramsMap.put("pageSize", String.valueOf(PAGE_SIZE));
		// The page number comes from the list view, defaulting to 1 if the view is not set yet.
		paramsMap.put(
				"pageNo",
				String.valueOf(null != pullListView ? pullListView.getPageNo()
						: 1) + "");
		paramsMap.put("userId", id);

		String resultUrl = InterfaceManager.getUrl("RED_NET");
		// Only a refresh after the first result forces the network; the first load and every
		// load-more use NETWORK_FIRST.
		HttpManager.RequestType requestType = HttpManager.RequestType.NETWORK_FIRST;
		if (isLoadMore) {
			requestType = HttpManager.RequestType.NETWORK_FIRST;
		} else {
			if (firstIn) {
				requestType = HttpManager.RequestType.NETWORK_FIRST;
			} else {
				requestType = HttpManager.RequestType.FORCE_NETWORK;
			}
		}

		HttpManager.getInstance().asyncRequest(resultUrl,
				new RequestCallBackHandler(this) {
					// Runs off the UI thread. A non-empty body that parses as JSON gives a
					// non-null result; anything else gives null, which leads to the no-data branch
					// in onResponse.
					@Override
					public Object doInBackground(HttpManager.PCResponse rsp) {
						String remoteDataStr = rsp.getResponse();
						if (!StringUtils.isEmpty(remoteDataStr)) {
							try {
								return new JSONObject(remoteDataStr);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						return null;
					}

					@Override
					public void onFailure(int failureCode, Exception e) {
						// On a refresh after the first load with no connection, only a toast is
						// shown and the list keeps its content; otherwise a failed refresh hides
						// the list behind the error state.
						if (!isLoadMore) {
							if (!firstIn
									&& !NetworkUtils.isNetworkAvailable(context)) {
								ToastUtils.show(context, "网络异常");
								pullListView.onRefreshComplete();
								return;
							}
							if (rednet_loadview != null) {
								rednet_loadview.setVisible(false, true, false);
								pullListView.setVisibility(View.GONE);
							}
						} else {
							// A failed load-more keeps the list and only shows a toast.
							ToastUtils.show(context, "网络异常");
						}

						pullListView.onFaliured();
						firstIn = false;
					}

					@Override
					public void onResponse(Object data,
							HttpManager.PCResponse rsp) {
						// Cleared first, so any later refresh uses FORCE_NETWORK and skips the
						// loading overlay.
						firstIn = false;
						if (null != data) {
							// Skips all view work once the activity is finishing.
							if (null != RedNetActivity.this
									&& !RedNetActivity.this.isFinishing()) {
								try {
									LogUtils.d("执行搜索更多成功->" + rsp);
									String remoteData = rsp.getResponse();
									JSONObject jsonObject = new JSONObject(
											remoteData);
									if (!isLoadMore) {
										// On a refresh, an empty id in the response means there is
										// no profile: the no-data state is shown and nothing is
										// added.
										String id = jsonObject.optString("id");
										if (TextUtils.isEmpty(id)) {
											pullListView
													.setVisibility(View.GONE);
											rednet_loadview.setVisible(false,
													true, false);
											rednet_loadview
													.setNoDataContent("暂无数据");
											return;
										}
									}

									// 添加头部数据
									addHeaderView();
									if (!TextUtils.isEmpty(remoteData)) {
										displayHeadView(remoteData);
									}

									// Only the first response sets total, e.g. total 45 is passed
									// with PAGE_SIZE 20 for the list to compute its page count,
									// and later refreshes keep that value.
									if (total == 0) {
										total = jsonObject.optInt("total");
										pullListView.onCalculatePageCount(
												total, PAGE_SIZE);
									}

									List<RedNetItem> list = RedNetItem
											.parseResult(rsp.getResponse());
									// An empty or missing list leaves the current items in place,
									// even on a refresh.
									if (null != list && !list.isEmpty()) {

										if (!isLoadMore) {
											roleItemModels.clear();
										}
										roleItemModels.addAll(list);
									}
									setOnSuccess();
									pullListView.setVisibility(View.VISIBLE);
									if (rednet_loadview != null) {
										rednet_loadview.setVisible(false, false,
												false);
									}
									resultAdapter.notifyDataSetChanged();
								} catch (Exception e) {
									// Any error while reading the response goes through the
									// failure path and then the error state.
									this.onFailure(-1, e);
									if (rednet_loadview != null) {
										rednet_loadview.setVisible(false, true,
												false);
										pullListView.setVisibility(View.GONE);
									}
								}
							}
						} else {
							// A null result from doInBackground shows the no-data state instead of
							// the list.
							if (rednet_loadview != null) {
								pullListView.setVisibility(View.GONE);
								rednet_loadview.setVisible(false, true, false);
								rednet_loadview.setNoDataContent("暂无数据");
							}
						}
					}
				}, requestType, HttpManager.RequestMode.GET, "IndexBaseView", null,
				paramsMap);
	}

	/**
	 * Both branches call onSuccessed, so the outcome does not depend on isForceNetwork.
	 */
	private void setOnSuccess() {

		if (!isForceNetwork) {
			pullListView.onSuccessed();
		} else {
			if (isForceNetwork) {
				pullListView.onSuccessed();
			}
		}
		pullListView.setVisibility(View.VISIBLE);

	}

	/**
	 * Parses the body again and fills the header; the tag line is hidden when the tag is empty,
	 * and any error is only logged.
	 */
	private void displayHeadView(String data) {
		if (TextUtils.isEmpty(data)) {
			return;
		}

		try {
			JSONObject jsonObject = new JSONObject(data);
			String name = jsonObject.optString("name");
			String icon = jsonObject.optString("image");
			String id = jsonObject.optString("id");
			String tag = jsonObject.optString("tag");
			String info = jsonObject.optString("introduction");

			ImageLoaderUtils.displayImage(icon, circleImageViewIcon, null);
			if (TextUtils.isEmpty(tag)) {
				tvTag.setVisibility(View.GONE);
			} else {
				tvTag.setVisibility(View.VISIBLE);
			}

			tvName.setText(name);
			tvTag.setText(tag);
			tvInfo.setText(info);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Key passed to setTimeTag for the list's pull-down time.
	 */
	private String getPullDownTimeTag() {
		return "others_refresh_time";
	}

}
