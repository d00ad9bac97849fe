/*
 * Shows doctors for a tag or for a department, fetched a page at a time by GET. Each newInstance
 * stores only one of the two arguments, but onViewCreated reads both, so the other is null or 0
 * and is still sent. loadData sets pageNo itself: a first load or reload sets it to 1 and replaces
 * dataList, and a load-more raises it by one and appends. A failed load-more lowers pageNo again,
 * and totalPage from the latest success decides when load-more stops.
 */
package com.vallavio.babybook.pedia.consula.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.recyclerview.WrapRecyclerView;
import com.vallavio.babybook.common.widget.refreshlayout.SmartRefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.api.RefreshLayout;
import com.vallavio.babybook.common.widget.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.vallavio.babybook.pedia.consula.adapter.DoctorAdapter;
import com.vallavio.babybook.pedia.consula.bean.DoctorBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorFragment extends BaseFragment {

    private DoctorAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView mDoctorRv;
    private LoadView mLoadView;
    /**
     * Page count from the latest successful response. It is 0 before that, so load-more goes to
     * the no-more branch because 1 is not below 0.
     */
    private int totalPage;
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * From the "departmentId" argument; it is 0 when the fragment was made with a tag id, because
     * Bundle.getInt falls back to 0.
     */
    private int departmentId;
    /**
     * From the "tagId" argument; null when the fragment was made with a department id.
     */
    private String tagId;
    private List<DoctorBean.Items> dataList = new ArrayList<>();
    private String areaId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_department_layout, null);
        return rootView;
    }

    public static DoctorFragment newInstance(String tagId) {
        Bundle bundle = new Bundle();
        bundle.putString("tagId", tagId);
        DoctorFragment fragment = new DoctorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoctorFragment newInstance(int departmentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("departmentId", departmentId);
        DoctorFragment fragment = new DoctorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        smartRefreshLayout.setEnableRefresh(false);
        mDoctorRv = view.findViewById(R.id.doctor_rv);
        mLoadView = view.findViewById(R.id.load_view);
        // No reset is needed here, because loadData(false) itself sets pageNo back to 1.
        mLoadView.setClickReLoadListener(()-> loadData(false));
        mDoctorRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DoctorAdapter(getContext(), dataList,"首页医生列表");
        mDoctorRv.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // loadData advances pageNo itself, so compare the page already loaded
                if(pageNo<totalPage){
                    // With totalPage 3 and pageNo 2, this requests page 3; once pageNo is 3, the
                    // else branch runs.
                    loadData(true);
                }else {
                    // Marks both the list footer and the refresh layout as having no more data,
                    // and ends the pending load-more.
                    mDoctorRv.setNoMore(true);
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        loadData(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            tagId = getArguments().getString("tagId");
            departmentId = getArguments().getInt("departmentId");
        }
        initView(view);
    }

    private void loadData(boolean isLoadMore) {
        if (isLoadMore) {
            // Raised before the request so that the new page is the one sent; onFailure lowers it
            // again.
            pageNo++;
        } else {
            pageNo = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("page_index", "" + pageNo);
        map.put("items_per_page", "" + pageSize);
        // tagId and department are both always sent, and one of them holds its default.
        map.put("tagId", tagId);
        map.put("department", "" + departmentId);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("DOCTOR_LIST"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                DoctorBean bean = GsonParser.getParser().fromJson(pcResponse.getResponse(), DoctorBean.class);
                if (bean != null && bean.getData() != null && bean.getData().getItems() != null) {
                    // Set on every success, so onLoadMore compares against the latest page count.
                    totalPage =bean.getData().getTotal_pages();
                    if (!isLoadMore) {
                        // Cleared right before addAll on a first load or reload, so the list then
                        // holds exactly page 1.
                        dataList.clear();
                        smartRefreshLayout.finishRefresh();
                    } else {
                        mDoctorRv.setNoMore(false);
                        smartRefreshLayout.finishLoadMore();
                    }
                    dataList.addAll(bean.getData().getItems());
                    mDoctorRv.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (isLoadMore) {
                    // Step back so the next load-more asks for the same page again.
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                } else {
                    // A failed first load or reload only ends the refresh; dataList and the rows
                    // stay as they were.
                    smartRefreshLayout.finishRefresh();
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, map);
    }


}
