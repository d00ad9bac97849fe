/*
 * Adds or removes a user's bookmark on a content item and reports whether an item is bookmarked,
 * keeping a local SQLite table, collect_data, as a cache of one flag per (cid, type) alongside
 * server calls. onCollect checks the item and the login, shows a wait dialog, then asks isCollect.
 * isCollect answers from the table when a row exists; otherwise it queries the server and stores
 * the answer. The answer picks the add or delete request, whose success updates the row and
 * notifies the OperatorListener. checkCollectBg uses the same check to pick a star image, and
 * batchInsert and clear load or wipe the whole table.
 */
package com.vallavio.babybook.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.model.CollectionBean;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.dialog.WaitDialog;
import com.vallavio.babybook.happybaby.module.common.float_lib.util.DeviceUtil;
import com.vallavio.babybook.main.utils.PrivacyCollection;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏相关工具类
 */
public class CollectUtils {

    /**
     * Column names of collect_data, shared by the SQL strings and ContentValues in
     * CollectOperator.
     */
    public static final String COLUMN_CID = "cid";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_FLAG = "flag";
    /**
     * Values stored in the flag column; isCollect also compares the server's "code" field against
     * them.
     */
    private static final int FLAG_UNCOLLECTED = 0; // 0:取消收藏/添加记录
    private static final int FLAG_COLLECTED = 1;   // 1:收藏/添加记录
    // 触发监听器回调时的错误码
    private static final int ERROR_CODE_NET = 1; // 网络错误
    /**
     * Passed to OperatorListener.onFailure; with ERROR_CODE_OTHER the msg is the server's own
     * "msg" text.
     */
    private static final int ERROR_CODE_NOT_LOGIN = 2; // 未登录
    private static final int ERROR_CODE_OTHER = 3; // 其他错误(此错误码将原样输出接口返回的错误信息)
    /**
     * Compared with the "result" field of every response; in collect and unCollect any value other
     * than these two is also handled as ERROR_CODE_OTHER.
     */
    private static final int RESPONSE_SUCCESS = 1; // 接口响应正常
    private static final int RESPONSE_EXCEPTION = 0; // 接口响应返回结果为异常
    /**
     * One operator is shared by all static methods, so its database field is shared state.
     */
    private static final CollectOperator operator = new CollectOperator();

    /**
     * 收藏类型
     */
    public enum CollectType {
        /**
         * Each constant carries the code sent as the "type" parameter and stored in the type
         * column; the codes are not in declaration order, e.g. ARTICLE is "0".
         */
        POST("5"),          // 帖子
        COLLEGE("7"),       // 育儿学院
        COOK_BOOK("8"),     // 图集
        ARTICLE("0"),        // 文章
        QA("6"),          //问答
        WIKI("1"),
        VIDEO("11"),//视频
        COURSE("12"), //育儿课程
        TRIAL("13"), //育儿试用
        VIDEOCOURSE("14"),//视频课程(鸿雁)
        SHORTVIDEO("15"),//短视频(鸿雁)；
        ;

        private final String value;

