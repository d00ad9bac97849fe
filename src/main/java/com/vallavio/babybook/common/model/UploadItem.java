package com.vallavio.babybook.common.model;

/**
 * One picture of a post being uploaded: its local file, the uploaded picture's path, and how far
 * its upload has come.
 */
public class UploadItem {

    public enum State {
        WAIT, UPLOADING, FINISH, FAILED
    }

    private String filePath;
    private String upcImgPath;
    private State state = State.WAIT;
    private int progress;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUpcImgPath() {
        return upcImgPath;
    }

    public void setUpcImgPath(String upcImgPath) {
        this.upcImgPath = upcImgPath;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    /**
     * Percent sent, 0 to 100.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
