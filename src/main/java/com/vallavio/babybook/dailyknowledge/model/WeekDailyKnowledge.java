package com.vallavio.babybook.dailyknowledge.model;

import com.google.gson.JsonSyntaxException;
import com.vallavio.babybook.common.utils.GsonParser;

import java.util.List;

/**
 * One day of the week list of daily knowledge: its timeline entries ("发育指标", "每日知识"), each
 * with its sections. Read by Gson from one element of the "timelines" array.
 */
public class WeekDailyKnowledge {
    private List<TimeLine> timeline;

    public List<TimeLine> getTimeline() {
        return timeline;
    }

    /**
     * @return the day read from json, or null where json is not such an object
     */
    public static WeekDailyKnowledge parserBean(String json) {
        try {
            return GsonParser.getParser().fromJson(json, WeekDailyKnowledge.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static class TimeLine {
        private String title;
        private List<Section> section;

        public String getTitle() {
            return title;
        }

        public List<Section> getSection() {
            return section;
        }

        /**
         * A section of the day, opened as a wiki article like the sections of DailyKnowledge.
         */
        public static class Section extends DailyKnowledge.TimeLine.Section {
        }
    }
}
