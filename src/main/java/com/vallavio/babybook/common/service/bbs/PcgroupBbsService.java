package com.vallavio.babybook.common.service.bbs;

import android.content.Context;
import android.os.Bundle;

import com.vallavio.babybook.common.exception.PcgroupHttpResponseException;
import com.vallavio.babybook.common.exception.PcgroupLoginException;
import com.vallavio.babybook.common.exception.PcgroupParameterException;
import com.vallavio.babybook.common.model.UploadItem;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;

import java.io.IOException;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * RESULT_SUCCESS (0) and RESULT_FAILED (-1) are outcome values separate from REPORT_RESULT_SUCCESS
 * (200), the server's success code. Never compare a value from one set against the other.
 * sendPosts and replyPosts declare IOException, which is checked, so callers must catch or rethrow
 * it.
 */
public interface PcgroupBbsService {
	
	/**
	 * 服务器返回字段
	 */
	public static final String RESULT_KEY_CODE = "code";
	public static final String RESULT_KEY_MSG = "msg";
	public static final String RESULT_KEY_HAS_GOLD = "has_gold";
	public static final String RESULT_KEY_GOLD_COUNT = "gold_count";
	
	/**
	 * 结果：成功
	 */
	public static final int RESULT_SUCCESS = 0;
	
	/**
	 * 结果：失败
	 */
	public static final int RESULT_FAILED = -1;
	
	/**
	 * 服务器返回code
	 */
	public static final int REPORT_RESULT_SUCCESS = 200;
	
	
	/**
	 * Every callback receives the UploadItem it concerns, so one listener can follow several items
	 * passed to the list form of uploadPhoto.
	 */
	public interface UploadProgressListener {

		/**
		 * 当上传进度改变时触发
		 * 
		 * @param percent
		 * @param uploadItem
		 */
		public void onProgress(float percent, UploadItem uploadItem);

		/**
		 * 当上传完成时触发
		 * 
		 * @param item
		 */
		public void onFinish(UploadItem item);

		/**
		 * 当上传出现异常时触发
		 * 
		 * @param item
		 */
		public void onFailure(UploadItem item);

	}
	
	/**
	 * 图片上传
	 * 
	 */
	public List<String> uploadPhoto(Context context, String url,
			List<UploadItem> uploadItemList, UploadProgressListener listener) 
			throws PcgroupLoginException, PcgroupParameterException;
	
	/**
	 * 图片上传
	 * 
	 * @param url
	 * @param uploadItem
	 *            待上传的图片
	 * @param listener
	 *            上传过程中的逻辑处理
	 */
	public String uploadPhoto(Context context, String url, UploadItem uploadItem,
			UploadProgressListener listener) throws PcgroupLoginException, PcgroupParameterException;
	
	/**
	 * 获取贴子全部内容的接口
	 * @param ashr
	 */
	public void getPostsAllContent(AsyncHttpRequest.AsyncHttpResponse ashr) throws PcgroupLoginException;

	/**
	 * 获取楼主贴子内容的接口
	 */
	public void getPostsContent4LZ();

	/**
	 * 获取第N页贴子内容的接口
	 */
	public void getPostsContent4PageNum();

	/**
	 * 获取帖子的回复楼层总数的接口
	 */
	public void getReplyPostsCount();
	
	/**
	 * 发表新帖子的接口
	 * @param url
	 * @param postList
	 * 			需要发送的数据
	 * @return result
	 * 			返回结果
	 * @throws PcgroupParameterException 
	 * @throws PcgroupLoginException
	 */
	public String sendPosts(Context context, String url,
			List<BasicNameValuePair> postList) throws PcgroupLoginException, PcgroupParameterException, IOException, PcgroupHttpResponseException;
	
	/**
	 * 发表回复帖子的接口
	 * @param url
	 * @param postList
	 * 			需要发送的数据
	 * @return result
	 * 			返回结果
	 * @throws PcgroupParameterException 
	 * @throws PcgroupLoginException
	 */
	public String replyPosts(Context context, String url,
			List<BasicNameValuePair> postList) throws PcgroupLoginException, PcgroupParameterException, IOException, PcgroupHttpResponseException;
	
	/**
	 * 贴子或回复点赞的接口
	 */
	public void support();
	
	/**
	 * 回复楼盖的接口
	 * @param onResponse
	 * @throws PcgroupLoginException 
	 */
	public void replyFloor(AsyncHttpRequest.AsyncHttpResponse onResponse) throws PcgroupLoginException;

	/**
	 * 帖子转载的接口
	 */
	public void share();
	
	/**
	 * 收藏帖子的接口
	 */
	void collect();
	
	/**
	 * 判断用户是否赞过该帖子
	 */
	public void hasSupport();
	
	/**
	 * 判断用户是否踩过该帖子
	 */
	public void hasOppose();
	
	
	/**
	 * 获取帖子赞的次数的接口
	 */
	public void getSupportCount();
	
	/**
	 * 判断用户是否收藏过该帖子
	 * @param ashr
	 */
	public void isCollected(AsyncHttpRequest.AsyncHttpResponse ashr) throws PcgroupLoginException;
	
	
	/**
	 * 取消请求
	 */
	public void cancelRequest();
	
	/**
	 * 踩帖子的接口
	 */
	public void oppose();
	
	/**
	 * 获取帖子踩的次数的接口
	 */
	public void getOpposeCount();
	
	/**
	 * 获取贴子阅读的次数的接口
	 */
	public void getReadCount();
	
	/**
	 * 获取贴子收藏的次数的接口
	 */
	public void getCollectCount();
	
	/**
	 * 返回用户是否获得游豆，游豆数量，回复信息
	 */
	public Bundle parseResult(String result);
}
