/*
 * Shows the recommended-software row built from the "extend" list of a JSON object. The
 * HorSoftView is created lazily on the first bind, reused after that, and set as the holder's
 * content view, since onCreateView returns null. Each bind parses the list afresh, applies the
 * current isShowTag setting, and hides the view when the list is empty.
 */
package com.vallavio.babybook.roleset.opinionleader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.roleset.opinionleader.model.ExtendSoft;
import com.vallavio.babybook.roleset.opinionleader.ui.HorSoftView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 *  描述?: 推荐软件列表
 *  类名?: OpinionSoftHolder
 * </pre>
 */
public class OpinionSoftHolder extends BaseHolder<JSONObject>{

    private LayoutInflater inflater;

    private View view;
    /**
     * Defaults to true; the second constructor or setShowTag changes it, and the value reaches the
     * view on the next bind.
     */
    private boolean isShowTag = true;
    private List<ExtendSoft> extendSofts = new ArrayList<>();
    private HorSoftView horSoftView;

    public OpinionSoftHolder(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public OpinionSoftHolder(Context context, boolean isShowTag) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.isShowTag = isShowTag;
    }

    public void setShowTag(boolean isShowTag) {
        this.isShowTag = isShowTag;
    }

    @Override
    public View onCreateView() {
        return null;
    }

    @Override
    public void onBindView(boolean isReExecute, JSONObject model) {
        if (horSoftView == null) {
            horSoftView = new HorSoftView(mContext, isShowTag);
        }
        mContentView = horSoftView;
        // Full width and wrap-content height are set on each bind.
        horSoftView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        if(extendSofts != null) {
            extendSofts.clear();
        }
        // Replaces the previous list with a new one; the parser returns an empty list rather than
        // null when parsing fails.
        extendSofts = getOpinionExtendSoftData(model);
        // The view is shown and filled only when at least one item was parsed; otherwise it is
        // hidden.
        if(extendSofts != null && (extendSofts == null || extendSofts.size() > 0)) {
            horSoftView.setVisibility(View.VISIBLE);
            horSoftView.setShowTag(isShowTag);
            horSoftView.setData(extendSofts);
        } else {
            horSoftView.setVisibility(View.GONE);
        }
        
    }

    private void initView(View view) {

    }

    @Override
    protected void initCus() {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    public void onBindViewTest(JSONObject model) {

    }
    
    /**
     * Parses the "extend" array through PageBean as ExtendSoft items; a parse exception is logged
     * and gives an empty list.
     */
    private static List<ExtendSoft> getOpinionExtendSoftData(JSONObject jsonObj) {
        List<ExtendSoft> list = new ArrayList<>();

        PageBean pageBean = null;
        try {
            pageBean = PageBean.parse(jsonObj, "extend", ExtendSoft.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageBean != null) {
            List tList = pageBean.getList();
            if (tList != null && !tList.isEmpty()) {
                list.addAll(tList);
            }
        }
        return list;
    }
}
