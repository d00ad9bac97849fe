// Stand-in for the Ximalaya open SDK's Track: one sound with its title, covers, length (seconds), play count, album and play URL.
package com.ximalaya.ting.android.opensdk.model.track;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class Track extends PlayableModel implements Parcelable {
    private String trackTitle;
    private String coverUrlSmall;
    private String coverUrlMiddle;
    private String coverUrlLarge;
    private int duration;
    private long playCount;
    private String playUrl;
    private SubordinatedAlbum album;

    public Track() {
    }

    protected Track(Parcel in) {
        setDataId(in.readLong());
        trackTitle = in.readString();
        coverUrlSmall = in.readString();
        coverUrlMiddle = in.readString();
        coverUrlLarge = in.readString();
        duration = in.readInt();
        playCount = in.readLong();
        playUrl = in.readString();
        album = in.readParcelable(SubordinatedAlbum.class.getClassLoader());
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public int getDuration() {
        return duration;
    }

    public long getPlayCount() {
        return playCount;
    }

    /** The address the player streams; null where the track came without one. */
    public String getPlayUrl() {
        return playUrl;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getDataId());
        dest.writeString(trackTitle);
        dest.writeString(coverUrlSmall);
        dest.writeString(coverUrlMiddle);
        dest.writeString(coverUrlLarge);
        dest.writeInt(duration);
        dest.writeLong(playCount);
        dest.writeString(playUrl);
        dest.writeParcelable(album, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Track> CREATOR = new Creator<Track>() {
        @Override
        public Track createFromParcel(Parcel in) {
            return new Track(in);
        }

        @Override
        public Track[] newArray(int size) {
            return new Track[size];
        }
    };
}
