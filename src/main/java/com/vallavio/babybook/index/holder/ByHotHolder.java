/*
 * Fills a grid of up to ten hot-channel buttons from the recommendChannel array in a JSON page.
 * onCreateView must run first: it inflates the layout, keeps the second-row container and collects
 * the ten buttons in display order. onBindView parses the channels, shows the second row only when
 * there are more than five, binds each button to the channel at the same index and hides the rest.
 */
package com.vallavio.babybook.index.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.model.RecommendChannel;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.main.widget.IndexBtnLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ByHotHolder extends BaseHolder<JSONObject> {
    /**
     * Hidden when five or fewer channels arrive.
     */
    private View secondeView; //第二行的容器，用于判断是否显示
    /**
     * Holds the ten channel buttons in on-screen order, so button i shows channel i.
     */
    private ArrayList<IndexBtnLayout> hotItemBtnList;

    public ByHotHolder(Context context) {
        super(context);
    }

    @Override
    protected void initCus() {

    }

    @Override
    public View onCreateView() {
        View hotView = View.inflate(mContext, R.layout.hy_ye_hot_layout, null);
        secondeView = hotView.findViewById(R.id.hot_linearLayout1);
        IndexBtnLayout btn1 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_1);
        IndexBtnLayout btn2 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_2);
        IndexBtnLayout btn3 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_3);
        IndexBtnLayout btn4 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_4);
        IndexBtnLayout btn5 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_5);
        IndexBtnLayout btn6 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_6);
        IndexBtnLayout btn7 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_7);
        IndexBtnLayout btn8 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_8);
        IndexBtnLayout btn9 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_9);
        IndexBtnLayout btn10 = (IndexBtnLayout) hotView.findViewById(R.id.index_hot_channel_10);
        hotItemBtnList = new ArrayList<>();
        hotItemBtnList.add(btn1);
        hotItemBtnList.add(btn2);
        hotItemBtnList.add(btn3);
        hotItemBtnList.add(btn4);
        hotItemBtnList.add(btn5);
        hotItemBtnList.add(btn6);
        hotItemBtnList.add(btn7);
        hotItemBtnList.add(btn8);
        hotItemBtnList.add(btn9);
        hotItemBtnList.add(btn10);
        return hotView;
    }

    /**
     * A parse failure is logged and leaves pageBean null. In that case, and when the channel list
     * is null or empty, nothing is changed, so the views from the previous bind stay on screen.
     */
    @Override
    public void onBindView(boolean isRefresh, JSONObject jsonObject) {
        List<RecommendChannel> recommendChannelList = new ArrayList<>();
        PageBean pageBean = null;
        try {
            pageBean = PageBean.parse(jsonObject, "recommendChannel", RecommendChannel.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pageBean != null) {
            List<RecommendChannel> tempChannel = pageBean.getList();
            if (tempChannel != null && !tempChannel.isEmpty()) {
                recommendChannelList.addAll(tempChannel);
                //是否显示第二行
                if (recommendChannelList.size() <= 5) {
                    secondeView.setVisibility(View.GONE);
                } else {
                    secondeView.setVisibility(View.VISIBLE);
                }
                //循环设置数据
                for (int i = 0; i < recommendChannelList.size() && i < hotItemBtnList.size(); i++) {
                    RecommendChannel recommendChannel = recommendChannelList.get(i);
                    IndexBtnLayout button = hotItemBtnList.get(i);
                    if (recommendChannel != null && button != null && !TextUtils.isEmpty(recommendChannel.getTitle())
                            && !TextUtils.isEmpty(recommendChannel.getImgUrl())) {
                        button.setVisibility(View.VISIBLE);
                        button.setTextTv(recommendChannel.getTitle());
                        button.setImgIvByUrl(recommendChannel.getImgUrl());
                        button.setOnClickListener(new IndexUtils.RecommendChannelClickListener(mContext,
                                recommendChannel.getType(), (i + 1)));
                    } else {
                        button.setVisibility(View.GONE);
                    }
                }
                // Hides buttons that have no channel: with 7 channels, slots 8 to 10 are hidden,
                // and with 10 or more this loop does not run.
                for (int i = recommendChannelList.size(); i < hotItemBtnList.size(); i++) {
                    IndexBtnLayout unusedButton = hotItemBtnList.get(i);
                    if (unusedButton != null) {
                        unusedButton.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns null, and the test bind does nothing, so this holder has no test data.
     */
    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    public void onBindViewTest(JSONObject jsonObject) {

    }
}