        CollectType(String v) {
            value = v;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 用于实现收藏的model要实现此接口
     * 
     */
    public interface Collectable extends Serializable {
        /**
         * Every operation needs a non-blank id and a non-null type; onCollect and collect also
         * need a non-blank title.
         */
        public CollectType getCollectType();
        public String getCollectTitle();
        public String getCollectId();
    }

    /**
     * errorCode is one of the ERROR_CODE_* values; msg is either server text or a fixed message.
     */
    public interface OperatorListener {
        public void onSuccess(String msg);
        public void onFailure(int errorCode, String msg);
    }
    /**
     * Result of isCollect; onFailure carries no reason, so a missing login, a network error and an
     * unexpected reply all arrive the same way.
     */
    public interface ResultHandler{
        public void onSuccess(Collectable model, boolean isCollected);
        public void onFailure();
    }
    /**
     * 获取一个Collectable对象
     *
     * @param type
     * @param title
     * @param id
     * @return
     */
    public static Collectable parse(final CollectType type, final String title, final String id) {
        // The three arguments are captured as given, with no checks; null or blank values surface
        // later when the get*FromModel helpers return null.
        return new Collectable() {
            @Override
            public CollectType getCollectType() {
                return type;
            }
            @Override
            public String getCollectTitle() {
                return title;
            }
            @Override
            public String getCollectId() {
                return id;
            }
        };
    }

    /**
     * 根据被收藏Model获取所收藏的类型(获取失败返回null)
     *
     * @param model
     * @return
     */
    private static String getTypeFromModel(Collectable model) {
        // Returns the enum's code, e.g. a model of type COURSE gives "12"; a null model or type
        // gives null.
        if (model == null) return null;
        CollectType collectType = model.getCollectType();
        if (collectType == null) {
            return null;
        }
        return collectType.getValue();
    }

    /**
     * 根据被收藏Model获取所收藏内容的id(获取失败返回null)
     *
     * @param model
     * @return
     */
    private static String getCidFromModel(Collectable model) {
        if (model == null) {
            return null;
        }
        String collectId = model.getCollectId();
        // Blank ids are turned into null so that callers need only one null check.
        if (StringUtils.isBlank(collectId)) {
            return null;
        }
        return collectId;
    }

    private static String getTitleFromModel(Collectable model) {
        if (model == null) {
            return null;
        }
        String title = model.getCollectTitle();
        // Same for the title; onCollect treats a blank title like a missing one and stops.
        if (StringUtils.isBlank(title)) {
            return null;
        }
        return title;
    }

    /**
     * Both callback helpers skip a null listener.
     */
    private static void doSuccessCallBack(OperatorListener listener, String msg) {
        if (listener != null) {
            listener.onSuccess(msg);
        }
    }
    private static void doFailureCallBack(OperatorListener listener, String msg, int errCode) {
        if (listener != null) {
            listener.onFailure(errCode, msg);
        }
    }

    /**
     * 动画作用,点击事件等处理
     *
     * @param mActivity
     * @param model
     * @param outAnimView
     * @param listener
     */
    public static void onCollect(Activity mActivity, Collectable model, View outAnimView,
            OperatorListener listener) {
        // The animation and the login redirect run only when both the activity and the view are
        // given. In that case a logged-out user is sent to login and no request is made; without
        // them, the three-argument onCollect reports the missing login through the listener
        // instead.
        if (mActivity != null && outAnimView != null) {
            Animation a = AnimationUtils.loadAnimation(mActivity, R.anim.article_mode_scale_in);
            outAnimView.startAnimation(a);
            if (!AccountUtils.isLogin(mActivity)) {
                JumpUtils.toLoginActivity(mActivity);
                return;
            }
        }
        LogUtils.i("devtag","collect cid=" + getCidFromModel(model)
		        + ",title=" + getTitleFromModel(model)
		        + ",type=" + getTypeFromModel(model));
        onCollect(mActivity, model, listener);
    }

    public static void onCollect(final Activity mContext, final Collectable collect, final OperatorListener listener) {
        String type = getTypeFromModel(collect);
        String cid = getCidFromModel(collect);
        final String title = getTitleFromModel(collect);
        // Stops silently, with no callback, when the context or any of type, id and title is
        // missing.
        if (mContext == null || type == null || cid == null || title == null) {
            LogUtils.d("title   :   " + title);
            return;
        }
        // A null listener also stops the whole operation, even though the callback helpers would
        // accept null.
        if (listener == null) {
            return;
        }
        // Both a missing account and a blank session id count as not logged in and produce
        // ERROR_CODE_NOT_LOGIN.
        Account account = AccountUtils.getLoginAccount(mContext);
        if (account != null) {
            String sessionId = account.getSessionId();
            if (sessionId == null || StringUtils.isBlank(sessionId)) {
                // 未登录
                doFailureCallBack(listener, "您还未登录", ERROR_CODE_NOT_LOGIN);
                return;
            }
        } else {
            doFailureCallBack(listener, "您还未登录", ERROR_CODE_NOT_LOGIN);
            return;
        }
        // 判断是否已收藏,再决定收藏或取消收藏
        final WaitDialog dialog = new WaitDialog(mContext);
        dialog.show("处理中", true, null);
        isCollect(mContext, collect, new ResultHandler() {
            @Override
            public void onSuccess(Collectable collectable, boolean isCollected) {
                // Toggle: if the item is already bookmarked the delete request runs, otherwise the
                // add request.
                if (isCollected) {
                    // 取消收藏
                    unCollect(mContext, dialog, collect, listener);
                } else {
                    // 收藏
                    collect(mContext, dialog, collect, listener);
                }
            }
            @Override
            public void onFailure() {
                // Any isCollect failure, including a lost login or an unexpected reply code,
                // reaches the listener as ERROR_CODE_NET; the dialog closes after 500 ms.
                dialog.show("网络不佳", false, R.drawable.app_toast_cancle);
                dialog.delayCancel(500);
                doFailureCallBack(listener, "网络不佳", ERROR_CODE_NET);
            }
        });
    }

    private static void collect(final Context mContext, final WaitDialog dialog, final Collectable collect, final OperatorListener listener){
        String type = getTypeFromModel(collect);
        String cid = getCidFromModel(collect);
        String title = getTitleFromModel(collect);

        // Only the add request sends the title.
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("token", DeviceUtil.getUniqueID()); // 传入设备id
        params.put("id", cid);
        params.put("title", title);

        Map<String, String> header = new HashMap<>();
        // The login cookie goes in a "cookie" header here, while unCollect sends the session id as
        // a form parameter.
        String collectCookie = AccountUtils.getLoginCookieByEnv();
        header.put("cookie", collectCookie);
        dialog.show("处理中...", true, null);
        AsyncHttpRequest.post(InterfaceManager.getUrl("ADD_COLLECT"), header, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject mResult = new JSONObject(content);
                    LogUtils.d("收藏result " + content);
                    int RESULT_FLAG = mResult.optInt("result");
                    String msg = mResult.optString("msg");
                    // optInt yields 0 when "result" is missing or not numeric, so such a reply is
                    // handled like RESPONSE_EXCEPTION.
                    if (RESPONSE_EXCEPTION == RESULT_FLAG) {
                        // 异常
                        doFailureCallBack(listener, msg, ERROR_CODE_OTHER);
                        onFailured(mContext, true, dialog);
                    } else if (RESPONSE_SUCCESS == RESULT_FLAG) {
                        // success
                        // mofang Statistics collect event
                        String collectType = null;
                        // Maps the type to an analytics label; COLLEGE, VIDEO, VIDEOCOURSE and
                        // SHORTVIDEO fall to default, so no event is sent for them.
                        switch (collect.getCollectType()) {
                            case ARTICLE:
                                collectType = "文章";
                                break;
                            case POST:
                                collectType = "帖子";
                                break;
                            case QA:
                                collectType = "问答";
                                break;
                            case COOK_BOOK:
                                collectType = "图集";
                                break;
                            case WIKI:
                                collectType = "百科";
                                break;
                            case COURSE:
                                collectType = "课程";
                                break;
                            case TRIAL:
                                collectType = "试用";
                                break;
                            default:
                                break;
                        }
                        if(!TextUtils.isEmpty(collectType)) {
                            Mofang.onEvent(mContext, "collect", collectType);
                        }
                        // The local row is set to collected before the UI and listener are told,
                        // so a following isCollect answers from the table without the network.
                        localCollect(collect);
                        onSuccessed(mContext, true, dialog);
                        doSuccessCallBack(listener, msg);
                        // 数据统计"分享模块-收藏"
                        MFEventUtils.appShareCollectionClickEvent(mContext, false);
                        PrivacyCollection.collect(PrivacyCollection.TYPE.USER_USE_COLLECT);
                    } else {
                        doFailureCallBack(listener, msg, ERROR_CODE_OTHER);
                        onFailured(mContext, true, dialog);
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON is routed to this callback's onFailure, so
                    // the listener gets ERROR_CODE_NET and the dialog shows the add failure.
                    onFailure(e);
                }
            }

            @Override
            public void onFailure(Exception error) {
                doFailureCallBack(listener, "收藏失败，请稍后再试", ERROR_CODE_NET);
                onFailured(mContext, true, dialog);
            }
        });
    }

