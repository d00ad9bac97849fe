package com.vallavio.babybook.discount.bean;

import java.util.List;

/**
 * A page of the coupon column's discounts (Gson).
 */
public class CouponsListBean {
    private int total;
    private int pageSize;
    private List<DiscountBean> data;

    public int getTotal() {
        return total;
    }

    public int getPageSize() {
        return pageSize;
    }

    public List<DiscountBean> getData() {
        return data;
    }
}
