/*
 * Shows one category of the user's saved items as a paged pull-to-refresh list, and opens or
 * deletes entries. onCreate maps the "key_title" argument to a CollectType. getUrl sends that type
 * as the request's type parameter, and afteronSuccessed writes it onto every loaded item. The base
 * class drives loading through getUrl, getJsonArrayName and getBeanName. Item clicks switch on
 * each item's collect type to pick a detail screen. The inner adapter binds titles and wires a
 * delete button that removes the item from the shared list once the server call succeeds, and
 * update() reloads from page one.
 */
package com.vallavio.babybook.personal.mycollection;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.activity.AudioCourseTerminalActivity;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.model.MyCollection;
import com.vallavio.babybook.common.utils.CollectUtils;
import com.vallavio.babybook.common.utils.CollectUtils.CollectType;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;
import com.vallavio.babybook.dailyknowledge.foods.FoodsTermianlActivity;
import com.vallavio.babybook.information.terminal.VideoTerminalActivity;
import com.vallavio.babybook.main.utils.TerminalJumpUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;
import com.vallavio.babybook.qa.QATermianlActivity;
import com.vallavio.babybook.videoCourse.VideoCourseTerminalActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * 按类型展示的收藏列表
 */
public class MyCollectionCommonFragment extends PullListSaveFragment {
	/**
	 * Created in getAdapter over the base class's list, so the fragment and the adapter read and
	 * edit the same rows.
	 */
	MyCollectionCommonAdapter adapter;
	/**
	 * Tab title from the arguments, compared against the MyCollectionType constants and included
	 * in log lines.
	 */
	private String title;// 类型
	/**
	 * Stays null when there are no arguments or the title matches no constant; getUrl needs it set
	 * because it calls getValue on it.
	 */
	private CollectType collectType;
	private Button deleteButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			title = bundle.getString("key_title");
			// The checks are not exclusive. COURSE and CLASS share the same text, so for that
			// title CLASS first sets COLLEGE and the later COURSE check overwrites it, leaving
			// COURSE.
			if (MyCollectionType.ARTICLE.equals(title)) {
				collectType = CollectType.ARTICLE;
			}
			if (MyCollectionType.POST.equals(title)) {
				collectType = CollectType.POST;
			}
			if (MyCollectionType.WIKI.equals(title)) {
				collectType = CollectType.WIKI;
			}
			if (MyCollectionType.QUESTION.equals(title)) {
				collectType = CollectType.QA;
			}
			if (MyCollectionType.CLASS.equals(title)) {
				collectType = CollectType.COLLEGE;
			}
			if (MyCollectionType.COOKBOOK.equals(title)) {
				collectType = CollectType.COOK_BOOK;
			}
			if (MyCollectionType.VIDEO.equals(title)) {
				collectType = CollectType.VIDEO;
			}
			if (MyCollectionType.COURSE.equals(title)) {// 音频课
				collectType = CollectType.COURSE;
			}
			if (MyCollectionType.TRIAL.equals(title)) {// 试用
				collectType = CollectType.TRIAL;
			}
			if (MyCollectionType.VIDEOCOURSE.equals(title)) {// 视频课
				collectType = CollectType.VIDEOCOURSE;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.d("MyCollectionCommonFragment:"+title +"-->onCreateView");
		if (noDataStr != null) {
			noDataStr = "好东西记得“藏”起来...";
		}
		
		System.out.println("MyCollectionCommonFragment->onCreateView:"+this.toString());
		
		View contentView = super.onCreateView(inflater, container,
				savedInstanceState);
	
		return contentView;
	}

	@Override
	protected PullListAdapter getAdapter() {

		// Bottom height 0 is passed to PullListAdapter.
		adapter = new MyCollectionCommonAdapter(getActivity(), list, 0);
		return adapter;
	}

	@Override
	protected void init() {
		isForceNetwork = true;	
		// Gives the list footer a white background.
		setFooterViewBgColor(getResources().getColor(R.color.white));
	
	}

	@Override
	public void onFragmentResume() {
		super.onFragmentResume();
	}

