/*
 * Builds request URLs for the paged expert-video list and the product list. Each URL starts from a
 * base looked up by key in InterfaceManager and adds pageNo, a fixed pageSize of 20, cid, and
 * sometimes isSale=true.
 */
package com.vallavio.babybook.expert.urlhelp;

import android.text.TextUtils;

import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.utils.LogUtils;

/**
 * @description : 专家列表、产品列表页url拼接
 */
public class ExpertHelper {

    private final int pageSize = 20;

    public ExpertHelper() {
    }

    /**
     * A pageNo of 0 becomes 1; negative values pass through unchanged. isSale is added only when
     * cTitle is exactly "216". For example, (0, 5, "216") gives
     * base?pageNo=1&pageSize=20&cid=5&isSale=true.
     */
    public String getExpertListUrl(int pageNo, int cid, String cTitle) {
        if (pageNo == 0) {
            pageNo = 1;
        }
        String url = InterfaceManager.getUrl("EXPERT_VIDEO_LIST") + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&cid=" + cid;
        if (!TextUtils.isEmpty(cTitle)) {
            if ("216".equals(cTitle)) {
                url += "&isSale=true";
            }
        }
        return url;
    }

    /**
     * Unlike the expert list, isSale here depends on cTitle being non-empty and cid being
     * non-zero; the text of cTitle is otherwise ignored. For example, (2, 0, "x") adds no isSale,
     * while (2, 7, "x") does.
     */
    public String getProductListUrl(int pageNo, int cid, String cTitle) {
        if (pageNo == 0) {
            pageNo = 1;
        }
        String url = InterfaceManager.getUrl("PRODUCT_MAIN") + "?pageNo=" + pageNo + "&pageSize=" + pageSize + "&cid=" + cid;
        if (!TextUtils.isEmpty(cTitle)) {
            if (cid != 0) {
                url += "&isSale=true";
            }
        }
        LogUtils.d("url :   " + url);
        return url;
    }
}
