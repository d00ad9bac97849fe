/*
 * Supplies label chips to a WordWrapLayout. It keeps its own copy of the labels and inflates one
 * chip per position, and the chip's background shows whether that label is selected.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.WordWrapLayout;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelBean;

import java.util.ArrayList;
import java.util.List;

public class BbRecordLabelAdapter extends WordWrapLayout.Adapter {
  /**
   * A private copy. Later changes to the caller's list are not seen until setData is called.
   */
  private List<BabyRecordLabelBean> dataList = new ArrayList<>();
  private Context context;

  public BbRecordLabelAdapter(Context context, List<BabyRecordLabelBean> data) {
    this.context = context;
    dataList.addAll(data);
  }

  /**
   * Replaces the contents in place. Nothing in this method triggers a relayout.
   */
  public void setData(List<BabyRecordLabelBean> data) {
    dataList.clear();
    dataList.addAll(data);
  }

  @Override public int getCount() {
    return dataList == null ? 0 : dataList.size();
  }

  @Override public View getView(int position) {
    // Inflates a new view on every call with no reuse. Because the parent is null, the root layout
    // parameters from the XML are not applied.
    View view = LayoutInflater.from(context).inflate(R.layout.audio_other_layout, null);
    TextView tvContent = view.findViewById(R.id.tvContent);
    BabyRecordLabelBean bean = dataList.get(position);
    tvContent.setText(bean.getLabel());
    // Selected labels get the outlined highlight background, and all others get the plain rounded
    // background.
    if(bean.isSelect()){
      tvContent.setBackground(context.getDrawable(R.drawable.app_bg_1aff5261_18r_line_ff5261_shape));
    } else {
      tvContent.setBackground(context.getDrawable(R.drawable.shape_search_word_r18_bg));
    }
    return view;
  }
}
