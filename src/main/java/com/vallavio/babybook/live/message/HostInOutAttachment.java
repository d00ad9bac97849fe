/*
 * Attachment with type code 10, which MessageObserver passes to onHostInOut.
 */
package com.vallavio.babybook.live.message;

/**
 * 直播结束
 */

public class HostInOutAttachment extends CustomAttachment {

    HostInOutAttachment() {
        super(10);
    }
    HostInOutAttachment(String data) {
        this();
        this.content = data;
    }

}
