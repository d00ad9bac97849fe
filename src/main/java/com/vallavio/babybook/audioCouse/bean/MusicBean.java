/*
 * Represents one audio track together with its series and expert details. It parses tracks from
 * two JSON response shapes and passes them between Android components as a Parcelable. parseMusic
 * and parseMusicCourse both read a "data" array through parseCourse. parseTerminal instead reads
 * the title and share image from the top level and the track fields from a nested "audio" object.
 * writeToParcel and readFromParcel must handle the fields in the same order, and CREATOR rebuilds
 * an instance through the private Parcel constructor.
 */
package com.vallavio.babybook.audioCouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：音乐的实体类
 */
public class MusicBean implements Parcelable {
    private int audioId;
    private int id;
    private String title;
    private String url;
    private int time;
    private int seriesId;
    private String shareImage;

    public String getShareImage() {
        return shareImage;
    }

    /**
     * Only parseTerminal sets this, so beans built by parseCourse or the public constructor keep a
     * null share image.
     */
    private void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * Reached only through CREATOR; all field reads happen in readFromParcel.
     */
    private MusicBean(Parcel in) {
        readFromParcel(in);
    }

    public MusicBean() {

    }

    public void setSeriesId(int id) {
        this.seriesId = id;
    }

    public int getSeriesId() {
        return seriesId;
    }

    public void setTitle(String name) {
        this.title = name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public int getTime() {
        return time;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    public int getAudioId() {
        return audioId;
    }

    /**
     * The series title and expert fields have private setters, so they get values only from
     * parseCourse or a parcel.
     */
    private void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    private void setStudy(boolean isStudy) {
        this.isStudy = isStudy;
    }

    private void setExpertTitle(String expertTitle) {
        this.expertTitle = expertTitle;
    }

    private void setCourseSorting(int courseSorting) {
        this.courseSorting = courseSorting;
    }

    private void setExpertId(int expertId) {
        this.expertId = expertId;
    }

    private void setExpertName(String expertName) {
        this.expertName = expertName;
    }


    private String seriesTitle;
    private boolean isStudy;
    private String expertTitle;
    private int courseSorting;
    private int expertId;
    private String expertName;

    public String getSeriesTitle() {
        return this.seriesTitle;
    }

    public String getExpertTitle() {
        return this.expertTitle;
    }

    public int getCourseSorting() {
        return this.courseSorting;
    }

    public int getExpertId() {
        return this.expertId;
    }

    public String getExpertName() {
        return this.expertName;
    }

    public boolean getStudy() {
        return this.isStudy;
    }

    /**
     * Returning 0 declares that the parcelled contents include no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. newArray only
     * allocates an array whose slots are all null.
     */
    public static final Parcelable.Creator<MusicBean> CREATOR = new Parcelable.Creator<MusicBean>() {

        @Override
        public MusicBean createFromParcel(Parcel in) {
            return new MusicBean(in);
        }

        @Override
        public MusicBean[] newArray(int size) {
            return new MusicBean[size];
        }
    };

    public static Parcelable.Creator<MusicBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match readFromParcel exactly. A Parcel carries no field names, so a
        // swap silently mixes values.
        dest.writeInt(id);
        dest.writeInt(time);
        dest.writeString(title);
        dest.writeString(url);
        dest.writeInt(audioId);
        dest.writeInt(expertId);
        dest.writeString(expertName);
        dest.writeString(expertTitle);
        dest.writeInt(courseSorting);
        dest.writeString(seriesTitle);
        dest.writeInt(seriesId);
        dest.writeString(shareImage);
        // The flag is written as a single byte, 1 or 0, and readFromParcel treats any non-zero
        // byte as true.
        dest.writeByte((byte) (isStudy ? 1 : 0));
    }

    /**
     * This mirrors writeToParcel in this order: id, time, title, url, audioId, expertId,
     * expertName, expertTitle, courseSorting, seriesTitle, seriesId, shareImage, isStudy.
     */
    private void readFromParcel(Parcel in) {
        id = in.readInt();
        time = in.readInt();
        title = in.readString();
        url = in.readString();
        audioId = in.readInt();
        expertId=in.readInt();
        expertName=in.readString();
        expertTitle=in.readString();
        courseSorting=in.readInt();
        seriesTitle=in.readString();
        seriesId = in.readInt();
        shareImage = in.readString();
        isStudy = in.readByte() != 0;


    }


    /**
     * 解析音乐列表
     *
     * @param json
     * @return
     */
    public static List<MusicBean> parseMusic(JSONObject json) {
        List<MusicBean> list = new ArrayList<MusicBean>();
        // json must not be null. A missing or empty "data" array gives an empty list, not null.
        JSONArray array = json.optJSONArray("data");
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject course = array.optJSONObject(i);
                // An element that is not an object still adds a bean, with every field at its
                // constructor default.
                list.add(parseCourse(course));

            }
        }
        return list;
    }

    /**
     * 解析音乐列表
     *
     * @param json
     * @return
     */
    public static List<MusicBean> parseMusicCourse(JSONObject json) {
        List<MusicBean> list = new ArrayList<MusicBean>();
        // Parses element for element the same way as parseMusic, and json must likewise be
        // non-null.
        JSONArray array = json.optJSONArray("data");
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); ++i) {
                JSONObject course = array.optJSONObject(i);
                list.add(parseCourse(course));

            }
        }
        return list;
    }



    /**
     * 解析课程详情
     *
     * @param course
     * @return
     */
    private static MusicBean parseCourse(JSONObject course) {
        MusicBean music = new MusicBean();
        if (course != null) {
            // Absent keys fall back to 0, an empty string or false. For example, {"id":7} gives id
            // 7, time 0 and an empty title and url.
            music.setAudioId(course.optInt("audioId"));
            music.setId(course.optInt("id"));
            music.setTime(course.optInt("time"));
            music.setTitle(course.optString("title"));
            music.setUrl(course.optString("url"));
            music.setSeriesId(course.optInt("seriesId"));
            music.setSeriesTitle(course.optString("seriesTitle"));
            music.setStudy(course.optBoolean("isStudy"));
            music.setExpertTitle(course.optString("expertTitle"));
            music.setCourseSorting(course.optInt("courseSorting"));
            music.setExpertId(course.optInt("expertId"));
            music.setExpertName(course.optString("expertName"));

        }
        return music;
    }



    /**
     * 获取终端界面详情
     *
     * @param json
     * @return
     */
    public static MusicBean parseTerminal(JSONObject json) {
        MusicBean music = new MusicBean();
        if (json != null) {
            // Only the title, share image and the track fields inside "audio" are set here. The
            // series title, study flag and expert fields stay null, false or 0.
            JSONObject audio = json.optJSONObject("audio");
            music.setTitle(json.optString("title"));
            music.setShareImage(json.optString("shareImage"));
            // Without an "audio" object, audioId, id, time and seriesId stay 0 and url stays null.
            if (audio != null) {
                music.setAudioId(audio.optInt("audioId"));
                music.setId(audio.optInt("id"));
                music.setTime(audio.optInt("time"));
                music.setUrl(audio.optString("url"));
                music.setSeriesId(audio.optInt("seriesId"));
            }

        }
        return music;
    }


    @Override
    public String toString() {
        // Covers only the track fields and the share image, leaving out the series title, study
        // flag and expert details.
        return "MusicBean{" +
                "audioId=" + audioId +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", url='" + url + '\'' +
                ", time=" + time +
                ", seriesId=" + seriesId +
                ", shareImage='" + shareImage + '\'' +
                '}';
    }
}
