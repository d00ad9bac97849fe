package com.vallavio.babybook.index.home.bean;

import com.vallavio.babybook.common.utils.GsonParser;

import org.json.JSONObject;

import java.util.List;

/**
 * The expert-team section of the older home page (read with Gson): its banner and its teams.
 */
public class ExpertGroupBean {
    private String bannerUrl;
    private List<TeamList> teamList;

    /**
     * The bean of the object named key of the JSON, as the class named; null when the JSON or the
     * key is missing.
     */
    public static ExpertGroupBean parseBean(JSONObject json, String key, String className) throws Exception {
        JSONObject obj = json == null ? null : json.optJSONObject(key);
        if (obj == null) {
            return null;
        }
        return (ExpertGroupBean) GsonParser.getParser().fromJson(obj.toString(), Class.forName(className));
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public List<TeamList> getTeamList() {
        return teamList;
    }

    public static class TeamList {
        private int teamId;
        private String teamName;
        private String teamIntro;
        private String teamLogo;

        public int getTeamId() {
            return teamId;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getTeamIntro() {
            return teamIntro;
        }

        public String getTeamLogo() {
            return teamLogo;
        }
    }
}
