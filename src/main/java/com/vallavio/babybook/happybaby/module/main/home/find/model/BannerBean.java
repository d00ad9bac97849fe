/*
 * Plain data holder for one banner entry: an id, an image address, a protocol object, several
 * integer type codes, four URI strings, a location string and a flag for whether the banner may be
 * closed. Each field is read and written only through its getter and setter with no checks, so
 * unset fields keep Java defaults: 0 for numbers, false for the flag and null for objects.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.model;

import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.io.Serializable;

/**
 * <b>功能描述：</b> 发现页Banner
 */
public class BannerBean implements Serializable {
    private long id;
    /**
     * Because the class implements Serializable, serializing an instance also serializes this
     * object, which fails unless ProtocolParamsBean is itself serializable or the field is null.
     */
    private ProtocolParamsBean protocol;
    private String image;
    /**
     * These three codes are stored as given; nothing here checks their range.
     */
    private int businessType;
    private int pageType;
    private int fromType;
    private String vcUri;
    private String ccUri;
    private String vc3dUri;
    private String cc3dUri;
    private String location;
    private boolean enableClose;//是否可以关闭

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public ProtocolParamsBean getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolParamsBean protocol) {
        this.protocol = protocol;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getPageType() {
        return pageType;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getVcUri() {
        return vcUri;
    }

    public void setVcUri(String vcUri) {
        this.vcUri = vcUri;
    }

    public String getCcUri() {
        return ccUri;
    }

    public void setCcUri(String ccUri) {
        this.ccUri = ccUri;
    }

    public String getVc3dUri() {
        return vc3dUri;
    }

    public void setVc3dUri(String vc3dUri) {
        this.vc3dUri = vc3dUri;
    }

    public String getCc3dUri() {
        return cc3dUri;
    }

    public void setCc3dUri(String cc3dUri) {
        this.cc3dUri = cc3dUri;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public boolean isEnableClose() {
        return enableClose;
    }

    public void setEnableClose(boolean enableClose) {
        this.enableClose = enableClose;
    }

}
