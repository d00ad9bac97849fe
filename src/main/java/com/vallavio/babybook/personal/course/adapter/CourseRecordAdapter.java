/*
 * Fills each study-record row from one RecordBean.Data with the title, learned-over-total
 * progress, rounded cover, author avatars and name, a flag badge and up to two tab labels. It uses
 * the same layout as CourseAdapter, but here study_progress_tv is shown and time_tv is left
 * untouched. Every author and badge branch sets the visibility of the views it controls, so
 * recycled rows do not carry over state. A click starts navigation to CourseListActivity before it
 * builds and sends the analytics event.
 */
package com.vallavio.babybook.personal.course.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.pedia.course.CourseListActivity;
import com.vallavio.babybook.personal.course.bean.RecordBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds study-record courses into personal_course_layout and shows learning progress in
 * study_progress_tv. A click opens CourseListActivity with the course id and sends a
 * VallaVioCourseClick event.
 */
public class CourseRecordAdapter extends CommonRecyclerAdapter<RecordBean.Data> {

    public CourseRecordAdapter(Context context, List<RecordBean.Data> list) {
        super(context, list, R.layout.personal_course_layout);
    }

    @Override
    public void bindData(CommonViewHolder holder, int position, RecordBean.Data data) {
        if (data == null) {
            return;
        }
        holder.setTextView(R.id.title_tv, data.getTitle());
        // study_progress_tv is made visible on each bind because the shared layout can hide it.
        holder.setVisibility(R.id.study_progress_tv,View.VISIBLE);
        // Example: 3 learned of 10 courses shows "已学3/10". The two counts are joined as given,
        // with no bounds check.
        holder.setTextView(R.id.study_progress_tv,"已学"+data.getLearnedCourseNum()+"/"+ data.getCourseNum());
        holder.setRoundImageView(R.id.header_iv, data.getCover(), 4);

        List<RecordBean.AuthorArr> authorArrList = data.getAuthorArr();
        // One author shows one avatar and the name. Two authors show both avatars and the first
        // name plus "等". More than two hides both avatars and name_tv. A null or empty list also
        // hides both avatars and name_tv.
        if (authorArrList != null && authorArrList.size() > 0) {
            if (authorArrList.size() == 1) {
                holder.getView(R.id.expert_iv1).setVisibility(View.VISIBLE);
                // Only the single-author URL is trimmed before loading.
                holder.setImageView(R.id.expert_iv1, authorArrList.get(0).getAuthorUrl().trim());
                holder.getView(R.id.expert_iv2).setVisibility(View.INVISIBLE);
                holder.setTextView(R.id.name_tv, authorArrList.get(0).getAuthorName());
                // name_tv is re-shown in each branch that fills it, because the other two branches
                // set it to GONE and the row may be a reused one.
                holder.getView(R.id.name_tv).setVisibility(View.VISIBLE);
            } else if (authorArrList.size() == 2) {
                holder.getView(R.id.expert_iv1).setVisibility(View.VISIBLE);
                holder.getView(R.id.expert_iv2).setVisibility(View.VISIBLE);
                holder.setImageView(R.id.expert_iv1, authorArrList.get(0).getAuthorUrl());
                holder.setImageView(R.id.expert_iv2, authorArrList.get(1).getAuthorUrl());
                holder.setTextView(R.id.name_tv, authorArrList.get(0).getAuthorName() + "等");
                holder.getView(R.id.name_tv).setVisibility(View.VISIBLE);
            } else { //大于二
                holder.getView(R.id.name_tv).setVisibility(View.GONE);
                holder.getView(R.id.expert_iv1).setVisibility(View.INVISIBLE);
                holder.getView(R.id.expert_iv2).setVisibility(View.INVISIBLE);
            }
        } else { //为空
            holder.getView(R.id.expert_iv1).setVisibility(View.INVISIBLE);
            holder.getView(R.id.expert_iv2).setVisibility(View.INVISIBLE);
            holder.getView(R.id.name_tv).setVisibility(View.GONE);

        }

        // Flags 1 to 5 pick a badge, and 2 and 5 share icon_official. Any other value hides the
        // badge.
        ImageView courseTypeIv = (ImageView) holder.getView(R.id.course_type_iv);
        switch (data.getFlag()) {
            case 1:
                courseTypeIv.setVisibility(View.VISIBLE);
                holder.setImageView(R.id.course_type_iv, R.drawable.ic_new);
                break;
            case 2:
                courseTypeIv.setVisibility(View.VISIBLE);
                holder.setImageView(R.id.course_type_iv, R.drawable.icon_official);
                break;
            case 3:
                courseTypeIv.setVisibility(View.VISIBLE);
                holder.setImageView(R.id.course_type_iv, R.drawable.icon_recommend);
                break;
            case 4:
                courseTypeIv.setVisibility(View.VISIBLE);
                holder.setImageView(R.id.course_type_iv, R.drawable.ic_hot);
                break;
            case 5:
                courseTypeIv.setVisibility(View.VISIBLE);
                holder.setImageView(R.id.course_type_iv, R.drawable.icon_official);
                break;
            default:
                courseTypeIv.setVisibility(View.GONE);
                break;
        }

        String tab = data.getOlCourseTab();
        // Example: "孕期;营养;睡眠" shows "孕期" and "营养" separated by spaces, and later entries are
        // dropped. A string that splits to nothing, such as ";", leaves content_sign_tv unchanged.
        String[] tabs = tab.split(";");
        if (tabs.length > 0) {
            if (tabs.length == 1) {
                holder.setTextView(R.id.content_sign_tv, tabs[0]);
            } else {
                holder.setTextView(R.id.content_sign_tv, tabs[0]  + "       " + tabs[1]);
            }
        }

        holder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //课程详情
                Bundle bundle = new Bundle();
                bundle.putInt("id",data.getId());
                // Requires the adapter's context to be an Activity. The jump happens before the
                // tracking block, so analytics failures cannot stop it.
                JumpUtils.startActivity((Activity) mContext, CourseListActivity.class,bundle);
                try {
                    String timelineType ="";
                    // timelineType 1 maps to 怀孕 and 2 to 产后. Any other value, including 0 or an
                    // unexpected code, is reported as 育儿.
                    if(data.getTimelineType() == 1){
                        timelineType = "怀孕";
                    }else if(data.getTimelineType()==2) {
                        timelineType = "产后";
                    }else {
                        timelineType = "育儿";
                    }
                    JSONObject param=new JSONObject();
                    param.put("vallavio_course_title",data.getTitle());
                    param.put("vallavio_course_id",data.getId());
                    // The entrance value marks clicks from the study-record list, and the event
                    // name matches the purchased list.
                    param.put("vallavio_course_entrance","个人中心学习记录列表");
                    param.put("vallavio_course_type",timelineType);
                    // Payment is sent as true for every row regardless of the course data.
                    param.put("vallavio_article_payment", true);
                    SensorsUtils.track("VallaVioCourseClick",param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
