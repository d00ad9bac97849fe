// Stand-in for the Ximalaya open SDK's PlayableModel: something the player plays, known by its data id.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
    private long dataId;

    public long getDataId() {
        return dataId;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }
}
