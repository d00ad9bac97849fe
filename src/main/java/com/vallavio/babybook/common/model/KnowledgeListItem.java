package com.vallavio.babybook.common.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A knowledge list page: its timelines (each with knowledge sections) and its recipe days (each
 * with recipes), as the "timeline" and "cookbook" arrays of the server's reply hold them.
 */
public class KnowledgeListItem {
    private List<TimeLine> timeLineList;
    private List<CookBook> cookBookList;

    public List<TimeLine> getTimeLineList() {
        return timeLineList;
    }

    public void setTimeLineList(List<TimeLine> timeLineList) {
        this.timeLineList = timeLineList;
    }

    public List<CookBook> getCookBookList() {
        return cookBookList;
    }

    public void setCookBookList(List<CookBook> cookBookList) {
        this.cookBookList = cookBookList;
    }

    public static class TimeLine {
        private List<Section> sectionList;

        public List<Section> getSectionList() {
            return sectionList;
        }

        /**
         * The timeline of its JSON ("section" array); null for null.
         */
        public static TimeLine parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            TimeLine timeLine = new TimeLine();
            timeLine.sectionList = new ArrayList<>();
            JSONArray array = json.optJSONArray("section");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    Section section = new Section();
                    section.id = obj.optString("id");
                    section.type = obj.optString("type");
                    section.title = obj.optString("title");
                    section.image = obj.optString("image");
                    section.description = obj.optString("description");
                    timeLine.sectionList.add(section);
                }
            }
            return timeLine;
        }

        public static class Section {
            private String id;
            private String type;
            private String title;
            private String image;
            private String description;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getDescription() {
                return description;
            }
        }
    }

    public static class CookBook {
        private List<CookDetail> detailList;

        public List<CookDetail> getDetailList() {
            return detailList;
        }

        /**
         * The recipe day of its JSON ("detail" array); null for null.
         */
        public static CookBook parse(JSONObject json) {
            if (json == null) {
                return null;
            }
            CookBook cookBook = new CookBook();
            cookBook.detailList = new ArrayList<>();
            JSONArray array = json.optJSONArray("detail");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    CookDetail detail = new CookDetail();
                    detail.id = obj.optString("id");
                    detail.title = obj.optString("title");
                    detail.image = obj.optString("image");
                    detail.des = obj.optString("des");
                    cookBook.detailList.add(detail);
                }
            }
            return cookBook;
        }

        public static class CookDetail {
            private String id;
            private String title;
            private String image;
            private String des;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getDes() {
                return des;
            }
        }
    }
}
