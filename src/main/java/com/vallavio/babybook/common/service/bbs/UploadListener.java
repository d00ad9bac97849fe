package com.vallavio.babybook.common.service.bbs;

/**
 * 文件上传监听器
 * 
 *
 */
public interface UploadListener {
	
	/**
	 * 上传进度
	 * @param progress
	 */
	public void onProgress(int progress);

}
