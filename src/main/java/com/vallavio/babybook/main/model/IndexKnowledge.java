package com.vallavio.babybook.main.model;

import com.google.gson.Gson;
import com.vallavio.babybook.common.model.TerminalType;

import java.util.List;

/**
 * The growth-index and knowledge-point block of the older home page ("timeline" of its answer),
 * filled by Gson: the "index" entries and the "point" entries, each opened in the terminal page.
 */
public class IndexKnowledge {
    private List<Index> index;
    private List<Point> point;

    public static IndexKnowledge parserBean(String jsonStr) {
        return new Gson().fromJson(jsonStr, IndexKnowledge.class);
    }

    public List<Index> getIndex() {
        return index;
    }

    public List<Point> getPointList() {
        return point;
    }

    /** A growth-index entry: title, text and picture. */
    public static class Index extends RecommendContent.Terminal {
        private String content;

        public Index() {
            super(TerminalType.TERMINAL_KNOWLEDGE, TerminalType.MOFANG_TERMIANL_INFO);
        }

        public String getContent() {
            return content;
        }
    }

    /** A knowledge point: title and text. */
    public static class Point extends RecommendContent.Terminal {
        private String content;

        public Point() {
            super(TerminalType.TERMINAL_KNOWLEDGE, TerminalType.MOFANG_TERMIANL_INFO);
        }

        public String getContent() {
            return content;
        }
    }
}
