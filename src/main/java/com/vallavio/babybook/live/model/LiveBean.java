/*
 * Parses live-show entries from JSON and preformats their start time for the list tag. parseList
 * turns each array element into a bean through parseBean, which stores the epoch-millisecond start
 * time and derives the label with parseTime and isToday. Ad rows are built instead through the
 * LiveAd constructor. equals and hashCode key on start time and title, and equals also checks the
 * live id.
 */
package com.vallavio.babybook.live.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LiveBean {
    public String title;
    public String image;
    public String categoryIcon;
    public String categoryTitle;
    public int liveStatus;
    public String time;
    public long longTime;
    public String mp4Url;

    private String rtmpPlayUrl;
    private String roomid;
    private String liveid;
    private int suportCount; //点赞数
    private String categoryId;

    /**
     * Each bean owns its own formatter instances, which use the default time zone.
     */
    public final SimpleDateFormat hhmmFormat = new SimpleDateFormat("HH:mm");
    public final SimpleDateFormat mmddhhmmFormat = new SimpleDateFormat("MM.dd HH:mm");
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    public LiveAd liveAd;//直播间运营位

    private LiveBean() {
    }

    public LiveBean(LiveAd liveAd) {
        this.liveAd = liveAd;
    }

    /**
     * Never returns null: a null object yields a bean with null strings, liveStatus 0 and no time
     * label.
     */
    private static LiveBean parseBean(JSONObject json) {
        LiveBean live = new LiveBean();
        if (json != null) {
            live.title = json.optString("title");
            live.image = json.optString("snapshot");
            live.longTime = json.optLong("time");
            live.time = live.parseTime(live.longTime);
            live.liveStatus = json.optInt("status");
            live.rtmpPlayUrl = json.optString("rtmpPlayUrl");
            live.mp4Url = json.optString("videoUrl");
            live.roomid = json.optString("roomid");
            live.liveid = json.optString("liveid");
            live.suportCount = json.optInt("praiseCount");
            live.categoryId = json.optString("categoryId");
            live.categoryIcon = json.optString("categoryIcon");
            live.categoryTitle = json.optString("categoryTitle");
        }
        return live;
    }

    public static List<LiveBean> parseList(JSONArray array) {
        List<LiveBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for non-object elements, which still produce a bean,
                // so the list always has the array's length.
                list.add(parseBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    private String parseTime(long time) {
        // 0 means no start time, which gives the bare preview label; otherwise a time today gets
        // HH:mm appended (e.g. 9:30 gives the label plus "09:30"), and any other day gets MM.dd
        // HH:mm.
        if (time == 0)
            return "预告";
        if (isToday(time))
            return "预告 " + hhmmFormat.format(time);
        else return "预告 " + mmddhhmmFormat.format(time);
    }

    public boolean isToday(long time) {
        // Compares calendar dates as yyyy-MM-dd strings, so any two instants on the same local day
        // match.
        return dayFormat.format(System.currentTimeMillis()).equals(dayFormat.format(time));
    }

    @Override
    public boolean equals(Object other) {
        LiveBean live = (LiveBean) other;
        //用开始时间、标题和liveID判断是否为同一直播
        return longTime == live.longTime
                && (title == null ? live.title == null : title.equals(live.title))
                && (liveid == null ? live.liveid == null : liveid.equals(live.liveid));
    }

    @Override
    public int hashCode() {
        // Uses only start time and title, both of which equals also checks, so equal beans get
        // equal hashes.
        return String.valueOf(longTime).hashCode() + (title == null ? 0 : title.hashCode());
    }
}
