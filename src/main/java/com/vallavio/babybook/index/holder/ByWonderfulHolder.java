/*
 * Fills four fixed image-and-text slots of the index page with recommendations from the
 * "recommendBY" part of the bound JSON, and links the "more" label to the daily knowledge screen.
 * onCreateView finds the four slots; onBindView lines them up in order, parses the data into a
 * PageBean and binds slot i to recommendation i with a click listener that also receives i. If
 * parsing fails or yields no items, the slots keep whatever they showed before.
 */
package com.vallavio.babybook.index.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.common.base.BaseHolder;
import com.vallavio.babybook.common.model.PageBean;
import com.vallavio.babybook.common.model.Recommend;
import com.vallavio.babybook.common.utils.JumpUtils;
import com.vallavio.babybook.common.utils.MFEventUtils;
import com.vallavio.babybook.dailyknowledge.DailyKnowledgeActivity;
import com.vallavio.babybook.index.utils.IndexUtils;
import com.vallavio.babybook.main.widget.ImgTextLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页备孕栏目精彩内容板块
 */
public class ByWonderfulHolder extends BaseHolder<JSONObject> {

    private ImgTextLayout recommendItem1;
    private ImgTextLayout recommendItem2;
    private ImgTextLayout recommendItem3;
    private ImgTextLayout recommendItem4;

    private TextView more;

    public ByWonderfulHolder(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.holder_by_wonderful, null);
        more = (TextView) view.findViewById(R.id.tv_beiyun_index_more);
        recommendItem1 = (ImgTextLayout) view.findViewById(R.id.index_recommend_item1);
        recommendItem2 = (ImgTextLayout) view.findViewById(R.id.index_recommend_item2);
        recommendItem3 = (ImgTextLayout) view.findViewById(R.id.index_recommend_item3);
        recommendItem4 = (ImgTextLayout) view.findViewById(R.id.index_recommend_item4);
        return view;
    }

    @Override
    public void onBindView(boolean isRefresh, JSONObject jsonObject) {
        // The order of this list decides which recommendation lands in which slot; it always holds
        // exactly four entries.
        List<ImgTextLayout> imgTextLayoutList = new ArrayList<>();
        imgTextLayoutList.add(recommendItem1);
        imgTextLayoutList.add(recommendItem2);
        imgTextLayoutList.add(recommendItem3);
        imgTextLayoutList.add(recommendItem4);

        // The listener is set again on every bind, replacing the previous one.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.startActivity((Activity) mContext, DailyKnowledgeActivity.class, null);
                MFEventUtils.appMoreKnowledgeEvent(mContext);
            }
        });
        List<Recommend> recommendsList = new ArrayList<>();
        recommendsList.clear();
        PageBean<Recommend> pageBean;
        try {
            // Any parse exception is caught and treated the same as missing data.
            pageBean = PageBean.parse(jsonObject, "recommendBY", Recommend.class.getName());
        } catch (Exception e) {
            e.printStackTrace();
            pageBean = null;
        }
        if (pageBean != null) {
            List<Recommend> _recommendList = pageBean.getList();
            if (_recommendList != null && !_recommendList.isEmpty()) {
                recommendsList.addAll(_recommendList);
                // With four slots, this branch is taken only when there are fewer than four
                // recommendations; e.g. two recommendations fill items 1 and 2 and leave items 3
                // and 4 untouched.
                if (imgTextLayoutList.size() < 4 || recommendsList.size() < 4) {
                    for (int i = 0; i < Math.min(imgTextLayoutList.size(), recommendsList.size()); i++) {
                        ImgTextLayout imgTextLayout = imgTextLayoutList.get(i);
                        Recommend recommend = recommendsList.get(i);
                        // A null recommendation skips its slot without shifting later
                        // recommendations into it.
                        if (recommend != null && imgTextLayout != null) {
                            imgTextLayout.setTextTv(recommend.getTitle());
                            imgTextLayout.setImgIv(recommend.getImage());
                            // The index passed along is the slot position, 0 to 3.
                            imgTextLayout.setOnClickListener(new IndexUtils.RecommendItemClickListener(mContext, recommend, i));
                        }
                    }
                } else {
                    // Four or more recommendations: only the first four are shown, e.g. six items
                    // bind indices 0 to 3 and the last two are ignored.
                    for (int i = 0; i < 4; i++) {
                        ImgTextLayout imgTextLayout = imgTextLayoutList.get(i);
                        Recommend recommend = recommendsList.get(i);
                        if (recommend != null && imgTextLayout != null) {
                            imgTextLayout.setTextTv(recommend.getTitle());
                            imgTextLayout.setImgIv(recommend.getImage());
                            imgTextLayout.setOnClickListener(new IndexUtils.RecommendItemClickListener(mContext, recommend, i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onBindViewTest(JSONObject jsonObject) {

    }

    @Override
    public String getTestFileName() {
        return null;
    }

    @Override
    protected void initCus() {
    }

}
