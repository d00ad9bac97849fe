package com.vallavio.babybook.expertonline.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.expertonline.bean.ExpertOnline;

import java.util.List;

/**
 * 在线问答终端页的问题列表适配器
 */
public class ExpertOnlineAdapter extends BaseAdapter {
    private final Context context;
    private final List<ExpertOnline.QuestionsBean> questions;

    public ExpertOnlineAdapter(Context context, List<ExpertOnline.QuestionsBean> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.expert_online_question_item, null);
        }
        ExpertOnline.QuestionsBean question = questions.get(position);
        ((TextView) convertView.findViewById(R.id.question_title)).setText(question.getTitle());
        ((TextView) convertView.findViewById(R.id.question_answer)).setText(question.getAnswer());
        return convertView;
    }
}
