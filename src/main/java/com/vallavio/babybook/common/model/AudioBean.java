/*
 * Audio item model created only by the static parse, which turns each object in a named JSON array
 * into one AudioBean. The setters are private, so the fields do not change after parsing.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AudioBean {
    private String id;
    private String url;
    private String title;
    private String time;//播放时间
    private String audioId;
    private String seriesId;

    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }


    public String getTime() {
        return time;
    }

    private void setTime(String time) {
        this.time = time;
    }

    public String getAudioId() {
        return audioId;
    }

    private void setAudioId(String audioId) {
        this.audioId = audioId;
    }

    public String getSeriesId() {
        return seriesId;
    }

    private void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    /**
     * Always returns a list, never null. The list is empty when jsonObject is null, when dataKey
     * or itemKey is empty, or when dataKey does not name an array.
     */
    public static List<AudioBean> parse(JSONObject jsonObject, String dataKey, String itemKey) {
        List<AudioBean> list = new ArrayList<AudioBean>();
        if (jsonObject != null && !TextUtils.isEmpty(dataKey) && !TextUtils.isEmpty(itemKey)) {
            JSONArray array = jsonObject.optJSONArray(dataKey);
            if (array != null) {
                int size = array.length();
                // The loop variables are reused, but each pass creates a new AudioBean, so every
                // list entry is a distinct object.
                AudioBean model = null;
                JSONObject object = null;

                for (int i = 0; i < size; i++) {
                    object = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped, so [{...}, 5, {...}] yields a
                    // list of two beans, not three.
                    if (object == null) {
                        continue;
                    }
                    model = new AudioBean();
                    // All six fields, ids and time included, are read as strings, with "" for a
                    // missing key.
                    model.setId(object.optString("id"));
                    model.setAudioId(object.optString("audioId"));
                    model.setTime(object.optString("time"));
                    model.setUrl(object.optString("url"));
                    model.setTitle(object.optString("title"));
                    model.setSeriesId(object.optString("seriesId"));
                    list.add(model);
                }
            }

        }
        return list;
    }

    @Override
    public String toString() {
        return "AudioBean{" +
                "id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", time='" + time + '\'' +
                ", audioId='" + audioId + '\'' +
                ", seriesId='" + seriesId + '\'' +
                '}';
    }

}
