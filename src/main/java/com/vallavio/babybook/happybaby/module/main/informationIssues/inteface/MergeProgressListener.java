/*
 * Callbacks for upload start, per-file percent progress, success, and failure with code and
 * message.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.inteface;

public interface MergeProgressListener {
    void uploadStart();
    void uploadProgress(String filePath, int percent);
    void uploadSuccess();
    void uploadFailed(int errorCode, String errorMsg);
}
