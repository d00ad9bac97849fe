/*
 * Builds and sends the HTTP requests behind article and product comments: listing pages, posting
 * comments and replies, and upvoting, then reads list and page-count fields out of the JSON
 * replies. List fetches go straight to AsyncHttpRequest.get with the caller's handler. Every post
 * goes through postHttp, which attaches a Cookie header, and answers through an
 * AsyncHttpResponseImpl that turns the server's result code into one of the
 * OnCommentOperateListener callbacks. Endpoint URLs come from InterfaceManager by key. The class
 * keeps no instance state, and its parse helpers work on whatever JSONObject the caller got back
 * from a list request.
 */
package com.vallavio.babybook.information.comments;

import android.content.Context;
import android.os.Bundle;

import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.CommentsSubData;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsHelper {
    /**
     * Sent as pageSize on both list requests, so the page numbers callers pass count in steps of
     * 20 entries.
     */
    private static final int PAGE_SIZE = 20;

    /**
     *  获取资讯评论列表
     */
    public void getCommentsList(Context context, String commentId, String articleId, int page, AsyncHttpRequest.AsyncHttpResponse handler, boolean isHot) {
        // A null commentId or articleId stops here with only a log line; the handler is never
        // called, so the caller gets no reply at all.
        if (commentId == null || articleId == null || handler == null || context == null) {
			LogUtils.e("CommentsHelper","will not do request comments because params is null");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (isHot) {
            params.put("reverse","1");
        } else {
            params.put("reverse","0");
        }
        // Page numbers start at 1; zero or negative values are raised to 1, so page 0 and page 1
        // request the same data.
        if (page <= 0) {
            page = 1;
        }
        params.put("pageSize", PAGE_SIZE + "");
        params.put("pageNo", page + "");
        params.put("articleId", articleId);
        String versionCode = String.valueOf(Env.versionCode);
        // Drops the last digit of the version code, so 1234 is sent as v=123; a one-digit code
        // becomes an empty string.
        params.put("v", versionCode.substring(0, versionCode.length() - 1));

        String url;
        String href = InterfaceManager.getUrl("ARTICLE_COMMENTS_LIST");
        String id = commentId;
        // The comment id becomes the last path segment of the URL; when StringUtils.isEmpty
        // reports it empty, "0" is appended instead.
        if (StringUtils.isEmpty(id)) {
            id = "0";
        }

        url = href + id;
        LogUtils.d("CommentsHelper:getCommentsList评论列表url - > " + url + "  评论id:" + commentId);
        AsyncHttpRequest.get(url, params, handler);
    }

    /**
     * 获取商品详情的评论
     */
    public void getProductCommentsList(Context context, String productId, int page, AsyncHttpRequest.AsyncHttpResponse handler, boolean isHot) {
        // Unlike getCommentsList, productId is not checked here, only the handler and context.
        if (handler == null || context == null) {
            LogUtils.e("CommentsHelper","will not do request comments because params is null");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (isHot) {
            params.put("reverse","1");
        } else {
            params.put("reverse","0");
        }
        if (page <= 0) {
            page = 1;
        }
        params.put("pageSize", PAGE_SIZE + "");
        params.put("pageNo", page + "");
        params.put("productId", productId + "");

        String url;
        String href = InterfaceManager.getUrl("COMMENT_LIST");
        // The product endpoint takes the product id as a query parameter rather than a path
        // segment.
        url = href;
        AsyncHttpRequest.get(url, params, handler);
    }

    /**
     * 发表评论接口
     *
     * @param isRealName                -  是否实名, true:实名   false:匿名
     * @param articleUrl          -  文章的完整Url
     * @param comment                   -  评论内容
     * @param context                   -   context
     * @param replyFloor                -  回复已有的评论
     * @param listener
     */
    public void postComment(final boolean isRealName, final String articleUrl, final String comment, Context context, int replyFloor, final OnCommentOperateListener listener, boolean ytbHandle){
        // Missing arguments throw here instead of reaching the listener; listener itself is not
        // checked and is called without a null test below.
        if (articleUrl == null || comment == null || context == null){
            throw new IllegalArgumentException("params is null");
        }

        Map<String,String> params =new HashMap<String, String>();
        params.put("content",comment);
        params.put("url", articleUrl);
        params.put("client", Env.POST_SOURCE);

        // A replyFloor above 0 adds the replyFloor2 field; 0 or less leaves it out of the form.
        if (replyFloor > 0) {
            params.put("replyFloor2",replyFloor+"");
        }

        // A real-name post needs a logged-in account: without one the listener gets
        // ERROR_CODE_NOT_LOGIN and no request is sent. isRealName is also passed to postHttp as
        // withLogin, so only real-name posts carry the session cookie.
        if (isRealName){

            if (!AccountUtils.isLogin(context)){
                listener.onError(OnCommentOperateListener.ERROR_CODE_NOT_LOGIN);
                return;
            }

            params.put("anonymous", "0");
        }else{
            params.put("anonymous", "1");
        }

        if (ytbHandle) {
            params.put("urlHandle", "1");
        }
        LogUtils.d("params  :   "+params);
        // Every post records the account header, nickname and a comment-use event with
        // PrivacyCollection before the request goes out, whatever the request's outcome.
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER, AccountUtils.getHeader());
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME, AccountUtils.getNickname());
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COMMENT);
        // If the create-comment URL is null or empty, postHttp returns without sending, and none
        // of the listener callbacks fire.
        postHttp(context, InterfaceManager.getUrl("ARTICLE_CREATE_COMMENT"), params, isRealName, new AsyncHttpResponseImpl(){
            @Override
            public void onSuccess(String content) {
                // A null body, or one parseJson cannot read, is still reported as success with a
                // null Bundle.
                if(null != content){
                    JSONObject json = parseJson( content);
                    LogUtils.d("CommentsHelper:postComment发表评论成功后返回的数据->" + json);
                    if(null == json){
                        listener.onSuccess(null);
                    }else{
                        // optInt yields 0 when resultCode is absent, so a JSON reply without it
                        // counts as success; only a negative code, such as -1, goes to onFailure
                        // with resultMsg.
                        int resultCode = json.optInt("resultCode");
                        if (resultCode >=0 ) {
                            Bundle result =new Bundle();
                            result.putString(OnCommentOperateListener.RESULT_KEY_MSG, "发表成功");
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(json.optString("resultMsg"));
                        }
                    }
                }else{
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Exception error) {
                // Transport failures map to ERROR_CODE_NET, kept apart from server-side
                // rejections, which go to onFailure.
                listener.onError(OnCommentOperateListener.ERROR_CODE_NET);
            }
        });
    }

    /**
     * 发表商品评论
     *
     * @param withLogin                 -  是否带登录信息提交
     * @param comment                   -  评论内容
     * @param context                   -   context
     * @param listener
     */
    public void postProductComment(final boolean withLogin, final String comment, Context context, final String productId, final String token, final int evaluation, final OnCommentOperateListener listener){
        // No argument is checked here, and no login check is made; the token is sent as the
        // username field.
        Map<String,String> params =new HashMap<String, String>();
        params.put("content",comment);
        params.put("evaluation",evaluation + "");
        params.put("productId", productId);
        params.put("username", token);

        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER, AccountUtils.getHeader());
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME, AccountUtils.getNickname());
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COMMENT);
        // withLogin picks the session cookie or the key=0 cookie in postHttp, the same way as in
        // postComment.
        postHttp(context, InterfaceManager.getUrl("POST_PRODUCT_COMMENT"), params, withLogin, new AsyncHttpResponseImpl(){
            @Override
            public void onSuccess(String content) {
                if(null != content){
                    JSONObject json = parseJson( content);
                    LogUtils.d("CommentsHelper:postProductComment发表评论成功后返回的数据->" + json);
                    if(null == json){
                        listener.onSuccess(null);
                    }else{
                        // Product endpoints report through retCode and desc instead of resultCode
                        // and resultMsg; a missing retCode reads as 0 and counts as success.
                        int resultCode = json.optInt("retCode");
                        if (resultCode >=0 ) {
                            Bundle result =new Bundle();
                            result.putString(OnCommentOperateListener.RESULT_KEY_MSG, "发表成功");
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(json.optString("desc"));
                        }
                    }
                }else{
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Exception error) {
                listener.onError(OnCommentOperateListener.ERROR_CODE_NET);
            }
        });
    }

    /**
     * 商品评论回复
     *
     * @param withLogin                 -  是否带登录信息提交
     * @param comment                   -  评论内容
     * @param context                   -   context
     * @param listener
     */
    public void postProductReplyComment(final boolean withLogin, final String comment, Context context, final String commentId, final String token, final OnCommentOperateListener listener){
        // Same flow as postProductComment, with commentId in place of productId and evaluation; a
        // retCode of 0 or above means success.
        Map<String,String> params =new HashMap<String, String>();
        params.put("content",comment);
        params.put("commentId", commentId);
        params.put("username", token);

        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_HEADER, AccountUtils.getHeader());
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_ACCOUNT_NICKNAME, AccountUtils.getNickname());
        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COMMENT);
        postHttp(context, InterfaceManager.getUrl("POST_PRODUCT_REPLY"), params, withLogin, new AsyncHttpResponseImpl(){
            @Override
            public void onSuccess(String content) {
                if(null != content){
                    JSONObject json = parseJson( content);
                    LogUtils.d("CommentsHelper:postProductReplyComment发表评论成功后返回的数据->" + json);
                    if(null == json){
                        listener.onSuccess(null);
                    }else{
                        int resultCode = json.optInt("retCode");
                        if (resultCode >=0 ) {
                            Bundle result =new Bundle();
                            result.putString(OnCommentOperateListener.RESULT_KEY_MSG, "发表成功");
                            listener.onSuccess(result);
                        }else{
                            listener.onFailure(json.optString("desc"));
                        }
                    }
                }else{
                    listener.onSuccess(null);
                }
            }

            @Override
            public void onFailure(Exception error) {
                listener.onError(OnCommentOperateListener.ERROR_CODE_NET);
            }
        });
    }

    /**
     * 支持评论
     *
     * @param context
     *            context
     * @param commentId
     *            评论id
     */
    public static void supportComment(Context context, final String commentId,
                               final OnCommentOperateListener operateListener) {
        if (commentId == null && context == null) {
            return;
        }
        // The id goes into the cid query parameter, with sp fixed at 1.
        String url = InterfaceManager.getUrl("ARTICLE_SUPPORT_COMMENT") + "?cid="
                + (commentId) + "&sp=" + 1;
        AsyncHttpRequest.get(url, true,
                new AsyncHttpResponseImpl() {
                    @Override
                    public void onSuccess(JSONObject content) {
                        // operateListener may be null in both support calls; the request is still
                        // sent and its result is ignored.
                        if (operateListener != null) {
                            if (content != null) {
                                // Here status 0 is the only success value; any other status goes
                                // to onFailure with the message field, and a null body counts as
                                // success.
                                int status = content.optInt("status");
                                if (status == 0) {
                                    operateListener.onSuccess(null);
                                } else {
                                    operateListener.onFailure(parseMessage(content));
                                }
                            } else {
                                operateListener.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        if (operateListener != null) {
                            operateListener.onError(OnCommentOperateListener.ERROR_CODE_NET);
                        }
                    }
                });
    }

    /**
     * 支持评论 商品
     *
     * @param context
     *            context
     * @param commentId
     *            评论id
     */
    public static void supportCommentUserful(Context context, final String commentId,
                                      final OnCommentOperateListener operateListener) {
        if (commentId == null && context == null) {
            return;
        }
        // The comment id is appended directly to the end of the endpoint URL.
        String url = InterfaceManager.getUrl("DING_USERFUL") + commentId;
        AsyncHttpRequest.get(url, true,
                new AsyncHttpResponseImpl() {
                    @Override
                    public void onSuccess(JSONObject content) {
                        if (operateListener != null) {
                            if (content != null) {
                                // This endpoint uses 200 in retCode for success, so a missing
                                // retCode, read as 0, goes to onFailure with desc; a null body
                                // still counts as success.
                                int status = content.optInt("retCode");
                                if (status == 200) {
                                    operateListener.onSuccess(null);
                                } else {
                                    operateListener.onFailure(content.optString("desc"));
                                }
                            } else {
                                operateListener.onSuccess(null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Exception error) {
                        if (operateListener != null) {
                            operateListener.onError(OnCommentOperateListener.ERROR_CODE_NET);
                        }
                    }
                });
    }

    /**
     * 解析错误信息
     *
     * @param content
     *            json
     * @return 错误信息，无错误信息时返回空字符串
     */
    private static String parseMessage(JSONObject content) {
        // Returns the message field, or an empty string when content is null or has no message,
        // since optString gives an empty string for missing keys.
        if (content == null) {
            return "";
        }
        return content.optString("message");
    }

    /**
     * 将一个字符串转换成json对象，json格式错误或输入参数为空时将返回null
     *
     * @param json
     *            json的字符串
     * @return json
     */
    private JSONObject parseJson(String json)
    {
        if (json == null){
            return null;
        }

        // Any JSONException becomes null, so callers cannot tell malformed text from a null input.
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }


    private static void postHttp(Context context, String url, Map<String,String> params, boolean withLogin, AsyncHttpRequest.AsyncHttpResponse responseHandler){

        // A null or empty URL sends nothing and never calls responseHandler, so the caller's
        // listener gets no callback.
        if (null == url || url.isEmpty()) {
            return;
        }

        Map<String, String> headers = new HashMap<String, String>();
        // 不带登录信息或未登录时cookie用"0"
        if(withLogin){
            Account account = AccountUtils.getLoginAccount(context);
            if (account != null) {
                // The logged-in account's session id is turned into the cookie value by
                // InterfaceManager.getLoginCookie.
                headers.put("Cookie", InterfaceManager.getLoginCookie(account.getSessionId()));
            } else {
                headers.put("Cookie", InterfaceManager.getLoginCookieKey() + "=0");
            }
        } else {
            headers.put("Cookie", InterfaceManager.getLoginCookieKey() + "=0");
        }

        // Only the header names are logged, not the cookie value.
        LogUtils.d("CommentsHelper->post提交评论的url:" + url + " 参数:" + params.toString() + " header:" + headers.keySet().toString());
        AsyncHttpRequest.post(url, headers, params, responseHandler);
    }

    /**
     * 从json的第一层获取热门评论
     *
     * @param json
     *            resposne的json数据
     * @return 未找到对应的key或json数据为null时将返回null
     */
    public List<CommentsSubData> parseHotCommentsFromResult(JSONObject json)
    {
        // Reads the top-level hot-comments array; see parseComments for the null and empty cases.
        return parseComments(json,"hot-comments");
    }

    private List<CommentsSubData> parseComments(JSONObject json, String key)
    {
        // Returns null when json or key is missing, or when the key does not hold an array, but an
        // empty list for an empty array, so callers must tell null apart from empty.
        if (json == null || StringUtils.isEmpty(key)){
            return null;
        }

        JSONArray array =json.optJSONArray(key);
        if (array == null)
        {
            return null;
        }

        List<CommentsSubData> comments = new ArrayList<CommentsSubData>();
        CommentsSubData comment;
        // Each element goes through CommentsSubData.parse; a non-object element reaches it as null
        // from optJSONObject, and whatever parse returns is added, so the list has the same length
        // as the array.
        for (int index = 0; index < array.length(); index++)
        {
            comment =CommentsSubData.parse(array.optJSONObject(index));
            comments.add(comment);
        }
        return comments;
    }

    /**
     * 从json的第一层获取评论列表
     *
     * @param json
     *            resposne的json数据
     * @return 未找到对应的key或json数据为null时将返回null
     */
    public List<CommentsSubData> parseComments(JSONObject json)
    {
        return parseComments(json,"comments");
    }

    /**
     * 获取评论的总页码
     *
     * @param json
     * @return
     */
    public int getCommentsPageCount(JSONObject json){
        // Returns 0 when json is null; otherwise it returns pageCount, which optInt also reads as
        // 0 when absent.
        if (json == null){
            return 0;
        }

        return json.optInt("pageCount");
    }

    /**
     * 获取商品评论的总页码
     *
     * @param json
     * @return
     */
    public int getProductCommentsPageCount(JSONObject json){
        if (json == null){
            return 0;
        }

        // The product reply carries no page count, so it is derived by rounding up: total 45 with
        // pageSize 20 gives 2 with remainder 5, so 3 pages, while total 40 gives exactly 2. A
        // missing or non-positive pageSize returns 0 before any division by zero.
        int total = json.optInt("total");
        int pageSize =json.optInt("pageSize");
        if (pageSize <= 0) {
            return 0;
        }
        int resdio = total % pageSize;
        int pagecount = total / pageSize;
        if (resdio == 0) {
            return pagecount;
        } else {
            return pagecount + 1;
        }
    }

    /**
     * Callback contract for the post and support calls. onSuccess covers accepted operations, and
     * its Bundle may be null when the reply was empty or unreadable. onFailure carries the
     * server's message for rejected ones. onError carries ERROR_CODE_NET or ERROR_CODE_NOT_LOGIN.
     */
    public interface OnCommentOperateListener{
        String RESULT_KEY_MSG = "message";//获取发表错误消息的key
        int RESULT_SUCCESS = 1;//操作成功

        int ERROR_CODE_NET = -11;//操作失败，网络错误
        int ERROR_CODE_NOT_LOGIN = -44;//操作失败，未登陆
        int ERROR_CODE_ARGUMENT = -21;//操作失败，参数错误

        void onSuccess(Bundle result);
        void onFailure(String message);
        void onError(int errorCode);
    }
}
