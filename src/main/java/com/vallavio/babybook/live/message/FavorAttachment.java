/*
 * Attachment with type code 2, which MessageObserver passes to onFavor.
 */
package com.vallavio.babybook.live.message;

/**
 * 点赞
 */

public class FavorAttachment extends CustomAttachment {

    public FavorAttachment() {
        super(2);
    }
    public FavorAttachment(String data) {
        this();
        this.content = data;
    }
}
