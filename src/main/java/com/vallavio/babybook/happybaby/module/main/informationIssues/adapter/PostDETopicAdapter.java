/*
 * Shows topic names as tags, with every '#' and space removed, so "# sleep" shows as "sleep". The
 * tag is hidden when the name is null or empty.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;

import java.util.List;

public class PostDETopicAdapter extends BaseQuickAdapter<NoteTopicListBean.RecordsBean, BaseViewHolder> {

    public PostDETopicAdapter(List<NoteTopicListBean.RecordsBean> data) {
        super(R.layout.layout_post_de_topic, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoteTopicListBean.RecordsBean recordsBean) {
        String name = recordsBean.getName();
        if (!TextUtils.isEmpty(name)) {
            baseViewHolder.setGone(R.id.tvTopic, true);
            baseViewHolder.setText(R.id.tvTopic, name.replace("#", "").replace(" ",""));
        } else {
            baseViewHolder.setGone(R.id.tvTopic, false);
        }
    }
}
