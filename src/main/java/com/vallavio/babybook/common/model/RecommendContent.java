package com.vallavio.babybook.common.model;

import com.vallavio.babybook.common.impl.TerminalInterfaceImpl;
import com.vallavio.babybook.common.utils.GsonParser;

/**
 * A recommended content entry (the same JSON as WonderfulRecommend), as the page it opens needs
 * it.
 */
public class RecommendContent {

    public static class Info extends TerminalInterfaceImpl {
        private String id;
        private String title;

        /**
         * Read by Gson; null for null or empty text.
         */
        public static Info parserBean(String json) {
            return GsonParser.getParser().fromJson(json, Info.class);
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String getTerminalId() {
            return id;
        }

        @Override
        public String getTerminalTitle() {
            return title;
        }

        /**
         * The terminal type of recommended entries, as WonderfulRecommend opens them.
         */
        @Override
        public int getTerminalType() {
            return 3;
        }
    }
}
