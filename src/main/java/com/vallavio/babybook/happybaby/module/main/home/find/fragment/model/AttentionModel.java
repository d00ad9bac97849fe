/*
 * Implements the attention model as a lazily created singleton. It forwards each collect or agree
 * toggle, with its arguments and callback unchanged, to the UserOptionManager singleton, and
 * results come back through the given HttpCallBack.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.common.base.BaseModel;
import com.vallavio.babybook.happybaby.module.common.business.useroption.UserOptionManager;
import com.vallavio.babybook.happybaby.module.common.network.HttpCallBack;

public class AttentionModel extends BaseModel implements AttentionContract.model{

    /**
     * The holder class is loaded, and the instance built, on the first call; Java class
     * initialization runs that only once, even across threads.
     */
    public static AttentionModel getInstance() {
        return AttentionModelHodler.instance;
    }

    @Override
    public void addOrDeleteCollect(String biz, int contentType, String contentId, String sourceId, HttpCallBack<Object> httpCallBack) {
        UserOptionManager.getInstance().addOrDeleteCollect(biz,contentType, contentId, sourceId,httpCallBack);
    }

    @Override
    public void addOrDeleteAgree(String biz, int contentType, String contentId, String sourceId, HttpCallBack<Object> httpCallBack) {
        UserOptionManager.getInstance().addOrDeleteAgree(biz,contentType, contentId, sourceId,httpCallBack);
    }

    private static class AttentionModelHodler {
        private static final AttentionModel instance = new AttentionModel();
    }

}
