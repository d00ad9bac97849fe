package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.os.Bundle;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.model.TerminalType;
import com.vallavio.babybook.live.VideoPlayerActivity;

/**
 * Opens the page of a list entry by its content type code: a protocol link goes to the protocol
 * dispatcher, recipe albums ("4", "5") to the album page, videos ("3") and articles to the
 * terminal page, a finished live ("24") to its replay, and web content ("2", "10", "12" and any
 * entry with a url) to the full-screen web page.
 */
public class TerminalFullJumpUtils {

    /**
     * What an entry carries for the page it opens.
     */
    public static class Builder {
        private String id;
        private String title;
        private String url;
        private String image;
        private String protocol;
        private int pageInTag;
        private String ocId;
        private String ocName;
        private String price;
        private String olCourseGroupId;
        private String olCourseGroupTitle;
        private String categoryIcon;
        private String categoryTitle;
        private String mp4Url;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setImage(String image) {
            this.image = image;
            return this;
        }

        /** The exposure id and name of the entry, for the statistics of the page it opens. */
        public Builder setOcId(String ocId) {
            this.ocId = ocId;
            return this;
        }

        public Builder setOcName(String ocName) {
            this.ocName = ocName;
            return this;
        }

        /** The course price, the course series id and its title, for a course entry. */
        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOlCourseGroupId(String olCourseGroupId) {
            this.olCourseGroupId = olCourseGroupId;
            return this;
        }

        public Builder setOlCourseGroupTitle(String olCourseGroupTitle) {
            this.olCourseGroupTitle = olCourseGroupTitle;
            return this;
        }

        /** The live column's icon and title and the replay's video, for a finished live entry. */
        public Builder setCategoryIcon(String categoryIcon) {
            this.categoryIcon = categoryIcon;
            return this;
        }

        public Builder setCategoryTitle(String categoryTitle) {
            this.categoryTitle = categoryTitle;
            return this;
        }

        public Builder setMp4Url(String mp4Url) {
            this.mp4Url = mp4Url;
            return this;
        }

        public Builder setProtocol(String protocol) {
            this.protocol = protocol;
            return this;
        }

        /**
         * The tab the recipe page opens on.
         */
        public Builder setPageInTag(int pageInTag) {
            this.pageInTag = pageInTag;
            return this;
        }
    }

    public static void jumpToAll(Activity activity, String type, Builder builder) {
        if (activity == null || builder == null) {
            return;
        }
        if (!StringUtils.isEmpty(builder.protocol)) {
            JumpUtils.toProtocolPage(activity, builder.protocol);
            return;
        }
        String code = type == null ? "" : type;
        switch (code) {
            case "4":
            case "5":
                Env.pageInTag = builder.pageInTag;
                JumpUtils.toFoodsTerminalActivity(activity, builder.id, builder.title, 0, builder.title);
                return;
            case "2":
            case "10":
            case "12":
                if (!StringUtils.isEmpty(builder.url)) {
                    JumpUtils.toAdFullActivityNew(activity, builder.url);
                }
                return;
            case "3":
                toTerminal(activity, builder, TerminalType.TERMINAL_VIDEO);
                return;
            case "24":
                Bundle bundle = new Bundle();
                bundle.putString("categoryIcon", builder.categoryIcon);
                bundle.putString("categoryTitle", builder.categoryTitle);
                bundle.putString("mp4Url", builder.mp4Url);
                JumpUtils.startActivity(activity, VideoPlayerActivity.class, bundle);
                return;
            default:
                if (!StringUtils.isEmpty(builder.url)) {
                    JumpUtils.toAdFullActivityNew(activity, builder.url);
                } else {
                    toTerminal(activity, builder, TerminalType.TERMINAL_INFO);
                }
        }
    }

    private static void toTerminal(Activity activity, Builder builder, int terminalType) {
        if (StringUtils.isEmpty(builder.id)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("key_id", builder.id);
        bundle.putString("key_title", builder.title);
        bundle.putInt("key_position", terminalType);
        bundle.putString("ocId", builder.ocId);
        bundle.putString("ocName", builder.ocName);
        bundle.putString("price", builder.price);
        bundle.putString("olCourseGroupId", builder.olCourseGroupId);
        bundle.putString("olCourseGroupTitle", builder.olCourseGroupTitle);
        JumpUtils.toAppTerminalActivity(activity, bundle);
    }

    /**
     * The label a list shows for a content type code; "" for codes without one.
     */
    public static String getLabel(String type) {
        String label = getWonderfulMFEventLabel(type);
        return "html".equals(label) ? "" : label;
    }

    /**
     * The read-type label the analytics events use for a content type code.
     */
    public static String getWonderfulMFEventLabel(String type) {
        if (type == null) {
            return "";
        }
        switch (type) {
            case "2":
            case "10":
                return "html";
            case "3":
                return "视频";
            case "12":
                return "活动";
            case "8":
                return "专家视点";
            case "11":
                return "知识点文章";
            case "4":
            case "5":
                return "图集";
            default:
                return "";
        }
    }
}
