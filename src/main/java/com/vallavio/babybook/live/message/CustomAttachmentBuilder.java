package com.vallavio.babybook.live.message;

import org.json.JSONException;
import org.json.JSONObject;

//解析自定义消息
public class CustomAttachmentBuilder {

    /**
     * Returns null for malformed JSON or an unknown type; a missing "type" reads as 0 and also
     * gives null. A built attachment has its value and from read from "data". These codes must
     * match the subclass constructors and the switch in MessageObserver.
     */
    public static CustomAttachment createCustomAttachment(String data) {
        CustomAttachment attachment = null;
        try {
            JSONObject json = new JSONObject(data);
            int type = json.optInt("type");
            switch (type) {
                case 10:
                    attachment = new HostInOutAttachment(data);
                    break;
                case 2:
                    attachment = new FavorAttachment(data);
                    break;
                case 5:
                    attachment = new WatchAttachment(data);
                    break;
                default:
                    break;
            }
            if (attachment != null) {
                attachment.fromJson(json);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return attachment;
    }
}
