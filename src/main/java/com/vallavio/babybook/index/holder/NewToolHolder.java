/*
 * Fills a tool list from the tools array of the bound JSON, inflating one item per NewToolBean,
 * and hides the block when the parsed list is null or empty. Each item opens its target through
 * TerminalFullJumpUtils by the bean's type and logs one of four event ids picked by Env.lemmaId.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.config.Env;
import com.vallavio.babybook.common.config.EventConfig;
import com.vallavio.babybook.common.model.NewToolBean;
import com.vallavio.babybook.common.utils.TerminalFullJumpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 工具布局
 */
public class NewToolHolder extends BaseHolder<JSONObject> {

    private View view;
    /**
     * Starts empty and is replaced on each successful parse.
     */
    private List<NewToolBean> list = new ArrayList<>();
    private LinearLayout contentLayout;

    public NewToolHolder(Context context) {
        super(context);
    }

    @Override
    protected void initCus() {

    }

    @Override
    public View onCreateView() {
        view = View.inflate(mContext, R.layout.newtool_layout, null);
        contentLayout = (LinearLayout) view.findViewById(R.id.pregnant_class_content);
        return view;
    }

    @Override
    public void onBindView(boolean isCache, JSONObject data) {
        // Clears the old items and resets visibility first, so each bind rebuilds from scratch and
        // a block hidden earlier can show again.
        contentLayout.removeAllViews();
        view.setVisibility(View.VISIBLE);
        try {
            // If parsing throws, list keeps its previous value, which is the empty list before the
            // first bind, and those items are inflated again.
            list = NewToolBean.parse(data, "tools", NewToolBean.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                final NewToolBean bean = list.get(i);
                View childview = LayoutInflater.from(mContext).inflate(R.layout.newtool_item, null);
                setImageView(childview, R.id.tool_image,bean.getImage());
                ((TextView) childview.findViewById(R.id.tool_title)).setText(bean.getTitle());
                childview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TerminalFullJumpUtils.Builder builder = new TerminalFullJumpUtils.Builder();
                        // to_url feeds both the url and the protocol of the builder.
                        builder.setUrl(bean.getTo_url()).setImage(bean.getImage()).setProtocol(bean.getTo_url()).setId(bean.getId()).setTitle(bean.getTitle());
                        TerminalFullJumpUtils.jumpToAll((Activity)mContext,bean.getType(),builder);
                        // 635 is checked first, so it never falls into the 13944 branch. Example:
                        // lemmaId 14000 is above 13944 and below 14890 and gives 8534, while 14890
                        // and above give 8545.
                        if(Env.lemmaId == 635) {
                            EventConfig.onExtEvent(mContext, 8462);
                        }else if (Env.lemmaId <= 13944) {
                            EventConfig.onExtEvent(mContext, 8454);
                        } else {//lemmaId > 13944
                            if (Env.lemmaId < 14890) {
                                EventConfig.onExtEvent(mContext, 8534);
                            } else {
                                EventConfig.onExtEvent(mContext, 8545);
                            }
                        }
                    }
                });
                contentLayout.addView(childview);
            }
        } else {
            view.setVisibility(View.GONE);
        }

        // An empty list hides the layout just like a null one. Each bind makes it visible again
        // before the list is checked.
        if (list != null && list.size() == 0) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindViewTest(JSONObject data) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

}