    private static void unCollect(final Context mContext, final WaitDialog dialog, final Collectable collect, final OperatorListener listener){
        String type = getTypeFromModel(collect);
        String cid = getCidFromModel(collect);
        // Unlike onCollect, null inputs throw here; on the onCollect path they were already
        // checked.
        if (mContext == null || type == null || cid == null) {
                throw new IllegalArgumentException("do collect: params is null!");
        }
        // Relies on onCollect having confirmed a logged-in account before this runs.
        String loginCookie = AccountUtils.getLoginAccount(mContext).getSessionId();
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        // The session id is sent under a key chosen for the current environment; no cookie header
        // is passed for this request.
        params.put(AccountUtils.getLoginCookieKeyByEnv(), loginCookie);
        params.put("token", DeviceUtil.getUniqueID()); // 传入设备id
        params.put("id", cid);
        // No dialog.show here; the dialog still shows the text set in onCollect until onSuccessed
        // or onFailured replaces it.
        AsyncHttpRequest.post(InterfaceManager.getUrl("DELETE_COLLECT"), null, params, new AsyncHttpResponseImpl() {
            @Override
            public void onSuccess(String content) {
                try {
                    JSONObject mResult = new JSONObject(content);
                    int RESULT_FLAG = mResult.optInt("result");
                    String msg = mResult.optString("msg");
                    LogUtils.d("devtag","取消收藏result " + content);
                    // Same result handling as collect: 0 or any unknown value fails with the
                    // server msg, 1 clears the local flag.
                    if (RESPONSE_EXCEPTION == RESULT_FLAG) {
                        // 异常
                        doFailureCallBack(listener, msg, ERROR_CODE_OTHER);
                        onFailured(mContext, false, dialog);
                    } else if (RESPONSE_SUCCESS == RESULT_FLAG) {
                        // success
                        localUnCollect(collect);
                        onSuccessed(mContext, false, dialog);
                        doSuccessCallBack(listener, msg);
                    } else {
                        doFailureCallBack(listener, msg, ERROR_CODE_OTHER);
                        onFailured(mContext, false, dialog);
                    }
                } catch (JSONException e) {
                    // Parse errors go to onFailure below and reach the listener as ERROR_CODE_NET.
                    onFailure(e);
                }
            }
            @Override
            public void onFailure(Exception error) {
                doFailureCallBack(listener, "取消收藏失败，请稍后再试", ERROR_CODE_NET);
                onFailured(mContext, false, dialog);
            }
        });
    }

