/*
 * Screen that lists family entries. It builds an empty list and adapter, asks the presenter to
 * load data, and receives the result through the two View callbacks. Those callbacks either fill
 * the list or switch mLoadView into its empty or error state. Tapping a row hands the row's bean
 * to the presenter, which decides whether to open the invite page, and mLoadView's reload action
 * repeats the same load.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.happybaby.common.base.BaseFragmentActivity;
import com.vallavio.babybook.happybaby.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

// 家人邀请列表
public class InviteFamilyListActivity extends BaseFragmentActivity<InviteFamilyListPresenter> implements InviteFamilyListContract.View {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    private List<InviteItemBean> itemBeanList;
    private InviteFamilyAdapter familyAdapter;

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        topBannerView.initNewTitleBar(true, "家人列表");
        topBannerView.setLeftBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView has to run after the layout is set and before loadData, because the success
        // callback fills the list and adapter that initView creates.
        setContentView(R.layout.activity_invite_family);
        initView();
        loadData();
    }

    private void loadData() {
        presenter.getInviteFamilyListData();
    }
    @Override
    protected void setPresenter() {
        // attachView gives the presenter this activity as its View, and the presenter's network
        // callbacks report back into it.
        presenter = new InviteFamilyListPresenter();
        presenter.attachView(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    private void initView() {
        itemBeanList = new ArrayList<>();
        familyAdapter = new InviteFamilyAdapter(itemBeanList);
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(familyAdapter);
        familyAdapter.setItemViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object object = view.getTag();
                // A null tag or a tag of another type is ignored; only a bean the adapter stored
                // goes on to the presenter.
                if (!(object instanceof InviteItemBean)) {
                    return;
                }
                InviteItemBean bean = (InviteItemBean) object;
                presenter.startDetailPage(InviteFamilyListActivity.this, bean);
            }
        });
        mLoadView.setClickReLoadListener(new LoadView.LoadViewReloadListener() {
            @Override
            public void reLoad() {
                loadData();
            }
        });

    }

    @Override
    public void getInviteFamilyListSuccess(List<InviteItemBean> data) {
        // A null or empty result shows the mLoadView flag combination used for no data and returns
        // before the list is refilled.
        if (data == null || data.size() == 0) {
            mLoadView.setVisible(false, false, true);
            return;
        }
        mLoadView.setVisible(false, false, false);
        // The list given to the adapter is refilled in place rather than replaced, and
        // notifyDataSetChanged then redraws every row.
        itemBeanList.clear();
        itemBeanList.addAll(data);
        familyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getInviteFamilyListFailed(int errCode, String errMsg) {
        // On failure the second mLoadView flag is set and the error text from the model is shown
        // as a toast.
        mLoadView.setVisible(false, true, false);
        ToastUtils.showShort(errMsg);
    }
}
