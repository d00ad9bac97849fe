/*
 * Base for custom chat-room attachments. A subclass fixes the type code, fromJson reads value and
 * from out of the nested data object, and toJson hands back the stored content string.
 */
package com.vallavio.babybook.live.message;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import org.json.JSONObject;

/**
 * 已收到的自定义消息的基类
 */

public abstract class CustomAttachment implements MsgAttachment {

    protected int type;
    protected String content;
    private int value;
    private int from;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null)
            parseData(data);
    }

    @Override
    public String toJson(boolean b) {
        return packData();
    }

    public int getType() {

        return type;
    }

    protected void parseData(JSONObject data) {
        // Replaces any raw string set by a subclass with the re-serialized JSON. Value and from
        // stay 0 when data or its fields are missing.
        content = data.toString();
        JSONObject content = data.optJSONObject("data");
        if (content != null) {
            value = content.optInt("value");
            from = content.optInt("from");
        }
    }

    protected String packData() {

        return content;
    }

    public String getContent() {

        return content;
    }

    public int getValue() {
        return value;
    }

    public int getFrom() {
        return from;
    }

}
