/*
 * Bottom bar of a live-room screen. The two-argument constructor inflates the bar, and
 * onFinishInflate wires its five controls. Tapping them opens the message-input, share or question
 * dialogs, or forwards gift and like taps to OnViewClickListener. setData stores the room info,
 * passes it to the question dialog, builds the share content and sets which controls show for the
 * play status. Dialogs are built from the stored context, which is cast to Activity for the input
 * and share dialogs.
 */
package com.vallavio.babybook.happybaby.live.widget.live;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.utils.DisplayUtils;
import com.vallavio.babybook.happybaby.live.bean.QuesBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.widget.question.LiveQuesDialog;

import java.util.ArrayList;
import java.util.List;

public class LiveBottomView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Codes passed to onViewClick for the gift and like buttons.
     */
    public static final int GIFT_IMAGE_CLICK = 1003;
    public static final int AGREE_IMAGE_CLICK = 1004;

    private Context context;

    private List<QuesBean.ItemBean> dataList = new ArrayList<>();

    private TextView mMsgTv;
    private ImageView mShareIv;
    private ImageView mQuesIv;
    private ImageView mGiftIv;
    private ImageView mAgreeIv;

    private ShareDialog mShareDialog;
    private TCInputTextMsgDialog mInputTextMsgDialog;//编辑框
    private LiveQuesDialog mLiveQuesDialog;//提问框

    private ShareContentEntry mContent;

    private RoomInfoBean bean;

    public LiveBottomView(Context context) {
        super(context);
    }

    /**
     * Only this constructor stores context and inflates the layout, and the dialogs created in
     * onFinishInflate and later depend on both.
     */
    public LiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.live_bottom_layout, this);
    }

    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the layout inflated in the constructor has attached its children, so these
        // lookups find them.
        mMsgTv = (TextView) findViewById(R.id.mMsgTv);
        mShareIv = (ImageView) findViewById(R.id.mShareIv);
        mQuesIv = (ImageView) findViewById(R.id.mQuesIv);
        mGiftIv = (ImageView) findViewById(R.id.mGiftIv);
        mAgreeIv = (ImageView) findViewById(R.id.mAgreeIv);
        mMsgTv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mQuesIv.setOnClickListener(this);
        mGiftIv.setOnClickListener(this);
        mAgreeIv.setOnClickListener(this);

        if (mInputTextMsgDialog == null) {
            mInputTextMsgDialog = new TCInputTextMsgDialog((Activity) context, R.style.InputDialog);
        }

        // The listener field is read when a message is sent, so a listener set after inflation
        // still receives text.
        mInputTextMsgDialog.setOnTextSendListener(msg -> {
            if (onViewClickListener == null)
                return;
            onViewClickListener.onMsgSend(msg);
        });

        if (mLiveQuesDialog == null) {
            mLiveQuesDialog = new LiveQuesDialog(context);
        }

        // Question items chosen in the dialog are forwarded by id to the same listener.
        mLiveQuesDialog.setItemClick(id -> {
            if (onViewClickListener == null)
                return;
            onViewClickListener.onQuesClick(id);
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mMsgTv:
                showInputMsgDialog();
                break;
            case R.id.mShareIv:
                showShareDialog();
                break;
            case R.id.mQuesIv:
                showQuesDialog();
                break;
            case R.id.mGiftIv:
                // With no listener the tap is dropped.
                if (onViewClickListener == null)
                    return;
                onViewClickListener.onViewClick(GIFT_IMAGE_CLICK);
                break;
            case R.id.mAgreeIv:
                if (onViewClickListener == null)
                    return;
                onViewClickListener.onViewClick(AGREE_IMAGE_CLICK);
                break;
        }
    }

    /**
     * Closes the share and question dialogs if they are showing; the message-input dialog is left
     * as is.
     */
    public void hideDialog() {
        if (mShareDialog != null && mShareDialog.isShowing()) {
            mShareDialog.dismiss();
        }

        if (mLiveQuesDialog != null && mLiveQuesDialog.isShowing()) {
            mLiveQuesDialog.dismiss();
        }
    }

    /**
     * A question dialog created here takes the stored bean first, which may still be null if
     * setData has not run.
     */
    public void setTurnOrientation(boolean isPortrait) {
        if (mLiveQuesDialog == null) {
            mLiveQuesDialog = new LiveQuesDialog(context);
            mLiveQuesDialog.setData(bean);
        }
        mLiveQuesDialog.setNewData(isPortrait);
    }

    /**
     * The bean is stored even when null, but a null then skips the rest, leaving the previous
     * share content and visibility in place.
     */
    public void setData(RoomInfoBean bean) {
        this.bean = bean;
        if (bean == null) {
            return;
        }
        if (mLiveQuesDialog == null) {
            mLiveQuesDialog = new LiveQuesDialog(context);
        }
        mLiveQuesDialog.setData(bean);
        setShareInfo(bean);
        setBottomVisible();
    }

    /**
     * Status 3 shows every control, with the question button depending on canAsk. Status 4 without
     * a replay URL hides all five controls. With a replay URL, status 4 keeps share and shows the
     * question button only when canAsk is non-zero, using the reply icon. Any other status leaves
     * visibility unchanged.
     */
    private void setBottomVisible() {
//        3直播中，4录播中
//        录播中：无回放地址的直接屏蔽底栏
        if (bean.playStatus == 3) {
            if (bean.canAsk == 0)
                mQuesIv.setVisibility(View.GONE);
            else
                mQuesIv.setVisibility(View.VISIBLE);

            mMsgTv.setVisibility(View.VISIBLE);
            mGiftIv.setVisibility(View.VISIBLE);
            mAgreeIv.setVisibility(View.VISIBLE);
            mShareIv.setVisibility(View.VISIBLE);
            mQuesIv.setImageResource(R.drawable.icon_ques);
        } else if (bean.playStatus == 4) {
            if (TextUtils.isEmpty(bean.replayUrl)) {
                mMsgTv.setVisibility(View.GONE);
                mGiftIv.setVisibility(View.GONE);
                mAgreeIv.setVisibility(View.GONE);
                mShareIv.setVisibility(View.GONE);
                mQuesIv.setVisibility(View.GONE);
            } else {
                mShareIv.setVisibility(View.VISIBLE);
                mMsgTv.setVisibility(View.GONE);
                mGiftIv.setVisibility(View.GONE);
                mAgreeIv.setVisibility(View.GONE);

                if (bean.canAsk == 0)
                    mQuesIv.setVisibility(View.GONE);
                else {
                    mQuesIv.setVisibility(View.VISIBLE);
                    mQuesIv.setImageResource(R.drawable.icon_reply_qu);
                }
            }
        }
    }


    /**
     * 分享
     */
    private void setShareInfo(RoomInfoBean bean) {
        if (bean == null) {
            return;
        }
        // A fresh entry is built on each setData, so the share dialog always gets the latest
        // room's title, subtitle, cover and link.
        mContent = new ShareContentEntry();
        mContent.setTitle(bean.shareMainTitle);
        mContent.setDescription(bean.shareSubtitle);
        mContent.setIconUrl(bean.shareCover);
        mContent.setShareUrl(bean.shareUrl);
    }

    /**
     * The dialog is created lazily, but it opens only after setData has produced share content.
     */
    private void showShareDialog() {
        if (mShareDialog == null) {
            mShareDialog = new ShareDialog((Activity) context);
        }
        if (mContent != null) {
            mShareDialog.setShareContentEntry(mContent);
            if (!mShareDialog.isShowing()) {
                mShareDialog.show();
            }
        }
    }

    private void showQuesDialog() {
        if (mLiveQuesDialog == null) {
            mLiveQuesDialog = new LiveQuesDialog(context);
        }
        // Data is set again and the list is fetched by playId on every open; this reads
        // bean.playId, so setData must have supplied a room first.
        mLiveQuesDialog.setData(bean);
        mLiveQuesDialog.getQuesList(bean.playId);
        if (!mLiveQuesDialog.isShowing()) {
            mLiveQuesDialog.show();
        }
    }

    /**
     * 显示消息输入框
     */
    private void showInputMsgDialog() {
        if (mInputTextMsgDialog == null) {
            mInputTextMsgDialog = new TCInputTextMsgDialog((Activity) context, R.style.InputDialog);
        }
        // The dialog window is widened to the screen width before showing.
        WindowManager.LayoutParams lp = mInputTextMsgDialog.getWindow().getAttributes();
        lp.width = DisplayUtils.getScreenWidth(context); //设置宽度
        mInputTextMsgDialog.getWindow().setAttributes(lp);
        // The soft keyboard is requested visible so it opens together with the dialog.
        mInputTextMsgDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mInputTextMsgDialog.show();
    }


    /**
     * 视图操作
     */
    private OnViewClickListener onViewClickListener;

    public void setViewClick(OnViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public interface OnViewClickListener {
        /**
         * position receives GIFT_IMAGE_CLICK or AGREE_IMAGE_CLICK.
         */
        void onViewClick(int position);

        void onMsgSend(String msg);

        void onQuesClick(long id);
    }
}
