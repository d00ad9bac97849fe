/*
 * Plain holder for a track's details: title, three cover URLs, play, favorite and collect counts,
 * album and order numbers, and paid, free and online flags, each exposed through a getter and
 * setter that checks nothing. It uses Java serialization instead of Parcelable, and the runtime
 * derives its serialVersionUID from the class shape, so adding or changing fields can make earlier
 * serialized copies unreadable. It holds the same fields as the first seventeen of PlayMusicBean
 * but lacks dataId and album.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import java.io.Serializable;

/**
 * trackDetailBean的实体类
 */


public class TrackDetailBean implements Serializable {

    /**
     * Counts are longs that start at 0 when unset, and the setters accept negative values
     * unchanged.
     */
    private long favoriteCount;
    private long klmmPlayCount;
    private long klmmCollectCount;
    /**
     * String fields stay null until set, so callers reading titles or cover URLs must handle null.
     */
    private String trackTitle;
    private String coverUrlMiddle;
    /**
     * Booleans default to false, so a freshly built bean reads as unpaid, offline and not free.
     */
    private boolean paid;
    private long playCount;
    private long albumId;
    private String coverUrlSmall;
    private long duration;
    private long updateAt;
    private String coverUrlLarge;
    private boolean online;
    /**
     * Stored as given; no setter limits it to any range of values.
     */
    private int klmmQueryType;
    /**
     * Kept as a long alongside albumId, so both ids hold values beyond the int range without
     * truncation.
     */
    private long id;
    private int orderNum;
    private boolean free;

    public long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public long getKlmmPlayCount() {
        return klmmPlayCount;
    }

    public void setKlmmPlayCount(long klmmPlayCount) {
        this.klmmPlayCount = klmmPlayCount;
    }

    public long getKlmmCollectCount() {
        return klmmCollectCount;
    }

    public void setKlmmCollectCount(long klmmCollectCount) {
        this.klmmCollectCount = klmmCollectCount;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public boolean isPaid() {
        return paid;
    }

    /**
     * Setters replace the value directly with no validation or side effects, so paid and free may
     * both be true at once.
     */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getKlmmQueryType() {
        return klmmQueryType;
    }

    public void setKlmmQueryType(int klmmQueryType) {
        this.klmmQueryType = klmmQueryType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }
}
