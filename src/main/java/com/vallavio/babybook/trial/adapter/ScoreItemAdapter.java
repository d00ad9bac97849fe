package com.vallavio.babybook.trial.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vallavio.babybook.R;

import java.util.List;
import java.util.Map;

/**
 * 试用报告的评分项: one row a score name ("name") with a seek bar starting at its score ("value").
 * Letting go of a bar hands its row, its score as text and the bar to the listener.
 */
public class ScoreItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> list;
    private onCompleteClickListner listener;

    public interface onCompleteClickListner {
        Void onCompleteClick(int position, String score, SeekBar seekBar);
    }

    public ScoreItemAdapter(Context context, List<Map<String, String>> list, String type) {
        this.context = context;
        this.list = list;
    }

    public void setOnCompleteClickListner(onCompleteClickListner listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.score_item_layout, null);
        }
        Map<String, String> item = list.get(position);
        ((TextView) convertView.findViewById(R.id.score_name)).setText(item.get("name"));
        final TextView valueTv = (TextView) convertView.findViewById(R.id.score_value);
        SeekBar seekBar = (SeekBar) convertView.findViewById(R.id.score_seekbar);
        seekBar.setOnSeekBarChangeListener(null);
        int value = 0;
        try {
            value = Integer.parseInt(item.get("value"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        seekBar.setProgress(value);
        valueTv.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                valueTv.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                list.get(position).put("value", String.valueOf(seekBar.getProgress()));
                if (listener != null) {
                    listener.onCompleteClick(position, String.valueOf(seekBar.getProgress()), seekBar);
                }
            }
        });
        return convertView;
    }
}
