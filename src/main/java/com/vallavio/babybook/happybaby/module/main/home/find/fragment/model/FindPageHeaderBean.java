/*
 * Serializable holder for the find page header, carrying three lists: banners, king kong entries
 * and columns.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import com.vallavio.babybook.happybaby.module.main.home.find.model.BannerBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.ColumnBean;
import com.vallavio.babybook.happybaby.module.main.home.find.model.KingKongBean;

import java.io.Serializable;
import java.util.List;

/**
 * Because it is Serializable, Java serialization also needs the element types in these lists to be
 * serializable.
 */
public class FindPageHeaderBean implements Serializable {

    /**
     * Each list stays null until its setter runs, and the getters return the stored list itself,
     * so callers share it and can change it.
     */
    private List<BannerBean> bannerArr;

    private List<KingKongBean> kingKongArr;

    private List<ColumnBean> columnArr;

    public List<BannerBean> getBannerArr() {
        return bannerArr;
    }

    public void setBannerArr(List<BannerBean> bannerArr) {
        this.bannerArr = bannerArr;
    }

    public List<KingKongBean> getKingKongArr() {
        return kingKongArr;
    }

    public void setKingKongArr(List<KingKongBean> kingKongArr) {
        this.kingKongArr = kingKongArr;
    }

    public List<ColumnBean> getColumnArr() {
        return columnArr;
    }

    public void setColumnArr(List<ColumnBean> columnArr) {
        this.columnArr = columnArr;
    }
}
