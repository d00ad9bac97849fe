package com.vallavio.babybook.pedia.bean;

/**
 * The answer to a lesson check-in (read by Gson): whether it succeeded, and the group's lesson count and learned count.
 */
public class CourseTerminalResultBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private boolean success;
        private int courseGroupAmount;
        private int learnedCourseAmount;

        public boolean isSuccess() {
            return success;
        }

        public int getCourseGroupAmount() {
            return courseGroupAmount;
        }

        public int getLearnedCourseAmount() {
            return learnedCourseAmount;
        }
    }
}
