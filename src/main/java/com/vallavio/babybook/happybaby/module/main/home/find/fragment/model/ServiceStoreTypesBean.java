package com.vallavio.babybook.happybaby.module.main.home.find.fragment.model;

import java.io.Serializable;

/**
 * One store type of the service tab (store-types answer); each gets its own tab.
 */
public class ServiceStoreTypesBean implements Serializable {
    private int typeId;
    private String typeName;

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
