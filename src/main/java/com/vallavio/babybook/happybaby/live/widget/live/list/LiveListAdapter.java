/*
 * Binds live room entries into grid cells showing the host name, title, avatar, cover and a
 * LiveStatusView. Tapping a cell reports the entry id to OnItemClick. Tapping the status view of
 * an entry with playStatus 2 and isSubscribe "0" posts an appointment, and a successful reply
 * marks both the entry and the view as subscribed.
 */
package com.vallavio.babybook.happybaby.live.widget.live.list;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.live.bean.LiveBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.babytools.bean.ResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean.ItemBean, BaseViewHolder> {
    private OnItemClick onItemClick;


    public LiveListAdapter(List<LiveBean.ItemBean> list) {
        super(R.layout.live_list_item_layout, list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, LiveBean.ItemBean item) {
        if (item == null) {
            return;
        }
        helper.setText(R.id.mNameTv, item.getAnchorNickname())
                .setText(R.id.mTitleTv, item.getRoomTitle());
        LiveStatusView mLiveStatusView = helper.getView(R.id.mLiveStatusView);
        // The status view draws itself from the appointment time, the play status and the
        // subscribe flag.
        mLiveStatusView.setData(item.getAppointmentTime(), item.getPlayStatus(), item.getIsSubscribe());
        CircleImageView mHeaderIv = helper.getView(R.id.mHeaderIv);
        GlideManager.getInstance().displayHeaderImg(item.getAnchorAvatar(), mHeaderIv);
        ImageView mCoverIv = helper.getView(R.id.mCoverIv);
        GlideManager.getInstance().display(item.getRoomCover(), mCoverIv, R.drawable.default_logo_mid, SizeUtils.dip2px(mContext, 5), true);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mCoverIv.getLayoutParams();
        // Cover width is 90% of the screen width minus 50dp, halved for two columns, and the
        // height keeps a 154:205 ratio. For example, a 1080 px screen at density 3 (50dp = 150 px)
        // gives (972 − 150)/2 = 411 wide and 411·205/154 = 547 high after integer division.
        int width = (int) (((Env.screenWidth * 0.9) - SizeUtils.dip2px(mContext, 50)) / 2);
        int hieght = width * 205 / 154;
        params.width = width;
        params.height = hieght;
        mCoverIv.setLayoutParams(params);
        helper.itemView.setLayoutParams(params);
        // Listeners are set on every bind, so they capture the item currently bound even when a
        // holder is recycled.
        helper.itemView.setOnClickListener(v -> {
            if (onItemClick == null) {
                return;
            }
            onItemClick.onClick(item.getId());
        });
        mLiveStatusView.setOnClickListener(v -> {
            // Only this play status with an unsubscribed flag sends a request; other taps on the
            // status view do nothing.
            if (item.getPlayStatus() == 2 && "0".equals(item.getIsSubscribe())) {
                onAppointmentClick(mLiveStatusView, item);
            }
        });
    }

    private void onAppointmentClick(LiveStatusView liveStatusView, LiveBean.ItemBean item) {
        if (item == null)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("playId", item.getId());
        HttpManager.getInstance().postAppointment(params, new HttpCallBack<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                // Codes 0 and 200 both count as success. The item is updated as well as the view,
                // so a later rebind still shows the subscribed state; a failure shows the server's
                // message as a toast.
                if (result.getCode() == 0 || result.getCode() == 200) {
                    item.setIsSubscribe("1");
                    liveStatusView.setSubscribeType("1");
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }
        });
    }

    /**
     * Counterpart of onAppointmentClick: it deletes the appointment and, on code 0 or 200, sets
     * the flag to "0" on both the item and the view.
     */
    private void deleteAppointmentClick(LiveStatusView liveStatusView, LiveBean.ItemBean item) {
        if (item == null)
            return;
        Map<String, Object> params = new HashMap<>();
        params.put("playId", item.getId());
        HttpManager.getInstance().deleteAppointment(params, new HttpCallBack<ResponseBean>() {
            @Override
            public void onSuccess(ResponseBean result) {
                if (result.getCode() == 0 || result.getCode() == 200) {
                    item.setIsSubscribe("0");
                    liveStatusView.setSubscribeType("0");
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtils.show(mContext, msg);
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int id);
    }
}
