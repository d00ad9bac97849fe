/*
 * Shows one category of info articles as a paged list on top of BaseListActivity, which calls the
 * hooks below. initData reads the category ("type"), an optional title and "pageInTag" from the
 * intent. Those values then pick the banner title and the request URL. The response's "data" array
 * becomes InfoBean rows held in mData and shown through NewInfoAdapter. A tapped row opens the
 * article screen with its title, id and the forwarded pageInTag.
 */
package com.vallavio.babybook.information;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.imofan.android.basic.Mofang;
import com.vallavio.babybook.R;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.information.adapter.NewInfoAdapter;
import com.vallavio.babybook.information.model.InfoBean;
import com.vallavio.babybook.live.BaseListActivity;
import com.vallavio.babybook.personal.account.base.Urls;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 更多资讯列表
 */
public class NewInfoActivity extends BaseListActivity<InfoBean> {

    /**
     * Banner titles indexed by type, so only 0 to 5 have a fixed title; for example type 5 shows
     * "有品评测室".
     */
    private final String[] titles = new String[]{"资讯", "怀孕", "育儿", "营养", "用品","有品评测室"};

    private int type;

    private String title;

    private int pageInTag;

    private NewInfoAdapter mNewInfoAdapter;


    @Override
    protected void onResume() {
        super.onResume();
        // The page name reported to Mofang.onResume follows the category: 5 and 0 have their own
        // names, and every other type shares the column-list name.
        if (type == 5) {//有品评测室首页
            Mofang.onResume(this, "有品评测室首页");
        } else if (type == 0) {//资讯首页
            Mofang.onResume(this, "资讯首页");
        } else {//资讯栏目列表页
            Mofang.onResume(this, "资讯栏目列表页");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Mofang.onPause(this);
    }

    @Override
    protected boolean isHomePage() {
        return false;
    }

    @Override
    protected void setTopBanner(TopBannerView topBannerView) {
        // Types above 5 have no fixed title and use the "title" extra instead; if that extra is
        // empty the banner centre is left unset.
        if (type <= 5) {
            topBannerView.setCentre(null, titles[type], null);
        } else {
            if (!TextUtils.isEmpty(title)) {
                topBannerView.setCentre(null, title, null);
            }
        }
        topBannerView.setLeft(null, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Requests 20 items per page, not the base class default.
        super.setPageSize(20);
        // A missing "type" extra falls back to 0, the general info column.
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        pageInTag = getIntent().getIntExtra("pageInTag", 0);
    }

    @Override
    protected void initView() {
        super.initView();
        mNewInfoAdapter = new NewInfoAdapter(this, mData);
        listView.setAdapter(mNewInfoAdapter);
    }

    @Override
    protected void initListener() {
        super.initListener();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into mData; the bounds check drops ids that do
                // not map to a loaded item.
                if ((id >= 0) && (id < mData.size())) {
                    InfoBean item = mData.get((int) id);
                    if (item != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_title", item.title);
                        bundle.putString("key_id", item.articleId);
                        // Position is always sent as 1; only title, id and the forwarded page
                        // value vary per row.
                        bundle.putInt("key_position", 1);
                        bundle.putInt("key_page", pageInTag);
                        JumpUtils.toAppTerminalActivity(NewInfoActivity.this, bundle);
                    }
                }
            }
        });
    }

    @Override
    protected BaseAdapter getAdapter() {
        return mNewInfoAdapter;
    }

    @Override
    protected List<InfoBean> parseList(JSONObject data) {
        JSONArray dataArray = data.optJSONArray("data");
        return InfoBean.parseList(dataArray);
    }

    @Override
    protected Req onCreateReq() {
        Map<String, String> headers = new HashMap<>();
        String loginCookie = AccountUtils.getLoginCookieByEnv();
        headers.put("Cookie", loginCookie);
        // The category goes in as the "tb" query value together with the app version code; the
        // login cookie rides in the headers, and no body is sent.
        return new Req(Urls.INFO_LIST + "?tb=" + type + "&v=" + Env.versionCode, headers, null);
    }

    /**
     * Left empty so nothing is done to the raw response before parsing.
     */
    @Override
    protected void beforeRefreshData(JSONObject data, boolean isLoadMore) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
