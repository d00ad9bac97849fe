package com.vallavio.babybook.tools.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.Calendar;

/**
 * The month calendar pager: page 250 of 500 is the current month, each page a card of six weeks
 * (Sunday first) whose cells hold a day number. A tapped day is checked and handed to
 * OnCellItemClick; a tap beside the cells calls onClickOutSide. OnItemRender styles each day
 * cell when it is shown and on notifyChanged; OnMonthChangedListener hears the month of a page
 * that is swiped to.
 */
public class CalendarCardPager extends ViewPager {
	private static final int PAGE_COUNT = 500;
	private static final int PAGE_TODAY = 250;

	private OnMonthChangedListener onMonthChangedListener;
	private OnCellItemClick onCellItemClick;
	private OnItemRender onItemRender;
	private CheckableLayout checkedCell;

	public CalendarCardPager(Context context) {
		this(context, null);
	}

	public CalendarCardPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new CardAdapter());
		setCurrentItem(PAGE_TODAY, false);
		addOnPageChangeListener(new SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				uncheck();
				if (onMonthChangedListener != null) {
					onMonthChangedListener.monthChanged(monthOf(position));
				}
			}
		});
	}

	public void setOnMonthChangedListener(OnMonthChangedListener onMonthChangedListener) {
		this.onMonthChangedListener = onMonthChangedListener;
	}

	public void setOnCellItemClick(OnCellItemClick onCellItemClick) {
		this.onCellItemClick = onCellItemClick;
	}

	public void setOnItemRender(OnItemRender onItemRender) {
		this.onItemRender = onItemRender;
		notifyChanged();
	}

	/** Renders the day cells of every card shown again, after the marks changed. */
	public void notifyChanged() {
		for (int i = 0; i < getChildCount(); i++) {
			renderCard((ViewGroup) getChildAt(i));
		}
	}

	private void renderCard(ViewGroup card) {
		if (onItemRender == null) {
			return;
		}
		for (int r = 0; r < card.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) card.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				CheckableLayout cell = (CheckableLayout) row.getChildAt(c);
				CardGridItem item = (CardGridItem) cell.getTag();
				if (item != null && item.getDate() != null) {
					onItemRender.onRender(cell, item);
				}
			}
		}
	}

	private void uncheck() {
		if (checkedCell != null) {
			checkedCell.setChecked(false);
			checkedCell = null;
		}
	}

	/** The first day of the month shown on a page. */
	private static Calendar monthOf(int position) {
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		month.add(Calendar.MONTH, position - PAGE_TODAY);
		return month;
	}

	private View createCard(int position) {
		Context context = getContext();
		LinearLayout card = new LinearLayout(context);
		card.setOrientation(LinearLayout.VERTICAL);
		card.setOnClickListener(v -> {
			uncheck();
			if (onCellItemClick != null) {
				onCellItemClick.onClickOutSide();
			}
		});
		Calendar month = monthOf(position);
		int lead = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int r = 0; r < 6; r++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int c = 0; c < 7; c++) {
				int day = r * 7 + c - lead + 1;
				Calendar date = null;
				if (day >= 1 && day <= days) {
					date = (Calendar) month.clone();
					date.set(Calendar.DAY_OF_MONTH, day);
				}
				row.addView(createCell(context, new CardGridItem(date, date != null)),
						new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
			}
			card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		}
		return card;
	}

	private CheckableLayout createCell(Context context, final CardGridItem item) {
		final CheckableLayout cell = new CheckableLayout(context);
		cell.setGravity(Gravity.CENTER);
		cell.setTag(item);
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		if (item.getDate() != null) {
			text.setText(String.valueOf(item.getDate().get(Calendar.DAY_OF_MONTH)));
		}
		cell.addView(text);
		cell.setOnClickListener(v -> {
			uncheck();
			if (item.getDate() != null) {
				cell.setChecked(true);
				checkedCell = cell;
			}
			if (onCellItemClick != null) {
				onCellItemClick.onCellClick(v, item);
			}
		});
		return cell;
	}

	private class CardAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return PAGE_COUNT;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View card = createCard(position);
			container.addView(card);
			renderCard((ViewGroup) card);
			return card;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	/** Hears the month of the page swiped to. */
	public interface OnMonthChangedListener {
		void monthChanged(Calendar current);
	}
}
