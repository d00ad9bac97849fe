/*
 * Lists the departments passed in its arguments under "key_other", using
 * PolicyNoImpDepartmentChildAdapter, and shows a no-data label when there are none. Phone taps go
 * to PolicyNoImpHelper.toTel; address taps are only logged, and only below Android 5.0. As a
 * FragmentInterface and PolicyNoImpInterface, it also shows a toast for string data passed to
 * callBack and hides the right side of any banner handed to onDeal.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.ToastUtils;
import com.vallavio.babybook.common.widget.TopBannerView;

import java.util.List;

/**
 * 政策未实施孩子的部门Fragment
 */
public class PolicyNoImpDepartmentChildFragment extends BaseFragment implements FragmentInterface, PolicyNoImpInterface {

    /**
     * Created in onCreate and used here only for dialing.
     */
    private PolicyNoImpHelper helper;

    // ListView绑定的数据
    private List<Department> list;
    // 绑定无数据时响应的TextView
    private TextView noDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化助手
        helper = new PolicyNoImpHelper(getActivity());
        // 接收参数
        Bundle bundle = getArguments();
        if (null != bundle) {
            // The serializable extra is cast, without checking, to a list of Department. An empty
            // list is treated like a missing one and leaves list null.
            List<Department> group = (List<Department>) bundle.getSerializable("key_other");
            if (null != group && !group.isEmpty()) {
                list = group;
            }
            LogUtils.d("PolicyNoImpDepartmentChildFragment->list:" + list);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.policy_noimp_department_child_fragment, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        if (null != view) {
            ListView listView = (ListView) view.findViewById(R.id.policy_noimp_department_fragment_listview);
            noDate = (TextView) view.findViewById(R.id.policy_noimp_department_fragment_nodate);
            // list may be null here; the adapter receives it as it is, and the no-data label below
            // covers that case.
            PolicyNoImpDepartmentChildAdapter childAdapter = new PolicyNoImpDepartmentChildAdapter(getActivity(), list, 0);
            childAdapter.setClickListener(new PolicyNoImpDepartmentChildAdapter.ClickListener() {

                @Override
                public void onClickTel(String tel) {
                    if (null != helper) {
                        LogUtils.d("PolicyNoImpDepartmentChildFragment->要拨打电话的号码:" + tel);
                        helper.toTel(getActivity(), tel);
                    }
                }

                @Override
                public void onClickAddr(String addr) {
                    // On Android 5.0 (API 21) and above, an address tap does nothing; below that,
                    // the address is only logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // 5.0及以上版本直接返回
                        return;
                    }
                    LogUtils.d("PolicyNoImpDepartmentChildFragment->要打开地图的地址:" + addr);
                }
            });
            listView.setAdapter(childAdapter);
            // Checked once, when the view is created, so the label does not follow later changes
            // to the list.
            if (isNoDate()) {
                // 添加无数据的提示文字
                setNoDate("暂无数据");
            }
        }
    }

    /**
     * 设置无数据的提示
     *
     * @param txt 提示文字
     */
    private void setNoDate(String txt) {
        // A non-empty text is shown as given, and an empty or null one hides the label. The
        // non-empty branch never sets visibility, so it relies on the label's state from the
        // layout.
        if (null != noDate) {
            if (!TextUtils.isEmpty(txt)) {
                noDate.setText(txt);
            } else {
                // 不可见
                noDate.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 判断是否无数据
     */
    private boolean isNoDate() {
        // True for both a null list and an empty one.
        return null == list || (null != list && list.isEmpty());
    }

    @Override
    public void callBack(Object data) {
        // Only non-empty data is shown; the cast assumes data is a String, so any other type
        // throws ClassCastException.
        if (null != data && !"".equals(data)) {
            ToastUtils.show(getActivity(), R.drawable.app_toast_failure, (String) data);
        }
    }

    @Override
    public void onDeal(Object... objects) {
        if (null != objects) {
            // Every argument is checked, so a TopBannerView at any position has its right layout
            // hidden; arguments of other types are skipped.
            final int length = objects.length;
            if (length > 0) {
                for (int index = 0; index < length; index++) {
                    if (null != objects[index] && objects[index] instanceof TopBannerView) {
                        ((TopBannerView) objects[index]).getRightLayout().setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
