/*
 * Lets the user pick topics from a list, up to selectCode picks. mData holds the picked records
 * apart from the displayed list. A tap flips the record's select flag, adds it to mData or removes
 * it, puts the record back at its position and calls setNewData to redraw. When a new pick would
 * go over the limit, a toast is shown and nothing changes.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallavio.babybook.R;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.NoteTopicListBean;

import java.util.ArrayList;
import java.util.List;

public class NoteTopicListAdapter extends BaseQuickAdapter<NoteTopicListBean.RecordsBean, BaseViewHolder> {
    /**
     * Picked records, returned by getCheckData. The same list instance is kept for the adapter's
     * whole life.
     */
    public List<NoteTopicListBean.RecordsBean> mData;
    private int selectCode;

    public NoteTopicListAdapter(List<NoteTopicListBean.RecordsBean> value) {
        super(R.layout.layout_note_topic_list, value);
        // Starts with no picks. The list passed in is only what gets displayed.
        mData = new ArrayList<>();
        mData.clear();
    }

    public List<NoteTopicListBean.RecordsBean> getCheckData() {
        return mData;
    }

    /**
     * Clears the contents and refills them, keeping the instance, so earlier getCheckData results
     * see the new picks.
     */
    public void setmData(List<NoteTopicListBean.RecordsBean> checkData) {
        mData.clear();
        mData.addAll(checkData);
    }

    /**
     * The maximum number of picks. The toast text covers 1 and uses the "two topics" wording for
     * any other value.
     */
    public void setSelectCode(int selectCode) {
        this.selectCode = selectCode;
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, NoteTopicListBean.RecordsBean recordsBean) {
        // Taken at bind time and captured by the click lambda, which uses it to put the record
        // back at that index.
        int mPos = baseViewHolder.getAdapterPosition();
        ConstraintLayout clContent = baseViewHolder.getView(R.id.clContent);
        final  NoteTopicListBean.RecordsBean mRecordsBean = recordsBean;
        String name = recordsBean.getName();
        String firstLetter = name.substring(0, 1);
        // A name not starting with '#' gets a "# " prefix, so "sleep" shows as "# sleep".
        if (!firstLetter.contains("#")){
            name = "# " + name;
        }
        baseViewHolder.setText(R.id.tvTopicTitle, name);
        // The check mark is visible only while the record is selected.
        baseViewHolder.setGone(R.id.cbCheck, mRecordsBean.isSelect());
        final List<NoteTopicListBean.RecordsBean> dataList = getData();
        clContent.setOnClickListener(view -> {
            boolean isChecked = !mRecordsBean.isSelect();
            // Deselecting is always allowed and is not checked against the limit.
            if (!isChecked) {
                mData.remove(mRecordsBean);
                dataList.remove(mPos);
                mRecordsBean.setSelect(false);
                dataList.add(mPos, mRecordsBean);
                setNewData(dataList);
                return;
            }
            // With nothing picked, the first pick is always accepted.
            if (mData.size() == 0){
                if (isChecked) {
                    mData.add(mRecordsBean);
                    dataList.remove(mPos);
                    mRecordsBean.setSelect(true);
                    dataList.add(mPos, mRecordsBean);
                    setNewData(dataList);
                }
                return;
            }
            // With selectCode 2 and two topics already picked, a third tap shows the toast and
            // leaves the selection as it is.
            if (isChecked && mData.size() == selectCode) {
                ToastShowView.showCenterToast(selectCode == 1 ? "最多只能选择一个话题" : "最多只能选择两个话题");
            } else {
                if (isChecked) {
                    mData.add(mRecordsBean);
                    dataList.remove(mPos);
                    mRecordsBean.setSelect(true);
                    dataList.add(mPos, mRecordsBean);
                    setNewData(dataList);
                }
            }
        });

    }
}
