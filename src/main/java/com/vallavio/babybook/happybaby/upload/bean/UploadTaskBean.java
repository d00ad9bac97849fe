/*
 * Serializable record of one video upload: its local path and name, byte counts for progress, a
 * state code, where the video came from, and the id, cover and note parameters attached to it.
 */
package com.vallavio.babybook.happybaby.upload.bean;

import com.vallavio.babybook.happybaby.module.main.informationIssues.model.PublishNoteParams;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UploadTaskBean implements Serializable {
    public static final int STATE_WAITING = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_SUCCEED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCEL = -1;

    public static final int FROM_NOTE = 0;
    public static final int FROM_ALBUM = 1;

    @Retention(RetentionPolicy.SOURCE)
    @interface VideoFrom {
    }

    public long totalSize;
    public long uploadSize;
    public String videoPath;
    public String videoName;
    /**
     * Holds one of the STATE_ codes; it starts at 0, which is STATE_WAITING, so a newly built task
     * reports isWaiting() as true.
     */
    public int state;
    @VideoFrom
    public int videoFrom;
    public String videoCoverUrl;
    public String videoId;
    public PublishNoteParams params;

    public UploadTaskBean(@VideoFrom int videoFrom) {
        this.videoFrom = videoFrom;
    }

    public boolean isWaiting(){
        return state == STATE_WAITING;
    }
}
