/*
 * Builds a read-only report from a JSON object, holding a title, content, an image list and score
 * rows. The setters are private, so parseBean is the only code that fills a bean.
 */
package com.vallavio.babybook.trial.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class reportBean {
    private List<String> images;
    private String title;
    private String content;
    private List<Map<String, String>> scoresData;

    private void setTitle(String title) {
        this.title = title;
    }

    private void setScoresData(List<Map<String, String>> scoresData) {
        this.scoresData = scoresData;
    }

    public List<Map<String, String>> getScoresData() {
        return scoresData;
    }

    private void setContent(String content) {
        this.content = content;
    }

    private void setImages(List<String> images) {
        this.images = images;
    }


    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getImages() {
        return images;
    }

    public static reportBean parseBean(JSONObject json) {
        reportBean bean = new reportBean();
        List<Map<String, String>> scoresList = new ArrayList<>();
        // optString returns an empty string for a missing key, so title and content are never
        // null.
        bean.setTitle(json.optString("title"));
        bean.setContent(json.optString("content"));
        List<String> imgList = new ArrayList<>();
        JSONArray imgsJson = json.optJSONArray("imgs");
        if (imgsJson != null) {
            for (int i = 0; i < imgsJson.length(); i++) {
                try {
                    // toString turns non-string entries, such as numbers, into text. An entry that
                    // get rejects is logged and skipped, and the other entries are still read.
                    String img = imgsJson.get(i).toString();
                    imgList.add(img);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Set only when the imgs key holds an array, so getImages returns null when the key is
            // absent.
            bean.setImages(imgList);
        }
        JSONArray scoresJson = json.optJSONArray("scores");
        if (scoresJson != null && scoresJson.length() != 0) {
            for (int i = 0; i < scoresJson.length(); i++) {
                JSONObject jsonObject = scoresJson.optJSONObject(i);
                // Each score row is a map with the keys name and score. A numeric score such as 5
                // is read as the string "5".
                Map<String, String> scoresMap = new HashMap<>();
                String name = jsonObject.optString("name");
                String score = jsonObject.optString("score");
                scoresMap.put("name", name);
                scoresMap.put("score", score);
                scoresList.add(scoresMap);
            }
            // An absent or empty scores array leaves scoresData null, not an empty list.
            bean.setScoresData(scoresList);
        }
        return bean;
    }
}
