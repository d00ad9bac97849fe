/*
 * Shows the ranking page by hosting a ProductWebFragment in the content area, under a banner whose
 * back icon calls onBackPressed and whose centre shows a fixed title.
 */
package com.vallavio.babybook.products;

import android.os.Bundle;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

public class ProductActivity extends BaseActivity{

    @Override
    protected void setTopBanner(TopBannerView bannerView) {

        bannerView.setLeft(R.drawable.course_go_back_icon, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              onBackPressed();
            }
        });

        bannerView.setCentre(null,"有品榜单",null);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentLL,new ProductWebFragment())
                    .commit();
        }
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }
}
