/*
 * Two-value enum used as a flag for a missing network or a missing permission.
 */
package com.vallavio.babybook.happybaby.module.main.muisc.model;

/**
 * 无网络标志  无权限标志
 */

public enum  PermissionType {
    NO_NETWORK_TYPE, NO_PERMISSION_TYPE;
}
