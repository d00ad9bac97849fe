package com.vallavio.babybook.pedia.bean;

import java.util.List;

/**
 * The required-course home (read by Gson): its focus banner, the course groups being learned, and the expert teams.
 */
public class IndexBean {
    private List<Focus> focus;
    private List<LearningResult> learningResult;
    private TeamData teamData;

    public List<Focus> getFocus() {
        return focus;
    }

    public List<LearningResult> getLearningResult() {
        return learningResult;
    }

    public TeamData getTeamData() {
        return teamData;
    }

    public static class Focus {
        private String image;
        private String url;
        private String title;
        private String type;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    public static class LearningResult {
        private String title;
        private String banner;
        private int olCourseGroupId;
        private int timelineType;

        public String getTitle() {
            return title;
        }

        public String getBanner() {
            return banner;
        }

        public int getOlCourseGroupId() {
            return olCourseGroupId;
        }

        public int getTimelineType() {
            return timelineType;
        }
    }

    public static class TeamData {
        private List<TeamList> teamList;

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
}
