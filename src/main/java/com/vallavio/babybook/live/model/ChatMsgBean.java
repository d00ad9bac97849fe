/*
 * Immutable chat line; style picks its color and layout in ChatMsgAdapter.
 */
package com.vallavio.babybook.live.model;

public class ChatMsgBean {
    public final String nickName;
    public final String content;
    public final int style;

    public ChatMsgBean(String nickName, String content, int style) {
        this.nickName = nickName;
        this.content = content;
        this.style = style;
    }
}
