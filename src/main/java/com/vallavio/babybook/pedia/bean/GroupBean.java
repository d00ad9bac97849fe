/*
 * Wraps a single CourseListBean.OnlineCourseLabels value in a public field with a getter and
 * setter, and holds nothing else.
 */
package com.vallavio.babybook.pedia.bean;

public class GroupBean {

    public CourseListBean.OnlineCourseLabels onlineCourseLabels;
    public CourseListBean.OnlineCourseLabels getOnlineCourseLabels() {
        return onlineCourseLabels;
    }
    public void setOnlineCourseLabels(CourseListBean.OnlineCourseLabels onlineCourseLabels) {
        this.onlineCourseLabels = onlineCourseLabels;
    }

}
