/*
 * Shows one category's list of questions. The intent extras supply a title and a category id: the
 * title goes into the top banner, and the same extras become the arguments of
 * CuiyutaoYuerHotFragment, which is placed in the contentLL container. On creation the activity
 * also sends a count that carries the category's list URL. Mofang is told each time the screen
 * resumes and pauses.
 */
package com.vallavio.babybook.cuiyutao.yuerhot;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.utils.CountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

public class CuiyutaoYuerHotActivity extends BaseActivity {

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView mTopBanner) {
        if (mTopBanner != null) {
            String title = "";
            String id = null;
            // Without extras, title stays empty and id stays null, so both the else branch and the
            // null check below call onBackPressed.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                title = bundle.getString("key_title");
                id = bundle.getString("key_id");
            } else {
                onBackPressed();
            }
            if (id == null) {
                onBackPressed();
            }
            mTopBanner.setCentre(null, title, null);
            mTopBanner.setLeft(null, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle bundle = getIntent().getExtras();
        // The extras bundle is handed over as it is, so the fragment reads key_id from its own
        // arguments.
        Fragment fragment = Fragment.instantiate(this, CuiyutaoYuerHotFragment.class.getName(), bundle);
        fragmentTransaction.replace(R.id.contentLL, fragment).commitAllowingStateLoss();
        //count
        if (bundle != null) {
            // The URL is the fragment's request URL without the pageNo parameter; the count is
            // skipped when there are no extras.
            CountUtils.count(this, 498,
                    "https://api.parenting.example/v2/qzbd/getQuestionList?req_enc=utf-8&resp_enc=utf-8&categoryId="
                    + bundle.getString("key_id") + "&pageSize=20");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "育儿热点");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }
}
