/*
 * Binds a list of MusicBean items to course rows that show the title, the expert, a mm:ss duration
 * and a study-state icon. Rows are recycled through a ViewHolder kept in each view's tag, and the
 * row at selsetedPosition is drawn in the highlight color with the play icon. While the static
 * Env.isAudioPlaying and Env.isIsAudioListPage flags are both set, binding the selected row
 * appends its position to the shared Env.list, and every row whose position is in that list gets
 * not_learned_icon. notifyDataByPosition rebinds one visible row without refreshing the whole
 * list.
 */
package com.vallavio.babybook.garden.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.bean.MusicBean;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.LogUtils;

import java.util.List;

/**
 * 课程列表
 */
public class CourseListAdapter extends BaseAdapter {

	private final Context context;
	private final List<MusicBean> listBeans;
	/**
	 * -1 matches no row, since positions start at 0, so nothing is highlighted until
	 * setSelsetedPosition is called.
	 */
	private int selsetedPosition = -1;
	/**
	 * Read only when a row is first inflated; because it is final, recycled rows already carry the
	 * right study_state and line1 visibility.
	 */
	private final boolean needStudyRecord;

	public CourseListAdapter(List<MusicBean> listBeans, Context ctx,
			boolean needStudyRecord) {
		this.context = ctx;
		this.listBeans = listBeans;
		this.needStudyRecord = needStudyRecord;
	}

	/**
	 * Only stores the index; rows change once notifyDataSetChanged or notifyDataByPosition rebinds
	 * them.
	 */
	public void setSelsetedPosition(int selsetedPosition) {
		this.selsetedPosition = selsetedPosition;
	}

	@Override
	public int getCount() {
		return listBeans != null ? listBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return listBeans != null ? listBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		if (listBeans != null) {
			return position;
		}
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = new ViewHolder();
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.course_list_item_layout, null);
			vh.courseExpertName = (TextView) convertView
					.findViewById(R.id.course_expert);
			vh.courseExpertTitls = (TextView) convertView
					.findViewById(R.id.course_expert_intro);
			vh.courseImg = (ImageView) convertView.findViewById(R.id.course_img);
			vh.courseState = (ImageView) convertView
					.findViewById(R.id.course_state);
			vh.courseTime = (TextView) convertView.findViewById(R.id.course_time);
			vh.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
			vh.studyState = (RelativeLayout) convertView.findViewById(R.id.study_state);
			vh.line1 = convertView.findViewById(R.id.line1);
			if (!needStudyRecord) {
				vh.studyState.setVisibility(View.GONE);
				vh.line1.setVisibility(View.VISIBLE);
			} else {
				vh.studyState.setVisibility(View.VISIBLE);
				vh.line1.setVisibility(View.GONE);
			}
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		MusicBean bean = listBeans.get(position);
		if (bean != null) {
			vh.courseTitle
					.setText(bean.getTitle() != null ? bean.getTitle() : "");
			vh.courseExpertName
					.setText(bean.getExpertName() != null ? bean.getExpertName()
							: "");
			vh.courseExpertTitls
					.setText(bean.getExpertTitle() != null ? bean.getExpertTitle()
							: "");
			int time = bean.getTime();
			vh.courseTime.setText(parseTime(time));

			boolean isStudy = bean.getStudy();
			if (!isStudy) {
				vh.courseState.setImageResource(R.drawable.has_learened_icon);
			} else {
				vh.courseState.setImageResource(R.drawable.not_learned_icon);
			}

			// Both branches set the color and the icon because a recycled view keeps whatever the
			// previous row left on it.
			if (selsetedPosition == position) {
				if (!isStudy) {
					vh.courseState.setImageResource(R.drawable.not_learned_icon);
				}
				vh.courseTitle.setTextColor(context.getResources().getColor(
						R.color.color_ff738d));
				vh.courseImg.setBackgroundResource(R.drawable.course_play_list_icon);

				LogUtils.d(" selsetedPosition   " + selsetedPosition);
				if (Env.isAudioPlaying && Env.isIsAudioListPage) {
					// The position is added as a string each time this row is bound, so Env.list
					// can hold the same value more than once; the loop below only sets an icon, so
					// repeats change nothing.
					Env.list.add("" + selsetedPosition);
				}
			} else {
				vh.courseTitle.setTextColor(context.getResources().getColor(
						R.color.color_333333));
				vh.courseImg.setBackgroundResource(R.drawable.course_pause_list_icon);
			}
			if (Env.isAudioPlaying && Env.isIsAudioListPage) {
				if (Env.list != null && Env.list.size() > 0) {
					for (int j = 0; j < Env.list.size(); j++) {
						if (position == Integer.parseInt(Env.list.get(j))) {
							vh.courseState
									.setImageResource(R.drawable.not_learned_icon);
						}
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * 刷新指定位置的条目（仅当其可见时）
	 * 
	 * @param changePosition
	 */
	public void notifyDataByPosition(ListView lisView, int changePosition) {
		// Child views are indexed from the first visible row, so with rows 3 to 8 on screen
		// position 5 is child 2; positions off screen are skipped because they are bound when they
		// scroll in.
		int firstIndex = lisView.getFirstVisiblePosition();
		int lastIndex = lisView.getLastVisiblePosition();
		int chagePosition = changePosition;
		if (chagePosition < firstIndex || chagePosition > lastIndex) { return; }
		View view = lisView.getChildAt(chagePosition - firstIndex);
		getView(chagePosition, view, lisView);
	}

	/**
	 * Splits seconds into zero-padded minutes and seconds, so 125 gives "02:05"; minutes are not
	 * capped, so 6000 gives "100:00".
	 */
	private String parseTime(int time) {
		int m = time / 60;
		int s = time % 60;
		String t1 = m < 10 ? ("0" + m) : ("" + m);
		String t2 = s < 10 ? ("0" + s) : ("" + s);
		return t1 + ":" + t2;
	}

	class ViewHolder {
		TextView courseTitle;
		TextView courseExpertName;
		TextView courseExpertTitls;
		TextView courseTime;
		ImageView courseImg;
		ImageView courseState;
		RelativeLayout studyState;
		View line1;
	}
}