	@Override
	public void onFragmentPause() {
		super.onFragmentPause();

	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	protected String getJsonArrayName() {
		// Name of the JSON array in the response whose entries become beans of the class named by
		// getBeanName.
		return "collections";
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {

		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Subtracts the header rows so the position indexes into list. The modulo wraps
				// the index, e.g. with 3 items an index of 4 reads item 1.
				int index = position
						- listView.getHeaderViewsCount();
				if (null == list || list.isEmpty()) {
					return;
				}
				MyCollection mc = (MyCollection) list.get(index
						% list.size());
				if (mc == null)
					return;

				Bundle bundle;
				String idUrl = mc.getId();
				String title = mc.getTitle();
				LogUtils.d("收藏的文章的id或者URL->"+idUrl);
				LogUtils.d("收藏的文章的title->"+title);
				// Branches on the clicked item's type; TRIAL and any other type not listed reach
				// default and open nothing.
				switch (mc.getCollectType()) {
				case COURSE://音频课
					bundle = new Bundle();
					bundle.putString("id", idUrl);
					bundle.putBoolean("isChanged", true);
					// courseId is the current stage plus one as a string, e.g. stage 2 gives "3".
					bundle.putString("courseId", String.valueOf(StageHelper.getStage(getContext())+1));
					// Every startActivityForResult jump in this listener uses request code 10.
					JumpUtils.startActivityForResult(getActivity(),
							AudioCourseTerminalActivity.class, bundle, 10);
					break;
				case VIDEO:
					bundle = new Bundle();
					bundle.putString("key_title", title);
					bundle.putString("key_id", idUrl);
					JumpUtils.startActivityForResult(getActivity(),
							VideoTerminalActivity.class, bundle, 10);
					break;
				case VIDEOCOURSE://视频课
					bundle = new Bundle();
					bundle.putString("id", idUrl);
					bundle.putString("title", title);
					JumpUtils.startActivityForResult(getActivity(),
							VideoCourseTerminalActivity.class, bundle, 10);
					break;
				case ARTICLE:// 文章
					// Article, post and wiki all go through TerminalJumpUtils and differ only in
					// the first string code passed.
					TerminalJumpUtils.jumpToTerminal(getActivity(), "9", title, idUrl, null, null, 0);
					break;
				case POST:// 帖子
					TerminalJumpUtils.jumpToTerminal(getActivity(), "2", title, idUrl, null, null, 0);
					break;
				case WIKI:
					TerminalJumpUtils.jumpToTerminal(getActivity(), "11", title, idUrl, null, null, 0);
					break;
				case QA:
					// The QA screen receives a Serializable Interlocution built from just the
					// saved id and title.
					Interlocution interlocution = new Interlocution();
					interlocution.setId(idUrl);
					interlocution.setQuestion(title);
					bundle = new Bundle();
					bundle.putSerializable("key_bean",
							interlocution);
					JumpUtils.startActivityForResult(getActivity(),
							QATermianlActivity.class, bundle, 10);
					break;
				case COOK_BOOK://图集
					bundle = new Bundle();
					bundle.putString("key_id", idUrl);
					// The same id is sent as both key_id and key_other, and the picture set opens
					// at position 0.
					bundle.putString("key_other", idUrl);
					bundle.putInt("key_position", 0);
					bundle.putString("key_title", title);
					JumpUtils.startActivityForResult(getActivity(),
							FoodsTermianlActivity.class, bundle, 10);
					break;

				default:
					break;
				}
			}
		};
	}

	@Override
	protected String getBeanName() {
		return MyCollection.class.getName();
	}

	@Override
	protected String getUrl() {
		// Page size is fixed at 20. For example, page 2 yields "...?refresh=true&type=<type
		// value>&pageNo=2&pageSize=20".
		String url = InterfaceManager.getUrl("MY_COLLECTION_LIST")
				+ "?refresh=true"
				+ "&type=" + collectType.getValue() + "&pageNo="
				+ listView.getPageNo() + "&pageSize=" + 20;
		
		LogUtils.d("MyCollectionCommonFragment:"+title +"-->我的收藏url:"+url);
		return url;
	}

	@Override
	protected void afteronSuccessed(JSONObject json) {
		LogUtils.d(title +"请求收藏的数据",json.toString());
		if (list != null) {
			// Gives every non-null item in the list this tab's CollectType, including items from
			// earlier pages.
			for (Object bean : list) {
				MyCollection mc = (MyCollection) bean;
				if (mc != null) {
					mc.setType(collectType);
				}
			}
		}
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject json) {
		
	}

	@Override
	protected String getPullDownTimeTag() {
		// Uses the class name as the tag, so every category tab shares one pull-down time tag.
		return MyCollectionCommonFragment.class.getSimpleName();
	}

	/*
	 * 从第一页重新加载收藏列表
	 */
	public void update() {
		// Does nothing before the list view exists.
		if (listView != null) {
			listView.setPageNo(1);
			// Flags the list for clearing so page 1 does not pile onto the old rows, then reloads.
			listView.setClearList(true);
			loadData(true);
		}
	}

	@Override
	protected boolean isPullDown() {
		return true;
	}

