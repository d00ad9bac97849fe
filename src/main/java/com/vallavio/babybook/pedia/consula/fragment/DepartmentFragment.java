/*
 * Shows the doctors of one department that match a search text, fetched a page at a time by POST.
 * newInstance stores the department id and the text as arguments, and onViewCreated reads them
 * back before initView wires the list, the reload button and the load-more listener and starts the
 * first load. The listeners set pageNo and loadData sends it unchanged. A first load or reload
 * replaces dataList, a load-more appends to it, and a failed load-more steps pageNo back.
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
import com.vallavio.babybook.common.utils.LogUtils;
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

public class DepartmentFragment extends BaseFragment {
    /**
     * Department id from the "id" argument, sent as the "department" parameter.
     */
    private int id;
    private String q;
    private DoctorAdapter adapter;
    private SmartRefreshLayout smartRefreshLayout;
    private WrapRecyclerView mDoctorRv;
    private LoadView mLoadView;
    /**
     * Page count from the latest successful response. It is 0 before that, so a load-more then
     * raises pageNo to 2, which is not at most 0, and the no-more branch runs.
     */
    private int totalPage;
    /**
     * Page index sent to the server. It starts at 1, a reload sets it back to 1, and only onLoadMore
     * advances it; a failed load-more steps it back.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Given to DoctorAdapter once and afterwards only cleared and appended to, so the rows change
     * after notifyDataSetChanged.
     */
    private List<DoctorBean.Items> dataList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_department_layout, null);
        return rootView;
    }

    public static DepartmentFragment newInstance(int departmentId, String q) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", departmentId);
        bundle.putString("q", q);
        DepartmentFragment fragment = new DepartmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initView(View view) {
        smartRefreshLayout = view.findViewById(R.id.smart_rl);
        // Pull-to-refresh is off, which is why onRefresh below is empty; only load-more at the end
        // of the list is used.
        smartRefreshLayout.setEnableRefresh(false);
        mDoctorRv = view.findViewById(R.id.doctor_rv);
        mLoadView = view.findViewById(R.id.load_view);
        mLoadView.setClickReLoadListener(() -> {
            // Back to page 1 so the retry goes through the replacing branch of onResponse.
            pageNo = 1;
            loadData(false);
        });
        mDoctorRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new DoctorAdapter(getContext(), dataList,true);
        mDoctorRv.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advance first, then compare. With totalPage 3 and page 3 shown, pageNo becomes 4
                // and the no-more branch runs instead of a request.
                pageNo++;
                if (pageNo <= totalPage) {
                    loadData(true);
                } else {
                    // Marks both the list footer and the refresh layout as having no more data,
                    // and ends the pending load-more.
                    mDoctorRv.setNoMore(true);
                    smartRefreshLayout.finishLoadMore();
                    smartRefreshLayout.setNoMoreData(true);
                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
        // Puts LoadView in its starting state before the first request; a first-load success
        // leaves it with setVisible(false,false,false).
        mLoadView.setVisible(true,false,false);
        loadData(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, id stays 0 and q stays null, and both are still sent.
        if (getArguments() != null) {
            id = getArguments().getInt("id");
            q = getArguments().getString("q");
        }
        initView(view);
        LogUtils.d("onViewCreated");
    }

    private void loadData(boolean isLoadMore) {
        // When offline, this ends the load the same way as a failed request and sends nothing.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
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
        map.put("q", q);
        map.put("page_index", "" + pageNo);
        map.put("items_per_page", "" + pageSize);
        map.put("department", "" + id);
        HttpManager.getInstance().asyncRequest(InterfaceManager.getUrl("CONSULA_SEARCH_RESULT"), new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                if (isLoadMore) {
                    pageNo--;
                    smartRefreshLayout.finishLoadMore();
                }
                // Doctors already shown stay visible; the error state only replaces an empty list.
                mLoadView.setVisible(false,dataList.isEmpty(),false);
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // The raw body is passed on, but onResponse reads pcResponse again and ignores
                // this value.
                return pcResponse.getResponse();
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                DoctorBean bean = GsonParser.getParser().fromJson(pcResponse.getResponse(), DoctorBean.class);
                // If any level is missing, the load ends as a failed one would.
                if (bean != null && bean.getData() != null && bean.getData().getItems() != null) {
                    // Set on every success, so onLoadMore compares against the latest page count.
                    totalPage = bean.getData().getTotal_pages();
                    if (isLoadMore) {
                        // Clears any no-more footer left from earlier before the page is appended.
                        mDoctorRv.setNoMore(false);
                        smartRefreshLayout.finishLoadMore();
                    } else {
                        mLoadView.setVisible(false,false,false);
                        // Cleared only here, right before addAll, so after a reload the list holds
                        // exactly page 1.
                        dataList.clear();
                        smartRefreshLayout.finishRefresh();
                    }
                    dataList.addAll(bean.getData().getItems());
                    mDoctorRv.notifyDataSetChanged();
                } else {
                    // Code 0 and a null exception mark this case; onFailure uses neither.
                    onFailure(0, null);
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.POST, "", null, map);
    }

}
