/*
 * Turns JSON arrays from a page feed into lists of three small read-only records: expert entries
 * with a list of courses, pregnancy articles, and hospital icons. Each list parser returns null
 * for a null array. Otherwise it parses every element in order through the matching record's
 * static factory. Each factory fills its fields with optString, so keys that are absent become
 * empty strings. Several getters rewrite protocol-relative values that start with "//" to https on
 * first read and store the result, so later reads return the rewritten value.
 */
package com.vallavio.babybook.pedia.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequiredCoursePage {

    public static class CmsExpertData {
        private String id;
        private String url;
        private String name;
        private String title;
        private String image;
        private List<String> courses;

        /**
         * A null object yields a record whose fields and courses list are all null. A non-null
         * object always gets a non-null courses list, which is empty when the key is missing or is
         * not an array.
         */
        public static CmsExpertData parseExpertData(JSONObject jsonObject) throws JSONException {
            CmsExpertData data = new CmsExpertData();
            if (jsonObject != null) {
                data.id = jsonObject.optString("id");
                data.url = jsonObject.optString("url");
                data.name = jsonObject.optString("name");
                data.title = jsonObject.optString("title");
                data.image = jsonObject.optString("image");
                data.courses = new ArrayList<String>();
                JSONArray jsonArray = jsonObject.optJSONArray("courses");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Elements are read in index order, so the course list keeps the array's
                        // order.
                        data.courses.add(jsonArray.getString(i));
                    }
                }
            }
            return data;
        }

        public String getUrl() {
            return url;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            if (image != null && image.startsWith("//"))
                image = "https:" + image;
            return image;
        }

        public List<String> getCourses() {
            return courses;
        }

        public String getId() {
            return id;
        }
    }

    public static class PregnancyData {
        private String title;
        private String summy;
        private String pic;
        private String url;

        /**
         * A null object yields a record with all fields null. Otherwise missing keys become empty
         * strings.
         */
        public static PregnancyData parsePregnancyData(JSONObject jsonObject) throws JSONException {
            PregnancyData data = new PregnancyData();
            if (jsonObject != null) {
                data.title = jsonObject.optString("title");
                data.summy = jsonObject.optString("summy");
                data.pic = jsonObject.optString("pic");
                data.url = jsonObject.optString("url");
            }
            return data;
        }

        public String getTitle() {
            return title;
        }

        public String getSummy() {
            return summy;
        }

        public String getPic() {
            if (pic != null && pic.startsWith("//"))
                pic = "https:" + pic;
            return pic;
        }

        public String getUrl() {
            if (url != null && url.startsWith("//"))
                url = "https:" + url;
            return url;
        }
    }

    public static class HospitalData {
        private String hospitalIcon;

        /**
         * Unlike the other two factories, this one declares no JSONException, since it reads only
         * one string with optString.
         */
        public static HospitalData parseHospitalData(JSONObject jsonObject) {
            HospitalData data = new HospitalData();
            if (jsonObject != null) {
                data.hospitalIcon = jsonObject.optString("hospitalIcon");
            }
            return data;
        }

        public String getHospitalIcon() {
            return hospitalIcon;
        }
    }

    /**
     * 解析cms专家图片列表
     *
     * @param jsonArray
     */
    public static List<CmsExpertData> parseExpertList(JSONArray jsonArray) throws JSONException {
        // A null result means there was no array, while an empty list means the array was empty.
        if (jsonArray == null) return null;
        List<CmsExpertData> array = new ArrayList<CmsExpertData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            // getJSONObject throws JSONException when an element is not an object, and that aborts
            // the whole list.
            CmsExpertData data = CmsExpertData.parseExpertData(jsonArray.getJSONObject(i));
            array.add(data);
        }
        return array;
    }

    public static List<PregnancyData> parsePregnancyList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) return null;
        List<PregnancyData> array = new ArrayList<PregnancyData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            PregnancyData data = PregnancyData.parsePregnancyData(jsonArray.getJSONObject(i));
            array.add(data);
        }
        return array;
    }

    public static List<HospitalData> parseHospitalList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) return null;
        List<HospitalData> array = new ArrayList<HospitalData>();
        for (int i = 0; i < jsonArray.length(); i++) {
            HospitalData data = HospitalData.parseHospitalData(jsonArray.getJSONObject(i));
            array.add(data);
        }
        return array;
    }
}
