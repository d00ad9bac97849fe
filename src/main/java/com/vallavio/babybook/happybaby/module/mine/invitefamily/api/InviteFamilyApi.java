/*
 * Declares the Retrofit endpoints for the invite-family feature. One GET returns the family list
 * and the other returns the unbound family details, each as a Flowable that wraps the result in
 * BaseBean.
 */
package com.vallavio.babybook.happybaby.module.mine.invitefamily.api;

import com.vallavio.babybook.happybaby.module.common.network.BaseBean;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.detail.InviteDetailBean;
import com.vallavio.babybook.happybaby.module.mine.invitefamily.list.InviteItemBean;

import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.GET;

public interface InviteFamilyApi {
    /**
     * 邀请家人列表
     */
    @GET("user-api/l/family/list")
    Flowable<BaseBean<List<InviteItemBean>>> getInviteFamilyListData();

    /**
     * 邀请家人详情（未绑定的家人）
     */
    @GET("user-api/l/family/getUnbindFamily")
    Flowable<BaseBean<InviteDetailBean>> getInviteFamilyDetailData();
}
