package com.vallavio.babybook.mw;

import java.io.Serializable;

/**
 * An in-app jump: the page to open ({@code target}) and its parameters, as the server, push messages and
 * H5 pages send it in JSON. Parsed with Gson by field name.
 */
public class ProtocolParamsBean implements Serializable {

    private String target;
    private String url;
    private String type;
    private String id;
    private String name;
    private String title;
    private String sectionId;
    private String price;
    private String biz;
    private String contentId;
    private String dataId;
    private String playId;
    private String liveUrl;
    private String trackId;
    private String userId;
    private String path;
    private String miniProgID;
    private String lat;
    private String log;
    private String destinationName;
    private boolean mustLogin;
    private boolean check4upgrade;

    public String getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getSectionId() {
        return sectionId;
    }

    public String getPrice() {
        return price;
    }

    public String getBiz() {
        return biz;
    }

    public String getContentId() {
        return contentId;
    }

    public String getDataId() {
        return dataId;
    }

    public String getPlayId() {
        return playId;
    }

    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getUserId() {
        return userId;
    }

    public String getPath() {
        return path;
    }

    public String getMiniProgID() {
        return miniProgID;
    }

    public String getLat() {
        return lat;
    }

    public String getLog() {
        return log;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public boolean isMustLogin() {
        return mustLogin;
    }

    public boolean isCheck4upgrade() {
        return check4upgrade;
    }
}