    /**
     * 将所有收藏列表拿下来,写入sql
     *
     * @param list 收藏列表
     * @return
     */
    public static boolean batchInsert(List<CollectionBean> list) {
        // Returns false for a null or empty list, or when the database is not open.
        return operator.insertList(list);
    }

    /**
     * 清空本地收藏
     */
    public static void clear(){
        // Deletes every row; afterwards isCollect asks the server again for each item.
        operator.deleteAll();
    }

    /**
     * 检查是否被收藏(先从本地加载判断,再向服务器请求)
     *
     * @param mContext
     * @param model
     * @param handler
     */
    public static void isCollect(final Context mContext, final Collectable model, final ResultHandler handler) {
        // A null context or model throws, while a null handler just returns.
        if (mContext == null || model == null) {
            throw new IllegalArgumentException("do is collect: params is null!");
        }
        if (handler == null) {
            return;
        }
        // Local first: when a row exists the answer comes from its flag, with no login check or
        // network, and the handler is called before isCollect returns.
        if (operator.isInDB(model)){
            if (operator.isCollected(model)){
                handler.onSuccess(model, true);
                return;
            } else {
                handler.onSuccess(model, false);
                return;
            }
        } else {

            // Only the server path needs a login; each failed check ends with handler.onFailure.
            if (!AccountUtils.isLogin(mContext)) {
                handler.onFailure();
                return;
            }
            Account account = AccountUtils.getLoginAccount(mContext);
            if(account != null){
                String sessionId = account.getSessionId();
                if (sessionId == null || StringUtils.isBlank(sessionId)) {
                    handler.onFailure();
                    return;
                }
            } else { //防止得到的account为空
                handler.onFailure();
                return;
            }
            String type = getTypeFromModel(model);
            final String cid = getCidFromModel(model);
            if (type == null || cid == null) {
                handler.onFailure();
                return;
            }

            // type and id are appended to the query string as they are, without URL encoding.
            String isCollectedUrl = InterfaceManager.getUrl("IS_COLLECT") + "?type=" + type
                    + "&id=" + cid;
            Map<String, String> header = new HashMap<>();
            String isCollectCookie = AccountUtils.getLoginCookieByEnv();
            // The header key is "Cookie" here and "cookie" in collect; HTTP header names are
            // case-insensitive.
            header.put("Cookie", isCollectCookie);
            LogUtils.d("当前收藏url is: " + isCollectedUrl);
            AsyncHttpRequest.get(isCollectedUrl, header, null, new AsyncHttpResponseImpl() {
                @Override
                public void onSuccess(JSONObject content) {
                    LogUtils.d("是否收藏result " + content);
                    if (content == null) {
                        handler.onFailure();
                        return;
                    }
                    int result = content.optInt("result");
                    if (RESPONSE_SUCCESS == result) {
                        // With result 1, "code" 1 means bookmarked, 0 means not, and any other
                        // value fails. Example: {"result":1,"code":0} stores a row with flag 0 and
                        // calls onSuccess(model, false).
                        int isCollected = content.optInt("code");
                        if (FLAG_COLLECTED == isCollected) {
                            // Storing the server's answer means the next check for this item is
                            // served from the table.
                            localCollect(model);
                            handler.onSuccess(model, true);
                            return;
                        } else if (FLAG_UNCOLLECTED == isCollected) {
                            localUnCollect(model);
                            handler.onSuccess(model, false);
                            return;
                        } else {
                            handler.onFailure();
                            return;
                        }
                    } else {
                        handler.onFailure();
                        return;
                    }
                }
                @Override
                public void onFailure(Exception error) {
                    LogUtils.d("是否收藏result获取失败 " + error.getMessage());
                    handler.onFailure();
                    return;
                }
            });
        }
    }

