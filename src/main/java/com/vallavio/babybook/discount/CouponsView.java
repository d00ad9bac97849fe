/*
 * Shows a paged list of coupons inside the column view that BaseColumnView provides, using the
 * "RECEIVE_COUPONS" interface URL and a page size of 10. Each response is parsed into
 * CouponsListBean, which updates the page count and either replaces or extends the shared list
 * behind the adapter. The response also stores the "mark" that getMark returns.
 */
package com.vallavio.babybook.discount;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.discount.adapter.NewDisscountAdapter;
import com.vallavio.babybook.discount.bean.CouponsListBean;
import com.vallavio.babybook.discount.bean.DiscountBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券列表
 */
public class CouponsView extends BaseColumnView {
    private List<DiscountBean> dataList;
    private NewDisscountAdapter adapter;
    /**
     * Null until the first response arrives; after that it holds the "mark" from the latest
     * non-empty response, or an empty string if that key is missing.
     */
    private String mark = null;

    public CouponsView(Context context) {
        super(context);
    }

    @Override
    protected String initUrl() {
        return InterfaceManager.getUrl("RECEIVE_COUPONS");
    }

    @Override
    protected BaseAdapter initAdapter() {
        dataList = new ArrayList<>();
        adapter = new NewDisscountAdapter(getContext(), dataList);
        return adapter;
    }

    @Override
    protected String getMark() {
        return mark;
    }

    @Override
    public void onResponse(final boolean isLoadMore, String response) {
        CouponsListBean couponsSearchBean = GsonParser.getParser().fromJson(response, CouponsListBean.class);
        if (null != couponsSearchBean) {
            //计算得到页码
            onCalculatePageCount(couponsSearchBean.getTotal(), couponsSearchBean.getPageSize());
            List<DiscountBean> beans = couponsSearchBean.getData();
            // A fresh load clears the list first, while a load-more appends the new rows to it.
            if (!isLoadMore) {
                dataList.clear();
            }
            dataList.addAll(beans);
            adapter.notifyDataSetChanged();
        }
        if (!StringUtils.isEmpty(response)) {
            try {
                JSONObject obj = new JSONObject(response);
                // Read from the raw JSON because CouponsListBean does not supply it.
                mark = obj.optString("mark");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are shifted by one row ahead of the data, so a tap at position 1 opens
        // dataList[0].
        DiscountBean bean = dataList.get(position - 1);
        JumpUtils.toDiscountTerminalActivity(activity, bean.getId(), bean.getTitle(), bean.getImage());
    }

    @Override
    protected int getPageSize() {
        return 10;
    }
}
