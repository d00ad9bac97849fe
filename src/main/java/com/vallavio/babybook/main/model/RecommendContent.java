package com.vallavio.babybook.main.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.model.CuiyutaoVideoItem;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.model.TerminalType;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.io.Serializable;

/**
 * The maintained recommendation blocks of the older home page, one class per block type, each
 * filled by Gson from the block's JSON.
 */
public class RecommendContent {

    /** 图集: an album with its picture count and label. */
    public static class Atlas implements Serializable {
        private String albumsId;
        private String title;
        private String image;
        private String imageCount;
        private String label;

        public static Atlas parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Atlas.class);
        }

        public String getAlbumsId() {
            return albumsId;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getImageCount() {
            return imageCount;
        }

        public String getLabel() {
            return label;
        }
    }

    /** 视频: opened as a video terminal page. */
    public static class Video extends CuiyutaoVideoItem {
        private String preview;

        public static Video parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Video.class);
        }

        public String getPreview() {
            return preview;
        }
    }

    /** 专家视点: an expert's page, opened as an HTML page. */
    public static class Expert implements Serializable {
        private String title;
        private String image;
        private String url;
        private String expertName;
        private String position;
        private String department;

        public static Expert parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Expert.class);
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getExpertName() {
            return expertName;
        }

        public String getPosition() {
            return position;
        }

        public String getDepartment() {
            return department;
        }

        @Override
        public String toString() {
            return "Expert{title='" + title + "', image='" + image + "', url='" + url + "', expertName='"
                    + expertName + "', position='" + position + "', department='" + department + "'}";
        }
    }

    /** 活动: an event picture and its page. */
    public static class Event implements Serializable {
        private String image;
        private String url;

        public static Event parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Event.class);
        }

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }
    }

    /** HTML 页面: a web page with its title, picture and summary. */
    public static class Html implements Serializable {
        private String title;
        private String image;
        private String preview;
        private String url;

        public static Html parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Html.class);
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPreview() {
            return preview;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "Html{title='" + title + "', image='" + image + "', preview='" + preview + "', url='" + url + "'}";
        }
    }

    /**
     * A block that opens in the app's terminal page: its id, title, picture and summary, and the
     * terminal type and route of its kind.
     */
    public abstract static class Terminal implements Serializable, TerminalInterface {
        private String id;
        private String title;
        private String image;
        private String preview;
        private String url;
        private int terminalType;
        private String mofangRoute;

        Terminal(int terminalType, String mofangRoute) {
            this.terminalType = terminalType;
            this.mofangRoute = mofangRoute;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getPreview() {
            return preview;
        }

        public String getUrl() {
            return url;
        }

        public void setTerminalParams(int terminalType, String mofangRoute) {
            this.terminalType = terminalType;
            this.mofangRoute = mofangRoute;
        }

        @Override
        public int getTerminalType() {
            return terminalType;
        }

        @Override
        public String getTerminalId() {
            return id;
        }

        @Override
        public String getTerminalTitle() {
            return title;
        }

        @Override
        public String getTerminalWapUrl() {
            return url;
        }

        @Override
        public String getTerminalPcUrl() {
            return url;
        }

        @Override
        public String getMofangRoute() {
            return mofangRoute;
        }

        @Override
        public int getCommentCount() {
            return 0;
        }

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.ARTICLE;
        }

        @Override
        public String getCollectTitle() {
            return title;
        }

        @Override
        public String getCollectId() {
            return id;
        }

        @Override
        public int getReadType() {
            return 0;
        }

        @Override
        public String getReadTitle() {
            return title;
        }

        @Override
        public String getReadUrl() {
            return url;
        }

        @Override
        public String getReadId() {
            return id;
        }

        @Override
        public long getReadTime() {
            return System.currentTimeMillis();
        }

        @Override
        public String getShareTitle() {
            return title;
        }

        @Override
        public String getShareImgUrl() {
            return image;
        }

        @Override
        public String getSharePcUrl() {
            return url;
        }

        @Override
        public String getShareWapUrl() {
            return url;
        }
    }

    /** 资讯: an article. */
    public static class Info extends Terminal {
        public Info() {
            super(TerminalType.TERMINAL_INFO, TerminalType.MOFANG_TERMIANL_INFO);
        }

        public static Info parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Info.class);
        }
    }

    /** 百科: an encyclopedia article. */
    public static class Pedia extends Terminal {
        public Pedia() {
            super(TerminalType.TERMINAL_PEDIA, TerminalType.MOFANG_TERMINAL_PEDIA);
        }

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.WIKI;
        }

        public static Pedia parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, Pedia.class);
        }
    }

    /** 生活圈: a life-circle post. */
    public static class LifeCircle extends Terminal {
        public LifeCircle() {
            super(TerminalType.TERMINAL_LIFE, TerminalType.MOFANG_TERMIANL_LIFE);
        }

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.POST;
        }

        public static LifeCircle parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, LifeCircle.class);
        }
    }

    /** 私密圈: a private-circle post, opened only when logged in. */
    public static class PrivateCircle extends Terminal {
        public PrivateCircle() {
            super(TerminalType.TERMINAL_PRIVATE, TerminalType.MOFANG_TERMIANL_PRIVATE);
        }

        @Override
        public CollectUtils.CollectType getCollectType() {
            return CollectUtils.CollectType.POST;
        }

        public static PrivateCircle parserBean(String jsonStr) {
            return new Gson().fromJson(jsonStr, PrivateCircle.class);
        }
    }
}
