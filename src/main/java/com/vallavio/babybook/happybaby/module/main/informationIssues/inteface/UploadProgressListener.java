/*
 * Upload lifecycle callbacks whose progress reports a file path with raw progress and total values
 * instead of a percentage.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.inteface;

public interface UploadProgressListener {
    void uploadStart();
    void uploadProgress(String filePath, long progress, long total);
    void uploadSuccess();
    void uploadFailed(int errorCode, String errorMsg);
}
