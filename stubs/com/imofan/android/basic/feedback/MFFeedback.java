// Stand-in for the maker's feedback SDK class com.imofan.android.basic.feedback.MFFeedback, written from its callers.
package com.imofan.android.basic.feedback;

/** One feedback message: its text, who wrote it (0 = the user), when (seconds, as text) and an optional photo address. */
public class MFFeedback {

    private final String feedback;
    private int userType;
    private String timestamp;
    private String photoUrl;

    public MFFeedback(String feedback) {
        this.feedback = feedback;
    }

    public String getFeedback() {
        return feedback;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }
}
