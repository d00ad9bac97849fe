/*
 * Models the daily knowledge payload: lists of ads, cookbooks and timelines, the latter two
 * holding nested article items. parseBean fills the whole tree with Gson, matching JSON keys to
 * field names such as "ad", "cookbook", "timeline", "section" and "detail". The nested types also
 * parse themselves from org.json through getItemBean, reading the shared key constants at the
 * bottom with optString. Section and CookDetail additionally implement Parcelable and supply
 * terminal, share and collect values for the screens that open them.
 */
package com.vallavio.babybook.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.BeanInterface;
import com.vallavio.babybook.common.utils.CollectUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日知识数据类
 */
public class DailyKnowledge {
    /**
     * Private, but Gson can still create instances through it by reflection in parseBean.
     */
    private DailyKnowledge() {

    }

    /**
     * Stores the given lists as they are.
     */
    private DailyKnowledge(List<Ad> adList, List<CookBook> cookbookList, List<TimeLine> timelineList) {
        this.ad = adList;
        this.cookbook = cookbookList;
        this.timeline = timelineList;
    }

    /**
     * 广告数据
     */
    private List<Ad> ad;
    /**
     * 菜谱数据
     */
    private List<CookBook> cookbook;
    /**
     * 专辑数据
     */
    private List<TimeLine> timeline;

    /**
     * Accessors say adList, cookbook and timelineList, but Gson reads the field names, so the JSON
     * keys must be "ad", "cookbook" and "timeline".
     */
    public List<Ad> getAdList() {
        return ad;
    }

    public void setAdList(List<Ad> adList) {
        this.ad = adList;
    }

    public List<CookBook> getCookbook() {
        return cookbook;
    }

    public void setCookbook(List<CookBook> cookbook) {
        this.cookbook = cookbook;
    }

    public List<TimeLine> getTimelineList() {
        return timeline;
    }

    public void setTimelineList(List<TimeLine> timelineList) {
        this.timeline = timelineList;
    }

    @Override
    public String toString() {
        return "DailyKnowledge{" +
                "adList=" + ad +
                ", cookbookList=" + cookbook +
                ", timelineList=" + timeline +
                '}';
    }

    /**
     * A new Gson is built on each call and the whole tree, down to Section and CookDetail, is
     * filled by field name; the key constants are not used here. A null string gives null, and
     * malformed JSON makes Gson throw.
     */
    public static DailyKnowledge parseBean(String json) {
        return new Gson().fromJson(json, DailyKnowledge.class);
    }

    /**
     * 一个简单的数据结构,包含content和url两个字段
     */
    public static class Ad {
        /**
         * Ad has no org.json parser, so only Gson or its constructors fill it.
         */
        private String content;
        private String url;

        public Ad(String content, String url) {
            this.content = content;
            this.url = url;
        }

