/*
 * Shows the policy summary handed in by the caller and links to two related pages. onCreate reads
 * the Policy from the key_bean argument, and onCreateView fills the title and article list from
 * it. The flow button opens the procedure guide, and the department button opens
 * PolicyNoImpDepartmentActivity with the current location.
 */
package com.vallavio.babybook.tools.secondbirth.policyimp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.LocationUtils;
import com.vallavio.babybook.common.utils.StringUtils;
import com.vallavio.babybook.tools.secondbirth.Policy;
import com.vallavio.babybook.tools.secondbirth.policynoimp.PolicyNoImpDepartmentActivity;

public class PolicyImpFragment extends BaseFragment {

    private Policy policy;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        Bundle args = getArguments();
        if (args != null) {
            // Stays null when no arguments were set. initView then leaves the title and list
            // unfilled but still wires both buttons.
            policy = (Policy)args.getSerializable("key_bean");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.policy_imp_fragment, null);
        initView(view);
        return view;
    }

    private void initView(final View view) {
        if (view != null) {
            final TextView title = view.findViewById(R.id.policy_imp_top_title);
            ListView listView = view.findViewById(R.id.policy_imp_listview);
            if (policy != null) {
                setText(title, policy.getText());
                PolicyImpListAdapter adapter = new PolicyImpListAdapter(getActivity(), policy.getArticleList(), 0);
                listView.setAdapter(adapter);
            }
            view.findViewById(R.id.to_flow_btn).setOnClickListener(onClickListener);
            view.findViewById(R.id.to_department_btn).setOnClickListener(onClickListener);
        }
    }

    /**
     * Converts the text with toSBC and then passes it through stringFilter. A null view or empty
     * text leaves the TextView unchanged.
     */
    private void setText(TextView view, String text) {
        if (view != null && !TextUtils.isEmpty(text)) {
            view.setText(StringUtils.stringFilter(StringUtils.toSBC(text)));
        }
    }

    /**
     * Shared by both buttons and dispatched on the view id; any other id is ignored.
     */
    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (R.id.to_flow_btn == id) {
                JumpUtils.toPolicyImpGuideActivity(getActivity());
            } else if (R.id.to_department_btn == id) {
                Intent intent = new Intent(getActivity(), PolicyNoImpDepartmentActivity.class);
                intent.putExtra("key_bean", LocationUtils.getLocationMsg(getActivity()));
                JumpUtils.toActivity(getActivity(), intent);
            }
        }
    };
}
