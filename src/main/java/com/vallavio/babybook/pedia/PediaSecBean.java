package com.vallavio.babybook.pedia;

import java.util.List;

/**
 * A page of an encyclopedia section's entries (read by Gson): page number, total count and the entries with their names and links.
 */
public class PediaSecBean {
    private int pageNo;
    private int total;
    private List<DataEntity> data;

    public int getPageNo() {
        return pageNo;
    }

    public int getTotal() {
        return total;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;
        private String url;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
