package com.vallavio.babybook.pedia;

import java.util.List;

/**
 * The encyclopedia's first level (read by Gson): the categories of each stage, by (preparing), hy (pregnant) and ye (raising), each with title, picture and category id.
 */
public class PediaFirstBean {
    private List<ItemEntity> by;
    private List<ItemEntity> hy;
    private List<ItemEntity> ye;

    public List<ItemEntity> getBy() {
        return by;
    }

    public List<ItemEntity> getHy() {
        return hy;
    }

    public List<ItemEntity> getYe() {
        return ye;
    }

    public static class ItemEntity {
        private String title;
        private String image;
        private String cId;

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getCId() {
            return cId;
        }
    }
}