	@Override
	protected boolean isPullUp() {
		return true;
	}

	@Override
	protected boolean isSaveTabStatus() {

		return true;
	}

	@Override
	protected boolean isSavePagerStatus() {
		return true;
	}

	/**
	 * Binds each saved item to a title and a delete button and handles deletion.
	 */
	public class MyCollectionCommonAdapter extends PullListAdapter {
		private final Activity context;
		/**
		 * Set through setOpenDeleteListener and consulted on each bind to decide the delete
		 * button's state; while null, the button is left as it is.
		 */
		public OpenDeleteListener listener;

		public MyCollectionCommonAdapter(Activity context,
				List<? extends BeanInterface> list, int bottomHeight) {

			super(context, list, bottomHeight);
			this.context = context;
		}

		@Override
		protected PullListViewViewHolder getViewHolder(View convertView) {
			// Reuses the holder stored in the row's tag, or builds a holder and a view on first
			// use.
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = holder.getView();
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			return holder;
		}

		private class ViewHolder extends PullListViewViewHolder {
			private TextView titleTv;
			private Button deleteBtn;

			@Override
			public View getView() {
				// Inflates once per holder; passing a null root means no parent layout params are
				// applied.
				if (view == null) {

					view = LayoutInflater.from(context).inflate(
							R.layout.my_collection_common_item_layout, null);
				}
				return view;
			}

			public TextView getTitleTv() {
				if (titleTv == null) {
					titleTv = (TextView) getView().findViewById(
							R.id.my_collection_item_tv_title);
				}
				return titleTv;
			}

			public Button getDeleteBtn() {
				if (deleteBtn == null) {
					deleteBtn = (Button) getView().findViewById(
							R.id.my_collection_item_btn_delete);
				}
				return deleteBtn;
			}
		}

		@Override
		protected void setItem(PullListViewViewHolder holder, final int position) {
			// Uses the same modulo wrap as the click handler.
			final MyCollection collection = (MyCollection) list.get(position
					% list.size());
			if (collection == null || holder == null)
				return;
			// Video course items show getName; every other type shows getTitle.
			if (collectType == CollectType.VIDEOCOURSE) {
				setText(((ViewHolder) holder).getTitleTv(),
						collection.getName());
			} else {
				setText(((ViewHolder) holder).getTitleTv(),
						collection.getTitle());
			}
			// Reset on every bind because rows are recycled, so a click deletes the item most
			// recently bound to that row.
			setListener(((ViewHolder) holder).getDeleteBtn(), collection);
			setDeleteBtnVisible(((ViewHolder) holder).getDeleteBtn());
		}

		private void setDeleteBtnVisible(Button deleteBtn) {
			if (listener != null) {
				listener.onOpenDelete(deleteBtn);
			}
		}

		private void setListener(final Button deleteBtn,
				final MyCollection item) {
			if (deleteBtn != null) {
				setDeleteBtnVisible(deleteBtn);
				deleteBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						deleteCollectPost(item);
					}
				});
			}

		}

		/**
		 * 删除收藏的帖子，文章
		 */
		private void deleteCollectPost(final MyCollection item) {
			// Passes the item to CollectUtils.onCollect; the list changes only in onSuccess.
			CollectUtils.onCollect(context, item,
					new CollectUtils.OperatorListener() {
						@Override
						public void onSuccess(String result) {
							// Removes the item from the shared list by object and refreshes the
							// rows.
							list.remove(item);
							notifyDataSetChanged();
							// When the last item goes, hides the divider and footer and switches
							// the load view to its third state via setLoadViewVisible(false,
							// false, true).
							if (list.isEmpty()) {
								if (listView != null) {
									listView.setDividerHeight(0);
									listView.removeFooterView(listView
											.getFooterView());
								}
								setLoadViewVisible(false, false, true);
							}
						}

						@Override
						public void onFailure(int code, String error) {

						}
					});
		}

		private void setText(TextView textview, String content) {
			if (textview != null) {
				if (!TextUtils.isEmpty(content)) {
					// Converts the HTML to plain text, then removes all whitespace, e.g. "a b"
					// becomes "ab", before StringUtils.stringFilter.
					content = ExtTextUtils.parseHtmlText(content).toString()
							.replaceAll("\\s*", "");
					content = StringUtils.stringFilter(content);
					textview.setText(content);
				} else {
					// Null or empty content shows a placeholder saying the item is no longer
					// available.
					textview.setText("该内容已失效");
				}
			}

		}

		public void setOpenDeleteListener(OpenDeleteListener listener) {
			this.listener = listener;
		}

	}

}
