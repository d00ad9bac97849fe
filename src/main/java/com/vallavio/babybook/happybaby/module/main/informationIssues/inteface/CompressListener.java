/*
 * Callbacks reporting that all compression finished or that it failed.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.inteface;

public interface CompressListener {
    void compressAllFinish();
    void compressFailed();
}
