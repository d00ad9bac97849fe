package com.vallavio.babybook.expert.model;

import java.util.List;

public class ExpertHome {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private AuthorDataBean authorData;
        private List<CmsContentInfosBean> cmsContentInfos;
        private List<VideoContentInfosBean> videoContentInfos;
        private List<QuestionContentInfosBean> questionContentInfos;

        public AuthorDataBean getAuthorData() {
            return authorData;
        }

        public List<CmsContentInfosBean> getCmsContentInfos() {
            return cmsContentInfos;
        }

        public List<VideoContentInfosBean> getVideoContentInfos() {
            return videoContentInfos;
        }

        public List<QuestionContentInfosBean> getQuestionContentInfos() {
            return questionContentInfos;
        }

        public static class AuthorDataBean {
            private String authorImg;
            private String authorName;
            private String authorSign;
            private String authorDescribes;
            private int hasLike;

            public String getAuthorImg() {
                return authorImg;
            }

            public String getAuthorName() {
                return authorName;
            }

            public String getAuthorSign() {
                return authorSign;
            }

            public String getAuthorDescribes() {
                return authorDescribes;
            }

            public int getHasLike() {
                return hasLike;
            }
        }

        public static class CmsContentInfosBean {
            private String contentId;
            private String title;
            private String desc;
            private int style;
            private String bigImage;
            private String smallImage;

            public String getContentId() {
                return contentId;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public int getStyle() {
                return style;
            }

            public String getBigImage() {
                return bigImage;
            }

            public String getSmallImage() {
                return smallImage;
            }
        }

        public static class VideoContentInfosBean {
            private String contentId;
            private String title;
            private String smallImage;
            private MediaInfoBean mediaInfo;

            public String getContentId() {
                return contentId;
            }

            public String getTitle() {
                return title;
            }

            public String getSmallImage() {
                return smallImage;
            }

            public MediaInfoBean getMediaInfo() {
                return mediaInfo;
            }

            public static class MediaInfoBean {
                private String mediaDesc;

                public String getMediaDesc() {
                    return mediaDesc;
                }
            }
        }

        public static class QuestionContentInfosBean {
            private String contentId;
            private String title;
            private String desc;
            private String questionAccountName;
            private String questionAccountImg;
            private String questionCreateTime;
            private String answerCreateTime;

            public String getContentId() {
                return contentId;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getQuestionAccountName() {
                return questionAccountName;
            }

            public String getQuestionAccountImg() {
                return questionAccountImg;
            }

            public String getQuestionCreateTime() {
                return questionCreateTime;
            }

            public String getAnswerCreateTime() {
                return answerCreateTime;
            }
        }
    }
}
