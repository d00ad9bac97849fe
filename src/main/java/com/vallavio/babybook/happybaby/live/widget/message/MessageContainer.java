/*
 * Wraps a ChatListBrowser together with a "new messages" indicator. The pub methods pass each
 * message type to the matching insert method, where null messages are dropped. The browser's
 * ChatScrollListener hides the indicator once every message is shown and shows it when a message
 * arrives while auto-scroll is paused. Tapping the indicator hides it and jumps the list to the
 * newest message, turning auto-scroll back on.
 */
package com.vallavio.babybook.happybaby.live.widget.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;

public class MessageContainer extends FrameLayout {

    private ChatListBrowser mChatListBrowser;
    private TextView mMoreMsgTv;

    public MessageContainer(Context context) {
        this(context, null);
    }

    public MessageContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Empties the chat list and resets its colour cycle and shade; the indicator's visibility is
     * left as it is.
     */
    public void clean() {
        mChatListBrowser.clear();
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_message_container, this);
        mChatListBrowser = (ChatListBrowser) findViewById(R.id.list_chat_browser);
        // This is registered before mMoreMsgTv is assigned. That works because msgAllShow runs
        // only later, on a scroll or an insert, after init has returned.
        mChatListBrowser.setChatScrollListener(new ChatListBrowser.ChatScrollListener() {
            @Override
            public void msgAllShow(boolean isShow) {
                mMoreMsgTv.setVisibility(isShow ? View.GONE : View.VISIBLE);
            }
        });

        mMoreMsgTv = (TextView) findViewById(R.id.tv_has_new);
        // Hides the indicator at once rather than waiting for the scroll to report that every
        // message is shown.
        mMoreMsgTv.setOnClickListener(view -> {
            mMoreMsgTv.setVisibility(View.GONE);
            mChatListBrowser.moveToLast();
        });

    }

    public void pubSystemNotice(ViewerMessage.SystemMessage message) {
        mChatListBrowser.insertSystemMessage(message);
    }

    public void pubEnter(ViewerMessage.EnterMessage message) {
        mChatListBrowser.insertEnterMessage(message);
    }

    public void pubGift(ViewerMessage.GiftMessage message) {
        mChatListBrowser.insertGiftMessage(message);
    }

    public void pubQuestion(ViewerMessage.QuestionMessage message) {
        mChatListBrowser.insertQuestionMessage(message);
    }

    public void pubFocus(ViewerMessage.FocusMessage message) {
        mChatListBrowser.insertFocusMessage(message);
    }

    public void pubChat(ViewerMessage.ChatMessage message) {
        mChatListBrowser.insertChatMessage(message);
    }
}
