/*
 * Event carrying an avatar image; the url field holds a File, not a web address.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.mine.event;

import java.io.File;

public class HeaderEvent {

    //头像
    private File url;

    public File getUrl() {
        return url;
    }

    public void setUrl(File url) {
        this.url = url;
    }
}
