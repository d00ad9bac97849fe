/*
 * Lists hot forum topics from a fixed URL in a pull-to-refresh list, under a header that shows the
 * policy text from the arguments. The base class does the loading with the array name, bean class
 * and flags given here, and only pull-down refresh is on. The header's two buttons open either the
 * bid screen, titled with the policy text, or the department screen with the current location. A
 * tapped row is remembered so callBack can redraw just that row.
 */
package com.vallavio.babybook.tools.secondbirth.policynoimp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.PullListSaveFragment;
import com.vallavio.babybook.common.listener.FragmentInterface;
import com.vallavio.babybook.common.model.Forum;
import com.vallavio.babybook.common.model.TerminalInterface;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.widget.pulllistview.PullListAdapter;
import com.vallavio.babybook.tools.secondbirth.Policy;

import org.json.JSONObject;

public class PolicyNoImpFragment extends PullListSaveFragment implements FragmentInterface {

    /**
     * -1 means no row has been tapped yet, and callBack ignores it then.
     */
    private int clickPosition = -1;
    private String noImpText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PullListAdapter getAdapter() {
        return new PolicyNoImpListAdapter(getActivity(), list, 0);
    }

    @Override
    protected void init() {
        View head = getListViewHead();
        if (head != null && listView != null) {
            // The header is only added when arguments exist. Without them, getListViewHead returns
            // null and the list has no header.
            listView.addHeaderView(head);
        }
    }

    @Override
    protected AdapterView.OnItemClickListener getOnItemClickListener() {

        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows report an id of -1, so the id >= 0 check skips them. The id is then
                // used directly as the index into list, and the item is cast to TerminalInterface
                // for the jump.
                if (list != null && id >= 0 && list.size() > id && list.get((int) id) != null) {
                    clickPosition = (int) id;
                    JumpUtils.toAppTerminalActivity(getActivity(), (TerminalInterface) list.get((int) id));
                }
            }

        };
    }

    @Override
    protected String getJsonArrayName() {
        // Name of the JSON array the base class reads rows from; each row becomes a Forum, as
        // getBeanName gives.
        return "topicList";
    }

    @Override
    protected boolean isPullDown() {
        return true;
    }

    @Override
    protected boolean isSaveTabStatus() {
        return false;
    }

    @Override
    protected boolean isSavePagerStatus() {
        return false;
    }

    @Override
    protected boolean isPullUp() {
        return false;
    }

    @Override
    protected String getUrl() {
        return "https://mrobot.example/v2/bbs/forums/2190?filter=hot&pageNo=1&orderby=postat";
    }

    @Override
    protected String getBeanName() {
        return Forum.class.getName();
    }

    @Override
    protected String getPullDownTimeTag() {
        return PolicyNoImpFragment.class.getName();
    }

    @Override
    protected void afteronRefreshSuccessed(JSONObject response) {

    }

    @Override
    protected void afteronSuccessed(JSONObject response) {
        super.afteronSuccessed(response);
    }

    /**
     * 头部布局（标题，时间）
     *
     * @return
     */
    private View getListViewHead() {
        View headView = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The header is inflated whenever arguments exist, but its text and click listeners
            // are only set when a Policy is stored under key_bean.
            headView = getActivity().getLayoutInflater().inflate(R.layout.policy_noimp_listview_head, null);
            Policy policy = (Policy) bundle.get("key_bean");
            if (policy != null) {
                // Kept in a field because the bid button later passes it as the next screen's
                // title.
                noImpText = "" + policy.getText();
                ((TextView) headView.findViewById(R.id.policy_noimp_info)).setText(noImpText);
                headView.findViewById(R.id.policy_discory_time).setOnClickListener(onClickListener);
                headView.findViewById(R.id.policy_query_unit).setOnClickListener(onClickListener);
            }
        }
        return headView;
    }

    /**
     * 跳转按钮
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int id = v.getId();
            if (R.id.policy_discory_time == id) {
                Intent intent = new Intent(getActivity(), PolicyNoImpBidActivity.class);
                intent.putExtra("key_title", noImpText);
                JumpUtils.toActivity(getActivity(), intent);
            } else if (R.id.policy_query_unit == id) {
                Intent intent = new Intent(getActivity(), PolicyNoImpDepartmentActivity.class);
                Bundle bundle = new Bundle();
                // The location is read at click time and stored under key_bean, the same key
                // PolicyNoImpDepartmentFragment reads its location from.
                bundle.putSerializable("key_bean", LocationUtils.getLocationMsg(getActivity()));
                intent.putExtras(bundle);
                JumpUtils.toActivity(getActivity(), intent);
            }

        }
    };

    @Override
    public void callBack(Object params) {
        // params must be a Boolean. Only true, with a remembered position still inside the list,
        // refreshes that one row.
        boolean flag = (Boolean) params;
        if (flag && clickPosition >= 0 && clickPosition < list.size()) {
            updateSingleRow(clickPosition);
        }
    }
}
