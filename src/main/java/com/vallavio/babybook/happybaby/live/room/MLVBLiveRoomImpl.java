package com.vallavio.babybook.happybaby.live.room;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.vallavio.babybook.common.model.Account;
import com.vallavio.babybook.happybaby.live.room.config.TCGlobalConfig;
import com.vallavio.babybook.happybaby.live.room.helper.TCConstants;
import com.vallavio.babybook.happybaby.live.room.info.LiveRoomErrorCode;

import java.util.List;

/**
 * The live room of a viewer: the stream plays through the LiteAV live player, and the room's
 * messages (chat, hearts, gifts, questions) go through the NetEase chat room whose id is the
 * room id. Every message is the JSON of a CustomMessage; the cmd inside says what it is.
 */
public class MLVBLiveRoomImpl extends MLVBLiveRoom {

    private static MLVBLiveRoomImpl sInstance;

    private final Context mContext;
    private final Gson mGson = new Gson();
    private IMLVBLiveRoomListener mListener;
    private TXLivePlayer mPlayer;
    private boolean mLoginSuccess;
    private String mRoomId;
    private String mSelfName;
    private String mSelfAvatar;

    /**
     * A message of the room.
     */
    public static class CustomMessage {
        public String userName;
        public String userAvatar;
        public String cmd;
        public String msg;
    }

    /**
     * The outcome of joining or leaving the room's messages.
     */
    public interface StandardCallback {
        void onError(int errCode, String errInfo);

        void onSuccess();
    }

    private final Observer<List<ChatRoomMessage>> mMessageObserver = messages -> {
        for (ChatRoomMessage message : messages) {
            if (mListener == null || !message.getSessionId().equals(mRoomId)) {
                continue;
            }
            String content = message.getContent();
            CustomMessage customMessage;
            try {
                customMessage = mGson.fromJson(content, CustomMessage.class);
            } catch (RuntimeException e) {
                continue;
            }
            if (customMessage == null) {
                continue;
            }
            mListener.onRecvRoomCustomMsg(mRoomId, message.getFromAccount(), customMessage.userName,
                    customMessage.userAvatar, customMessage.cmd, content);
        }
    };

    private final Observer<ChatRoomKickOutEvent> mKickOutObserver = event -> {
        if (mListener != null && event.getRoomId().equals(mRoomId)) {
            mListener.onRoomDestroy(event.getRoomId());
        }
    };

    private MLVBLiveRoomImpl(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized MLVBLiveRoom sharedInstance(Context context) {
        if (sInstance == null) {
            sInstance = new MLVBLiveRoomImpl(context);
        }
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sInstance != null) {
            sInstance.exitRoom(null);
            sInstance.logout();
            sInstance = null;
        }
    }

    @Override
    public void setListener(IMLVBLiveRoomListener listener) {
        mListener = listener;
    }

