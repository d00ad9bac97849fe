/*
 * Serializable record for one album post: ids, text, comment and like counts with the viewer's
 * like flag, and its images as a list of nested records.
 */
package com.vallavio.babybook.happybaby.module.media.bean;

import java.io.Serializable;
import java.util.List;

public class BabyAlbumBean implements Serializable {

    public long sourceId;
    public long fromId;
    public String content;
    public String title;
    public int sourceType;
    public int babyId;
    public int commentCount;
    public int id;
    public int likeCount;
    public String contentId;
    public String commentUrl;
    public boolean hadAgree;

    public String stageDesc;
    public List<ImageBean> images;


    /**
     * As a non-static inner class, each ImageBean needs an enclosing BabyAlbumBean instance to be
     * created, and Java serialization of an ImageBean also writes that outer album along with it.
     */
    public class ImageBean implements Serializable {
        private int id;
        private int albumId;
        private String imageCode;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAlbumId() {
            return albumId;
        }

        public void setAlbumId(int albumId) {
            this.albumId = albumId;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }
    }
}
