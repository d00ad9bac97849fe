/*
 * Serializable container for a list of BannerBean entries in bannerArr. It has plain accessors and
 * does no copying or validation.
 */
package com.vallavio.babybook.happybaby.module.common.admodule;

import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;

import java.io.Serializable;
import java.util.List;

/**
 * banner 广告
 */
public class AdBannerBean implements Serializable {

    private List<BannerBean> bannerArr;

    public List<BannerBean> getBannerArr() {
        return bannerArr;
    }

    public void setBannerArr(List<BannerBean> bannerArr) {
        this.bannerArr = bannerArr;
    }

}
