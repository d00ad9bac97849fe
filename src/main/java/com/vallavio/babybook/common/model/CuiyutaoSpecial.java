/*
 * Parses JSON text into one aggregate made of status, desc and the video, question, hot, author
 * and article sections. Each section object is passed to its own type's parse. Null text or text
 * that is not a valid JSON object yields null. Otherwise a result is returned even when sections
 * are missing, and what a missing section becomes depends on its parser; CuiyutaoHot.parse, for
 * instance, still returns an empty object.
 */
package com.vallavio.babybook.common.model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CuiyutaoSpecial {
    private int status;
    private String desc;
    private CuiyutaoAuthor authorInformation;
    private List<CuiyutaoAd> ads;
    private CuiyutaoHot hot;
    private CuiyutaoVideo video;
    private CuiyutaoQa question;
    private CuiyutaoArticle article;
    
    public static CuiyutaoSpecial parse(String special){
        if (special == null)
            return null;
        JSONObject jsonObject;
        try {
            // Throws JSONException for text that is not a JSON object, which the catch below turns
            // into a null result.
            jsonObject = new JSONObject(special);
            CuiyutaoSpecial result= new CuiyutaoSpecial();
            // Status is 0 when absent.
            result.status = jsonObject.optInt("status");
            // The null fallback keeps an absent desc as null rather than "".
            result.desc = jsonObject.optString("desc", null);
            // Each optJSONObject gives null when its key is missing or not an object, and that
            // null is what the matching parse receives.
            JSONObject videoJson =  jsonObject.optJSONObject("video");
            JSONObject questionJson =  jsonObject.optJSONObject("question");
            JSONObject hotJson =  jsonObject.optJSONObject("hot");
            JSONObject authorJson =  jsonObject.optJSONObject("authorInformation");
            JSONObject articleJson =  jsonObject.optJSONObject("article");
            result.video=CuiyutaoVideo.parse(videoJson);
            result.question=CuiyutaoQa.parse(questionJson);
            result.hot = CuiyutaoHot.parse(hotJson);
            result.authorInformation=CuiyutaoAuthor.parse(authorJson);
            result.article=CuiyutaoArticle.parse(articleJson);
            return result;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public CuiyutaoAuthor getAuthorInformation() {
        return authorInformation;
    }

    public List<CuiyutaoAd> getAds() {
        return ads;
    }

    public CuiyutaoHot getHot() {
        return hot;
    }

    public CuiyutaoVideo getVideo() {
        return video;
    }

    public CuiyutaoQa getQuestion() {
        return question;
    }

    public CuiyutaoArticle getArticle() {
        return article;
    }

    @Override
    public String toString() {
        return "CuiyutaoSpecial{" +
                "status=" + status +
                ", desc='" + desc + '\'' +
                ", authorInformation=" + authorInformation +
                ", hot=" + hot +
                ", video=" + video +
                ", question=" + question +
                ", article=" + article +
                '}';
    }
}
