package com.vallavio.babybook.index.home.bean;

import java.util.List;

/**
 * The older home page's recommended feed (read with Gson): each row's style, texts, pictures, author, like and counts, and the nested shop and expert lists.
 */
public class HomeBean {
    private List<HomeListBean> data;

    public List<HomeListBean> getData() {
        return data;
    }

    public static class HomeListBean {
        private String id;
        private String pid;
        private String labelId;
        private int style;
        private String title;
        private String content;
        private List<String> imgs;
        private String time;
        private String userId;
        private int userType;
        private String userName;
        private String userSign;
        private String userIcon;
        private boolean like;
        private int likeNum;
        private String browseNum;
        private String commentNum;
        private String productNum;
        private String applyCount;
        private List<YoupinDatas> youpinDatas;
        private List<ZhuanjiaDatas> zhuanjiaDatas;

        public String getId() {
            return id;
        }

        public String getPid() {
            return pid;
        }

        public String getLabelId() {
            return labelId;
        }

        public int getStyle() {
            return style;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getTime() {
            return time;
        }

        public String getUserId() {
            return userId;
        }

        public int getUserType() {
            return userType;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSign() {
            return userSign;
        }

        public String getUserIcon() {
            return userIcon;
        }

        public boolean isLike() {
            return like;
        }

        public void setLike(boolean like) {
            this.like = like;
        }

        public int getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(int likeNum) {
            this.likeNum = likeNum;
        }

        public String getBrowseNum() {
            return browseNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getProductNum() {
            return productNum;
        }

        public String getApplyCount() {
            return applyCount;
        }

        public List<YoupinDatas> getYoupinDatas() {
            return youpinDatas;
        }

        public List<ZhuanjiaDatas> getZhuanjiaDatas() {
            return zhuanjiaDatas;
        }
    }

    public static class YoupinDatas {
        private String pic;
        private String name;
        private String voteNum;
        private String commentNum;
        private String ypUrl;
        private int sort;

        public String getPic() {
            return pic;
        }

        public String getName() {
            return name;
        }

        public String getVoteNum() {
            return voteNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public String getYpUrl() {
            return ypUrl;
        }

        public int getSort() {
            return sort;
        }
    }

    public static class ZhuanjiaDatas {
        private String id;
        private String image;
        private String name;
        private String title;
        private int hasLike;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public int getHasLike() {
            return hasLike;
        }
    }
}
