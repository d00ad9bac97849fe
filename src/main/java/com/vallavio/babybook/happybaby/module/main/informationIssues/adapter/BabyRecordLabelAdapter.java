/*
 * Binds record labels, each with a delete icon and a content area. Both views share one externally
 * supplied click listener. The clicked item, its position and which part was tapped travel in view
 * tags.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.ByRecordLbBean;

import java.util.List;

public class BabyRecordLabelAdapter extends BaseQuickAdapter<ByRecordLbBean, BaseViewHolder> {

  private String oneLabel = "第一次";
  private String customLabel = "自定义标签";
  private View.OnClickListener onClickListener;
  /**
   * These values are stored in the baby_label_click_type tag. The listener uses them to tell a tap
   * on the delete icon from a tap on the label body.
   */
  private int DELETE_TYPE = 1;
  private int CONTENT_TYPE = 2;

  public BabyRecordLabelAdapter(List<ByRecordLbBean> data) {
    super(R.layout.layout_baby_record_label,data);
  }

  @Override
  protected void convert(BaseViewHolder helper, ByRecordLbBean item) {
    helper.itemView.getContext();
    // The position is captured at bind time. If rows are inserted or removed without rebinding,
    // the tag can point at a stale index.
    int adapterPosition = helper.getAdapterPosition();
    ConstraintLayout clContent = helper.getView(R.id.clContent);
    ImageView ivDelete = helper.getView(R.id.ivDelete);
    if(oneLabel.equals(item)) {

    } else if(customLabel.equals(item)) {

    }
    // The delete icon appears only on labels marked as selected.
    ivDelete.setVisibility(item.isSelectLabel()?View.VISIBLE:View.GONE);
    helper.setText(R.id.tvLabel,item.getLabel());
    setListener(ivDelete,item,adapterPosition,DELETE_TYPE);
    setListener(clContent,item,adapterPosition,CONTENT_TYPE);
  }

    /**
     * The item, position and type go into view tags rather than a closure, so one listener
     * instance can serve every row and both views.
     */
    private void setListener(View view,ByRecordLbBean item,int position,int type){
        view.setTag(R.id.baby_label_click_item, item);
        view.setTag(R.id.baby_label_click_position, position);
        view.setTag(R.id.baby_label_click_type, type);
        view.setOnClickListener(onClickListener);
    }

    /**
     * Despite the name, this listener gets content taps as well as delete taps. Rows bound before
     * this call keep whatever listener they had until they are rebound.
     */
    public void setOnDeleteClick(View.OnClickListener onClickListener){
      this.onClickListener = onClickListener;
    }
}
