package com.vallavio.babybook.common.model;

import java.io.Serializable;

/**
 * A tool entry of the toolbox channels (read by Gson from tools_channel.config): its name, icon and where it opens.
 */
public class Tools implements Serializable {
    private String name;
    private String image;
    private String url;
    private String uri;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
