package com.vallavio.babybook.discount.bean;

import java.util.List;

/**
 * The discount home answer (Gson): focus carousel, headlines, three recommendations, brand
 * discounts, lives and articles. A focus entry carries ad fields once an ad has taken its slot.
 */
public class DiscountHome {
    private List<FocusBean> focus;
    private List<HeadlineBean> headline;
    private List<RecommendBean> recommend;
    private List<DiscountBean> discount;
    private List<LiveBean> live;
    private List<ArticleBean> article;

    public List<FocusBean> getFocus() {
        return focus;
    }

    public List<HeadlineBean> getHeadline() {
        return headline;
    }

    public List<RecommendBean> getRecommend() {
        return recommend;
    }

    public List<DiscountBean> getDiscount() {
        return discount;
    }

    public List<LiveBean> getLive() {
        return live;
    }

    public List<ArticleBean> getArticle() {
        return article;
    }

    /** Type "16" opens the article by id, "12" opens the url. */
    public static class ItemBean {
        private String articleId;
        private String type;
        private String url;
        private String title;
        private String image;

        public String getArticleId() {
            return articleId;
        }

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }

    public static class FocusBean extends ItemBean {
        private boolean ads;
        private String toUri;
        private String ccUri;
        private String vcUri;
        private String cc3dUri;
        private String vc3dUri;

        public boolean isAds() {
            return ads;
        }

        public void setAds(boolean ads) {
            this.ads = ads;
        }

        public String getToUri() {
            return toUri;
        }

        public void setToUri(String toUri) {
            this.toUri = toUri;
        }

        public String getCcUri() {
            return ccUri;
        }

        public void setCcUri(String ccUri) {
            this.ccUri = ccUri;
        }

        public String getVcUri() {
            return vcUri;
        }

        public void setVcUri(String vcUri) {
            this.vcUri = vcUri;
        }

        public String getCc3dUri() {
            return cc3dUri;
        }

        public void setCc3dUri(String cc3dUri) {
            this.cc3dUri = cc3dUri;
        }

        public String getVc3dUri() {
            return vc3dUri;
        }

        public void setVc3dUri(String vc3dUri) {
            this.vc3dUri = vc3dUri;
        }
    }

    public static class HeadlineBean extends ItemBean {
    }

    public static class RecommendBean extends ItemBean {
    }

    /** Status 4 is live now, 3 has ended and plays its recording. */
    public static class LiveBean {
        private String title;
        private String image;
        private String categoryIcon;
        private String categoryTitle;
        private int status;
        private int praiseCount;
        private String rtmpPlayUrl;
        private long roomid;
        private long time;
        private long liveid;
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCategoryIcon() {
            return categoryIcon;
        }

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public int getStatus() {
            return status;
        }

        public int getPraiseCount() {
            return praiseCount;
        }

        public String getRtmpPlayUrl() {
            return rtmpPlayUrl;
        }

        public long getRoomid() {
            return roomid;
        }

        public long getTime() {
            return time;
        }

        public long getLiveid() {
            return liveid;
        }

        public String getVideoUrl() {
            return videoUrl;
        }
    }
}
