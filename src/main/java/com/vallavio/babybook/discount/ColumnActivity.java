/*
 * Hosts one of four shop columns chosen by the intent's "type" extra: coupons, articles,
 * evaluations or short videos. It inserts the matching column view into contentLL, and uses the
 * same type to pick the top-banner title and the page name reported to Mofang.
 */
package com.vallavio.babybook.discount;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.audioCouse.player.MusicPlayerService;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class ColumnActivity extends BaseActivity {
    /**
     * Both arrays are indexed by type, so their order must follow the TYPE_ constants 0 to 3.
     */
    private final String[] titles = {"领券","育儿百货","好货亲测","短视频"};
    private final String[] pageNames = {"领券列表页","电商文章列表页","电商评测列表页","短视频列表页"};
    public static final int TYPE_COUPONS = 0;
    public static final int TYPE_ARTICLES = 1;
    public static final int TYPE_EVALUATIONS = 2;
    public static final int TYPE_VIDEO = 3;
    private int type;


    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            topBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            topBanner.setCentre(null, titles[type], null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so type is already set if the base class calls setTopBanner
        // during creation. A missing extra defaults to the coupons column.
        type = getIntent().getIntExtra("type",0);
        super.onCreate(savedInstanceState);
        // An unknown type makes switchView return null, and then no view is added.
        View switchView =  switchView();
        if (switchView != null) {
            ((ViewGroup)findViewById(R.id.contentLL)).addView(switchView);
        }
    }


    @Override
    protected boolean isHomePage() {
        return false;
    }

    private View switchView() {
        switch (type) {
            case TYPE_COUPONS:
                return new CouponsView(this);
            case TYPE_ARTICLES:
                return new ArticlesView(this);
            case TYPE_EVALUATIONS:
                return new EvaluationView(this);
            case TYPE_VIDEO:
                return new VideosView(this);
        }
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reports this column's page name to Mofang.
        Mofang.onResume(this, pageNames[type]);
        MusicPlayerService musicPlayerService = MusicPlayerService.musicPlayerService;
    }
}
