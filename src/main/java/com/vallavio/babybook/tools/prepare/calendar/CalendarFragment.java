/*
 * Shows a swipeable month calendar and lets the user mark a selected day as the start or end of
 * menses, or as a love day. Cell taps set currentSelected and curCell, and the three marker
 * layouts act on that selection: the start and length go to MensesHelper, and love days go to
 * LoveDBOperator. After each change the pager is asked to redraw, and onRender recolours cells
 * from helper.getDayType and the love records. Month and today navigation arrive from
 * CalendarActivity through callBack, and month changes clear the selection and send the new title
 * back to the activity.
 */
package com.vallavio.babybook.tools.prepare.calendar;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.tools.widget.calendar.CalendarCardPager;
import com.vallavio.babybook.tools.widget.calendar.CardGridItem;
import com.vallavio.babybook.tools.widget.calendar.CheckableLayout;
import com.vallavio.babybook.tools.widget.calendar.OnCellItemClick;
import com.vallavio.babybook.tools.widget.calendar.OnItemRender;

import java.util.Calendar;

public class CalendarFragment extends BaseFragment implements FragmentInterface, CalendarCardPager.OnMonthChangedListener, OnCellItemClick, View.OnClickListener, OnItemRender {

	private TextView hintText;
	private ImageView beginImg;
	private ImageView endImg;
	private ImageView loveImg;
	private CalendarCardPager cardPager;
	private final Handler handler = new Handler();