    /**
     * A row is inserted (flag 0) first when missing, because the update in collect only changes
     * existing rows; the update then sets flag 1.
     */
    private static void localCollect(Collectable model){
        if (!operator.isInDB(model)){
            operator.insertItem(model);
        }
        operator.collect(model);
    }
    /**
     * insertItem already writes flag 0, and the update then sets it to 0 again for rows that were
     * already present.
     */
    private static void localUnCollect(Collectable model){
        if (!operator.isInDB(model)){
            operator.insertItem(model);
        }
        operator.unCollect(model);
    }

    /**
     * 检查是否收藏，更改收藏背景
     *
     * @param mContext
     * @param colBtn
     *            收藏按钮
     * @param bean
     *            被收藏的对象
     */
    public static void checkCollectBg(final Context mContext, final ImageView colBtn, final Collectable bean) {
        // Null arguments return silently; without network a toast is shown and the button image is
        // left unchanged.
        if (mContext == null || colBtn == null || bean == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CollectUtils.isCollect(mContext, bean, new ResultHandler() {
                @Override
                public void onSuccess(Collectable model, boolean isCollected) {
                    if (isCollected){
                        colBtn.setImageResource(R.drawable.star_icon_focused);
                    } else {
                        colBtn.setImageResource(R.drawable.star_icon_default);
                    }
                }
                @Override
                public void onFailure() {
                    // A failed check shows the not-bookmarked icon.
                    colBtn.setImageResource(R.drawable.star_icon_default);
                }
            });
        }else{
            ToastUtils.show(mContext, "网络异常");
        }
    }
    /**
     * 检查是否收藏，更改收藏背景
     * @param mContext
     * @param colBtn
     * @param bean
     * @param yResId (已收藏时)显示的背景
     * @param nResId (未收藏时)显示的背景
     */
    public static void checkCollectBg(final Context mContext, final ImageView colBtn, final Collectable bean, final int yResId, final int nResId) {
        // Same flow as the three-argument version, but with images given by the caller; failure
        // shows nResId.
        if (mContext == null || colBtn == null || bean == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(mContext)) {
            CollectUtils.isCollect(mContext, bean, new ResultHandler() {
                @Override
                public void onSuccess(Collectable model, boolean isCollected) {
                    if (isCollected){
                        colBtn.setImageResource(yResId);
                    } else {
                        colBtn.setImageResource(nResId);
                    }
                }
                @Override
                public void onFailure() {
                    colBtn.setImageResource(nResId);
                }
            });
        }else{
            ToastUtils.show(mContext, "网络异常");
        }
    }
    /**
     * The name the terminal and recipe pages use for checkCollectBg.
     */
    public static void setCollectBg(Context mContext, ImageView colBtn, Collectable bean) {
        // Delegates unchanged to checkCollectBg.
        checkCollectBg(mContext, colBtn, bean);
    }

