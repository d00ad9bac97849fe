// Stand-in for the Ximalaya open SDK's SubordinatedAlbum: the album a track belongs to.
package com.ximalaya.ting.android.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

public class SubordinatedAlbum implements Parcelable {
    private long albumId;

    public SubordinatedAlbum() {
    }

    protected SubordinatedAlbum(Parcel in) {
        albumId = in.readLong();
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(albumId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubordinatedAlbum> CREATOR = new Creator<SubordinatedAlbum>() {
        @Override
        public SubordinatedAlbum createFromParcel(Parcel in) {
            return new SubordinatedAlbum(in);
        }

        @Override
        public SubordinatedAlbum[] newArray(int size) {
            return new SubordinatedAlbum[size];
        }
    };
}
