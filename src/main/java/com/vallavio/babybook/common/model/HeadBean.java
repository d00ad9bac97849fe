/*
 * Header content for a baby page: an image, text content and an optional audio clip, read from one
 * entry of a JSON object chosen by babyType. parse always returns a HeadBean, empty when input is
 * missing, so callers never get null but must expect null fields. HeadAudio is a plain holder for
 * the clip's ids, url, time and title.
 */
package com.vallavio.babybook.common.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class HeadBean {
    private String image;
    private HeadAudio headAudio;
    private String content;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public HeadAudio getHeadAudio() {
        return headAudio;
    }

    private void setHeadAudio(HeadAudio headAudio) {
        this.headAudio = headAudio;
    }

    public String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

    /**
     * Requires a non-null object and non-empty babyType and weekOrMoth; otherwise the fields stay
     * null. The fields also stay null when there is no JSONObject under babyType. When one exists,
     * content and image become strings ("" when absent), and headAudio is set only if an "audio"
     * object is present. E.g. babyType "a" with {"a":{"image":"x"}} gives image "x", content ""
     * and a null headAudio.
     */
    public static HeadBean parse(JSONObject object, String babyType, String weekOrMoth)
            throws Exception {
        HeadBean headBean = new HeadBean();
        if (object != null
                && !TextUtils.isEmpty(babyType)
                && !TextUtils.isEmpty(weekOrMoth)) {
            JSONObject item = object.optJSONObject(babyType);
            if (item != null) {
                headBean.setContent(item.optString("content"));
                headBean.setImage(item.optString("image"));
                JSONObject object1 = item.optJSONObject("audio");
                if (object1 != null) {
                    HeadAudio headAudio = new HeadAudio();
                    headAudio.setAudioId(object1.optString("audioId"));
                    headAudio.setSeriesId(object1.optString("seriesId"));
                    headAudio.setId(object1.optString("id"));
                    headAudio.setUrl(object1.optString("url"));
                    headAudio.setTime(object1.optString("time"));
                    headAudio.setTitle(object1.optString("title"));
                    headBean.setHeadAudio(headAudio);
                }
            }
            return headBean;
        } else {
            return headBean;
        }
    }

    /**
     * Audio fields are stored as the strings read, time included, so no numeric parsing happens
     * here.
     */
    public static class HeadAudio {
        private String audioId;
        private String seriesId;
        private String id;
        private String url;
        private String time;
        private String title;

        public String getAudioId() {
            return audioId;
        }

        public void setAudioId(String audioId) {
            this.audioId = audioId;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
