package com.vallavio.babybook.happybaby.module.common.permissions;

import java.util.List;

/**
 * The outcome of a permission request. quick marks a refusal the system answered without asking
 * (denied for good).
 */
public interface OnPermission {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
