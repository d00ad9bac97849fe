/*
 * Shows the question list of a live room as a dialog that sits at the bottom in portrait and on
 * the right in landscape. Its size depends on the orientation and on whether questions were
 * loaded. initView wires the RecyclerView, the ask button that opens QuesEditDialog and the
 * adapter's tap callback. setData then switches between ask mode and replay mode from the room
 * info, and getQuesList fetches every question, refills the shared dataList and resizes the window
 * through setNewData. The views found in initView must exist before setData, setNewData or a list
 * result arrives.
 */
package com.vallavio.babybook.happybaby.live.widget.question;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.utils.SizeUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.happybaby.common.base.widght.BaseDialogView;
import com.vallavio.babybook.happybaby.live.bean.QuesBean;
import com.vallavio.babybook.happybaby.live.bean.RoomInfoBean;
import com.vallavio.babybook.happybaby.live.manager.HttpManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveQuesDialog extends BaseDialogView {
    private Context context;
    private RecyclerView mQuesRv;
    private LiveQuesAdapter adapter;
    /**
     * Shared with the adapter as its backing list, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<QuesBean.ItemBean> dataList = new ArrayList<>();
    /**
     * Set by each getQuesList result; selects the taller or wider window size.
     */
    private boolean hasData = false;
    private boolean mIsPortrait = true;
    private TextView mNoDataTv;
    private TextView mQuesTv;
    private QuesEditDialog mQuesEditDialog;
    private RoomInfoBean bean;
    /**
     * Stays null until a non-empty list arrives; null lets the ask button through, while "0"
     * blocks it with a toast.
     */
    private String remainQuestionCount;
    private OnItemClick onItemClick;
    private TextView mQuesTitleTv;

    public LiveQuesDialog(Context context) {
        super(context, R.layout.live_ques_dialog, true, true);
        this.context = context;
    }

    @Override
    protected int getDialogHeight() {
        if (mIsPortrait) {
            if (hasData) {
                return 405;
            } else {
                return 270;
            }
        } else {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    protected int getDialogWidth() {
        if (mIsPortrait) {
            return WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            if (hasData) {
                return SizeUtils.dip2px(context, 383);
            } else {
                return SizeUtils.dip2px(context, 271); //横屏状态宽度，宽度固定
            }
        }
    }

    @Override
    protected int getGravity() {
        if (mIsPortrait) {
            return Gravity.BOTTOM;//竖屏状态Dialog显示在底部
        } else {
            return Gravity.RIGHT;//横屏状态Dialog显示在右侧
        }
    }

    //切换Dialog方向
    public void setNewData(boolean portrait) {
        // Applies the same sizes as the getDialog* overrides, converted with dip2px. Portrait is
        // full width and 405 or 270 dp tall, and landscape is full height and 383 or 271 dp wide,
        // depending on hasData.
        mIsPortrait = portrait;
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (portrait) {
            if (hasData) {
                layoutParams.height = SizeUtils.dip2px(context, 405);
            } else {
                layoutParams.height = SizeUtils.dip2px(context, 270);
            }
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.BOTTOM);//竖屏状态Dialog显示在底部
        } else {
            if (hasData) {
                layoutParams.width = SizeUtils.dip2px(context, 383);
            } else {
                layoutParams.width = SizeUtils.dip2px(context, 271);
            }
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.RIGHT);//横屏状态Dialog显示在右侧
        }
        // Edits to the attributes are applied to the window by this call.
        window.setAttributes(layoutParams);
        hideNavigationBar(portrait);
        setViewLocation(portrait);//设置Dialog里面View的位置
    }

    @Override
    public void initView(View view) {
        mQuesTitleTv = view.findViewById(R.id.mQuesTitleTv);
        mQuesTv = view.findViewById(R.id.mQuesTv);
        mQuesRv = view.findViewById(R.id.mQuesRv);
        mNoDataTv = view.findViewById(R.id.mNoDataTv);
        mQuesRv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LiveQuesAdapter(dataList);
        mQuesRv.setAdapter(adapter);
        mQuesTv.setOnClickListener(view1 -> {
            if ("0".equals(remainQuestionCount)) {
                ToastUtils.show(context, "本场直播您已经超过提问次数了");
                return;
            }
            // This dialog closes before the edit dialog opens. The edit dialog is built with the
            // portrait or landscape layout and receives the room info and remaining count before
            // it is shown.
            dismiss();
            mQuesEditDialog = new QuesEditDialog(context, mIsPortrait ? R.layout.live_ques_edit_dialog_layout : R.layout.live_ques_edit_dialog_lan_layout);
            mQuesEditDialog.setNewData(mIsPortrait, bean, remainQuestionCount);
            if (mQuesEditDialog != null && !mQuesEditDialog.isShowing()) {
                mQuesEditDialog.show();
            }
        });

        adapter.setItemClick(new LiveQuesAdapter.OnItemClick() {
            @Override
            public void onClick(long answerStartAt) {
                if (onItemClick == null) {
                    return;
                }
                onItemClick.onClick(answerStartAt);
                // Tapping a replay row tells the listener the answer start time and then closes
                // the list.
                dismiss();
            }
        });
    }


    public void setData(RoomInfoBean bean) {
        this.bean = bean;
        // Replay mode needs playStatus 4 and a non-empty replayUrl. It hides the ask button and
        // makes rows pass their answer start time on tap. The adapter flag shows only on rows
        // bound later, for example after getQuesList refreshes.
        if (bean.playStatus == 4 && !TextUtils.isEmpty(bean.replayUrl)) {
            mQuesTv.setVisibility(View.GONE);
            mQuesTitleTv.setText("快速看回放");
            adapter.setFinishReply(true);
        } else {
            mQuesTv.setVisibility(View.VISIBLE);
            mQuesTitleTv.setText("提问");
            adapter.setFinishReply(false);
        }
    }

    //当Dialog方向改变时, 对应在Dialog里面的View位置变化
    private void setViewLocation(boolean portrait) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mNoDataTv.getLayoutParams();
        if (portrait) {
            layoutParams.topMargin = SizeUtils.dip2px(context, 34);
        } else {
            layoutParams.topMargin = SizeUtils.dip2px(context, 80);
        }
        mNoDataTv.setLayoutParams(layoutParams);
    }

    public void getQuesList(long playId) {
        Map<String, Object> params = new HashMap<>();
        // A single page with Integer.MAX_VALUE as its size asks for every question at once, so no
        // paging is done.
        params.put("pageNo", 1);
        params.put("pageSize", Integer.MAX_VALUE);
        params.put("playId", playId);
        HttpManager.getInstance().getQuesList(params, new HttpCallBack<QuesBean>() {
            @Override
            public void onSuccess(QuesBean result) {
                // Null, missing or empty results are handled like a failure: the no-data text
                // shows, the title hides and the window shrinks to the empty size.
                // remainQuestionCount keeps its earlier value.
                if (result == null || result.getRsList() == null || result.getRsList().size() == 0) {
                    mNoDataTv.setVisibility(View.VISIBLE);
                    mQuesTitleTv.setVisibility(View.GONE);
                    hasData = false;
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    setNewData(mIsPortrait);
                    return;
                }
                remainQuestionCount = result.getRemainQuestionCount();
                mNoDataTv.setVisibility(View.GONE);
                mQuesTitleTv.setVisibility(View.VISIBLE);
                hasData = true;
                dataList.clear();
                dataList.addAll(result.getRsList());
                // A blank trailing item is appended after the real questions, so the list has one
                // more row than the server returned.
                dataList.add(new QuesBean.ItemBean());
                adapter.setNewData(dataList);
                // Resizing after hasData is set keeps the current orientation and switches to the
                // larger size.
                setNewData(mIsPortrait);
            }

            @Override
            public void onFail(int code, String msg) {
                mNoDataTv.setVisibility(View.VISIBLE);
                mQuesTitleTv.setVisibility(View.GONE);
                hasData = false;
                dataList.clear();
                adapter.notifyDataSetChanged();
                setNewData(mIsPortrait);
            }
        });
    }

    public interface OnItemClick {
        void onClick(long answerStartAt);
    }

    public void setItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }
}