	/**
	 * Copy of the tapped date that the marker buttons act on; null until a cell is tapped, and
	 * null again after a month change or a tap outside the grid.
	 */
	private Calendar currentSelected;
	/**
	 * Start date recorded by the begin button in this fragment instance; the end button needs it
	 * to compute a length. Month changes do not clear it.
	 */
	private Calendar mensesBegin;
	/**
	 * Last tapped date, kept as the item's own object rather than a copy; setHintByDayType reads
	 * it, and it refreshes the hint after marks change. A tap outside the grid leaves it
	 * unchanged.
	 */
	private Calendar curCell;
	private LinearLayout beginLayout;
	private LinearLayout endLayout;
	private LinearLayout loveLayout;
	private LoveDBOperator operator;
	private MensesHelper helper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both stores are created before the view exists, so the render and click callbacks can
		// use them.
		helper = new MensesHelper(getActivity());
		operator = new LoveDBOperator();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tools_prepare_pregnancy_calendar_fragment_layout, null);
		initView(view);
		addListener();
		return view;
	}

	private void initView(View root) {

		hintText = (TextView)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_tv_hint);
		beginImg = (ImageView)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_cb_begin);
		endImg = (ImageView)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_cb_end);
		loveImg = (ImageView)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_cb_love);

		cardPager = (CalendarCardPager)root.findViewById(R.id.tools_prepare_pregnancy_calendar_pager);
		ViewGroup.LayoutParams params = cardPager.getLayoutParams();
		// Pager height follows screen width; for example, a width of 1080 px gives a height of 900
		// px.
		params.height = (int)(Env.screenWidth/1.2f);
		cardPager.setLayoutParams(params);
		// The title starts at the current month before any page change is reported.
		changeMonthTitle(Calendar.getInstance());
		setText(hintText, "选择一个日期查看详情");

		beginLayout = (LinearLayout)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_begin_layout);
		endLayout = (LinearLayout)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_end_layout);
		loveLayout = (LinearLayout)root.findViewById(R.id.tools_prepare_pregnancy_calendar_fragment_love_layout);
	}

	private void addListener() {
		cardPager.setOnMonthChangedListener(this);
		cardPager.setOnCellItemClick(this);
		beginLayout.setOnClickListener(this);
		endLayout.setOnClickListener(this);
		loveLayout.setOnClickListener(this);
		cardPager.setOnItemRender(this);
	}

	@Override
	public void onRender(final CheckableLayout cell, final CardGridItem item) {
		// Styling is posted to the fragment's Handler, so it runs as a later message rather than
		// inside the pager's render call; the cell and item are captured as final for this.
		handler.post(new Runnable() {
			@Override
			public void run() {
				
				if (item != null && cell != null) {
					Calendar calendar = item.getDate();
					if (calendar == null) {
						return;
					}
					// The date text is expected to be the cell's first child.
					TextView tmp = (TextView) cell.getChildAt(0);
					MensesHelper.DAY_TYPE type = helper.getDayType(calendar);
					// Menses days get the blue colour and their own background marks.
					// Easy-pregnancy and ovulation days keep the default pink and get their marks.
					// Any other type uses a black text state list and no mark (bg 0).
					int color = R.color.color_ff6985;
					int bg = 0;
					int love = 0;
					boolean hasColor = true;
					switch (type) {
					case TYPE_MENSES_BEGIN:
						color = R.color.color_6eb1cf;
						bg = R.drawable.calendar_mark_menses_start_bg;
						hasColor = false;
						break;
					case TYPE_MENSES_END:
						color = R.color.color_6eb1cf;
						bg = R.drawable.calendar_mark_menses_end_bg;
						hasColor = false;
						break;
					case TYPE_MENSES_RANGE:
						color = R.color.color_6eb1cf;
						bg = R.drawable.calendar_mark_menses_ing_bg;
						hasColor = false;
						break;
					case TYPE_EASY_PREGNANCY:
						bg = R.drawable.calendar_mark_yiyun_bg;
						hasColor = false;
						break;
					case TYPE_OVULATION_DAY:
						bg = R.drawable.calendar_mark_pailuan_bg;
						hasColor = false;
						break;
					default:
						color = R.drawable.black_text_color;
						break;
					}

					if (tmp != null) {
						if (isLoveDay(calendar)) {
							love = R.drawable.calendar_mark_love_bg;
						} else {
							love = 0;
						}
						// hasColor is true only in the default case, whose colour is a state-list
						// resource and so goes through getColorStateList. Marked days that are
						// disabled use a selector instead of their fixed colour.
						if (hasColor) {
							tmp.setTextColor(getResources().getColorStateList(color));
						} else if (!item.isEnabled()) {
							tmp.setTextColor(getResources().getColorStateList(R.color.app_text_selector6));
						} else {
							tmp.setTextColor(getResources().getColor(color));
						}
						// The love mark is drawn above the text and the day-type mark below it; 0
						// leaves that slot empty.
						tmp.setCompoundDrawablesWithIntrinsicBounds(0, love, 0, bg);
					}
				}
			}
		});
	}
	
	@Override
	public void callBack(Object value) {
		if (value != null) {
			int action = (Integer)value;
			// 250 is the page the today action jumps to, and it is also the starting index if the
			// pager is absent; previous and next step one page from the current one.
			int currentIndex = 250;
			if (cardPager != null) {
				currentIndex = cardPager.getCurrentItem();
			}
			// Codes other than the three constants fall through and are ignored.
			switch (action) {
			case CalendarActivity.CALL_BACK_PREVIOUS:
				currentIndex--;
				switchCurrentCardPager(currentIndex);
				break;
			case CalendarActivity.CALL_BACK_NEXT:
				currentIndex++;
				switchCurrentCardPager(currentIndex);
				break;
			case CalendarActivity.CALL_BACK_TODAY:
				switchCurrentCardPager(250);
				break;
			}
		}
	}

	private void changeMonthTitle(Calendar target) {
		// Requires the host to be CalendarActivity. Calendar.MONTH is zero-based, so March (2)
		// shows as 3月.
		if (target != null && getActivity() != null) {
			((CalendarActivity)getActivity()).setMonthTitle(target.get(Calendar.YEAR) + "年" + (target.get(Calendar.MONTH) + 1) + "月");
		}
	}
	
	private void switchCurrentCardPager(int target) {
		if (cardPager != null) {
			// false switches pages without the scroll animation.
			cardPager.setCurrentItem(target, false);
		}
	}
	
	private void setText(TextView textView, String text) {
		if (textView != null && text != null) {
			textView.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		  if (v.getId() == beginLayout.getId()) {
		    	Mofang.onEvent(getActivity(), "prepare_calendar", "标识月经开始");// 备孕日历统计：表明月经开始
				// The begin mark needs a selected day that is not after now. A future day also
				// clears any earlier start, so the end button refuses until a new start is marked.
				if (currentSelected != null) {
					Calendar noww = Calendar.getInstance();
					if (currentSelected.after(noww)) {
						mensesBegin = null;
						ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_select_future));
					}else{
						// Stored as a clone so later changes to currentSelected cannot move the
						// start. Its millis are persisted as the last menses date, the pager
						// redraws, and the hint for curCell is rebuilt from the new day types.
						mensesBegin = (Calendar)currentSelected.clone();
						setBeginImgDrawable(true);
						helper.updateLastMenses(mensesBegin.getTimeInMillis());
						cardPager.notifyChanged();
						if (curCell != null) {
							setHintByDayType(helper.getDayType(curCell), curCell);
						}
					}
				} else {
					ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_not_select_date));
				}
			} else if (v.getId() == endLayout.getId()) {
		    	Mofang.onEvent(getActivity(), "prepare_calendar", "标识月经结束");// 备孕日历统计：表明月经结束
				if (currentSelected != null) {
					Calendar noww = Calendar.getInstance();
					if (currentSelected.after(noww)) {
						ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_select_future));
					} else {
						// The end mark needs a start from this screen, an end that is not before
						// it, and a length of 2 to 14 days.
						if (mensesBegin == null) {
							ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_not_select_menses_start));
						} else {
							Calendar calendarEnd = (Calendar) currentSelected.clone();
							long millis = calendarEnd.getTimeInMillis() - mensesBegin.getTimeInMillis();
							if (millis < 0) {
								ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_enddate_early_of_start));
							} else {
								// The millisecond gap is rounded up to whole days. A start at noon
								// on the 1st and an end at 9:00 on the 5th is 3.875 days, which
								// gives 4; equal times give 0, which is rejected.
								int length = (int) Math.ceil((double) millis / (24 * 60 * 60 * 1000));
								if (length < 2 || length > 14) {
									ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_mark_out_of_range));
								} else {
									helper.updateMensesLength(length);
									setEndImgDrawable(true);
									cardPager.notifyChanged();
									if (curCell != null) {
										setHintByDayType(helper.getDayType(curCell), curCell);
									}
								}
							}
						}
					}
				} else {
					ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_not_select_date));
				}

			} else if (v.getId() == loveLayout.getId()) {
		    	Mofang.onEvent(getActivity(), "prepare_calendar", "标识爱爱");// 备孕日历统计：标识爱爱
				if (currentSelected != null) {
					Calendar noww = Calendar.getInstance();
					if (currentSelected.after(noww)) {
						setLoveImgDrawable(false);
						ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_select_future));
					} else {
						// The love mark toggles: an existing record for the day is deleted,
						// otherwise one is inserted. The icon changes only when the operation
						// returns true, while the pager redraws either way.
						boolean ok = false;
						if (isLoveDay(currentSelected)) {
							ok = operator.delete(currentSelected);
							if (ok) {
								setLoveImgDrawable(false);
							}
						} else {
							ok = operator.insert(currentSelected);
							if (ok) {
								setLoveImgDrawable(true);
							}
						}
						cardPager.notifyChanged();
					}
				} else {
					setLoveImgDrawable(false);
					ToastUtils.show(getActivity(), R.drawable.app_toast_failure, getResources().getString(R.string.calendar_not_select_date));
				}
			}
	}
	
	private boolean isLoveDay(Calendar calendar){
		// A null date counts as not a love day; otherwise the answer comes from the love records.
		return calendar != null && operator.isInDB(calendar);
	}
	
	@Override
	public void monthChanged(Calendar current) {
		changeMonthTitle(current);
		// A new month drops the selection and resets all three icons and the hint; mensesBegin and
		// curCell are kept.
		currentSelected = null;
		setBeginImgDrawable(false);
		setEndImgDrawable(false);
		setLoveImgDrawable(false);
  	   setText(hintText, "选择一个日期查看详情");
	}
	
	@Override
	public void onCellClick(View v, CardGridItem item) {

		Calendar calendar = item.getDate();
		// curCell takes the date even when it is null, so a tap on a dateless cell clears it.
		curCell = calendar;
        if(calendar != null){
        	// The tapped date is cloned for currentSelected. The love icon shows whether the day
        	// has a record, and the hint and start/end icons follow its day type.
        	currentSelected = (Calendar) calendar.clone();
			if(isLoveDay(calendar)){
				setLoveImgDrawable(true);
			}else{
				setLoveImgDrawable(false);
			}
			setHintByDayType(helper.getDayType(calendar), calendar);
		}else{
			setLoveImgDrawable(false);
			setText(hintText, "选择一个日期查看详情");
		}
	}

	@Override
	public void onClickOutSide() {
		setText(hintText, "选择一个日期查看详情");
		// Only the selection and hint are reset; the icons keep their last state.
		currentSelected = null;
	}
	
	private void setBeginImgDrawable(boolean check) {
		if (check) {
			beginImg.setImageResource(R.drawable.calendar_tag_start_selected);
		} else {
			beginImg.setImageResource(R.drawable.calendar_tag_start_nor);
		}
	}
	
	private void setEndImgDrawable(boolean check) {
		if (check) {
			endImg.setImageResource(R.drawable.calendar_tag_end_selected);
		} else {
			endImg.setImageResource(R.drawable.calendar_tag_end_nor);
		}
	}
	
	private void setLoveImgDrawable(boolean check) {
		if (check) {
			loveImg.setImageResource(R.drawable.calendar_tag_love_selected);
		} else {
			loveImg.setImageResource(R.drawable.calendar_tag_love_nor);
		}
	}
	
	private void setHintByDayType(MensesHelper.DAY_TYPE type, Calendar calendar) {
		String text = "";
		// predict compares curCell, not the calendar argument, with the last recorded start. For
		// example, with a length of 5, a day 10 days after the start is more than 5 days out and
		// gets the predicted wording.
		long menses = helper.getLastMenses();
		// Days past the recorded menses length are predicted, not marked
		boolean predict = curCell.getTimeInMillis() - menses > helper.getMensesLength()*1000*60*60*24;
		// Each case also sets the start and end icons, so they mirror the selected day's type.
		switch (type) {
		case TYPE_MENSES_BEGIN:
			setBeginImgDrawable(true);
			setEndImgDrawable(false);
			text = predict ? "当前处于预测经期开始" : "当前处于经期开始";
			break;
		case TYPE_MENSES_END:
			setBeginImgDrawable(false);
			setEndImgDrawable(true);
			text = predict ? "当前处于预测经期结尾" : "当前处于经期结尾";
			break;
		case TYPE_MENSES_RANGE:
			setBeginImgDrawable(false);
			setEndImgDrawable(false);
			text = predict ? "当前处于预测经期中" : "当前处于经期中";
			break;
		case TYPE_EASY_PREGNANCY:
			setBeginImgDrawable(false);
			setEndImgDrawable(false);
			text = "今天是排卵期";
			break;
		case TYPE_OVULATION_DAY:
			setBeginImgDrawable(false);
			setEndImgDrawable(false);
			text = "今天是排卵日";
			break;
		default:
			setBeginImgDrawable(false);
			setEndImgDrawable(false);
			// Unmarked days show the date itself, with the month shifted up from zero-based.
			text = calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
			break;
		}
		setText(hintText, text);
	}

}
