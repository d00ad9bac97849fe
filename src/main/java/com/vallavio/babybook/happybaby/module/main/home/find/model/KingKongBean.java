package com.vallavio.babybook.happybaby.module.main.home.find.model;

import java.io.Serializable;
import com.vallavio.babybook.mw.ProtocolParamsBean;

/**
 * One tool shortcut of the Discover header.
 */
public class KingKongBean implements Serializable {
    private String name;
    private String image;
    private ProtocolParamsBean protocol;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public ProtocolParamsBean getProtocol() {
        return protocol;
    }

    public void setProtocol(ProtocolParamsBean protocol) {
        this.protocol = protocol;
    }
}