        public Ad() {
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "Ad{" +
                    "content='" + content + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * A titled group of Section items. sectionListCount is kept as the string read from JSON and
     * is never compared with the list size.
     */
    public static class TimeLine implements BeanInterface {
        /**
         * section集合总数
         */
        private String sectionListCount;
        /**
         * 标题
         */
        private String title;
        /**
         * section集合
         */
        private List<Section> section;

        public TimeLine() {

        }

        /**
         * The list is stored as passed, without copying.
         */
        public TimeLine(String sectionListCount, String title, List<Section> sectionList) {
            this.sectionListCount = sectionListCount;
            this.title = title;
            this.section = sectionList;
        }


        public String getSectionListCount() {
            return sectionListCount;
        }

        public String getTitle() {
            return title;
        }

        public List<Section> getSectionList() {
            return section;
        }

        public void setSectionList(List<Section> sectionList) {
            this.section = sectionList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSectionListCount(String sectionListCount) {
            this.sectionListCount = sectionListCount;
        }

        @Override
        public String toString() {
            return "TimeLine{" +
                    "sectionListCount='" + sectionListCount + '\'' +
                    ", title='" + title + '\'' +
                    ", sectionList=" + section +
                    '}';
        }

        @Override
        public Object getItemBean(JSONObject jsonObject) {
            // JSONException is printed and swallowed, so a malformed object gives null.
            try {
                return parse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Title and count come through optString and are empty strings when absent; the section
         * array is required, and its absence makes parse throw.
         */
        public static TimeLine parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return null;
            }
            TimeLine timeLine = new TimeLine();
            timeLine.setTitle(jsonObject.optString(TITLE));
            timeLine.setSectionListCount(jsonObject.optString(SECTION_LIST_COUNT));
            timeLine.setSectionList(parseJsonArray(jsonObject));
            return timeLine;
        }

        private static List<Section> parseJsonArray(
                JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return null;
            }
            List<Section> list = null;
            // Uses the literal key "section", the same name Gson matches against the field.
            JSONArray array = jsonObject
                    .getJSONArray("section");
            int size = array.length();
            // An empty array leaves the list null rather than empty.
            if (size > 0) {
                list = new ArrayList<Section>();
                for (int i = 0; i < size; i++) {
                    // getJSONObject throws on a non-object element, so Section.parse never
                    // receives null from here.
                    list.add(Section.parse(array.getJSONObject(i)));
                }
            }
            return list;
        }

        /**
         * One album item. It serves list display, opening a terminal page, sharing and collecting,
         * and can be passed between Android components as a Parcelable.
         */
        public static class Section implements BeanInterface, TerminalInterface, ShareInterface, CollectUtils.Collectable, Parcelable {
            @Override
            public String toString() {
                return "Section{" +
                        "description='" + description + '\'' +
                        ", id='" + id + '\'' +
                        ", image='" + image + '\'' +
                        ", type='" + type + '\'' +
                        ", title='" + title + '\'' +
                        ", content='" + content + '\'' +
                        '}';
            }

            /**
             * 描述
             */
            private String description;
            /**
             * 专辑Id
             */
            private String id;
            /**
             * 封面图
             */
            private String image;
            /**
             * 专辑类型
             */
            private String type;
            /**
             * 内容标题
             */
            private String title;
            /**
             * 内容
             */
            private String content;

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Argument order is description, id, image, type, title, content, which differs from
             * the parcel order.
             */
            public Section(String description, String id, String image, String type, String title, String content) {
                this.description = description;
                this.id = id;
                this.image = image;
                this.type = type;
                this.title = title;
                this.content = content;
            }

            public Section() {

            }

            @Override
            public Object getItemBean(JSONObject jsonObject) {
                try {
                    return parse(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Every field goes through optString, so after this route no field is null; after the
             * Gson route, missing fields stay null.
             */
            public static Section parse(JSONObject jsonObject) throws JSONException {
                if (jsonObject == null) {
                    return null;
                }
                Section section = new Section();
                section.setTitle(jsonObject.optString(TITLE));
                section.setDescription(jsonObject.optString(DESCRIPTION));
                section.setId(jsonObject.optString(ID));
                section.setType(jsonObject.optString(TYPE));
                section.setImage(jsonObject.optString(IMAGE));
                section.setContent(jsonObject.optString(CONTENT));
                return section;
            }

            @Override
            public String getTerminalTitle() {
                return title;
            }

            @Override
            public String getTerminalId() {
                return id;
            }

            @Override
            public int getTerminalType() {
                return 5;
            }

            @Override
            public String getTerminalWapUrl() {
                // Built from the base address registered under "PEDIA_TERMINAL" plus the id and
                // ".html", so id "123" gives that base followed by "123.html".
                return InterfaceManager.getUrl("PEDIA_TERMINAL") + id + ".html";
            }

            @Override
            public String getTerminalPcUrl() {
                // Identical to the WAP URL.
                return InterfaceManager.getUrl("PEDIA_TERMINAL") + id + ".html";
            }

            @Override
            public CollectUtils.CollectType getCollectType() {
                return CollectUtils.CollectType.WIKI;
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
            public long getReadTime() {
                // All read-history values are zero or null for this type.
                return 0;
            }

            @Override
            public String getReadTitle() {
                return null;
            }

            @Override
            public String getReadId() {
                return null;
            }

            @Override
            public int getReadType() {
                return 0;
            }

            @Override
            public String getReadUrl() {
                return null;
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
                return null;
            }

            @Override
            public String getShareWapUrl() {
                return null;
            }

            @Override
            public int getCommentCount() {
                return 0;
            }

            @Override
            public String getMofangRoute() {
                return "百科文章终端页";
            }

            @Override
            public int describeContents() {
                // Zero, because the parcel carries only strings and no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order is description, id, title, type, image, content; Section(Parcel)
                // must read in exactly this order, or values land in the wrong fields.
                dest.writeString(description);
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(type);
                dest.writeString(image);
                dest.writeString(content);
            }

            /**
             * Android looks up this public static CREATOR to rebuild Section objects from a
             * parcel; it delegates to Section(Parcel).
             */
            public static final Creator CREATOR = new Creator() {
                @Override
                public Object createFromParcel(Parcel in) {
                    return new Section(in);
                }

                @Override
                public Section[] newArray(int size) {
                    return new Section[size];
                }
            };

            /**
             * Reads in the same order writeToParcel wrote.
             */
            public Section(Parcel in) {
                this.description = in.readString();
                this.id = in.readString();
                this.title = in.readString();
                this.type = in.readString();
                this.image = in.readString();
                this.content = in.readString();
            }
        }
    }

    /**
     * A day string and its list of CookDetail items, parsed from org.json the same way as
     * TimeLine.
     */
    public static class CookBook implements BeanInterface {
        /**
         * 日期
         */
        private String day;
        /**
         * 文章详细信息
         */
        private List<CookDetail> detail;

        /**
         * The detail list is stored as passed.
         */
        public CookBook(String day, List<CookDetail> detail) {
            this.day = day;
            this.detail = detail;
        }

        public CookBook() {
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public List<CookDetail> getDetail() {
            return detail;
        }

        public void setDetail(List<CookDetail> detail) {
            this.detail = detail;
        }

        @Override
        public Object getItemBean(JSONObject jsonObject) {
            // JSONException is printed and swallowed, so a malformed object gives null.
            try {
                return parse(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * The day is read with optString and is an empty string when absent; a missing "detail"
         * array makes this throw.
         */
        public static CookBook parse(JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return null;
            }
            CookBook cookBook = new CookBook();
            cookBook.setDay(jsonObject.optString(DAY));
            cookBook.setDetail(parseJsonArray(jsonObject));
            return cookBook;
        }

        private static List<CookDetail> parseJsonArray(
                JSONObject jsonObject) throws JSONException {
            if (jsonObject == null) {
                return null;
            }
            List<CookDetail> list = null;
            // getJSONArray throws when "detail" is missing or not an array.
            JSONArray array = jsonObject
                    .getJSONArray(DETAIL);
            int size = array.length();
            // An empty array leaves the list null rather than empty.
            if (size > 0) {
                list = new ArrayList<CookDetail>();
                for (int i = 0; i < size; i++) {
                    list.add(CookDetail.parse(array.getJSONObject(i)));
                }
            }
            return list;
        }

        @Override
        public String toString() {
            return "CookBook{" +
                    "day='" + day + '\'' +
                    ", detail=" + detail +
                    '}';
        }

        /**
         * One cookbook article: parsed from org.json, opened as a terminal page, shared and passed
         * through a parcel.
         */
        public static class CookDetail implements BeanInterface, TerminalInterface, Parcelable {
            /**
             * 描述
             */
            private String des;
            /**
             * 文章Id
             */
            private String id;
            /**
             * 封面图
             */
            private String image;

            /**
             * 标题
             */
            private String title;

            /**
             * Argument order is des, id, image, title, which differs from the parcel order.
             */
            public CookDetail(String des, String id, String image, String title) {
                this.des = des;
                this.id = id;
                this.image = image;
                this.title = title;
            }

            public CookDetail() {

            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            @Override
            public String toString() {
                return "CookDetail{" +
                        "des='" + des + '\'' +
                        ", id='" + id + '\'' +
                        ", image='" + image + '\'' +
                        ", title='" + title + '\'' +
                        '}';
            }

            /**
             * No try block is needed because this parse throws no checked exception.
             */
            @Override
            public Object getItemBean(JSONObject jsonObject) {
                return parse(jsonObject);
            }

            /**
             * Every field goes through optString, so none is null afterwards.
             */
            public static CookDetail parse(JSONObject jsonObject) {
                if (jsonObject == null) {
                    return null;
                }
                CookDetail cookDetail = new CookDetail();
                cookDetail.setId(jsonObject.optString(ID));
                cookDetail.setTitle(jsonObject.optString(TITLE));
                cookDetail.setImage(jsonObject.optString(IMAGE));
                // The description key is the literal "des", not the shared DESCRIPTION constant.
                cookDetail.setDes(jsonObject.optString("des"));
                return cookDetail;
            }

            @Override
            public String getTerminalTitle() {
                return title;
            }

            @Override
            public String getTerminalId() {
                return id;
            }

            @Override
            public int getTerminalType() {
                return 5;
            }

            @Override
            public String getTerminalWapUrl() {
                // Uses a fixed base address plus id and ".html", unlike Section, which looks its
                // base up in InterfaceManager.
                return "http://baike.vallavio.com.cn/app/zsd/" + id + ".html";
            }

            @Override
            public String getTerminalPcUrl() {
                // No PC URL is supplied.
                return null;
            }

            @Override
            public CollectUtils.CollectType getCollectType() {
                return null;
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
            public long getReadTime() {
                // All read-history values are zero or null for this type.
                return 0;
            }

            @Override
            public String getReadTitle() {
                return null;
            }

            @Override
            public String getReadId() {
                return null;
            }

            @Override
            public int getReadType() {
                return 0;
            }

            @Override
            public String getReadUrl() {
                return null;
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
                return null;
            }

            @Override
            public String getShareWapUrl() {
                return null;
            }

            @Override
            public int getCommentCount() {
                return 0;
            }

            @Override
            public String getMofangRoute() {
                // Same route label as Section.
                return "百科文章终端页";
            }

            @Override
            public int describeContents() {
                // Zero, because only strings are written.
                return 0;
            }

            // Same order as CookDetail(Parcel) reads them
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The order is des, id, title, image, which is not the constructor's order.
                dest.writeString(des);
                dest.writeString(id);
                dest.writeString(title);
                dest.writeString(image);
            }

            /**
             * Android uses this public static CREATOR to rebuild CookDetail objects; it delegates
             * to CookDetail(Parcel).
             */
            public static final Creator CREATOR = new Creator() {
                @Override
                public Object createFromParcel(Parcel in) {
                    return new CookDetail(in);
                }

                @Override
                public CookDetail[] newArray(int size) {
                    return new CookDetail[size];
                }
            };

            /**
             * Field order must match writeToParcel.
             */
            public CookDetail(Parcel in) {
                this.des = in.readString();
                this.id = in.readString();
                this.title = in.readString();
                this.image = in.readString();
            }
        }
    }

    /**
     * JSON keys shared by the nested org.json parsers; the Gson route in parseBean ignores them
     * and matches field names instead.
     */
    private static final String DAY = "day";
    private static final String ID = "id";
    private static final String IMAGE = "image";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String CONTENT = "content";
    private static final String SECTION_LIST_COUNT = "sectionListCount";
    private static final String DESCRIPTION = "description";
    private static final String DETAIL = "detail";
}
