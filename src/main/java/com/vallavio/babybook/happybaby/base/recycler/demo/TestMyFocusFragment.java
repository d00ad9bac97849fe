/*
 * Shows one user's followed accounts as a vertical, paged list. startRefresh asks MyFocusPresenter
 * for page pageNo of fromId's follows, and the presenter answers through setData or getFocusError.
 * Both hand the rows to endRefresh with the refreshType saved when the request was made. pageNo
 * advances only after a non-null page arrives, and loading more stays enabled until the adapter
 * holds totalRecord items. The empty and error texts come from the arguments set by the hosting
 * activity.
 */
package com.vallavio.babybook.happybaby.base.recycler.demo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.base.recycler.RecyclerFragment;
import com.vallavio.babybook.happybaby.common.libraries.glide.GlideManager;
import com.vallavio.babybook.happybaby.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.MyFocusBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.model.MyFocusContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.myfocus.presenter.MyFocusPresenter;

public class TestMyFocusFragment extends RecyclerFragment<MyFocusBean.RsListBean, MyFocusPresenter> implements MyFocusContract.View {
    public static final String TAG = "TestMyFocusFragment";
    private String noDataError, loadError;
    private long fromId;
    /**
     * Record count taken from the first page's response; later pages never update it.
     */
    private int total;
    private int pageNo = 1;
    /**
     * Saved by startRefresh so the asynchronous result is finished with the same refresh type.
     */
    private int refreshType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be set before onCreate, or getArguments returns null and this line
        // throws.
        fromId = bundle.getLong("fromId", 0);
        noDataError = bundle.getString("noDataError");
        loadError = bundle.getString("loadError");
    }

    @Override
    protected boolean isNeedRefresh() {
        return true;
    }

    @Override
    protected void bindViewInfo(View itemView, MyFocusBean.RsListBean focusBean, int position) {
        ImageView mIvIcon = itemView.findViewById(R.id.ivIcon);
        if (!TextUtils.isEmpty(focusBean.getImage())) {
            // The timestamp query string makes the requested URL different on every bind.
            GlideManager.getInstance().displayHeaderImg(focusBean.getImage() + "?" + System.currentTimeMillis(), mIvIcon);
        }
        TextView mTvName = itemView.findViewById(R.id.tvName);
        if (TextUtils.isEmpty(focusBean.getUsername())) {
            mTvName.setVisibility(View.GONE);
        } else {
            mTvName.setText(focusBean.getUsername());
            mTvName.setVisibility(View.VISIBLE);
        }
        TextView mTvIntro = itemView.findViewById(R.id.tvIntro);
        if (TextUtils.isEmpty(focusBean.getUserNote())) {
            mTvIntro.setVisibility(View.GONE);
        } else {
            mTvIntro.setText(focusBean.getUserNote());
            mTvIntro.setVisibility(View.VISIBLE);
        }

        TextView mTvStatus = itemView.findViewById(R.id.tvStatus);
        // The status label shows only when commonFocus is 1 or 3; any other value hides it.
        mTvStatus.setVisibility(focusBean.getCommonFocus() == 1 || focusBean.getCommonFocus() == 3 ? View.VISIBLE : View.GONE);
        TextView mTvRelation = itemView.findViewById(R.id.tvRelation);
        mTvRelation.setText(focusBean.getTag());
        mIvIcon.setOnClickListener(v -> JumpUtils.jump2PersonalMainActivity(getActivity(), focusBean.getUserId()));
    }

    @Override
    protected void startRefresh(int refreshType) {
        this.refreshType = refreshType;
        // Type 0 restarts from page 1. Any other type requests the current pageNo, which setData
        // has already moved past the last page received.
        if (refreshType == 0) {
            pageNo = 1;
        }
        presenter.getFocus(fromId, pageNo);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        return manager;
    }

    @Override
    public RecyclerView.ItemDecoration getDivider() {
        return null;
    }

    @Override
    protected int[] getItemLayoutIds() {
        return new int[]{R.layout.layou_my_focus_item};
    }

    @Override
    protected void setPresenter() {
        presenter = new MyFocusPresenter();
        presenter.attachView(this);
    }

    @Override
    public void setData(MyFocusBean mEntity) {
        // A null entity or null list ends the refresh with no rows and leaves pageNo as it is, so
        // the next load asks for the same page; total keeps its earlier value.
        if (mEntity == null || mEntity.getRsList() == null) {
            endRefresh(null, refreshType);
        } else {
            // pageNo is still 1 only for the first page after a restart, so total comes from that
            // response alone.
            if (pageNo == 1) {
                total = mEntity.getTotalRecord();
            }
            endRefresh(mEntity.getRsList(), refreshType);
            // Example: totalRecord 25 with pages of 10 gives adapter counts 10, 20, 25. After the
            // third page the count equals total and loading more is switched off.
            pageNo++;
        }
        //设置是否可加载
        setIncreaseAble(!(total == getAdapter().getItemCount()));
    }

    @Override
    public void getFocusError() {
        // Passes the error flag to endRefresh. pageNo stays unchanged, so a retry requests the
        // same page.
        endRefresh(null, refreshType, true);
    }

    @Override
    protected String emptyContentTip() {
        return noDataError;
    }

    @Override
    protected String errorContentTip() {
        return loadError;
    }
}
