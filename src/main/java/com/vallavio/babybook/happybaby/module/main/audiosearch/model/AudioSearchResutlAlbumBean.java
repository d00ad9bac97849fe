package com.vallavio.babybook.happybaby.module.main.audiosearch.model;

import java.io.Serializable;

/**
 * One album row of the audio search result.
 */
public class AudioSearchResutlAlbumBean implements Serializable {
    private String albumUrl;
    private String albumName;
    private String playCount;
    private String albumDescription;

    public String getAlbumUrl() {
        return albumUrl;
    }

    public void setAlbumUrl(String albumUrl) {
        this.albumUrl = albumUrl;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public String getPlayCount() {
        return playCount;
    }

    public void setPlayCount(String playCount) {
        this.playCount = playCount;
    }

    public String getAlbumDescription() {
        return albumDescription;
    }

    public void setAlbumDescription(String albumDescription) {
        this.albumDescription = albumDescription;
    }
}
