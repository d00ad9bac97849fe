/*
 * Wraps a single CourseListBean.OnlineCourses value behind a public field with a matching getter
 * and setter.
 */
package com.vallavio.babybook.pedia.bean;

public class ChildBean {

    public CourseListBean.OnlineCourses onlineCourses;

    public CourseListBean.OnlineCourses getOnlineCourses() {
        return onlineCourses;
    }

    public void setOnlineCourses(CourseListBean.OnlineCourses onlineCourses) {
        this.onlineCourses = onlineCourses;
    }
}
