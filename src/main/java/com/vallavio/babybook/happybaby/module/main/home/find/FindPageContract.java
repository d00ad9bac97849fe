/*
 * Groups the three interfaces of the find page's view, presenter and model split. The presenter
 * takes the stage, page and column arguments, the model performs each request and reports through
 * an HttpCallBack, and the view gets either the parsed bean or an error code with a request id.
 */
package com.vallavio.babybook.happybaby.module.main.home.find;

import com.vallavio.babybook.happybaby.common.base.BaseView;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageDataBean;
import com.vallavio.babybook.happybaby.module.main.home.find.fragment.model.FindPageHeaderBean;

public class FindPageContract {

    interface View extends BaseView{

        void getFinPageHeaderSuccess(FindPageHeaderBean headerBean);
        void getFinPageHeaderFailed(int errorCode,String reqId);

        /**
         * The column ids come back with the data so the view can drop a reply meant for a column
         * that is no longer shown.
         */
        void getFindPageDataSuccess(FindPageDataBean bean,long columnId,long subColumnId);
        void getFindPageDataFailed(int errorCode,String reqId);
    }

    interface Model{
        void getFinPageHeaderData(int phase, HttpCallBack<FindPageHeaderBean> listener);

        void getFindPageTabData(int phase, int pageNo,long columnId,long subColumnId, HttpCallBack<FindPageDataBean> listener);

    }

    interface Presenter{
        void getFinPageHeaderData(int phase);

        void getFindPageTabData(int phase,int pageNo,long columnId,long subColumnId);
    }

}
