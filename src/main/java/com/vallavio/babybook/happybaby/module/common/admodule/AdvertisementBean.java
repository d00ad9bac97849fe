/*
 * Serializable payload returned inside BaseBean by AdApi.getAdvertisement. It holds the media, an
 * integer source type, click and exposure URIs with 3D variants, and a ProtocolParamsBean. The
 * accessors only store and return values, with no checks.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

import com.vallavio.babybook.mw.ProtocolParamsBean;

import java.io.Serializable;

public class AdvertisementBean implements Serializable {

    private String media;

    /**
     * A primitive int, so it stays 0 until it is set.
     */
    private int fromType;

    /**
     * Like the other URI fields, this is a plain string that may be null or empty.
     * AdApiModel.getVcOrCcUrl skips such values without sending a request.
     */
    private String vcUri;

    private String ccUri;

    private String vc3dUri;
    private String cc3dUri;
    /**
     * Kept by reference; it is not copied when set or read.
     */
    private ProtocolParamsBean protocol;

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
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

    public ProtocolParamsBean getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolParamsBean protocol) {
        this.protocol = protocol;
    }
}
