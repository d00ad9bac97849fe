/*
 * Lays out a list of ExtendSoft entries as equal-weight item views in one row, each showing an
 * avatar, a name and a tag. setData stores the list and its size and calls initSoft, which clears
 * the view, inflates one item per entry, fills it through setViewData and wires the avatar click.
 * A click looks the entry up again by index and, by its type, opens ExpertSubjectActivity,
 * RedNetActivity or DoyenActivity with the entry's user id under "id". Tag visibility is applied
 * while the row is built, so setShowTag takes effect only at the next setData.
 */
package com.vallavio.babybook.roleset.opinionleader.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.roleset.doyen.DoyenActivity;
import com.vallavio.babybook.roleset.expert.ExpertSubjectActivity;
import com.vallavio.babybook.roleset.opinionleader.model.ExtendSoft;
import com.vallavio.babybook.roleset.rednet.RedNetActivity;

import java.util.ArrayList;
import java.util.List;

public class HorSoftView extends LinearLayout {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Item views of the current row; cleared and refilled on each rebuild.
	 */
	private final ArrayList<View> viewItems = new ArrayList<View>();
	private static final int ITEM_LAYOUT = R.layout.opinion_soft_item_layout;
	private List<ExtendSoft> extendSofts;
	private int size;
	private boolean isShowTag = true;

	public boolean isShowTag() {
		return isShowTag;
	}

	public void setShowTag(boolean isShowTag) {
		this.isShowTag = isShowTag;
	}

	public HorSoftView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public HorSoftView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HorSoftView(Context context) {
		super(context);
		init(context);
	}

	public HorSoftView(Context context, boolean isShowTag) {
		super(context);
		this.isShowTag = isShowTag;
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	private void initSoft() {
		// Without a context nothing is built; an empty list still clears the row and adds an empty
		// inner layout.
		if (null == context || size < 0) {
			return;
		}

		// The inner LinearLayout keeps the default horizontal orientation, so items sit side by
		// side.
		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		this.removeAllViews();
		if (null != viewItems) {
			viewItems.clear();
		}

		for (int i = 0; i < size; i++) {
			View view = inflater.inflate(ITEM_LAYOUT, null);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Weight 1 splits the row width evenly, e.g. three entries take a third each.
			layoutParams.weight = 1;
			viewItems.add(view);
			setViewData(view, extendSofts.get(i));
			view.setLayoutParams(layoutParams);
			mainLayout.addView(view);

			// Captures the loop index for the listener; the entry is read from extendSofts at
			// click time, so it reflects the list held at that moment.
			final int tmpI = i;
			View tagView = view.findViewById(R.id.tv_tag);
			if (!isShowTag) {
				tagView.setVisibility(View.GONE);
			} else {
				tagView.setVisibility(View.VISIBLE);
			}
			view.findViewById(R.id.cir_icon).setOnClickListener(
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							ExtendSoft soft = extendSofts.get(tmpI);
							Bundle b = new Bundle();
							if (soft != null) {
								// Types 1, 2 and 3 choose the target page; any other type does
								// nothing.
								int type = soft.getType();
								// The context is cast to Activity for the jump, so the view must
								// live in an Activity for a click to open a page.
								Context context = getContext();
								b.putString("id", soft.getUserId());
								if (context != null) {
									switch (type) {
									case 1:
										// 专家
										JumpUtils
												.startActivity(
														(Activity) getContext(),
														ExpertSubjectActivity.class,
														b);
										break;
									case 2:
										// 网红
										JumpUtils
												.startActivity(
														(Activity) getContext(),
														RedNetActivity.class, b);
										break;
									case 3:
										// 达人
										JumpUtils
												.startActivity(
														(Activity) getContext(),
														DoyenActivity.class, b);
										break;
									default:
										break;
									}
								}
							}

						}
					});
		}
		this.addView(mainLayout);
	}

	private void setViewData(View view, ExtendSoft soft) {
		if (null == view) {
			return;
		}

		LinearLayout ll_soft = (LinearLayout) view.findViewById(R.id.ll_soft);
		CircleImageView cir_icon = (CircleImageView) view
				.findViewById(R.id.cir_icon);
		TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
		TextView tv_tag = (TextView) view.findViewById(R.id.tv_tag);

		ImageLoaderUtils.displayImage(soft.getImage(), cir_icon, null);

		tv_name.setText(soft.getNickName());
		tv_tag.setText(soft.getTag());
	}

	/**
	 * A null list is ignored and the current row stays; otherwise the row is rebuilt from the new
	 * list.
	 */
	public void setData(List<ExtendSoft> soft) {
		if (soft == null)
			return;
		this.extendSofts = soft;
		this.size = soft.size();
		initSoft();
	}

	/**
	 * Refreshes size from the stored list, which can differ from the built row if the list changed
	 * after setData; returns 0 before any data is set.
	 */
	public int getSoftSize() {
		if (null != extendSofts) {
			this.size = extendSofts.size();
		} else {
			return 0;
		}
		return size;
	}
}
