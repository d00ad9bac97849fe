/*
 * A ConstraintLayout used as the cover of a live room, filled by setData from a RoomInfoBean.
 * setData stores the bean, picks the visible group from playStatus (2 shows the pre-start group, 4
 * shows the finished group and fetches one more live entry), sets the reminder button's state and
 * prepares share content. Clicks go through onClick: the question and share icons open dialogs,
 * the reminder button toggles a reservation through HttpManager and updates infoBean.isSubscribe
 * and the button on success, and the more panel reports the fetched playId to the OnViewClick
 * listener. Most click paths read infoBean, so setData has to run first. Only the two-argument
 * constructor stores context and inflates the layout.
 */
package com.vallavio.babybook.happybaby.live.widget.live.cover;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.happybaby.common.base.widght.SimpleDialog;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareContentEntry;
import com.vallavio.babybook.happybaby.common.libraries.share.ShareDialog;
import com.vallavio.babybook.happybaby.common.utils.AppUtils;
import com.vallavio.babybook.happybaby.live.bean.LiveBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.live.widget.live.list.LiveListDialog;
import com.vallavio.babybook.happybaby.live.widget.question.LiveQuesDialog;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 直播封面界面
 */
public class LiveCoverView extends ConstraintLayout implements View.OnClickListener {
    /**
     * Set only by the two-argument constructor; with the other constructors it stays null and the
     * dialogs built here would get null.
     */
    private Context context;
    //直播数据
    private RoomInfoBean infoBean;
    private ImageView mQuesIv;
    private ImageView mShareIv;
    private ImageView mCoverIv;
    private TextView mTitleTv;
    private TextView mLiveTime;
    private TextView mLiveNumTv;
    private TextView mLiveBeginTv;
    private Group mLiveBeforeGroup;
    private ImageView mLiveMoreCoverIv;
    private TextView mMoreTitleTv;
    private TextView mNameTv;
    private TextView mDescTv;
    private CircleImageView mHeaderIv;
    private Group mFinishGroup;
    private ConstraintLayout mMoreCl;
    private LiveQuesDialog mLiveQuesDialog;
    /**
     * Id of the single entry fetched by loadLiveListData; it stays 0 until that request succeeds.
     */
    private int morePlayId;
    private SimpleDialog notifyDialog;
    private ShareContentEntry mContent;//分享内容
    private ShareDialog dialog;
    private LiveListDialog mLiveListDialog;
    private OnViewClick onViewClick;

    public LiveCoverView(Context context) {
        super(context);
    }

