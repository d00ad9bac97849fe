/*
 * Shows a grid of week entries for choosing a week, and returns the chosen entry's lemma id to the
 * hosting activity. On first display a background thread reads a bundled config file, fills
 * weeksList and posts a status code to a main-thread Handler: -1 means failure, 0 no data and 1
 * data. For code 1 the Handler attaches the adapter and scrolls to the current lemma; for the
 * other codes it switches the LoadView to its failure or no-data state. The LoadView's reload
 * action fetches the same list over the network instead and posts to the same Handler. Only the
 * parenting stage with Env.isBabyOneAge false yields entries; every other case is reported as no
 * data.
 */
package com.vallavio.babybook.dailyknowledge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pcgroup.android.framework.http.client.CacheParams;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.Interface;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.model.Weeks;
import com.vallavio.babybook.common.utils.AsyncDownloadUtils;
import com.vallavio.babybook.common.utils.InternalConfigUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeekListFragment extends BaseFragment {

	private LoadView loadView;
	private GridView gridView;
	private WeeksGridViewAdapter adapter;

	/**
	 * Lemma id of the week currently shown. It defaults to Env.lemmaId and is replaced by the
	 * "key_id" argument in onCreate; the grid item with this id is drawn highlighted.
	 */
	private int lemmaId = Env.lemmaId;
	/**
	 * Derived from lemmaId in onCreate and stays -1 until then.
	 */
	private int stage = -1; // StageHelper.STAGE_HUAIYUN 胎宝, STAGE_YUER 宝宝.
	/**
	 * Shared between the loader thread or network callback, which clear and refill it, and the
	 * adapter, which reads it. It is created in onCreate, before any load starts.
	 */
	private List<Weeks> weeksList;
	private boolean isCookBook = false; // 当前是否是食谱.

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * constructs the fragment, and handleMessage runs there and may touch views. It is set to null
	 * in onDestroy, after which sendToUi drops results.
	 */
	private Handler loadLocalDataHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				setFailureVisible();
				break;
			case 0:
				setNoDataVisible();
				break;
			case 1:
				// The adapter is attached only once data exists, so the grid stays empty while
				// loading and after a failure.
				gridView.setAdapter(adapter);
				if (stage == StageHelper.STAGE_HUAIYUN) {
					// Pregnancy maps lemmaId straight to position lemmaId - 1. Parenting ids
					// start after 40, so lemmaId 45 selects position 4.
					gridView.setSelection(lemmaId - 1);
				} else if (stage == StageHelper.STAGE_YUER) {
					gridView.setSelection(lemmaId - 40 - 1);
				}
				setVisible(true, false);
				break;
			}
		}
	};

	/**
	 * A single Thread object, and Java allows start() only once, so loadLocalData may run at most
	 * once per fragment instance. Later loads go through loadData.
	 */
	private Thread loadLocalDataThread = new Thread(new Runnable() {

		@Override
		public void run() {
			try {
				JSONObject jsonObject = null;
				if (isCookBook) {
					// Reads one of the app's own config files rather than the network; which file
					// depends on whether the cookbook list was requested.
					jsonObject = InternalConfigUtils.getJsonObjectByFile(
							getActivity(), "cook_book_week_list.config");
				} else {
					jsonObject = InternalConfigUtils.getJsonObjectByFile(
							getActivity(), "daily_knowledge_week_list.config");
				}
				if (jsonObject != null) {
					weeksList.clear();

					// Any other stage, or Env.isBabyOneAge being set, reports no data even when
					// the file parsed.
					if (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge) {
						PageBean pageBean = PageBean.parse(jsonObject, "babyweeks", Weeks.class.getName());
						List<Weeks> temp = (List<Weeks>) pageBean.getList();
						if (temp != null && !temp.isEmpty()) {
							// The first 15 parsed entries are skipped. With 20 entries, indices 15
							// to 19 become five grid items.
							for (int i = 15; i < temp.size(); i++) {
								weeksList.add(temp.get(i));
							}
							sendToUi(1);
						} else {
							sendToUi(0);
						}
					} else {
						sendToUi(0);
					}

				} else {
					sendToUi(-1);
				}
			} catch (Exception e) {
				e.printStackTrace();
				sendToUi(-1);
			}

		}
	});

	/**
	 * The arguments are stored under "key_id" and "key_boolean" and read back in onCreate, so they
	 * survive re-creation of the fragment by the framework.
	 */
	public static WeekListFragment newInstance(int lemmaId, boolean isCookBook) {
		WeekListFragment fragment = new WeekListFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key_id", lemmaId);
		bundle.putBoolean("key_boolean", isCookBook);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// Missing keys fall back to Env.lemmaId and false, the same values as the field
			// defaults.
			lemmaId = bundle.getInt("key_id", Env.lemmaId);
			isCookBook = bundle.getBoolean("key_boolean", false);
		}
		stage = StageHelper.getStageById(lemmaId);
		// Created here so the list exists before onActivityCreated starts the loader thread.
		weeksList = new ArrayList<Weeks>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout's root layout parameters are not resolved
		// against container.
		return inflater.inflate(R.layout.daily_knowledge_week_list, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		gridView = (GridView) view
				.findViewById(R.id.daily_knowledge_week_list_gridView);
		loadView = (LoadView) view
				.findViewById(R.id.daily_knowledge_week_list_loadView);

		// Created now but attached to the grid only when the Handler receives code 1.
		adapter = new WeeksGridViewAdapter();

		loadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {

			@Override
			public void reLoad() {
				// Reload goes to the network and passes isFromReload true into CacheParams.
				loadData(true);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onViewCreated, so loadView is already set when setLoadingVisible uses it.
		loadLocalData();
	}

	private void loadLocalData() {
		setLoadingVisible();
		loadLocalDataThread.start();
	}

	private void sendToUi(int what) {
		// Copies the field to a local variable so the null check and the send use the same
		// reference, even if onDestroy clears the field in between.
		Handler handler = loadLocalDataHandler;
		if (handler != null) {
			handler.sendEmptyMessage(what);
		}
	}

	private void loadData(boolean isFromReload) {
		setLoadingVisible();

		// The third argument tells the cache whether this load came from the reload action.
		CacheParams cacheParams = new CacheParams(1, 3600, isFromReload);
		String url = null;
		if (isCookBook) {
			url = Interface.COOK_BOOK_WEEK_LIST;
		} else {
			url = Interface.KNOWLEDGE_WEEK_LIST;
		}
		LogUtils.d("周期url：" + url);
		AsyncDownloadUtils.getJson(getActivity(), url, cacheParams,
				new AsyncDownloadUtils.JsonHttpHandler() {

					@Override
					public void onSuccess(int statusCode,
							JSONObject jsonObject) {
						if (jsonObject != null) {
							weeksList.clear();

							try {
								if (stage == StageHelper.STAGE_YUER && !Env.isBabyOneAge) {
									PageBean pageBean = PageBean.parse(jsonObject, "babyweeks", Weeks.class.getName());
									List<Weeks> temp = (List<Weeks>) pageBean.getList();
									if (temp != null && !temp.isEmpty()) {
										for (int i = 15; i < temp.size(); i++) {
											weeksList.add(temp.get(i));
										}
										// Posts through the same Handler as the local loader, so
										// the grid and LoadView are updated there.
										loadLocalDataHandler.sendEmptyMessage(1);
									} else {
										loadLocalDataHandler.sendEmptyMessage(0);
									}
								} else {
									loadLocalDataHandler.sendEmptyMessage(0);
								}

							} catch (Exception e) {
								e.printStackTrace();
								// Parsing errors are routed to onFailure, so they show the same
								// failure view as a failed request.
								this.onFailure(getActivity(), null, null);
							}
						} else {
							onFailure(getActivity(), null, "jsonObject is null");
						}
					}

					@Override
					public void onFailure(Context mContext, Throwable throwable,
							String content) {
						LogUtils.e("yanshi", content);
						setFailureVisible();
					}
				});
	}

	/**
	 * Each state helper hides the grid, shows loadView and turns on exactly one of its three
	 * flags.
	 */
	private void setLoadingVisible() {
		setVisible(false, true);
		loadView.setVisible(true, false, false);
	}

	private void setNoDataVisible() {
		setVisible(false, true);
		loadView.setVisible(false, false, true);
		loadView.setNoDataContent("暂无周期数据");
	}

	private void setFailureVisible() {
		setVisible(false, true);
		loadView.setVisible(false, true, false);
	}

	private void setVisible(boolean gridViewVisible, boolean loadViewVisible) {
		// Does nothing before onViewCreated has set both views.
		if (gridView != null && loadView != null) {
			if (gridViewVisible) {
				gridView.setVisibility(View.VISIBLE);
			} else {
				// INVISIBLE rather than GONE keeps the grid's layout space while loadView is
				// shown.
				gridView.setVisibility(View.INVISIBLE);
			}

			if (loadViewVisible) {
				loadView.setVisibility(View.VISIBLE);
			} else {
				loadView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing pending messages and nulling the field stops results that arrive after
		// destruction from touching the views.
		if (loadLocalDataHandler != null) {
			loadLocalDataHandler.removeCallbacksAndMessages(null);
			loadLocalDataHandler = null;
		}
	}

	private class WeeksGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return weeksList != null ? weeksList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for an empty list instead of indexing into it.
			return weeksList != null && !weeksList.isEmpty() ? weeksList
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled. A row is inflated and its views cached in a ViewHolder tag only
			// when convertView is null, so the bold typeface is applied just once per row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.daily_knowledge_week_item, null);
				holder.mainLl = (LinearLayout) convertView.findViewById(R.id.daily_knowledge_week_item_ll);
				holder.titleTv = (TextView) convertView.findViewById(R.id.daily_knowledge_week_item_title);
				holder.titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
				holder.contentTv = (TextView) convertView.findViewById(R.id.daily_knowledge_week_item_content);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			setHolder(position, holder, convertView);
			return convertView;
		}

		private void setHolder(int position, ViewHolder holder, View convertView) {
			final Weeks item = weeksList.get(position);
			if (item != null) {
				String title = StageHelper.getItemTitleById(item.getLemmaId());
				holder.titleTv.setText(title);
				holder.contentTv.setText(StringUtils.toDBC(item.getTips()));

				// The entry matching the fragment's lemmaId gets white text on the selected
				// background. Every other entry uses the pressed-state colors.
				if (lemmaId == item.getLemmaId()) {
					/****************************
					* 选中状态下文字和背景;*
					*****************************/
					holder.titleTv.setTextColor(getActivity().getResources().getColor(R.color.white));
					holder.contentTv.setTextColor(getActivity().getResources().getColor(R.color.white));
					holder.mainLl.setBackgroundResource(R.drawable.week_item_bg);
				} else {
					/******************************
					* 默认状态下文字和背景
					*********************************/
					int[][] states = new int[][] {
							new int[] { android.R.attr.state_pressed }, // pressed.
							new int[] {} // default
					};
					// Colors pair with states by index, and ColorStateList picks the first state
					// set that matches, so the empty default set must come last. Pressed rows show
					// white and all others show the primary color.
					int[] colors = new int[] {
							getActivity().getResources().getColor(
									R.color.white),
							getActivity().getResources().getColor(
									R.color.app_primary_color) };

					ColorStateList colorStateList = new ColorStateList(states,
							colors);

					holder.titleTv.setTextColor(colorStateList);
					holder.contentTv.setTextColor(colorStateList);
					holder.mainLl.setBackgroundResource(R.drawable.week_item_ll_selector);

				}
				// The listener is set on every bind because a recycled row would otherwise keep an
				// earlier item's listener.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent data = new Intent();
						// The activity result carries the chosen lemma id and "key_position" 1.
						// The transition is overridden after finish so the closing uses these
						// animations.
						data.putExtra("key_id", item.getLemmaId());
						data.putExtra("key_position", 1);
						getActivity().setResult(Activity.RESULT_OK, data);
						getActivity().finish();
						getActivity().overridePendingTransition(R.anim.right_in, R.anim.top_out);
					}
				});
			}
		}

		class ViewHolder {
			LinearLayout mainLl;
			TextView titleTv;
			TextView contentTv;
		}

	}
}
