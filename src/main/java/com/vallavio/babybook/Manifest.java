/*
 * Holds permission name strings as compile-time constants, grouped in a nested class so callers
 * reach them as Manifest.permission fields.
 */
package com.vallavio.babybook;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE=
                "com.vallavio.babybook.permission.JPUSH_MESSAGE";
        public static final String RECEIVE_MSG=
                "com.vallavio.babybook.permission.RECEIVE_MSG";
        public static final String babybook=
                "getui.permission.GetuiService.com.vallavio.babybook";
    }
}
