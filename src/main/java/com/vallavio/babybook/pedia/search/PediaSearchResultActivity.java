package com.vallavio.babybook.pedia.search;

import android.os.Bundle;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.widget.TopBannerView;

/**
 * 百科搜索结果页: the pedia articles found for the keyword in the "key_string" extra, listed by
 * {@link PediaSearchResultFragment}, with the keyword as the title.
 */
public class PediaSearchResultActivity extends BaseActivity {

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        Bundle extras = getIntent().getExtras();
        topBanner.setCentre(null, extras == null ? null : extras.getString("key_string"), null);
        topBanner.setLeft(null, null, v -> onBackPressed());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pedia_search_result_activity);
        if (savedInstanceState == null) {
            PediaSearchResultFragment fragment = new PediaSearchResultFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.pedia_search_result_container, fragment).commit();
        }
    }
}
