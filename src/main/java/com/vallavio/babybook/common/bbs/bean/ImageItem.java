/*
 * Holds one picked image's paths, pixel size, selection flag and modification time; sorting a list
 * of these with compareTo puts the most recently modified image first, and toString gives the
 * image path.
 */
package com.vallavio.babybook.common.bbs.bean;

import java.io.Serializable;

public class ImageItem implements Serializable, Comparable<ImageItem> {

    public String imagePath;

    public boolean isSelected = false;

    public String thumbnailPath;

    public String imageId;

    private int position;

    private String upcImgPath;

    public int imageWidth;

    public int imageHeight;

    private long date_modified;

    @Override
    public String toString() {
        return imagePath;
    }

    /**
     * Private, yet compareTo reads it on the other item, which Java allows inside the same class.
     */
    private long getDate_modified() {
        return date_modified;
    }

    public void setDate_modified(long date_modified) {
        this.date_modified = date_modified;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setUpcImgPath(String upcImgPath) {
        this.upcImgPath = upcImgPath;
    }

    public String getUpcImgPath() {
        return upcImgPath;
    }

    // 按修改时间倒序排列
    @Override
    public int compareTo(ImageItem i2) {
        // Subtracts this item's time from the other's: with this at 100 and i2 at 200 the result
        // is 100, positive, so this sorts after i2.
        return (int) (i2.getDate_modified() - getDate_modified());
    }
}
