/*
 * Builds the home title bar for the pre-pregnancy stage: a fixed title, a right icon that opens
 * the pre-pregnancy calendar, and a subtitle recomputed from MensesHelper on each bind.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.main.widget.IndexTopBanner;
import com.vallavio.babybook.tools.prepare.calendar.MensesHelper;

import org.json.JSONObject;

public class ByTitleBarHolder extends BaseHolder<Void> {
    private IndexTopBanner indexTopBanner;

    public ByTitleBarHolder(Context context) {
        super(context);
    }

    @Override
    protected void initCus() {

    }

    /**
     * The click casts the context to Activity, so this holder must be created with an Activity
     * context. The calendar opens with a top-in, bottom-out transition.
     */
    @Override
    public View onCreateView() {
        indexTopBanner = new IndexTopBanner(mContext);
        indexTopBanner.setTitleTv("您目前处于备孕期");
        indexTopBanner.setRightIconIv(null, null);
        indexTopBanner.setRightIconIv(R.drawable.ic_week_list, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.toPrePregnancyCalendarActivity((Activity) mContext);
                ((Activity) mContext).overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
            }
        });
        return indexTopBanner;
    }

    /**
     * Binding takes no data, and the subtitle is skipped if onCreateView has not yet built the
     * banner.
     */
    @Override
    public void onBindView(boolean isRefresh, Void aVoid) {
        if (indexTopBanner != null) {
            indexTopBanner.setSubTitleTv(new MensesHelper(mContext).getShowMessage());
        }
    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    public void onBindViewTest(JSONObject jsonObject) {

    }

}
