/*
 * Shows a daily block of two titles whose heading, more button and event ids depend on the user
 * stage, read once in onCreateView. onBindView parses todayData and fills both titles only when
 * exactly two entries arrive; otherwise it hides the whole view. A single onClick serves the more
 * button and both titles. It jumps by type through TerminalFullJumpUtils, then logs a
 * stage-specific event through onListClick or onButtonClick.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.InfoNewBean;
import com.vallavio.babybook.common.utils.LogUtils;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;
import com.vallavio.babybook.personal.stagereset.StageHelper;

import java.util.List;

import org.json.JSONObject;

/**
 * 每日宝典
 */

public class InfoHolder extends BaseHolder<JSONObject> implements
        View.OnClickListener {

    private View view;
    private List<InfoNewBean> list;
    /**
     * Stage captured in onCreateView; every later branch reads this copy, so a stage change after
     * creation does not affect it.
     */
    private int state;
    private TextView info_title1;
    private TextView info_title2;

    public InfoHolder(Context context) {
        super(context);
    }

    @Override
    protected void initCus() {

    }


    @Override
    public View onCreateView() {
        view = View.inflate(mContext, R.layout.info_layout, null);
        TextView title = view.findViewById(R.id.tv_index_topic_text);
        TextView more = (TextView) view.findViewById(R.id.more_btn);
        info_title1 = (TextView) view.findViewById(R.id.info_title1);
        info_title2 = (TextView) view.findViewById(R.id.info_title2);
        state = StageHelper.getStage(mContext);
        // Stage 1 shows the cookbook heading and stages 2 and 3 the knowledge heading; other
        // values keep the layout's own text.
        if (state == 1) {
            title.setText(R.string.today_cookbook);
        } else if (state == 2 || state == 3) {
            title.setText(R.string.today_knowledge);
        }
        // Hides the more button at stage 3 from lemmaId 16727 on, which matches onButtonClick
        // logging nothing for that case.
        if (state == 3 && Env.lemmaId >= 16727) {
            more.setVisibility(View.GONE);
        }
        more.setOnClickListener(this);

        return view;
    }

    @Override
    public void onBindView(boolean isCache, JSONObject data) {
        if(null != data) {
            try {
                list = InfoNewBean.parse(data, "todayData", InfoNewBean.class.getName());
                LogUtils.d("list    ;   "+(list == null ? 0 : list.size()));
                // Any count but exactly two hides the view; the titles get listeners only in the
                // two-entry case, so the title branches of onClick run only after list holds two
                // entries.
                if (list == null || list.size() == 0 || list.size() != 2) {
                    view.setVisibility(View.GONE);
                } else {
                    info_title1.setText(list.get(0).getTitle());
                    info_title1.setOnClickListener(this);
                    info_title2.setText(list.get(1).getTitle());
                    info_title2.setOnClickListener(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBindViewTest(JSONObject data) {

    }
    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
        switch (v.getId()) {
            // Stage 1 clears the id and jumps with type 208; other stages jump with type 214 and
            // no id.
            case R.id.more_btn:
                if (state == 1) {
                    builder.setId("");
                    TerminalFullJumpUtils.jumpToAll((Activity)mContext,"208",builder);
                } else {
                    TerminalFullJumpUtils.jumpToAll((Activity)mContext,"214",builder);
                }
                onButtonClick();
                break;

            case R.id.info_title1:
                // Id and type are turned into strings by concatenating them with an empty string.
                builder.setId(""+list.get(0).getId()).setTitle(list.get(0).getTitle());
                TerminalFullJumpUtils.jumpToAll((Activity)mContext,""+list.get(0).getType(),builder);
                onListClick();
                break;
            case R.id.info_title2:
                builder.setId(""+list.get(1).getId()).setTitle(list.get(1).getTitle());
                TerminalFullJumpUtils.jumpToAll((Activity)mContext,""+list.get(1).getType(),builder);
                onListClick();
                break;
            default:
                break;
        }

    }
    private void onListClick() {
        // The event id depends on the stage and, at stage 3, on whether lemmaId is below 16727.
        if (state == 1) {
            EventConfig.onExtEvent(mContext, 9104);
        }else if (state == 2) {
            EventConfig.onExtEvent(mContext, 9096);
        }else if (state == 3) {
            if (Env.lemmaId < 16727) {
                EventConfig.onExtEvent(mContext, 9099);
            } else {
                EventConfig.onExtEvent(mContext, 9102);
            }
        }
    }

    private void onButtonClick() {
        if (state == 1) {
            EventConfig.onExtEvent(mContext, 9105);
        }else if (state == 2) {
            EventConfig.onExtEvent(mContext, 9097);
        }else if (state == 3) {
            if (Env.lemmaId < 16727) {
                EventConfig.onExtEvent(mContext, 9100);
            }
        }
    }
}
