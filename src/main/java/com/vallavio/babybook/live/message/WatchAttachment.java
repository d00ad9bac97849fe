/*
 * Attachment with type code 5, which MessageObserver only logs.
 */
package com.vallavio.babybook.live.message;

/**
 * 观看数
 */

public class WatchAttachment extends CustomAttachment {

    public WatchAttachment() {
        super(5);
    }

    public WatchAttachment(String data) {
        this();
        this.content = data;
    }
}
