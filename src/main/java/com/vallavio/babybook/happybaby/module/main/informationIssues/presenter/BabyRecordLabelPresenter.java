/*
 * Loads every baby record label through the model singleton and hands them to the view as beans.
 * Each bean starts unselected.
 */
package com.vallavio.babybook.happybaby.module.main.informationIssues.presenter;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.common.base.widght.ToastShowView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelBean;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelContract;
import com.vallavio.babybook.happybaby.module.main.informationIssues.model.BabyRecordLabelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝记录的所有标签
 */
public class BabyRecordLabelPresenter extends BasePresenter<BabyRecordLabelContract.View> implements BabyRecordLabelContract.Presenter{

    private BabyRecordLabelModel babyRecordLabelModel;

    public BabyRecordLabelPresenter(){
        babyRecordLabelModel = BabyRecordLabelModel.getInstance();
    }


    @Override
    public void getAllLabels() {
        babyRecordLabelModel.getAllLabels(new HttpCallBack<String[]>() {
            @Override
            public void onSuccess(String[] strings) {
                // A null or empty response returns early, so the view keeps whatever it showed
                // before.
                if(strings ==null || strings.length == 0){
                    return;
                }
                // Server order is kept, and each label becomes an unselected bean.
                List<BabyRecordLabelBean> records = new ArrayList<>();
                for (int i = 0; i < strings.length; i++) {
                    BabyRecordLabelBean string = new BabyRecordLabelBean();
                    string.setSelect(false);
                    string.setLabel(strings[i]);
                    records.add(string);
                }
                if(mView == null){
                    return;
                }
                mView.setData(records);
            }

            @Override
            public void onFail(int code, String errorMsg) {
                // A failure only shows a toast with the code and message; the view is not told.
                ToastShowView.showCenterToast("标签失败：" + code + "==" + errorMsg);
            }
        });
    }
}
