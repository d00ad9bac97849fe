/*
 * Shows one author's topics as a paged, pull-down and pull-up list, with the author's face, name
 * and signature in a header above it. The PullListSaveFragment base class drives the loading:
 * getUrl supplies each page's address, and beforeonSuccessed unwraps the response.
 * getJsonArrayName and getBeanName tell it to read "topics" entries as BestieTopic objects. The
 * arguments are read in init, which also adds the header view. afteronSuccessed fills that header
 * once, from those arguments, on the first successful response.
 */
package com.vallavio.babybook.circle.privatecircle;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.circle.privatecircle.adapter.ColumnTerminalAdapter;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.model.BestieTopic;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.account.AccountUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;

import org.json.JSONObject;

/**
 * 闺蜜专栏列表
 */
public class BestieColumnTerminalFragment extends PullListSaveFragment {

    /**
     * Stateless URL builder; one instance serves every page request.
     */
    private final PrivateCircleHelper helper = new PrivateCircleHelper();
    /**
     * Keeps the header from being refilled on every later page or refresh.
     */
    private boolean headerViewInited = false;
    private String authorFace;
    private String authorName;
    /**
     * Package-visible so the hosting activity can pass it to the post composer.
     */
    String authorId;
    private String signature;
    private View headerView;

    @Override
    protected PullListAdapter getAdapter() {
        // Dividers are cleared here and again in init, so they stay off whichever of the two runs
        // first.
        listView.setDivider(null);
        return new ColumnTerminalAdapter(getActivity(), list, 0);
    }

    @Override
    protected boolean isSavePagerStatus() {
        return true;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return true;
    }

    @Override
    protected boolean isPullUp() {
        return true;
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected String getPullDownTimeTag() {
        return BestieColumnTerminalFragment.class.getSimpleName();
    }

    @Override
    protected String getBeanName() {
        return BestieTopic.class.getName();
    }

    @Override
    protected String getUrl() {
        LogUtils.d("专栏终端url：" + helper.getBestieUrl(listView.getPageNo(), authorId).toString());
        // The page number comes from the list view; the helper turns page 0 into 1, so the first
        // request asks for page 1.
        return helper.getBestieUrl(listView.getPageNo(), authorId);
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            authorFace = bundle.getString("key_url");
            authorName = bundle.getString("key_name");
            signature = bundle.getString("key_string");
            // Missing arguments leave these fields null; a null authorId is appended to the URL as
            // the text "null".
            authorId = bundle.getString("key_id");
        }
        if (null != listView) {
            listView.setDivider(null);
            headerView = View.inflate(getActivity(), R.layout.column_terminal_header, null);
            listView.setHeaderDividersEnabled(false);
            // The loading view is hidden from the start.
            loadView.setVisible(false, false, false);
            // Added as non-selectable, so taps on the header never count as item clicks. The
            // header does shift every item's position by the header count.
            listView.addHeaderView(headerView, null, false);
        }
    }

    @Override
    protected JSONObject beforeonSuccessed(JSONObject response) {
        if (null != response) {
            // The payload sits under "data". optJSONObject gives null when that key is missing or
            // is not an object.
            return response.optJSONObject("data");
        }
        return response;
    }

    @Override
    protected void afteronSuccessed(JSONObject response) {
        // After the first fill, later pages and refreshes return here without touching the header.
        if (headerViewInited) {
            return;
        }
        // The flag is set only inside this check, so a null response or a missing header leaves it
        // false and lets a later response try again.
        if (null != response && null != headerView) {
            ImageView headerImageView = (ImageView) headerView.findViewById(R.id.iv_terminal_column_header_imageview);
            TextView titleTextView = (TextView) headerView.findViewById(R.id.tv_terminal_column_header_title);
            TextView featuresTextView = (TextView) headerView.findViewById(R.id.tv_terminal_column_header_features_content);
            TextView interrelatedPostTextView = (TextView) headerView.findViewById(R.id.her_reply);
            // The header shows the values passed in as arguments; nothing is taken from the
            // response itself.
            ImageLoaderUtils.loadHeaderImageForceNetwork(authorFace, headerImageView);
            titleTextView.setText(authorName);
            featuresTextView.setText(signature);
            interrelatedPostTextView.setText("Ta的回复");
            headerViewInited = true;
        }
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject response) {

    }

    @Override
    protected String getJsonArrayName() {
        return "topics";
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts a list-view position to a data index; for example, with one header,
                // position 1 becomes index 0, the first topic.
                int pos = position - listView.getHeaderViewsCount();
                LogUtils.d("BestieColumnTerminalFragment-onItemClick:position->" + position + " index:" + pos);
                // Rejects header taps and stale positions; pos < list.size() already implies the
                // list is not empty.
                if (null != list && pos >= 0 && pos < list.size() && list.size() > 0) {
                    // Opening a topic requires login; a logged-out tap goes to the login screen
                    // instead.
                    if (!AccountUtils.isLogin(getActivity())) {
                        JumpUtils.toLoginActivity(getActivity());
                        return;
                    }
                    BestieTopic bestieTopic = (BestieTopic) list.get(pos);
                    JumpUtils.toAppTerminalActivity(getActivity(), bestieTopic);
                }
            }
        };
    }
}
