/*
 * Drives the baby album screen by building request maps keyed by the current stage's baby id. It
 * calls BabyModel for the paged photo list and the header info, and InviteFamilyDetailModel for
 * invite details, then routes each result to the attached view. Paging state lives in pageNo and
 * pages: a refresh resets to page 1, a load-more advances one page, and each successful list
 * response updates the page total that the next load-more checks. Every callback returns early
 * when mView is null, so responses that arrive after the view detaches are dropped.
 */
package com.vallavio.babybook.happybaby.module.mine.personal.baby;

import com.vallavio.babybook.happybaby.common.base.BasePresenter;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteDetailBean;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteFamilyDetailModel;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyHeaderBean;
import com.vallavio.babybook.happybaby.module.mine.personal.baby.bean.BabyPhotoBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.fragment.child.manager.bean.BabyBean;
import com.vallavio.babybook.happybaby.module.mine.personal.mine.manager.StageManager;

import java.util.HashMap;
import java.util.Map;

public class BabyPresenter extends BasePresenter<BabyContract.View> implements BabyContract.Presenter {
    /**
     * pageNo is the page last requested and starts at 1. pages is the total from the latest
     * successful response and also starts at 1, so a load-more sent before any response reports no
     * more.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    private int pages = 1;
    private BabyModel model;
    private InviteFamilyDetailModel mDetailModel;

    public BabyPresenter() {
        model = new BabyModel();
        mDetailModel = new InviteFamilyDetailModel();
    }


    @Override
    public void loadData(final boolean isLoadMore) {
        if (isLoadMore) {
            // Example: with pages 3 and pageNo 3, 4 > 3 holds, so the view gets onNoMore and no
            // request is sent.
            if (pageNo + 1 > pages) {
                if (mView == null) {
                    return;
                }
                mView.onNoMore();
                return;
            }
            pageNo += 1;
        } else {
            pageNo = 1;
        }
        // When there is no stage bean, the babyId key is left out and the request carries only the
        // paging values.
        BabyBean bean = StageManager.getInstance().parseStageBean();
        Map<String, Object> map = new HashMap<>();
        if (bean != null) {
            map.put("babyId", bean.getId());
        }
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        model.getDateList(map,new HttpCallBack<BabyPhotoBean>() {

            @Override
            public void onSuccess(BabyPhotoBean photoBean) {
                if (photoBean != null) {
                    // The page total is stored even if the view has already detached, so later
                    // load-more checks still use it.
                    pages = photoBean.getPages();
                }
                if (mView == null) {
                    return;
                }
                if (isLoadMore) {
                    mView.onLoadMoreSuccess(photoBean);
                } else {
                    mView.onSuccess(photoBean);
                }
            }

            @Override
            public void onFail(int code, String message) {
                if (mView == null) {
                    return;
                }
                // A failed load-more is shown as the end of the list, while a failed refresh shows
                // the error state.
                if (isLoadMore) {
                    mView.onNoMore();
                } else {
                    mView.onError();
                }
            }
        });
    }

    @Override
    public void loadHeader() {
        Map<String, Object> map = new HashMap<>();
        BabyBean bean = StageManager.getInstance().parseStageBean();
        if (bean != null) {
            map.put("babyId", bean.getId());
        }
        model.getBabyInfo(map,new HttpCallBack<BabyHeaderBean>() {

            @Override
            public void onSuccess(BabyHeaderBean headerBean) {
                if (mView == null) {
                    return;
                }
                mView.onSuccessBabyInfo(headerBean);
            }

            // A failed header request leaves the view unchanged.
            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    @Override
    public void getInviteFamilyDetailData() {
        mDetailModel.getInviteFamilyDetailData(new HttpCallBack<InviteDetailBean>() {
            @Override
            public void onSuccess(InviteDetailBean detailBean) {
                if (mView == null) {
                    return;
                }
                mView.getDetailDataSuccess(detailBean);
            }

            @Override
            public void onFail(int code, String message) {
                if (mView == null) {
                    return;
                }
                mView.getDetailDataFailed(code, message);
            }
        });
    }
}
