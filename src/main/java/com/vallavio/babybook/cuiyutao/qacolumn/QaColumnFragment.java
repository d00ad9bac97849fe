/*
 * Shows a column's detail page as a paged pull-to-refresh list. The ids given to getInstance are
 * read back in onCreate and put into the request URL together with the list's current page. Rows
 * from each response's "list" array become QaColumnQuestionData items. init adds two fixed headers
 * above the rows: an expert profile view and a section label. The first successful response fills
 * the profile, and a tapped row is found by subtracting those headers before its question screen
 * opens.
 */
package com.vallavio.babybook.cuiyutao.qacolumn;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.model.Interlocution;
import com.vallavio.babybook.common.model.QaColumnQuestionData;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ExtTextUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.UIUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.common.widget.pulllistview.PullListViewViewHolder;

import java.util.List;

import org.json.JSONObject;

/**
 * 专栏详情list
 */
public class QaColumnFragment extends PullListSaveFragment {

	private String articleId;
	private String expertId;
	private String num;

	private LinearLayout headerLl;
	private View headerView;
	private boolean headerViewInited = false;

	/**
	 * Stores the three values as arguments so onCreate can read them back, including after the
	 * system recreates the fragment; other is later sent as the num query parameter.
	 */
	public static QaColumnFragment getInstance(String article_id, String id, String other) {
		QaColumnFragment fragment = new QaColumnFragment();
		Bundle bundle = new Bundle();
		bundle.putString("key_article_id", article_id);
		bundle.putString("key_id", id);
		bundle.putString("key_other", other);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		// Without arguments the three ids stay null.
		if (bundle != null) {
			articleId = bundle.getString("key_article_id");
			expertId = bundle.getString("key_id");
			num = bundle.getString("key_other");
		}
	}

	@Override
	protected boolean isSavePagerStatus() {
		return false;
	}

	@Override
	protected boolean isSaveTabStatus() {
		return false;
	}

	@Override
	protected void afteronRefreshSuccessed(JSONObject jObj) {
	}

	@Override
	protected void afteronSuccessed(JSONObject jObj) {
		// The profile is filled from the first successful response only. Later pages and refreshes
		// return here, since the flag is never cleared.
		if (headerViewInited) {
			return;
		}
		// Both headers must already exist from init. If a response arrives before that, nothing is
		// filled and the flag stays false, so the next response tries again.
		if (jObj != null && headerView != null && headerLl != null) {
			ImageView expert_icon_iv = (ImageView) headerView.findViewById(R.id.qa_column_fragment_list_header_expert_icon_iv);
			TextView title_tv = (TextView) headerView.findViewById(R.id.qa_column_fragment_list_header_title_tv);
			TextView department_tv = (TextView) headerView.findViewById(R.id.qa_column_fragment_list_header_expert_department_tv);
			TextView hospital_tv = (TextView) headerView.findViewById(R.id.qa_column_fragment_list_header_expert_hospital_tv);
			TextView expert_name_tv = (TextView) headerView.findViewById(R.id.qa_column_fragment_list_header_expert_name_tv);
			TextView detail_tv = (TextView) headerView.findViewById(R.id.qa_column_fragment_list_header_detail);

			// optString gives an empty string for a missing key, so an absent field clears its
			// text instead of throwing.
			ImageLoaderUtils.loadHeaderImageCacheFirst(jObj.optString("expertPic"), expert_icon_iv);
			title_tv.setText(jObj.optString("title"));
			department_tv.setText(jObj.optString("expertDepart"));
			hospital_tv.setText(jObj.optString("expertHospital"));
			expert_name_tv.setText(jObj.optString("expertName"));
			detail_tv.setText(jObj.optString("summary"));

			headerViewInited = true;
		}
	}

	@Override
	protected void init() {
		// Both headers are added as non-selectable, with the profile first and the label second;
		// the click handler subtracts their count of two.
		if (listView != null) {
			listView.setDivider(null);
			headerView = getActivity().getLayoutInflater().inflate(R.layout.qa_column_fragment_list_header, null);
			headerLl = getHeaderLl();
			listView.addHeaderView(headerView, null, false);
			listView.addHeaderView(headerLl, null, false);
		}
	}

	@Override
	protected PullListAdapter getAdapter() {
		// The adapter is built on the same list the fragment fills from responses.
		return new QaColumnAdapter(getActivity(), list, 0);
	}

