/*
 * Feeds a pinned-header list with two kinds of rows: section headers whose item is a String title
 * and comment rows whose item is a CommentsSubData. getView picks a builder by row type, and each
 * builder reuses convertView through a holder stored in its tag that finds child views on first
 * use. A comment row shows the last Comment of its CommentsSubData as the main text, and the
 * CommentsFloorView shows the whole thread when there is more than one comment. When pageType
 * equals TYPE_PRODUCT, an evaluation label replaces the floor number. Clicks on the row, on thread
 * entries and on the support button go to the Listener, which decides what to show.
 */
package com.vallavio.babybook.products.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.bbs.utils.SmileyParser;
import com.vallavio.babybook.common.model.Comment;
import com.vallavio.babybook.common.model.CommentsSubData;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.TimeUtils;
import com.vallavio.babybook.common.widget.PinnedHeaderListView;
import com.vallavio.babybook.common.widget.comments.CommentsFloorView;
import com.vallavio.babybook.common.widget.comments.FloorFactory;

import java.util.List;

public class ProductCommentAdapter extends BaseAdapter implements
PinnedHeaderListView.PinnedSectionListAdapter {

	/**
	 * type picks both the view type and the cast of item: SECTION rows hold a String, ITEM rows
	 * hold a CommentsSubData.
	 */
	public static class SelectionItem {

		/**
		 * These constants are returned as view types, so they must stay within 0..1 to fit
		 * getViewTypeCount.
		 */
		public final static int SECTION = 1;

		public final static int ITEM = 0;

		public final int type;

		public final Object item;

		public SelectionItem(int type, Object item) {
			this.type = type;
			this.item = item;
		}

	}

	/**
	 * With no listener set, every click in the list is ignored.
	 */
	public interface Listener {
		void onShouldShowWindow(View anchor, Comment comment, CommentsSubData subData);

		void onClickSupportButton(Comment comment, CommentsSubData subData);
	}

	private Listener listener;

	/**
	 * The caller's list is used directly, so changes to it show after notifyDataSetChanged;
	 * getCount treats null as empty.
	 */
	private final List<SelectionItem> selectionItems;

	private final BaseActivity context;

	private final int pageType;
	private final FloorFactory floorFactory = new FloorFactory();

	public ProductCommentAdapter(List<SelectionItem> items, BaseActivity context, int pageType) {
		this.selectionItems = items;
		this.context = context;
		this.pageType = pageType;
	}

	public Listener getListener() {
		return listener;
	}

	public void setListener(Listener listener) {
		this.listener = listener;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int position) {
		// Only the row at position 1 is reported as pinned, whatever its type.
		return position == 1;
	}

	@Override
	public int getCount() {
		return selectionItems == null ? 0 : selectionItems.size();
	}

	@Override
	public SelectionItem getItem(int position) {
		return selectionItems.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectionItem item = getItem(position);
		View view = null;
		if (item != null) {
			if (item.type == SelectionItem.SECTION) {
				view = setGroupWithItem(item, convertView);
			} else {
				view = setChildWithItem(item, convertView);
			}
		}
		return view;
	}

	/**
	 * Binds a comment row; because there are two view types, convertView here comes from the child
	 * pool, so its tag casts to ChildHolder.
	 */
	private View setChildWithItem(SelectionItem item, View convertView) {

		View v = null;
		ChildHolder childHolder = null;
		if (convertView == null) {
			childHolder = new ChildHolder();
			v = childHolder.getView();
			v.setTag(childHolder);
		} else {
			v = convertView;
			childHolder = (ChildHolder) v.getTag();
		}

		CommentsFloorView commentsFloorView = childHolder.getFloorView();

		final CommentsSubData commentsSubData = (CommentsSubData) item.item;
		if (commentsSubData != null && commentsSubData.getCommentsSize() > 0) {

			// Example: with 3 comments the floor view shows the whole thread and the main text
			// shows the third; with exactly 1 the floor view is hidden.
			if (commentsSubData.getCommentsSize() > 1) {
				commentsFloorView.setVisibility(View.VISIBLE);
				commentsFloorView.setFloorFactory(floorFactory);
				commentsFloorView.setSubData(commentsSubData);
			} else {
				commentsFloorView.setVisibility(View.GONE);
			}
			List<Comment> commentList = commentsSubData.getComments();
			// The last element is the comment this row is about; earlier ones form the quoted
			// thread.
			final Comment comment = commentList.get(commentList.size() - 1);
			LogUtils.d("ProductCommentAdapter->评论内容：" + comment.getContent() + "评论楼层：" + comment.getFloor() + "用户名：" + comment.getName() + "评论时间：" + comment.getTime() + "顶：" + commentsSubData.getSupport());
			if (pageType == ProductCommentActivity.TYPE_PRODUCT) {

				childHolder.getFloor().setVisibility(View.GONE);
				childHolder.getProduct().setVisibility(View.VISIBLE);

				String text = "";

				int level = comment.getEvaluateLevel();

				// Levels -1, 0 and 1 each set a background and label; any other level sets empty
				// text and keeps whatever background the view already had.
				if (level == -1) {
					childHolder.getProduct().setBackground(context.getResources().getDrawable(R.drawable.text_shape_error));
					text = "差评";
				} else if (level == 0) {
					childHolder.getProduct().setBackground(context.getResources().getDrawable(R.drawable.text_shape_common));
					text = "中评";
				} else if (level == 1) {
					childHolder.getProduct().setBackground(context.getResources().getDrawable(R.drawable.button_shape));
					text = "好评";
				}

				childHolder.getProduct().setText(text);
			} else {

				childHolder.getFloor().setVisibility(View.VISIBLE);
				childHolder.getProduct().setVisibility(View.GONE);
			}
			setText(comment.getContent(), childHolder.getContent());
			setNorText(comment.getFloor() + "楼", childHolder.getFloor());
			setNorText(comment.getName(), childHolder.getUserName());
			// Appending an empty string turns the numeric support count into text.
			String dingStr = commentsSubData.getSupport() + "";
			setNorText(dingStr, childHolder.getDing());
			// A non-empty newTime is shown as is; otherwise the raw time is formatted with the
			// given pattern.
			if(StringUtils.isEmpty(comment.getNewTime())) {
				setNorText(TimeUtils.formatDisplayTime(comment.getTime(), "yyyy-MM-dd HH:mm:ss"), childHolder.getTime());	
			} else {
				setNorText(comment.getNewTime(), childHolder.getTime());
			}

			// The listener is set again on every bind so that a reused row reports its current
			// comment, not the one it showed before.
			childHolder.getDingButton().setClickable(true);
			childHolder.getDingButton().setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickSupportButton(comment, commentsSubData);
					}
				}
			});
			final ChildHolder holder = childHolder;
			final View finalConvertView = v;
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					LogUtils.d("item被点击了！！！");

					// In a thread the popup is anchored to the main text, so it does not cover the
					// floor view; a single comment anchors it to the whole row.
					if (commentsSubData.getCommentsSize() > 1) {
						TextView commentText = holder.getContent();
						showWindow(commentText, comment, commentsSubData);
					} else {
						showWindow(finalConvertView, comment, commentsSubData);
					}

				}
			});
		} else {
			// Empty or null data clears every field and removes both click listeners, so a reused
			// row cannot act on an old comment.
			commentsFloorView.setVisibility(View.GONE);
			setText(null, childHolder.getContent());
			setNorText(null, childHolder.getFloor());
			setNorText(null, childHolder.getUserName());
			setNorText(null, childHolder.getDing());
			setNorText(null, childHolder.getTime());
			setNorText(null, childHolder.getProduct());
			childHolder.getDingButton().setOnClickListener(null);
			v.setOnClickListener(null);
		}

		// Clicks inside the thread pass null subdata, which tells the listener the click came from
		// a quoted floor rather than the row itself.
		commentsFloorView.setOnFloorViewClickListener(new CommentsFloorView.OnFloorViewClickListener() {
			@Override
			public void onExpand() {
			}

			@Override
			public void onClick(Comment comment, View view) {
				showWindow(view, comment, null);
			}
		});
		return v;
	}

	/**
	 * Binds a section header; a null title leaves whatever text a reused header already showed.
	 */
	private View setGroupWithItem(SelectionItem item, View convertView) {
		View v = null;
		GroupHolder holder = null;
		if (convertView == null) {
			holder = new GroupHolder();
			v = holder.getView();
			v.setTag(holder);
		} else {
			v = convertView;
			holder = (GroupHolder) v.getTag();
		}
		String titleName = (String) item.item;
		if (titleName != null)
			holder.getType().setText(titleName);
		return v;
	}

	private void showWindow(View anchor, Comment comment, CommentsSubData commentSub) {
		if (listener != null) listener.onShouldShowWindow(anchor, comment, commentSub);
	}

	/**
	 * Runs the text through SmileyParser.replace before showing it; null becomes an empty string.
	 */
	private void setText(String text, TextView view) {
		if (view != null) {
			if (text != null) {
				view.setText(SmileyParser.replace(context, text));
			} else {
				view.setText("");
			}
		}
	}


	/**
	 * Same null handling as setText, but shows the text unchanged.
	 */
	private void setNorText(String text, TextView view) {
		if (view != null) {
			if (text != null) {
				view.setText(text);
			} else {
				view.setText("");
			}
		}
	}

	/**
	 * Inflates the header layout once with no parent and caches the title view after its first
	 * lookup.
	 */
	class GroupHolder {
		private View view;

		private TextView type;

		public View getView() {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.comments_item_group_layouts, null);
			}
			return view;
		}

		public TextView getType() {
			if (type == null) {
				type = (TextView) getView().findViewById(R.id.comments_item_tv_type);
			}
			return type;
		}
	}

	/**
	 * Inflates the comment layout once with no parent; each getter finds its child view on first
	 * call and caches it.
	 */
	class ChildHolder {
		private View view;

		private CommentsFloorView floorView;

		private TextView userName;

		private TextView content;

		private TextView time;

		private TextView ding;

		private Button dingButton;

		private TextView floor; //楼层

		private TextView pingjia; //商品评论评价

		public View getView() {
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.comments_child_items, null);
			}
			return view;
		}

		public CommentsFloorView getFloorView() {
			if (floorView == null) {
				floorView = (CommentsFloorView) getView().findViewById(R.id.comments_item_floor_view);
			}
			return floorView;
		}

		public TextView getUserName() {
			if (userName == null) {
				userName = (TextView) getView().findViewById(R.id.comments_item_tv_username);
			}
			return userName;
		}

		public TextView getContent() {
			if (content == null) {
				content = (TextView) getView().findViewById(R.id.comments_item_tv_content);
			}
			return content;
		}

		public TextView getTime() {
			if (time == null) {
				time = (TextView) getView().findViewById(R.id.comments_item_tv_date);
			}
			return time;
		}

		public TextView getDing() {
			if (ding == null) {
				ding = (TextView) getView().findViewById(R.id.comments_item_tv_ding_count);
			}
			return ding;
		}

		public TextView getFloor() {
			if (floor == null) {
				floor = (TextView) getView().findViewById(R.id.comments_item_tv_floor);
			}
			return floor;
		}

		public Button getDingButton() {
			if (dingButton == null) {
				dingButton = (Button) getView().findViewById(R.id.comments_item_btn_ding);
			}
			return dingButton;
		}

		/**
		 * Evaluation label, shown only when pageType is TYPE_PRODUCT.
		 */
		public TextView getProduct() {
			if (pingjia == null) {
				pingjia = (TextView) getView().findViewById(R.id.comments_item_tv_product);
			}

			return pingjia;
		}
	}
}
