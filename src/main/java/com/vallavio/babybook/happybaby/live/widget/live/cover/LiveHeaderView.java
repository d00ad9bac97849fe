/*
 * Header bar of a live room screen that shows the host info view with close, more and rotate
 * buttons and routes their taps. Close and rotate taps go to the OnViewClick listener as
 * constants. More opens a side list dialog, and taps on its items also reach that listener. Host
 * taps either open an AnchorDialog or toggle the follow state through requestData, which updates
 * both the inline view and the dialog on success. setPlayStatus reads the stored RoomInfoBean, so
 * setData has to store one before it is called.
 */
package com.vallavio.babybook.happybaby.live.widget.live.cover;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.vallavio.babybook.BabyBookApplication;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.user.UserManager;
import com.vallavio.babybook.happybaby.common.sensor.SensorBuilder;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.live.widget.anchor.AnchorDialog;
import com.vallavio.babybook.happybaby.live.widget.anchor.AnchorInfoView;
import com.vallavio.babybook.happybaby.live.widget.live.list.LiveListDialog;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.muisc.view.widght.CenterMusicDialog;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.util.HashMap;
import java.util.Map;

public class LiveHeaderView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Sent to OnViewClick.onClick when the rotate icon is tapped; EXIT_CLICK_TYPE is sent for the
     * close icon.
     */
    public static final int SCREEN_TURN_CLICK_TYPE = 100001;
    public static final int EXIT_CLICK_TYPE = 100002;

    private AnchorInfoView mAnchorInfoView;
    private ImageView MLiveCloseIv;
    private TextView mLiveMoreTv;
    private ImageView mTurnIv;
    private OnViewClick onViewClick;
    private AnchorDialog mAnchorDialog;
    private LiveListDialog mLiveListDialog;
    /**
     * The last non-null bean given to setData; the follow logic and setPlayStatus read it, and its
     * isFocus is flipped in place after a successful follow request.
     */
    private RoomInfoBean infoBean;
    private CenterMusicDialog mCancelDialog;
    /**
     * Stored by the two-argument constructor and used to build every dialog this header owns.
     */
    private Context context;
    /*当前是否是竖屏*/
    private boolean mIsPortrait = true;
    /*是否是第一次点击 more 按钮*/
    private boolean isFirstClick = true;

    public LiveHeaderView(Context context) {
        super(context);
    }

    public LiveHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The children are added here in the constructor, so they already exist when
        // onFinishInflate looks them up by id.
        View.inflate(context, R.layout.live_header_layout, this);
    }

    public LiveHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAnchorInfoView = findViewById(R.id.mAnchorInfoView);
        MLiveCloseIv = findViewById(R.id.MLiveCloseIv);
        mLiveMoreTv = findViewById(R.id.mLiveMoreTv);
        mTurnIv = findViewById(R.id.mTurnIv);
        MLiveCloseIv.setOnClickListener(this);
        mLiveMoreTv.setOnClickListener(this);
        mTurnIv.setOnClickListener(this);
        // Codes from AnchorInfoView: 1000 opens the host dialog unless it is already showing, and
        // 1001 runs the same follow toggle that the dialog uses.
        mAnchorInfoView.setViewClick(viewType -> {
            switch (viewType) {
                case 1000:
                    if (mAnchorDialog != null && !mAnchorDialog.isShowing()) {
                        mAnchorDialog.show();
                    }
                    break;
                case 1001:
                    onFollowClick();
                    break;
                default:
                    break;
            }
        });
        // Builds the dialog now, while infoBean may still be null; setData pushes the bean into it
        // later.
        setNewAnchorDialog();
        if (mLiveListDialog == null) {
            mLiveListDialog = new LiveListDialog(context);
        }
        // Forwards the tapped entry's value and closes the list; with no listener set, the tap is
        // ignored and the dialog stays open.
        mLiveListDialog.setOnItemClickListener(position -> {
            if (onViewClick == null) {
                return;
            }
            onViewClick.onItemClick(position);
            mLiveListDialog.dismiss();
        });
    }

    /**
     * A fresh AnchorDialog is created because its layout is fixed at construction:
     * anchor_dialog_layout for portrait, anchor_dialog_lan_layout for landscape. The current bean
     * and the click handling are attached again so the rebuilt dialog behaves the same: 10000
     * opens the host's personal page and 10001 toggles follow.
     */
    private void setNewAnchorDialog() {
        mAnchorDialog = new AnchorDialog(context, (mIsPortrait ? R.layout.anchor_dialog_layout : R.layout.anchor_dialog_lan_layout));
        mAnchorDialog.setData(infoBean);
        mAnchorDialog.setOnViewClickListener(viewType -> {
            switch (viewType) {
                case 10000:
                    if (infoBean == null) {
                        return;
                    }
                    JumpUtils.jump2PersonalMainActivity(context, infoBean.userID);
                    break;
                case 10001:
                    onFollowClick();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * A null bean is ignored, so the previous room info stays. Otherwise the bean is stored and
     * pushed to both host views, and the rotate icon's visibility is recomputed from its
     * playStatus.
     */
    public void setData(RoomInfoBean infoBean) {
        if (infoBean == null) {
            return;
        }
        this.infoBean = infoBean;
        mAnchorInfoView.setData(infoBean);
        if (mAnchorDialog != null) {
            mAnchorDialog.setData(infoBean);
        }
        setPlayStatus(infoBean.playStatus);
    }

    /**
     * The rotate icon shows when playStatus is 3 and screen is not 1, or when playStatus is 4,
     * screen is 0 and replayUrl is non-empty. For example, status 4 with screen 0 but an empty
     * replayUrl hides it.
     */
    public void setPlayStatus(int playStatus) {
        if (playStatus == 3 && infoBean.screen != 1) {
            mTurnIv.setVisibility(VISIBLE);
        } else if (playStatus == 4 && infoBean.screen == 0 && !TextUtils.isEmpty(infoBean.replayUrl)) {
            mTurnIv.setVisibility(VISIBLE);
        } else {
            mTurnIv.setVisibility(GONE);
        }
    }

    /**
     * Each dialog is dismissed only if it exists and is showing; the other is left alone.
     */
    public void hideDialog() {
        if (mLiveListDialog != null && mLiveListDialog.isShowing()) {
            mLiveListDialog.dismiss();
        }
        if (mAnchorDialog != null && mAnchorDialog.isShowing()) {
            mAnchorDialog.dismiss();
        }
    }

    public void onNumChange(boolean isNumberAdd) {
        mAnchorInfoView.onNumChange(isNumberAdd);
    }

    public interface OnViewClick {
        void onClick(int viewType);

        void onItemClick(int position);
    }

    /**
     * true means portrait. mIsPortrait is set first so setNewAnchorDialog picks the matching
     * layout. Then the new dialog is told the orientation, and the icon switches to icon_vertical
     * for portrait or icon_horizontal for landscape.
     */
    public void setTurnOrientation(boolean orientation) {
        mIsPortrait = orientation;
        setNewAnchorDialog();
        mAnchorDialog.setNewData(orientation);
        mTurnIv.setBackgroundResource(orientation ? R.drawable.icon_vertical : R.drawable.icon_horizontal);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mLiveMoreTv:
                if (mLiveListDialog == null) {
                    return;
                }
                // Only the first open triggers a load here; later opens rely on the reload that
                // LiveListDialog.dismiss performs.
                if (isFirstClick) {
                    mLiveListDialog.setRefreshLoadData();
                }
                isFirstClick = false;
                if (!mLiveListDialog.isShowing()) {
                    mLiveListDialog.show();
                }
                break;
            case R.id.mTurnIv:
                // Rotate and close do nothing on their own, so without a listener these taps are
                // dropped.
                if (onViewClick == null) {
                    return;
                }
                onViewClick.onClick(SCREEN_TURN_CLICK_TYPE);
                break;
            case R.id.MLiveCloseIv:
                if (onViewClick == null) {
                    return;
                }
                onViewClick.onClick(EXIT_CLICK_TYPE);
                break;
            default:
                break;

        }
    }

    public void setViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * Stops when there is no bean, or shows a toast when the bean's userID matches the logged-in
     * user id. The follow or unfollow event is tracked before the request, even if the user then
     * cancels the confirm dialog.
     */
    private void onFollowClick() {
        if (infoBean == null) {
            return;
        }
        if (UserManager.getInstance().getLoginUserId(context).equals(String.valueOf(infoBean.userID))) {
            ToastUtils.show(context, "不能添加自己为关注");
            return;
        }
        SensorBuilder sensorBuilder = SensorBuilder.getBuilder().setVallavio_like_passportid(UserManager.getInstance()
                .getLoginUserId(BabyBookApplication.mContext)).setVallavio_fan_passportid(String.valueOf(infoBean.userID));
        if (infoBean.isFocus == 1) {
            SensorsUtils.track("VallaVioUnfollowClick", sensorBuilder);
        } else {
            SensorsUtils.track("VallaVioFollowClick", sensorBuilder);
        }
        // Unfollowing needs confirmation through a reused CenterMusicDialog, while following sends
        // the request at once.
        if (infoBean.isFocus == 1) {
            if (mCancelDialog == null) {
                mCancelDialog = new CenterMusicDialog(context);
            }
            mCancelDialog.setTitle("真的要狠心取消关注主播吗？");
            mCancelDialog.setSumbit("确认");
            mCancelDialog.setCancel("点错了");
            mCancelDialog.setDeleteCallBack(new CenterMusicDialog.DeleteCallBack() {
                @Override
                public void delete() {
                    requestData();
                    mCancelDialog.dismiss();
                }

                @Override
                public void cancel() {
                    mCancelDialog.dismiss();
                }
            });
            if (!mCancelDialog.isShowing()) {
                mCancelDialog.show();
            }
        } else {
            requestData();
        }
    }

    /**
     * action is "1" when not following and "0" when following, so one call toggles the state. For
     * example, isFocus 0 sends action 1, and a code 0 reply sets isFocus to 1 and shows both views
     * as followed. A failed call or a nonzero code leaves the state and views unchanged.
     */
    private void requestData() {
        if (infoBean == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (infoBean.isFocus == 0) {
            params.put("action", "1");
        } else {
            params.put("action", "0");
        }
        params.put("focusUserId", infoBean.userID);
        params.put("playId", infoBean.playId);
        params.put("roomIdentifier", infoBean.roomID);
        params.put("nickName", UserManager.getInstance().getLoginNickName(context));
        HttpManager.getInstance().focusUser(params, new HttpCallBack<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (result.getCode() == 0) {
                    if (infoBean.isFocus == 0) {
                        infoBean.isFocus = 1;
                        mAnchorInfoView.setFollowView(true);
                        mAnchorDialog.setFollowView(true);
                    } else {
                        infoBean.isFocus = 0;
                        mAnchorInfoView.setFollowView(false);
                        mAnchorDialog.setFollowView(false);
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }
}
