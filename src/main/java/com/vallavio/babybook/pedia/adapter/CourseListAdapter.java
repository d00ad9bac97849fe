/*
 * Supplies an expandable list of course chapters. Each group is a label taken from a GroupBean,
 * and its children are lessons taken from the same index of a parallel list of ChildBean lists.
 * The two lists are indexed together, so childBeanList needs an entry, possibly null, for every
 * group position. Each lesson row shows a 1-based number, name, author avatar and name, and a
 * duration. Its type icon depends on whether the course is bought, whether the lesson is free, its
 * media type and whether it was already learned.
 */
package com.vallavio.babybook.pedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.TimeUtils.PlayerTimeUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.pedia.bean.ChildBean;
import com.vallavio.babybook.pedia.bean.GroupBean;

import java.util.List;

public class CourseListAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<GroupBean> dataList;
    private List<List<ChildBean>> childBeanList;
    /**
     * Set once in the constructor; when true, every lesson shows as unlocked whatever its free
     * flag.
     */
    private boolean hasBuy;

    public CourseListAdapter(List<GroupBean> dataList, List<List<ChildBean>> childBeanList, Context context, boolean hasBuy) {
        this.dataList = dataList;
        this.context = context;
        this.childBeanList = childBeanList;
        this.hasBuy = hasBuy;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return dataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Negative positions and null child lists both report zero children, so such a group
        // expands to nothing.
        if (groupPosition < 0) {
            return 0;
        }
        if (childBeanList.get(groupPosition)==null){
            return 0;
        }
        return childBeanList.get(groupPosition).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null for a group whose child list is null. getChildView casts and reads the
        // result, so it relies on positions stay within getChildrenCount.
        if (childBeanList.get(groupPosition)==null){
            return null;
        }
        return childBeanList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are simply their positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is reused only when its tag is 0, the marker set below on each group
        // layout inflated here; otherwise a fresh group layout is inflated.
        if (convertView == null || (int) convertView.getTag() != 0) {
            convertView = inflater.inflate(R.layout.course_list_group, parent, false);
            convertView.setTag(0);
        }

        TextView titleTv =  convertView.findViewById(R.id.title_tv);
        ImageView statusIv =  convertView.findViewById(R.id.status_iv);
        titleTv.setText(dataList.get(groupPosition).getOnlineCourseLabels().getLabelName());
        // The arrow follows the expanded state: up when the group is open, down when it is closed.
        if (isExpanded) {
            statusIv.setBackgroundResource(R.drawable.ic_up);
        } else {
            statusIv.setBackgroundResource(R.drawable.ic_down);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.course_list_item, parent, false);
        }

        ChildBean childBean = (ChildBean) getChild(groupPosition, childPosition);
        TextView seqTv =  convertView.findViewById(R.id.seq_tv);
        // Numbering is 1-based, so the first lesson in a group shows "1".
        seqTv.setText(childPosition + 1 + "");

        TextView titleTv =  convertView.findViewById(R.id.title_tv);
        titleTv.setText(childBean.getOnlineCourses().getCourseName());

       ImageLoaderUtils.displayImage(childBean.getOnlineCourses().getAuthorUrl(),(ImageView) convertView.findViewById(R.id.header_icon1),null);
        TextView wordTv =  convertView.findViewById(R.id.name_tv);
        wordTv.setText(childBean.getOnlineCourses().getAuthor());

        TextView timeTv =  convertView.findViewById(R.id.time_tv);
        // The duration in seconds is built from the minute and second fields, e.g. 3 min 20 s
        // gives 180 + 20 = 200, which PlayerTimeUtils then formats.
        int time = childBean.getOnlineCourses().getMinute() * 60 + childBean.getOnlineCourses().getSecond();
        timeTv.setText(PlayerTimeUtils.parseintToString(time));

        int type = childBean.getOnlineCourses().getType();
        boolean isStudy = childBean.getOnlineCourses().isHasLearned();
        int isFree = childBean.getOnlineCourses().getIsFree();

        // A lesson is unlocked if the course is bought or the lesson is free (isFree 1). Every
        // branch below sets the type icon, the learned label and the time view, so a recycled row
        // never keeps these from its previous lesson.
        if (hasBuy || isFree == 1) {

            // Type 1 is the text-and-image lesson, and its duration is hidden.
            if (type == 1) {

                if (isStudy) {
                    convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_textimg_learned);//已经学过
                    convertView.findViewById(R.id.learned_type_tv).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_textimg);//未学习
                    convertView.findViewById(R.id.learned_type_tv).setVisibility(View.GONE);
                }
                convertView.findViewById(R.id.time_tv).setVisibility(View.GONE);
            } else if (type == 2) {

                if (isStudy) {
                    convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_video_learned);//已经学过
                    convertView.findViewById(R.id.learned_type_tv).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_video);//未学习
                    convertView.findViewById(R.id.learned_type_tv).setVisibility(View.GONE);
                }

                convertView.findViewById(R.id.time_tv).setVisibility(View.VISIBLE);
            } else {

                if (isStudy) {
                    convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_audio_learned);//已经学过
                    convertView.findViewById(R.id.learned_type_tv).setVisibility(View.VISIBLE);
                } else {
                    convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_audio);//未学习
                    convertView.findViewById(R.id.learned_type_tv).setVisibility(View.GONE);
                }

                convertView.findViewById(R.id.time_tv).setVisibility(View.VISIBLE);
            }
        } else {
            // A locked lesson shows only the clock icon, with the duration and learned label
            // hidden.
            convertView.findViewById(R.id.type_iv).setBackgroundResource(R.drawable.ic_colok);//未购买课程
            convertView.findViewById(R.id.time_tv).setVisibility(View.GONE);
            convertView.findViewById(R.id.learned_type_tv).setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every lesson row can be selected.
        return true;
    }

}
