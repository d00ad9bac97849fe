/*
 * Shows an expert team's question-and-answer list. The base fragment loads the list from the URL
 * built in buildRequest, and parseList turns the response's "data" array into beans. The adapter
 * set in initView draws each bean with the question, the expert, an answer preview and a "more"
 * hint. A tap opens the QA page and sends an analytics event. teamId and flag come from the
 * arguments that newInstance sets.
 */
package com.vallavio.babybook.expertgroup;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseRecyclerViewFragment;
import com.vallavio.babybook.common.base.CommonRecyclerAdapter;
import com.vallavio.babybook.common.base.CommonViewHolder;
import com.vallavio.babybook.common.base.Request;
import com.vallavio.babybook.common.config.InterfaceManager;
import com.vallavio.babybook.common.ui.CenterAlignImageSpan;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.happybaby.common.sensor.SensorsUtils;
import com.vallavio.babybook.qa.QATermianlActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertAnswerFragment extends BaseRecyclerViewFragment<ExpertAnswerBean> {

    private int teamId;
    /**
     * A value of 1 tracks the entrance as 首页; any other value tracks it as 必修课.
     */
    private int flag;

    public static ExpertAnswerFragment newInstance(int teamId, int flag) {
        Bundle args = new Bundle();
        args.putInt("teamId", teamId);
        args.putInt("flag", flag);
        ExpertAnswerFragment fragment = new ExpertAnswerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            teamId = getArguments().getInt("teamId");
        }
        flag = getArguments().getInt("flag");
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Turns off the base fragment's refresh for this list.
        isEnableRefresh = false;
    }

    @Override
    protected void initView() {
        super.initView();
        setLayoutManager(new LinearLayoutManager(mContext));

        CommonRecyclerAdapter adapter = new CommonRecyclerAdapter<ExpertAnswerBean>(mContext,
                mData, R.layout.item_expert_answer) {
            @Override
            public void bindData(CommonViewHolder holder, int position, ExpertAnswerBean data) {
                holder.setTextView(R.id.tv_question, data.getTitle())
                        .setTextView(R.id.tv_expert_name, data.getName())
                        .setTextView(R.id.tv_expert_position, data.getPosition())
                        .setImageView(R.id.iv_expert_face, data.getAuthorImg())
                        .setOnItemClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The QA page gets the answer's content id under "key_id" before
                                // the event is built, so a JSON error drops only the event, not
                                // the navigation.
                                Bundle bundle = new Bundle();
                                bundle.putString("key_id", data.getContentId());
                                JumpUtils.startActivity(getActivity(), QATermianlActivity.class,bundle);

                                try {
                                    JSONObject properties = new JSONObject();
                                    properties.put("vallavio_qa_id", data.getContentId());
                                    if (flag == 1){
                                        properties.put("vallavio_qa_entrance", "首页");
                                    }else {
                                        properties.put("vallavio_qa_entrance", "必修课");
                                    }
                                    properties.put("vallavio_qa_expert", data.getName());
                                    properties.put("vallavio_qa_question", data.getTitle());
                                    SensorsUtils.track("VallaVioQAClick", properties);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                // The text starts with the four characters 专家回答 and a space. The span over
                // positions 0 to 4 therefore covers exactly that label with the icon, and the
                // description follows it.
                SpannableString sb = new SpannableString("专家回答 "+data.getDesc());

                // When the fragment is detached the context is null, and the text shows without
                // the icon.
                if (getContext() != null) {
                    Drawable drawable = getContext().getDrawable(R.drawable.icon_expert_answer2);
                    if (drawable != null) {
                        //调用setBounds方法设置边界
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        CenterAlignImageSpan span = new CenterAlignImageSpan(drawable);
                        sb.setSpan(span, 0, 4, 1);
                    }
                }

                holder.setTextView(R.id.tv_expert_answer, sb);

                final TextView answerTv = (TextView) holder.getView(R.id.tv_expert_answer);
                // The line count is known only after the TextView has laid out the text, so the
                // check waits for a posted run. Three or more lines show tv_more; fewer lines hide
                // it.
                answerTv.post(new Runnable() {
                    @Override
                    public void run() {
                        holder.setVisibility(R.id.tv_more,
                                answerTv.getLineCount()>=3?View.VISIBLE:View.GONE);
                    }
                });
            }
        };

        setAdapter(adapter);
    }

    @Override
    public Request buildRequest() {
        Request request = new Request();
        // For teamId 7 the URL is the EXPERT_CONTENT_LIST address followed by ?type=2&teamId=7.
        StringBuilder sb = new StringBuilder(InterfaceManager.getUrl("EXPERT_CONTENT_LIST"));
        sb.append("?type=2");
        sb.append("&teamId=").append(teamId);
        request.url = sb.toString();
        return request;
    }

    @Override
    public List<ExpertAnswerBean> parseList(JSONObject json) throws JSONException {
        // optJSONArray yields null when "data" is missing or is not an array, and parseList
        // receives that value as it is.
        return ExpertAnswerBean.parseList(json.optJSONArray("data"));
    }

}
