/*
 * Parses a push JSON payload into a bean in one of two shapes. If the payload has a non-empty
 * protocol field, it is the new form and only content, title and protocol are kept. Otherwise the
 * uri field is split at its first '?' into a protocol and a query. The query's key=value pairs
 * fill id, title, url and the course or expert fields, depending on the protocol. Most setters for
 * parsed fields are private, so they are filled only through parse.
 */
package com.vallavio.babybook.common.jpush;

import android.os.Bundle;
import android.text.TextUtils;

import com.vallavio.babybook.common.utils.LogUtils;

import org.json.JSONObject;

public class Push {
    private String content;
    private String protocol;
    private String id;
    private String url;
    private String title;
    private String pushId;
    private String mgaPushId;//用于魔方统计
    private String ocId;
    private String ocName;
    private String olCourseGroupId;
    private String price;
    /**
     * Kept as raw text from the uri query, untrimmed, and may be null.
     */
    private String isPushIn;
    private String ifGroup;
    private String fromAccount;
    /**
     * Set by parse: true when the payload carried a non-empty protocol field.
     */
    private boolean isNewPushProtocol;
    private String num;
    private String expert;

    public boolean isNewPushProtocol() {
        return isNewPushProtocol;
    }

    public void setNewPushProtocol(boolean newPushProtocol) {
        isNewPushProtocol = newPushProtocol;
    }

    public String getIfGroup() {
        return ifGroup;
    }

    public void setIfGroup(String ifGroup) {
        this.ifGroup = ifGroup;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String isPushIn() {
        return isPushIn;
    }

    public void setPushIn(String pushIn) {
        isPushIn = pushIn;
    }

    public String getOcId() {
        return ocId;
    }

    public void setOcId(String ocId) {
        this.ocId = ocId;
    }

    public String getOcName() {
        return ocName;
    }

    public void setOcName(String ocName) {
        this.ocName = ocName;
    }

    public String getOlCourseGroupId() {
        return olCourseGroupId;
    }

    public void setOlCourseGroupId(String olCourseGroupId) {
        this.olCourseGroupId = olCourseGroupId;
    }

    private void setMgaPushId(String mgaPushId) {
        this.mgaPushId = mgaPushId;
    }

    public String getMgaPushId() {
        return mgaPushId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getContent() {
        return content;
    }

    private void setContent(String content) {
        this.content = content;
    }

    public String getProtocol() {
        return protocol;
    }

    private void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getId() {
        return id;
    }

    private void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    public String getPushId() {
        return pushId;
    }

    private void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getNum() {
        return num;
    }

    public String getExpert() {
        return expert;
    }

    private void setNum(String num) {
        this.num = num;
    }

    private void setExpert(String expert) {
        this.expert = expert;
    }

    /**
     * Returns null only for a null argument. A missing uri yields an empty protocol, which
     * JPushHelper treats as a text message.
     */
    public static Push parse(JSONObject json) {

        Push push = new Push();

        if (json == null) {
            return null;
        }

        // New-protocol payloads return early, so jpushId, push_id and uri are not read for them.
        if (analyseProtocol(push, json)) {
            push.setNewPushProtocol(true);
            return push;
        } else {
            push.setNewPushProtocol(false);
        }

        push.setContent(json.optString("content"));
        push.setPushId(json.optString("jpushId"));
        push.setMgaPushId(json.optString("push_id"));

        String[] values = json.optString("uri").split("\\?", 2);
        if (getProtocol(values).equals("pcbabybrowser://course_detail/")) {
            push.setProtocol(getProtocol(values));
            Bundle bundle = getBundle(values);
            if (bundle != null) {
                // Defaults of "" keep trim() from being called on null when a key is absent.
                push.setOcId(bundle.getString("ocId", "").trim());
                push.setOcName(bundle.getString("ocName", "").trim());
                push.setOlCourseGroupId(bundle.getString("olCourseGroupId", "").trim());
                push.setTitle(bundle.getString("title", "").trim());
                push.setPrice(bundle.getString("price", "").trim());
                // Read without a default or trim, so a missing isPushIn stays null.
                push.setPushIn(bundle.getString("isPushIn"));
            }
        } else {
            // Expert pages take their id from the teamId query key instead of id.
            if (getProtocol(values).equals("pcbabybrowser://expert_detail/")) {
                push.setProtocol(getProtocol(values));
                Bundle bundle = getBundle(values);
                if (bundle != null) {
                    //EXPERT_DETAIL
                    push.setId(bundle.getString("teamId", "").trim());
                }

            } else {
                // All other protocols share the generic id, title, url, num and expert keys.
                push.setProtocol(getProtocol(values));
                Bundle bundle = getBundle(values);
                if (bundle != null) {
                    push.setId(bundle.getString("id", "").trim());
                    push.setTitle(bundle.getString("title", "").trim());
                    push.setUrl(bundle.getString("url", "").trim());
                    push.setNum(bundle.getString("num", "").trim());
                    push.setExpert(bundle.getString("expert", "").trim());
                }
            }
        }

        LogUtils.d("解析的Push的数据:" + push.toString());

        return push;

    }

    //新推送协议
    private static boolean analyseProtocol(Push push, JSONObject json) {

        // optString yields "" for a missing key, so both absence and an empty value mean the
        // legacy form.
        if (TextUtils.isEmpty(json.optString("protocol"))) {
            return false;
        }

        push.setContent(json.optString("content"));
        push.setTitle(json.optString("title"));
        push.setProtocol(json.optString("protocol"));

        return true;
    }

    /**
     * Returns the part before '?'. It returns null only for a null or empty array, which split
     * never produces.
     */
    private static String getProtocol(String[] values) {
        String protocol = null;

        if (values == null || values.length <= 0) {
            return protocol;
        }
        protocol = values[0];
        return protocol;
    }

    /**
     * Turns the query after '?' into a Bundle with no URL decoding. Pairs are split at the first
     * '=', so values may contain '='. Pairs with no '=' or an empty value are dropped, and a later
     * duplicate key overwrites an earlier one. For example, "id=12&x=&y&t=a=b" stores id=12 and
     * t=a=b.
     */
    private static Bundle getBundle(String[] values) {
        Bundle bundle = null;
        String url = null;

        if (values == null || values.length <= 1) {
            return bundle;
        }

        url = values[1];
        if (TextUtils.isEmpty(url)) {
            return bundle;
        }

        bundle = new Bundle();

        // A whitespace-only query yields an empty Bundle rather than null.
        if (!url.trim().equals("")) {

            String[] arr = url.split("&");

            for (String str : arr) {
                String[] lists = str.split("=", 2);
                if (lists.length > 1 && lists[1].length() > 0) {
                    bundle.putString(lists[0], lists[1]);
                }
            }
        }

        return bundle;
    }

    /**
     * Used for the debug log in parse.
     */
    @Override
    public String toString() {
        return "Push{" +
                "content='" + content + '\'' +
                ", protocol='" + protocol + '\'' +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", title='" + title + '\'' +
                ", pushId='" + pushId + '\'' +
                ", mgaPushId='" + mgaPushId + '\'' +
                ", ocId='" + ocId + '\'' +
                ", ocName='" + ocName + '\'' +
                ", olCourseGroupId='" + olCourseGroupId + '\'' +
                ", price='" + price + '\'' +
                ", isPushIn='" + isPushIn + '\'' +
                ", ifGroup='" + ifGroup + '\'' +
                ", fromAccount='" + fromAccount + '\'' +
                ", isNewPushProtocol=" + isNewPushProtocol +
                ", num='" + num + '\'' +
                ", expert='" + expert + '\'' +
                '}';
    }
}
