/*
 * Shows the departments that handle the paperwork for one chosen area, split into city, district
 * and street tabs. The location comes in through the arguments, and its last area id drives a
 * request through PolicyNoImpHelper on every resume. The parsed PolicyNoImpDepartment feeds a
 * pager, and each child fragment gets its own level's list. A cached response only fills the
 * screen until the first network result arrives. The top banner handed in through onDeal is passed
 * on to whichever child is shown.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.impl.AsyncHttpResponseImpl;
import com.vallavio.babybook.common.model.LocationMsg;
import com.vallavio.babybook.common.utils.AsyncHttpRequest;
import com.vallavio.babybook.common.utils.GsonParser;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.widget.LoadView;
import com.vallavio.babybook.common.widget.TopBannerView;
import com.vallavio.babybook.common.widget.pagerindicator.TabPageIndicator;
import com.vallavio.babybook.tools.secondbirth.location.LocationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PolicyNoImpDepartmentFragment extends BaseFragment implements PolicyNoImpInterface {

    private TabPageIndicator indicator;
    private ViewPager viewPager;
    private LinearLayout header;
    private LoadView loadView;
    /**
     * Parsed response, replaced on each onSuccessed and read by the adapter whenever it builds a
     * child page.
     */
    private PolicyNoImpDepartment plid;
    /**
     * Child pages by tab index. A new, empty list is made each time an Adapter is built, and a
     * slot may hold null until the pager asks for that page.
     */
    private List<PolicyNoImpDepartmentChildFragment> fgList;
    private PolicyNoImpHelper helper;
    private TopBannerView topBannerView;
    private LocationMsg msg;
    private boolean isNeedRefresh = true;//缓存数据是否仍可用于刷新界面

    public PolicyNoImpDepartmentFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new PolicyNoImpHelper(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without this location, load() sends no request, so the tabs are never shown.
            msg = (LocationMsg) bundle.getSerializable("key_bean");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs every time the fragment comes back to the foreground, so the request is sent again
        // each time.
        load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        // Inflating through the page-indicator theme lets the TabPageIndicator in the layout pick
        // up its default styles. The view is inflated without a parent and returned as the
        // fragment's root.
        inflater = inflater.cloneInContext(new ContextThemeWrapper(context, R.style.Theme_PageIndicatorDefaults));
        View v = inflater.inflate(R.layout.policy_noimp_department_fragment, null);
        initView(v);
        return v;
    }

    /**
     * 初始化View
     *
     * @param v
     */
    private void initView(View v) {
        if (v != null) {
            //显示地址
            String str;
            //地址信息
            if (msg != null && !TextUtils.isEmpty(str = msg.getHouseholdDetailAddress())) {
                LogUtils.d("PolicyNoImpDepartmentFragment->LocationMsg:" + msg.toString());
            } else {
                str = "点击选择地区";
            }
            ((TextView) v.findViewById(R.id.policy_noimp_department_address)).setText(str.replace("暂无数据", ""));
            header = (LinearLayout) v.findViewById(R.id.policy_noimp_department_tools_layout);
            loadView = (LoadView) v.findViewById(R.id.policy_noimp_department_loadView);
            indicator = (TabPageIndicator) v.findViewById(R.id.policy_noimp_department_indicator);
            viewPager = (ViewPager) v.findViewById(R.id.policy_noimp_department_viewpager);
            indicator.setOnPageChangeListener(onPageChangeListener);

            v.findViewById(R.id.policy_noimp_department_tools_layout).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LocationActivity.class);
                    intent.putExtra("key_bean", msg);
                    intent.putExtra("key_other", true);
                    // Request code 1000 marks this pick in the activity's result. The current
                    // location and a true flag under key_other go along as extras.
                    JumpUtils.toActivityForResult(getActivity(), intent, 1000);
                }
            });
            // Tabs stay hidden until onSuccessed attaches the adapter and makes them visible.
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * 加载机构数据
     */
    private void load() {
        if (helper != null && msg != null) {
            // Sends the household's last area id. When that id is empty, the helper answers with
            // an empty JSON object instead of a request, and that still reaches onSuccessed.
            helper.loadDepartmentData(msg.getHouseholdLastAreaId(), jsonHttpHandler);
        }
    }


    /**
     * 加载数据成功
     *
     * @param response
     */
    private void onSuccessed(JSONObject response) {
        if (response != null) {
            LogUtils.d("PolicyNoImpDepartmentFragment->加载数据成功:" + response.toString());
            plid = GsonParser.getParser().fromJson(response.toString(), PolicyNoImpDepartment.class);
            // A fresh adapter is set on every success, and its constructor also resets fgList.
            viewPager.setAdapter(new Adapter(getChildFragmentManager()));
            indicator.setViewPager(viewPager);
            indicator.setVisibility(View.VISIBLE);
            setLoadView(false, false, false);
            // The pager may not have created any child yet, so the first tab only gets the banner
            // here when a child already exists. Other tabs get theirs in onPageSelected.
            if (fgList != null && !fgList.isEmpty()) {
                PolicyNoImpDepartmentChildFragment fragment = fgList.get(0);
                if (fragment != null) {
                    fragment.onDeal(topBannerView, getArguments());
                }
            }
            isNeedRefresh = false;//之后不再使用缓存数据
        } else {
            // A null response, from cache or network, ends in the error view.
            setLoadView(false, true, false);
        }
    }

    /**
     * 加载View
     *
     * @param showLoad  显示加载进度
     * @param showError 显示加载错误界面
     * @param showNull  显示加载数据为空的界面
     */
    private void setLoadView(boolean showLoad, boolean showError, boolean showNull) {
        if (loadView != null) {
            loadView.setVisible(showLoad, showError, showNull);
        }
        // The header with the address row appears only once every state view is off, which happens
        // after a successful load.
        if (!showError && !showLoad && !showNull) {
            if (header != null) {
                header.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 进行后续处理操作
     *
     * @param params
     */

    @Override
    public void onDeal(Object... params) {
        // Keeps the last TopBannerView found among the arguments. Nulls and other values are
        // ignored, and with no banner the field keeps its old value.
        if (params != null) {
            int len = params.length;
            if (len > 0) {
                for (int i = 0; i < len; i++) {
                    if (params[i] != null && params[i] instanceof TopBannerView) {
                        topBannerView = (TopBannerView) params[i];
                    }
                }
            }
        }
    }

    /**
     * Adapter
     */
    private class Adapter extends FragmentStatePagerAdapter {

        public Adapter(FragmentManager fm) {
            super(fm);
            // Each new adapter starts its own list, so children from an earlier load are dropped
            // from fgList.
            fgList = new ArrayList<PolicyNoImpDepartmentChildFragment>();
        }

        @Override
        public Fragment getItem(int position) {
            PolicyNoImpDepartmentChildFragment fragment;
            if (fgList.size() > position) {
                fragment = fgList.get(position);
            }
            // Pads the list with nulls so set() can store at this index. For example, asking for
            // page 2 on an empty list adds three nulls and then fills slot 2.
            while (position >= fgList.size()) {
                fgList.add(null);
            }
            // A new child is made here every time, replacing whatever the slot held. It receives
            // the bundle for its tab title, built from the latest plid.
            fragment = new PolicyNoImpDepartmentChildFragment();
            fgList.set(position, fragment);
            if (helper != null) {
                fragment.setArguments(helper.getBundle((String) getPageTitle(position), plid));
            }

            return fragment;
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the three titles. For example, position 4 maps to
            // 4 % 3 = 1, the district title.
            return PolicyNoImpHelper.TITLE[position % PolicyNoImpHelper.TITLE.length];
        }

        @Override
        public int getCount() {
            return PolicyNoImpHelper.TITLE.length;
        }
    }


    /************************************************
     * 加载数据成功与失败回调
     ************************************************/
    private final AsyncHttpRequest.AsyncHttpResponse jsonHttpHandler = new AsyncHttpResponseImpl() {
        public void onCacheSuccess(JSONObject response) {
            // Cache data only applies until the first onSuccessed clears isNeedRefresh. After
            // that, cached responses are ignored while network responses still apply.
            if (response != null && isNeedRefresh) {
                onSuccessed(response);
            }
        }

        public void onSuccess(JSONObject response) {
            // Network results always apply, including a null response, which shows the error view.
            onSuccessed(response);
        }

        public void onFailure(Exception e) {
            setLoadView(false, true, false);
        }

    };


    /************************************************
     * viewPager的onPageChangeListener
     ************************************************/
    private final ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The size check skips pages whose child has not been stored yet. Otherwise the child
            // gets its tab's hint text, which may be null, and the current banner.
            if (helper != null && fgList != null && fgList.size() > position) {
                PolicyNoImpDepartmentChildFragment fragment = fgList.get(position);
                if (fragment != null) {
                    fragment.callBack(helper.getToast(position));
                    fragment.onDeal(topBannerView);
                }
            }
        }

        public void onPageScrollStateChanged(int state) {
        }
    };

}
