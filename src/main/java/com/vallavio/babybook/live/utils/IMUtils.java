/*
 * Wraps the IM SDK and the app's HTTP backend for live-room chat. It checks the app login, fetches
 * an IM id and token, logs in, enters a chat room, sends and pulls messages, and reads the praise
 * count. The usual order is checkYXIMAutoLogin, which calls getYXIMToken and then autoYXIMLogin,
 * followed by enterChatRoom. Sends and history pulls then work on the room in CurrLiveInfo.roomId.
 * The static CurrLiveInfo fields are the shared state: enterChatRoom and parseNotifyTarget write
 * the member's account, creator, type, mute and blacklist flags, and the message methods read
 * them. Results come back asynchronously through Callback.
 */
package com.vallavio.babybook.live.utils;

import android.content.Context;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessageExtension;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.NotificationType;
import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.listener.RequestListener;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.common.utils.JsonTypeUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.live.message.CustomAttachment;
import com.vallavio.babybook.live.message.CustomAttachmentBuilder;
import com.vallavio.babybook.live.model.ChatMsgBean;
import com.vallavio.babybook.live.model.CurrLiveInfo;
import com.vallavio.babybook.personal.account.base.Urls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class IMUtils {
    /**
     * Log tag used by every log line in this class.
     */
    private static final String LIVE_LOG = "live";

    /**
     * Checks only the app account and makes no network call. It reports onSuccess(null) when
     * logged in with a bound phone, onFailure(-2, "unBind") when logged in without one, and
     * onFailure(-1, "unLogin") otherwise. With a null callback the method does nothing visible.
     */
    public static void checkPCLogin (Callback callback){
        Context context = BabyBookApplication.mContext;
        Account account = AccountUtils.getLoginAccount(context);
        if (AccountUtils.isLogin(context)) {
            if (account.hasBindPhone()) {
                if (callback != null) callback.onSuccess(null);
            } else {
                if (callback != null) callback.onFailure(-2, "unBind");
            }
        } else {
            if (callback != null) callback.onFailure(-1, "unLogin");
        }
    }

    /**
     * Ensures an IM session. When the SDK is not already LOGINED, it fetches a fresh id and token
     * and then logs in, so the callback fires only after both asynchronous steps finish. When
     * already logged in, the log line and the success call both sit behind the null check.
     */
    public static void checkYXIMAutoLogin(final Callback callback){
        if(NIMClient.getStatus()!= StatusCode.LOGINED){
            Account account = AccountUtils.getLoginAccount(BabyBookApplication.mContext);
            // Without an app account, a new empty Account is used, so the guest path still
            // requests a token and attempts the login.
            if(account == null){
                LogUtils.e(LIVE_LOG,"#未登录PC,以游客身份登录IM");
                account = new Account();
            }
            // The anonymous listener can only capture a final variable, and account may have been
            // reassigned just above.
            final Account finalAccount = account;
            getYXIMToken(account, new RequestListener() {
                @Override
                public void onFinish() {
                    IMUtils.autoYXIMLogin(finalAccount,callback);
                }
            });
        }else{
            if(callback!=null){
                LogUtils.e(LIVE_LOG,"#已登录IM");
                callback.onSuccess(null);
            }
        }
    }
    /**
     * Logs in to the IM SDK with the id and token held on the account and maps the outcome onto
     * Callback. Success gives null, an SDK failure passes its own code, and an exception gives -1
     * with the exception message.
     */
    private static void autoYXIMLogin(final Account account, final Callback callback){
        LoginInfo info = new LoginInfo(account.getNimId(), account.getNimToken());
        RequestCallback<LoginInfo> callbackYX = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.e(LIVE_LOG,"#登录云信IM成功");
                if(callback!=null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e(LIVE_LOG,"#登录云信IM失败:"+code);
                if(callback!=null){
                    callback.onFailure(code,null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(LIVE_LOG,"#登录云信IM错误:"+exception.getMessage());
                if(callback!=null){
                    callback.onFailure(-1,exception.getMessage());
                }

            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callbackYX);
    }
    /**
     * Performs the same login as autoYXIMLogin, but every outcome ends in
     * loginResult.onSuccess(account), so the caller's flow continues whatever the IM result was.
     */
    public static void doYXIMLogin(final Account account, final AccountUtils.LoginResult loginResult){
        LoginInfo info = new LoginInfo(account.getNimId(), account.getNimToken());
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtils.e(LIVE_LOG,"#登录云信IM成功");
                if(loginResult!=null){
                    loginResult.onSuccess(account);
                }
            }

            @Override
            public void onFailed(int code) {
                //登录失败直接跳进
                LogUtils.e(LIVE_LOG,"#登录云信IM失败:"+code);
                if(loginResult!=null){
                    loginResult.onSuccess(account);
                }
            }

            @Override
            public void onException(Throwable exception) {
                //登录失败直接跳进
                LogUtils.e(LIVE_LOG,"#登录云信IM错误:"+exception.getMessage());
                if(loginResult!=null){
                    loginResult.onSuccess(account);
                }

            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
    /**
     * Asks the backend for the IM id and token of the session carried in the account's cookie. It
     * writes them onto that same Account object and stores the server's isLogin flag in
     * CurrLiveInfo. callback.onFinish runs on every path: network failure, empty body, non-zero
     * code, bad JSON or success. So callback must not be null, and callers learn whether anything
     * was stored only by reading the account afterwards.
     */
    public static void getYXIMToken(final Account account, final RequestListener callback) {
        String url = Urls.GET_YX_TOKEN;
        Map<String, String> headersMap = new HashMap<>();
        headersMap.put("Cookie", InterfaceManager.getLoginCookie(account.getSessionId()));
        HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception e) {
                LogUtils.e(LIVE_LOG, "#获取云信IM账号和token失败");
                callback.onFinish();
            }

            @Override
            public void onReceiveResponse(HttpManager.PCResponse pcResponse) {
                if (pcResponse != null && !StringUtils.isEmpty(pcResponse.getResponse())) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        // optInt yields 0 when code is missing, so a JSON object without that key
                        // also takes the success branch.
                        int status = jsonObject.optInt("code");
                        if (status == 0) {
                            account.setNimId(jsonObject.optString("nimId"));
                            account.setNimToken(jsonObject.optString("nimToken"));
                            CurrLiveInfo.isLogin = jsonObject.optBoolean("isLogin");
                            LogUtils.e(LIVE_LOG, "#获取云信IM账号和token成功 isLogin:" + CurrLiveInfo.isLogin);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                callback.onFinish();
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", headersMap, null);
    }
    /**
     * Enters the given room. On success it copies the member's blacklist and mute state, account,
     * nick and member type, plus the room creator, into CurrLiveInfo. pullMessageHistory,
     * parseNotifyTarget and sendIMMsgByPC read these fields later. Failures pass the SDK code on;
     * exceptions use -1 and the message.
     */
    public static void enterChatRoom(final String roomid, final Callback callback){
        EnterChatRoomData data = new EnterChatRoomData(roomid);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData param) {
                if(param!=null){
                    ChatRoomMember member = param.getMember();
                    CurrLiveInfo.inBlackList = member.isInBlackList();
                    CurrLiveInfo.isMuted = member.isMuted();
                    CurrLiveInfo.account = member.getAccount();
                    CurrLiveInfo.nick = member.getNick();
                    CurrLiveInfo.creator = param.getRoomInfo().getCreator();
                    CurrLiveInfo.type = member.getMemberType();
                }
                LogUtils.e(LIVE_LOG,"#加入聊天室成功->inBlackList:"+CurrLiveInfo.inBlackList+" type:"+CurrLiveInfo.type.getValue());
                if(callback!=null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e(LIVE_LOG,"#加入聊天室失败:"+code);
                // Failure code 13003 is recorded as being on the blacklist before the failure is
                // reported, so CurrLiveInfo.inBlackList already holds true inside onFailure.
                if (code == 13003) {
                    CurrLiveInfo.inBlackList = true;
                }
                if(callback!=null){
                    callback.onFailure(code,null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(LIVE_LOG,"#登录IM错误:"+exception.getMessage());
                if(callback!=null){
                    callback.onFailure(-1,exception.getMessage());
                }
            }
        });
    }

    /**
     * With register true, incoming room messages are delivered to observer; passing the same
     * observer with false stops delivery.
     */
    public static void registerChatRoomMsgReceiver(Observer<List<ChatRoomMessage>> observer,boolean register){
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(observer, register);
    }

    /**
     * Builds a custom attachment from pushType and sends it to CurrLiveInfo.roomId, so that field
     * must already hold the current room.
     */
    public static void sendChatRoomCustomMsg(String pushType, final Callback callback){
        CustomAttachment attachment = CustomAttachmentBuilder.createCustomAttachment(pushType);
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(CurrLiveInfo.roomId,attachment);
        sendChatMessage(message,callback);
    }

    /**
     * Sends plain text to the room in CurrLiveInfo.roomId. Result handling is shared with
     * sendChatRoomCustomMsg through sendChatMessage.
     */
    public static void sendChatRoomTextMsg(String content, final Callback callback){
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(CurrLiveInfo.roomId,content);
        sendChatMessage(message,callback);
    }
    /**
     * Sends through the SDK and maps the result the same way the login and enter methods do.
     * Success gives null, a failure gives the SDK code, and an exception gives -1 with its
     * message.
     */
    private static void sendChatMessage(ChatRoomMessage message, final Callback callback){
        NIMClient.getService(ChatRoomService.class).sendMessage(message,false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                LogUtils.e(LIVE_LOG,"#发送消息成功");
                if(callback!=null){
                    callback.onSuccess(null);
                }
            }

            @Override
            public void onFailed(int code) {
                LogUtils.e(LIVE_LOG,"#发送消息失败:"+code);
                if(callback!=null){
                    callback.onFailure(code,null);
                }
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.e(LIVE_LOG,"#发送消息错误:"+exception.getMessage());
                if(callback!=null){
                    callback.onFailure(-1,exception.getMessage());
                }
            }
        });
    }

    /**
     * Has only a success method, so a pull that ends without a list produces no call at all.
     */
    public interface MessageHistoryCallback{
        void onSuccess(List<ChatMsgBean> chatMsgBeans);
    }
    /**
     * Pulls up to 10 room messages anchored at the current time and turns those sent at or after
     * startTime into ChatMsgBean rows; older messages are only logged. Text becomes a row typed 4
     * for the current account, 2 for the room creator and 3 otherwise. Member-in, blacklist and
     * mute notifications become one type-1 row per target nick, and custom messages add no row.
     * For example, with startTime 1000, a message at 999 is only logged and one at 1000 is kept.
     */
    public static void pullMessageHistory(final MessageHistoryCallback callback,final long startTime){
        long time = System.currentTimeMillis();
        // Used only to format message times for the log lines.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        NIMClient.getService(ChatRoomService.class).pullMessageHistory(CurrLiveInfo.roomId,time,10).setCallback(
                new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                    @Override
                    public void onResult(int code, List<ChatRoomMessage> result, Throwable exception) {
                        // When result is null, whatever the code or exception, the callback is not
                        // invoked.
                        if(result!=null){
                            List<ChatMsgBean> chatMsgBeanList = new ArrayList<>();
                            for(ChatRoomMessage msg:result){
                                ChatRoomMessageExtension extension = msg.getChatRoomMessageExtension();
                                String senderNick = extension.getSenderNick();//发送者
                                int type = 3; // 1 notify 2 creator 3 others 4 self
                                // Sender matching relies on CurrLiveInfo.account and creator from
                                // enterChatRoom. The self check comes first, so a message from a
                                // creator who is also the current account is typed 4.
                                if(CurrLiveInfo.account.equals(msg.getFromAccount())){
                                    type = 4;//4 self
                                }else if(CurrLiveInfo.creator.equals(msg.getFromAccount())){
                                    type = 2;
                                }
                                // Shadows the outer time; this is the message's own timestamp,
                                // compared against startTime.
                                long time = msg.getTime();
                                if(time >= startTime){
                                    LogUtils.e(LIVE_LOG,"----------------------当次直播开始时间后的历史消息--------------------\n");
                                    if(msg.getMsgType()== MsgTypeEnum.text){
                                        LogUtils.e(LIVE_LOG,"----------------------历史文本消息--------------------\n");
                                        chatMsgBeanList.add(new ChatMsgBean(senderNick,msg.getContent(),type));
                                    }else if(msg.getMsgType()== MsgTypeEnum.custom){
                                        // Custom attachment types 2 and 5 are only logged, any
                                        // other type is passed over, and none of them adds a row.
                                        CustomAttachment attachment = (CustomAttachment) msg.getAttachment();
                                        if(attachment!=null){
                                            switch (attachment.getType()){
                                                case 2:
                                                    LogUtils.e(LIVE_LOG,"----------------------历史点赞消息--------------------\n");
                                                    break;
                                                case 5:
                                                    LogUtils.e(LIVE_LOG,"----------------------历史观看数消息--------------------\n");
                                                    break;
                                            }
                                        }
                                    }else if(msg.getMsgType()== MsgTypeEnum.notification){
                                        ChatRoomNotificationAttachment notify = (ChatRoomNotificationAttachment) msg.getAttachment();
                                        LogUtils.e(LIVE_LOG,"----------------------历史通知消息--------------------\n");
                                        // One row is added per target nick, with the text chosen
                                        // by the notification type. Types other than the five
                                        // checked here add no row.
                                        for(String nickName:notify.getTargetNicks()){
                                            if(notify.getType() == NotificationType.ChatRoomMemberIn){//通知消息
                                                chatMsgBeanList.add(new ChatMsgBean(nickName,"进入直播间", 1));
                                            }
                                            if(notify.getType() == NotificationType.ChatRoomMemberBlackAdd){//通知消息
                                                chatMsgBeanList.add(new ChatMsgBean(nickName,"被拉黑", 1));
                                            }
                                            if(notify.getType() == NotificationType.ChatRoomMemberBlackRemove){//通知消息
                                                chatMsgBeanList.add(new ChatMsgBean(nickName,"解除拉黑", 1));
                                            }
                                            if(notify.getType() == NotificationType.ChatRoomMemberMuteAdd){//通知消息
                                                chatMsgBeanList.add(new ChatMsgBean(nickName,"被禁言", 1));
                                            }
                                            if(notify.getType() == NotificationType.ChatRoomMemberMuteRemove){//通知消息
                                                chatMsgBeanList.add(new ChatMsgBean(nickName,"解禁", 1));
                                            }
                                        }
                                        LogUtils.e(LIVE_LOG,"通知类型:"+notify.getType());
                                    }
                                    LogUtils.e(LIVE_LOG,"getFromNick:"+msg.getFromNick()
                                            +" \ngetFromAccount:"+msg.getFromAccount()
                                            +" \ngetTime:"+formatter.format(msg.getTime())
                                            +" \ngetMsgType:"+msg.getMsgType()
                                            +" \ngetContent:"+msg.getContent()
                                            +" \ngetFromClientType:"+msg.getFromClientType()
                                            +" \nisRemoteRead:"+msg.isRemoteRead()
                                            +" \ngetDirect:"+msg.getDirect()
                                            +" \ngetStatus:"+msg.getStatus()
                                            +" \nsenderNick:"+senderNick);
                                }else{
                                    LogUtils.e(LIVE_LOG,"----------------------当次直播开始时间前的历史消息--------------------\n");
                                    LogUtils.e(LIVE_LOG,"getFromNick:"+msg.getFromNick()
                                            +" \ngetFromAccount:"+msg.getFromAccount()
                                            +" \ngetTime:"+formatter.format(msg.getTime())
                                            +" \ngetMsgType:"+msg.getMsgType()
                                            +" \ngetContent:"+msg.getContent()
                                            +" \ngetFromClientType:"+msg.getFromClientType()
                                            +" \nisRemoteRead:"+msg.isRemoteRead()
                                            +" \ngetDirect:"+msg.getDirect()
                                            +" \ngetStatus:"+msg.getStatus()
                                            +" \nsenderNick:"+senderNick);
                                }
                            }
                            // Reversal happens after filtering, so the callback gets the kept rows
                            // in the opposite order from the SDK result.
                            Collections.reverse(chatMsgBeanList);//反转数据
                            if(callback!=null){
                                callback.onSuccess(chatMsgBeanList);
                            }
                        }
                    }
                }
        );
    }
    /**
     * Applies a room notification to the current member's flags. For the first target equal to
     * CurrLiveInfo.account, a blacklist add or remove sets inBlackList, or a mute add or remove
     * sets isMuted, and the loop then stops. Targets that are not the current account, and other
     * notification types, change nothing.
     */
    public static void parseNotifyTarget(ChatRoomNotificationAttachment attachment){
        for(String target:attachment.getTargets()){
            boolean isSelf = CurrLiveInfo.account.equals(target);
            LogUtils.e(LIVE_LOG,"\ntarget account:"+target
                    +" nimid:"+ AccountUtils.getNimid()+" isSelf:"+isSelf);
            if(attachment.getType() == NotificationType.ChatRoomMemberBlackAdd&&isSelf){
                CurrLiveInfo.inBlackList = true;
                break;
            }
            if(attachment.getType() == NotificationType.ChatRoomMemberBlackRemove&&isSelf){
                CurrLiveInfo.inBlackList = false;
                break;
            }
            if(attachment.getType() == NotificationType.ChatRoomMemberMuteAdd&&isSelf){
                CurrLiveInfo.isMuted = true;
                break;
            }
            if(attachment.getType() == NotificationType.ChatRoomMemberMuteRemove&&isSelf){
                CurrLiveInfo.isMuted = false;
                break;
            }
            // Reached only when this target changed no flag, so the blacklist state is logged once
            // per such target.
            LogUtils.e(LIVE_LOG,"parseNotifyTarget:inBlackList"+CurrLiveInfo.inBlackList);
        }
    }
    /**
     * Posts a chat message through the backend rather than the SDK. The body carries liveid, the
     * content as attach, and the member type, with the login cookie for the current environment.
     * The callback gets null on status 0, the server status and desc otherwise, the HTTP status on
     * transport failure, and -1 with a fixed text when the body could not be parsed.
     */
    public static void sendIMMsgByPC(final String liveid, String content, final Callback callback){
        String url = Urls.SEND_IM_MSG;
        Map<String, String> headersMap = new HashMap<>();
        Map<String,String> bodyMap = new HashMap<>();
        headersMap.put("Cookie",AccountUtils.getLoginCookieByEnv());
        bodyMap.put("liveid",liveid);
        bodyMap.put("attach",content);
        // CurrLiveInfo.type is filled by enterChatRoom, so the room must have been entered first;
        // the value is sent as a decimal string.
        bodyMap.put("type",CurrLiveInfo.type.getValue()+"");
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int status, Exception exception) {
                LogUtils.e(LIVE_LOG,"#发送消息失败:"+status+" : "+exception.getMessage());
                if(callback!=null){
                    callback.onFailure(status,exception.getMessage());
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                // Only a non-empty body that JsonTypeUtils accepts as an object is parsed.
                // Otherwise null is returned and onResponse reports it through onFailure with -1.
                if (response != null && !StringUtils.isEmpty(response.getResponse()) && JsonTypeUtils.isJsonObject(response.getResponse())) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.getResponse());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                if (object != null) {
                    JSONObject jsonObject = (JSONObject) object;
                    // optInt yields 0 when status is missing, so any parsed JSON object without
                    // that key is treated as sent.
                    int status = jsonObject.optInt("status");
                    String desc = jsonObject.optString("desc");
                    if (status == 0) {
                        LogUtils.e(LIVE_LOG,"#发送消息成功:"+desc);
                        if(callback!=null){
                            callback.onSuccess(null);
                        }
                    } else {
                        LogUtils.e(LIVE_LOG,"#发送消息失败:"+status+" : "+desc);
                        if(callback!=null){
                            callback.onFailure(status,desc);
                        }
                    }
                } else {
                    LogUtils.e(LIVE_LOG,"#发送消息失败:-1");
                    if(callback!=null){
                        callback.onFailure(-1,"请求失败");
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", headersMap, bodyMap);
    }
    /**
     * Asks the backend for the praise count of CurrLiveInfo.liveId. It delivers int[]{praiseCount,
     * liveStatus} through onSuccess, and each value defaults to 0 when missing from data.
     */
    public static void getPraiseCount(final Callback callback){
        String url = Urls.GET_PRAISE_COUNT;
        final Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("liveId", CurrLiveInfo.liveId);
        HttpManager.getInstance().asyncRequest(url, new RequestCallBackHandler() {
            @Override
            public void onFailure(int status, Exception exception) {
                LogUtils.e(LIVE_LOG,"#获取点赞数失败"+status);
                if(callback!=null){
                    callback.onFailure(status,exception.getMessage());
                }
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse response) {
                if (response != null && !StringUtils.isEmpty(response.getResponse())) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(response.getResponse());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return jsonObject;
                }
                return null;
            }

            @Override
            public void onResponse(Object object, HttpManager.PCResponse response) {
                // An empty or unparsable body yields a null object, and then neither callback
                // method is called.
                if (object != null) {
                    JSONObject jsonObject = (JSONObject) object;
                    // Status defaults to -1 here, unlike sendIMMsgByPC. So a reply without status,
                    // or without a data object, goes to onFailure with that status and a fixed
                    // message.
                    int status = jsonObject.optInt("status", -1);
                    JSONObject data = jsonObject.optJSONObject("data");
                    if (status == 0 && data != null) {
                        int praiseCount = data.optInt("praiseCount");
                        int liveStatus = data.optInt("status");
                        LogUtils.e(LIVE_LOG,"#获取点赞数成功:"+praiseCount+" 直播状态:"+liveStatus);
                        if(callback!=null){
                            callback.onSuccess(new int[]{praiseCount,liveStatus});
                        }
                    } else {
                        onFailure(status, new Exception("请求失败"));
                    }
                }
            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, bodyMap);
    }
    /**
     * After leaving the room in CurrLiveInfo.roomId and ending the IM session, only account, nick
     * and favorCount are cleared. roomId, creator, type and the mute and blacklist flags keep
     * their values until the next enterChatRoom.
     */
    public static void logOut(){
        //退出聊天室并且注销云信
        NIMClient.getService(ChatRoomService.class).exitChatRoom(CurrLiveInfo.roomId);
        NIMClient.getService(AuthService.class).logout();
        CurrLiveInfo.account = null;
        CurrLiveInfo.nick = null;
        CurrLiveInfo.favorCount = 0;
        LogUtils.e(LIVE_LOG,"#退出云信IM");
    }
    public static void logOutGuest(){
    }
    /**
     * Builds IM login info from the stored app account without any network call, and returns null
     * when no account is stored.
     */
    public static LoginInfo getLoginInfo(){
        Account account = AccountUtils.getLoginAccount(BabyBookApplication.mContext);
        LoginInfo info = null;
        if(account!=null){
            info = new LoginInfo(account.getNimId(), account.getNimToken());
        }
        return info;
    }
    /**
     * Picks the SDK app key by InterfaceManager.mInterfaceEnv. DEV and TEST each get their own
     * key, and any other environment falls through to the production key.
     */
    public static SDKOptions getIMOption() {
        SDKOptions options = new SDKOptions();
        if (InterfaceManager.mInterfaceEnv == InterfaceManager.InterfaceEnv.DEV) {//开发环境
            options.appKey = "YOUR_NIM_APP_KEY_DEV";
        } else if (InterfaceManager.mInterfaceEnv == InterfaceManager.InterfaceEnv.TEST) {// 测试环境
            options.appKey = "YOUR_NIM_APP_KEY_TEST";
        } else {
            options.appKey = "YOUR_NIM_APP_KEY";//正式环境
        }
        return options;
    }
    /**
     * Shared result interface for these helpers. onSuccess receives null everywhere except
     * getPraiseCount, which passes an int[]. onFailure gets a status code and a description that
     * may be null.
     */
    public interface Callback{
        void onSuccess(Object obj);
        void onFailure(int status, String desc);
    }
}