	@Override
	protected AdapterView.OnItemClickListener getOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtils.d("QaColumnFragment-onItemClick-position:" + position + " id:" + id);
				// Header views are counted in the raw position: a tap on the first question
				// arrives as position 2 and becomes index 0. The item is read only if
				// UIUtils.checkOnItemClick accepts the adjusted index.
				position = position - listView.getHeaderViewsCount();
				if (UIUtils.checkOnItemClick(position, list)) {
					QaColumnQuestionData qaColumnQuestionData = (QaColumnQuestionData) list.get(position);
					// The question screen receives a new Interlocution holding only the question
					// id and title, plus the row's ad category id.
					Interlocution interlocution = new Interlocution();
					interlocution.setId(qaColumnQuestionData.getQuestionId());
					interlocution.setQuestion(qaColumnQuestionData.getTitle());
					JumpUtils.toQATerminalActivity(getActivity(), interlocution, true, qaColumnQuestionData.getAdCategoryId());
				}
			}
		};
	}

	@Override
	protected String getBeanName() {
		// This type must match the casts in the click handler and the adapter, which treat every
		// list item as QaColumnQuestionData.
		return QaColumnQuestionData.class.getName();
	}

	@Override
	protected String getJsonArrayName() {
		return "list";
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
	protected String getPullDownTimeTag() {
		return QaColumnFragment.class.getSimpleName();
	}

	@Override
	protected String getUrl() {
		// The page number is read from the list view at call time, so each request follows the
		// page the list has reached. The three ids are concatenated exactly as stored.
		String url = "https://mrobot.vallavio.com.cn/v2/qzbd/columnDetail?articleId=" + articleId +
				"&expertId=" + expertId + "&num=" + num +
				"&pageNo=" + listView.getPageNo() + "&req_enc=utf-8&resp_enc=utf-8";

		LogUtils.d("yanshi", "专栏详情url--->" + url);
		return url;
	}

	/**
	 * Builds the section label row in code: the divider colour, 15dp padding on the left and top,
	 * an icon with a 5dp gap, and a fixed 14sp label. AbsListView.LayoutParams are used because
	 * the row is added straight to the list as a header.
	 */
	private LinearLayout getHeaderLl() {
		LinearLayout linearLayout = new LinearLayout(getActivity());
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout.setGravity(Gravity.CENTER_VERTICAL);
		linearLayout.setBackgroundColor(getResources().getColor(R.color.app_divider));
		linearLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		linearLayout.setPadding(DisplayUtils.convertDIP2PX(getActivity(), 15), DisplayUtils.convertDIP2PX(getActivity(), 15), 0, 0);
		ImageView view = new ImageView(getActivity());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 0, DisplayUtils.convertDIP2PX(getActivity(), 5), 0);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		view.setLayoutParams(layoutParams);
		view.setImageResource(R.drawable.cuiyutao_index_header_left_bg);
		TextView textView = new TextView(getActivity());
		LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		textView.setLayoutParams(layoutParams2);
		textView.setText("相关问答");
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		textView.setTextColor(getResources().getColor(R.color.tv_secondary_color));

		linearLayout.addView(view);
		linearLayout.addView(textView);
		return linearLayout;
	}

	private class QaColumnAdapter extends PullListAdapter {

		public QaColumnAdapter(Context context, List<? extends BeanInterface> list, int style) {
			super(context, list, style);
		}
		
		@Override
		protected PullListViewViewHolder getViewHolder(View convertView) {
			ViewHolder viewHolder;
			// A new holder inflates its own row layout and tags that view with itself, so a
			// recycled convertView yields the same holder through getTag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				View view = viewHolder.getView();
				if (view != null) {
					view.setTag(viewHolder);
				}
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			return viewHolder;
		}
		
		@Override
		protected void setItem(PullListViewViewHolder viewHolder, int position) {
			ViewHolder holder = (ViewHolder) viewHolder;
			QaColumnQuestionData data = (QaColumnQuestionData) getItem(position);
			if (data != null && holder != null) {
				ImageLoaderUtils.loadHeaderImageCacheFirst(data.getAccountPic(), holder.getUserIconIv());
				setText(holder.getUsernameTv(), data.getAccountName());
				setText(holder.getQuestionTv(), data.getTitle());
				// Rows without answer text hide the whole answer block. The else branch is needed
				// because a recycled row may still be showing a previous row's answer.
				if (!TextUtils.isEmpty(data.getAnswerDetails())) {
					setText(holder.getAnswerTv(), data.getAnswerDetails());
					holder.getAnswerLl().setVisibility(View.VISIBLE);
				} else {
					holder.getAnswerLl().setVisibility(View.GONE);
				}
			}
		}
		
		private class ViewHolder extends PullListViewViewHolder {

			/**
			 * Each reference is looked up on first access and then cached, so findViewById runs
			 * once per row layout.
			 */
			private ImageView userIconIv;
			private TextView usernameTv;
			private TextView questionTv;
			private TextView answerTv;
			private LinearLayout answerLl;


			@Override
			public View getView() {
				// Inflates the row layout once and returns the same view afterwards. A null
				// context leaves it null, and every getter below then returns null.
				if (view == null && context != null) {
					view = LayoutInflater.from(context).inflate(R.layout.qa_column_fragment_list_item, null);
				}
				return view;
			}

			public ImageView getUserIconIv() {
				if (userIconIv == null && view != null) {
					userIconIv = view.findViewById(R.id.qa_column_fragment_list_item_user_icon_iv);
				}
				return userIconIv;
			}

			public TextView getUsernameTv() {
				if (usernameTv == null && view != null) {
					usernameTv = view.findViewById(R.id.qa_column_fragment_list_item_username_tv);
				}
				return usernameTv;
			}

			public TextView getQuestionTv() {
				if (questionTv == null && view != null) {
					questionTv = view.findViewById(R.id.qa_column_fragment_list_item_question_tv);
				}
				return questionTv;
			}

			public TextView getAnswerTv() {
				if (answerTv == null && view != null) {
					answerTv = view.findViewById(R.id.qa_column_fragment_list_item_answer_tv);
				}
				return answerTv;
			}

			public LinearLayout getAnswerLl() {
				if (answerLl == null && view != null) {
					answerLl = view.findViewById(R.id.qa_column_fragment_list_item_answer_ll);
				}
				return answerLl;
			}
		}

		/**
		 * Null views are skipped. Non-empty content passes through HTML parsing twice, with all
		 * whitespace stripped after each pass, so "a b\nc" shows as "abc". Empty content clears
		 * the view so a recycled row keeps no stale text.
		 */
		private void setText(TextView textView, String content) {
			if (textView != null) {
				if (!TextUtils.isEmpty(content)) {
					textView.setText(ExtTextUtils.parseHtmlText(ExtTextUtils.parseHtmlText(content).toString().replaceAll("\\s*", "")).toString().replaceAll("\\s*", ""));
				} else {
					textView.setText("");
				}
			}
		}

	}

}
