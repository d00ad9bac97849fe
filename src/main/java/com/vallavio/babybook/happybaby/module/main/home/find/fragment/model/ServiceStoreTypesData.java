/*
 * Wraps the store type list in rsList, which stays null until setRsList runs; the getter returns
 * the stored list itself.
 */
package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import java.util.List;

public class ServiceStoreTypesData {
    private List<ServiceStoreTypesBean> rsList;

    public List<ServiceStoreTypesBean> getRsList() {
        return rsList;
    }

    public void setRsList(List<ServiceStoreTypesBean> rsList) {
        this.rsList = rsList;
    }
}
