/*
 * Shows one expert team from a JSON string passed in the arguments. The screen has a header with
 * logo, name and introduction, a horizontal row of labels, and a three-column grid of members.
 * onViewCreated first finds the views and attaches the header click, then parses the string and
 * fills everything through showData. The header click opens the team home page and sends an
 * analytics event with the team name and id. A member click opens that expert's home page.
 */
package com.vallavio.babybook.expertgroup;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseFragment;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.utils.DisplayUtils;
import com.vallavio.babybook.common.utils.ImageLoaderUtils;
import com.vallavio.babybook.common.widget.CircleImageView;
import com.vallavio.babybook.expert.ExpertHomeActivity;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertGroupFragment extends BaseFragment {

    private CircleImageView mTeamLogoIv;
    private TextView mTeamNameTv;
    private TextView mTeamIntroTv;
    private RecyclerView mGroupLabelRv;
    private RecyclerView mMemberRv;

    /**
     * Set from the parsed detail in onViewCreated and read by the header click when it fires. If
     * parsing fails they stay 0 and null.
     */
    private int teamId;
    private String teamName;

    /**
     * The string is parsed only in onViewCreated. It must hold a JSON object with the team fields
     * and an "authorList" array.
     */
    public static ExpertGroupFragment newInstance(String data) {
        Bundle arguments = new Bundle();
        arguments.putString("data", data);
        ExpertGroupFragment fragment = new ExpertGroupFragment();
        fragment.setArguments(arguments);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_expert_group, null);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The views must be found before showData runs, because showData writes into them.
        initView(view);
        initListener(view);

        if (getArguments() != null) {
            String data = getArguments().getString("data");

            // A JSONException leaves every view empty and sets no adapters; the header click stays
            // attached.
            try {
                JSONObject jsonObject = new JSONObject(data);

                ExpertGroupDetail teamBean = ExpertGroupDetail.parseBean(jsonObject);
                teamId = teamBean.getTeamId();
                teamName = teamBean.getTeamName();
                // Members come from the "authorList" array of the same object that the team detail
                // is parsed from.
                List<ExpertMemberBean> memberList =
                        ExpertMemberBean.parseList(jsonObject.optJSONArray("authorList"));
                showData(teamBean, memberList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void initView(View view) {
        mTeamLogoIv = view.findViewById(R.id.iv_expert_face);
        mTeamNameTv = view.findViewById(R.id.tv_expert_name);
        mTeamIntroTv = view.findViewById(R.id.tv_expert_desc);
        mGroupLabelRv = view.findViewById(R.id.rv_group_label);
        mGroupLabelRv.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        mMemberRv = view.findViewById(R.id.rv_expert_group);
        // Three columns, which matches the width each member cell computes in showData.
        mMemberRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    private void initListener(View view) {

        view.findViewById(R.id.expert_group_click)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The team id goes as an int extra under "teamId". Navigation happens
                        // before the event is built, so a JSON error drops only the event.
                        Intent intent = new Intent(getContext(), ExpertGroupHomeActivity.class);
                        intent.putExtra("teamId", teamId);
                        startActivity(intent);

                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("vallavio_expert_panel_name", teamName);
                            properties.put("vallavio_expert_panel_id", teamId);
                            properties.put("vallavio_expert_panel_entrance", "专家团宣传页");
                            SensorsUtils.track("VallaVioExpertPanelIn", properties);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    private void showData(ExpertGroupDetail teamBean, List<ExpertMemberBean> memberList) {
        ImageLoaderUtils.load(teamBean.getTeamLogo(), mTeamLogoIv, null);
        mTeamNameTv.setText(teamBean.getTeamName());
        mTeamIntroTv.setText(teamBean.getTeamPresentation());

        // Each label string from getLabelList fills one tv_label_content.
        mGroupLabelRv.setAdapter(new CommonRecyclerAdapter<String>(getActivity(),
                teamBean.getLabelList(), R.layout.item_expert_label) {
            @Override
            public void bindData(CommonViewHolder holder, int position, String data) {
                holder.setTextView(R.id.tv_label_content, data);
            }
        });

        mMemberRv.setAdapter(new CommonRecyclerAdapter<ExpertMemberBean>(getContext(), memberList,
                R.layout.item_expert_member) {
            @Override
            public void bindData(CommonViewHolder holder, int position, final ExpertMemberBean data) {
                // 设置宽高
                int width = (Env.screenWidth - DisplayUtils.convertDIP2PX(getActivity(), 50)) / 3;
                // Each cell takes a third of the screen width after 50 dp is set aside. For
                // example, a 1080 px screen at density 3 gives (1080 - 150) / 3 = 310 px per cell,
                // with 3 dp margins on the left, right and top.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(width,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = DisplayUtils.convertDIP2PX(getActivity(), 3);
                layoutParams.rightMargin = DisplayUtils.convertDIP2PX(getActivity(), 3);
                layoutParams.topMargin = DisplayUtils.convertDIP2PX(getActivity(), 3);
                // The item view gets ConstraintLayout params with its height left to wrap the
                // content. The position line that follows joins the department and the title with
                // no separator between them.
                holder.itemView.setLayoutParams(layoutParams);

                // 设置数据
                holder.setImageView(R.id.iv_member_face, data.getAuthorImg())
                        .setTextView(R.id.tv_member_name, data.getAuthorName())
                        .setTextView(R.id.tv_member_position, data.getHospitalDept()+data.getAuthorTitle());

                // 设置点击事件
                holder.setOnItemClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The author id is turned into a string before it goes under "id".
                        Intent intent = new Intent(getActivity(), ExpertHomeActivity.class);
                        intent.putExtra("id", data.getAuthorId() + "");
                        startActivity(intent);
                    }
                });

            }
        });
    }


}