    public LiveCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaches live_cover_layout to this view so the child ids looked up in onFinishInflate
        // exist.
        inflate(context, R.layout.live_cover_layout, this);
    }

    public LiveCoverView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mQuesIv = findViewById(R.id.mQuesIv);
        mShareIv = findViewById(R.id.mShareIv);
        mCoverIv = findViewById(R.id.mCoverIv);
        mTitleTv = findViewById(R.id.mTitleTv);
        mLiveTime = findViewById(R.id.mLiveTime);
        mLiveNumTv = findViewById(R.id.mLiveNumTv);
        mLiveBeginTv = findViewById(R.id.mLiveBeginTv);
        mLiveBeforeGroup = findViewById(R.id.mLiveBeforeGroup);
        mLiveMoreCoverIv = findViewById(R.id.mLiveMoreCoverIv);
        mMoreTitleTv = findViewById(R.id.mMoreTitleTv);
        mNameTv = findViewById(R.id.mNameTv);
        mDescTv = findViewById(R.id.mDescTv);
        mHeaderIv = findViewById(R.id.mHeaderIv);
        mFinishGroup = findViewById(R.id.mFinishGroup);
        mMoreCl = findViewById(R.id.mMoreCl);

        mQuesIv.setOnClickListener(this);
        mShareIv.setOnClickListener(this);
        mLiveBeginTv.setOnClickListener(this);
        mMoreCl.setOnClickListener(this);

        // The question dialog is built once per view and reused on every click.
        if (mLiveQuesDialog == null)
            mLiveQuesDialog = new LiveQuesDialog(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //提问
            case R.id.mQuesIv:
                if (mLiveQuesDialog != null && !mLiveQuesDialog.isShowing()) {
                    // Loads the question list for the current room before showing; playId comes
                    // from the bean stored by setData.
                    mLiveQuesDialog.getQuesList(infoBean.playId);
                    mLiveQuesDialog.setData(infoBean);
                    mLiveQuesDialog.show();
                }
                break;
            //分享
            case R.id.mShareIv:
                showShareDialog();
                break;
            // 开播提醒
            case R.id.mLiveBeginTv:
                setNotifyTips();
                break;
            //更多直播
            case R.id.mMoreCl:
                if (mLiveListDialog == null) {
                    mLiveListDialog = new LiveListDialog(context);
                }
                // The item listener forwards a chosen playId to the same OnViewClick callback as
                // the panel itself; setTurnOrientation refreshes this dialog.
                mLiveListDialog.setOnItemClickListener(playId -> {
                    if (onViewClick == null)
                        return;
                    onViewClick.onItemClick(playId);
                });
                // While morePlayId is still 0, meaning no entry has been fetched yet, the panel
                // click does nothing.
                if (onViewClick == null || morePlayId == 0)
                    return;
                onViewClick.onItemClick(morePlayId);
                break;
        }
    }

    private void setNotifyTips() {
        //检查通知权限
        if (AppUtils.isHasSystemNotifyPermission()) {
            if (infoBean.isSubscribe == 0) {
                onAppointmentClick();
            } else {
                deleteAppointmentClick();
            }
        } else {
            if (context == null)
                return;
            if (notifyDialog == null)
                notifyDialog = new SimpleDialog(context);
            notifyDialog.setTodoClickListener(view -> AppUtils.toOpenSystemNotify((Activity) context));
            notifyDialog.show();
        }
    }

    //屏幕切换
    public void setTurnOrientation(boolean orientation) {
        // Does nothing until the more panel has been clicked at least once and the list dialog
        // exists.
        if (mLiveListDialog == null)
            return;
        mLiveListDialog.resetRefreshData(orientation);
    }

    /**
     * 直播状态
     */
    public void setViewVisible(int status) {
        // Status values other than 2 and 4 leave both groups as they were.
        switch (status) {
            case 2:
                mLiveBeforeGroup.setVisibility(VISIBLE);
                mFinishGroup.setVisibility(GONE);
                break;
            case 4:
                //更多直播中的一条直播
                mLiveBeforeGroup.setVisibility(GONE);
                mFinishGroup.setVisibility(VISIBLE);
                loadLiveListData();
                break;
        }
    }

    //数据
    public void setData(RoomInfoBean infoBean) {
        if (infoBean == null)
            return;
        this.infoBean = infoBean;
        // Group visibility is set before the fields are filled, and status 4 starts the extra list
        // request here.
        setViewVisible(infoBean.playStatus);
        GlideManager.getInstance().display(infoBean.roomCover, mCoverIv, 0, 16, false);
        mTitleTv.setText(infoBean.roomTitle);
        mLiveTime.setText(parseTimes(infoBean.appointmentTime));
        // For example, subscribeNum 12 shows "12人已预约".
        mLiveNumTv.setText(infoBean.subscribeNum + "人已预约");

        // Values other than 0 and 1 leave the button's text, enabled state and colours unchanged.
        if (infoBean.isSubscribe == 0) {
            mLiveBeginTv.setText("开播提醒我");
            mLiveBeginTv.setEnabled(true);
            mLiveBeginTv.setTextColor(getResources().getColor(R.color.white));
            mLiveBeginTv.setBackgroundResource(R.drawable.shape_live_begin_time_bg);
        } else if (infoBean.isSubscribe == 1) {
            mLiveBeginTv.setText("视频已预约");
            mLiveBeginTv.setEnabled(false);
            mLiveBeginTv.setTextColor(getResources().getColor(R.color.color_8C7FFF));
            mLiveBeginTv.setBackgroundResource(R.drawable.shape_live_begin_time_selected_bg);
        }

        // The question icon shows only when playStatus is 2 and canAsk is non-zero; every other
        // combination hides it.
        if (infoBean.playStatus == 2) {
            if (infoBean.canAsk == 0)
                mQuesIv.setVisibility(GONE);
            else
                mQuesIv.setVisibility(VISIBLE);
        } else
            mQuesIv.setVisibility(GONE);

        // Share content is rebuilt on each setData, so sharing always uses the latest bean.
        setShareInfo(infoBean);
    }

    private void onAppointmentClick() {
        if (infoBean == null) {
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("playId", infoBean.playId);
            HttpManager.getInstance().postAppointment(map, new HttpCallBack<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean response) {
                    // Both 0 and 200 count as success; any other code leaves the bean and button
                    // unchanged and shows no message.
                    if (response.getCode() == 0 || response.getCode() == 200) {
                        // Updating the bean makes the next setNotifyTips call take the delete
                        // branch instead of posting again.
                        infoBean.isSubscribe = 1;
                        mLiveBeginTv.setText("视频已预约");
                        mLiveBeginTv.setEnabled(false);
                        mLiveBeginTv.setTextColor(getResources().getColor(R.color.color_8C7FFF));
                        mLiveBeginTv.setBackgroundResource(R.drawable.shape_live_begin_time_selected_bg);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    // Only transport or request failures surface a toast, with the message from
                    // the callback.
                    ToastUtils.show(context, msg);
                }
            });
        }
    }

    private void deleteAppointmentClick() {
        if (infoBean == null) {
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("playId", infoBean.playId);
            HttpManager.getInstance().deleteAppointment(map, new HttpCallBack<ResponseBean>() {
                @Override
                public void onSuccess(ResponseBean response) {
                    if (response.getCode() == 0 || response.getCode() == 200) {
                        // Resetting to 0 sends the next reminder click back to onAppointmentClick.
                        infoBean.isSubscribe = 0;
                        mLiveBeginTv.setText("开播提醒我");
                        mLiveBeginTv.setEnabled(true);
                        mLiveBeginTv.setTextColor(getResources().getColor(R.color.white));
                        mLiveBeginTv.setBackgroundResource(R.drawable.shape_live_begin_time_bg);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.show(context, msg);
                }
            });
        }
    }

    private void setShareInfo(RoomInfoBean shareData) {
        if (shareData == null)
            return;

        mContent = new ShareContentEntry();
        mContent.setTitle(shareData.shareMainTitle);
        mContent.setDescription(shareData.shareSubtitle);
        mContent.setIconUrl(shareData.shareCover);
        mContent.setShareUrl(shareData.shareUrl);
    }

    private void showShareDialog() {
        // Built lazily once; the cast requires the view's context to be an Activity.
        if (dialog == null)
            dialog = new ShareDialog((Activity) context);

        // Nothing opens until setData has produced share content.
        if (mContent != null) {
            dialog.setShareContentEntry(mContent);
            if (!dialog.isShowing())
                dialog.show();
        }
    }

    private void loadLiveListData() {
        Map<String, Object> map = new HashMap<>();
        // Page 1 with size 1 requests exactly one entry, which fills the more panel.
        map.put("pageNo", 1);
        map.put("pageSize", 1);
        HttpManager.getInstance().getLiveList(map, new HttpCallBack<LiveBean>() {
            @Override
            public void onSuccess(LiveBean response) {
                // With no entry the panel keeps its previous content and morePlayId keeps its
                // previous value.
                if (response == null || response.getRsList() == null || response.getRsList().size() == 0)
                    return;
                LiveBean.ItemBean data = response.getRsList().get(0);
                GlideManager.getInstance().display(data.getRoomCover(), mLiveMoreCoverIv, 0, 8, false);
                mMoreTitleTv.setText(data.getRoomTitle());
                GlideManager.getInstance().display(data.getAnchorAvatar(), mHeaderIv);
                mNameTv.setText(data.getAnchorNickname());
                mDescTv.setText(data.getLiveDetail());
                // Storing the id last means a panel click only reports an entry whose views have
                // already been filled.
                morePlayId = data.getId();
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * The value is read as milliseconds since the epoch and shown in the device's default time
     * zone; Locale.CHINA affects only formatting symbols, so 0 becomes "01-01 08:00" on a device
     * set to UTC+8.
     */
    private String parseTimes(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date(timeStamp));
    }


    public void setViewClick(OnViewClick onViewClick) {
        this.onViewClick = onViewClick;
    }

    /**
     * Implemented by the host to open another live room by its playId, from the more panel or the
     * list dialog.
     */
    public interface OnViewClick {
        void onItemClick(int playId);
    }
}