    public static void setCollectBg(Context mContext, ImageView colBtn, Collectable bean, int yResId, int nResId) {
        checkCollectBg(mContext, colBtn, bean, yResId, nResId);
    }

    /**
     * Shows the add or remove success message and closes the dialog after 800 ms; a null context
     * or dialog does nothing.
     */
    private static void onSuccessed(Context mContext, boolean isCollect, WaitDialog mDialog) {
        if (mContext == null || mDialog == null) {
            return;
        }
        if (isCollect) {
            mDialog.show("收藏成功", false, R.drawable.app_toast_sucess);
        } else {
            mDialog.show("取消收藏成功", false, R.drawable.app_toast_sucess);
        }
        mDialog.delayCancel(800);
    }

    /**
     * Failure counterpart of onSuccessed, with the same 800 ms close.
     */
    private static void onFailured(Context mContext, boolean isCollect, WaitDialog mDialog) {
        if (mContext == null || mDialog == null) {
            return;
        }
        if (isCollect) {
            mDialog.show("收藏失败", false, R.drawable.app_toast_cancle);
        } else {
            mDialog.show("取消收藏失败", false, R.drawable.app_toast_cancle);
        }
        mDialog.delayCancel(800);
    }

    /**
     * Reads and writes collect_data through the app-wide helper from Env; each method fetches the
     * writable database again and keeps it in the database field. Rows are matched by cid and
     * type.
     */
    static class CollectOperator{
        private SQLiteDatabase database;
        private final SQLiteOpenHelper helper = Env.dbHelper;

