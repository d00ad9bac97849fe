/*
 * Shows doctors for a department or for an area, fetched a page at a time by GET, with a network
 * check before each request. Each newInstance stores one argument and onViewCreated reads both, so
 * the other is null or 0 and is still sent. The reload, refresh and load-more listeners set
 * pageNo, and loadData sends it as it is. A success replaces dataList on a first load or reload
 * and appends on load-more. Failure or being offline steps a load-more back and lets LoadView show
 * its error state only when dataList is empty.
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
import com.vallavio.babybook.common.utils.NetworkUtils;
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

public class DoctorListFragment extends BaseFragment {

    private DoctorAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView mDoctorRv;
    private LoadView mLoadView;
    /**
     * Page count from the latest successful response. It is 0 before that, so a load-more then
     * sets pageNo to 2 and goes to the no-more branch.
     */
    private int totalPage;
    /**
     * loadData sends this page unchanged. The refresh and reload listeners reset it, load-more
     * advances it, and a failed load-more steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * From the "departmentId" argument; it is 0 when the fragment was made with an area id,
     * because Bundle.getInt falls back to 0.
     */
    private int departmentId;
    private List<DoctorBean.Items> dataList = new ArrayList<>();
    /**
     * From the "areaId" argument; null when the fragment was made with a department id, and still
     * put into the request map.
     */
    private String areaId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_department_layout, null);
        return rootView;
    }

    public static DoctorListFragment newInstance(int departmentId) {
        Bundle bundle = new Bundle();
        bundle.putInt("departmentId", departmentId);
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static DoctorListFragment newInstance(String areaId) {
        Bundle bundle = new Bundle();
        bundle.putString("areaId", areaId);
        DoctorListFragment fragment = new DoctorListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        smartRefreshLayout.setEnableRefresh(false);
        mDoctorRv = view.findViewById(R.id.doctor_rv);
        mLoadView = view.findViewById(R.id.load_view);
        mLoadView.setClickReLoadListener(()-> {
            // Back to page 1 so the retry goes through the replacing branch of onResponse.
            pageNo = 1;
            loadData(false);
        });
        // Puts LoadView in its starting state before the first request; a first-load success
        // clears it with setVisible(false,false,false).
        mLoadView.setVisible(true,false,false);
        mDoctorRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DoctorAdapter(getContext(), dataList,"医生列表");
        mDoctorRv.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Only resets the page; no request starts here, and pull-to-refresh is turned off
                // above.
                pageNo = 1;
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance first, then compare. With totalPage 3 and page 3 shown, pageNo becomes 4
                // and the no-more branch runs.
                pageNo++;
                if(pageNo<=totalPage){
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
            areaId = getArguments().getString("areaId");
            departmentId = getArguments().getInt("departmentId");
        }
        initView(view);
    }

    private void loadData(boolean isLoadMore) {
        // When offline, this ends the load the same way as a failed request and sends nothing.
        if(!NetworkUtils.isNetworkAvailable(getContext())){
            if (isLoadMore) {
                // Undo the step made in onLoadMore so the next load-more asks for the same page
                // again.
                pageNo--;
                smartRefreshLayout.finishLoadMore();
            }
            mLoadView.setVisible(false,dataList.isEmpty(),false);
            return;
        }
        Map<String, String> map = new HashMap<>();
        // Numbers travel as strings, joined to an empty string.
        map.put("page_index", "" + pageNo);
        map.put("items_per_page", "" + pageSize);
        map.put("areaId", areaId);
        map.put("department", "" + departmentId);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("DOCTOR_LIST"), new RequestCallBackHandler() {
            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                DoctorBean bean = GsonParser.getParser().fromJson(pcResponse.getResponse(), DoctorBean.class);
                // If any level is missing, the load ends as a failed one would.
                if (bean != null && bean.getData() != null && bean.getData().getItems() != null) {
                    // Set on every success, so onLoadMore compares against the latest page count.
                    totalPage =bean.getData().getTotal_pages();
                    if (!isLoadMore) {
                        mLoadView.setVisible(false,false,false);
                        smartRefreshLayout.finishRefresh();
                        // Cleared only on a first load or reload and before addAll, so the list
                        // then holds exactly that page.
                        dataList.clear();
                    } else {
                        // Clears any no-more footer left from earlier before the page is appended.
                        mDoctorRv.setNoMore(false);
                        smartRefreshLayout.finishLoadMore();
                    }
                    dataList.addAll(bean.getData().getItems());
                    mDoctorRv.notifyDataSetChanged();
                } else {
                    // Code 0 and a null exception mark this case; onFailure uses neither.
                    onFailure(0, null);
                }
            }

            @Override
            public void onFailure(int i, Exception e) {
                if (isLoadMore) {
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }
                // Doctors already shown stay visible; the error state only replaces an empty list.
                mLoadView.setVisible(false,dataList.isEmpty(),false);

            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, map);
    }


}
