/*
 * Plain data holders for HTTP replies: the base class carries a result code, message and request
 * timestamp, and each nested subclass adds login credentials or a map of custom info to those
 * shared fields.
 */
package com.vallavio.babybook.happybaby.live.room.http;

import java.util.Map;

public class HttpResponse{
    public transient static int CODE_OK;

    /**
     * 错误代码
     */
    public int code;
    /**
     * 错误消息
     */
    public String message;
    /**
     * 请求时间戳
     */
    public long timestamp;

    public static class LoginResponse extends HttpResponse {
        /**
         * 用户ID
         */
        public String userID;
        /**
         * 登录token
         */
        public String token;
    }

    public static class GetCustomInfoResponse extends HttpResponse {
        /**
         * 自定义信息
         */
        public Map<String, Object> custom;
    }
}