        /**
         * 判断收藏表中是否存在该条item
         *
         * @param model
         * @return 该条记录存在则返回true;否则返回false
         */
        public boolean isInDB(Collectable model) {
            if (model == null) return false;
            String type = getTypeFromModel(model);
            String cid = getCidFromModel(model);
            if (cid == null || type == null) {
                return false;
            }
            try {
                // Any exception is caught and yields false, so a database error looks like "no
                // row" and sends isCollect to the server.
                database = helper.getWritableDatabase();
                if (database.isOpen()) {
                    String sql = "select * from collect_data where cid=? and type=?";
                    Cursor cursor = database.rawQuery(sql, new String[]{cid, type});
                    if (cursor != null) {
                        // Only whether a first matching row exists is used.
                        if (cursor.moveToNext()) {
                            cursor.close();
                            return true;
                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 判断该条记录是否已被收藏
         *
         * @param model
         * @return 该条记录存在且已被收藏则返回true;未被收藏则返回false
         */
        public boolean isCollected(Collectable model) {
            if (model == null) return false;
            String type = getTypeFromModel(model);
            String cid = getCidFromModel(model);
            if (cid != null && type != null) {
                // Unlike isInDB, exceptions here are not caught and go to the caller.
                database = helper.getWritableDatabase();
                if (database.isOpen()) {
                    String sql = "select * from collect_data where cid=? and type=?";
                    Cursor cursor = database.rawQuery(sql, new String[]{cid, type});
                    if (cursor != null) {
                        if (cursor.moveToNext()) {
                            // Reads the flag of the first matching row; any value other than
                            // FLAG_COLLECTED counts as not bookmarked.
                            int flag = cursor.getInt(cursor
                                    .getColumnIndex(CollectUtils.COLUMN_FLAG));
                            cursor.close();
                            if (FLAG_COLLECTED == flag) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                        cursor.close();
                    }
                }
            }
            return false;
        }

        /**
         * 取消收藏
         * @param model
         * @return
         */
        public boolean unCollect(Collectable model) {
            if (model == null) return false;
            boolean isSuccess = false;
            String cid = getCidFromModel(model);
            String type = getTypeFromModel(model);
            if (cid != null && type != null) {
                ContentValues cv = new ContentValues();
                cv.put(CollectUtils.COLUMN_FLAG,
                        FLAG_UNCOLLECTED);
                database = helper.getWritableDatabase();
                if (database.isOpen()) {
                    int result = database.update("collect_data",
                            cv, CollectUtils.COLUMN_CID + "=? and "
                                    + CollectUtils.COLUMN_TYPE + "=?",
                            new String[] { cid, type });
                    // An update count above zero means a matching row existed; with no row nothing
                    // is inserted and false is returned, so callers insert first.
                    if (result > 0)
                        isSuccess = true;
                }
            }
            return isSuccess;
        }

        /**
         * 收藏
         * @param model
         * @return
         */
        public boolean collect(Collectable model) {
            if (model == null) return false;
            boolean isSuccess = false;
            String cid = getCidFromModel(model);
            String type = getTypeFromModel(model);
            if (cid == null || type == null) return isSuccess;
            ContentValues cv = new ContentValues();
            cv.put(CollectUtils.COLUMN_FLAG,
                    FLAG_COLLECTED);
            database = helper.getWritableDatabase();
            if (database.isOpen()) {
                int result = database.update("collect_data", cv,
                        CollectUtils.COLUMN_CID + "=? and " + CollectUtils.COLUMN_TYPE
                                + "=?", new String[] { cid, type });
                if (result > 0)
                    isSuccess = true;
            }
            return isSuccess;
        }

        public boolean insertItem(Collectable model) {
            if (model == null) return false;
            boolean isSuccess = false;
            String cid = getCidFromModel(model);
            String type = getTypeFromModel(model);
            if (cid == null || type == null) {
                return false;
            }
            ContentValues cv = new ContentValues();
            cv.put(CollectUtils.COLUMN_CID, cid);
            cv.put(CollectUtils.COLUMN_TYPE, type);
            cv.put(CollectUtils.COLUMN_FLAG,
                    FLAG_UNCOLLECTED);
            database = helper.getWritableDatabase();
            if (database.isOpen()) {
                // SQLiteDatabase.insert returns the new row id or -1 on error, so the check
                // against 0 marks success.
                long result = database.insert("collect_data", null, cv);
                if (result > 0)
                    isSuccess = true;
            }
            return isSuccess;
        }

        public void deleteAll() {
            database = helper.getWritableDatabase();
            if (database.isOpen()) {
                // A null where clause deletes all rows.
                database.delete("collect_data", null, null);
            }
        }

        /**
         * 将所有收藏列表拿下来,写入sql
         *
         * @param list 收藏列表
         * @return
         */
        public boolean insertList(List<CollectionBean> list) {
            boolean isSuccess = false;
            // A null or empty list returns false without opening the database.
            if (null == list || list.size() <= 0) {
                return isSuccess;
            }
            database = helper.getWritableDatabase();
            if (!database.isOpen()) {
                return isSuccess;
            }
            // All rows are written in one transaction.
            database.beginTransaction();
            try {
                for (CollectionBean bean : list) {
                    if (bean == null) {
                        continue;
                    }
                    String objectId = bean.getObjectId();
                    int objectType = bean.getObjectType();
                    // Only a bean result of 1 is stored as collected; any other value is stored as
                    // 0.
                    int flag = bean.getResult();
                    if (objectId == null) {
                        continue;
                    }
                    // Bound in column order cid, type, flag; the type is bound from the bean's int
                    // objectType, while other paths bind the enum's string code.
                    database.execSQL("insert or replace into collect_data"
                                    + "(" + CollectUtils.COLUMN_CID + ","
                                    + CollectUtils.COLUMN_TYPE + ","
                                    + CollectUtils.COLUMN_FLAG
                                    + ") values(?,?,?);",
                            new Object[] {objectId, objectType,
                                    flag == 1 ? FLAG_COLLECTED : FLAG_UNCOLLECTED });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns false on an exception, but the finally block below still runs.
                return isSuccess;
            } finally {
                // The transaction is marked successful even after an exception, so rows written
                // before it are committed; the database is then closed, and later methods open it
                // again through the helper.
                database.setTransactionSuccessful();
                database.endTransaction();
                database.close();
            }
            isSuccess = true;
            return isSuccess;
        }
    }
}
