/*
 * Runs one HTTP POST or GET per call on a shared cached thread pool and reports the outcome as an
 * android Message sent through the caller's HttpHandler. post and get store the URL, parameters,
 * headers and handler in fields and submit this object, whose run reads them on a worker thread.
 * run sends what=200 with the body text, -3 with any other status, -1 on a malformed URL, -2 on an
 * I/O error, or -4 for a POST without parameters. Each URL first passes through target.
 */
package com.vallavio.babybook.common.utils;

import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求工具, get/post
 * response data To String
 * @see RequestParams
 */
public class HttpUtils implements Runnable {
	private Map<String, String> headers;
	private Map<String, String> requestParams;
	private HttpHandler handler;
	/**
	 * Zero until post or get sets it; when it matches neither constant, run sends no request and
	 * no message.
	 */
	private int requestMethod = 0;
	private final int REQUST_POST = 1;
	private final int REQUST_GET = 2;
	private String urlStr;
	
	/**
	 * Static, so every instance shares it and shutdown from any one stops it for all; after that,
	 * submit in post or get throws RejectedExecutionException.
	 */
	public static ExecutorService sExecutroService = Executors
			.newCachedThreadPool();
	
	/**
	 * 是否已关闭线程池
	 * @return
	 */
	public boolean isShutdown(){
		return sExecutroService.isShutdown();
	}
	
	/**
	 * 关闭线程池
	 */
	public void shutdown(){
		if(!isShutdown()){
			// Lets queued and running requests finish but refuses new ones; the isShutdown check
			// only skips a repeated call.
			sExecutroService.shutdown();
		}
	}

