/*
 * Holds one playable track's titles, cover URLs, counts, flags and album, and sends it through
 * Android Parcels. The protected constructor and writeToParcel walk the nineteen fields in one
 * identical order, because a Parcel is read back positionally rather than by name. CREATOR hands
 * that constructor to the framework, and since it is the only constructor, every instance is built
 * from a Parcel. Compared with TrackDetailBean it carries the same first seventeen fields plus
 * dataId and the album object.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class PlayMusicBean implements Parcelable {

    private long favoriteCount;
    private long klmmPlayCount;
    private long klmmCollectCount;
    private String trackTitle;
    private String coverUrlMiddle;
    /**
     * The three booleans travel as single bytes, so they cost one byte each in the Parcel rather
     * than an int.
     */
    private boolean paid;
    private long playCount;
    private long albumId;
    private String coverUrlSmall;
    private long duration;
    private long updateAt;
    private String coverUrlLarge;
    private boolean online;
    private int klmmQueryType;
    private long id;
    private int orderNum;
    private boolean free;
    /**
     * Has no counterpart in TrackDetailBean, so copying between the two beans leaves it at 0
     * unless set separately.
     */
    private long dataId;
    /**
     * Album object from the SDK; it is nested with writeParcelable, so a null album survives the
     * round trip as null.
     */
    private SubordinatedAlbum album;

    /**
     * Reads three longs, two strings, a byte, two longs, a string, two longs, a string, a byte, an
     * int, a long, an int, a byte, a long and the album, exactly as writeToParcel writes them;
     * adding a field means inserting it at the same position in both methods, or every later field
     * shifts.
     */
    protected PlayMusicBean(Parcel in) {
        favoriteCount = in.readLong();
        klmmPlayCount = in.readLong();
        klmmCollectCount = in.readLong();
        trackTitle = in.readString();
        coverUrlMiddle = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0, so the value
        // round-trips unchanged.
        paid = in.readByte() != 0;
        playCount = in.readLong();
        albumId = in.readLong();
        coverUrlSmall = in.readString();
        duration = in.readLong();
        updateAt = in.readLong();
        coverUrlLarge = in.readString();
        online = in.readByte() != 0;
        klmmQueryType = in.readInt();
        id = in.readLong();
        orderNum = in.readInt();
        free = in.readByte() != 0;
        dataId = in.readLong();
        // Uses the class loader of SubordinatedAlbum so the framework can find and instantiate the
        // album type; this read is last because its write is last.
        album = in.readParcelable(SubordinatedAlbum.class.getClassLoader());
    }

    /**
     * Framework entry point: createFromParcel delegates to the protected constructor, and newArray
     * allocates an array whose slots start null.
     */
    public static final Creator<PlayMusicBean> CREATOR = new Creator<PlayMusicBean>() {
        @Override
        public PlayMusicBean createFromParcel(Parcel in) {
            return new PlayMusicBean(in);
        }

        @Override
        public PlayMusicBean[] newArray(int size) {
            return new PlayMusicBean[size];
        }
    };

    public long getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(long favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    public long getKlmmPlayCount() {
        return klmmPlayCount;
    }

    public void setKlmmPlayCount(long klmmPlayCount) {
        this.klmmPlayCount = klmmPlayCount;
    }

    public long getKlmmCollectCount() {
        return klmmCollectCount;
    }

    public void setKlmmCollectCount(long klmmCollectCount) {
        this.klmmCollectCount = klmmCollectCount;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getCoverUrlMiddle() {
        return coverUrlMiddle;
    }

    public void setCoverUrlMiddle(String coverUrlMiddle) {
        this.coverUrlMiddle = coverUrlMiddle;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getCoverUrlSmall() {
        return coverUrlSmall;
    }

    public void setCoverUrlSmall(String coverUrlSmall) {
        this.coverUrlSmall = coverUrlSmall;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getCoverUrlLarge() {
        return coverUrlLarge;
    }

    public void setCoverUrlLarge(String coverUrlLarge) {
        this.coverUrlLarge = coverUrlLarge;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getKlmmQueryType() {
        return klmmQueryType;
    }

    public void setKlmmQueryType(int klmmQueryType) {
        this.klmmQueryType = klmmQueryType;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public SubordinatedAlbum getAlbum() {
        return album;
    }

    public void setAlbum(SubordinatedAlbum album) {
        this.album = album;
    }

    @Override
    public int describeContents() {
        // Returns 0 regardless of the nested album, so any contents flags the album would report
        // are not combined here.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // This sequence defines the Parcel layout the constructor depends on; reordering any write
        // without the matching read misassigns every following field.
        parcel.writeLong(this.favoriteCount);
        parcel.writeLong(this.klmmPlayCount);
        parcel.writeLong(this.klmmCollectCount);
        parcel.writeString(this.trackTitle);
        parcel.writeString(this.coverUrlMiddle);
        // Encodes the flag as 1 or 0 so the constructor's != 0 test restores it; online and free
        // use the same encoding.
        parcel.writeByte((byte) (this.paid ? 1 : 0));
        parcel.writeLong(this.playCount);
        parcel.writeLong(this.albumId);
        parcel.writeString(this.coverUrlSmall);
        parcel.writeLong(this.duration);
        parcel.writeLong(this.updateAt);
        parcel.writeString(this.coverUrlLarge);
        parcel.writeByte((byte) (this.online ? 1 : 0));
        parcel.writeInt(this.klmmQueryType);
        parcel.writeLong(this.id);
        parcel.writeInt(this.orderNum);
        parcel.writeByte((byte) (this.free ? 1 : 0));
        parcel.writeLong(this.dataId);
        // Passes the incoming flags on to the album; a null album is written as a null marker and
        // read back as null.
        parcel.writeParcelable(this.album, i);
    }
}