    /**
     * Logs in to the room's messaging as TCConstants.userIdentifier with TCGlobalConfig.USER_SIG;
     * the account gives the name and picture shown with the viewer's messages.
     */
    @Override
    public void login(Account account, IMLVBLiveRoomListener.LoginCallback callback) {
        if (account != null) {
            mSelfName = account.getDisplayName();
            mSelfAvatar = account.getPhotoUrl();
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(TCConstants.userIdentifier, TCGlobalConfig.USER_SIG))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        mLoginSuccess = true;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.onError(code, "login failed");
                        }
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        if (callback != null) {
                            callback.onError(LiveRoomErrorCode.ERROR_NOT_LOGIN, String.valueOf(throwable));
                        }
                    }
                });
    }

    @Override
    public void logout() {
        mLoginSuccess = false;
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public boolean isLoginSuccess() {
        return mLoginSuccess;
    }

    @Override
    public void setSelfProfile(String nickName, String headPic) {
        mSelfName = nickName;
        mSelfAvatar = headPic;
    }

    @Override
    public void tryPlay(String playUrl, TXCloudVideoView trtcCloudVideoView) {
        if (mPlayer == null) {
            mPlayer = new TXLivePlayer(mContext);
            mPlayer.setPlayListener(new ITXLivePlayListener() {
                @Override
                public void onPlayEvent(int event, Bundle param) {
                    if (mListener == null) {
                        return;
                    }
                    if (event < 0) {
                        mListener.onError(event, param == null ? "" : param.getString(TXLiveConstants.EVT_DESCRIPTION), param);
                    } else {
                        mListener.onPlayEvent(event, param);
                    }
                }

                @Override
                public void onNetStatus(Bundle status) {
                }
            });
        }
        mPlayer.setPlayerView(trtcCloudVideoView);
        mPlayer.startPlay(playUrl, playType(playUrl));
    }

    private static int playType(String url) {
        if (url.startsWith("rtmp://")) {
            return TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        }
        if (url.contains(".m3u8")) {
            return TXLivePlayer.PLAY_TYPE_VOD_HLS;
        }
        return TXLivePlayer.PLAY_TYPE_LIVE_FLV;
    }

    @Override
    public void sendRoomTextMsg(String message, IMLVBLiveRoomListener.SendRoomTextMsgCallback callback) {
        send(null, message, new StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void sendRoomCustomMsg(String cmd, String message, int msgLen, IMLVBLiveRoomListener.SendRoomCustomMsgCallback callback) {
        send(cmd, message, new StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    private void send(String cmd, String message, StandardCallback callback) {
        if (mRoomId == null) {
            callback.onError(LiveRoomErrorCode.ERROR_NOT_IN_ROOM, "not in room");
            return;
        }
        CustomMessage customMessage = new CustomMessage();
        customMessage.userName = mSelfName;
        customMessage.userAvatar = mSelfAvatar;
        customMessage.cmd = cmd;
        customMessage.msg = message;
        ChatRoomMessage chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(mRoomId, mGson.toJson(customMessage));
        NIMClient.getService(ChatRoomService.class).sendMessage(chatRoomMessage, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                callback.onSuccess();
            }

            @Override
            public void onFailed(int code) {
                callback.onError(code, "send failed");
            }

            @Override
            public void onException(Throwable throwable) {
                callback.onError(-1, String.valueOf(throwable));
            }
        });
    }

    /**
     * Plays the room's stream and joins its messages; the callback hears whether joining worked.
     */
    @Override
    public void enterRoom(String roomId, String playUrl, TXCloudVideoView trtcCloudVideoView, IMLVBLiveRoomListener.EnterRoomCallback callback) {
        if (!mLoginSuccess) {
            if (callback != null) {
                callback.onError(LiveRoomErrorCode.ERROR_NOT_LOGIN, "not login");
            }
            return;
        }
        tryPlay(playUrl, trtcCloudVideoView);
        joinIMGroup(roomId, new StandardCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
                if (callback != null) {
                    callback.onError(errCode, errInfo);
                }
            }

            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    @Override
    public void exitRoom(IMLVBLiveRoomListener.ExitRoomCallback callback) {
        if (mPlayer != null) {
            mPlayer.stopPlay(true);
        }
        if (mRoomId != null) {
            exitIMGroup(mRoomId, null);
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void resume() {
        if (mPlayer != null) {
            mPlayer.resume();
        }
    }

    @Override
    public void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
        }
    }

    @Override
    public void exitIMGroup(String groupId, StandardCallback callback) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(groupId);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mMessageObserver, false);
        NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(mKickOutObserver, false);
        mRoomId = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void joinIMGroup(String groupId, StandardCallback callback) {
        EnterChatRoomData data = new EnterChatRoomData(groupId);
        data.setNick(mSelfName);
        data.setAvatar(mSelfAvatar);
        NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(new RequestCallback<EnterChatRoomResultData>() {
            @Override
            public void onSuccess(EnterChatRoomResultData result) {
                mRoomId = groupId;
                NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mMessageObserver, true);
                NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(mKickOutObserver, true);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onError(code, "enter room failed");
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (callback != null) {
                    callback.onError(-1, String.valueOf(throwable));
                }
            }
        });
    }
}
