/*
 * Opens the second-level encyclopedia screen by hosting a PediaNewSecFragment. Before
 * super.onCreate it reads the entry bean, category id and name from the intent, then passes a url
 * built from the bean's id, a position and that category id as fragment arguments. The name
 * becomes the top banner title. Page views are reported to Mofang on resume and pause.
 */
package com.vallavio.babybook.pedia;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseActivity;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.model.Pedia;
import com.vallavio.babybook.common.widget.TopBannerView;

public class PediaSecondActivity extends BaseActivity {
    private String name;

    @Override
    protected void setTopBanner(TopBannerView topBanner) {
        if (topBanner != null) {
            // An empty or missing name falls back to the default title.
            if (TextUtils.isEmpty(name)) {
                name = "亲子百科";
            }
            topBanner.setCentre(null, name, null);
            topBanner.setLeft(null, null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        // A bean in key_bean overrides the key_name extra for the title and supplies the id
        // appended to the url.
        Pedia pediaBean = (Pedia) getIntent().getSerializableExtra("key_bean");
        String categoryId = getIntent().getStringExtra("key_id");
        name = getIntent().getStringExtra("key_name");
        String id = null;
        if (pediaBean != null) {
            id = pediaBean.getId();
            name = pediaBean.getName();
        }
        super.onCreate(savedInstanceState);

        Bundle arg = new Bundle();
        // Without an id the url is the bare base address.
        if (id == null) {
            id = "";
        }
        arg.putString("key_url", InterfaceManager.getUrl("PEDIA_SECOND") + id);
        arg.putInt("key_position", 2);
        // The category id is passed on unchanged, so a missing key_id makes the fragment show
        // reload without sending a request.
        arg.putString("key_id", categoryId);
        Fragment f = Fragment.instantiate(getApplication(), PediaNewSecFragment.class.getName(), arg);
        // 4099: fade transition
        getSupportFragmentManager().beginTransaction().replace(R.id.contentLL, f).setTransition(4099).commitAllowingStateLoss();

    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Mofang.onResume(this, "百科列表页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

}