	@Override
	public void run() {
		
		if(requestMethod == REQUST_POST){
			HttpURLConnection conn = null;
			try {
				URL url = new URL(target(urlStr));
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				// 10 s to connect and 5 s between reads; a timeout is an IOException and so is
				// reported as -2.
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(5000);
				conn.setDoOutput(true);
				
				/**
				 * 设置请求头
				 */
				if(headers != null){
					Iterator<String> iter = headers.keySet().iterator();
					while (iter.hasNext()) {
						String key = iter.next();
						String value = headers.get(key);
						conn.setRequestProperty(key, value);
						LogUtils.d("当前请求头信息:" + key +": "+ value );
					}
				}
				
				// Checked only after the connection object exists; the early return still runs the
				// finally block, which disconnects it.
				if(requestParams == null){
					// -4: 请求参数为空
					Message msg = handler.obtainMessage(-4,new IllegalArgumentException("请求参数为空!" ).getMessage());
					handler.sendMessage(msg);
					return ;
				}
				
				StringBuilder sb = new StringBuilder();
				Iterator<String> iter = requestParams.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					String value = requestParams.get(key);
					sb.append(key + "=");
					// URLEncoder.encode here uses the platform default charset and turns spaces
					// into +, e.g. {q="a b"} gives "q=a+b&"; a null value is written as the text
					// null.
					sb.append((value == null ? value : URLEncoder.encode(value)) + "&");
				}
				String params = sb.toString();
				// Drops the trailing '&', e.g. "a=1&b=2&" becomes "a=1&b=2"; an empty map gives an
				// empty body.
				if(params.length() > 0){
					params = params.substring(0,params.length()-1);
				}
				// 只输出参数名, 避免密码等参数值进入日志
				LogUtils.d("当前请求参数:" + requestParams.keySet() );
				
				/**
				 * 向服务器写出请求参数
				 */
				OutputStream os = conn.getOutputStream();
				// getBytes also uses the platform default charset.
				os.write(params.getBytes());
				os.flush();
				os.close();
				
				// getResponseCode completes the request and reads the status, so the body has to
				// be written and the stream closed before this call.
				int responseCode = conn.getResponseCode();
				// Only exactly 200 counts as success; 201 or 204, for example, go to -3 with the
				// status code as a boxed Integer.
				if(responseCode == 200){
					InputStream is = conn.getInputStream();
					String content = getStringFromInputStream(is);
					LogUtils.d("post请求拿到内容了吗?:" + content);
					
					//向主线程发送消息
					Message msg = handler.obtainMessage(200,content);
					handler.sendMessage(msg);
				}else{
					//小于200或者大于200的响应码
					Message msg = handler.obtainMessage(-3,responseCode);
					handler.sendMessage(msg);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage(-1,e.getMessage());
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				Message msg = handler.obtainMessage(-2,e.getMessage());
				handler.sendMessage(msg);
			}finally{
				if(conn != null){
					conn.disconnect();
				}
			}
		} else if(requestMethod == REQUST_GET){
			HttpURLConnection conn = null;
			try {
				String params = "";
				if (requestParams != null) {
					StringBuilder sb = new StringBuilder();
					if(! urlStr.contains("?")){
						sb.append("?");
					} else {
						sb.append("&");
					}
					
					Iterator<String> iter = requestParams.keySet().iterator();
					while (iter.hasNext()) {
						String key = iter.next();
						String value = requestParams.get(key);
						sb.append(key + "=");
						//把参数值进行URLEncoder编码
						sb.append(URLEncoder.encode(value) + "&");
					}
					params = sb.toString();
					// Drops the last character: the trailing &, or for an empty map the lone ? or
					// &, so nothing is appended to the URL.
					params = params.substring(0, params.length() - 1);
					// 只输出参数名, 避免敏感参数值进入日志
					LogUtils.d("当前请求参数:" + requestParams.keySet());
				}
				
				StringBuilder builder = new StringBuilder();
				builder.append(urlStr).append(params);
				
				URL url = new URL(target(builder.toString()));
				// 打开连接
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("GET");
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(5000);
				
				// 先设置请求头,再connect..
				if (headers != null) {
					Iterator<String> iter = headers.keySet().iterator();
					while (iter.hasNext()) {
						String key = iter.next();
						String value = headers.get(key);
						conn.setRequestProperty(key, value);
						LogUtils.d("当前请求头信息:" + key + ": " + value);
					}
				}
				
				// No explicit connect: getResponseCode opens the connection and sends the request.
				int responseCode = conn.getResponseCode();
				if (responseCode == 200) {
					InputStream is = conn.getInputStream();
					String content = getStringFromInputStream(is);

					Message msg = handler.obtainMessage(200,content);
					handler.sendMessage(msg);
				} else {
					Message msg = handler.obtainMessage(-3,responseCode);
					handler.sendMessage(msg);
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				
				Message msg = handler.obtainMessage(-1,e.getMessage());
				handler.sendMessage(msg);
			} catch (IOException e) {
				e.printStackTrace();
				// 能想到的问题包括: 网络没有, 服务器已宕机
				Message msg = handler.obtainMessage(-2,e.getMessage());
				handler.sendMessage(msg);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		
	}
	
	/**
	 * 使用post方式向指定url发送请求,并接收响应内容
	 * 请使用run & onSuccess 方法,在主线程中不能被阻塞(即在onSuccess中处理服务器响应), 
	 * @param urlStr 请求路径
	 * @param requestParams 请求参数
	 * @param headers 请求头
	 * @param handler 接口回调
	 * @see #get(String, Map, Map, HttpHandler)
	 * @see #run()
	 */
	public void post(String urlStr, Map<String, String>  requestParams, Map<String, String>  headers, HttpHandler handler) {
		this.urlStr = urlStr;
		this.requestParams = requestParams;
		this.headers = headers;
		this.handler = handler;
		this.requestMethod = REQUST_POST;
		
		sExecutroService.submit(this);
	}

	/**
	 * 使用get方式向指定url发送请求, 并接收响应结果
	 * 请使用run & onSuccess 方法,在主线程中不能被阻塞(即在onSuccess中处理服务器响应), 
	 * @param urlStr 请求路径
	 * @param requestParams 请求参数
	 * @param headers 请求头
	 * @param handler 接口回调
	 * @see #post(String, Map, Map, HttpHandler)
	 * @see #run()
	 */
	public void get(String urlStr, Map<String, String>  requestParams, Map<String, String>  headers, HttpHandler handler) {
		this.urlStr = urlStr;
		this.requestParams = requestParams;
		this.headers = headers;
		this.handler = handler;
		this.requestMethod = REQUST_GET;
		
		sExecutroService.submit(this);
	}
	
	/**
	 * 从输入流中读取数据, 转换成String
	 * @param is 输入流
	 * @return
	 * @throws IOException
	 */
	private String getStringFromInputStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		// Reads in 1024-byte chunks until read returns -1, so the whole body is held in memory
		// before it is converted.
		while ((len = is.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		is.close();
		String html = baos.toString();// 把流中的数据转换成字符串, 采用平台默认编码
		baos.close();
		return html;
	}
	
	/**
	 * 封装了一个请求参数
	 */
	public class RequestParams {
		/**
		 * Non-static inner class: it creates the enclosing instance's map if absent and puts into
		 * it, but post and get then replace that field with their own argument.
		 */
		public RequestParams() {
			if(requestParams == null){
				requestParams = new HashMap<String, String>();
			}
		}
		public void put(String key, String value) {
			requestParams.put(key, value);
		}
	}
	
	/**
	 * 封装了一个请求头
	 */
	public class RequestHeaders {
		public RequestHeaders() {
			if(headers == null){
				headers = new HashMap<String, String>();
			}
		}
		public void put(String key, String value) {
			headers.put(key, value);
		}
	}

	/**
	 * The one place this HTTP path reads the server setting: where babybook.server is set, the
	 * request goes to that server's scheme, host and port, keeping path and query. The doppler
	 * recording's upload and download (UploadFetalAudioUtils) follow the setting through it too.
	 */
	public static String target(String url) {
		String server = System.getProperty("babybook.server");
		okhttp3.HttpUrl u = url == null ? null : okhttp3.HttpUrl.parse(url.trim());
		okhttp3.HttpUrl s = server == null ? null : okhttp3.HttpUrl.parse(server.trim());
		// HttpUrl.parse returns null for text that isn't an http or https URL, so an unset or
		// unparsable setting, or a non-HTTP url, comes back unchanged.
		if (u == null || s == null) {
			return url;
		}
		return u.newBuilder().scheme(s.scheme()).host(s.host()).port(s.port()).build().toString();
	}
}
