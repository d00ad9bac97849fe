/*
 * Binds learning-result entries to index_course_item_layout rows with a title and a rounded
 * banner. Tapping a row opens CourseListActivity for the entry's course group and reports a click
 * event through SensorsUtils.
 */
package com.vallavio.babybook.pedia.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.widget.recyclerview.CommonAdapter;
import com.vallavio.babybook.common.widget.recyclerview.CommonViewHolder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.pedia.bean.IndexBean;
import com.vallavio.babybook.pedia.course.CourseListActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 成长学习结果列表
 */
public class LearnningResultAdapter extends CommonAdapter<IndexBean.LearningResult> {


    public LearnningResultAdapter(Context context, List<IndexBean.LearningResult> learningResults) {
        super(context, learningResults, R.layout.index_course_item_layout);
    }

    @Override
    protected void onViewHolder(CommonViewHolder holder, int position, IndexBean.LearningResult data) {

        // setText returns the holder, so the banner load chains onto it with a corner radius of 4.
        holder.setText(R.id.title_tv, data.getTitle())
                .loadImageWithCorner(R.id.header_iv, data.getBanner(), 4);

        holder.setOnItemClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The course group id is passed under the key "id". The cast below needs the
                // adapter's context to be an Activity.
                bundle.putInt("id", data.getOlCourseGroupId());
                JumpUtils.startActivity((Activity) context, CourseListActivity.class, bundle);
                // Navigation happens before the tracking block, so a JSONException while building
                // the event payload only skips the event, not the jump.
                try {
                    String stage = "";
                    // The timeline type maps to a stage label: 1 is pregnancy (怀孕), 2 is
                    // postpartum (产后), and any other value is parenting (育儿).
                    if (data.getTimelineType() == 1) {
                        stage = "怀孕";
                    } else if (data.getTimelineType() == 2) {
                        stage = "产后";
                    } else {
                        stage = "育儿";
                    }
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("vallavio_course_title", data.getTitle());
                    jsonObject.put("vallavio_course_id", data.getOlCourseGroupId());
                    // The entrance is fixed to this list's label, and the payment field is always
                    // true for entries shown here.
                    jsonObject.put("vallavio_course_entrance", "必修课正在学习列表");
                    jsonObject.put("vallavio_course_type", stage);
                    jsonObject.put("vallavio_article_payment", true);
                    SensorsUtils.track("VallaVioCourseClick", jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

}
