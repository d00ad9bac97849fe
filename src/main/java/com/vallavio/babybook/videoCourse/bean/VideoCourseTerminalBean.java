package com.vallavio.babybook.videoCourse.bean;

import java.util.List;

/**
 * A video-course lesson (Gson): its title, pictures, share address, media, description and transcript.
 */
public class VideoCourseTerminalBean {
    private int status;
    private DataEntity data;

    public int getStatus() {
        return status;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private int courseId;
        private String seriesId;
        private String courseTitle;
        private String courseBigPic;
        private String courseWapUrl;
        private CourseMediaEntity courseMedia;
        private List<DescEntity> desc;
        private List<DraftEntity> draft;

        public int getCourseId() {
            return courseId;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public String getCourseTitle() {
            return courseTitle;
        }

        public String getCourseBigPic() {
            return courseBigPic;
        }

        public String getCourseWapUrl() {
            return courseWapUrl;
        }

        public CourseMediaEntity getCourseMedia() {
            return courseMedia;
        }

        public List<DescEntity> getDesc() {
            return desc;
        }

        public List<DraftEntity> getDraft() {
            return draft;
        }

        public static class CourseMediaEntity {
            private int courseMediaId;
            private String courseMediaUrl;
            private long courseMediaLength;

            public int getCourseMediaId() {
                return courseMediaId;
            }

            public String getCourseMediaUrl() {
                return courseMediaUrl;
            }

            public long getCourseMediaLength() {
                return courseMediaLength;
            }
        }

        public static class DescEntity {
            private String title;
            private String text;
            private String img;
            private String imgWidth;
            private String imgHeight;

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getImg() {
                return img;
            }

            public String getImgWidth() {
                return imgWidth;
            }

            public String getImgHeight() {
                return imgHeight;
            }
        }

        public static class DraftEntity {
            private String title;
            private String text;
            private String img;
            private String imgWidth;
            private String imgHeight;

            public String getTitle() {
                return title;
            }

            public String getText() {
                return text;
            }

            public String getImg() {
                return img;
            }

            public String getImgWidth() {
                return imgWidth;
            }

            public String getImgHeight() {
                return imgHeight;
            }
        }
    }
}
